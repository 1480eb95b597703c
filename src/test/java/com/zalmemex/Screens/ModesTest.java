/*
 * Tests the game modes reached from the menu by tapping their buttons: classic play, where a row
 * enters each turn, and the 100 balls mode. The static random in Map is replaced so that new rows
 * are predictable, and the blocks on the stage are written as a string to compare. The end_game
 * music is swapped for a proxy that logs its calls, and the saved user file is read to check
 * records and levels.
 */
package com.zalmemex.Screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.zalmemex.*;
import com.zalmemex.Objects.Blocks.*;
import com.zalmemex.Objects.Map;
import com.zalmemex.UI.ResultWindow.LoseWindow;
import org.junit.Test;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Random;

import static org.junit.Assert.*;

public class ModesTest extends GameTest {
    /**
     * Casts the current screen, so it must be called while a game screen is showing.
     */
    static BaseGameScreen screen() { return (BaseGameScreen) ScreenManager.getCurrentScreen(); }

    static Field field(Class<?> c, String name) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    /** New rows put their item in column col and a block only where they must. */
    static void rig(int col) throws Exception {
        // Replaces Map's static random for all later rows: nextInt returns col whatever its bound,
        // and nextBoolean always returns false.
        field(Map.class, "random").set(null, new Random() {
            public int nextInt(int n) { return col; }
            public boolean nextBoolean() { return false; }
        });
    }

    /**
     * Lists the blocks in stage order as lives or i for an item, then @ and the y, for example
     * "1@748 i@748 ".
     */
    static String blocks() {
        String s = "";
        for (Actor a : BaseScreen.stage.getActors())
            if (a instanceof Block) s += (a instanceof Item ? "i" : ((Block) a).getLives()) + "@" + (int) a.getY() + " ";
        return s;
    }

    static void menuThen(float x) throws Exception {
        gl(() -> { ScreenManager.setScreen("MenuScreen"); });
        tap(x, 50);
        // Waits until the mode has started, paused, with its first ball created.
        waitOnGl(() -> GameData.gameState == GameState.PAUSE && screen().balls.get(0) != null);
    }

    @Test
    public void classicStartsWithOneBallAndARowComesEachTurn() throws Exception {
        rig(5);
        menuThen(450);
        assertTrue(gl(() -> screen() instanceof ClassicModeScreen && GameData.mode == GameMode.CLASSIC));
        assertEquals("1@748 i@748 ", gl(ModesTest::blocks));
        // A straight upward shot hits the item in column 5 and comes back down.
        drag(271, 300, 271, 700); // straight up through the item, back down
        waitOnGl(() -> GameData.gameState == GameState.PAUSE);
        // Two balls with a total of two give 2 * 2 / 2 = 2.
        assertEquals(2, (int) gl(() -> screen().balls.size() * screen().totalBallsCount / 2));
        // The old row has moved from 748 to 702, and the new row at 748 has a block with 2 lives.
        assertEquals("2@748 i@748 1@702 ", gl(ModesTest::blocks));
        tap(493, 839); // pause
        tap(270, 352); // menu
        tap(390, 405); // yes
        assertTrue(ScreenManager.getCurrentScreen() instanceof MenuScreen);
    }

    @Test
    public void eachTurnANewRowWithTheTurnsLivesABlockAndAnItem() throws Exception {
        rig(10);
        assertEquals("2@748 i@748 1@702 i@702 ", gl(() -> {
            ScreenManager.setScreen("ClassicModeScreen");
            ((ClassicModeScreen) screen()).nextTurn();
            return blocks();
        }));
    }

    @Test
    public void classicLossKeepsTheBestScore() throws Exception {
        gl(() -> {
            // The proxy logs each Music method name, for example "end_game play", so the loss
            // sound can be checked without audio.
            HashMap<String, Music> sounds = (HashMap<String, Music>) field(SoundManager.class, "sounds").get(SoundManager.getInstance());
            sounds.put("end_game", (Music) Proxy.newProxyInstance(Music.class.getClassLoader(), new Class[]{Music.class},
                    (p, m, a) -> { log.add("end_game " + m.getName()); return null; }));
            return null;
        });
        // With 1000, the old record is kept; with 100, the new score of 300 replaces it.
        for (int record : new int[]{1000, 100}) {
            gl(() -> {
                ScreenManager.setScreen("ClassicModeScreen");
                // Moving the map down 13 times brings the rows low enough that the next turn ends
                // in LOSE.
                for (int i = 0; i < 13; i++) MapManager.getCurrentMap().moveDown();
                GameData.user.classicRecord = record;
                GameData.currentScore = 300;
                ((ClassicModeScreen) screen()).nextTurn();
            });
            assertEquals(GameState.LOSE, GameData.gameState);
            assertTrue(logged("end_game play"));
            User saved = (User) GameData.deserialize(Gdx.files.local("user.dat").readBytes());
            assertEquals(Math.max(record, 300), saved.classicRecord);
            assertEquals(saved.classicRecord, GameData.user.classicRecord);
            tap(195, 235); // restart
            // After the restart the sum is 1: one ball and a score of 0.
            assertEquals(1, (int) gl(() -> screen().balls.size() + GameData.currentScore));
            assertNull(gl(() -> find(BaseScreen.stage, LoseWindow.class)));
        }
    }

    @Test
    public void hundredBallsWinsAndLosesLeavingLevelsAlone() throws Exception {
        // The levels string is compared at the end to show that this mode never changes level
        // progress.
        String levels = GameData.user.levels.toString();
        menuThen(330);
        assertEquals(100, (int) gl(() -> GameData.mode == GameMode.BALLS100 ? screen().balls.size() : 0));
        gl(() -> { GameData.currentScore = 5; });
        tap(493, 839); // pause
        tap(270, 480); // restart
        // The sum is 0 when the score has been reset to 0 and the state is PAUSE.
        assertEquals(0, (int) gl(() -> GameData.currentScore + GameData.gameState.compareTo(GameState.PAUSE)));
        // Clearing the lowest 15 rows leaves a map that one shot can win.
        gl(() -> MapManager.getCurrentMap().deleteLowestRows(15));
        drag(271, 300, 271, 700);
        tap(270, 52); // return the balls
        waitOnGl(() -> GameData.gameState == GameState.WIN);
        tap(210, 213); // share on Facebook
        assertTrue(logged("3 100 Balls") && logged("logLevelFinish 100 Balls"));
        tap(125, 385); // restart
        gl(() -> {
            for (int i = 0; i < 13; i++) MapManager.getCurrentMap().moveDown();
            GameData.currentScore = 5;
            ((GameScreen) screen()).nextTurn();
        });
        assertNotNull(gl(() -> find(BaseScreen.stage, LoseWindow.class)));
        assertEquals(levels, GameData.user.levels.toString());
        tap(345, 235); // menu
        assertTrue(ScreenManager.getCurrentScreen() instanceof MenuScreen);
        menuThen(330);
        // A fresh start has 100 balls and a score of 0, and the map is not already won.
        assertEquals(100, (int) gl(() -> screen().balls.size() + GameData.currentScore));
        assertFalse(gl(() -> MapManager.getCurrentMap().isWin()));
    }
}
