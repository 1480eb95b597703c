/*
 * Reward kinds; User.secondReward stores one, GEMS10 by default.
 */
package com.zalmemex;

public enum GameRewards {
    GEMS10, TRAP, SPLIT;
}
