package com.zalmemex.UI.MenuScreen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.zalmemex.Assets;
import com.zalmemex.GameData;
import com.zalmemex.GameMode;
import com.zalmemex.ScreenManager;
import com.zalmemex.Screens.MenuScreen;
import com.zalmemex.SoundManager;

/**
 * One tile of the menu's level list. An open tile shows its number and up to three stars, and a
 * click on it plays the level; a locked tile shows a lock and ignores clicks. The tiles sit in the
 * Group that MenuScreen scrolls, so everything here is in the group's coordinates.
 */
public class Level extends Actor {
    private static final float SIZE = 88f;
    private static final float STAR_SIZE = 22f;
    private static final float STAR_GAP = 2f;

    // The list is seen only between the bottom bar with its 10 px line (112 + 10) and the header
    // with its line (title 116 + top 99 + 10), the same bounds MenuScreen scrolls in. Outside them
    // a tile is covered by the bars, and must not take the touch from the buttons drawn there.
    private static final float VISIBLE_BOTTOM = 112f + 10f;
    private static final float VISIBLE_TOP_MARGIN = 116f + 99f + 10f;

    private final int number;
    private boolean open;
    private int stars;

    private Sprite openSprite;
    private Sprite lockedSprite;
    private Sprite star;
    private Sprite noStar;
    private GlyphLayout numberLayout;

    private final Vector2 tmp = new Vector2();

    /**
     * Y of the scrolled group when the touch went down, and whether the group has moved since.
     * A release after a drag is not a click.
     */
    private float groupYOnTouch;
    private boolean groupMoved;

    private ClickListener clickListener;

    public Level(boolean open, int stars, int number) {
        this.open = open;
        this.stars = stars;
        this.number = number;

        openSprite = Assets.menuAtlas.createSprite("level_img_open");
        lockedSprite = Assets.menuAtlas.createSprite("level_img_locked");
        star = Assets.menuAtlas.createSprite("level_img_star");
        noStar = Assets.menuAtlas.createSprite("level_img_nostar");
        star.setSize(STAR_SIZE, STAR_SIZE);
        noStar.setSize(STAR_SIZE, STAR_SIZE);

        numberLayout = new GlyphLayout();
        numberLayout.setText(Assets.bigFnt, Integer.toString(number));

        // MenuScreen lays the tiles out with getWidth/getHeight right after construction.
        setSize(SIZE, SIZE);

        clickListener = new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                groupYOnTouch = getGroupY();
                groupMoved = false;
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // MenuScreen eats the drag events but not the release, so a drag that ends over
                // the tile would otherwise count as a click.
                if (groupMoved || getGroupY() != groupYOnTouch) return;
                if (!Level.this.open) return;

                GameData.mode = GameMode.BRICKS;
                SoundManager.getInstance().play("button_click");
                ScreenManager.openMap(Level.this.number);
            }
        };
        addListener(clickListener);
    }

    /**
     * Opens the tile with the given star count (0 to 3).
     */
    public void open(int stars) {
        open = true;
        this.stars = stars;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // MenuScreen clamps the group back after a drag past either end, so the group's Y can be
        // the same again at release. A move seen while pressed still cancels the click.
        if (clickListener.isPressed() && getGroupY() != groupYOnTouch)
            groupMoved = true;
    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        Actor hit = super.hit(x, y, touchable);
        if (hit == null) return null;

        // The level stage gets the touch before the menu's UI stage, so a tile that took it here
        // would keep it from the buttons, the side menu and the dialogs drawn over the list.
        localToStageCoordinates(tmp.set(x, y));
        if (tmp.y < VISIBLE_BOTTOM || tmp.y > GameData.vHeight - VISIBLE_TOP_MARGIN) return null;
        if (!isMenuFree()) return null;
        // MenuScreen frees the list on any release in its left two thirds, also over a dialog, so
        // the tile also gives way wherever an actor of another stage (the UI stage) is hit.
        if (Gdx.input.getInputProcessor() instanceof InputMultiplexer)
            for (InputProcessor processor : ((InputMultiplexer) Gdx.input.getInputProcessor()).getProcessors())
                if (processor instanceof Stage && processor != getStage() && ((Stage) processor).hit(tmp.x, tmp.y, true) != null)
                    return null;

        return hit;
    }

    @Override
    protected void positionChanged() {
        openSprite.setPosition(getX(), getY());
        lockedSprite.setPosition(getX(), getY());
    }

    @Override
    protected void sizeChanged() {
        openSprite.setSize(getWidth(), getHeight());
        lockedSprite.setSize(getWidth(), getHeight());
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        float alpha = parentAlpha * getColor().a;
        if (!open) {
            lockedSprite.draw(batch, alpha);
            return;
        }

        openSprite.draw(batch, alpha);

        // Three stars in a row along the bottom, the earned ones first.
        float rowWidth = 3 * STAR_SIZE + 2 * STAR_GAP;
        float starX = getX() + getWidth() / 2 - rowWidth / 2;
        float starY = getY() + 8f;
        int earned = Math.max(0, Math.min(3, stars));
        for (int i = 0; i < 3; i++) {
            Sprite sprite = i < earned ? star : noStar;
            sprite.setPosition(starX + i * (STAR_SIZE + STAR_GAP), starY);
            sprite.draw(batch, alpha);
        }

        // The number is centred in the part of the tile above the stars.
        float areaBottom = starY + STAR_SIZE;
        float centreY = areaBottom + (getY() + getHeight() - areaBottom) / 2;
        Assets.bigFnt.draw(batch, numberLayout, getX() + getWidth() / 2 - numberLayout.width / 2, centreY + numberLayout.height / 2);
    }

    private float getGroupY() {
        return getParent() == null ? 0f : getParent().getY();
    }

    /**
     * False while the side menu or the quit dialog is open over the list.
     */
    private boolean isMenuFree() {
        if (!(ScreenManager.getCurrentScreen() instanceof MenuScreen)) return true;
        return ((MenuScreen) ScreenManager.getCurrentScreen()).menuState == MenuScreen.MenuState.SIDE_MENU_CLOSE;
    }
}
