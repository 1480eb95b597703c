/*
 * A 490 by 293 pack offer whose buy button starts a store purchase for the given product id.
 */
package com.zalmemex.UI.ShopScreen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.zalmemex.Main;

public class PackPurchase extends Purchase
{
    public PackPurchase( String spriteName , int priceBig ,int priceSmall, final String sku )
    {
        super( spriteName, priceBig, priceSmall);
        setSize( 490, 293 );

        buyButton.addListener( new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                super.clicked(event, x, y);
                // Hands the product id to the billing service; this class grants nothing itself.
                Main.billing.buy( sku );
            }
        });
    }

    @Override
    public void setPosition(float x, float y)
    {
        super.setPosition(x, y);
        // Centres the button on the offer and places it 15 px above the bottom; it relies on
        // setSize having set the sprite's width.
        buyButton.setPosition(x + sprite.getWidth() / 2 - buyButton.getWidth() / 2 , y + 15 );
    }
}
