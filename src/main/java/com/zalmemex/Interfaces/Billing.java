/*
 * Declares one purchase request identified by a string name.
 */
package com.zalmemex.Interfaces;

public interface Billing {
    void buy(String name);
}
