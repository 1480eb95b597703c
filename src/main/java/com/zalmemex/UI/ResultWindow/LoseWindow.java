package com.zalmemex.UI.ResultWindow;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.zalmemex.Assets;
import com.zalmemex.GameData;
import com.zalmemex.GameMode;
import com.zalmemex.GameState;
import com.zalmemex.Main;
import com.zalmemex.MapManager;
import com.zalmemex.SoundManager;
import com.zalmemex.UI.MenuScreen.Button;
import com.zalmemex.UI.Window;

/**
 * Window shown on a loss: title, score (and the record in classic), Restart and Menu. Outside
 * classic it also offers to clear the three lowest rows for GameData.currentPriceForDeleting gems
 * and play on; the price doubles on every purchase until GameData.reset().
 */
public class LoseWindow extends Window {
    private Button deleteButton;
    private Sprite gem;

    private GlyphLayout priceLayout = new GlyphLayout();

    public LoseWindow() {
        // Restart and Menu side by side, 20 apart, near the bottom of the panel.
        float rowWidth = restartButton.getWidth() + menuButton.getWidth() + 20f;
        restartButton.setPosition(getX() + getWidth() / 2f - rowWidth / 2f, getY() + 40f);
        menuButton.setPosition(restartButton.getX() + restartButton.getWidth() + 20f, getY() + 40f);

        if (GameData.mode != GameMode.CLASSIC) {
            gem = Assets.gameAtlas.createSprite("gem");
            gem.setSize(30f, 30f);

            deleteButton = new Button("window_btn_delete", Assets.gameAtlas);
            deleteButton.setPosition(getX() + getWidth() / 2f - deleteButton.getWidth() / 2f,
                    restartButton.getY() + restartButton.getHeight() + 90f);

            deleteButton.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
                    clearRows();
                }
            });

            addSubComponent(deleteButton);
        }

        addSubComponent(restartButton);
        addSubComponent(menuButton);
    }

    /**
     * Spends the price in gems to clear the three lowest rows and resume the game. Refused,
     * changing nothing, when the user has too few gems.
     */
    private void clearRows() {
        int price = GameData.currentPriceForDeleting;
        if (GameData.user.gems < price) return;

        SoundManager.getInstance().play("laser");
        GameData.user.gems -= price;
        Main.logger.logDiamondSpending(price);
        MapManager.getCurrentMap().deleteLowestRows(3);
        GameData.currentPriceForDeleting *= 2;
        GameData.save();

        removeFromStage();
        GameData.gameState = GameState.PAUSE;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);

        boolean classic = GameData.mode == GameMode.CLASSIC;
        float top = getY() + getHeight();

        drawCentered(batch, Assets.blackText, Color.BLACK, classic ? "Game over" : "You lose", top - 40f);
        drawCentered(batch, Assets.smallBlackText, Color.BLACK, "Score", top - 140f);
        drawCentered(batch, Assets.bigFnt, Color.BLACK, Integer.toString(GameData.currentScore), top - 175f);

        if (classic) {
            drawCentered(batch, Assets.blackText, Color.BLACK, "Record: " + GameData.user.classicRecord, top - 250f);
        } else {
            // The price and the gem icon, centred together just above the clear button. blackText
            // is always black.
            priceLayout.setText(Assets.blackText, Integer.toString(GameData.currentPriceForDeleting));
            float width = priceLayout.width + 8f + gem.getWidth();
            float x = getX() + getWidth() / 2f - width / 2f;
            float y = deleteButton.getY() + deleteButton.getHeight() + 15f;
            Assets.blackText.draw(batch, priceLayout, x, y + gem.getHeight() / 2f + priceLayout.height / 2f);
            gem.setPosition(x + priceLayout.width + 8f, y);
            gem.draw(batch);
        }
    }
}
