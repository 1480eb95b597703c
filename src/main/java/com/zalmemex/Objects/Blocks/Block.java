/*
 * Draws a square block tinted by its remaining lives, with the count centred on it. Map moves it
 * through the actor position, and positionChanged copies that position to the sprite and the
 * DamageEffect. hit lowers the lives, refreshes the label and tint and blinks the effect; Map
 * removes the block once its lives reach zero.
 */
package com.zalmemex.Objects.Blocks;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.zalmemex.Assets;
import com.zalmemex.Effects.DamageEffect;
import com.zalmemex.GameData;

/**
 * A block of GameData.blockSize with its lives drawn on it. It blinks its DamageEffect when hit.
 */
public class Block extends Actor {
    protected int lives;
    protected Sprite sprite;
    protected DamageEffect damageEffect;
    private GlyphLayout livesText = new GlyphLayout();

    public Block(int lives) {
        // updateColor runs only here, so an Item, built through the other constructor, keeps its
        // region's own colours.
        this(lives, "game_img_block");
        updateColor();
    }

    protected Block(int lives, String region) {
        this.lives = lives;
        sprite = Assets.gameAtlas.createSprite(region);
        damageEffect = new DamageEffect(lives);
        setSize(GameData.blockSize, GameData.blockSize);
        sprite.setSize(GameData.blockSize, GameData.blockSize);
        livesText.setText(Assets.smallFnt, Integer.toString(lives));
    }

    /**
     * Takes one life and blinks.
     */
    public void hit() {
        lives--;
        livesText.setText(Assets.smallFnt, Integer.toString(lives));
        damageEffect.blink();
        updateColor();
    }

    public int getLives() {
        return lives;
    }

    /**
     * The hue runs from green through red to violet as the lives grow.
     */
    private void updateColor() {
        // Example: 1 life gives hue 96 and 10 lives give 150; from 50 lives on the sum stays at
        // 390.
        sprite.setColor(new Color(Color.WHITE).fromHsv(Math.min(lives * 6, 300) + 90, 0.75f, 0.8f));
    }

    @Override
    protected void positionChanged() {
        sprite.setPosition(getX(), getY());
        damageEffect.setX(getX());
        damageEffect.setY(getY());
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        damageEffect.act(delta);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        sprite.draw(batch);
        Assets.smallFnt.draw(batch, livesText, getX() + getWidth() / 2 - livesText.width / 2, getY() + getHeight() / 2 + livesText.height / 2);
        damageEffect.draw(batch, parentAlpha);
    }
}
