/*
 * Robolectric tests for the main screen's buttons and status text. Setup builds and starts
 * MainActivity before each test. Each test then clicks a button and checks the intent the shadow
 * activity recorded, the toast shown, or the status TextView. The overlay, notification and
 * accessibility tests change system state between steps to check that the screen reacts only in
 * the cases it should.
 */
package com.renvovel.opennavbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.provider.Settings;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * This is the permission the notifications button asks for and the one the test grants to the
     * application.
     */
    private static final String NOTIFICATIONS = "android.permission.POST_NOTIFICATIONS";
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void launch() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    private String status() {
        return ((TextView) activity.findViewById(R.id.statusText)).getText().toString();
    }

    @Test
    public void settingsButtonOpensTheSettingsScreen() {
        activity.findViewById(R.id.btnSettings).performClick();
        assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void accessibilityButtonOpensThatScreenWithAHint() {
        activity.findViewById(R.id.btnAccessibility).performClick();
        // The settings screen alone cannot point at this app's entry, so the toast tells the user
        // what to look for.
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        assertEquals("Find OpenNavBar in the list and turn it on", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void overlayRequestOnlyWhileThePermissionIsMissing() {
        ShadowSettings.setCanDrawOverlays(false);
        activity.findViewById(R.id.btnOverlay).performClick();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        ShadowSettings.setCanDrawOverlays(true);
        activity.findViewById(R.id.btnOverlay).performClick();
        // With the overlay permission granted, the click starts nothing for result, so the queue
        // is empty and this returns null.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void appDetailsButtonOpensThisAppsPage() {
        activity.findViewById(R.id.btnAppDetails).performClick();
        assertEquals("package:com.renvovel.opennavbar", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void grantedNotificationResultRefreshesTheStatusAndADenialDoesNot() {
        assertTrue(status().contains("Notifications: not allowed"));
        activity.findViewById(R.id.btnNotifications).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The permission is already granted when the denial is delivered, yet the status stays
        // "not allowed"; the screen goes by the result codes passed in, not by the permission
        // state.
        shadowOf(activity.getApplication()).grantPermissions(NOTIFICATIONS);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(status().contains("Notifications: not allowed"));
        activity.findViewById(R.id.btnNotifications).performClick();
        request = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(status().contains("Notifications: allowed"));
    }

    @Test
    public void statusShowsTheServiceOnceEnabled() {
        assertTrue(status().contains("Accessibility service: disabled"));
        // The setting is a colon-separated list of flattened component names, and the service is
        // found even when it is not the first entry.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                "other.app/.Service:com.renvovel.opennavbar/com.renvovel.opennavbar.NavigationOverlayService");
        // Pausing and resuming the activity re-reads the setting, and only after that does the
        // status change.
        controller.pause().resume();
        assertTrue(status().contains("Accessibility service: enabled"));
    }
}
