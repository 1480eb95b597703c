package com.zalmemex;

import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.zalmemex.standin.StandInServices;

/**
 * Android start: the game with MyBillingClient as its store and the stand-in services for the rest.
 */
public class AndroidLauncher extends AndroidApplication {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StandInServices services = new StandInServices();
        Main main = new Main(services, services, services, services, services, new MyBillingClient(this), services);
        initialize(main, new AndroidApplicationConfiguration());
    }
}
