package com.zalmemex.UI.ShopScreen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.zalmemex.Main;

public class RubyPurchase extends Purchase
{
    public RubyPurchase( String spriteName , int priceBig ,int priceSmall, final String sku )
    {
        super( spriteName, priceBig, priceSmall);
        setSize( 490, 112 );

        buyButton.addListener( new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                super.clicked(event, x, y);
                // Only the button starts a purchase, passing the sku to billing. Nothing here
                // changes the gem count.
                Main.billing.buy( sku );
            }
        });
    }

    @Override
    public void setPosition(float x, float y)
    {
        super.setPosition(x, y);
        // The button is right-aligned 20 in from the tile's right edge and 15 above its bottom.
        buyButton.setPosition(x + sprite.getWidth() - buyButton.getWidth() - 20 , y + 15 );
    }
}
