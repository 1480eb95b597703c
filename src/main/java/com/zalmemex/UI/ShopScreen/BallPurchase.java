/*
 * Defines one ball tile in the shop: a frame, the ball's picture and its size label, plus a "Use"
 * label once the tile has been chosen. A click that is not part of a drag either buys the ball for
 * 1000 gems or selects a ball the player already owns. Choosing a ball saves the game, tells the
 * owning BallShopContent which tile is now in use so it can clear the previous one, and reskins
 * the balls of a running game screen.
 */
package com.zalmemex.UI.ShopScreen;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.zalmemex.Assets;
import com.zalmemex.GameData;
import com.zalmemex.Main;
import com.zalmemex.Objects.Ball;
import com.zalmemex.ScreenManager;
import com.zalmemex.Screens.BaseGameScreen;

public class BallPurchase extends Purchase
{
    private Sprite ball;
    private GlyphLayout useText;
    private boolean use = false;
    private GlyphLayout text = new GlyphLayout();

    private float offset = 0;
    private float touchY = 0;

    /**
     * The implicit super() is Purchase's no-arg constructor, so sprite is null until the frame is
     * chosen here; it must be set before setSize, which resizes it.
     */
    public BallPurchase(String name , final BallShopContent ballShopContent, String size)
    {
        if(GameData.user.myBalls.contains( name ))
            sprite = Assets.shop.createSprite("shop_img_ballframe");
        else
            sprite = Assets.shop.createSprite("shop_img_notpossess");

        // Registers this tile as the one in use without setting the use flag, so the "Use" label
        // stays hidden until the tile is clicked.
        if(GameData.user.currentBall.equals( name))
            ballShopContent.use( this );

        setSize(250, 183);
        ball = Assets.shop.createSprite( name );
        // The atlas returns null for an unknown region name, so the name is printed to help find
        // it.
        if( ball == null)
            System.out.println( name );
        text.setText( Assets.blackText , size + "mm");

        final BallPurchase ballPurchase = this;
        addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                super.clicked(event, x, y);
                // Taps that end a scroll of the shop content are ignored, so dragging the list
                // never buys or selects a ball.
                if( !ballShopContent.isDragged())
                    onClick( name , ballShopContent, ballPurchase );
            }
        });
    }

    public void onClick( final String currentBall,final BallShopContent ballShopContent, BallPurchase ballPurchase )
    {
        if( !GameData.user.myBalls.contains( currentBall ))
        {
                // A buy goes through only when the balance exceeds 1000 gems; with 1500 the player
                // ends at 500, and with exactly 1000 nothing happens.
                if((GameData.user.gems - 1000) > 0 )
                {
                    GameData.user.gems -= 1000;
                    Main.logger.logBallBuy();
                    GameData.user.currentBall = currentBall;
                    setBall( currentBall , ballPurchase , ballShopContent);
                    ballShopContent.shopWindow.updateGemsCount();
                }
        }
        else
        {
            GameData.user.currentBall = currentBall;
            setBall( currentBall , ballPurchase , ballShopContent );
        }
    }

    /**
     * The parameter named ball hides the sprite field of the same name, so here ball is the ball's
     * name.
     */
    public void setBall( String ball , BallPurchase ballPurchase, BallShopContent ballShopContent )
    {
        useText = new GlyphLayout();
        useText.setText( Assets.textFnt , "Use" );
        use   = true;
        // Adds the name to the owned list, which also covers a fresh purchase.
        GameData.user.myBalls.add( ball );
        // The new frame sprite has no size or position, so both are applied again before the next
        // draw.
        sprite = Assets.shop.createSprite("shop_img_ballframe");
        setSize(250, 183);
        sprite.setPosition(getX() , getY());
        // Lets the content clear the "Use" label on the previously chosen tile.
        ballShopContent.use( ballPurchase );

        if( ScreenManager.getCurrentScreen() instanceof BaseGameScreen)
        {
            for(Ball ball1 : ((BaseGameScreen)ScreenManager.getCurrentScreen()).balls)
                ball1.changeSprite( ball );
        }
        GameData.save();
    }

    public void unuse()
    {
        use = false;
    }

    @Override
    public void setPosition(float x, float y)
    {
        super.setPosition(x, y);

        // Centres the ball horizontally and keeps its top 20 px below the frame's top; with a 250
        // px frame and a 50 px ball, it sits at x + 100.
        ball.setPosition(getX() + getWidth() / 2.0f - ball.getWidth() / 2.0f  ,
                getY() + getHeight()  - 20.0f - ball.getHeight());
    }

    @Override
    public void draw(Batch batch, float parentAlpha)
    {
        // Draws the frame itself without calling super.draw, which would draw the same sprite a
        // second time.
        sprite.draw(batch);
        ball.draw( batch );

        Assets.blackText.draw(batch , text , getX() + getWidth() / 2.0f - text.width / 2.0f ,getY() + getHeight() / 2.0f + text.height / 2.0f );
        if( use )
            Assets.textFnt.draw( batch , useText ,getX() + getWidth() / 2.0f - useText.width / 2.0f ,getY() + 25.0f + useText.height );
    }

    @Override
    public void act(float delta)
    {
        super.act(delta);

    }
}
