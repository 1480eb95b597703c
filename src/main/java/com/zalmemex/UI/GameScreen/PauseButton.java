package com.zalmemex.UI.GameScreen;

import com.zalmemex.Assets;
import com.zalmemex.UI.MenuScreen.Button;

/**
 * Pause button of the top bar; the game screen adds its listener.
 */
public class PauseButton extends Button {

    public PauseButton() {
        super("game_btn_pause", Assets.gameAtlas);
    }
}
