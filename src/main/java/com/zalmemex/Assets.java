package com.zalmemex;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

/**
 * Holds the game's atlases and fonts. The constructor queues the atlases and sounds on manager;
 * LoadingScreen drives manager and calls finishLoading once it is done.
 */
public class Assets {
    private static Assets ourInstance;
    public AssetManager manager = new AssetManager();

    public static TextureAtlas menuAtlas;
    public static TextureAtlas gameAtlas;
    public static TextureAtlas shop;

    public static BitmapFont smallFnt;
    public static BitmapFont bigFnt;
    public static BitmapFont textFnt;
    public static BitmapFont blackText;
    public static BitmapFont smallBlackText;

    private static final String[] sounds = {"sound/block_hit.wav", "sound/block_destroyed.mp3", "sound/boom.mp3",
            "sound/laser.mp3", "sound/split_balls.mp3", "sound/button_click.mp3", "sound/start_game.mp3",
            "sound/win.mp3", "sound/end_game.mp3", "sound/lose.mp3"};

    public static Assets getInstance() {
        if (ourInstance == null) ourInstance = new Assets();
        return ourInstance;
    }

    private Assets() {
        manager.load("atlas/menu.atlas", TextureAtlas.class);
        manager.load("atlas/game.atlas", TextureAtlas.class);
        manager.load("atlas/shop.atlas", TextureAtlas.class);
        for (String sound : sounds) manager.load(sound, Music.class);

        // libGDX's own default font, scaled; the black ones are for text on light panels.
        smallFnt = font(1.4f, Color.WHITE);
        bigFnt = font(2f, Color.WHITE);
        textFnt = font(1.7f, Color.WHITE);
        blackText = font(1.7f, Color.BLACK);
        smallBlackText = font(1.2f, Color.BLACK);
    }

    private static BitmapFont font(float scale, Color color) {
        BitmapFont font = new BitmapFont();
        font.getData().setScale(scale);
        font.setColor(color);
        return font;
    }

    /**
     * Hands the loaded atlases to the static fields; manager.update() must have returned true.
     */
    public void finishLoading() {
        menuAtlas = manager.get("atlas/menu.atlas", TextureAtlas.class);
        gameAtlas = manager.get("atlas/game.atlas", TextureAtlas.class);
        shop = manager.get("atlas/shop.atlas", TextureAtlas.class);
    }

    public void dispose() {
        manager.dispose();
        smallFnt.dispose();
        bigFnt.dispose();
        textFnt.dispose();
        blackText.dispose();
        smallBlackText.dispose();
        ourInstance = null;
    }
}
