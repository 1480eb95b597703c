/*
 * Lists the three play modes; GameData.mode holds the active one.
 */
package com.zalmemex;

public enum GameMode {
    BRICKS, BALLS100, CLASSIC;
}
