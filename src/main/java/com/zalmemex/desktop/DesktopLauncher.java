/*
 * Opens a fixed 540 by 960 desktop window titled "Balls and Blocks" and runs Main in it, with one
 * services object passed as all seven constructor arguments.
 */
package com.zalmemex.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.zalmemex.Main;
import com.zalmemex.standin.StandInServices;

/**
 * Desktop start: a 540 x 960 window running the game with the stand-in services.
 */
public class DesktopLauncher {
    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Balls and Blocks");
        config.setWindowedMode(540, 960);
        config.setResizable(false);
        StandInServices services = new StandInServices();
        // The Lwjgl3Application constructor runs the render loop and returns only when the
        // application exits.
        new Lwjgl3Application(new Main(services, services, services, services, services, services, services), config);
    }
}
