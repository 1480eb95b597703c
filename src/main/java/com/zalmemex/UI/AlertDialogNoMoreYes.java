package com.zalmemex.UI;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.zalmemex.UI.MenuScreen.Button;

/**
 * AlertDialogNoYes with a third button, More, between No and Yes.
 */
public class AlertDialogNoMoreYes extends AlertDialogNoYes {
    private Button moreButton;

    public AlertDialogNoMoreYes(String text) {
        super(text);

        moreButton = new Button("dialog_btn_more");

        // Three buttons spread evenly across the panel: equal gaps at the sides and between them.
        float gap = (getWidth() - noButton.getWidth() - moreButton.getWidth() - yesButton.getWidth()) / 4;
        noButton.setPosition(getX() + gap, getY() + BUTTONS_BOTTOM);
        moreButton.setPosition(noButton.getX() + noButton.getWidth() + gap, getY() + BUTTONS_BOTTOM);
        yesButton.setPosition(moreButton.getX() + moreButton.getWidth() + gap, getY() + BUTTONS_BOTTOM);
    }

    /**
     * Every call adds another listener, so calling this twice runs both runnables on one click.
     */
    public void addOnMoreButton(final Runnable runnable) {
        moreButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                runnable.run();
            }
        });
    }

    @Override
    public void addSubElementsToStage(Stage stage) {
        super.addSubElementsToStage(stage);
        stage.addActor(moreButton);
    }

    @Override
    public void setVisible(boolean visible) {
        super.setVisible(visible);
        moreButton.setVisible(visible);
    }
}
