package com.zalmemex.Screens;

import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Timer;
import com.zalmemex.GameData;
import com.zalmemex.GameMode;
import com.zalmemex.GameState;
import com.zalmemex.MapManager;
import com.zalmemex.Objects.Ball;
import com.zalmemex.Objects.Map;
import com.zalmemex.SoundManager;
import com.zalmemex.UI.ResultWindow.LoseWindow;

/**
 * The levels (GameMode.BRICKS). It is the touch input of the field: a touch while PAUSE aims and
 * the release fires the balls.
 */
public class GameScreen extends BaseGameScreen {
    private Vector2 touch = new Vector2();

    @Override
    public void show() {
        super.show();
        inputMultiplexer.addProcessor(touchInput);
        restart();
    }

    /**
     * Left mid-turn, its launch and boost tasks would otherwise run on in the next screen's turns.
     */
    @Override
    public void hide() {
        sendBallsTimer.cancel();
        speedBoostTimer.cancel();
    }

    @Override
    public void restart() {
        GameData.mode = GameMode.BRICKS;
        MapManager.restart();
    }

    /**
     * Also drops the old map and loads the new one.
     */
    @Override
    public void startMap(int mapNumber, int totalBallsCount) {
        if (MapManager.getCurrentMap() != null) MapManager.getCurrentMap().clear();
        super.startMap(mapNumber, totalBallsCount);
        loadMap(mapNumber);
        progressBarInit();
    }

    protected void loadMap(int mapNumber) {
        MapManager.loadMap(mapNumber, stage);
    }

    @Override
    protected void progressBarInit() {
        topGamePane.progressBarInit();
    }

    /**
     * Once every ball has stopped, the turn ends: play goes back to aiming, the timers, speed and
     * counters are reset and the balls gather at the new start.
     */
    @Override
    protected void checkTurnRestart() {
        if (GameData.gameState == GameState.WIN_WITH_EXPLOSION) {
            if (!explosion.isVisible()) createResultWindow();
            return;
        }
        if (GameData.gameState != GameState.PLAY && GameData.gameState != GameState.BALLS_RETURNING) return;
        for (Ball ball : balls) {
            if (!ball.isStop()) return;
        }

        GameData.gameState = GameState.PAUSE;
        sendBallsTimer.cancel();
        speedBoostTimer.cancel();
        GameData.speed = GameData.defaultSpeed;
        GameData.firstTouch = false;
        GameData.splitUsed = false;
        GameData.currentScoreIncrease = 10;
        currentBallsCount = 0;
        ballsInPlay = 0;
        for (Ball ball : balls) {
            ball.clearActions();
            ball.setX(GameData.newStartPosition.x);
            ball.setY(GameData.newStartPosition.y);
        }
        nextTurn();
    }

    /**
     * A cleared map wins; otherwise the blocks move one row down, and one in the bottom row loses.
     */
    protected void nextTurn() {
        Map map = MapManager.getCurrentMap();
        if (map.isWin()) {
            createResultWindow();
            return;
        }
        map.moveDown();
        if (map.isLose()) lose();
    }

    protected void lose() {
        showLoseWindow("lose");
    }

    protected void showLoseWindow(String sound) {
        GameData.gameState = GameState.LOSE;
        SoundManager.getInstance().play(sound);
        resultWindow = new LoseWindow();
        stage.addActor(resultWindow);
        resultWindow.addSubComponentsToStage(stage);
    }

    /**
     * Points direction from the first ball to the finger, upward only: at least 5 degrees above
     * the horizon.
     */
    private void aim(int screenX, int screenY) {
        viewport.unproject(touch.set(screenX, screenY));
        Ball ball = balls.get(0);
        direction.set(touch.x - ball.getX() - ball.getWidth() / 2, touch.y - ball.getY() - ball.getHeight() / 2);
        float angle = direction.angle();
        if (angle < 5 || angle > 270) direction.setAngle(5);
        else if (angle > 175) direction.setAngle(175);
    }

    private InputAdapter touchInput = new InputAdapter() {
        @Override
        public boolean touchDown(int screenX, int screenY, int pointer, int button) {
            if (GameData.gameState != GameState.PAUSE) return false;
            viewport.unproject(touch.set(screenX, screenY));
            if (!GameData.gameFieldBounds.contains(touch)) return false;
            GameData.gameState = GameState.TOUCHED;
            aim(screenX, screenY);
            return true;
        }

        @Override
        public boolean touchDragged(int screenX, int screenY, int pointer) {
            if (GameData.gameState != GameState.TOUCHED) return false;
            aim(screenX, screenY);
            return true;
        }

        /**
         * Fires: the balls leave one after another, GameData.period ms apart, and the speed doubles
         * every 8 s of a long turn, three times at most.
         */
        @Override
        public boolean touchUp(int screenX, int screenY, int pointer, int button) {
            if (GameData.gameState != GameState.TOUCHED) return false;
            aim(screenX, screenY);
            GameData.gameState = GameState.READY;
            GameData.firstTouch = false;
            SoundManager.getInstance().play("start_game");
            Timer.schedule(sendBallsTimer, 0, GameData.period / 1000f);
            Timer.schedule(speedBoostTimer, 8, 8, 2);
            return true;
        }
    };
}
