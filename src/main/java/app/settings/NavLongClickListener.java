/*
 * Long-click counterpart of NavClickListener. Kind 0 passes the bound activity item to the
 * adapter's long-click callback. Any other kind treats the target as the overlay service and the
 * argument as a button type, and runs that button's long-press action. Both paths return true, so
 * every long press is reported as consumed.
 */
package app.settings;

import android.content.SharedPreferences;
import android.view.View;

import com.renvovel.opennavbar.NavigationOverlayService;

import kotlin.jvm.internal.Intrinsics;

public final class NavLongClickListener implements View.OnLongClickListener {
    /**
     * Only 0 is matched; every other value takes the overlay-button path.
     */
    public final int kind;
    public final Object target;
    public final Object argument;

    public NavLongClickListener(Object target, int kind, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        int kind = this.kind;
        Object argument = this.argument;
        Object target = this.target;
        switch (kind) {
            case 0:
                ActivityListAdapter activityListAdapter = (ActivityListAdapter) target;
                Intrinsics.checkNotNullParameter(activityListAdapter, "this$0");
                Intrinsics.checkNotNullParameter(argument, "$item");
                activityListAdapter.onActivityLongClick.invoke(argument);
                return true;
            default:
                NavigationOverlayService navigationOverlayService = (NavigationOverlayService) target;
                String type = (String) argument;
                Intrinsics.checkNotNullParameter(navigationOverlayService, "this$0");
                Intrinsics.checkNotNullParameter(type, "$type");
                // Buttons overridden with none_and_disable or none_and_hide ignore long presses,
                // and so does every button when enable_long_press is off. Otherwise the action
                // stored under long_press_ plus the type, e.g. long_press_recent, is run with 70
                // as its second argument.
                if (!Intrinsics.areEqual(navigationOverlayService.getOverride(type), "none_and_disable") && !Intrinsics.areEqual(navigationOverlayService.getOverride(type), "none_and_hide")) {
                    SharedPreferences sharedPreferences = navigationOverlayService.prefs;
                    if (sharedPreferences != null) {
                        if (sharedPreferences.getBoolean("enable_long_press", true)) {
                            navigationOverlayService.performAction("long_press_".concat(type), 70L);
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("prefs");
                        throw null;
                    }
                }
                return true;
        }
    }
}
