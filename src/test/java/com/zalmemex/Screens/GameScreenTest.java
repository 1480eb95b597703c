/*
 * Plays levels of the real game through GameTest. Each test opens a map in BRICKS mode, thins it
 * to a few blocks, fires by dragging and taps window, pause and bonus buttons at fixed world
 * points. It then checks the game state, the saved user data, the log and framebuffer pixels.
 * Stage and ball reads run on the render thread through gl, and the tests share one running game
 * and the global GameData.
 */
package com.zalmemex.Screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.ScreenUtils;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.math.Vector2;
import com.zalmemex.*;
import com.zalmemex.Objects.Ball;
import com.zalmemex.Objects.Map;
import com.zalmemex.Objects.Blocks.Block;
import com.zalmemex.Objects.Blocks.Item;
import com.zalmemex.UI.ResultWindow.LoseWindow;
import com.zalmemex.UI.ResultWindow.ResultWindow;
import org.junit.BeforeClass;
import org.junit.Test;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;

import static org.junit.Assert.*;

/** Level play as a player meets it: menu tiles, touches in the field (y 104..794), the buttons. */
public class GameScreenTest extends GameTest {
    static GameScreen g() { return (GameScreen) ScreenManager.getScreen("GameScreen"); }

    static GameState state() { return GameData.gameState; }

    /**
     * JUnit runs GameTest.startGame first, so the menu is already up when this tap dismisses the
     * daily reward popup.
     */
    @BeforeClass
    public static void closeDailyReward() throws Exception { tap(270, 330); }

    static void open(int level) throws Exception {
        gl(() -> { GameData.mode = GameMode.BRICKS; ScreenManager.openMap(level); });
        // Two frames let the new map place its blocks and balls before the test reads them.
        frames(2);
    }

    /** Blocks and items on the stage. */
    static List<Block> all() throws Exception {
        // Copied on the render thread so the list can be read from the test thread; items are
        // Blocks too.
        return gl(() -> { List<Block> l = new ArrayList<>(); for (Actor a : BaseScreen.stage.getActors()) if (a instanceof Block) l.add((Block) a); return l; });
    }

    static List<Block> blocks() throws Exception {
        List<Block> l = all(); l.removeIf(b -> b instanceof Item); return l;
    }

    /** Sets up a small level: the others go as the map drops its blocks. */
    static void keep(Predicate<Block> keep) throws Exception {
        // One task per dropped block, then one frame for the map to remove the queued ones.
        for (Block b : all()) if (!keep.test(b)) gl(() -> { g().orderToDelete.add(b); });
        frames(1);
    }

    /** The level's tile in the menu. */
    static Actor tile(int index) throws Exception {
        // Children of the first Group on the stage by zero-based index, so tile(2) opens map 3;
        // null when the stage has no Group.
        return gl(() -> { for (Actor a : BaseScreen.stage.getActors()) if (a instanceof Group) return ((Group) a).getChildren().get(index); return null; });
    }

    /** Straight up from the start (262, 104), where column 5 (x 247) lies. */
    static void fire() throws Exception { drag(271, 300, 271, 700); }

    static void waitState(GameState s) throws Exception { waitOnGl(() -> state() == s); }

    static void waitTurnEnd() throws Exception { waitOnGl(() -> state() != GameState.READY && state() != GameState.PLAY && state() != GameState.BALLS_RETURNING); }

    /** On the render thread. */
    static int flying() { return (int) g().balls.stream().filter(b -> !b.isStop()).count(); }

    static byte[] shot(int x, int y, int w, int h) throws Exception {
        // Draws the game screen with delta 0, then reads w by h RGBA pixels from the framebuffer,
        // four bytes each, with y counted from the bottom.
        return gl(() -> { g().render(0); return ScreenUtils.getFrameBufferPixels(x, y, w, h, false); });
    }

    static int[] pixel(int x, int y) throws Exception {
        byte[] p = shot(x, y, 1, 1);
        // Masking turns the signed bytes into 0..255, so byte -1 reads as 255.
        return new int[]{p[0] & 255, p[1] & 255, p[2] & 255};
    }

