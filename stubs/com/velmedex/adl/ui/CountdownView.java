package com.velmedex.adl.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Plain stand-in for the ad library's skip countdown (com.velmedex.adl): an empty view, since no
 * ad is ever shown.
 */
public class CountdownView extends View {

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
