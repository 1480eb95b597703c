package com.zalmemex.UI.GameScreen;

import com.zalmemex.GameData;
import com.zalmemex.GameState;
import com.zalmemex.Objects.Ball;
import com.zalmemex.ScreenManager;
import com.zalmemex.Screens.BaseGameScreen;
import com.zalmemex.SoundManager;

import java.util.ArrayList;

/**
 * Split bonus in the bottom bar, with the user's split count beside it. Once a turn, while the
 * balls fly, it adds a twin to every ball in flight, heading 15 degrees off its direction.
 */
public class SplitBonusButtonButton extends BonusButton {
    private static final float SPLIT_ANGLE = 15f;

    public SplitBonusButtonButton(float x) {
        super("game_btn_split", x);
    }

    @Override
    protected int count() {
        return GameData.user.splits;
    }

    @Override
    protected void use() {
        if (GameData.gameState != GameState.PLAY || GameData.splitUsed || GameData.user.splits <= 0) return;

        BaseGameScreen screen = (BaseGameScreen) ScreenManager.getCurrentScreen();

        // Copied first: createBall adds to the same list.
        ArrayList<Ball> flying = new ArrayList<>();
        for (Ball ball : screen.balls) {
            if (!ball.isStop() && GameData.gameFieldBounds.contains(ball.getX(), ball.getY())
                    && ball.getY() > GameData.gameFieldBounds.y) {
                flying.add(ball);
            }
        }
        if (flying.isEmpty()) return;

        for (Ball ball : flying) {
            Ball twin = screen.createBall(ball.getX());
            twin.setY(ball.getY());
            twin.setDirection(ball.getDirection().cpy().rotate(SPLIT_ANGLE));
            twin.start();
        }
        screen.totalBallsCount += flying.size();
        screen.ballsInPlay += flying.size();

        GameData.splitUsed = true;
        GameData.user.splits--;
        GameData.save();
        SoundManager.getInstance().play("split_balls");
    }
}
