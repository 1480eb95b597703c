/*
 * Moves a ball across the game field, bouncing it off the side and top edges and parking it at the
 * bottom. act() handles one edge per frame and otherwise steps the ball along its direction. The
 * first ball to land sets the shared start position, and later balls slide there and decrement the
 * screen's ballsInPlay. The setX/setY overrides and draw() keep the sprite, bounds and actor
 * position in step.
 */
package com.zalmemex.Objects;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.zalmemex.Assets;
import com.zalmemex.GameData;
import com.zalmemex.GameState;
import com.zalmemex.Objects.Blocks.Block;
import com.zalmemex.ScreenManager;
import com.zalmemex.Screens.BaseGameScreen;

import java.util.Random;

public class Ball extends Actor {

    /**
     * stop halts movement until start() is called; onGround marks a landed ball and also blocks
     * movement while it slides to the start point.
     */
    private boolean stop = false;
    private boolean onGround = false;
    private Vector2 direction = new Vector2();
    public Block lastCollision = null;
    private Sprite sprite = Assets.shop.createSprite(GameData.user.currentBall);
    private Rectangle bounds;
    private static Random random = new Random();

    public Ball() {
        sprite.setOrigin(0, 0);
        bounds = new Rectangle(0, 0, sprite.getWidth(), sprite.getHeight());
        setBounds(bounds.x, bounds.y, bounds.width, bounds.height);
    }

    @Override
    public void setX(float x) {
        super.setX(x);
        sprite.setX(x);
        bounds.setX(x);
    }

    @Override
    public void setY(float y) {
        super.setY(y);
        sprite.setY(y);
        bounds.setY(y);
    }

    // -1 no intersection
    // 0 just left
    // 1 just right
    // 2 just top
    // 3 just bottom
    private int checkScreenIntersection() {
        Rectangle field = GameData.gameFieldBounds;
        if (getX() <= 0) return 0;
        if (getX() + getWidth() >= GameData.vWidth) return 1;
        if (getY() + getHeight() >= field.y + field.height) return 2;
        if (getY() < field.y) return 3;
        return -1;
    }


    @Override
    public void act(float delta) {
        super.act(delta);
        if (GameData.gameState != GameState.PAUSE) {
            switch (checkScreenIntersection()) {
                case 0:
                    setX(0);
                    lastCollision = null;
                    direction.set(-direction.x, direction.y);
                    // A direction of exactly 0 or 180 degrees would bounce between the side walls
                    // forever, so it is turned by 0 to 4 degrees; a roll of 0 leaves it flat.
                    if (direction.angle() % 180 == 0)
                        direction.rotate(random.nextInt(5));
                    break;
                case 1:
                    setX(GameData.vWidth - getWidth());
                    lastCollision = null;
                    direction.set(-direction.x, direction.y);
                    if (direction.angle() % 180 == 0)
                        direction.rotate(random.nextInt(5));
                    break;
                case 2:
                    setY(GameData.gameFieldBounds.y + GameData.gameFieldBounds.height - getHeight());
                    lastCollision = null;
                    direction.set(direction.x, -direction.y);
                    if (direction.angle() % 180 == 0)
                        direction.rotate(random.nextInt(5));
                    break;
                case 3:
                    setY(GameData.gameFieldBounds.y);
                    lastCollision = null;
                    // The first landing records where the next launch starts and stops the ball in
                    // place; the flag is shared through GameData.
                    if (!GameData.firstTouch) {
                        GameData.firstTouch = true;
                        GameData.newStartPosition = new Vector2(getX(), getY());
                        stop = true;
                    } else {
                        // Later balls glide to that point over 0.2 s, then stop and lower
                        // ballsInPlay without taking it below zero.
                        addAction(Actions.sequence(Actions.moveTo(GameData.newStartPosition.x, GameData.newStartPosition.y, 0.2f), Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                stop = true;
                                if (((BaseGameScreen) ScreenManager.getCurrentScreen()).ballsInPlay > 0)
                                    ((BaseGameScreen) ScreenManager.getCurrentScreen()).ballsInPlay--;
                            }
                        })));
                    }
                    onGround = true;
                    break;
            }

            if (!stop && !onGround) {
                // nor() normalizes direction in place, so each act moves the ball exactly speed
                // units. For example, (3,4) becomes (0.6,0.8), and a speed of 10 moves it 6 right
                // and 8 up. The step is per frame and is not scaled by delta.
                setX(getX() + direction.nor().x * GameData.speed);
                setY(getY() + direction.nor().y * GameData.speed);
            }
        }

    }

    public void changeSprite(String ballStr) {
        sprite.setRegion(Assets.shop.findRegion(ballStr));
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Re-syncs the sprite and bounds, because position changes that skip setX/setY, such as
        // the moveTo action, update only the actor.
        sprite.setPosition(getX(), getY());
        bounds.setX(getX());
        bounds.setY(getY());
        sprite.draw(batch);
    }

    public void setDirection(Vector2 direction) {
        // Copies the vector, because act() normalizes direction in place and would otherwise alter
        // the caller's vector.
        this.direction = direction.cpy();
    }

    public boolean isStop() {
        return stop;
    }

    public void setStop(boolean stop) {
        this.stop = stop;
    }

    public void start(){
        stop = false;
        onGround = false;
    }

    public Rectangle getBounds() {
        return bounds;
    }

    public void invertDirection(boolean byX, boolean byY) {
        int x = byX ? -1 : 1;
        int y = byY ? -1 : 1;
        direction = new Vector2(direction.x * x, direction.y * y);
    }

    public Vector2 getDirection() {
        return direction;
    }
}
