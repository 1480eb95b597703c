/*
 * Entry point of the libGDX application. The constructor receives the platform services, such as
 * ads, billing, sharing and logging, and stores them in static fields that any class can reach.
 * create() wires ScreenManager to this game and shows the loading screen, and dispose() frees the
 * named screens and the shared assets.
 */
package com.zalmemex;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.zalmemex.Interfaces.AdsManager;
import com.zalmemex.Interfaces.Billing;
import com.zalmemex.Interfaces.LoadSDKs;
import com.zalmemex.Interfaces.Logger;
import com.zalmemex.Interfaces.Share;
import com.zalmemex.Interfaces.Socical;
import com.zalmemex.Interfaces.URLOpener;
import com.zalmemex.Screens.LoadingScreen;

/**
 * Это основной класс, который описывает возможности приложения
 * Запускает основной экран LoadingScreen
 */

public class Main extends Game {
    public static URLOpener urlOpener;
    public static Share share;
    public static AdsManager adsManager;
    public static LoadSDKs loadSDKs;
    public static Billing billing;
    public static Socical socical;
    public static Logger logger;

    public Main(URLOpener urlOpener, Share share, AdsManager adsManager, LoadSDKs loadSDKs, Socical socical, Billing billing, Logger logger) {
        // The fields are static, so a second Main instance would replace these services for every
        // caller.
        this.urlOpener = urlOpener;
        this.share = share;
        this.adsManager = adsManager;
        this.loadSDKs = loadSDKs;
        this.socical = socical;
        this.billing = billing;
        this.logger = logger;
    }

    @Override
    public void create() {

        // Keeps the Android back key from closing the app, so screens can handle it themselves.
        Gdx.input.setCatchBackKey(true);
        //Инициализация менеджера экранов
        ScreenManager.init(this);

        //Добавление экрана загрузки в менеджер
        ScreenManager.addScreen(new LoadingScreen(), "LoadingScreen");

        //Установка экранов по умолчанию
        ScreenManager.setScreen("LoadingScreen");
    }

    @Override
    public void dispose() {
        // deleteScreen disposes each screen that is present; a name that was never added only
        // prints a message and returns false.
        ScreenManager.deleteScreen("LoadingScreen");
        ScreenManager.deleteScreen("GameScreen");
        ScreenManager.deleteScreen("MenuScreen");
        ScreenManager.deleteScreen("Mode100BallsScreen");
        Assets.getInstance().dispose();
    }
}
