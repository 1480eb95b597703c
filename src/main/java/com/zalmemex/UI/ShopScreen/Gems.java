/*
 * Shows the player's gem balance as a label centred on a fixed-size background sprite. The text is
 * measured once in the constructor, so it only changes when updateGemsCount is called after the
 * balance changes.
 */
package com.zalmemex.UI.ShopScreen;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.zalmemex.Assets;
import com.zalmemex.GameData;

public class Gems extends Actor
{
    private Sprite gems = Assets.menuAtlas.createSprite("mainmenu_img_rubybg");
    private GlyphLayout gemsLayout;

    public Gems()
    {
        gems.setSize(115,35);
        gemsLayout = new GlyphLayout();
        gemsLayout.setText(Assets.smallFnt, Integer.toString( GameData.user.gems));
    }

    @Override
    public void setPosition(float x, float y)
    {
        super.setPosition(x, y);
        // The background sprite is drawn at its own position, so it has to follow the actor.
        gems.setPosition(x, y);
    }

    @Override
    public void draw(Batch batch, float parentAlpha)
    {
        super.draw(batch, parentAlpha);
        gems.draw(batch);
        // The text baseline sits two text heights above the sprite's bottom.
        Assets.smallFnt.draw(batch, gemsLayout, gems.getX() + gems.getWidth() / 2 - gemsLayout.width / 2, gems.getY() + gemsLayout.height * 2);
    }

    public void updateGemsCount()
    {
        gemsLayout.setText(Assets.smallFnt, Integer.toString( GameData.user.gems));
    }
}
