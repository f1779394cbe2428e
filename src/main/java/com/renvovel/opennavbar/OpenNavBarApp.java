/*
 * Applies Material dynamic colors to all activities at app start, but only on SDK 31 and later.
 */
package com.renvovel.opennavbar;

import android.app.Application;
import android.os.Build;

import com.google.android.material.color.DynamicColors;

public final class OpenNavBarApp extends Application {

    @Override
    public final void onCreate() {
        super.onCreate();
        if (Build.VERSION.SDK_INT >= 31) {
            DynamicColors.applyToActivitiesIfAvailable(this);
        }
    }
}
