/*
 * Eager singleton that maps ten short names to Music objects taken from the shared asset manager,
 * and plays one by name when GameData.soundOn is set. The instance is created when the class
 * loads, so the sound files must already be loaded in Assets before SoundManager is first used.
 */
package com.zalmemex;

import com.badlogic.gdx.audio.Music;

import java.util.HashMap;

/**
 * Этот класс хранит звуки игры и проигрывает их по имени
 */
public class SoundManager {

    ///--------------------------Поля--------------------------///
    private static SoundManager ourInstance = new SoundManager();
    private HashMap<String, Music> sounds;

    ///-----------------------Методы класса--------------------///
    public static SoundManager getInstance() {
        return ourInstance;
    }

    private SoundManager() {

        sounds = new HashMap<>();

        // AssetManager.get throws if the file is not yet loaded, and that makes class
        // initialization fail.
        sounds.put("block_hit", Assets.getInstance().manager.get("sound/block_hit.wav", Music.class));
        sounds.put("block_destroyed", Assets.getInstance().manager.get("sound/block_destroyed.mp3", Music.class));
        sounds.put("boom", Assets.getInstance().manager.get("sound/boom.mp3", Music.class));
        sounds.put("laser", Assets.getInstance().manager.get("sound/laser.mp3", Music.class));
        sounds.put("split_balls", Assets.getInstance().manager.get("sound/split_balls.mp3", Music.class));
        sounds.put("button_click", Assets.getInstance().manager.get("sound/button_click.mp3", Music.class));
        sounds.put("start_game", Assets.getInstance().manager.get("sound/start_game.mp3", Music.class));
        sounds.put("win", Assets.getInstance().manager.get("sound/win.mp3", Music.class));
        sounds.put("end_game", Assets.getInstance().manager.get("sound/end_game.mp3", Music.class));
        sounds.put("lose", Assets.getInstance().manager.get("sound/lose.mp3", Music.class));
    }

    /**
     * Метод проигрывает звуковой файл
     * */
    public void play(String name) {
        // name must be one of the keys added in the constructor; any other name gives null from
        // the map.
        if (GameData.soundOn)
            sounds.get(name).play();
    }
}
