/*
 * Builds and runs the navigation bar as an accessibility service. onServiceConnected reads sizes,
 * icons and colours from the default shared preferences, inflates the bar with three buttons wired
 * to click, long-click and slide listeners, and adds the bar and a thin edge strip as
 * accessibility overlay windows placed by display rotation. showNavbar makes the bar visible and
 * the strip untouchable again; hiding goes through OverlayHideTask, which scheduleAutoHide posts
 * on the main-thread handler after auto_hide_delay. performAction maps a stored action name to a
 * global action, a custom activity launch or hiding the bar. onDestroy drops pending callbacks and
 * removes both windows.
 */
package com.renvovel.opennavbar;

import android.accessibilityservice.AccessibilityService;
import android.app.ActivityOptions;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityWindowInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.preference.PreferenceManager;

import app.settings.ActivityOptionsHelper;
import app.settings.EdgeSwipeTouchListener;
import app.settings.NavClickListener;
import app.settings.NavLongClickListener;
import app.settings.OverlayHideTask;
import app.settings.SlideGestureTouchListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;


/**
 * The navigation bar: an accessibility service that draws the back, home and recent buttons in an
 * overlay window, with a reveal strip along the screen edge while the bar is hidden.
 */
public final class NavigationOverlayService extends AccessibilityService {
    /**
     * Set in onServiceConnected; getOverride, colorFor, scheduleAutoHide, launchCustomActivity and
     * performAction read it and throw NullPointerException if called before the service connects.
     */
    public SharedPreferences prefs;
    public WindowManager windowManager;
    public View navView;
    public FrameLayout touchZone;
    public boolean navHidden;
    public float touchStartX;
    public float touchStartY;
    /**
     * Kept so that scheduleAutoHide can cancel the pending hide before it posts a new one.
     */
    public OverlayHideTask autoHideRunnable;
    /**
     * Bound to the main looper, so posted hide tasks run on the UI thread, where the overlay views
     * may be changed.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The AccessibilityService global action for an action name, or null for names that are no
     * global action (none, hide_navbar, custom_activity).
     */
    public static Integer globalActionFor(String action) {
        // A switch on a String throws NullPointerException for null; performAction passes a value
        // read with the non-null default "none". E.g. "back" gives GLOBAL_ACTION_BACK and
        // "hide_navbar" gives null.
        switch (action) {
            case "back":
                return GLOBAL_ACTION_BACK;
            case "home":
                return GLOBAL_ACTION_HOME;
            case "recent":
                return GLOBAL_ACTION_RECENTS;
            case "lock_screen":
                return GLOBAL_ACTION_LOCK_SCREEN;
            case "screenshot":
                return GLOBAL_ACTION_TAKE_SCREENSHOT;
            case "all_apps":
                return GLOBAL_ACTION_ACCESSIBILITY_ALL_APPS;
            // GLOBAL_ACTION_MEDIA_PLAY_PAUSE and GLOBAL_ACTION_MENU, newer than the SDK this
            // builds against.
            case "media_play_pause":
                return 22;
            case "system_menu":
                return 21;
            default:
                return null;
        }
    }

