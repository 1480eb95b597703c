/*
 * Drives the shop window from the menu and from a game, reaching its actors through the window's
 * own stage. Tab, buy and ball taps are checked by which purchase list is visible, the gems and
 * current ball, the saved user, and logged calls. Several readings are joined into one string
 * inside a single gl call, so they are compared as one value. Private fields such as gemsLayout
 * and sprite are read by reflection.
 */
package com.zalmemex.UI.ShopScreen;

import com.android.billingclient.api.BillingClient;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont.Glyph;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.GlyphLayout.GlyphRun;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.zalmemex.*;
import com.zalmemex.Screens.BaseGameScreen;
import com.zalmemex.Screens.MenuScreen;
import com.zalmemex.UI.GameScreen.BallChangeButton;
import com.zalmemex.UI.MenuScreen.ShopButton;
import com.zalmemex.UI.ResultWindow.ExitButton;
import org.junit.Test;

import java.lang.reflect.Field;

import static org.junit.Assert.*;

public class ShopTest extends GameTest {
    @Test
    public void menuButtonsOpenTheirTabsTabsSwitchBallsScrollAndExitShowsTheGems() throws Exception {
        MenuScreen menu = menu();
        // The shop's actors sit on their own stage, not on the menu's stage.
        Stage stage = menu.shopWindow.getStage();
        tap(find(stage, ShopButton.class));
        assertEquals("true false", shown(stage, RubyPurchase.class) + " " + shown(stage, BallPurchase.class));
        tap(nth(stage, Tab.class, 1));
        assertEquals("true false", shown(stage, PackPurchase.class) + " " + shown(stage, RubyPurchase.class));
        tap(nth(stage, Tab.class, 0));
        assertEquals("true false", shown(stage, RubyPurchase.class) + " " + shown(stage, PackPurchase.class));
        tap(nth(stage, Tab.class, 2));
        assertEquals("true false", shown(stage, BallPurchase.class) + " " + shown(stage, RubyPurchase.class));
        gl(() -> GameData.user.gems = 777);
        tap(find(stage, ExitButton.class));
        // Closing the shop hides it, and the menu's gem label then shows the count set while the
        // shop was open.
        assertEquals("false 777", gl(() -> menu.shopWindow.isVisible() + " " + text(menu, "gemsLayout")));

        tap(210, 50); // the ball button
        assertEquals("true false", shown(stage, BallPurchase.class) + " " + shown(stage, RubyPurchase.class));
        Actor first = nth(stage, BallPurchase.class, 0);
        float y = first.getY();
        drag(270, 300, 270, 600);
        // A 300 px drag moves the ball list by exactly 300 px, and the drag back restores it.
        assertEquals(y + 300, first.getY(), 0);
        drag(270, 600, 270, 300);
        assertEquals(y, first.getY(), 0);
    }

    @Test
    public void aSkinIsBoughtForMoreThan1000GemsSavedAndAnOwnedOneIsChosenFree() throws Exception {
        Stage stage = menu().shopWindow.getStage();
        gl(() -> {
            GameData.user.gems = 1000;
            GameData.user.myBalls.clear();
            GameData.user.currentBall = "ball_img_defaultcircle18";
            log.clear();
        });
        tap(210, 50);
        // Actors are taken by their order on the stage: the first two ball entries are circle and
        // triangle.
        BallPurchase circle = nth(stage, BallPurchase.class, 0), triangle = nth(stage, BallPurchase.class, 1);
        tap(circle);
        // With exactly 1000 gems the circle is not bought: nothing is spent and logBallBuy is not
        // logged.
        assertEquals("1000 ball_img_defaultcircle18 false", gl(() -> user() + " " + logged("logBallBuy")));
        gl(() -> GameData.user.gems = 2001);
        tap(circle);
        tap(triangle);
        // The two purchases take 2001 gems down to 1, and the triangle becomes the current ball.
        assertEquals("1 ball_img_triangle14 true", gl(() -> user() + " " + logged("logBallBuy")));
        tap(circle);
        // Choosing the owned circle costs nothing and moves the use flag from the triangle to the
        // circle.
        assertEquals("1 ball_img_circle14 true false", gl(() -> user() + " " + field(circle, "use") + " " + field(triangle, "use")));
        User saved = (User) GameData.deserialize(Gdx.files.local("user.dat").readBytes());
        assertEquals("1 ball_img_circle14", saved.gems + " " + saved.currentBall);
    }

