/*
 * Runs the main menu screen. A SpriteBatch draws a fixed header and footer, a scene2d Stage holds
 * a scrollable Group of 500 level tiles, and a second Stage holds the buttons, dialogs, the shop
 * and the daily reward window. The constructor builds the sprites, buttons and listeners once and
 * reads per-level ball counts from an internal text file. show() then rebuilds the UI stage, wires
 * an InputMultiplexer and grants any daily reward that is due. The screen is also an
 * InputProcessor: it turns vertical drags between footer and header into scrolling with a decaying
 * glide, which render() advances and clamps each frame, while menuState blocks scrolling or menu
 * closing when the side menu or exit dialog is open.
 */
package com.zalmemex.Screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.zalmemex.Assets;
import com.zalmemex.GameData;
import com.zalmemex.Main;
import com.zalmemex.ScreenManager;
import com.zalmemex.UI.AlertDialogNoMoreYes;
import com.zalmemex.UI.DayRewardWindow.DayRewardWindow;
import com.zalmemex.UI.MenuScreen.Button;
import com.zalmemex.UI.MenuScreen.Button100Ball;
import com.zalmemex.UI.MenuScreen.ContextMenu.ContextMenu;
import com.zalmemex.UI.MenuScreen.Level;
import com.zalmemex.UI.MenuScreen.ShopButton;
import com.zalmemex.UI.ShopScreen.ShopWindow;

import java.util.ArrayList;
import java.util.Date;

public class MenuScreen extends BaseScreen implements InputProcessor {
    /**
     * The settings button sets SIDE_MENU_OPEN, the quit button and Back set EXIT_MENU_OPEN, and
     * the dialog's negative action and left-side releases set SIDE_MENU_CLOSE. A drag scrolls the
     * levels only in SIDE_MENU_CLOSE.
     */
    public enum MenuState {
        SIDE_MENU_OPEN, SIDE_MENU_CLOSE, EXIT_MENU_OPEN
    }

    /**
     * Levels are numbered 1 to 500, while the loop index and levelList index run from 0 to 499.
     */
    private final int levelsCount = 500;
    private ArrayList<Level> levelList = new ArrayList<>();

    public MenuState menuState = MenuState.SIDE_MENU_CLOSE;

    /**
     * Last touch Y in world units, still measured from the top like the raw screen Y, so a drag
     * delta is positive when the finger moves down.
     */
    private int touchY = 0;
    /**
     * During a drag this holds the latest per-event Y delta. After release it holds the per-frame
     * glide distance, which render() shrinks by 10 units per second.
     */
    private float offset = 0;
    /**
     * Set on release from the sign of offset: false for a positive offset, in which case the glide
     * keeps lowering the group, and true for a negative one.
     */
    private boolean dirDown = false;
    /**
     * Countdown for the glide. It starts at the released speed and drops at the same rate as
     * offset, and the glide stops once it falls below zero.
     */
    private float acceleration = 0f;
    private boolean braking = false;

    private DayRewardWindow dayRewardWindow;
    private InputMultiplexer inputMultiplexer = new InputMultiplexer();


    private Sprite title;
    private Sprite top;
    private Sprite bottom;
    private Sprite gems;
    private Sprite stars;
    private Sprite whiteLineTop;
    private Sprite whiteLineBottom;
    private Button moreButton;
    private Button settingsButton;
    private Button quitButton;

    //game mode buttons
    private Button classic;
    private ContextMenu contextMenu;
    private Button shopButton;
    private Button ballButton;
    private Button100Ball button100Ball;
    private Button rewardButton;

    private Stage uiStage;

    private Group levels;

    private GlyphLayout gemsLayout;
    private GlyphLayout starsLayout;

    private AlertDialogNoMoreYes alertDialogNoMoreYes;
    public ShopWindow shopWindow;

