/*
 * Shop tab button that is a third of the virtual width less 20 wide, with its height scaled to
 * keep the sprite's aspect ratio, and that draws a half-transparent black mask over itself while
 * closed.
 */
package com.zalmemex.UI.ShopScreen;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.zalmemex.Assets;
import com.zalmemex.GameData;
import com.zalmemex.UI.MenuScreen.Button;

public class Tab extends Button {
    private boolean opened;
    private Sprite mask;

    public Tab(String spriteName) {
        super(spriteName, Assets.shop);

        // For a 300 by 100 sprite and vWidth 720, the tab is 220 wide and about 73.3 tall.
        float height = (GameData.vWidth / 3 - 20f) / sprite.getWidth() * sprite.getHeight();
        setSize(GameData.vWidth / 3 - 20f, height);

        Pixmap pixmap = new Pixmap((int) getWidth(), (int) getHeight(), Pixmap.Format.RGBA8888);
        pixmap.setBlending(Pixmap.Blending.None);
        pixmap.setColor(Color.rgba8888(0, 0, 0, .5f));
        pixmap.fill();
        mask = new Sprite(new Texture(pixmap));
        pixmap.dispose();

        opened = false;
    }

    public void open() {
        opened = true;
    }

    public void close() {
        opened = false;
    }

    @Override
    public void setPosition(float x, float y) {
        // The mask moves only here, so the tab must be placed through setPosition to keep the mask
        // over it.
        super.setPosition(x, y);
        mask.setPosition(x, y);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        if (!opened) mask.draw(batch);
    }
}
