/*
 * Player profile that GameData saves and loads with Java serialization; the constructor sets the
 * values a new player starts with, such as 500 gems and 10 traps and splits.
 */
package com.zalmemex;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class User implements Serializable {
    public int gems;
    public int stars;
    public int score;
    public int traps;
    public int splits;
    public int currentDay;
    public int classicRecord;
    public boolean firstRewardReceived;
    public Date nextDay;
    public GameRewards secondReward;
    /**
     * Keyed by level number; GameData.load seeds level 1 with 0 when no save exists.
     */
    public HashMap<Integer, Integer> levels;
    public String currentBall;
    public ArrayList<String> myBalls;
    public User() {
        gems = 500;
        stars = 0;
        score = 0;
        traps = 10;
        splits = 10;
        currentDay = 1;
        classicRecord = 0;
        firstRewardReceived = false;
        nextDay = new Date();
        secondReward = GameRewards.GEMS10;
        levels = new HashMap<Integer, Integer>();
        currentBall = "ball_img_defaultcircle18";
        myBalls = new ArrayList<>();
    }
}
