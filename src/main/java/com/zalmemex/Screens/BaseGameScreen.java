/*
 * Runs the shared part of a level in which a row of balls is aimed and launched into a walled
 * field. The constructor lays out the panes and buttons, builds four static Box2D walls, and wires
 * the pause, menu-dialog, shop and timer callbacks. Each show() and startMap() rebuilds the ball
 * list at the start point and cancels both timers. render() draws the dotted aim line, steps the
 * stage and lets the subclass decide when a turn restarts. Phases are coordinated through the
 * static GameData.gameState: GAME_MENU freezes play, and savedState holds the state to restore
 * when the pause menu or shop closes.
 */
package com.zalmemex.Screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.RayCastCallback;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Timer;
import com.zalmemex.Assets;
import com.zalmemex.Effects.Explosion;
import com.zalmemex.GameData;
import com.zalmemex.GameMode;
import com.zalmemex.GameState;
import com.zalmemex.Main;
import com.zalmemex.MapManager;
import com.zalmemex.Objects.Ball;
import com.zalmemex.Objects.Blocks.Block;
import com.zalmemex.ScreenManager;
import com.zalmemex.SoundManager;
import com.zalmemex.UI.AlertDialogNoYes;
import com.zalmemex.UI.GameScreen.BallChangeButton;
import com.zalmemex.UI.GameScreen.BallReturnButton;
import com.zalmemex.UI.GameScreen.BottomGamePane;
import com.zalmemex.UI.GameScreen.GameMenu;
import com.zalmemex.UI.GameScreen.PauseButton;
import com.zalmemex.UI.GameScreen.SpeedBoost;
import com.zalmemex.UI.GameScreen.SplitBonusButtonButton;
import com.zalmemex.UI.GameScreen.SwitchModeButton;
import com.zalmemex.UI.GameScreen.TopGamePane;
import com.zalmemex.UI.GameScreen.TrapBonusButtonButton;
import com.zalmemex.UI.ResultWindow.ResultWindow;
import com.zalmemex.UI.ShopScreen.ShopWindow;
import com.zalmemex.UI.Window;

import java.util.ArrayList;

public abstract class BaseGameScreen extends BaseScreen {
    public ArrayList<Ball> balls = new ArrayList<>();

    protected BallChangeButton ballChangeButton;
    /**
     * State in effect before the pause menu or shop opened; setPause(false) and closeShop() write
     * it back into GameData.gameState.
     */
    private GameState savedState;

    //Bonuses
    protected int speedBoostsCount = 0;

    //Test draw circles line
    //Move
    protected Vector2 direction = new Vector2();
    /**
     * Draws the aim dots; drawCirclesLine() and the ray-cast callback both add circles to it
     * inside one begin/end pair.
     */
    protected ShapeRenderer sr = new ShapeRenderer();
    /**
     * Next dot position of the aim line; drawCirclesLine() walks it out of the field each frame
     * and then resets it to the first ball's centre.
     */
    protected float startX = 0;
    protected float startY = 0;
    protected float whiteCircleRadius = 3f;
    /**
     * Gap between consecutive aim dots; because direction is normalised before use, each step
     * moves exactly this far.
     */
    protected float distanceBetween = 20f;


    public int totalBallsCount = 50;
    /**
     * Balls launched so far this turn, which is also the index of the next ball sendBallsTimer
     * starts.
     */
    protected int currentBallsCount = 0;
    /**
     * render() shows balls.size() minus this beside the start point until every ball is in play.
     */
    public int ballsInPlay = 0;

    public ArrayList<Block> orderToDelete = new ArrayList<>();

    /**
     * Zero-gravity Box2D world holding the four static walls that the aim ray is cast against.
     */
    protected World world = new World(new Vector2(0, 0), true);

    protected TopGamePane topGamePane = new TopGamePane(166);
    protected BallReturnButton ballReturnButton;
    protected SplitBonusButtonButton splitBonusButton;
    protected TrapBonusButtonButton trapBonusButton;
    protected BottomGamePane bottomGamePane;
    protected SwitchModeButton switchModeButton;
    protected PauseButton pauseButton;
    protected SpeedBoost speedBoost;
    protected Explosion explosion;
    protected InputMultiplexer inputMultiplexer;
    public GameMenu gameMenu;
    protected RayCastCallback callback;

    protected AlertDialogNoYes alertDialogNoYes;

    public Window resultWindow;

    public ShopWindow shopWindow;

