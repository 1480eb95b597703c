/*
 * Builds the ball shop page: 36 BallPurchase tiles in five size groups, laid out as a grid. It
 * also tracks which tile is in use, so that choosing a new one clears the "Use" label on the old
 * one.
 */
package com.zalmemex.UI.ShopScreen;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.zalmemex.GameData;

public class BallShopContent extends ShopContent
{
    private BallPurchase lastBall;

    public BallShopContent(ShopWindow shopWindow )
    {
        super(shopWindow);

        purchases.add(new BallPurchase("ball_img_circle14", this , "14"));
        purchases.add(new BallPurchase("ball_img_triangle14", this  , "14"));
        purchases.add(new BallPurchase("ball_img_diamond14", this , "14"));
        purchases.add(new BallPurchase("ball_img_javelin14", this  , "14"));
        purchases.add(new BallPurchase("ball_img_pentagon14", this  , "14"));
        purchases.add(new BallPurchase("ball_img_star14", this , "14"));
        purchases.add(new BallPurchase("ball_img_flower14", this  , "14"));

        purchases.add(new BallPurchase("ball_img_circle18", this  , "18"));
        purchases.add(new BallPurchase("ball_img_defaultcircle18", this  , "18"));
        purchases.add(new BallPurchase("ball_img_triangle18", this  , "18"));
        purchases.add(new BallPurchase("ball_img_diamond18", this  , "18"));
        purchases.add(new BallPurchase("ball_img_javelin18", this  , "18"));
        purchases.add(new BallPurchase("ball_img_pentagon18", this  , "18"));
        purchases.add(new BallPurchase("ball_img_star18", this  , "18"));
        purchases.add(new BallPurchase("ball_img_flower18", this  , "18"));

        purchases.add(new BallPurchase("ball_img_circle22", this  , "22"));
        purchases.add(new BallPurchase("ball_img_triangle22", this  , "22"));
        purchases.add(new BallPurchase("ball_img_diamond22", this  , "22"));
        purchases.add(new BallPurchase("ball_img_javelin22", this  , "22"));
        purchases.add(new BallPurchase("ball_img_pentagon22", this  , "22"));
        purchases.add(new BallPurchase("ball_img_star22", this  , "22"));
        purchases.add(new BallPurchase("ball_img_flower22", this  , "22"));

        purchases.add(new BallPurchase("ball_img_circle26", this  , "26"));
        purchases.add(new BallPurchase("ball_img_triangle26", this  , "26"));
        purchases.add(new BallPurchase("ball_img_diamond26", this  , "26"));
        purchases.add(new BallPurchase("ball_img_javelin26", this  , "26"));
        purchases.add(new BallPurchase("ball_img_pentagon26", this  , "26"));
        purchases.add(new BallPurchase("ball_img_star26", this  , "26"));
        purchases.add(new BallPurchase("ball_img_flower26", this  , "26"));

        purchases.add(new BallPurchase("ball_img_circle30", this  , "30"));
        purchases.add(new BallPurchase("ball_img_triangle30", this  , "30"));
        purchases.add(new BallPurchase("ball_img_diamond30", this  , "30"));
        purchases.add(new BallPurchase("ball_img_javelin30", this  , "30"));
        purchases.add(new BallPurchase("ball_img_pentagon30", this  , "30"));
        purchases.add(new BallPurchase("ball_img_star30", this  , "30"));
        purchases.add(new BallPurchase("ball_img_flower30", this  , "30"));


        // Every tile has the same size (250 by 183), so the first tile's size serves as the cell
        // size for the whole grid.
        float width = purchases.get(0).getWidth();
        float height = purchases.get( 0 ).getHeight();

        // two-column grid, 18 rows
        for( int i = 0;i<18;i++)
        for( int j = 0;j<2;j++ )
        {
                // Rows move down by height plus 10 px, starting 172 px below the top; row 1 lands
                // at vHeight − 183 − 172 − 193.
                float y = GameData.vHeight - height - 172.f -  i * height - i * 10;
                // Indices i * 2 + j cover 0 to 35, one per tile; column 0 is at x = 15 and column
                // 1 at x = 270, leaving a 5 px gap.
                purchases.get( i * 2 + j ).setPosition( j * width + 15 + j * 5, y );
        }
    }

    /**
     * Ball tiles have no buy button, so only the tiles themselves are added to the stage.
     */
    public void addSubElementsToStage(Stage stage)
    {
        for( Purchase purchase : purchases )
            stage.addActor( purchase);
    }

    /**
     * Calling again with the current tile does nothing; a different tile makes the old one drop
     * its "Use" label.
     */
    public void use ( BallPurchase purchase )
    {
        if( purchase != lastBall )
        {
            if(lastBall != null)
                lastBall.unuse();
            lastBall = purchase;
        }
    }
}