    @Test
    public void aTileOpensItsLevelWithBlocksPanesAndBalls() throws Exception {
        gl(() -> ScreenManager.setScreen("MenuScreen"));
        tap(tile(0));
        // Counted once the first level is open, so opening level 20 must release as many shaders
        // as it creates.
        int shaders = ShaderProgram.getNumManagedShaderPrograms();
        assertSame(g(), ScreenManager.getCurrentScreen());
        assertEquals(18, blocks().size());
        for (Block b : blocks()) assertEquals(1, b.getLives());
        // A green value of 13 would be the bare dark field, as in the theme test; a block drawn at
        // this point changes it.
        assertNotEquals(13, pixel(66, 790)[1]); // a block (63, 748) is drawn on the dark field
        assertTrue(gl(() -> g().topGamePane.getStage() != null && g().bottomGamePane.getStage() != null));
        assertEquals(10, g().balls.size());
        byte[] label = shot(282, 108, 30, 21); // the white "x10" beside the balls
        // The strip is 30 by 21 = 630 pixels, and index 4 * i is each pixel's red byte.
        assertTrue(java.util.stream.IntStream.range(0, 630).anyMatch(i -> (label[4 * i] & 255) > 200));
        open(20);
        assertEquals(shaders, ShaderProgram.getNumManagedShaderPrograms()); // the batch it replaced is released
        assertEquals(13, g().balls.size());
        assertEquals(73, blocks().stream().mapToInt(Block::getLives).sum());
        assertEquals(17, all().size());
    }

    @Test
    public void aTouchAimsAWallBouncedLineAndTheReleaseFiresTheBallsInTurn() throws Exception {
        open(1);
        List<float[]> dots = new ArrayList<>();
        ShapeRenderer old = g().sr;
        gl(() -> {
            // Records every aim dot the screen would draw instead of drawing it.
            g().sr = new ShapeRenderer() {
                public void circle(float x, float y, float r) { dots.add(new float[]{x, y}); }
            };
            // Screen coordinates, bypassing tap: 960 - 300 puts the touch at world y 300 in the
            // 960-pixel-tall window.
            Gdx.input.getInputProcessor().touchDown(500, 960 - 300, 0, 0);
        });
        frames(1);
        gl(() -> { g().sr = old; });
        assertEquals(GameState.TOUCHED, state());
        float[] wall = dots.stream().max((a, b) -> Float.compare(a[0], b[0])).get(), last = dots.get(dots.size() - 1);
        // The right-most dot marks the bounce: the line reaches past x 530, and its last dot lies
        // over 100 to the left of that point and higher.
        assertTrue(wall[0] > 530 && last[0] < wall[0] - 100 && last[1] > wall[1]);
        gl(() -> Gdx.input.getInputProcessor().touchUp(500, 960 - 300, 0, 0));
        waitOnGl(() -> flying() > 0);
        // Balls leave one after another, so fewer than ten are in flight at the first frame where
        // any are.
        assertTrue(gl(() -> flying()) < 10);
        waitState(GameState.PAUSE);
        // Each level 1 block has one life and scores at least 10; e.g. 5 blocks destroyed leaves
        // 13 and a score of at least 50.
        assertTrue(blocks().size() < 18 && GameData.currentScore >= 10 * (18 - blocks().size()));
        assertEquals(10, GameData.currentScoreIncrease);
        // The landing point moves the start more than 1 away from 262, and every ball gathers
        // there on y 104.
        assertNotEquals(262, GameData.newStartPosition.x, 1);
        for (Ball b : g().balls) assertTrue(b.getX() == GameData.newStartPosition.x && b.getY() == 104);
    }

