/*
 * Checks that the game has passed through LoadingScreen to the menu with 500 ball counts loaded,
 * and that a user saved and then loaded into a fresh User keeps its gems in user.dat.
 */
package com.zalmemex;

import com.badlogic.gdx.Gdx;
import com.zalmemex.Screens.MenuScreen;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StartTest extends GameTest {
    @Test
    public void startsThroughLoadingToTheMenuAndSavesTheUser() throws Exception {
        assertTrue(ScreenManager.getScreen("LoadingScreen") != null);
        assertTrue(ScreenManager.getCurrentScreen() instanceof MenuScreen);
        assertEquals(500, (int) gl(() -> GameData.ballsCount.size()));
        gl(() -> {
            GameData.user.gems = 1234;
            GameData.save();
            // Replacing the user before load means the 1234 can only come from the file.
            GameData.user = new User();
            GameData.load();
        });
        assertEquals(1234, GameData.user.gems);
        assertTrue(Gdx.files.local("user.dat").exists());
    }
}
