/*
 * A game-screen button that, when clicked, plays the click sound, opens the shop of the current
 * game screen and then switches that shop to its ball page.
 */
package com.zalmemex.UI.GameScreen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.zalmemex.Assets;
import com.zalmemex.ScreenManager;
import com.zalmemex.Screens.BaseGameScreen;
import com.zalmemex.SoundManager;
import com.zalmemex.UI.MenuScreen.Button;

/**
 * Opens the in-game shop on its ball page.
 */
public class BallChangeButton extends Button {

    public BallChangeButton() {
        super("game_btn_ballchange", Assets.gameAtlas);

        addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                SoundManager.getInstance().play("button_click");
                // The cast expects the current screen to be a BaseGameScreen; any other screen
                // throws a ClassCastException here.
                BaseGameScreen screen = (BaseGameScreen) ScreenManager.getCurrentScreen();
                screen.showShop();
                // The page is picked only after showShop has run, on the shop window that the
                // screen holds.
                screen.shopWindow.showBallsPage();
            }
        });
    }
}
