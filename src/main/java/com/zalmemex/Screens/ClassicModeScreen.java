package com.zalmemex.Screens;

import com.zalmemex.GameData;
import com.zalmemex.GameMode;
import com.zalmemex.MapManager;
import com.zalmemex.Objects.Map;

/**
 * Classic mode: one ball on an empty map; every turn a new top row comes in whose lives grow with
 * the turn, with an extra-ball item. Losing ends the run and keeps the best score.
 */
public class ClassicModeScreen extends GameScreen {
    private int turn;

    @Override
    public void restart() {
        startMap(0, 1);
    }

    @Override
    public void startMap(int mapNumber, int totalBallsCount) {
        GameData.mode = GameMode.CLASSIC;
        super.startMap(mapNumber, totalBallsCount);
    }

    @Override
    protected void loadMap(int mapNumber) {
        MapManager.initEmptyMap(stage);
        turn = 1;
        MapManager.getCurrentMap().addRow(turn);
    }

    @Override
    protected void nextTurn() {
        Map map = MapManager.getCurrentMap();
        turn++;
        map.moveDown();
        map.addRow(turn);
        if (map.isLose()) lose();
    }

    @Override
    protected void lose() {
        GameData.user.classicRecord = Math.max(GameData.user.classicRecord, GameData.currentScore);
        GameData.save();
        showLoseWindow("end_game");
    }
}
