/*
 * Fades a block-sized damage overlay in and out on demand. The constructor picks a texture from
 * the lives count and starts the overlay fully transparent. blink() runs an alpha action on the
 * actor, act() copies the actor's alpha onto the sprite that draw() renders, and setX/setY keep
 * the sprite aligned with the actor.
 */
package com.zalmemex.Effects;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.zalmemex.Assets;
import com.zalmemex.GameData;

public class DamageEffect extends Actor{
    public boolean endAction = true;
    public Sprite sprite;

    public DamageEffect(int numberLives) {
        // Only 3 to 6 have their own suffixed region: 4 selects "effect_img_damageblock4", while 2
        // or 7 fall back to the plain region.
        boolean extraLife = !(numberLives == 3 || numberLives == 4 || numberLives == 5 || numberLives == 6);
        sprite = extraLife ? Assets.gameAtlas.createSprite("effect_img_damageblock") : Assets.gameAtlas.createSprite("effect_img_damageblock"+numberLives);
        setBounds(0,0, GameData.blockSize, GameData.blockSize);
        sprite.setBounds(0,0, getWidth(), getHeight());
        setColor(getColor().r, getColor().g, getColor().b, 0f);
        sprite.setAlpha(0f);
    }

    public void blink() {
        // Calls made while a blink is running are ignored; the final run action reopens the gate
        // once the 0.1 s fade ends.
        if (endAction) {
            endAction = false;
            addAction(Actions.sequence(
                    Actions.alpha(0.8f),
                    Actions.alpha(0, 0.1f),
                    Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            endAction = true;
                        }
                    })));
        }
    }

    @Override
    public void setX(float x) {
        super.setX(x);
        sprite.setX(x);

    }

    @Override
    public void setY(float y) {
        super.setY(y);
        sprite.setY(y);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        sprite.setAlpha(getColor().a);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        sprite.draw(batch);
    }
}