    @Test
    public void theTurnEndsWithBlocksOneRowDownAfterABoostAndTheReturn() throws Exception {
        open(1);
        fire();
        // Moves every scheduled Timer task 8 seconds earlier, so the speed boost of a long turn
        // fires at once.
        gl(() -> Timer.instance().delay(-8000)); // a long turn: the boost is due
        waitOnGl(() -> GameData.speed == 36 && g().speedBoost.getColor().a > 0);
        tap(g().ballReturnButton);
        assertEquals(GameState.BALLS_RETURNING, state());
        waitState(GameState.PAUSE);
        assertEquals(GameData.defaultSpeed, GameData.speed, 0);
        // Blocks start at y 702, so 656 means every row moved down by 46, one row.
        assertEquals(656, blocks().stream().mapToDouble(Block::getY).min().getAsDouble(), 0);
        // Balls called back by the button keep the old start at x 262.
        for (Ball b : g().balls) assertTrue(b.getX() == 262 && b.getY() == 104 && b.isStop());
    }

    /** Clears level 1 but the block straight above the balls, and shoots it. */
    static void win(float score) throws Exception {
        gl(() -> { GameData.currentScore = (int) score; });
        // x 247 to 293 spans the x 271 that fire() shoots along.
        keep(b -> b.getX() == 247 && b.getY() == 702);
        fire();
        waitState(GameState.WIN);
    }

    @Test
    public void clearingTheBlocksWinsRecordsTheStarsAndTheWindowLeads() throws Exception {
        open(1);
        // One star on level 1 and level 2 not yet open, so the win must both raise the stars and
        // open the next level.
        gl(() -> { GameData.user.levels.put(1, 1); GameData.user.levels.remove(2); GameData.user.stars = 1; });
        win(260);
        assertTrue(g().resultWindow instanceof ResultWindow && g().resultWindow.getStage() != null);
        // The 260 set before firing plus 10 for the last one-life block.
        assertEquals(270, GameData.currentScore);
        assertEquals(3, (int) GameData.user.levels.get(1));
        // updateScore adds the best minus the old: 1 + (3 - 1) = 3.
        assertEquals(3, GameData.user.stars);
        assertTrue(logged("logLevelFinish level_1"));
        // Reloading from disk shows that the save opened level 2 with zero stars.
        assertEquals(0, (int) gl(() -> { GameData.load(); return GameData.user.levels.get(2); }));
        String[] share = {"Vk", "Facebook", "Twitter"};
        for (int i = 0; i < 3; i++) {
            tap(110 + 100 * i, 213);
            // Each share button logs its network with score 270, 3 stars and the level title.
            assertTrue(share[i], logged("publish" + share[i] + " 270 3 Stage 1")); // the stored level
        }
        tap(125, 385); // Restart
        assertEquals(GameState.PAUSE, state());
        assertEquals(18, blocks().size());
        // From score 0 the run ends at 10, which earns only the minimum single star.
        win(0);
        assertEquals(3, (int) GameData.user.levels.get(1)); // one star now: the best stays
        tap(415, 385); // Next
        assertEquals(2, MapManager.getCurrentMapNumber());
        win(0);
        tap(270, 385); // Menu
        assertTrue(ScreenManager.getCurrentScreen() instanceof MenuScreen);
        tap(tile(2));
        assertEquals(3, MapManager.getCurrentMapNumber());
    }

    /** Brings a block to the row above the bottom one and ends a turn with the return button. */
    static void lose() throws Exception {
        Block b = blocks().get(0);
        // 150 - 46 = 104, the balls' line, once the turn ends and the rows drop.
        gl(() -> b.setY(150));
        fire();
        tap(g().ballReturnButton);
        waitState(GameState.LOSE);
        assertTrue(g().resultWindow instanceof LoseWindow);
    }

    @Test
    public void aBlockAtTheBottomLosesAndTheLoseWindowSellsAClearRestartsOrLeaves() throws Exception {
        open(1);
        lose();
        gl(() -> { GameData.user.gems = 199; });
        // A price of 200 against 199 gems: clearRows refuses and changes nothing.
        tap(270, 395); // clear rows: too few gems
        assertEquals(GameState.LOSE, state());
        assertEquals(199, GameData.user.gems);
        gl(() -> { GameData.user.gems = 500; });
        tap(270, 395);
        assertEquals(GameState.PAUSE, state());
        // 500 - 200 = 300, and the price doubles to 400 for the next purchase.
        assertEquals(300, GameData.user.gems);
        assertTrue(logged("logDiamondSpending 200"));
        assertEquals(400, GameData.currentPriceForDeleting);
        assertNull(g().resultWindow.getStage());
        // The three lowest rows are gone, so no block remains at y 150 or below.
        assertTrue(blocks().stream().allMatch(b -> b.getY() > 150));
        open(1);
        lose();
        tap(195, 235); // Restart
        assertEquals(GameState.PAUSE, state());
        assertEquals(18, blocks().size());
        // The doubled price is back to 200 once the level has been opened again and restarted.
        assertEquals(200, GameData.currentPriceForDeleting);
        lose();
        tap(345, 235); // Menu
        assertTrue(ScreenManager.getCurrentScreen() instanceof MenuScreen);
    }

