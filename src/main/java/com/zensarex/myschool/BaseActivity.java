package com.zensarex.myschool;

import android.app.Activity;

/**
 * Common superclass of the app's screens. Tab children and stand-alone screens
 * (SplashScreen, BusRoutesList, the driver screens) both extend it, and they use
 * only the plain Activity API, so nothing is added here.
 */
public class BaseActivity extends Activity {

}
