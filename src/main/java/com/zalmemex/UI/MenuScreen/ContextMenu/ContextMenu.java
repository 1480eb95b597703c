package com.zalmemex.UI.MenuScreen.ContextMenu;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.zalmemex.Assets;
import com.zalmemex.GameData;
import com.zalmemex.Main;
import com.zalmemex.UI.MenuScreen.Button;

/**
 * Side menu along the right edge: a full-height panel with the sound, share and rate items near
 * its top. The items are separate stage actors, staged through addSubElementsToStage, so
 * visibility is forwarded to them by hand. It starts closed.
 */
public class ContextMenu extends Actor {
    private static final float WIDTH = 180f;
    private static final float ITEM_GAP = 10f;

    private Sprite background;

    private SoundButton soundButton;
    private Button shareButton;
    private Button rateButton;

    public ContextMenu() {
        background = Assets.menuAtlas.createSprite("contextmenu_img_bg");

        // The panel stays inside the right third, since MenuScreen closes the menu on any release
        // in the left two thirds before the stage sees it.
        setBounds(GameData.vWidth - WIDTH, 0f, WIDTH, GameData.vHeight);
        background.setBounds(getX(), getY(), getWidth(), getHeight());

        soundButton = new SoundButton();
        shareButton = new Button("contextmenu_btn_share");
        rateButton = new Button("contextmenu_btn_rate");

        // Items are centred on the panel and stacked downward from 40 below its top.
        float itemX = getX() + getWidth() / 2 - soundButton.getWidth() / 2;
        soundButton.setPosition(itemX, getY() + getHeight() - 40f - soundButton.getHeight());
        shareButton.setPosition(itemX, soundButton.getY() - ITEM_GAP - shareButton.getHeight());
        rateButton.setPosition(itemX, shareButton.getY() - ITEM_GAP - rateButton.getHeight());

        soundButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // The button reads the flag when it draws, so it shows the new state at once.
                GameData.soundOn = !GameData.soundOn;
            }
        });

        shareButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                Main.share.share();
            }
        });

        rateButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                Main.urlOpener.openUrl(Main.urlOpener.getAppLink());
            }
        });

        close();
    }

    public void open() {
        setVisible(true);
    }

    public void close() {
        setVisible(false);
    }

    /**
     * Added after the panel, so the items draw over it and get touches first.
     */
    public void addSubElementsToStage(Stage stage) {
        stage.addActor(soundButton);
        stage.addActor(shareButton);
        stage.addActor(rateButton);
    }

    @Override
    public void setVisible(boolean visible) {
        super.setVisible(visible);
        soundButton.setVisible(visible);
        shareButton.setVisible(visible);
        rateButton.setVisible(visible);
    }

    /**
     * The panel is drawn but has no listener. Being touchable it still covers the menu buttons
     * under it while open.
     */
    @Override
    public void draw(Batch batch, float parentAlpha) {
        background.draw(batch, parentAlpha * getColor().a);
    }

    /**
     * Shows "Sound on" or "Sound off" after GameData.soundOn.
     */
    private static class SoundButton extends Button {
        private Sprite soundOff;

        SoundButton() {
            super("contextmenu_btn_soundon");
            soundOff = Assets.menuAtlas.createSprite("contextmenu_btn_soundoff");
            soundOff.setBounds(getX(), getY(), getWidth(), getHeight());
        }

        @Override
        protected void positionChanged() {
            super.positionChanged();
            soundOff.setPosition(getX(), getY());
        }

        @Override
        protected void sizeChanged() {
            super.sizeChanged();
            // Button's constructor sets the size before soundOff exists.
            if (soundOff != null) soundOff.setSize(getWidth(), getHeight());
        }

        @Override
        public void draw(Batch batch, float parentAlpha) {
            if (GameData.soundOn) super.draw(batch, parentAlpha);
            else soundOff.draw(batch, parentAlpha * getColor().a);
        }
    }
}