    @Test
    public void pauseResumesRestartsAndAsksBeforeTheMenu() throws Exception {
        open(1);
        gl(() -> { GameData.currentScore = 50; });
        tap(g().pauseButton);
        tap(270, 480); // Restart
        assertEquals(GameState.PAUSE, state());
        assertEquals(0, GameData.currentScore);
        assertFalse(g().gameMenu.isVisible());
        fire();
        tap(g().pauseButton);
        assertTrue(g().gameMenu.isVisible());
        float y = gl(() -> g().balls.get(0).getY());
        frames(5);
        assertEquals(y, g().balls.get(0).getY(), 0);
        tap(270, 607); // Resume
        assertFalse(g().gameMenu.isVisible());
        waitOnGl(() -> g().balls.get(0).getY() != y);
        tap(g().pauseButton);
        tap(270, 352); // Menu
        assertTrue(g().alertDialogNoYes.isVisible());
        tap(150, 405); // No
        assertFalse(g().alertDialogNoYes.isVisible());
        assertSame(g(), ScreenManager.getCurrentScreen());
        tap(270, 352);
        tap(390, 405); // Yes
        assertTrue(logged("showInterstitialAd"));
        assertTrue(ScreenManager.getCurrentScreen() instanceof MenuScreen);
        assertFalse(g().sendBallsTimer.isScheduled()); // left mid-turn: it would launch on in other modes
    }

    @Test
    public void trapAndSplitSpendABonusAndDoTheirWork() throws Exception {
        open(1);
        gl(() -> { GameData.user.traps = 1; GameData.user.splits = 2; });
        tap(g().trapBonusButton);
        tap(g().trapBonusButton);
        // Two taps with a single trap: traps end at 0 and the blocks fall from 18 to 9.
        assertEquals(9, blocks().size());
        assertEquals(0, GameData.user.traps);
        fire();
        waitState(GameState.PLAY);
        tap(g().splitBonusButton);
        tap(g().splitBonusButton);
        // Only one of the two taps spends a split, and splitUsed is cleared again when the turn
        // ends.
        assertEquals(1, GameData.user.splits);
        assertTrue(g().balls.size() > 10 && g().totalBallsCount == g().balls.size());
        waitState(GameState.PAUSE);
        assertFalse(GameData.splitUsed);
    }

    @Test
    public void theExplosionItemDamagesEveryBlockAndWinsWhenNoneIsLeft() throws Exception {
        open(5);
        gl(() -> { for (int i = 1; i <= 5; i++) GameData.user.levels.putIfAbsent(i, 0); }); // reached as a player does
        // the bomb straight above the balls, a block of 1 life and one of 2
        keep(b -> b instanceof Item || b.getY() == 702 && b.getX() < 100);
        fire();
        waitOnGl(() -> g().explosion.isVisible());
        // The explosion takes a life from every block: the one-life block goes and the two-life
        // one keeps 1.
        assertEquals(1, blocks().size());
        assertEquals(1, blocks().get(0).getLives());
        waitTurnEnd();
        assertEquals(GameState.PAUSE, state());
        gl(() -> g().showExplosion());
        // Triggered directly, the explosion goes through WIN_WITH_EXPLOSION, and WIN follows once
        // it ends.
        assertEquals(GameState.WIN_WITH_EXPLOSION, state());
        waitState(GameState.WIN);
        assertFalse(g().explosion.isVisible());
    }

