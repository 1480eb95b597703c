package com.zalmemex.UI;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.zalmemex.Assets;
import com.zalmemex.GameData;
import com.zalmemex.UI.MenuScreen.Button;

/**
 * Centred question panel with No and Yes buttons. The buttons are separate stage actors, staged
 * through addSubElementsToStage, so visibility is forwarded to them by hand. What the buttons do
 * is added from outside with addOnNegative and addOnPositive.
 */
public class AlertDialogNoYes extends Actor {
    protected static final float BUTTONS_BOTTOM = 25f;

    private Sprite background;
    private GlyphLayout text;

    protected Button noButton;
    protected Button yesButton;

    /**
     * The text may hold line breaks; lines are centred, and a line too long for the panel wraps.
     */
    public AlertDialogNoYes(String text) {
        background = Assets.menuAtlas.createSprite("dialog_img_bg");
        background.setSize(440f, 260f);

        setSize(background.getWidth(), background.getHeight());
        setPosition(GameData.vWidth / 2 - getWidth() / 2, GameData.vHeight / 2 - getHeight() / 2);
        background.setPosition(getX(), getY());

        this.text = new GlyphLayout();
        this.text.setText(Assets.blackText, text, Assets.blackText.getColor(), getWidth() - 40f, Align.center, true);

        noButton = new Button("dialog_btn_no");
        yesButton = new Button("dialog_btn_yes");

        // No on the left, Yes on the right, 40 in from the panel's sides.
        noButton.setPosition(getX() + 40f, getY() + BUTTONS_BOTTOM);
        yesButton.setPosition(getX() + getWidth() - 40f - yesButton.getWidth(), getY() + BUTTONS_BOTTOM);
    }

    public void addOnNegative(final Runnable runnable) {
        runOnClick(noButton, runnable);
    }

    public void addOnPositive(final Runnable runnable) {
        runOnClick(yesButton, runnable);
    }

    /**
     * Every call adds another listener, so calling this twice runs both runnables on one click.
     */
    protected static void runOnClick(Button button, final Runnable runnable) {
        button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                runnable.run();
            }
        });
    }

    /**
     * The buttons go after the panel, so they draw over it and get touches first.
     */
    public void addSubElementsToStage(Stage stage) {
        stage.addActor(noButton);
        stage.addActor(yesButton);
    }

    @Override
    public void setVisible(boolean visible) {
        super.setVisible(visible);
        noButton.setVisible(visible);
        yesButton.setVisible(visible);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        background.draw(batch);
        // The text is centred in the part of the panel above the buttons.
        float areaBottom = noButton.getY() + noButton.getHeight();
        float centreY = areaBottom + (getY() + getHeight() - areaBottom) / 2;
        Assets.blackText.draw(batch, text, getX() + 20f, centreY + text.height / 2);
    }
}
