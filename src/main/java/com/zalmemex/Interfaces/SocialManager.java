/*
 * Declares publishing calls for Facebook and VKontakte, each taking message, link and image URL
 * strings.
 */
package com.zalmemex.Interfaces;

public interface SocialManager {
    void facebookPublish(String appName, String message, String description, String imageUrl, String link);

    void vkontaktePublish(String message, String link, String imageUrl);
}
