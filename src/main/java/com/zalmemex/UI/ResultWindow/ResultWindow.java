package com.zalmemex.UI.ResultWindow;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.zalmemex.Assets;
import com.zalmemex.GameData;
import com.zalmemex.GameMode;
import com.zalmemex.Main;
import com.zalmemex.MapManager;
import com.zalmemex.ScreenManager;
import com.zalmemex.SoundManager;
import com.zalmemex.UI.GameScreen.TopGamePane;
import com.zalmemex.UI.MenuScreen.Button;
import com.zalmemex.UI.Social.ShareArea;
import com.zalmemex.UI.Window;

/**
 * Window shown on a win: title, score, earned stars, the share area and the Next, Restart and
 * Menu buttons. updateScore must be called once after it is staged to record the result.
 */
public class ResultWindow extends Window {
    private Sprite[] stars = new Sprite[3];
    private Sprite[] noStars = new Sprite[3];
    private int starsCount;

    private Button nextButton;
    private ShareArea shareArea;

    public ResultWindow() {
        // Three stars in a row, the middle one raised by 15.
        for (int i = 0; i < 3; i++) {
            stars[i] = Assets.gameAtlas.createSprite("window_img_star");
            noStars[i] = Assets.gameAtlas.createSprite("window_img_nostar");
            float x = getX() + getWidth() / 2f - stars[i].getWidth() / 2f + (i - 1) * (stars[i].getWidth() + 20f);
            float y = getY() + getHeight() - 170f + (i == 1 ? 15f : 0f);
            stars[i].setPosition(x, y);
            noStars[i].setPosition(x, y);
        }

        shareArea = new ShareArea();
        shareArea.setPosition(getX() + getWidth() / 2f - shareArea.getWidth() / 2f, getY() + 20f);

        nextButton = new Button("window_btn_next", Assets.gameAtlas);

        // Restart, Menu and Next in a row 15 apart, centred above the share area.
        float rowWidth = restartButton.getWidth() + menuButton.getWidth() + nextButton.getWidth() + 30f;
        float rowY = getY() + 190f;
        restartButton.setPosition(getX() + getWidth() / 2f - rowWidth / 2f, rowY);
        menuButton.setPosition(restartButton.getX() + restartButton.getWidth() + 15f, rowY);
        nextButton.setPosition(menuButton.getX() + menuButton.getWidth() + 15f, rowY);

        nextButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (GameData.mode != GameMode.BRICKS) {
                    restart();
                } else if (MapManager.getCurrentMapNumber() >= GameData.ballsCount.size()) {
                    // The last level has no next one, so it leads back to the menu.
                    SoundManager.getInstance().play("button_click");
                    ScreenManager.setScreen("MenuScreen");
                } else {
                    SoundManager.getInstance().play("button_click");
                    removeFromStage();
                    MapManager.next();
                }
            }
        });

        addSubComponent(shareArea);
        addSubComponent(restartButton);
        addSubComponent(menuButton);
        addSubComponent(nextButton);
    }

    /**
     * Records the finished run: in levels the best stars of the map, the stars gained, the next
     * level opened; in every mode the score. Saves and logs the finish.
     */
    public void updateScore() {
        starsCount = countStars();

        if (GameData.mode == GameMode.BRICKS) {
            int number = MapManager.getCurrentMapNumber();
            Integer old = GameData.user.levels.get(number);
            int oldStars = old == null ? 0 : old;
            int best = Math.max(oldStars, starsCount);
            GameData.user.levels.put(number, best);
            GameData.user.stars += best - oldStars;
            if (!GameData.user.levels.containsKey(number + 1)) {
                GameData.user.levels.put(number + 1, 0);
            }
        }
        GameData.user.score += GameData.currentScore;
        GameData.save();
        Main.logger.logLevelFinish(GameData.mode == GameMode.BRICKS ? "level_" + MapManager.getCurrentMapNumber() : TopGamePane.modeName());
    }

    @Override
    public void addSubComponentsToStage(Stage stage) {
        super.addSubComponentsToStage(stage);
        shareArea.addSubElementsToStage(stage);
    }

    @Override
    protected void removeFromStage() {
        if (getStage() != null) {
            shareArea.deleteSubElementsFromStage(getStage());
        }
        super.removeFromStage();
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);

        String title = GameData.mode == GameMode.BRICKS ?
                "Stage " + MapManager.getCurrentMapNumber() + " complete" : TopGamePane.modeName();
        drawCentered(batch, Assets.blackText, Color.BLACK, title, getY() + getHeight() - 40f);

        for (int i = 0; i < 3; i++) {
            if (i < starsCount) {
                stars[i].draw(batch);
            } else {
                noStars[i].draw(batch);
            }
        }

        drawCentered(batch, Assets.smallBlackText, Color.BLACK, "Score", getY() + getHeight() - 205f);
        drawCentered(batch, Assets.bigFnt, Color.BLACK, Integer.toString(GameData.currentScore), getY() + getHeight() - 240f);
    }

    /**
     * Stars that the score earns on the current map; a finished run earns at least one, even when
     * an explosion cleared the blocks before their lives were scored.
     */
    private int countStars() {
        if (MapManager.getCurrentMap() == null) return 1;
        return Math.max(1, MapManager.getCurrentMap().getStars(GameData.currentScore));
    }
}
