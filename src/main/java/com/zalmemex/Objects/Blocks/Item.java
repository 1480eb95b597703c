package com.zalmemex.Objects.Blocks;

import com.badlogic.gdx.graphics.g2d.Batch;

/**
 * A bonus in a block's cell: balls pass through it and take it. An extra-ball item adds a ball;
 * an explosion item damages every block.
 */
public class Item extends Block {
    public enum Type {
        EXTRA_BALL, EXPLOSION
    }

    private Type type;

    public Item(Type type) {
        super(1, type == Type.EXTRA_BALL ? "game_img_itemball" : "game_img_itembomb");
        this.type = type;
    }

    public Type getType() {
        return type;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        sprite.draw(batch);
    }
}
