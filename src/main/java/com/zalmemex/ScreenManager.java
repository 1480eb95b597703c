/*
 * Registry of named screens for the single Game instance: screens are added under a name, then
 * shown by name, looked up, or disposed and removed. init must run before setScreen, openMap or
 * getCurrentScreen, because those calls use the stored game.
 */
package com.zalmemex;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Screen;

import java.util.HashMap;

public class ScreenManager {

    private static HashMap<String, Screen> screens = new HashMap<>();
    private static Game game;

    public static void addScreen(Screen screen, String nameScreen) {
        screens.put(nameScreen, screen);
    }

    public static boolean deleteScreen(String screenName) {
        if (screens.containsKey(screenName)) {
            // Disposes the screen before removing it, so a deleted screen must not be shown again.
            screens.get(screenName).dispose();
            screens.remove(screenName);
            return true;
        } else {
            System.out.println("Screen delete failed : Screen " + screenName + " is not find");
            return false;
        }
    }

    public static boolean setScreen(String screenName) {
        // An unknown name passes null here, leaving no screen shown.
        game.setScreen(screens.get(screenName));
        return true;
    }

    public static Screen getCurrentScreen() {
        return game.getScreen();
    }

    public static boolean openMap(int id) {
        MapManager.setCurrentMapNumber(id);
        game.setScreen(screens.get("GameScreen"));
        return true;
    }

    public static Screen getScreen(String screenName) {
        if (screens.containsKey(screenName))
            return screens.get(screenName);
        else {
            System.out.println("Screen getting failed : Screen " + screenName + " is not find");
            return null;
        }
    }

    public static void init(Game game) {
        ScreenManager.game = game;
    }

}