    public MenuScreen() {
        title = Assets.menuAtlas.createSprite("mainmenu_img_title");
        top = Assets.menuAtlas.createSprite("mainmenu_img_topbg");
        bottom = Assets.menuAtlas.createSprite("mainmenu_img_bottombg");
        gems = Assets.menuAtlas.createSprite("mainmenu_img_rubybg");
        stars = Assets.menuAtlas.createSprite("mainmenu_img_starbg");


        // A vWidth by 10 strip filled with the same blue that render() clears to. Blending.None
        // makes fill write the color as given instead of mixing it.
        Pixmap pixmap = new Pixmap((int) GameData.vWidth, 10, Pixmap.Format.RGBA8888);
        pixmap.setBlending(Pixmap.Blending.None);
        pixmap.setColor(Color.rgba8888(0, 15f / 255f, 104f / 255f, 1));
        pixmap.fill();

        whiteLineTop = new Sprite(new Texture(pixmap));
        whiteLineBottom = new Sprite(new Texture(pixmap));

        // Each Texture uploads the pixel data when it is built, so the Pixmap can be released here
        // while both sprites stay usable.
        pixmap.dispose();


        // The layout stacks from both edges. The footer spans y 0 to 112 with one strip above it;
        // from the top come the 116-high title, the 99-high bar, the other strip, then the two
        // counter badges set 10 units in from the sides.
        bottom.setSize(GameData.vWidth, 112f);
        bottom.setPosition(0, 0);
        whiteLineBottom.setPosition(0, bottom.getHeight());
        title.setSize(GameData.vWidth, 116f);
        title.setPosition(0, GameData.vHeight - title.getHeight());
        top.setSize(GameData.vWidth, 99f);
        top.setPosition(0, title.getY() - top.getHeight());
        whiteLineTop.setPosition(0, top.getY() - whiteLineTop.getHeight());
        gems.setSize(115f, 35f);
        gems.setPosition(10f, whiteLineTop.getY() - gems.getHeight());
        stars.setSize(115f, 35f);
        stars.setPosition(GameData.vWidth - 10f - stars.getWidth(), whiteLineTop.getY() - stars.getHeight());

        moreButton = new Button("mainmenu_btn_more");
        settingsButton = new Button("mainmenu_btn_option");
        quitButton = new Button("mainmenu_btn_power");
        classic = new Button("mainmenu_btn_11classic");

        contextMenu = new ContextMenu();


        // Each size is set before the next button reads it, so settings lands at x 355 + 50 = 405
        // and quit at 405 + 50 + 5 = 460.
        moreButton.setPosition(335, top.getY() + 13);
        moreButton.setSize(50, 50);
        settingsButton.setPosition(355 + moreButton.getWidth(), top.getY() + 13);
        settingsButton.setSize(50, 50);
        quitButton.setPosition(settingsButton.getX() + settingsButton.getWidth() + 5, top.getY() + 13);
        quitButton.setSize(50, 50);

        settingsButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                contextMenu.open();
                // Leaving SIDE_MENU_CLOSE stops touchDragged from scrolling the levels while the
                // side menu is shown.
                menuState = MenuState.SIDE_MENU_OPEN;
            }
        });

        quitButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                alertDialogNoMoreYes.setVisible(true);
                menuState = MenuState.EXIT_MENU_OPEN;
            }
        });

        shopButton = new ShopButton();
        shopButton.setPosition(50, 10);
        shopButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                openShop();
            }
        });
        ballButton = new Button("mainmenu_btn_ball");
        ballButton.setPosition(shopButton.getX() + shopButton.getWidth() + 40, 10);
        ballButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                openShop();
                // openShop() first shows the ruby page, so this call afterwards switches the
                // freshly opened shop to the balls page.
                shopWindow.showBallsPage();
            }
        });

        button100Ball = new Button100Ball();
        button100Ball.setPosition(ballButton.getX() + ballButton.getWidth() + 40, 10);
        classic.setPosition(GameData.vWidth - 50 - classic.getWidth(), 10);

        classic.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // setScreen must run first so that getCurrentScreen returns the classic screen
                // that then receives startMap.
                ScreenManager.setScreen("ClassicModeScreen");
                ((ClassicModeScreen) ScreenManager.getCurrentScreen()).startMap(0, 1);

            }
        });

        rewardButton = new Button("reward_button");
        rewardButton.setSize(300f, 75f);
        rewardButton.setPosition(20f, top.getY() + 10f);
        rewardButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // With no connection the click does nothing. Otherwise the ad callback grants 10
                // gems, saves them and refreshes the counter text.
                if (Main.adsManager.CheckInternetConnection())
                    Main.adsManager.showRewardedVideoAd(new Runnable() {
                        @Override
                        public void run() {
                            GameData.user.gems += 10;
                            GameData.save();

                            gemsLayout.setText(Assets.smallFnt, Integer.toString(GameData.user.gems));
                        }
                    });
            }
        });

        levels = new Group();


        // rows are laid out in a snake pattern: every other row runs right to left
        boolean dir = false;


        // Worked example: dir flips to true after i = 4, so i = 5 (row 1, raw column 0) becomes
        // column 5 - 0 - 1 = 4 and i = 6 becomes column 3, continuing the snake from the right
        // edge.
        for (int i = 0; i < levelsCount; i++) {
            int x = i % 5;

            if (dir) {
                x = 5 - x - 1;
            }
            int y = i / 5;

            boolean open = false;
            int stars = 0;

            // Only levels with an entry in the user's map start open, with their stored star
            // count; the map is keyed from 1.
            if (GameData.user.levels.containsKey(i + 1)) {
                open = true;
                stars = GameData.user.levels.get(i + 1);
            }


            Level level = new Level(open, stars, i + 1);
            // Columns step by tile width plus 20 from x 10. Rows step upward by tile height plus
            // 40 from 10 above the lower strip, so row 0 sits at y 112 + 10 = 122 in group
            // coordinates.
            level.setPosition(10 + x * level.getWidth() + x * 20, whiteLineBottom.getY() + 10f + y * level.getHeight() + y * 40);

            levels.addActor(level);
            levelList.add(level);
            // distance between level = 40 || 20

            if ((i + 1) % 5 == 0) {
                dir = !dir;
            }
        }

        gemsLayout = new GlyphLayout();
        starsLayout = new GlyphLayout();

        // exit button
        alertDialogNoMoreYes = new AlertDialogNoMoreYes("Are you sure want to\nclose the game?");
        alertDialogNoMoreYes.addOnNegative(new Runnable() {
            @Override
            public void run() {
                alertDialogNoMoreYes.setVisible(false);
                // Resetting the state lets drags scroll the levels again and lets left-side
                // releases close the side menu.
                menuState = MenuState.SIDE_MENU_CLOSE;
            }
        });

        alertDialogNoMoreYes.addOnPositive(new Runnable() {
            @Override
            public void run() {
                Gdx.app.exit();
            }
        });

        // The dialog's third button and the header's more button share this runnable, so both open
        // the same link from the url opener.
        final Runnable onButtonMore = new Runnable() {
            @Override
            public void run() {
                Main.urlOpener.openUrl(Main.urlOpener.getCompLink());
            }
        };
        alertDialogNoMoreYes.addOnMoreButton(onButtonMore);

        moreButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                onButtonMore.run();
            }
        });


        shopWindow = new ShopWindow();
        // Closing the shop puts this screen and the level stage back behind uiStage, removes the
        // shop from input and refreshes the gem counter.
        shopWindow.addOnExit(new Runnable() {
            @Override
            public void run() {
                shopWindow.setVisible(false);
                inputMultiplexer.addProcessor(MenuScreen.this);
                inputMultiplexer.addProcessor(stage);
                inputMultiplexer.removeProcessor(shopWindow);

                gemsLayout.setText(Assets.smallFnt, Integer.toString(GameData.user.gems));
            }
        });

        // Each construction appends one value per line to GameData.ballsCount in file order, so
        // list index 0 belongs to the first line.
        FileHandle savedLvlFH = Gdx.files.internal("map/gamedata_savelv.txt");
        String file = savedLvlFH.readString();

        String[] levels = file.split("\r\n");

        // each line holds the ball count between the first space and the first comma
        for (String lvl : levels) {
            String data = lvl.substring(lvl.indexOf(' ') + 1, lvl.indexOf(','));
            GameData.ballsCount.add(Integer.parseInt(data));
        }
    }
    @Override
    public void show() {
        super.show();
        Main.adsManager.hideBannerAd();
        Main.adsManager.hideBannerXLAd();
        // Clearing first makes show() repeatable. Adding this before stage means drags reach the
        // scroll handler before the level tiles, and uiStage is appended later so it is consulted
        // last.
        inputMultiplexer.clear();


        inputMultiplexer.addProcessor(this);
        inputMultiplexer.addProcessor(stage);
        Gdx.input.setInputProcessor(inputMultiplexer);
        // A new UI stage is built on every show() using the base screen's viewport and batch, and
        // the persistent widgets are added to it again.
        uiStage = new Stage(viewport, batch);
        uiStage.addActor(moreButton);
        uiStage.addActor(settingsButton);
        uiStage.addActor(quitButton);
        uiStage.addActor(button100Ball);
        uiStage.addActor(shopButton);
        uiStage.addActor(classic);
        uiStage.addActor(ballButton);
        uiStage.addActor(rewardButton);
        uiStage.addActor(contextMenu);
        contextMenu.addSubElementsToStage(uiStage);


        Date time = new Date();
        // A reward is due once the stored nextDay has passed. The block grants it, advances the
        // seven-day cycle and schedules the next one.
        if (GameData.user.nextDay.getTime() <= time.getTime()) {

            dayRewardWindow = new DayRewardWindow();
            uiStage.addActor(dayRewardWindow);
            dayRewardWindow.addSubElementsToStage(uiStage);
            // A currentDay outside 1 to 7 matches no case and grants nothing, though the day still
            // advances. For example, day 7 grants 300 gems, becomes 8 and is reset to 1.
            switch (GameData.user.currentDay) {
                case 1:
                    GameData.user.traps += 1;
                    break;

                case 2:
                    GameData.user.splits += 1;
                    break;

                case 3:
                    GameData.user.gems += 100;
                    break;

                case 4:
                    GameData.user.traps += 1;
                    break;

                case 5:
                    GameData.user.gems += 200;
                    break;

                case 6:
                    GameData.user.traps += 1;
                    GameData.user.splits += 1;
                    break;

                case 7:
                    GameData.user.gems += 300;
                    break;
            }
            dayRewardWindow.check(GameData.user.currentDay);


            GameData.user.currentDay++;
            if (GameData.user.currentDay == 8) GameData.user.currentDay = 1;

            // 24 * 60 * 60 * 1000 = 86,400,000 ms, counted from now rather than from the old
            // nextDay, so a late visit moves the whole schedule later.
            GameData.user.nextDay = new Date(time.getTime() + 24 * 60 * 60 * 1000);//1d
            GameData.save();
        }


        gemsLayout.setText(Assets.smallFnt, Integer.toString(GameData.user.gems));
        starsLayout.setText(Assets.smallFnt, Integer.toString(GameData.user.stars));

        inputMultiplexer.addProcessor(uiStage);
        stage.addActor(levels);

        // The dialog and shop are added after the other widgets so they draw above them, and both
        // start hidden.
        uiStage.addActor(alertDialogNoMoreYes);
        alertDialogNoMoreYes.addSubElementsToStage(uiStage);
        alertDialogNoMoreYes.setVisible(false);

        shopWindow.setVisible(false);
        uiStage.addActor(shopWindow);
        shopWindow.addSubElementsToStage(uiStage);

        // Reopens tiles from the saved map by reading keys 1 to size in order, so it expects the
        // stored levels to be numbered from 1 without gaps.
        for (int i = 0; i < GameData.user.levels.size(); i++) {
            levelList.get(i).open(GameData.user.levels.get(i + 1));
        }
    }

    /**
     * Rewires input so the shop window is consulted before uiStage, while the scroll handler and
     * level stage get nothing. uiStage is removed and re-added only to place it behind the shop.
     */
    public void openShop() {
        shopWindow.setVisible(true);
        shopWindow.showRubyPage();
        shopWindow.toFront();
        inputMultiplexer.removeProcessor(this);
        inputMultiplexer.removeProcessor(stage);
        inputMultiplexer.removeProcessor(uiStage);
        inputMultiplexer.addProcessor(shopWindow);
        inputMultiplexer.addProcessor(uiStage);
    }

    /**
     * dayRewardWindow is only assigned in show() when a reward is due, so this needs an earlier
     * show() that granted one.
     */
    public void hideDayRewardWindow() {
        dayRewardWindow.setVisible(false);
    }

    /**
     * Draws in three layers: the level group first, then the header, footer, strips and badges
     * over it so scrolled tiles hide behind the bars, and the UI stage last.
     */
    @Override
    public void render(float delta) {
        super.render(delta);
        camera.update();
        batch.setProjectionMatrix(camera.combined);
        Gdx.gl.glClearColor(0, 15f / 255f, 104f / 255f, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        stage.act(delta);
        stage.draw();


        batch.begin();
        title.draw(batch);
        top.draw(batch);

        whiteLineTop.draw(batch);
        whiteLineBottom.draw(batch);

        bottom.draw(batch);
        gems.draw(batch);
        stars.draw(batch);
        // Counter text is centred horizontally in its badge with its baseline two text heights
        // above the badge bottom. The stars text reuses the gems badge Y, which equals the stars
        // badge Y.
        Assets.smallFnt.draw(batch, gemsLayout, gems.getX() + gems.getWidth() / 2 - gemsLayout.width / 2, gems.getY() + gemsLayout.height * 2f);
        Assets.smallFnt.draw(batch, starsLayout, stars.getX() + stars.getWidth() / 2 - starsLayout.width / 2, gems.getY() + starsLayout.height * 2f);
        batch.end();

        // Each frame the glide moves the group by offset in the release direction while offset and
        // acceleration both shrink by 10 per second. Example at delta 0.016: a release at 5 moves
        // 5, then 4.84, and so on for about 32 frames.
        if (braking) {
            offset = Math.abs(offset);
            //если вниз
            if (dirDown) {
                levels.setY(levels.getY() + offset);
            }
            //если вверх
            else {
                levels.setY(levels.getY() - offset);
            }
            offset -= 10f * delta;
            acceleration -= 10f * delta;
            if (acceleration < 0) {
                braking = false;
                acceleration = 0;
                offset = 0;
            }
        }
        // The clamp runs every frame, even mid-drag, and keeps the group between -12288 and 0. At
        // 0, which is the start position, level 1 sits just above the footer.
        if (levels.getY() > 0) {
            levels.setY(0);
        }

        if (levels.getY() < -12288) {
            levels.setY(-12288);
        }


        uiStage.act(delta);
        uiStage.draw();
    }

    @Override
    public boolean keyUp(int keycode) {
        // Back either closes the shop, rewiring input as the shop's exit action does, or opens the
        // exit dialog. Returning false leaves the key for later processors.
        if (keycode == Input.Keys.BACK) {
            if (shopWindow.isVisible()) {
                shopWindow.setVisible(false);

                inputMultiplexer.addProcessor(this);
                inputMultiplexer.addProcessor(stage);
                inputMultiplexer.removeProcessor(shopWindow);

                gemsLayout.setText(Assets.smallFnt, Integer.toString(GameData.user.gems));
            } else {
                // Back closes the shop when it is open, and otherwise shows the quit dialog.
                alertDialogNoMoreYes.setVisible(true);
                menuState = MenuState.EXIT_MENU_OPEN;
            }
        }
        return false;
    }

    @Override
    public boolean keyDown(int keycode) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        System.out.println(screenY);
        // screenY is scaled to world units by vHeight / sourceHeight but stays top-down; vHeight -
        // screenY below flips it to the y-up world for the band test.
        screenY = (int) (GameData.vHeight / GameData.sourceHeight * screenY);
        System.out.println(screenY);
        // A press inside the band between the footer top and the upper strip starts a drag and
        // cancels any glide. Returning false still lets the stages see the press.
        if (GameData.vHeight - screenY > bottom.getY() + bottom.getHeight() && GameData.vHeight - screenY < whiteLineTop.getY()) {
            touchY = screenY;
            braking = false;
            offset = 0;
        }
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {

        // screenX is scaled to world units and compared against two thirds of vWidth. Any release
        // in that part closes the side menu, unless the exit dialog is open.
        if (GameData.vWidth / GameData.sourceWidth * screenX < (GameData.vWidth * 2) / 3 && menuState != MenuState.EXIT_MENU_OPEN) {
            contextMenu.close();
            menuState = MenuState.SIDE_MENU_CLOSE;
        }

        screenY = (int) (GameData.vHeight / GameData.sourceHeight * screenY);

        // A release in the band with a nonzero last delta starts a glide at that delta's size. A
        // drag whose last event did not move leaves offset at 0 and stops dead.
        if (GameData.vHeight - screenY > bottom.getY() + bottom.getHeight() && GameData.vHeight - screenY < whiteLineTop.getY()) {
            if (offset != 0) {
                braking = true;
                acceleration = Math.abs(offset);
                if (offset > 0) dirDown = false;
                else dirDown = true;
            }
        }
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {

        System.out.println(screenY);
        screenY = (int) (GameData.vHeight / GameData.sourceHeight * screenY);
        System.out.println(screenY);

        // Example: a previous Y of 300 and a new Y of 310 give an offset of 10, so the group drops
        // by 10. Scrolling happens only in the band and only while no menu or dialog is open.
        if (GameData.vHeight - screenY > bottom.getY() + bottom.getHeight() && GameData.vHeight - screenY < whiteLineTop.getY() && menuState == MenuState.SIDE_MENU_CLOSE) {
            offset = screenY - touchY;
            levels.setY(levels.getY() - offset);
            touchY = screenY;

        }
        // Returning true stops the multiplexer, so with show()'s ordering the stages after this
        // processor never receive drag events.
        return true;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }
}
