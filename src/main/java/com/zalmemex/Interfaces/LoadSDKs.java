/*
 * Declares a single parameterless load() hook with no result.
 */
package com.zalmemex.Interfaces;

public interface LoadSDKs {
    void load();
}
