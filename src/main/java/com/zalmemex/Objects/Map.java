package com.zalmemex.Objects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.zalmemex.GameData;
import com.zalmemex.Objects.Blocks.Block;
import com.zalmemex.Objects.Blocks.Item;
import com.zalmemex.ScreenManager;
import com.zalmemex.Screens.BaseGameScreen;
import com.zalmemex.SoundManager;

import java.util.ArrayList;
import java.util.Random;
import java.util.TreeSet;

/**
 * The blocks of one level. A map file has a line per row from the top, eleven cells per row
 * separated by spaces: 0 is empty, a number is a block's lives, b an extra-ball item and e an
 * explosion item.
 */
public class Map {
    private static final int columns = 11;
    private static Random random = new Random();

    private ArrayList<Block> blocks = new ArrayList<>();
    private Stage stage;
    private int totalLives = 0;
    private Rectangle blockBounds = new Rectangle();
    private Vector2 step = new Vector2();

    public Map(Stage stage) {
        this.stage = stage;
    }

    public Map(String path, Stage stage) {
        this(stage);
        String[] rows = Gdx.files.internal(path).readString().trim().split("\r?\n");
        for (int row = 0; row < rows.length; row++) {
            String[] cells = rows[row].trim().split(" +");
            for (int column = 0; column < cells.length; column++) {
                if (cells[column].equals("b")) {
                    addBlock(new Item(Item.Type.EXTRA_BALL), row, column);
                } else if (cells[column].equals("e")) {
                    addBlock(new Item(Item.Type.EXPLOSION), row, column);
                } else {
                    int lives = Integer.parseInt(cells[column]);
                    if (lives > 0) {
                        totalLives += lives;
                        addBlock(new Block(lives), row, column);
                    }
                }
            }
        }
    }

    /**
     * Row 0 is the top row of the field. Blocks go under every other actor, so panes and windows
     * cover them.
     */
    private void addBlock(Block block, int row, int column) {
        float left = (GameData.vWidth - columns * GameData.blockSize) / 2f;
        float top = GameData.gameFieldBounds.y + GameData.gameFieldBounds.height;
        block.setPosition(left + column * GameData.blockSize, top - (row + 1) * GameData.blockSize);
        blocks.add(block);
        stage.getRoot().addActorAt(0, block);
    }

    /**
     * Classic mode: a new top row of blocks with the given lives and one extra-ball item.
     */
    public void addRow(int lives) {
        int itemColumn = random.nextInt(columns);
        addBlock(new Item(Item.Type.EXTRA_BALL), 0, itemColumn);
        int count = 0;
        for (int column = 0; column < columns; column++) {
            if (column != itemColumn && (random.nextBoolean() || (count == 0 && column >= columns - 2))) {
                addBlock(new Block(lives), 0, column);
                count++;
            }
        }
    }

