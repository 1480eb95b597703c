/*
 * Declares posting calls for Facebook, Twitter and VK, each taking text, a count and a URL.
 */
package com.zalmemex.Interfaces;

public interface Socical {

    void publishFacebook(String name, int count, String url);

    void publishTwitter(String name, int count, String url);

    void publishVk(String text, int count, String url);
}
