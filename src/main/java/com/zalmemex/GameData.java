/*
 * Holds the game's shared mutable state as static fields that the screens read and write, and
 * persists the player profile. Layout values are computed once, when the class loads, from the
 * window size. reset() restores per-round values between games. save() and load() write and read
 * the User object as Java-serialized bytes in the local file user.dat.
 */
package com.zalmemex;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

/**
 * Этот классов хранит в себе обшие поля многих классов
 */
public class GameData {
    /**
     * This is computed when the class is first loaded, so that must happen after Gdx.graphics
     * exists; a 1080x1920 window gives 0.5625.
     */
    public static float aspectRatio = (float) Gdx.graphics.getWidth() / Gdx.graphics.getHeight();          //Пропорции устройства
    public static float vWidth = 540;                             //Ширина мира
    /**
     * World height follows the window shape at a fixed width of 540: with aspect 0.5625 this is
     * 540 / 0.5625 = 960.
     */
    public static float vHeight = 540 / aspectRatio;               //Высота мира
    public static float sourceWidth = Gdx.graphics.getWidth();     //Ширина окна
    public static float sourceHeight = Gdx.graphics.getHeight();   //Высота окна
    public static GameState gameState = GameState.PAUSE;           //Статус игры
    public static float speed = 18;                                //Скорость шариков
    /**
     * Copied from speed when the class loads; reset() puts speed back to this value.
     */
    public static float defaultSpeed = speed;
    public static int period = 50;                                 //Период генерации блоков
    public static boolean firstTouch = false;                        //Флаг первого нажатия на игровом поле
    public static int currentScore = 0;
    public static int currentScoreIncrease = 10;
    public static int blockSize = 46;                              //Размер блоков
    public static boolean splitUsed = false;
    public static int currentTheme = 1;
    public static Rectangle gameFieldBounds;
    public static Vector2 newStartPosition;
    public static GameMode mode;
    public static User user = new User();
    public static boolean soundOn = true;
    public static int currentPriceForDeleting = 200; // default delete price
    /**
     * MapManager indexes this by map number minus one, so entry 0 belongs to map 1.
     */
    public static ArrayList<Integer> ballsCount = new ArrayList<>(); // how many balls on the level

    /**
     * Restores only per-round values; gameState, mode, user and the layout fields keep their
     * current values.
     */
    public static void reset() {
        speed = defaultSpeed;
        firstTouch = false;
        currentScore = 0;
        currentScoreIncrease = 10;
        splitUsed = false;
        currentPriceForDeleting = 200; // default delete price

    }

    public static void save() {
        FileHandle handle = Gdx.files.local("user.dat");
        try {
            // false overwrites the file instead of appending; any failure is printed and the save
            // is skipped.
            handle.writeBytes(serialize(user), false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void load() {
        FileHandle handle = Gdx.files.local("user.dat");
        if (handle.exists()) {
            try {
                user = (User) deserialize(handle.readBytes());
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            // With no save file, the fresh User keeps its defaults and gets an entry for level 1
            // with value 0.
            user.levels.put(1, 0);
        }
    }

    private static byte[] serialize(Object obj) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ObjectOutputStream os = new ObjectOutputStream(out);
        os.writeObject(obj);
        return out.toByteArray();
    }

    public static Object deserialize(byte[] data) throws IOException, ClassNotFoundException {
        ByteArrayInputStream in = new ByteArrayInputStream(data);
        ObjectInputStream is = new ObjectInputStream(in);
        return is.readObject();
    }
}
