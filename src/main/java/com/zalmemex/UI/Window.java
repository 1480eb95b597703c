package com.zalmemex.UI;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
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

import java.util.ArrayList;

/**
 * Light panel centred on the screen. Its buttons are sibling actors ("sub components") that the
 * owner stages through addSubComponentsToStage; setVisible is forwarded to them. Every window has
 * Restart and Menu, which the subclass places.
 */
public abstract class Window extends Actor {
    private Sprite background;
    private ArrayList<Actor> subComponents = new ArrayList<>();

    private GlyphLayout layout = new GlyphLayout();
    private Color oldColor = new Color();

    protected Button restartButton;
    protected Button menuButton;

    public Window() {
        background = Assets.gameAtlas.createSprite("window_img_bg");
        setSize(background.getWidth(), background.getHeight());
        setPosition(GameData.vWidth / 2f - getWidth() / 2f, GameData.vHeight / 2f - getHeight() / 2f);

        restartButton = new Button("window_btn_restart", Assets.gameAtlas);
        menuButton = new Button("window_btn_menu", Assets.gameAtlas);

        restartButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                restart();
            }
        });

        menuButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                SoundManager.getInstance().play("button_click");
                removeFromStage();
                ScreenManager.setScreen("MenuScreen");
            }
        });
    }

    /**
     * Leaves the stage and starts the current run again.
     */
    protected void restart() {
        SoundManager.getInstance().play("button_click");
        BaseGameScreen screen = (BaseGameScreen) ScreenManager.getCurrentScreen();
        removeFromStage();
        screen.restart();
    }

    /**
     * Registers an actor that is staged, shown, hidden and removed together with the window.
     */
    protected void addSubComponent(Actor actor) {
        subComponents.add(actor);
    }

    public void addSubComponentsToStage(Stage stage) {
        for (Actor actor : subComponents) {
            stage.addActor(actor);
        }
    }

    /**
     * Takes the window and its sub components off the stage they are on.
     */
    protected void removeFromStage() {
        for (Actor actor : subComponents) {
            actor.remove();
        }
        remove();
    }

    /**
     * Draws one line of text centred on the window, in the given colour; the font's own colour
     * is restored afterwards.
     */
    protected void drawCentered(Batch batch, BitmapFont font, Color color, String text, float y) {
        oldColor.set(font.getColor());
        font.setColor(color);
        layout.setText(font, text);
        font.draw(batch, layout, getX() + getWidth() / 2f - layout.width / 2f, y);
        font.setColor(oldColor);
    }

    @Override
    protected void positionChanged() {
        background.setPosition(getX(), getY());
    }

    @Override
    public void setVisible(boolean visible) {
        super.setVisible(visible);
        // The field is still null while the Actor constructor runs.
        if (subComponents == null) return;
        for (Actor actor : subComponents) {
            actor.setVisible(visible);
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        background.draw(batch, parentAlpha * getColor().a);
    }
}
