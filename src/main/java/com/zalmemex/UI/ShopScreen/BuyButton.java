/*
 * Draws the price button used by pack and ruby offers: the shop price background with a centred
 * price label.
 */
package com.zalmemex.UI.ShopScreen;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.zalmemex.Assets;
import com.zalmemex.UI.MenuScreen.Button;

public class BuyButton extends Button
{
    protected GlyphLayout priceText = new GlyphLayout();

    public BuyButton(int priceBig ,int priceSmall )
    {
        super("shop_btn_pricebg", Assets.shop );
        // The price is written as "<big>,<small> $", for example 2 and 49 become "2,49 $".
        priceText.setText(Assets.bigFnt, Integer.toString( priceBig ) + "," + Integer.toString( priceSmall ) + " $" );
        setSize(153,81);
    }

    @Override
    public void setPosition(float x, float y)
    {
        super.setPosition(x, y);
    }

    @Override
    public void draw(Batch batch, float parentAlpha)
    {
        super.draw(batch, parentAlpha);
        // The label is centred on the button by offsetting half its measured width and height.
        Assets.bigFnt.draw(batch, priceText, getX() + getWidth() / 2 - priceText.width / 2, getY() + getHeight() / 2 + priceText.height / 2);
    }
}