    protected Timer.Task sendBallsTimer;
    protected Timer.Task speedBoostTimer;

    /**
     * When true, render() skips the remaining-balls label; showShop() sets it and closeShop()
     * clears it.
     */
    protected boolean topBarHidden;

    public BaseGameScreen() {
        topGamePane.setX(0f);
        topGamePane.setY(GameData.vHeight - topGamePane.getHeight());

        ballReturnButton = new BallReturnButton();
        ballReturnButton.setVisible(false);

        splitBonusButton = new SplitBonusButtonButton(GameData.vWidth - 224f);

        trapBonusButton = new TrapBonusButtonButton(63f);

        bottomGamePane = new BottomGamePane(104f);
        bottomGamePane.setX(0f);
        bottomGamePane.setY(0f);

        // Playable area: full width, from the top of the bottom pane up to the bottom of the top
        // pane.
        GameData.gameFieldBounds = new Rectangle(0, bottomGamePane.getHeight(), GameData.vWidth,
                                                 GameData.vHeight - topGamePane.getHeight() - bottomGamePane.getHeight());

        switchModeButton = new SwitchModeButton();
        // These three buttons sit 20 units above the field's top edge, in a row 68 units apart.
        switchModeButton.setPosition(400f, GameData.gameFieldBounds.y + GameData.gameFieldBounds.height + 20f);
        pauseButton = new PauseButton();
        pauseButton.setPosition(468f, switchModeButton.getY());
        ballChangeButton = new BallChangeButton();
        ballChangeButton.setPosition(332f, switchModeButton.getY());

        speedBoost = new SpeedBoost();

        explosion = new Explosion();
        explosion.stop();

        inputMultiplexer = new InputMultiplexer();

        // Each wall body is tagged with its name as user data, which the ray-cast callback reads
        // to decide how to mirror the aim line.
        createBox("left", 0, bottomGamePane.getHeight(), 1, GameData.vHeight - topGamePane.getHeight() - bottomGamePane.getHeight());
        createBox("right", GameData.vWidth, bottomGamePane.getHeight(), 1, GameData.vHeight - topGamePane.getHeight() - bottomGamePane.getHeight());
        createBox("top", 0, GameData.vHeight - topGamePane.getHeight(),  GameData.vHeight, 1 );
        createBox("bottom", 0, bottomGamePane.getHeight(), GameData.vHeight, 1 );

        gameMenu = new GameMenu();

        callback = new RayCastCallback() {
            @Override
            public float reportRayFixture (Fixture fixture, Vector2 point, Vector2 normal,
                                           float fraction) {

                String userData = (String) fixture.getBody().getUserData();
                float x = 0f;
                float y = point.y;
                boolean isNorm = false;

                // Side walls mirror the horizontal component: x starts on the wall and each step
                // subtracts direction.x while y keeps advancing. With direction (0.6, 0.8) and a
                // right-wall hit at y = 500, the first dot lands at (vWidth - 12, 516). Other
                // walls start x at 0; on the left wall direction.x is negative, so subtracting it
                // moves right.
                if (userData.equals("right")) {
                    x = GameData.vWidth;
                }

                // The top wall mirrors the vertical component instead: x keeps advancing from the
                // hit point while y steps back down from the field's top edge.
                if (userData.equals("top")) {
                    isNorm = true;
                    y = GameData.vHeight - topGamePane.getHeight();
                    x = point.x;
                }

                // Continue the aim line after it hits a wall
                for (int i = 0; i < 10; i++) {
                    if (!isNorm) {
                        x -= direction.x * distanceBetween;
                    } else {
                        x += direction.x * distanceBetween;
                    }
                    if (isNorm)  {
                        y -= direction.y * distanceBetween;
                    } else {
                        y += direction.y * distanceBetween;
                    }

                    // These circles join the filled batch that drawCirclesLine() opened, because
                    // rayCast runs before sr.end().
                    sr.circle(x, y, whiteCircleRadius);
                }
                // Returning 0 ends the ray cast after the first fixture Box2D reports, so only one
                // ten-dot continuation is drawn.
                return 0;
            }
        };

        sr.setColor(Color.WHITE);

        alertDialogNoYes = new AlertDialogNoYes("Do you want to go to menu?");
        alertDialogNoYes.addOnNegative(new Runnable() {
            @Override
            public void run() {
                alertDialogNoYes.setVisible(false);
            }
        });

        alertDialogNoYes.addOnPositive(new Runnable() {
            @Override
            public void run() {
                alertDialogNoYes.setVisible(false);
                // With a connection, the switch to the menu waits until the interstitial ad
                // finishes; otherwise it happens at once.
                if (Main.adsManager.CheckInternetConnection()) {
                    Main.adsManager.hideBannerXLAd();
                    Main.adsManager.showInterstitialAd(new Runnable() {
                        @Override
                        public void run() {
                            ScreenManager.setScreen("MenuScreen");
                        }
                    });
                } else {
                    ScreenManager.setScreen("MenuScreen");
                }
            }
        });

        alertDialogNoYes.setVisible(false);

        pauseButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);

