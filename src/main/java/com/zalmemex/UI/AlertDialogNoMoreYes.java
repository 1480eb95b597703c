package com.zalmemex.UI;

import com.badlogic.gdx.scenes.scene2d.Stage;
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

    public void addOnMoreButton(final Runnable runnable) {
        runOnClick(moreButton, runnable);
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
