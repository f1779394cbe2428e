/*
 * Robolectric tests for the three-page settings screen. The page helper builds the activity once,
 * moves the pager to a position, idles the looper and returns that page's fragment, so one test
 * can read preferences across several pages. Tests cover default summaries, the colour and monet
 * pickers, the typed seek-bar value, the action lists filtered by SDK level, the custom-activity
 * choice, theme mode and the about dialog. Night mode is a static setting in AppCompatDelegate, so
 * it is reset after every test.
 */
package com.renvovel.opennavbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.settings.ColorPickerDialog;
import app.settings.SettingsFragment;

import com.google.android.material.tabs.TabLayout;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    private SettingsActivity activity;

    /** Opens the settings screen on the given page and returns that page. */
    private SettingsFragment page(int position) {
        // The activity is built on the first call only, so later calls in the same test switch
        // pages within that one activity.
        if (activity == null) {
            activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        }
        ((ViewPager2) activity.findViewById(R.id.settings_viewpager)).setCurrentItem(position, false);
        shadowOf(Looper.getMainLooper()).idle();
        // The page fragment is found under the tag "f" plus its position, so page 2 is "f2".
        return (SettingsFragment) activity.getSupportFragmentManager().findFragmentByTag("f" + position);
    }

    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(activity);
    }

    private static AlertDialog latestDialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    @After
    public void resetNightMode() {
        // The default night mode outlives the activity, so without this reset a theme test would
        // change how later tests run.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    @Test
    public void threeNamedTabsEachWithItsPage() {
        TabLayout tabs = (TabLayout) page(0).requireActivity().findViewById(R.id.settings_tabs);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Layout", tabs.getTabAt(0).getText());
        assertEquals("Appearance", tabs.getTabAt(1).getText());
        assertEquals("Actions", tabs.getTabAt(2).getText());
        assertEquals("300 dp", page(0).findPreference("nav_width").getSummary());
        assertEquals("3000 ms", page(0).findPreference("auto_hide_delay").getSummary());
        assertEquals("#FFFFFFFF", page(1).findPreference("button_color").getSummary());
        assertEquals("Default image", page(1).findPreference("pick_home_image").getSummary());
        assertEquals("Default", page(2).findPreference("override_home").getSummary());
    }

    @Test
    public void upArrowClosesTheScreen() {
        page(0);
        ((androidx.appcompat.widget.Toolbar) activity.findViewById(R.id.settings_toolbar)).getChildAt(1).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void customColourIsStoredAndShownAsHex() {
        Preference background = page(1).findPreference("background_color");
        background.performClick();
        // Item 0 of the colour dialog opens the custom picker; item 1 opens the monet list.
        shadowOf(latestDialog()).clickOnItem(0);
        ColorPickerDialog picker = (ColorPickerDialog) latestDialog();
        picker.binding.alphaSeekBar.setProgress(0x80);
        picker.binding.greenSeekBar.setProgress(0x40);
        // The picker starts from white, 0xFFFFFFFF; setting alpha to 0x80 and green to 0x40 gives
        // #80FF40FF in AARRGGBB order.
        assertEquals("#80FF40FF", picker.binding.hexValue.getText().toString());
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0x80FF40FF, prefs().getInt("background_color", 0));
        // Saving a custom colour also stores false for this key's monet flag.
        assertFalse(prefs().getBoolean("use_monet_background_color", true));
        assertEquals("#80FF40FF", background.getSummary());
    }

    @Test
    public void typedHexMovesTheBarsAndMalformedTextChangesNothing() {
        page(1).findPreference("button_color").performClick();
        shadowOf(latestDialog()).clickOnItem(0);
        ColorPickerDialog picker = (ColorPickerDialog) latestDialog();
        picker.binding.hexValue.setText("#123456");
        // Six hex digits get full alpha, so "#123456" becomes 0xFF123456, the alpha bar moves to
        // 0xFF and the green bar to 0x34.
        assertEquals(0xFF123456, picker.color);
        assertEquals(0xFF, picker.binding.alphaSeekBar.getProgress());
        assertEquals(0x34, picker.binding.greenSeekBar.getProgress());
        // Five digits, a colour name and non-hex digits are each rejected and leave the colour as
        // it was.
        for (String malformed : new String[]{"#12345", "red", "#GG123456"}) {
            picker.binding.hexValue.setText(malformed);
            assertEquals(0xFF123456, picker.color);
        }
    }

    @Test
    public void monetChoiceStoresItsTagAndShowsItsName() {
        Preference button = page(1).findPreference("button_color_powersave");
        button.performClick();
        shadowOf(latestDialog()).clickOnItem(1);
        // The second dialog is the monet list, where item 2 is Surface; choosing it stores the tag
        // and sets the monet flag.
        shadowOf(latestDialog()).clickOnItem(2);
        assertTrue(prefs().getBoolean("use_monet_button_color_powersave", false));
        assertEquals("monet_surface", prefs().getString("button_color_powersave_monet_tag", null));
        assertEquals("Monet: Surface", page(1).findPreference("button_color_powersave").getSummary());
    }

    @Test
    public void typedSeekBarValueIsClampedAndNonNumericTextReverts() {
        RecyclerView list = page(0).getListView();
        // The first row of the Layout page is the nav_width seek bar with its typed value field.
        EditText input = (EditText) list.getChildAt(0).findViewById(R.id.seekbar_value_input);
        input.setText("5000");
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // 5000 is above the maximum, so it is clamped to 1000 and the field is rewritten to show
        // the stored value.
        assertEquals(1000, prefs().getInt("nav_width", 0));
        assertEquals("1000", input.getText().toString());
        // "12x" is not a number, "-" alone has no digits and 2147483648 overflows an int; each one
        // puts the last valid value back in the field.
        for (String text : new String[]{"12x", "-", "2147483648"}) {
            input.setText(text);
            input.onEditorAction(EditorInfo.IME_ACTION_DONE);
            assertEquals("1000", input.getText().toString());
        }
        assertEquals(1000, prefs().getInt("nav_width", 0));
        input.setText("-2147483648");
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // -2147483648 parses as the smallest int and is clamped up to the minimum of 0.
        assertEquals(0, prefs().getInt("nav_width", -1));
    }

    @Test
    public void actionsTheSdkCannotPerformAreDroppedWithTheirLabels() {
        // The pages are built while SDK_INT is 30, so their action lists are filtered for that
        // level; finally resets it so later tests never see 30.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 30);
        ListPreference longPress;
        ListPreference override;
        try {
            longPress = (ListPreference) page(2).findPreference("long_press_back");
            override = (ListPreference) page(2).findPreference("override_back");
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }
        // At SDK level 30 eight long-press values remain, in this order.
        assertEquals(Arrays.asList("none", "back", "home", "recent", "lock_screen", "screenshot", "hide_navbar", "custom_activity"),
                Arrays.asList(longPress.getEntryValues()).stream().map(String::valueOf).collect(java.util.stream.Collectors.toList()));
        assertEquals("Hide the bar", String.valueOf(longPress.getEntries()[6]));
        assertEquals("Custom activity", String.valueOf(longPress.getEntries()[7]));
        assertEquals(11, override.getEntries().length);
        // Entries and values have the same length, so each label is dropped together with its
        // value and the remaining labels still match.
        assertEquals(override.getEntries().length, override.getEntryValues().length);
        assertEquals("Custom activity", String.valueOf(override.getEntries()[override.findIndexOfValue("custom_activity")]));
    }

    @Test
    public void choosingCustomActivityOpensThePickerAndStoresNothingYet() {
        ListPreference list = (ListPreference) page(2).findPreference("slide_home");
        // The listener returns false, so the list stores nothing and the activity picker is
        // started instead; slide_home keeps its default "none".
        assertFalse(list.callChangeListener("custom_activity"));
        assertEquals(ActivityPickerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("none", prefs().getString("slide_home", null));
        // Any other value is accepted as it is and starts no activity.
        assertTrue(list.callChangeListener("home"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void themeModeDarkSetsNightMode() {
        page(1);
        prefs().edit().putString("theme_mode", "dark").commit();
        // Writing theme_mode alone changes the night mode, so the open settings screen listens for
        // that preference changing.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        prefs().edit().putString("theme_mode", "light").commit();
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void aboutDialogShowsTheVersion() {
        page(0);
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_about));
        assertEquals("OpenNavBar version 1.0", shadowOf(latestDialog()).getMessage().toString());
        assertNotNull(latestDialog());
    }
}
