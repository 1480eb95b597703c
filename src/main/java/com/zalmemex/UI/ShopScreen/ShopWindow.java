/*
 * Builds a full-screen shop overlay with a header, three tabs that each switch to one of three
 * content panels, an exit button and a gem counter, and scrolls the open panel's purchases with
 * vertical touch drags. The window draws only its solid background. Every other part is a separate
 * stage actor, so addSubElementsToStage must run for them to appear, and setVisible and the page
 * methods pass their changes on to each part. Choosing a page, by a tab click or by showRubyPage
 * or showBallsPage, points purchases and currentShopContent at that panel, which the
 * InputProcessor methods then read for scrolling.
 */
package com.zalmemex.UI.ShopScreen;

import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.zalmemex.Assets;
import com.zalmemex.GameData;
import com.zalmemex.Main;
import com.zalmemex.UI.ResultWindow.ExitButton;

import java.util.ArrayList;

public class ShopWindow extends Actor implements InputProcessor {
    private Sprite background;
    private Image header;

    private Tab rubyTab;
    private Tab packTab;
    private Tab ballTab;

    private RubyShopContent rubyShopContent;
    private PackShopContent packShopContent;
    private BallShopContent ballShopContent;

    private ExitButton exitButton;
    private Gems gems;

    /**
     * touchY holds the last pointer Y in virtual units and offset the distance moved since the
     * previous touch event; each touch callback resets or replaces them.
     */
    private float touchY = 0;
    private float offset = 0;

    /**
     * Both stay null until a tab is clicked or showRubyPage or showBallsPage runs, so touch
     * handling needs one of those to happen first.
     */
    private ArrayList<Purchase> purchases;
    private ShopContent currentShopContent;

