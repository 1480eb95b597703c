/*
 * Tracks which level map is current and builds Map objects from text files under map/, named by
 * level number or, for the 100-balls mode, by a random variant. restart() and next() pass the
 * level number and its ball count from GameData.ballsCount to the registered GameScreen.
 */
package com.zalmemex;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.zalmemex.Objects.Map;
import com.zalmemex.Screens.GameScreen;

import java.util.Random;

/**
 * Этот класс загружает карты уровней и хранит номер текущего уровня
 */

public class MapManager {

    //Поле класса - текущая карта
    private static Map currentMap;

    private static int currentMapNumber = 1;

    /**
     * Highest level number; next() stays at this value instead of advancing past it.
     */
    private static final int mapsCount = 1000;


    ///-------------------------------Методы - сеттеры и геттеры-----------------------------------///
    public static void restart() {
        ((GameScreen) ScreenManager.getScreen("GameScreen")).startMap(currentMapNumber, GameData.ballsCount.get(currentMapNumber - 1));
    }

    public static void next() {
        if (currentMapNumber != mapsCount) {
            currentMapNumber++;
        }
        ((GameScreen) ScreenManager.getScreen("GameScreen")).startMap(currentMapNumber, GameData.ballsCount.get(currentMapNumber - 1));
    }

    public static void loadMap(int number, Stage stage) {
        // Sets the number before building the map, so later calls to restart() and next() continue
        // from this level.
        currentMapNumber = number;
        loadCurrentMap(stage);
    }

    public static void loadCurrentMap(Stage stage) {
        currentMap = new Map("map/mapdata" + currentMapNumber + ".txt", stage);
    }

    public static Map getCurrentMap() {
        return currentMap;
    }

    public static int getCurrentMapNumber() {
        return currentMapNumber;
    }

    public static void setCurrentMapNumber(int newMapNumber) {
        currentMapNumber = newMapNumber;
    }

    public static void open100Balls(Stage stage) {
        // nextInt(10) gives 0..9, so count is 1..10 and picks one of ten files; for example, 3
        // opens map/mapdata100ball_3.txt.
        int count = new Random().nextInt(10) + 1;
        currentMap = new Map("map/mapdata100ball_" + count + ".txt", stage);
    }

    public static void initEmptyMap(Stage stage) {
        currentMap = new Map(stage);
    }
    ///-------------------------------------------------------------------------------------------///
}
