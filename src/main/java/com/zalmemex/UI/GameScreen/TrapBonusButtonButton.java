package com.zalmemex.UI.GameScreen;

import com.zalmemex.GameData;
import com.zalmemex.GameState;
import com.zalmemex.MapManager;
import com.zalmemex.SoundManager;

/**
 * Trap bonus in the bottom bar, with the user's trap count beside it. Each use clears the lowest
 * row of blocks.
 */
public class TrapBonusButtonButton extends BonusButton {
    public TrapBonusButtonButton(float x) {
        super("game_btn_trap", x);
    }

    @Override
    protected int count() {
        return GameData.user.traps;
    }

    @Override
    protected void use() {
        if (GameData.user.traps <= 0 || MapManager.getCurrentMap() == null) return;
        GameState state = GameData.gameState;
        if (state == GameState.GAME_MENU || state == GameState.LOSE || state == GameState.WIN
                || state == GameState.WIN_WITH_EXPLOSION) return;

        MapManager.getCurrentMap().deleteLowestRows(1);
        GameData.user.traps--;
        GameData.save();
        SoundManager.getInstance().play("laser");
    }
}