    @Override
    protected final void onServiceConnected() {
        super.onServiceConnected();
        // Sizes, icons and the bar's starting colours are read only here, when the windows are
        // built.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        // With the display rotated the bar stands on a side: right for 90 degrees, left for 270.
        int rotation = windowManager.getDefaultDisplay().getRotation();
        boolean horizontal = rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270;
        // E.g. rotation 90 gives RIGHT | CENTER_VERTICAL, rotation 270 gives LEFT |
        // CENTER_VERTICAL, and 0 or 180 give BOTTOM | CENTER_HORIZONTAL.
        int gravity = !horizontal ? Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL : (rotation == Surface.ROTATION_90 ? Gravity.RIGHT : Gravity.LEFT) | Gravity.CENTER_VERTICAL;
        // nav_width is the bar's long side and nav_height its short side, both in dp; e.g. 300 dp
        // at density 2 is 600 px.
        int length = dpToPx(prefs.getInt("nav_width", 300));
        int thickness = dpToPx(prefs.getInt("nav_height", 48));

        navView = LayoutInflater.from(this).inflate(R.layout.navigation_bar, null);
        SwipeInterceptLayout container = (SwipeInterceptLayout) navView.findViewById(R.id.navContainer);
        // A bar on a side edge stacks its buttons vertically.
        container.setOrientation(horizontal ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        container.setBackgroundColor(getBackgroundColor());
        // A swipe across the bar hides it again.
        container.setOnSwipeUpCallback(new Function1() {
            @Override
            public Object invoke(Object event) {
                hideNavbar();
                return Unit.INSTANCE;
            }
        });
        // Each button gets a square hitbox, and the separation is split into half margins on both
        // sides along the bar's axis, so 40 dp puts 20 dp on each side and 40 dp between
        // neighbours.
        int hitbox = dpToPx(prefs.getInt("button_hitbox_size", 48));
        int separation = dpToPx(prefs.getInt("icon_separation", 40));
        int padding = dpToPx(prefs.getInt("button_padding", 12));
        int buttonColor = getButtonColor();
        int[] ids = {R.id.backIcon, R.id.homeIcon, R.id.recentIcon};
        int[] icons = {R.drawable.ic_back, R.drawable.ic_home, R.drawable.ic_recent};
        String[] types = {"back", "home", "recent"};
        // The three arrays are parallel: index i pairs a view id, a default icon and an action
        // type.
        for (int i = 0; i < 3; i++) {
            String type = types[i];
            ImageView icon = (ImageView) navView.findViewById(ids[i]);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(hitbox, hitbox);
            params.setMargins(horizontal ? 0 : separation / 2, horizontal ? separation / 2 : 0, horizontal ? 0 : separation / 2, horizontal ? separation / 2 : 0);
            icon.setLayoutParams(params);
            icon.setPadding(padding, padding, padding, padding);
            String imagePath = prefs.getString(type + "_image_path", null);
            // Drawable.createFromPath returns null when the file cannot be decoded, so a missing
            // or broken image falls back to the built-in icon.
            Drawable custom = imagePath != null ? Drawable.createFromPath(imagePath) : null;
            if (custom != null) {
                icon.setImageDrawable(custom);
            } else {
                icon.setImageResource(icons[i]);
            }
            // The tint applies to built-in and custom icons alike whenever mask_custom_images is
            // true, which is the default.
            if (prefs.getBoolean("mask_custom_images", true)) {
                icon.setColorFilter(buttonColor);
            }
            icon.setOnClickListener(new NavClickListener(this, 2, type));
            icon.setOnLongClickListener(new NavLongClickListener(this, 1, type));
            // Each button gets fresh Ref holders, so the three slide listeners share no mutable
            // state.
            icon.setOnTouchListener(new SlideGestureTouchListener(this, type, new Ref.FloatRef(), new Ref.FloatRef(), new Ref.BooleanRef(), horizontal));
        }
        // On a side edge the sizes swap: e.g. 48 dp thickness becomes the window's width and 300
        // dp length its height.
        windowManager.addView(navView, overlayParams(horizontal ? thickness : length, horizontal ? length : thickness, gravity, 0));

        // The strip starts untouchable, since the bar starts shown.
        int strip = dpToPx(prefs.getInt("reveal_zone_thickness", 10));
        touchZone = new FrameLayout(this);
        touchZone.setOnTouchListener(new EdgeSwipeTouchListener(this, horizontal, touchZone));
        windowManager.addView(touchZone, overlayParams(horizontal ? strip : length, horizontal ? length : strip, gravity, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE));
    }

    /**
     * TYPE_ACCESSIBILITY_OVERLAY is a window type an accessibility service can add without the
     * overlay permission; NOT_FOCUSABLE leaves key focus with the app underneath, LAYOUT_IN_SCREEN
     * positions against the whole screen, and flags adds extra bits such as NOT_TOUCHABLE.
     */
    private static WindowManager.LayoutParams overlayParams(int width, int height, int gravity, int flags) {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(width, height, WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | flags, android.graphics.PixelFormat.TRANSLUCENT);
        params.gravity = gravity;
        return params;
    }

    @Override
    public final void onDestroy() {
        // Cancelling posted callbacks first stops a pending hide task from running against views
        // that are about to be removed.
        handler.removeCallbacksAndMessages(null);
        // The null checks cover a destroy before onServiceConnected built the windows, and nulling
        // the fields keeps a second call from removing them twice.
        if (navView != null) {
            windowManager.removeView(navView);
            navView = null;
        }
        if (touchZone != null) {
            windowManager.removeView(touchZone);
            touchZone = null;
        }
        super.onDestroy();
    }

    @Override
    public final void onAccessibilityEvent(AccessibilityEvent event) {
    }

    @Override
    public final void onInterrupt() {
    }

    public final String getOverride(String type) {
        // Returns "default" when no override is stored for the button type.
        return prefs.getString("override_" + type, "default");
    }

    public final int getBackgroundColor() {
        return colorFor("background_color");
    }

    public final int getButtonColor() {
        return colorFor("button_color");
    }

    /**
     * The colour stored under key, or under its _powersave key while battery saver is on; with
     * Monet on for that key (SDK 31+), the system palette colour its tag names. Nothing stored is
     * -1, the white the settings summaries show.
     */
    private int colorFor(String key) {
        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        if (powerManager != null && powerManager.isPowerSaveMode()) {
            // E.g. with battery saver on, getButtonColor reads button_color_powersave and, on SDK
            // 31+, use_monet_button_color_powersave and button_color_powersave_monet_tag.
            key = key + "_powersave";
        }
        if (Build.VERSION.SDK_INT >= 31 && prefs.getBoolean("use_monet_" + key, false)) {
            String tag = prefs.getString(key + "_monet_tag", "system_accent1_600");
            switch (tag) {
                case "monet_primary":
                    return getColor(android.R.color.system_accent1_500);
                case "monet_secondary":
                    return getColor(android.R.color.system_accent2_500);
                case "monet_surface":
                    return getColor(android.R.color.system_neutral1_800);
                case "monet_background":
                    return getColor(android.R.color.system_neutral1_900);
                // The default tag and any unrecognised tag both resolve to system_accent1_600.
                default:
                    return getColor(android.R.color.system_accent1_600);
            }
        }
        return prefs.getInt(key, -1);
    }

    public final void vibrate(long ms) {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(VibrationEffect.createOneShot(ms, VibrationEffect.DEFAULT_AMPLITUDE));
        }
    }