    @Test
    public void inAGameTheBallButtonOpensBallsFreezesPlayScrollsReskinsAndCloseResumes() throws Exception {
        menu();
        BaseGameScreen game = gl(() -> {
            // The star is made owned before map 1 opens in BRICKS mode.
            GameData.user.myBalls.add("ball_img_star14");
            GameData.mode = GameMode.BRICKS;
            ScreenManager.openMap(1);
            return (BaseGameScreen) ScreenManager.getCurrentScreen();
        });
        Stage stage = game.shopWindow.getStage();
        tap(270, 500);
        // Waits until the shot is in flight, so that a freeze can be seen.
        waitOnGl(() -> !game.balls.get(0).isStop());
        tap(find(stage, BallChangeButton.class));
        String frozen = gl(() -> balls(game));
        frames(5);
        // Ball positions that stay the same across 5 frames show that play is frozen while the
        // shop is open.
        assertEquals(frozen, gl(() -> balls(game)));
        assertEquals("GAME_MENU true false", gl(() -> GameData.gameState) + " " + shown(stage, BallPurchase.class) + " " + shown(stage, RubyPurchase.class));

        // The sixth ball entry on the stage is the owned star, so the tap equips it without a
        // purchase.
        tap(nth(stage, BallPurchase.class, 5)); // ball_img_star14, owned
        // The ball's sprite must now show the star's atlas region, compared by its region x and y.
        TextureRegion star = Assets.shop.findRegion("ball_img_star14");
        assertEquals(star.getRegionX() + " " + star.getRegionY(), gl(() -> {
            Sprite sprite = (Sprite) field(game.balls.get(0), "sprite");
            return sprite.getRegionX() + " " + sprite.getRegionY();
        }));

        Actor first = nth(stage, BallPurchase.class, 0);
        float y = first.getY();
        drag(270, 300, 270, 600);
        assertEquals(y + 300, first.getY(), 0);

        tap(find(stage, ExitButton.class));
        assertNotEquals(GameState.GAME_MENU, gl(() -> GameData.gameState));
        // Once the shop closes, play resumes and the balls move again.
        waitOnGl(() -> !frozen.equals(balls(game)));
    }

    @Test
    public void gemAndPackBuyButtonsAskTheStoreWhichOnTheDesktopAnswersUnpaid() throws Exception {
        Stage stage = menu().shopWindow.getStage();
        gl(() -> GameData.user.gems = 500);
        tap(find(stage, ShopButton.class));
        // The first buy button is diamonds300, and after switching to the pack tab the seventh is
        // pack1.
        tap(nth(stage, BuyButton.class, 0));
        tap(nth(stage, Tab.class, 1));
        tap(nth(stage, BuyButton.class, 6));
        assertTrue(logged("buy diamonds300: unpaid") && logged("buy pack1: unpaid"));
        assertEquals(500, (int) gl(() -> GameData.user.gems));
    }

    @Test
    public void aPaidPurchaseRefreshesTheOpenShopsGemCount() throws Exception {
        Stage stage = menu().shopWindow.getStage();
        gl(() -> GameData.user.gems = 500);
        tap(find(stage, ShopButton.class));
        // BillingClient.approve lets diamonds300_1 be answered as paid, so buy adds 300 to 500 and
        // the open shop's Gems label shows 800.
        BillingClient.approve("diamonds300_1");
        gl(() -> new MyBillingClient(null).buy("diamonds300"));
        assertEquals("800", gl(() -> text(find(stage, Gems.class), "gemsLayout")));
    }

    private static MenuScreen menu() throws Exception {
        gl(() -> ScreenManager.setScreen("MenuScreen"));
        return (MenuScreen) ScreenManager.getScreen("MenuScreen");
    }

    private static String user() {
        return GameData.user.gems + " " + GameData.user.currentBall;
    }

    private static String balls(BaseGameScreen game) {
        StringBuilder s = new StringBuilder();
        for (Actor ball : game.balls) s.append(ball.getX()).append(',').append(ball.getY()).append(' ');
        return s.toString();
    }

    private static boolean shown(Stage stage, Class<? extends Actor> type) throws Exception {
        return gl(() -> nth(stage, type, 0).isVisible());
    }

    @SuppressWarnings("unchecked")
    private static <T extends Actor> T nth(Stage stage, Class<T> type, int n) {
        for (Actor actor : stage.getActors()) if (type.isInstance(actor) && n-- == 0) return (T) actor;
        return null;
    }

    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** The text that a GlyphLayout field holds. */
    private static String text(Object owner, String name) throws Exception {
        StringBuilder s = new StringBuilder();
        // Joins the glyph ids of every run, not just the first.
        for (GlyphRun run : ((GlyphLayout) field(owner, name)).runs) for (Glyph glyph : run.glyphs) s.append((char) glyph.id);
        return s.toString();
    }
}
