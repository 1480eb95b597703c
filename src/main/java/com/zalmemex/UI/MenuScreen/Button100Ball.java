package com.zalmemex.UI.MenuScreen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.zalmemex.GameData;
import com.zalmemex.GameMode;
import com.zalmemex.ScreenManager;

/**
 * The main menu's "100 balls" button. A click switches to Mode100BallsScreen, whose show() starts
 * a fresh run.
 */
public class Button100Ball extends Button {

    public Button100Ball() {
        super("mainmenu_btn_100balls");

        addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // The mode is set first, so the screen and the UI it builds already see BALLS100.
                GameData.mode = GameMode.BALLS100;
                ScreenManager.setScreen("Mode100BallsScreen");
            }
        });
    }
}
