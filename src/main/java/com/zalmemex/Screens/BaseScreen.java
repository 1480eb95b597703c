/*
 * Base libGDX screen that, on each show(), builds a sprite batch, a camera centred on a vWidth by
 * vHeight world, a FitViewport keeping that aspect ratio, and a stage drawing through them; the
 * other Screen callbacks do nothing.
 */
package com.zalmemex.Screens;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.zalmemex.GameData;

public class BaseScreen implements Screen {

    protected SpriteBatch batch;
    protected OrthographicCamera camera;
    protected Viewport viewport;
    /**
     * Static, so every screen shares one stage, and any screen's show() disposes and replaces it.
     */
    protected static Stage stage;

    /**
     * initialize screen
     */
    private void init() {
        // Runs on every show(), so each showing gets a new batch, camera, viewport and stage, and
        // the ones they replace are released.
        dispose();
        batch = new SpriteBatch();

        camera = new OrthographicCamera(GameData.vWidth, GameData.vHeight);
        camera.position.set(new Vector2(GameData.vWidth / 2f, GameData.vHeight / 2f), 0f);
        viewport = new FitViewport(GameData.vWidth, GameData.vHeight, camera);
        stage = new Stage(viewport, batch);
    }

    @Override
    public void show() {
        init();
    }

    @Override
    public void render(float delta) {

    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void hide() {

    }

    @Override
    public void dispose() {
        if (batch != null) batch.dispose();
        // The stage was given an external batch, so disposing it leaves the batch alone; both are
        // released separately.
        if (stage != null) stage.dispose();
    }
}
