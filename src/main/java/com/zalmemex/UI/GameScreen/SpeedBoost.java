package com.zalmemex.UI.GameScreen;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.zalmemex.Assets;
import com.zalmemex.GameData;

/**
 * "Speed x2" sign in the middle of the field. It stays transparent until blink() fades it in and
 * out again.
 */
public class SpeedBoost extends Actor {
    private Sprite sprite;

    public SpeedBoost() {
        sprite = Assets.gameAtlas.createSprite("game_img_speedboost");
        setSize(sprite.getWidth(), sprite.getHeight());
        setPosition(GameData.vWidth / 2f - getWidth() / 2f,
                GameData.gameFieldBounds.y + GameData.gameFieldBounds.height / 2f - getHeight() / 2f);
        // It lies over the field, so it must not take the touches that aim.
        setTouchable(Touchable.disabled);
        getColor().a = 0f;
    }

    public void blink() {
        // A blink asked for mid-blink starts over from transparent.
        clearActions();
        addAction(Actions.sequence(
                Actions.fadeIn(0.2f),
                Actions.delay(0.6f),
                Actions.fadeOut(0.3f)));
    }

    /**
     * Cleared mid-blink, the sign goes back to transparent rather than staying half shown.
     */
    @Override
    public void clearActions() {
        super.clearActions();
        getColor().a = 0f;
    }

    @Override
    protected void positionChanged() {
        sprite.setPosition(getX(), getY());
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (getColor().a <= 0f) return;
        sprite.draw(batch, parentAlpha * getColor().a);
    }
}