    public final void hideNavbar() {
        // Runs the hide task at once on the calling thread instead of posting it to the handler.
        new OverlayHideTask(this, 0).run();
    }

    public final void showNavbar() {
        navView.setVisibility(View.VISIBLE);
        navHidden = false;
        // Making the strip untouchable again lets touches reach the shown bar; updateViewLayout is
        // needed because editing the params object alone does not change the window.
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) touchZone.getLayoutParams();
        params.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        windowManager.updateViewLayout(touchZone, params);
    }

    public final void scheduleAutoHide() {
        // Cancelling the previous task restarts the countdown on each call, so only the latest
        // delay counts: with the 3000 ms default, calls at 0 ms and 2000 ms hide at 5000 ms.
        if (autoHideRunnable != null) {
            handler.removeCallbacks(autoHideRunnable);
        }
        autoHideRunnable = new OverlayHideTask(this, 1);
        handler.postDelayed(autoHideRunnable, prefs.getInt("auto_hide_delay", 3000));
    }

    /**
     * Starts the component stored under key + "_custom_target" ("package/class") as a new task; a
     * missing or unknown target is ignored.
     */
    public final void launchCustomActivity(String key) {
        // E.g. key long_press_back reads long_press_back_custom_target; a string that does not
        // parse as "package/class" gives null and returns early.
        String target = prefs.getString(key + "_custom_target", null);
        ComponentName component = target != null ? ComponentName.unflattenFromString(target) : null;
        if (component == null) {
            return;
        }
        // NEW_TASK is required because a service has no activity task of its own to start into.
        Intent intent = new Intent().setComponent(component).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // From SDK 34 the start goes through an ActivityOptions bundle that
            // ActivityOptionsHelper adjusts first; below that a plain start is used.
            if (Build.VERSION.SDK_INT >= 34) {
                ActivityOptions options = ActivityOptions.makeBasic();
                ActivityOptionsHelper.allowBackgroundActivityStart(options);
                startActivity(intent, options.toBundle());
            } else {
                startActivity(intent);
            }
        } catch (RuntimeException unused) {
        }
    }

    /**
     * Performs the action stored under key (long_press_back, slide_home, ...), the way
     * NavClickListener performs a button's override.
     */
    public final void performAction(String key, long ms) {
        String action = prefs.getString(key, "none");
        // "none", also the default when nothing is stored, returns before any vibration.
        if (action.equals("none")) {
            return;
        }
        // Haptics, on by default, fire before every action other than none, including unrecognised
        // names that then do nothing.
        if (prefs.getBoolean("enable_haptic", true)) {
            vibrate(ms);
        }
        if (action.equals("hide_navbar")) {
            hideNavbar();
        } else if (action.equals("custom_activity")) {
            launchCustomActivity(key);
        } else {
            Integer globalAction = globalActionFor(action);
            if (globalAction != null) {
                // Only global actions restart the auto-hide timer; hide_navbar and custom launches
                // do not.
                performGlobalAction(globalAction);
                scheduleAutoHide();
            }
        }
    }

    public final int dpToPx(int dp) {
        // Math.round rounds half up: e.g. 10 dp at density 2.75 is 27.5, which becomes 28 px.
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    public final boolean hasInputMethodWindow() {
        // getWindows lists windows only when the service is configured to retrieve them; otherwise
        // the list is empty and this returns false.
        for (AccessibilityWindowInfo window : getWindows()) {
            if (window.getType() == AccessibilityWindowInfo.TYPE_INPUT_METHOD) {
                return true;
            }
        }
        return false;
    }
}
