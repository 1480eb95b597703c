/*
 * Base shop item: an actor whose sprite follows the actor's size and position, with an optional
 * price button. The button is a separate actor that must be added to the stage itself, so
 * visibility changes are passed on to it.
 */
package com.zalmemex.UI.ShopScreen;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.zalmemex.Assets;

public class Purchase extends Actor
{
    protected Sprite sprite;
    protected BuyButton buyButton;

    public Purchase(String spriteName, int priceBig, int priceSmall)
    {
        super();
        sprite = Assets.shop.createSprite( spriteName );
        buyButton = new BuyButton(  priceBig, priceSmall);
    }

    /**
     * Leaves both sprite and buyButton null; a subclass must assign sprite before setSize,
     * setPosition or draw.
     */
    public Purchase( )
    {
        super();
    }

    @Override
    public void setSize(float width, float height)
    {
        super.setSize(width, height);
        sprite.setSize( width, height );
    }

    @Override
    public void setVisible(boolean visible)
    {
        super.setVisible(visible);

        // Items created by the no-arg constructor have no button, hence the null check.
        if( buyButton != null)
            buyButton.setVisible( visible );
    }

    @Override
    public void setPosition(float x, float y)
    {
        super.setPosition(x, y);
        sprite.setPosition( x, y );
    }

    /**
     * The button is added as its own actor so it gets clicks independently of the item under it.
     */
    public void addSubElementsToStage(Stage stage)
    {
        if( buyButton != null)
            stage.addActor( buyButton );
    }

    @Override
    public void draw(Batch batch, float parentAlpha)
    {
        super.draw(batch, parentAlpha);
        sprite.draw( batch );
    }
}