    public void checkBallsIntersection(ArrayList<Ball> balls) {
        BaseGameScreen screen = (BaseGameScreen) ScreenManager.getCurrentScreen();
        for (int i = 0; i < balls.size(); i++) {
            Ball ball = balls.get(i);
            // A ball without a direction is being called back and passes the blocks.
            if (ball.isStop() || ball.getDirection().isZero()) continue;
            Rectangle ballBounds = ball.getBounds();
            step.set(ball.getDirection()).nor();
            Block hit = null;
            float hitDepth = -1;
            boolean hitSide = false;
            for (int j = 0; j < blocks.size(); j++) {
                Block block = blocks.get(j);
                blockBounds.set(block.getX(), block.getY(), block.getWidth(), block.getHeight());
                if (block == ball.lastCollision || screen.orderToDelete.contains(block) || !ballBounds.overlaps(blockBounds)) {
                    continue;
                }
                if (block instanceof Item) {
                    screen.orderToDelete.add(block);
                    if (((Item) block).getType() == Item.Type.EXTRA_BALL) {
                        screen.createBall(GameData.newStartPosition.x);
                        screen.totalBallsCount++;
                    } else {
                        SoundManager.getInstance().play("boom");
                        screen.showExplosion();
                    }
                    continue;
                }
                // How far back along its way the ball crossed the face of each axis that it moves
                // into: it came in through the face crossed last, and of two blocks it meets at a
                // seam, it hit the one it came into first.
                float depthX = step.x > 0 ? (ballBounds.x + ballBounds.width - blockBounds.x) / step.x
                        : step.x < 0 ? (blockBounds.x + blockBounds.width - ballBounds.x) / -step.x : Float.MAX_VALUE;
                float depthY = step.y > 0 ? (ballBounds.y + ballBounds.height - blockBounds.y) / step.y
                        : step.y < 0 ? (blockBounds.y + blockBounds.height - ballBounds.y) / -step.y : Float.MAX_VALUE;
                if (Math.min(depthX, depthY) > hitDepth) {
                    hit = block;
                    hitDepth = Math.min(depthX, depthY);
                    hitSide = depthX < depthY;
                }
            }
            // An explosion on the way may have emptied it.
            if (hit != null && !screen.orderToDelete.contains(hit)) {
                ball.invertDirection(hitSide, !hitSide);
                ball.lastCollision = hit;
                damage(hit, screen);
            }
        }
        for (Block block : screen.orderToDelete) {
            blocks.remove(block);
            block.remove();
        }
        screen.orderToDelete.clear();
    }

    private void damage(Block block, BaseGameScreen screen) {
        block.hit();
        SoundManager.getInstance().play("block_hit");
        GameData.currentScore += GameData.currentScoreIncrease;
        // Each further hit in the same turn is worth one point more.
        GameData.currentScoreIncrease++;
        if (block.getLives() <= 0) {
            SoundManager.getInstance().play("block_destroyed");
            screen.orderToDelete.add(block);
        }
    }

    /**
     * Takes a life from every block; the emptied ones go at the next intersection check.
     */
    public void explosion() {
        BaseGameScreen screen = (BaseGameScreen) ScreenManager.getCurrentScreen();
        for (Block block : blocks) {
            if (!(block instanceof Item) && block.getLives() > 0) damage(block, screen);
        }
    }

    public boolean isWin() {
        for (Block block : blocks) {
            if (!(block instanceof Item) && block.getLives() > 0) return false;
        }
        return true;
    }

    /**
     * Moves every block one row down; an item that reaches the bottom row goes.
     */
    public void moveDown() {
        for (int i = blocks.size() - 1; i >= 0; i--) {
            Block block = blocks.get(i);
            block.setY(block.getY() - GameData.blockSize);
            if (block instanceof Item && block.getY() < GameData.gameFieldBounds.y + GameData.blockSize) {
                blocks.remove(i);
                block.remove();
            }
        }
    }

    /**
     * True when a block stands in the bottom row of the field.
     */
    public boolean isLose() {
        for (Block block : blocks) {
            if (!(block instanceof Item) && block.getY() < GameData.gameFieldBounds.y + GameData.blockSize) return true;
        }
        return false;
    }

    public void deleteLowestRows(int rows) {
        TreeSet<Float> rowsY = new TreeSet<>();
        for (Block block : blocks) rowsY.add(block.getY());
        for (int i = 0; i < rows && !rowsY.isEmpty(); i++) {
            float y = rowsY.pollFirst();
            for (int j = blocks.size() - 1; j >= 0; j--) {
                if (blocks.get(j).getY() == y) blocks.remove(j).remove();
            }
        }
    }

    /**
     * Removes every block from the stage, when another map takes this one's place.
     */
    public void clear() {
        for (Block block : blocks) block.remove();
        blocks.clear();
    }

    /**
     * Clearing the map at the plain score, ten a life, earns one star; a quarter and a half more
     * earn two and three.
     */
    public int getStarScore(int stars) {
        return totalLives * 10 * (3 + stars) / 4;
    }

    public int getStars(int score) {
        int stars = 0;
        while (stars < 3 && totalLives > 0 && score >= getStarScore(stars + 1)) stars++;
        return stars;
    }
}
