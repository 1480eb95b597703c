/*
 * Makes a touchable actor from one atlas region, sized to that region; the one-argument
 * constructor uses the menu atlas. positionChanged and sizeChanged keep the sprite on the actor's
 * bounds, and draw scales the sprite's alpha by the actor's colour.
 */
package com.zalmemex.UI.MenuScreen;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.zalmemex.Assets;

/**
 * Actor drawn with one atlas region. The sprite follows the actor's size and position.
 */
public class Button extends Actor {
    protected Sprite sprite;

    public Button(String region) {
        this(region, Assets.menuAtlas);
    }

    public Button(String region, TextureAtlas atlas) {
        sprite = atlas.createSprite(region);
        setTouchable(Touchable.enabled);
        // setSize calls sizeChanged, which runs subclass overrides before those subclasses' own
        // fields are assigned.
        setSize(sprite.getWidth(), sprite.getHeight());
    }

    @Override
    protected void positionChanged() {
        sprite.setPosition(getX(), getY());
    }

    @Override
    protected void sizeChanged() {
        sprite.setSize(getWidth(), getHeight());
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // A parent's alpha and this actor's alpha multiply, so either one can fade the sprite.
        sprite.draw(batch, parentAlpha * getColor().a);
    }
}
