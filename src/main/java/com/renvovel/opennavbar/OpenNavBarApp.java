package com.renvovel.opennavbar;

import android.app.Application;
import android.os.Build;

import dynamiccolor.DynamicColorAttrs;
import dynamiccolor.DynamicColorCallbacks;
import dynamiccolor.DynamicColorOptions;

import policy.ColorApplyPolicy;

public final class OpenNavBarApp extends Application {

    @Override
    public final void onCreate() {
        super.onCreate();
        // Dynamic colors exist only on SDK 31 and above, so nothing is registered below that.
        if (Build.VERSION.SDK_INT >= 31) {
            int[] foldables = DynamicColorAttrs.overlayAttrs;
            ColorApplyPolicy policySet = new ColorApplyPolicy();
            DynamicColorOptions produce = new DynamicColorOptions(policySet);
            DynamicColorCallbacks presentation = new DynamicColorCallbacks(produce);
            // The callbacks apply the color overlay to each activity as it is created.
            registerActivityLifecycleCallbacks(presentation);
        }
    }
}
