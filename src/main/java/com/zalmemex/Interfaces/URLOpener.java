/*
 * Declares opening a URL, plus the getAppLink and getCompLink string getters.
 */
package com.zalmemex.Interfaces;

public interface URLOpener {
    void openUrl(String url);
    String getAppLink();
    String getCompLink();
}
