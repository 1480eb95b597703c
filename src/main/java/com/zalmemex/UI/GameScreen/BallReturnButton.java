package com.zalmemex.UI.GameScreen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.zalmemex.Assets;
import com.zalmemex.GameData;
import com.zalmemex.GameState;
import com.zalmemex.ScreenManager;
import com.zalmemex.Screens.BaseGameScreen;
import com.zalmemex.UI.MenuScreen.Button;

/**
 * Button in the middle of the bottom bar that calls every ball back. It shows itself only while
 * balls are flying (READY or PLAY).
 */
public class BallReturnButton extends Button {

    public BallReturnButton() {
        super("game_btn_return", Assets.gameAtlas);
        // Scaled down from 140 x 50 so that it fits between the trap and split buttons, which
        // start at x 63 and vWidth - 224.
        setSize(84f, 84f * sprite.getHeight() / sprite.getWidth());
        setPosition(GameData.vWidth / 2f - getWidth() / 2f, 52f - getHeight() / 2f);

        addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (isFlying()) {
                    ((BaseGameScreen) ScreenManager.getCurrentScreen()).returnBalls();
                }
            }
        });
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // The stage acts on invisible actors too, so this runs while the button is hidden.
        setVisible(isFlying());
    }

    private boolean isFlying() {
        return GameData.gameState == GameState.READY || GameData.gameState == GameState.PLAY;
    }
}
