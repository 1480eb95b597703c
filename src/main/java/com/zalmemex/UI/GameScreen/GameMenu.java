/*
 * Builds a pause panel centred on the screen and sized to its atlas background, with three buttons
 * stacked on it. Each button's click acts on the current BaseGameScreen: Resume lifts the pause,
 * Restart lifts it and then restarts, and Menu asks the screen for its alert dialog. The buttons
 * are not children of this actor, so the screen must call addSubElementsToStage to put them on a
 * stage. setVisible then keeps the panel and all three buttons shown or hidden together. Every
 * position is fixed once, in the constructor.
 */
package com.zalmemex.UI.GameScreen;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.zalmemex.Assets;
import com.zalmemex.GameData;
import com.zalmemex.ScreenManager;
import com.zalmemex.Screens.BaseGameScreen;
import com.zalmemex.SoundManager;
import com.zalmemex.UI.MenuScreen.Button;

/**
 * Pause menu: a panel in the middle of the screen with Resume, Restart and Menu. The buttons are
 * separate stage actors, staged by addSubElementsToStage; setVisible is forwarded to them.
 */
public class GameMenu extends Actor {
    private Sprite background;

    private Button resumeButton;
    private Button restartButton;
    private Button menuButton;

    public GameMenu() {
        background = Assets.gameAtlas.createSprite("game_img_menubg");
        setSize(background.getWidth(), background.getHeight());
        setPosition(GameData.vWidth / 2f - getWidth() / 2f, GameData.vHeight / 2f - getHeight() / 2f);
        // The background sprite is placed only here; draw does not reposition it.
        background.setPosition(getX(), getY());

        resumeButton = new Button("game_btn_resume", Assets.gameAtlas);
        restartButton = new Button("game_btn_restart", Assets.gameAtlas);
        menuButton = new Button("game_btn_menu", Assets.gameAtlas);

        // Three rows spread evenly over the panel, Resume on top.
        float gap = (getHeight() - resumeButton.getHeight() - restartButton.getHeight() - menuButton.getHeight()) / 4f;
        // For example, a 300-high panel with 60-high buttons gives a gap of 30. Menu then sits 30
        // above the panel bottom, Restart at 120 and Resume at 210, which leaves 30 above Resume.
        menuButton.setPosition(getX() + getWidth() / 2f - menuButton.getWidth() / 2f, getY() + gap);
        restartButton.setPosition(getX() + getWidth() / 2f - restartButton.getWidth() / 2f,
                menuButton.getY() + menuButton.getHeight() + gap);
        resumeButton.setPosition(getX() + getWidth() / 2f - resumeButton.getWidth() / 2f,
                restartButton.getY() + restartButton.getHeight() + gap);

        resumeButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                SoundManager.getInstance().play("button_click");
                ((BaseGameScreen) ScreenManager.getCurrentScreen()).setPause(false);
            }
        });

        restartButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                SoundManager.getInstance().play("button_click");
                BaseGameScreen screen = (BaseGameScreen) ScreenManager.getCurrentScreen();
                // The pause is lifted before restart is called, so the screen restarts from an
                // unpaused state.
                screen.setPause(false);
                screen.restart();
            }
        });

        menuButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                SoundManager.getInstance().play("button_click");
                ((BaseGameScreen) ScreenManager.getCurrentScreen()).showAlertDialog();
            }
        });
    }

    /**
     * Call this after the panel itself is on the stage, so the buttons draw above the panel and
     * are hit-tested before it.
     */
    public void addSubElementsToStage(Stage stage) {
        stage.addActor(resumeButton);
        stage.addActor(restartButton);
        stage.addActor(menuButton);
    }

    @Override
    public void setVisible(boolean visible) {
        // The buttons are separate stage actors, so hiding the panel alone would leave them shown
        // and clickable.
        super.setVisible(visible);
        resumeButton.setVisible(visible);
        restartButton.setVisible(visible);
        menuButton.setVisible(visible);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The panel's own alpha scales only the background; the buttons keep their own colours.
        background.draw(batch, parentAlpha * getColor().a);
    }
}
