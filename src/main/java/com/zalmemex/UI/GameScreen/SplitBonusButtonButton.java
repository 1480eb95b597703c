package com.zalmemex.UI.GameScreen;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.zalmemex.Assets;
import com.zalmemex.GameData;
import com.zalmemex.GameState;
import com.zalmemex.Objects.Ball;
import com.zalmemex.ScreenManager;
import com.zalmemex.Screens.BaseGameScreen;
import com.zalmemex.SoundManager;
import com.zalmemex.UI.MenuScreen.Button;

import java.util.ArrayList;

/**
 * Split bonus in the bottom bar, with the user's split count beside it. Once a turn, while the
 * balls fly, it adds a twin to every ball in flight, heading 15 degrees off its direction.
 */
public class SplitBonusButtonButton extends Button {
    private static final float SPLIT_ANGLE = 15f;

    private Color textColor = new Color(Color.WHITE);
    private Color oldColor = new Color();
    private GlyphLayout countLayout = new GlyphLayout();

    public SplitBonusButtonButton(float x) {
        super("game_btn_split", Assets.gameAtlas);
        // Scaled down from 160 x 70 to leave room for the count and the return button.
        setSize(110f, 110f * sprite.getHeight() / sprite.getWidth());
        setPosition(x, 52f - getHeight() / 2f);

        addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                split();
            }
        });
    }

    private void split() {
        if (GameData.gameState != GameState.PLAY || GameData.splitUsed || GameData.user.splits <= 0) return;

        BaseGameScreen screen = (BaseGameScreen) ScreenManager.getCurrentScreen();

        // Copied first: createBall adds to the same list.
        ArrayList<Ball> flying = new ArrayList<>();
        for (Ball ball : screen.balls) {
            if (!ball.isStop() && GameData.gameFiledBounds.contains(ball.getX(), ball.getY())
                    && ball.getY() > GameData.gameFiledBounds.y) {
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

    /**
     * Colour of the count: white on the dark theme (1), black on the light one (0).
     */
    public void enableTheme(int theme) {
        textColor.set(theme == 1 ? Color.WHITE : Color.BLACK);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        oldColor.set(Assets.smallFnt.getColor());
        Assets.smallFnt.setColor(textColor);
        countLayout.setText(Assets.smallFnt, Integer.toString(GameData.user.splits));
        Assets.smallFnt.draw(batch, countLayout, getX() + getWidth() + 6f, getY() + getHeight() / 2f + countLayout.height / 2f);
        Assets.smallFnt.setColor(oldColor);
    }
}
