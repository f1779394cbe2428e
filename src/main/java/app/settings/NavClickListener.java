/*
 * A single click listener class that serves several click sources, chosen by kind. Kinds 0 and 1
 * pass the bound list item to an ActivityListAdapter callback. Any other kind treats the target as
 * the navigation overlay service and the argument as a button type string. For a button press it
 * first repaints the bar background and the icon tint from the service's current colours, then
 * turns the button's override setting into an action and runs it, with optional haptic feedback.
 * Target and argument are untyped, so each branch's casts rely on the creator pairing the kind
 * with matching objects.
 */
package app.settings;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renvovel.opennavbar.NavigationOverlayService;
import com.renvovel.opennavbar.R;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class NavClickListener implements View.OnClickListener {
    /**
     * Picks the branch in onClick; every value other than 0 and 1 takes the overlay-button path.
     */
    public final int kind;
    public final Object target;
    public final Object argument;

    public NavClickListener(Object target, int kind, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int kind = this.kind;
        Object argument = this.argument;
        Object target = this.target;
        switch (kind) {
            case 0:
                ActivityListAdapter activityListAdapter = (ActivityListAdapter) target;
                Intrinsics.checkNotNullParameter(activityListAdapter, "this$0");
                Intrinsics.checkNotNullParameter(argument, "$item");
                activityListAdapter.onAppGroupClick.invoke(argument);
                break;
            case 1:
                ActivityListAdapter listAdapter = (ActivityListAdapter) target;
                Intrinsics.checkNotNullParameter(listAdapter, "this$0");
                Intrinsics.checkNotNullParameter(argument, "$item");
                listAdapter.onActivityClick.invoke(argument);
                break;
            default:
                NavigationOverlayService navigationOverlayService = (NavigationOverlayService) target;
                String type = (String) argument;
                Intrinsics.checkNotNullParameter(navigationOverlayService, "this$0");
                Intrinsics.checkNotNullParameter(type, "$type");
                // An override of none_and_disable makes the press do nothing at all, not even the
                // repaint below.
                String override = navigationOverlayService.getOverride(type);
                if (!Intrinsics.areEqual(override, "none_and_disable")) {
                    View navView = navigationOverlayService.navView;
                    if (navView != null) {
                        // The bar background is set to the service's current colour on every
                        // press, so a changed colour setting shows on the next tap; navView is
                        // read from the service again before each use.
                        LinearLayout linearLayout = (LinearLayout) navView.findViewById(R.id.navContainer);
                        linearLayout.setBackgroundColor(navigationOverlayService.getBackgroundColor());
                    }
                    View iconsView = navigationOverlayService.navView;
                    if (iconsView != null) {
                        ImageView backIcon = (ImageView) iconsView.findViewById(R.id.backIcon);
                        ImageView homeIcon = (ImageView) iconsView.findViewById(R.id.homeIcon);
                        ImageView recentIcon = (ImageView) iconsView.findViewById(R.id.recentIcon);
                        int buttonColor = navigationOverlayService.getButtonColor();
                        // All three icons are tinted with the same colour, not just the pressed
                        // one. When mask_custom_images is off (it defaults to on), the tint is
                        // cleared so the images show their own colours.
                        for (ImageView icon : (List<ImageView>) CollectionsKt.listOf(new ImageView[]{backIcon, homeIcon, recentIcon})) {
                            SharedPreferences sharedPreferences = navigationOverlayService.prefs;
                            if (sharedPreferences != null) {
                                if (sharedPreferences.getBoolean("mask_custom_images", true)) {
                                    icon.setColorFilter(buttonColor);
                                } else {
                                    icon.clearColorFilter();
                                }
                            } else {
                                // A null prefs field is treated as a fatal state: Kotlin reports the
                                // uninitialised property and the throw ends the click.
                                Intrinsics.throwUninitializedPropertyAccessException("prefs");
                                throw null;
                            }
                        }
                    }
                    // Maps the override to an action: none and none_and_disable give no action,
                    // and default means the button's own type (e.g. type back with override
                    // default runs action back). Any other value is used as the action name
                    // unchanged. Each case compares the string hash first and then confirms with
                    // equals.
                    String action = navigationOverlayService.getOverride(type);
                    switch (action.hashCode()) {
                        case 3387192:
                            if (action.equals("none")) {
                                action = null;
                                break;
                            }
                            break;
                        case 567965177:
                            if (action.equals("none_and_disable")) {
                                action = null;
                                break;
                            }
                            break;
                        case 1544803905:
                            if (action.equals("default")) {
                                action = type;
                                break;
                            }
                            break;
                    }
                    if (action != null && !Intrinsics.areEqual(action, "none")) {
                        SharedPreferences hapticPrefs = navigationOverlayService.prefs;
                        if (hapticPrefs != null) {
                            if (hapticPrefs.getBoolean("enable_haptic", true)) {
                                // When enable_haptic is on (its default), a 50 ms vibration runs
                                // before the action.
                                navigationOverlayService.vibrate(50L);
                            }
                            if (Intrinsics.areEqual(action, "hide_navbar")) {
                                navigationOverlayService.hideNavbar();
                            } else if (Intrinsics.areEqual(action, "custom_activity")) {
                                // The custom activity target is looked up under override_ plus the
                                // button type, e.g. override_home for the home button.
                                navigationOverlayService.launchCustomActivity("override_".concat(type));
                            } else {
                                // Action names with no global action mapping give null and the
                                // press does nothing more. A mapped action is performed and
                                // auto-hide is then scheduled, which the hide_navbar and
                                // custom_activity branches do not do.
                                Integer globalAction = NavigationOverlayService.globalActionFor(action);
                                if (globalAction != null) {
                                    navigationOverlayService.performGlobalAction(globalAction.intValue());
                                    navigationOverlayService.scheduleAutoHide();
                                }
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("prefs");
                            throw null;
                        }
                    }
                }
                break;
        }
    }
}
