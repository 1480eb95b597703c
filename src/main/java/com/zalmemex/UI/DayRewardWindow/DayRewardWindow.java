package com.zalmemex.UI.DayRewardWindow;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.zalmemex.Assets;
import com.zalmemex.GameData;
import com.zalmemex.ScreenManager;
import com.zalmemex.Screens.MenuScreen;
import com.zalmemex.UI.MenuScreen.Button;

/**
 * Centred panel listing the seven daily rewards that MenuScreen grants, with a tick on each day
 * up to today. The OK button is a separate stage actor, staged through addSubElementsToStage, so
 * visibility is forwarded to it by hand.
 */
public class DayRewardWindow extends Actor {
    private static final int DAYS = 7;
    private static final float CELL_WIDTH = 110f;
    private static final float CELL_HEIGHT = 90f;
    private static final float CELL_GAP = 8f;

    // What MenuScreen.show() adds on each day of the cycle, in the same order.
    private static final String[] REWARDS = {"1 trap", "1 split", "100 gems", "1 trap", "200 gems",
            "1 trap\n1 split", "300 gems"};

    private Sprite background;
    private Sprite[] cells = new Sprite[DAYS];
    private Sprite[] checks = new Sprite[DAYS];

    private GlyphLayout title;
    private GlyphLayout[] dayLayouts = new GlyphLayout[DAYS];
    private GlyphLayout[] rewardLayouts = new GlyphLayout[DAYS];

    private Button okButton;

    private int checkedDays = 0;

    public DayRewardWindow() {
        // It sets no menuState: a window left open when the menu is left is not on the next
        // showing, and would leave the list held. The level tiles give way under it by themselves.
        background = Assets.menuAtlas.createSprite("dayreward_img_bg");
        background.setSize(480f, 420f);

        title = new GlyphLayout();
        title.setText(Assets.blackText, "Daily reward");

        for (int i = 0; i < DAYS; i++) {
            cells[i] = Assets.menuAtlas.createSprite("dayreward_img_day");
            cells[i].setSize(CELL_WIDTH, CELL_HEIGHT);
            checks[i] = Assets.menuAtlas.createSprite("dayreward_img_check");
            checks[i].setSize(34f, 34f);

            dayLayouts[i] = new GlyphLayout();
            dayLayouts[i].setText(Assets.smallBlackText, "Day " + (i + 1));
            // Centred on the cell's width, one line per reward.
            rewardLayouts[i] = new GlyphLayout();
            rewardLayouts[i].setText(Assets.smallBlackText, REWARDS[i], Assets.smallBlackText.getColor(), CELL_WIDTH - 8f, Align.center, true);
        }

        okButton = new Button("dayreward_btn_ok");
        okButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                ((MenuScreen) ScreenManager.getScreen("MenuScreen")).hideDayRewardWindow();
            }
        });

        setSize(background.getWidth(), background.getHeight());
        setPosition(GameData.vWidth / 2 - getWidth() / 2, GameData.vHeight / 2 - getHeight() / 2);
        // setPosition lays out only when the position changes, so this covers a window at (0, 0).
        layout();
    }

    /**
     * Ticks days 1 to day.
     */
    public void check(int day) {
        checkedDays = Math.max(0, Math.min(DAYS, day));
    }

    /**
     * The button goes after the window, so it draws over the panel.
     */
    public void addSubElementsToStage(Stage stage) {
        stage.addActor(okButton);
    }

    @Override
    public void setVisible(boolean visible) {
        super.setVisible(visible);
        okButton.setVisible(visible);
    }

    @Override
    protected void positionChanged() {
        layout();
    }

    /**
     * Lays out the panel from its bottom up: OK button, the row of three days (5 to 7), the row
     * of four (1 to 4); the title is placed in draw.
     */
    private void layout() {
        background.setPosition(getX(), getY());

        okButton.setPosition(getX() + getWidth() / 2 - okButton.getWidth() / 2, getY() + 30f);

        float topRowY = getY() + 215f;
        float bottomRowY = getY() + 115f;
        for (int i = 0; i < DAYS; i++) {
            int inRow = i < 4 ? 4 : 3;
            int column = i < 4 ? i : i - 4;
            float rowWidth = inRow * CELL_WIDTH + (inRow - 1) * CELL_GAP;
            float x = getX() + getWidth() / 2 - rowWidth / 2 + column * (CELL_WIDTH + CELL_GAP);
            float y = i < 4 ? topRowY : bottomRowY;
            cells[i].setPosition(x, y);
            // The tick sits in the cell's top right corner, clear of the day label on the left.
            checks[i].setPosition(x + CELL_WIDTH - checks[i].getWidth() - 4f, y + CELL_HEIGHT - checks[i].getHeight() - 4f);
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        background.draw(batch);

        // The title is centred in the band above the top row.
        float bandBottom = cells[0].getY() + CELL_HEIGHT;
        float bandCentre = bandBottom + (getY() + getHeight() - bandBottom) / 2;
        Assets.blackText.draw(batch, title, getX() + getWidth() / 2 - title.width / 2, bandCentre + title.height / 2);

        for (int i = 0; i < DAYS; i++) {
            Sprite cell = cells[i];
            cell.draw(batch);
            Assets.smallBlackText.draw(batch, dayLayouts[i], cell.getX() + 8f, cell.getY() + CELL_HEIGHT - 8f);
            // The reward is centred in the cell below the day label.
            float rewardCentre = cell.getY() + 35f;
            Assets.smallBlackText.draw(batch, rewardLayouts[i], cell.getX() + 4f, rewardCentre + rewardLayouts[i].height / 2);
            if (i < checkedDays) checks[i].draw(batch);
        }
    }
}