                // Ignoring clicks while in GAME_MENU keeps savedState from being overwritten with
                // GAME_MENU, which would leave the game stuck in the menu on resume.
                if (GameData.gameState == GameState.PREVIEW || GameData.gameState == GameState.GAME_MENU) return;

                // Swaps the small banner for the large one while the pause menu is shown.
                Main.adsManager.hideBannerAd();
                Main.adsManager.showBannerXLAd();

                SoundManager.getInstance().play("button_click");
                setPause(true);
            }
        });

        progressBarInit();

        shopWindow = new ShopWindow();
        shopWindow.addOnExit(new Runnable() {
            @Override
            public void run() {
                closeShop();
            }
        });

        sendBallsTimer = new Timer.Task() {
            @Override
            public void run() {
                // Each run launches one ball along the current aim direction; once all
                // totalBallsCount are out, the next run sets PLAY and later runs do nothing. With
                // 50 balls, the 51st run switches to PLAY.
                if (GameData.gameState == GameState.READY) {
                    System.out.println(currentBallsCount + " " + totalBallsCount);
                    if (currentBallsCount < totalBallsCount) {
                        balls.get(currentBallsCount).setDirection(direction);
                        balls.get(currentBallsCount).start();
                        currentBallsCount++;
                        ballsInPlay++;
                    } else {
                        GameData.gameState = GameState.PLAY;
                    }
                }
            }
        };

        speedBoostTimer = new Timer.Task() {
            @Override
            public void run() {
                // Each run doubles the shared speed while a turn is in progress, so 1 becomes 2,
                // then 4, and blinks the boost indicator.
                if (GameData.gameState == GameState.READY || GameData.gameState == GameState.PLAY) {
                    GameData.speed *= 2;
                    speedBoost.blink();
                }
            }
        };
    }

    @Override
    public void show() {
        // super.show() replaces the stage, so every actor and ball must be added after this call.
        super.show();

        Main.adsManager.showBannerAd();

        // Every ball starts stopped, stacked at one point near the horizontal centre on top of the
        // bottom pane.
        for (int i = 0; i < totalBallsCount; i++) {
            createBall(GameData.vWidth / 2f - 8f);
        }
        startX = GameData.vWidth / 2f - 8f;
        startY = bottomGamePane.getHeight();
        GameData.newStartPosition = new Vector2(startX, startY);

        stage.addActor(topGamePane);
        stage.addActor(switchModeButton);
        stage.addActor(pauseButton);
        stage.addActor(ballChangeButton);
        stage.addActor(bottomGamePane);
        stage.addActor(ballReturnButton);
        stage.addActor(splitBonusButton);
        stage.addActor(trapBonusButton);
        stage.addActor(speedBoost);
        stage.addActor(explosion);

        stage.addActor(gameMenu);
        gameMenu.addSubElementsToStage(stage);
        gameMenu.setVisible(false);

        stage.addActor(alertDialogNoYes);
        alertDialogNoYes.addSubElementsToStage(stage);

        shopWindow.setVisible(false);
        stage.addActor(shopWindow);
        shopWindow.addSubElementsToStage(stage);

        // Clearing first drops any shop processor left from an earlier showing, leaving the stage
        // as the sole input processor.
        inputMultiplexer.clear();
        inputMultiplexer.addProcessor(stage);

        Gdx.input.setInputProcessor(inputMultiplexer);

        enableTheme(GameData.currentTheme);

        GameData.reset();

        // Cancelling both timers stops tasks scheduled during an earlier run from firing into the
        // new one.
        if (speedBoostTimer != null) speedBoostTimer.cancel();
        if (sendBallsTimer != null) sendBallsTimer.cancel();
    }

    public void showExplosion() {
        explosion.start();
        MapManager.getCurrentMap().explosion();

        // Outside CLASSIC mode, an explosion that wins the map ends play at once by freezing every
        // ball.
        if (GameData.mode != GameMode.CLASSIC && MapManager.getCurrentMap().isWin()) {
            GameData.gameState = GameState.WIN_WITH_EXPLOSION;
            for (Ball ball : balls) {
                ball.setStop(true);
            }
        }
    }

    public void showAlertDialog() {
        alertDialogNoYes.setVisible(true);
    }

    public void reset() {
        // Map numbers are 1-based, so map 1 reads ballsCount index 0; stage.clear() then removes
        // every actor, balls and UI alike.
        totalBallsCount = GameData.ballsCount.get(MapManager.getCurrentMapNumber() - 1);
        currentBallsCount = 0;
        ballsInPlay = 0;
        balls.clear();
        stage.clear();
    }

    public void reset(int mapNumber) {
        totalBallsCount = GameData.ballsCount.get(mapNumber - 1);
        currentBallsCount = 0;
        ballsInPlay = 0;
        balls.clear();
        stage.clear();
    }

    protected abstract void checkTurnRestart();

    protected abstract void progressBarInit();

    /**
     * Starts the current run again: the same level, or a new classic or 100 balls run.
     */
    public abstract void restart();

    public void showShop() {
        shopWindow.setVisible(true);
        for (Ball ball : balls) {
            ball.toBack();
        }
        savedState = GameData.gameState;
        GameData.gameState = GameState.GAME_MENU;
        // Index 0 puts the shop ahead of the stage, so the shop sees input first.
        inputMultiplexer.addProcessor(0, shopWindow);
        shopWindow.showRubyPage();
        topBarHidden = true;
    }

    public void closeShop() {
        shopWindow.setVisible(false);
        GameData.gameState = savedState;
        topBarHidden = false;

        Main.adsManager.showBannerAd();

        inputMultiplexer.removeProcessor(shopWindow);
        // The stage is re-added only when missing, so it is never registered twice.
        if (!inputMultiplexer.getProcessors().contains(stage, true))
            inputMultiplexer.addProcessor(stage);
    }

    public void setPause(boolean paused) {
        if (paused) {
            gameMenu.setVisible(true);
            for (Ball ball : balls) {
                ball.toBack();
            }
            savedState = GameData.gameState;
            // GAME_MENU makes render() skip stage.act(), ball intersection checks and
            // checkTurnRestart(), freezing play until resume.
            GameData.gameState = GameState.GAME_MENU;
        } else {
            GameData.gameState = savedState;
            gameMenu.setVisible(false);
        }
    }

    public void drawCirclesLine() {
        if (GameData.gameState == GameState.TOUCHED) {
            sr.begin(ShapeRenderer.ShapeType.Filled);
            // Steps from the current start along the direction until the point leaves the field;
            // the check precedes each step, so the last dot drawn is the first one outside. nor()
            // normalises direction in place, which the callback's spacing relies on too.
            while (startX >= 0 && startX <= GameData.vWidth &&
                    startY >= bottomGamePane.getHeight() &&
                    startY <= (GameData.vHeight - topGamePane.getHeight())) {

                startX += direction.nor().x * distanceBetween;
                startY += direction.nor().y * distanceBetween;
                sr.circle(startX, startY, whiteCircleRadius);
            }

            // Casts from the first ball to that outside point so the callback finds the wall the
            // line crossed and draws its reflection.
            world.rayCast(callback,
                    new Vector2(balls.get(0).getX(), balls.get(0).getY()),
                    new Vector2(startX, startY));

            // Resets the walk to the first ball's centre for the next frame.
            startX = balls.get(0).getX() + balls.get(0).getWidth() / 2;
            startY = balls.get(0).getY() + balls.get(0).getHeight() / 2;

            sr.end();
        }
    }

    @Override
    public void render(float delta) {
        camera.update();
        batch.setProjectionMatrix(camera.combined);
        sr.setProjectionMatrix(camera.combined);

        // Theme 1 clears to near-black; any other theme clears to a light cream.
        if (GameData.currentTheme == 1) {
            Gdx.gl.glClearColor(13 / 255f, 13 / 255f, 13 / 255f, 1);
        } else {
            Gdx.gl.glClearColor(247 / 255f, 237 / 255f, 227 / 255f, 1);
        }
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        drawCirclesLine();

        if (GameData.gameState != GameState.GAME_MENU) {
            MapManager.getCurrentMap().checkBallsIntersection(balls);

            stage.act();
            checkTurnRestart();
        }

        if (!topBarHidden) {
            batch.begin();
            if (ballsInPlay != totalBallsCount) {
                // The label sits 20 units right of the start point, or 25 units left when start x
                // + 40 would reach the right edge.
                float labelX = (GameData.newStartPosition.x + 40f) < GameData.vWidth ?
                        GameData.newStartPosition.x + 20f :
                        GameData.newStartPosition.x - 25f;
                Assets.smallFnt.draw(batch, "x" + (balls.size() - ballsInPlay), labelX, GameData.newStartPosition.y + 25f);
            }
            batch.end();
        }

        stage.draw();
    }

    private void createBox(String name, float x, float y, float width, float height) {
        BodyDef def = new BodyDef();
        def.type = BodyDef.BodyType.StaticBody;
        Body body = world.createBody(def);

        PolygonShape shape = new PolygonShape();
        // setAsBox takes half extents and setTransform later puts the box centre at (x, y), so
        // each wall extends to both sides of the given point.
        shape.setAsBox(width, height);
        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = shape;
        body.setUserData(name);
        body.createFixture(fixtureDef);
        // The fixture keeps its own copy of the shape, so the shape can be released right after
        // createFixture.
        shape.dispose();
        body.setTransform(x, y, 0);
    }

    public Ball createBall(float x) {
        Ball ball = new Ball();
        ball.setX(x);
        ball.setY(bottomGamePane.getHeight());
        ball.setStop(true);
        // Adding to balls fixes launch order; adding to the stage makes it drawn and updated.
        balls.add(ball);
        stage.addActor(ball);

        return ball;
    }

    public void enableTheme(int currentTheme) {
        bottomGamePane.enableTheme(currentTheme);
        topGamePane.enableTheme(currentTheme);
        trapBonusButton.enableTheme(currentTheme);
        splitBonusButton.enableTheme(currentTheme);

        GameData.currentTheme = currentTheme;

        // Theme 0 draws the aim dots and ball count in black on the light background; any other
        // theme draws them in white.
        if (GameData.currentTheme == 0) {
            sr.setColor(Color.BLACK);
            Assets.smallFnt.setColor(Color.BLACK);
        } else {
            sr.setColor(Color.WHITE);
            Assets.smallFnt.setColor(Color.WHITE);
        }
    }

    public void createResultWindow() {
        GameData.gameState = GameState.WIN;
        resultWindow = new ResultWindow();
        stage.addActor(resultWindow);
        resultWindow.addSubComponentsToStage(stage);
        ((ResultWindow)resultWindow).updateScore();
        SoundManager.getInstance().play("win");
    }

    public void startMap(int mapNumber, int totalBallsCount) {
        // PAUSE is neither READY nor PLAY, so both timers' checks do nothing while the level is
        // rebuilt.
        GameData.gameState = GameState.PAUSE;
        // Drops pending blink actions on the boost indicator from the previous run.
        speedBoost.clearActions();

        currentBallsCount = 0;
        direction = new Vector2();
        this.totalBallsCount = totalBallsCount;
        ballsInPlay = 0;

        for (Ball ball : balls) {
            // Old balls leave the stage before the list is cleared, so none stay drawn.
            stage.getActors().removeValue(ball, false);
        }
        balls.clear();

        startX = GameData.vWidth / 2f - 8f;
        startY = bottomGamePane.getHeight();
        GameData.newStartPosition = new Vector2(startX, startY);

        GameData.reset();

        for (int i = 0; i < this.totalBallsCount; i++) {
            createBall(GameData.vWidth / 2f - 8f);
        }

        gameMenu.setVisible(false);

        if (speedBoostTimer != null) speedBoostTimer.cancel();
        if (sendBallsTimer != null) sendBallsTimer.cancel();
    }

    public void returnBalls() {
        // The state check makes repeated calls no-ops while balls are already returning.
        if (GameData.gameState != GameState.BALLS_RETURNING) {
            GameData.firstTouch = true;
            for (Ball ball : balls) {
                ball.getDirection().set(0, 0);
                // Each ball glides over half a second to the start x, one unit below the field's
                // bottom edge.
                ball.addAction(Actions.moveTo(GameData.newStartPosition.x,
                        GameData.gameFieldBounds.y - 1f, 0.5f));
            }
            GameData.gameState = GameState.BALLS_RETURNING;
        }
    }
}
