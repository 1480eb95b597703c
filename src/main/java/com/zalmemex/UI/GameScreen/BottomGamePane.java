/*
 * Draws a full-width bar of the given height with one of two atlas backgrounds. enableTheme
 * chooses which of the two sprites draw uses. The constructor applies the stored
 * GameData.currentTheme, so a background is set before the first draw.
 */
package com.zalmemex.UI.GameScreen;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.zalmemex.Assets;
import com.zalmemex.GameData;

/**
 * Bottom bar of the game screens, under the bonus and return buttons.
 */
public class BottomGamePane extends Actor {
    private Sprite darkBackground;
    private Sprite lightBackground;
    /**
     * This always points at darkBackground or lightBackground and is never a separate sprite.
     */
    private Sprite background;

    public BottomGamePane(float height) {
        darkBackground = Assets.gameAtlas.createSprite("game_img_bottombg_dark");
        lightBackground = Assets.gameAtlas.createSprite("game_img_bottombg_light");
        setSize(GameData.vWidth, height);
        enableTheme(GameData.currentTheme);
    }

    /**
     * 1 is the dark theme, 0 the light one.
     */
    public void enableTheme(int theme) {
        // Only 1 selects the dark sprite; 0 and any other value select the light one.
        background = theme == 1 ? darkBackground : lightBackground;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The bounds are applied on every draw, so the sprite in use follows the actor's current
        // position and size.
        background.setBounds(getX(), getY(), getWidth(), getHeight());
        background.draw(batch, parentAlpha);
    }
}
