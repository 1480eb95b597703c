/*
 * Panel inviting the player to share a result for extra gems, drawn as a white box with a prompt
 * line, a gem icon and three share buttons. The buttons are separate stage actors rather than
 * children, so addSubElementsToStage and deleteSubElementsFromStage add and remove them, and
 * setPosition and setVisible carry position and visibility over to them. Each button click reads
 * the current mode, map number and score from global game state and passes them to one publish
 * method on Main.socical.
 */
package com.zalmemex.UI.Social;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.zalmemex.Assets;
import com.zalmemex.GameData;
import com.zalmemex.GameMode;
import com.zalmemex.Main;
import com.zalmemex.MapManager;
import com.zalmemex.UI.MenuScreen.Button;

public class ShareArea extends Actor{
    private Sprite background;
    private GlyphLayout text;
    private Sprite diamond;

    private Button vkButton;
    private Button fbButton;
    private Button twButton;


    public ShareArea(){
        // The background pixmap is 400 by 100 while the actor is 400 by 70; the extra height holds
        // the prompt drawn 80 above the actor's Y.
        Pixmap backgroundPixmap = new Pixmap(400, 100, Pixmap.Format.RGBA8888);
        backgroundPixmap.setBlending(Pixmap.Blending.None);
        backgroundPixmap.setColor(Color.rgba8888(1, 1, 1, 1));
        backgroundPixmap.fill();
        background = new Sprite(new Texture(backgroundPixmap));
        backgroundPixmap.dispose();

        text = new GlyphLayout();
        // The layout is measured once here, and its width sets both the diamond's position and the
        // centering of the text.
        text.setText(Assets.smallBlackText, "Share your result to your friends and get extra 50 ");
        diamond = Assets.gameAtlas.createSprite("gem");
        diamond.setSize(30f, 30f);

        setSize(400, 70);
        
        vkButton = new Button("vk", Assets.gameAtlas);
        fbButton = new Button("fb", Assets.gameAtlas);
        twButton = new Button("twitter", Assets.gameAtlas);

        fbButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // The label defaults to the stage number and is replaced by the mode name in the
                // classic and 100 balls modes; only in other modes is the level read from the
                // user's levels for the current map.
                String displayModeName = "Stage " + MapManager.getCurrentMapNumber();
                // The level passed to publishFacebook is 3 in the classic and 100 balls modes.
                int level = 3;
                if (GameData.mode == GameMode.CLASSIC) {
                    displayModeName = "Classic";
                } else if (GameData.mode == GameMode.BALLS100) {
                    displayModeName = "100 Balls";
                } else {
                    level = GameData.user.levels.get(MapManager.getCurrentMapNumber());
                }
                // The score is passed as decimal text.
                Main.socical.publishFacebook(Integer.toString(GameData.currentScore), level, displayModeName);
            }
        });

        vkButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                String displayModeName = "Stage " + MapManager.getCurrentMapNumber();
                // The level passed to publishVk is 2 in the classic and 100 balls modes.
                int level = 2;
                if (GameData.mode == GameMode.CLASSIC) {
                    displayModeName = "Classic";
                } else if (GameData.mode == GameMode.BALLS100) {
                    displayModeName = "100 Balls";
                } else {
                    level = GameData.user.levels.get(MapManager.getCurrentMapNumber());
                }
                Main.socical.publishVk(Integer.toString(GameData.currentScore), level, displayModeName);
            }
        });

        twButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                String displayModeName = "Stage " + MapManager.getCurrentMapNumber();
                // The level passed to publishTwitter is 2 in the classic and 100 balls modes.
                int level = 2;
                if (GameData.mode == GameMode.CLASSIC) {
                    displayModeName = "Classic";
                } else if (GameData.mode == GameMode.BALLS100) {
                    displayModeName = "100 Balls";
                } else {
                    level = GameData.user.levels.get(MapManager.getCurrentMapNumber());
                }
                Main.socical.publishTwitter(Integer.toString(GameData.currentScore), level, displayModeName);
            }
        });
    }

    @Override
    public void setVisible(boolean visible){
        // The buttons are not children of this actor, so their visibility has to be set directly.
        super.setVisible(visible);
        vkButton.setVisible(visible);
        fbButton.setVisible(visible);
        twButton.setVisible(visible);
    }
    
    public void addSubElementsToStage(Stage stage){
        stage.addActor(vkButton);
        stage.addActor(fbButton);
        stage.addActor(twButton);
    }

    public void deleteSubElementsFromStage(Stage stage){
        // Each removeValue call drops the first entry in the stage's actor array that equals the
        // button.
        stage.getActors().removeValue(vkButton, false);
        stage.getActors().removeValue(fbButton, false);
        stage.getActors().removeValue(twButton, false);
    }

    @Override
    public void setPosition(float x, float y){
    	super.setPosition(x, y);
        background.setPosition(x, y);
        // The diamond goes to the right of the text's measured width plus half its own width, 60
        // above the actor's Y.
        diamond.setPosition(getX() + text.width + diamond.getWidth() / 2, getY() + 60f);

        // Buttons run left to right, 3 above the actor's Y, each starting 40 past the right edge
        // of the previous one.
        vkButton.setPosition(getX() + 10f, getY() + 3f);
        fbButton.setPosition(vkButton.getWidth() + 40f + vkButton.getX(), getY() + 3f);
        twButton.setPosition(fbButton.getWidth() + 40f + fbButton.getX(), getY() + 3f);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        background.draw(batch);
        // The text is centered on the panel and then shifted left by half the diamond's width;
        // with width 400, text width 300 and a 30-wide diamond, it starts 35 in from the left.
        Assets.smallBlackText.draw(batch, text, getX() + getWidth() / 2 - text.width / 2 - diamond.getWidth() / 2, getY() + 80f);
        diamond.draw(batch);
    }
}
