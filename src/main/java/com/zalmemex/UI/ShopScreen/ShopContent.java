/*
 * Base for one shop page: it owns a list of purchases, adds them and their buttons to the stage,
 * and passes visibility changes on to them. It also reports the vertical extent of the items and
 * holds a dragged flag, set from outside, which ball tiles read to ignore taps during a drag.
 */
package com.zalmemex.UI.ShopScreen;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;

import java.util.ArrayList;

public class ShopContent extends Actor
{
    protected ArrayList<Purchase> purchases;
    protected ShopWindow shopWindow;
    /**
     * Stays false unless setDragged is called; BallPurchase checks it before acting on a click.
     */
    protected boolean dragged = false;
    public ShopContent(ShopWindow shopWindow)
    {
        purchases = new ArrayList<Purchase>();
        this.shopWindow = shopWindow;
    }

    public void addSubElementsToStage(Stage stage)
    {
        for( Purchase purchase : purchases )
        {
            stage.addActor( purchase );
            // Each item is added before its own sub-actors, so buttons are drawn above their item.
            purchase.addSubElementsToStage( stage );
        }
    }

    @Override
    public void setVisible(boolean visible){

        super.setVisible( visible );
        for( Purchase purchase : purchases )
        {
            purchase.setVisible(visible);
        }
    }

    public ArrayList<Purchase> getPurchases()
    {
        return purchases;
    }

    /**
     * Needs at least one purchase, since get(0) throws on an empty list.
     */
    public float getMinY()
    {
        float minY = purchases.get( 0 ).getY();
        for( Purchase purchase : purchases )
            if( purchase.getY() < minY )
                minY = purchase.getY();
        return minY;
    }

    public float getMaxY()
    {
        float maxY = purchases.get( 0 ).getY();
        for( Purchase purchase : purchases )
            if( purchase.getY() > maxY )
                maxY = purchase.getY();
        // Adds only the first item's height, so it gives the top edge when every item has the same
        // height.
        return maxY + purchases.get( 0 ).getHeight();
    }

    public void setDragged(boolean dragged)
    {
        this.dragged = dragged;
    }

    public boolean isDragged()
    {
        return dragged;
    }
}
