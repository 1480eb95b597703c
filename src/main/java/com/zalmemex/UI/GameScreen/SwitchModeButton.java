/*
 * A game-screen button that plays the click sound and asks the current BaseGameScreen to switch to
 * the other theme, working out the target from GameData.currentTheme.
 */
package com.zalmemex.UI.GameScreen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.zalmemex.Assets;
import com.zalmemex.GameData;
import com.zalmemex.ScreenManager;
import com.zalmemex.Screens.BaseGameScreen;
import com.zalmemex.SoundManager;
import com.zalmemex.UI.MenuScreen.Button;

/**
 * Switches the game screen between the dark (1) and light (0) theme.
 */
public class SwitchModeButton extends Button {

    public SwitchModeButton() {
        super("game_btn_theme", Assets.gameAtlas);

        addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // The target is worked out from the stored theme: 1 becomes 0, and any other
                // value, 0 included, becomes 1.
                SoundManager.getInstance().play("button_click");
                ((BaseGameScreen) ScreenManager.getCurrentScreen()).enableTheme(GameData.currentTheme == 1 ? 0 : 1);
            }
        });
    }
}
