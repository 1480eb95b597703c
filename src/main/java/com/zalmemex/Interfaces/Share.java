/*
 * Declares a single parameterless share action with no result.
 */
package com.zalmemex.Interfaces;

public interface Share {
    void share();
}
