package com.zalmemex.UI.GameScreen;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.zalmemex.Assets;
import com.zalmemex.GameData;
import com.zalmemex.GameMode;
import com.zalmemex.MapManager;
import com.zalmemex.Objects.Map;

/**
 * Top bar of the game screens: the level or mode name, the score and, in levels and 100 Balls, a
 * star bar filling towards the three-star score. The theme and pause buttons are separate actors
 * placed at its lower right (x 400 and 468, 50 x 50, 20 above its bottom), which this bar keeps
 * free.
 */
public class TopGamePane extends Actor {
    private Sprite darkBackground;
    private Sprite lightBackground;
    private Sprite background;

    private TextureRegion starBar;
    private TextureRegion starBarFill;
    private TextureRegion starBarPart = new TextureRegion();
    private TextureRegion star;

    /**
     * The scores needed for one, two and three stars on the current map.
     */
    private int[] starScores = new int[3];

    private Color textColor = new Color(Color.WHITE);
    private Color oldColor = new Color();
    private Color oldBatchColor = new Color();
    private GlyphLayout layout = new GlyphLayout();

    public TopGamePane(float height) {
        darkBackground = Assets.gameAtlas.createSprite("game_img_topbg_dark");
        lightBackground = Assets.gameAtlas.createSprite("game_img_topbg_light");
        starBar = Assets.gameAtlas.findRegion("game_img_starbar");
        starBarFill = Assets.gameAtlas.findRegion("game_img_starbar_fill");
        star = Assets.gameAtlas.findRegion("game_img_star");

        setSize(GameData.vWidth, height);
        enableTheme(GameData.currentTheme);
    }

    /**
     * Reads the star scores of the current map for the star bar; no map or a map without stars
     * hides the bar. The game screen calls it whenever it loads a map.
     */
    public void progressBarInit() {
        Map barMap = MapManager.getCurrentMap();
        for (int i = 0; i < 3; i++) {
            starScores[i] = barMap == null ? 0 : barMap.getStarScore(i + 1);
        }
    }

    /**
     * 1 is the dark theme (white text), 0 the light one (black text).
     */
    public void enableTheme(int theme) {
        background = theme == 1 ? darkBackground : lightBackground;
        textColor.set(theme == 1 ? Color.WHITE : Color.BLACK);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        background.setBounds(getX(), getY(), getWidth(), getHeight());
        background.draw(batch, parentAlpha);

        float top = getY() + getHeight();

        drawText(batch, Assets.textFnt, modeName(), getX() + 20f, top - 20f, false);

        // Score in the middle of the bar.
        drawText(batch, Assets.bigFnt, Integer.toString(GameData.currentScore), getX() + getWidth() / 2f, top - 60f, true);

        if (GameData.mode == GameMode.CLASSIC) {
            drawText(batch, Assets.smallFnt, "Best: " + GameData.user.classicRecord, getX() + 20f, getY() + 55f, false);
        } else {
            drawStarBar(batch, getX() + 15f, getY() + 37f);
        }
    }

    /**
     * The bar fills in proportion to score / three-star score; a star marks each star's score.
     * Marks not reached yet are drawn faded. Nothing is drawn without star scores.
     */
    private void drawStarBar(Batch batch, float x, float y) {
        int maxScore = starScores[2];
        if (maxScore == 0) return;

        batch.draw(starBar, x, y, starBar.getRegionWidth(), starBar.getRegionHeight());

        float fraction = Math.min(1f, (float) GameData.currentScore / maxScore);
        int fillWidth = (int) (starBarFill.getRegionWidth() * fraction);
        if (fillWidth > 0) {
            starBarPart.setRegion(starBarFill, 0, 0, fillWidth, starBarFill.getRegionHeight());
            batch.draw(starBarPart, x, y, fillWidth, starBarFill.getRegionHeight());
        }

        oldBatchColor.set(batch.getColor());
        for (int i = 0; i < 3; i++) {
            float starX = x + starBar.getRegionWidth() * Math.min(1f, (float) starScores[i] / maxScore) - star.getRegionWidth() / 2f;
            float starY = y + starBar.getRegionHeight() / 2f - star.getRegionHeight() / 2f;
            batch.setColor(oldBatchColor.r, oldBatchColor.g, oldBatchColor.b,
                    oldBatchColor.a * (GameData.currentScore >= starScores[i] ? 1f : 0.4f));
            batch.draw(star, starX, starY, star.getRegionWidth(), star.getRegionHeight());
        }
        batch.setColor(oldBatchColor);
    }

    /**
     * The name of the current run: the mode's, or "Stage N" in levels.
     */
    public static String modeName() {
        if (GameData.mode == GameMode.CLASSIC) return "Classic";
        if (GameData.mode == GameMode.BALLS100) return "100 Balls";
        return "Stage " + MapManager.getCurrentMapNumber();
    }

    /**
     * Draws text in the theme's colour and restores the font's colour. y is the top of the text.
     */
    private void drawText(Batch batch, BitmapFont font, String text, float x, float y, boolean centered) {
        oldColor.set(font.getColor());
        font.setColor(textColor);
        layout.setText(font, text);
        font.draw(batch, layout, centered ? x - layout.width / 2f : x, y);
        font.setColor(oldColor);
    }
}
