/*
 * Plays an 11-frame atlas animation once, drawn as an oversized square over the game field, then
 * hides itself. act() advances the frame time and sets stop when the animation ends. start()
 * rewinds it for a replay and stop() hides it early. Because stop begins false, a new instance
 * plays on its first act.
 */
package com.zalmemex.Effects;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.zalmemex.Assets;
import com.zalmemex.GameData;

public class Explosion extends Actor {
    private Animation<TextureRegion> animation;
    private float stateTime = 0f;
    private TextureRegion currentRegion;
    @SuppressWarnings("FieldCanBeLocal")
    private TextureRegion[] regions;
    boolean stop = false;

    public Explosion() {
        regions = new TextureRegion[11];
        for (int i = 0; i < regions.length; i++) {
            regions[i] = Assets.gameAtlas.findRegion("effect_img_item1-" + i);
        }
        // At 0.045 s per frame, the 11 frames last about 0.5 s.
        animation = new Animation<TextureRegion>(0.045f, regions);
        setX(0);
        // Places a vWidth-sized square centred on the field's vertical middle.
        setY(GameData.gameFieldBounds.y + GameData.gameFieldBounds.height / 2 - GameData.vWidth / 2);
    }

    public void start() {
        stop = false;
        setVisible(true);
        stateTime = 0f;
        animation.setPlayMode(Animation.PlayMode.NORMAL);
    }

    public void stop() {
        setVisible(false);
        stop = true;
    }

    @Override
    public void act(float delta) {
        if (!stop) {
            stateTime += delta;
            currentRegion = animation.getKeyFrame(stateTime, false);
            if (animation.isAnimationFinished(stateTime)) {
                setVisible(false);
                stop = true;
            }
        }
    }


    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        // Pads the square by 150 on every side, so each edge is vWidth + 300.
        batch.draw(currentRegion, getX() - 150, getY() - 150, GameData.vWidth + 300, GameData.vWidth + 300);
    }
}
