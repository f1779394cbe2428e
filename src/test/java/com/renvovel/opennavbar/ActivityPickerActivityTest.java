/*
 * Robolectric tests of ActivityPickerActivity against two fake packages installed into the shadow
 * package manager. They cover the sorting of groups and activities, expanding and collapsing
 * groups, search filtering, and returning a component by tap, details dialog or manual entry. A
 * last test checks that the settings actions page stores a returned target. Every test starts from
 * a picker whose load has finished; helpers read the adapter's rows or find a laid-out row view by
 * its text.
 */
package com.renvovel.opennavbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.preference.ListPreference;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.settings.ActivityItem;
import app.settings.AppGroup;
import app.settings.SettingsFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ActivityPickerActivityTest {
    private ActivityPickerActivity picker;

    /**
     * Each activity is named packageName + ".A" + index, and only index 0 is not exported; e.g.
     * Zed's labels give org.zed.A0 (not exported), org.zed.A1 and org.zed.A2.
     */
    private static void install(String packageName, String appName, String... activityLabels) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = appName;
        info.activities = new ActivityInfo[activityLabels.length];
        for (int i = 0; i < activityLabels.length; i++) {
            ActivityInfo activity = new ActivityInfo();
            activity.packageName = packageName;
            activity.name = packageName + ".A" + i;
            activity.nonLocalizedLabel = activityLabels[i];
            activity.exported = i > 0;
            activity.applicationInfo = info.applicationInfo;
            info.activities[i] = activity;
        }
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Before
    public void openPicker() throws InterruptedException {
        // Zed's third label is a single space, and groupsAndActivitiesAreSorted expects that row
        // to show its class name, org.zed.A2.
        install("org.zed", "Zed", "Second", "First", " ");
        install("org.able", "Able", "Solo");
        picker = Robolectric.buildActivity(ActivityPickerActivity.class).setup().get();
        long deadline = System.currentTimeMillis() + 10000;
        // Polls the main looper for up to ten seconds until the progress bar is gone, because the
        // load finishes asynchronously; the assert below fails setup on a timeout.
        while (picker.progressBar.getVisibility() != View.GONE && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.GONE, picker.progressBar.getVisibility());
    }

    /** The rows the list shows, as app names and activity labels. */
    private List<String> rows() {
        List<String> rows = new ArrayList<>();
        for (Object item : picker.adapter.items) {
            // Only packages starting with "org." are counted, so any other packages in the
            // environment do not affect the lists.
            if (item instanceof AppGroup && ((AppGroup) item).packageName.startsWith("org.")) {
                rows.add(((AppGroup) item).appName);
            } else if (item instanceof ActivityItem && ((ActivityItem) item).packageName.startsWith("org.")) {
                rows.add(((ActivityItem) item).name);
            }
        }
        return rows;
    }

    private View row(String text) {
        RecyclerView list = picker.recyclerView;
        // RecyclerView creates child views only after measure and layout, so a large exact size is
        // forced to lay out every row at once.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 5000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            View name = child.findViewById(R.id.textAppName) != null ? child.findViewById(R.id.textAppName) : child.findViewById(R.id.textName);
            // The "↳ " prefix on activity rows is stripped, so a label can be matched as typed.
            if (((android.widget.TextView) name).getText().toString().replace("↳ ", "").equals(text)) {
                return child;
            }
        }
        throw new AssertionError("no row " + text);
    }

    private void search(String query) {
        ((EditText) picker.findViewById(R.id.searchBar)).setText(query);
    }

    @Test
    public void groupsAndActivitiesAreSorted() {
        // Collapsed, only the group headers show, sorted by app name.
        assertEquals(List.of("Able", "Zed"), rows());
        row("Zed").performClick();
        // Expanding Zed inserts its activities after its header, expected as First, Second, then
        // the blank-labelled one under its class name.
        assertEquals(List.of("Able", "Zed", "First", "Second", "org.zed.A2"), rows());
        // The component line of A0 carries the not-exported mark.
        assertEquals("org.zed/org.zed.A0 (not exported)", ((android.widget.TextView) row("Second").findViewById(R.id.textComponent)).getText().toString());
        row("Zed").performClick();
        assertEquals(List.of("Able", "Zed"), rows());
    }

    @Test
    public void searchKeepsMatchingActivitiesAndHidesTheRest() {
        // Matching ignores case: "SECOND" keeps Second with its Zed header, and a query with no
        // match leaves the adapter empty.
        search("SECOND");
        assertEquals(List.of("Zed", "Second"), rows());
        search("nothing at all");
        assertTrue(picker.adapter.items.isEmpty());
    }

    @Test
    public void aGroupClosedWhileSearchingOpensAgainWhenTheQueryChanges() {
        // A package-name query opens the matching group; closing it holds only until the query
        // text changes, and an empty query returns to collapsed groups.
        search("org.zed");
        assertEquals(List.of("Zed", "First", "Second", "org.zed.A2"), rows());
        row("Zed").performClick();
        assertEquals(List.of("Zed"), rows());
        search("org.ze");
        assertEquals(List.of("Zed", "First", "Second", "org.zed.A2"), rows());
        search("");
        assertEquals(List.of("Able", "Zed"), rows());
    }

    @Test
    public void tappingARowReturnsItsComponent() {
        // Able must be expanded before its Solo row exists to tap; the result carries the
        // flattened component in selected_component.
        row("Able").performClick();
        row("Solo").performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals("org.able/org.able.A0", shadowOf(picker).getResultIntent().getStringExtra("selected_component"));
    }

    @Test
    public void useInTheDetailsDialogReturnsTheComponent() {
        row("Zed").performClick();
        // A long press opens a dialog whose message is the component, and its positive button
        // returns that component.
        row("First").performLongClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("org.zed/org.zed.A1", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs any work the click posted before the result is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("org.zed/org.zed.A1", shadowOf(picker).getResultIntent().getStringExtra("selected_component"));
    }

    @Test
    public void manualEntryReturnsTheTypedText() {
        search("com.example/.Main");
        View button = picker.findViewById(R.id.btnManualEntry);
        // The manual-entry button echoes the query in quotes, and clicking it returns the typed
        // text unparsed.
        assertEquals("Use \"com.example/.Main\"", ((android.widget.Button) button).getText().toString());
        button.performClick();
        assertEquals("com.example/.Main", shadowOf(picker).getResultIntent().getStringExtra("selected_component"));
    }

    @Test
    public void theActionsPageStoresAReturnedTargetAndIgnoresACancel() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ((ViewPager2) settings.findViewById(R.id.settings_viewpager)).setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        SettingsFragment actions = (SettingsFragment) settings.getSupportFragmentManager().findFragmentByTag("f2");
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(settings);
        ListPreference list = (ListPreference) actions.findPreference("long_press_recent");

        // callChangeListener runs the preference's change listener without setting the value;
        // choosing custom_activity starts the picker for a result.
        list.callChangeListener("custom_activity");
        Intent request = shadowOf(settings).getNextStartedActivityForResult().intent;
        // A cancelled result stores no target and leaves the list at none.
        shadowOf(settings).receiveResult(request, Activity.RESULT_CANCELED, null);
        assertEquals(false, prefs.contains("long_press_recent_custom_target"));
        assertEquals("none", list.getValue());

        list.callChangeListener("custom_activity");
        request = shadowOf(settings).getNextStartedActivityForResult().intent;
        // An OK result stores the component under the key plus _custom_target, sets the action to
        // custom_activity and shows the component as the summary.
        shadowOf(settings).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("selected_component", "org.able/org.able.A0"));
        assertEquals("org.able/org.able.A0", prefs.getString("long_press_recent_custom_target", null));
        assertEquals("custom_activity", prefs.getString("long_press_recent", null));
        assertEquals("org.able/org.able.A0", list.getSummary());
    }
}