    public ShopWindow() {

        // A solid opaque fill the size of the virtual screen; Blending.None makes fill write the
        // color directly instead of blending it with existing pixels.
        Pixmap containerBG = new Pixmap((int) GameData.vWidth, (int) GameData.vHeight, Pixmap.Format.RGBA8888);
        containerBG.setBlending(Pixmap.Blending.None);
        containerBG.setColor(Color.rgba8888(255f / 255, 247f / 255, 239f / 255, 1));
        containerBG.fill();
        background = new Sprite(new Texture(containerBG));
        containerBG.dispose();

        header = new Image(Assets.shop.createSprite("shop_header"));
        // The header spans the full width, is 155 units tall and is pinned to the top edge.
        header.setSize(GameData.vWidth, 155);
        header.setPosition(0, GameData.vHeight - header.getHeight());

        rubyTab = new Tab("shop_btn_rubytab");
        packTab = new Tab("shop_btn_packagetab");
        ballTab = new Tab("shop_btn_balltab");

        // Tabs sit on the header's bottom edge, starting 20 units in with 10-unit gaps; each is
        // vWidth / 3 - 20 wide, so with vWidth 720 they start at x 20, 250 and 480 and the last
        // ends at 700.
        rubyTab.setPosition(20f, header.getY());
        packTab.setPosition(rubyTab.getX() + rubyTab.getWidth() + 10f, rubyTab.getY());
        ballTab.setPosition(packTab.getX() + packTab.getWidth() + 10f, rubyTab.getY());

        // Only the tab is opened here; no content panel is made visible and purchases stays unset
        // until a page is chosen.
        rubyTab.open();

        rubyShopContent = new RubyShopContent(this);
        packShopContent = new PackShopContent(this);
        ballShopContent = new BallShopContent(this);

        exitButton = new ExitButton();
        exitButton.setPosition(GameData.vWidth - exitButton.getWidth() - 10, GameData.vHeight - exitButton.getHeight() - 10);

        // Each tab handler must keep four things in step: one tab open, one content visible, and
        // purchases and currentShopContent both pointing at that content.
        rubyTab.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                rubyTab.open();
                packTab.close();
                ballTab.close();
                rubyShopContent.setVisible(true);
                ballShopContent.setVisible(false);
                packShopContent.setVisible(false);
                purchases = rubyShopContent.getPurchases();
                currentShopContent = rubyShopContent;
            }
        });
        packTab.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                packTab.open();
                ballTab.close();
                rubyTab.close();
                rubyShopContent.setVisible(false);
                ballShopContent.setVisible(false);
                packShopContent.setVisible(true);
                purchases = packShopContent.getPurchases();
                currentShopContent = packShopContent;
            }
        });
        ballTab.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                ballTab.open();
                packTab.close();
                rubyTab.close();
                rubyShopContent.setVisible(false);
                ballShopContent.setVisible(true);
                packShopContent.setVisible(false);
                purchases = ballShopContent.getPurchases();
                currentShopContent = ballShopContent;
            }
        });

        gems = new Gems();
        // The gem counter sits at the left, 10 units above the top edge of the tabs.
        gems.setPosition(10, rubyTab.getY() + rubyTab.getHeight() + 10);
    }

    public void updateGemsCount() {
        gems.updateGemsCount();
    }

    /**
     * Each call adds another listener, so every runnable passed in runs on each exit click.
     */
    public void addOnExit(final Runnable runnable) {
        exitButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                runnable.run();
            }
        });
    }

    public void showRubyPage() {
        rubyTab.open();
        packTab.close();
        ballTab.close();
        rubyShopContent.setVisible(true);
        packShopContent.setVisible(false);
        ballShopContent.setVisible(false);
        purchases = rubyShopContent.getPurchases();
        currentShopContent = rubyShopContent;
    }

    public void showBallsPage() {
        rubyTab.close();
        packTab.close();
        ballTab.open();
        rubyShopContent.setVisible(false);
        packShopContent.setVisible(false);
        ballShopContent.setVisible(true);
        purchases = ballShopContent.getPurchases();
        currentShopContent = ballShopContent;
    }

    /**
     * Stage draws actors in the order they were added, so the content panels go in first and the
     * header, tabs, exit button and gem counter are drawn over them; purchases scrolled up under
     * the header are hidden behind it.
     */
    public void addSubElementsToStage(Stage stage) {
        stage.addActor(rubyShopContent);
        rubyShopContent.addSubElementsToStage(stage);

        stage.addActor(packShopContent);
        packShopContent.addSubElementsToStage(stage);

        stage.addActor(ballShopContent);
        ballShopContent.addSubElementsToStage(stage);

        stage.addActor(header);
        stage.addActor(rubyTab);
        stage.addActor(packTab);
        stage.addActor(ballTab);
        stage.addActor(exitButton);
        stage.addActor(gems);

    }

    /**
     * Left empty, so calls to toFront keep this window at its current place in the draw order.
     */
    @Override
    public void toFront() {

    }

    /**
     * Showing the window makes all three content panels visible at once, so a showRubyPage or
     * showBallsPage call is needed afterwards to leave only one panel showing; showing also hides
     * the banner ad and refreshes the gem count.
     */
    @Override
    public void setVisible(boolean visible) {
        super.setVisible(visible);
        rubyShopContent.setVisible(visible);
        packShopContent.setVisible(visible);
        ballShopContent.setVisible(visible);

        rubyTab.setVisible(visible);
        packTab.setVisible(visible);
        ballTab.setVisible(visible);
        exitButton.setVisible(visible);

        header.setVisible(visible);
        gems.setVisible(visible);

        if (visible) {
            Main.adsManager.hideBannerAd();
            gems.updateGemsCount();
        }
    }

    /**
     * Draws only the background, at the sprite's own position rather than the actor's; that
     * position is never set, so it stays at the origin.
     */
    @Override
    public void draw(Batch batch, float parentAlpha) {
        background.draw(batch);
    }

    @Override
    public boolean keyDown(int keycode) {
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        // Scales the raw screen Y into virtual units and truncates it to a whole number; a new
        // touch clears the dragged flag and returns false so that other input processors still
        // receive the touch.
        touchY = (int) (GameData.vHeight / GameData.sourceHeight * screenY);
        offset = 0f;
        currentShopContent.setDragged(false);
        System.out.println("touched");
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        float y = (int) (GameData.vHeight / GameData.sourceHeight * screenY);
        // Screen Y grows downward, so a finger moving down gives a positive offset, and
        // subtracting it from each purchase's Y lowers the purchases to follow the finger.
        offset = y - touchY;

        float minY = currentShopContent.getMinY();
        float maxY = currentShopContent.getMaxY();

        // Any movement since the last event marks the panel as dragged; touchDown clears the flag
        // for the next touch.
        if (touchY != y)
            currentShopContent.setDragged(true);

        System.out.println(minY + " " + maxY + " " + offset + " " + header.getY());
        // A step is applied only when the panel's min Y after moving stays below 20 and its max Y
        // stays more than 20 under the header's bottom edge; otherwise the whole step is dropped,
        // not clamped. For example, with minY 10 and offset -15 the moved minimum would be 25, so
        // nothing moves.
        if (minY - offset < 20 && maxY - offset > header.getY() - 20) {
            for (Purchase purchase : purchases)
                purchase.setPosition(purchase.getX(), purchase.getY() - offset);

        }

        // Storing y makes each offset relative to the previous event, and returning true reports
        // the drag as handled.
        touchY = y;
        return true;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }
}
