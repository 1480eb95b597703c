/*
 * Drives the running game's menu through the GameTest helpers and checks what it persists and
 * logs. It covers the daily reward, the level list, the reward and settings buttons, and the quit
 * dialog. gl wraps each read and change of game state, and tap and drag act at screen coordinates.
 * Each test builds on the saved user and reward date the earlier ones leave behind.
 */
package com.zalmemex.Screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.zalmemex.GameData;
import com.zalmemex.GameTest;
import com.zalmemex.MapManager;
import com.zalmemex.ScreenManager;
import com.zalmemex.UI.AlertDialogNoMoreYes;
import com.zalmemex.UI.DayRewardWindow.DayRewardWindow;
import com.zalmemex.UI.MenuScreen.ContextMenu.ContextMenu;
import com.zalmemex.User;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import java.lang.reflect.Field;
import java.util.Date;

import static org.junit.Assert.*;

/** In name order: the first start comes first, the quit dialog's Yes ends the game last. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenuScreenTest extends GameTest {
    /**
     * Returns the first actor of the given type on the stage in the input multiplexer that is not
     * BaseScreen.stage, where the menu's pop-up windows get their input. It returns null when no
     * such stage or actor exists, and it fails if the input processor is not an InputMultiplexer.
     */
    static <T extends Actor> T ui(Class<T> type) throws Exception {
        return gl(() -> {
            for (InputProcessor p : ((InputMultiplexer) Gdx.input.getInputProcessor()).getProcessors())
                if (p instanceof Stage && p != BaseScreen.stage) return find((Stage) p, type);
            return null;
        });
    }

    /**
     * Reads user.dat back from local storage, so assertions check what was persisted rather than
     * the in-memory GameData.user.
     */
    static User saved() throws Exception {
        return (User) GameData.deserialize(Gdx.files.local("user.dat").readBytes());
    }

    static void showMenu() throws Exception {
        gl(() -> ScreenManager.setScreen("MenuScreen"));
    }

    @Test
    public void a_firstStartShowsDayOneRewardAndAddsATrap() throws Exception {
        DayRewardWindow window = ui(DayRewardWindow.class);
        assertTrue(window.isVisible());
        User user = saved();
        // After the day-one reward, the saved user has 11 traps and its next reward day is 2.
        assertEquals(11, user.traps);
        assertEquals(2, user.currentDay);
        // 86,400,000 ms is 24 hours, so the next reward is due about a day later; the lower bound
        // allows 400 s for time spent since it was granted.
        long wait = user.nextDay.getTime() - System.currentTimeMillis();
        assertTrue(wait > 86_000_000L && wait <= 86_400_000L);
        tap(270, 330); // OK, over a locked level
        assertFalse(window.isVisible());
    }

    @Test
    public void b_rewardIsDueOnlyAfterNextDayAndDaysWrapAfterSeven() throws Exception {
        // Resetting currentDay to 1 makes the loop below collect exactly days 1 to 7, and the
        // snapshot lets the totals be compared.
        int[] before = gl(() -> {
            GameData.user.currentDay = 1;
            return new int[]{GameData.user.traps, GameData.user.splits, GameData.user.gems};
        });
        showMenu();
        // nextDay was set a day ahead by the first test, so no reward window appears yet.
        assertNull(ui(DayRewardWindow.class));
        for (int day = 1; day <= 7; day++) {
            gl(() -> {
                // A date 1 ms in the past makes the reward due again on each pass.
                GameData.user.nextDay = new Date(System.currentTimeMillis() - 1);
                ScreenManager.setScreen("MenuScreen");
            });
            assertTrue(ui(DayRewardWindow.class).isVisible());
            tap(270, 330);
        }
        User user = saved();
        // Seven collections wrap the day back to 1, and the week's rewards add 3 traps, 2 splits
        // and 600 gems in total.
        assertEquals(1, user.currentDay);
        assertEquals(before[0] + 3, user.traps);
        assertEquals(before[1] + 2, user.splits);
        assertEquals(before[2] + 600, user.gems);
    }

    @Test
    public void c_levelListOpensLevelOneScrollsAndGlides() throws Exception {
        gl(() -> {
            // The epoch date makes a reward due, so the window is on screen while the level list
            // is tested.
            GameData.user.nextDay = new Date(0);
            ScreenManager.setScreen("MenuScreen");
        });
        tap(450, 50); // Classic, leaving the day reward window open
        showMenu();
        Group levels = gl(() -> find(BaseScreen.stage, Group.class));
        // The level group holds 500 level buttons.
        assertEquals(500, levels.getChildren().size);
        tap(54, 176); // level 1
        assertTrue(gl(() -> ScreenManager.getCurrentScreen()) instanceof GameScreen);
        assertEquals(1, MapManager.getCurrentMapNumber());
        showMenu();
        tap(162, 176); // level 2, locked
        assertTrue(gl(() -> ScreenManager.getCurrentScreen()) instanceof MenuScreen);
        // An upward drag of 200 px moves the list down, and 5 more frames of glide move it further
        // down.
        drag(270, 600, 270, 400);
        float afterDrag = gl(() -> levels.getY());
        frames(5);
        assertTrue(afterDrag < 0 && gl(() -> levels.getY()) < afterDrag);
        tap(108, 500); // a touch stops the glide
        // Restores the list so later taps hit the same screen positions.
        gl(() -> levels.setY(0));
    }

    @Test
    public void d_rewardButtonAddsTenGemsAfterTheAd() throws Exception {
        showMenu();
        int gems = GameData.user.gems;
        tap(170, 792);
        assertTrue(logged("showRewardedVideoAd"));
        assertEquals(gems + 10, GameData.user.gems);
        assertEquals(gems + 10, saved().gems);
        assertEquals(Integer.toString(gems + 10), gl(() -> {
            // Reads the private gemsLayout and rebuilds its text from the glyph ids of its first
            // run, so the drawn count is checked too.
            Field field = MenuScreen.class.getDeclaredField("gemsLayout");
            field.setAccessible(true);
            String shown = "";
            for (BitmapFont.Glyph glyph : ((GlyphLayout) field.get(ScreenManager.getScreen("MenuScreen"))).runs.first().glyphs)
                shown += (char) glyph.id;
            return shown;
        }));
    }

    @Test
    public void e_settingsSideMenuTogglesSoundSharesAndRates() throws Exception {
        showMenu();
        tap(430, 783);
        ContextMenu menu = ui(ContextMenu.class);
        assertTrue(menu.isVisible());
        // Two taps on the sound item turn sound off and then back on.
        tap(450, 890);
        assertFalse(GameData.soundOn);
        tap(450, 890);
        assertTrue(GameData.soundOn);
        tap(450, 820);
        assertTrue(logged("share "));
        tap(450, 750);
        assertTrue(logged("openUrl market://details?id=com.zalmemex"));
        // A tap outside the side menu hides it.
        tap(108, 500);
        assertFalse(menu.isVisible());
    }

    @Test
    public void z_quitDialogNoClosesMoreOpensCompanyLinkYesExits() throws Exception {
        showMenu();
        tap(485, 783);
        AlertDialogNoMoreYes dialog = ui(AlertDialogNoMoreYes.class);
        assertTrue(dialog.isVisible());
        tap(100, 560); // the panel: the dialog stays
        tap(130, 405); // No, over a locked level
        assertFalse(dialog.isVisible());
        String link = "openUrl market://search?q=pub:zalmemex";
        // Clearing the log makes each link check see only the entry from the following tap.
        log.clear();
        tap(360, 783); // the menu's more button
        assertTrue(logged(link));
        log.clear();
        tap(485, 783);
        tap(270, 405); // More
        assertTrue(logged(link));
        // Yes is sent as a touchDown and touchUp pair straight to the input processor inside gl,
        // and the app thread must then end within 20 seconds.
        gl(() -> {
            InputProcessor input = Gdx.input.getInputProcessor();
            input.touchDown(410, 555, 0, 0); // Yes
            input.touchUp(410, 555, 0, 0);
        });
        appThread.join(20000);
        assertFalse(appThread.isAlive());
    }
}
