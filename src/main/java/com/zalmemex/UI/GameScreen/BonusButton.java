package com.zalmemex.UI.GameScreen;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.zalmemex.Assets;
import com.zalmemex.UI.MenuScreen.Button;

/**
 * A bonus button in the bottom bar with the user's count of that bonus beside it; a click uses
 * one.
 */
public abstract class BonusButton extends Button {
    private Color textColor = new Color(Color.WHITE);
    private Color oldColor = new Color();
    private GlyphLayout countLayout = new GlyphLayout();

    public BonusButton(String region, float x) {
        super(region, Assets.gameAtlas);
        // Scaled down from 160 x 70 to leave room for the count and the return button.
        setSize(110f, 110f * sprite.getHeight() / sprite.getWidth());
        setPosition(x, 52f - getHeight() / 2f);

        addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                use();
            }
        });
    }

    protected abstract void use();

    protected abstract int count();

    /**
     * Colour of the count: white on the dark theme (1), black on the light one (0).
     */
    public void enableTheme(int theme) {
        textColor.set(theme == 1 ? Color.WHITE : Color.BLACK);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        oldColor.set(Assets.smallFnt.getColor());
        Assets.smallFnt.setColor(textColor);
        countLayout.setText(Assets.smallFnt, Integer.toString(count()));
        Assets.smallFnt.draw(batch, countLayout, getX() + getWidth() + 6f, getY() + getHeight() / 2f + countLayout.height / 2f);
        Assets.smallFnt.setColor(oldColor);
    }
}
