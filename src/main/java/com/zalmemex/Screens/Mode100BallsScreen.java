package com.zalmemex.Screens;

import com.zalmemex.GameData;
import com.zalmemex.GameMode;
import com.zalmemex.MapManager;

/**
 * 100 Balls mode: a hundred balls on one of the ten maps that MapManager picks at random.
 */
public class Mode100BallsScreen extends GameScreen {
    @Override
    public void restart() {
        startMap(0, 100);
    }

    @Override
    public void startMap(int mapNumber, int totalBallsCount) {
        GameData.mode = GameMode.BALLS100;
        super.startMap(mapNumber, totalBallsCount);
    }

    @Override
    protected void loadMap(int mapNumber) {
        MapManager.open100Balls(stage);
    }
}
