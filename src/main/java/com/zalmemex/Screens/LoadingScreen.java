/*
 * Each frame advances the asset queue started by Assets.getInstance() and draws a bar and a
 * percentage for its progress. On the frame the queue reports done, it hands the atlases to their
 * static fields, loads the saved data, starts the SDKs, registers the four screens and opens the
 * menu.
 */
package com.zalmemex.Screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.zalmemex.Assets;
import com.zalmemex.GameData;
import com.zalmemex.Main;
import com.zalmemex.ScreenManager;

/**
 * First screen: loads the assets through the AssetManager while showing the progress, then loads
 * the user, starts the SDKs, creates the other screens and opens the menu.
 */
public class LoadingScreen extends BaseScreen {
    private ShapeRenderer shapeRenderer;

    @Override
    public void show() {
        super.show();
        shapeRenderer = new ShapeRenderer();
        // The first call builds Assets, which queues every atlas and sound.
        Assets.getInstance();
    }

    @Override
    public void render(float delta) {
        camera.update();
        Gdx.gl.glClearColor(0, 15f / 255f, 104f / 255f, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // Loads the next part of the queue and returns true only once it is empty, so progress is
        // read after it.
        boolean loaded = Assets.getInstance().manager.update();
        float progress = Assets.getInstance().manager.getProgress();

        // A bar across the middle of the screen fills with the progress.
        shapeRenderer.setProjectionMatrix(camera.combined);
        shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
        shapeRenderer.setColor(Color.DARK_GRAY);
        shapeRenderer.rect(70f, GameData.vHeight / 2f, GameData.vWidth - 140f, 30f);
        shapeRenderer.setColor(Color.GOLD);
        // At 0.5 progress the gold bar covers half the grey one's width.
        shapeRenderer.rect(70f, GameData.vHeight / 2f, (GameData.vWidth - 140f) * progress, 30f);
        shapeRenderer.end();

        batch.setProjectionMatrix(camera.combined);
        batch.begin();
        Assets.smallFnt.draw(batch, "Loading " + (int) (progress * 100) + "%", 70f, GameData.vHeight / 2f + 70f);
        batch.end();

        if (loaded) {
            // This must run before anything reads the atlas fields; a Block, for one, takes its
            // sprite from Assets.gameAtlas.
            Assets.getInstance().finishLoading();
            GameData.load();
            Main.loadSDKs.load();

            ScreenManager.addScreen(new MenuScreen(), "MenuScreen");
            ScreenManager.addScreen(new GameScreen(), "GameScreen");
            ScreenManager.addScreen(new ClassicModeScreen(), "ClassicModeScreen");
            ScreenManager.addScreen(new Mode100BallsScreen(), "Mode100BallsScreen");
            ScreenManager.setScreen("MenuScreen");
        }
    }

    @Override
    public void dispose() {
        super.dispose();
        if (shapeRenderer != null) shapeRenderer.dispose();
    }
}