    @Test
    public void theExtraBallItemAddsABall() throws Exception {
        open(20);
        Item item = (Item) all().stream().filter(b -> b instanceof Item).findFirst().get();
        // Aims at the item's middle, 23 in from its corner.
        drag(271, 300, item.getX() + 23, item.getY() + 23);
        waitTurnEnd();
        assertNull(item.getStage());
        assertEquals(14, g().totalBallsCount);
        assertEquals(14, g().balls.size());
    }

    @Test
    public void aHitBouncesOffTheFaceItCameThroughOnceTakesALifeBlinksAndScores() throws Exception {
        open(20);
        Block b = blocks().stream().filter(x -> x.getX() == 17 && x.getY() == 702).findFirst().get(); // 6 lives
        Block n = blocks().stream().filter(x -> x.getX() == 63 && x.getY() == 702).findFirst().get(); // 6 too
        Ball ball = g().balls.get(0);
        float[] r = gl(() -> {
            ArrayList<Ball> one = new ArrayList<>(Collections.singletonList(ball));
            // 2 into its bottom (twice), 2 into its left side, 14 up into the seam with the block
            // at its right, and called back (no direction) inside it
            float[][] cases = {{14, -16, 1, 1}, {14, -16, 1, 1}, {-16, 14, 1, 1}, {37, -4, 0, 1}, {14, 14, 0, 0}};
            float[] out = new float[13];
            for (int i = 0; i < 5; i++) {
                // From case 2 on, forgetting the last collision lets the ball hit b again; case 1
                // keeps it, so the repeat hit on b is ignored.
                if (i > 1) ball.lastCollision = null;
                ball.start();
                ball.setX(b.getX() + cases[i][0]);
                ball.setY(b.getY() + cases[i][1]);
                if (i != 1) ball.setDirection(new Vector2(cases[i][2], cases[i][3]));
                MapManager.getCurrentMap().checkBallsIntersection(one);
                out[2 * i] = ball.getDirection().x;
                out[2 * i + 1] = ball.getDirection().y;
            }
            ball.setStop(true);
            b.act(0.01f);
            Field blink = Block.class.getDeclaredField("damageEffect");
            blink.setAccessible(true);
            // Both blocks start with 6 lives, so 9 means three lives were taken in all.
            out[10] = b.getLives() + n.getLives();
            out[11] = GameData.currentScore;
            out[12] = ((Actor) blink.get(b)).getColor().a;
            return out;
        });
        // Directions per case, then lives 9, score 33 and the blink's alpha of 0.8 after 0.01 s.
        assertArrayEquals(new float[]{1, -1, 1, -1, -1, 1, 0, -1, 0, 0, 9, 33, 0.8f}, r, 0.01f);
    }

    @Test
    public void itemsNeitherHoldTheWinNorLose() throws Exception {
        open(20);
        keep(x -> x instanceof Item || x.getLives() == 6);
        Map map = MapManager.getCurrentMap();
        Block item = all().stream().filter(x -> x instanceof Item).findFirst().get(), b = blocks().get(0);
        // An item on the bottom line neither loses nor, with blocks left, wins.
        gl(() -> item.setY(104));
        assertFalse(gl(() -> map.isLose() || map.isWin()));
        gl(() -> b.setY(104));
        assertTrue(gl(() -> map.isLose()));
        keep(x -> x == item);
        // Only the item is left, and that already counts as a win.
        assertTrue(gl(() -> map.isWin()));
    }

    @Test
    public void theThemeButtonSwitchesThePanesAndTheClearColour() throws Exception {
        open(1);
        int[] pane = pixel(5, 5);
        assertArrayEquals(new int[]{13, 13, 13}, pixel(5, 400));
        tap(g().switchModeButton);
        assertEquals(0, GameData.currentTheme);
        // Theme 0 clears the field to 247, 237, 227 and changes the pane's pixel as well.
        assertArrayEquals(new int[]{247, 237, 227}, pixel(5, 400));
        assertFalse(java.util.Arrays.equals(pane, pixel(5, 5)));
        tap(g().switchModeButton);
        assertEquals(1, GameData.currentTheme);
        assertArrayEquals(pane, pixel(5, 5));
    }
}
