/*
 * Robolectric tests for the accessibility service that adds the navigation bar and an edge touch
 * zone as overlay windows. Setup creates the service and calls onServiceConnected directly, then
 * reaches its preferences, views and window manager through fields the test package can see. Tests
 * store preferences first, then click, long-press or dispatch synthetic touch events. They check
 * the global actions the shadow service records, the intents it starts, the bar's visibility and
 * its colours. Timing and distance limits are probed just below and just at or above the boundary.
 */
package com.renvovel.opennavbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.PowerManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class NavigationOverlayServiceTest {
    private NavigationOverlayService service;
    private SharedPreferences prefs;

    @Before
    public void connect() {
        service = Robolectric.setupService(NavigationOverlayService.class);
        service.onServiceConnected();
        // The service's own preferences object is used, so the service sees edits committed here
        // the next time it handles an action.
        prefs = service.prefs;
    }

    private List<Integer> actions() {
        // The shadow records global actions in order, and tests compare the whole list, so an
        // extra action fails a test as much as a missing one.
        return shadowOf(service).getGlobalActionsPerformed();
    }

    private ImageView icon(int id) {
        return (ImageView) service.navView.findViewById(id);
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Each call builds one single-pointer event with no modifier keys, sends it and recycles
        // it, so a gesture is a sequence of separate calls on the same view.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void connectingAddsTheBarWithItsThreeIcons() {
        assertTrue(((ShadowWindowManagerImpl) Shadow.extract(service.windowManager)).getViews().containsAll(Arrays.asList(service.navView, service.touchZone)));
        for (int id : new int[]{R.id.backIcon, R.id.homeIcon, R.id.recentIcon}) {
            assertNotNull(icon(id).getDrawable());
        }
        service.onDestroy();
        // Destroying the service removes both windows it added on connect.
        assertTrue(((ShadowWindowManagerImpl) Shadow.extract(service.windowManager)).getViews().isEmpty());
    }

    @Test
    public void tapPerformsTheActionAndTheBarHidesAfterTheDelay() {
        icon(R.id.homeIcon).performClick();
        assertEquals(Arrays.asList(AccessibilityService.GLOBAL_ACTION_HOME), actions());
        // The bar hides 3000 ms after the tap: it is still shown after 2999 ms, and one more
        // millisecond hides it and sets the view GONE.
        ShadowLooper.idleMainLooper(2999, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertFalse(service.navHidden);
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(service.navHidden);
        assertEquals(View.GONE, service.navView.getVisibility());
    }

    @Test
    public void overridesChangeOrDisableTheTap() {
        // "recent" redirects back to the recents action and "none_and_disable" makes home do
        // nothing, so the list holds a single recents action.
        prefs.edit().putString("override_back", "recent").putString("override_home", "none_and_disable").commit();
        icon(R.id.backIcon).performClick();
        icon(R.id.homeIcon).performClick();
        assertEquals(Arrays.asList(AccessibilityService.GLOBAL_ACTION_RECENTS), actions());
    }

    @Test
    public void longPressPerformsItsActionUnlessSuppressed() {
        prefs.edit().putString("long_press_back", "lock_screen").commit();
        icon(R.id.backIcon).performLongClick();
        // With back's tap override set to none_and_hide, the long-press action is suppressed too,
        // so only the first lock action is recorded.
        prefs.edit().putString("override_back", "none_and_hide").commit();
        icon(R.id.backIcon).performLongClick();
        assertEquals(Arrays.asList(AccessibilityService.GLOBAL_ACTION_LOCK_SCREEN), actions());
    }

    @Test
    public void slidePastTheThresholdActsOncePerGesture() {
        prefs.edit().putString("slide_home", "recent").commit();
        View home = icon(R.id.homeIcon);
        int threshold = service.dpToPx(50);
        touch(home, MotionEvent.ACTION_DOWN, 10, 500);
        // Travel of exactly the threshold, from 500 to 500 minus t, does not fire; the move must
        // exceed it, as the next move does with t plus 1.
        touch(home, MotionEvent.ACTION_MOVE, 10, 500 - threshold);
        assertTrue(actions().isEmpty());
        touch(home, MotionEvent.ACTION_MOVE, 10, 499 - threshold);
        // Moving farther in the same gesture does not fire again, so the list keeps one recents
        // action.
        touch(home, MotionEvent.ACTION_MOVE, 10, 400 - threshold);
        assertEquals(Arrays.asList(AccessibilityService.GLOBAL_ACTION_RECENTS), actions());
    }

    @Test
    public void edgeSwipeShowsTheBarOnlyPastTheThreshold() {
        service.hideNavbar();
        int threshold = service.dpToPx(30);
        touch(service.touchZone, MotionEvent.ACTION_DOWN, 10, 1000);
        // An upward travel of t minus 1 leaves the bar hidden, while a travel of exactly t shows
        // it, so reaching the threshold is enough here.
        touch(service.touchZone, MotionEvent.ACTION_UP, 10, 1001 - threshold);
        assertTrue(service.navHidden);
        touch(service.touchZone, MotionEvent.ACTION_DOWN, 10, 1000);
        touch(service.touchZone, MotionEvent.ACTION_UP, 10, 1000 - threshold);
        assertFalse(service.navHidden);
        assertEquals(View.VISIBLE, service.navView.getVisibility());
    }

    @Test
    public void customActivityStartsTheStoredComponent() {
        // The target is a flattened component name in package/class form, from which the started
        // intent takes its component.
        prefs.edit().putString("override_home", "custom_activity").putString("override_home_custom_target", "com.example.app/com.example.app.Main").commit();
        icon(R.id.homeIcon).performClick();
        Intent started = shadowOf(service).getNextStartedActivity();
        assertEquals("com.example.app.Main", started.getComponent().getClassName());
        // The intent is started from a service rather than an activity, so it carries
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // A target that is no component is ignored.
        prefs.edit().putString("override_home_custom_target", "nothing").commit();
        icon(R.id.homeIcon).performClick();
        assertEquals(null, shadowOf(service).getNextStartedActivity());
    }

    @Test
    public void batterySaverAndMonetChooseTheColours() {
        prefs.edit().putInt("background_color", 0xFF000000).putInt("background_color_powersave", 0xFF112233)
                .putBoolean("use_monet_button_color_powersave", true).putString("button_color_powersave_monet_tag", "monet_primary").commit();
        // In power save mode the bar reads the keys ending in _powersave, here a fixed background
        // and a monet button colour.
        shadowOf((PowerManager) service.getSystemService(Context.POWER_SERVICE)).setIsPowerSaveMode(true);
        icon(R.id.recentIcon).performClick();
        View container = service.navView.findViewById(R.id.navContainer);
        assertEquals(0xFF112233, ((ColorDrawable) container.getBackground()).getColor());
        // The monet_primary tag resolves to the system_accent1_500 colour.
        assertEquals(service.getColor(android.R.color.system_accent1_500), service.getButtonColor());
        shadowOf((PowerManager) service.getSystemService(Context.POWER_SERVICE)).setIsPowerSaveMode(false);
        // The background is chosen again on each call, so leaving power save mode returns the
        // normal background without another click.
        assertEquals(0xFF000000, service.getBackgroundColor());
        // Nothing stored is the white the settings summaries show.
        assertEquals(0xFFFFFFFF, service.getButtonColor());
    }

    @Test
    public void horizontalSwipeAcrossTheBarHidesIt() {
        View container = service.navView.findViewById(R.id.navContainer);
        // Horizontal travel must exceed 1.5 times the vertical travel.
        touch(container, MotionEvent.ACTION_DOWN, 1, 1);
        // Horizontal travel is 60 and vertical travel is 40; 60 is not more than 1.5 times 40, so
        // the bar stays shown.
        touch(container, MotionEvent.ACTION_MOVE, 61, 41);
        touch(container, MotionEvent.ACTION_UP, 61, 41);
        assertFalse(service.navHidden);
        touch(container, MotionEvent.ACTION_DOWN, 1, 1);
        // Horizontal travel is 199 against 1 vertically, well past the ratio, so the bar hides.
        touch(container, MotionEvent.ACTION_MOVE, 200, 2);
        touch(container, MotionEvent.ACTION_UP, 200, 2);
        assertTrue(service.navHidden);
        // A swipe that starts on a button is claimed from it, hides the bar and cancels the tap.
        service.showNavbar();
        android.view.ViewGroup.LayoutParams window = service.navView.getLayoutParams();
        // The view is measured and laid out at its window size so that the home icon has real
        // bounds for the touch to aim at.
        service.navView.measure(View.MeasureSpec.makeMeasureSpec(window.width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(window.height, View.MeasureSpec.EXACTLY));
        service.navView.layout(0, 0, window.width, window.height);
        View home = icon(R.id.homeIcon);
        float x = home.getLeft() + home.getWidth() / 2f;
        float y = home.getTop() + home.getHeight() / 2f;
        touch(service.navView, MotionEvent.ACTION_DOWN, x, y);
        touch(service.navView, MotionEvent.ACTION_MOVE, x + 150, y + 2);
        touch(service.navView, MotionEvent.ACTION_UP, x + 150, y + 2);
        assertTrue(service.navHidden);
        // No global action was recorded, so the tap on home was cancelled when the swipe took over
        // the gesture.
        assertTrue(actions().isEmpty());
    }
}
