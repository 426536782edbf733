/*
 * Base for marketplace fragments that adds getScreenSize, which fills a new Point with the default
 * display's size through the window manager.
 */
package com.solsavo.scm_mobile.marketplace.controller;

import android.graphics.Point;
import android.os.Bundle;

import uiCallbacks.BaseFragment;

public class MarketPlaceBaseFragment extends BaseFragment{


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public Point getScreenSize(){
        Point p = new Point();
        w().getWindowManager().getDefaultDisplay().getSize(p);
        return p;
    }
}
