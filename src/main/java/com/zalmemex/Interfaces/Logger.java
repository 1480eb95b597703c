/*
 * Declares three log events: a finished level, diamonds spent and a ball purchase.
 */
package com.zalmemex.Interfaces;

public interface Logger {
    void logLevelFinish(String levelFinish);

    void logDiamondSpending(int count);

    void logBallBuy();
}
