/*
 * Preference screen for the navigation bar: it attaches click and change listeners to its
 * preferences, opens pickers and dialogs for colours and button images, and keeps each summary in
 * step with the stored values. The five activity result launchers are registered in the
 * constructor, because AndroidX requires registration before the fragment is created. Their
 * results go to ActivityResultHandler with codes 8 to 12, and the same handler class with codes 0
 * to 7 serves as the preference listeners. While resumed, the fragment listens for shared
 * preference changes, applies the theme mode at once and refreshes every summary after any change.
 */
package app.settings;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SeekBarPreference;

import com.renvovel.opennavbar.R;

import java.io.File;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public class SettingsFragment extends PreferenceFragmentCompat implements SharedPreferences.OnSharedPreferenceChangeListener {
    public String pendingImageKey;
    public String pendingKey;
    public byte[] pendingImageBytes;
    public final ActivityResultLauncher folderPickerLauncher;
    public final ActivityResultLauncher imagePickerLauncher;
    public final ActivityResultLauncher imageSaveLauncher;
    /**
     * SettingsMenuProvider launches these two: export with a suggested file name, import with the
     * zip MIME type.
     */
    public final ActivityResultLauncher exportZipLauncher;
    public final ActivityResultLauncher importZipLauncher;

    public SettingsFragment() {
        ActivityResultContracts.StartActivityForResult folderLauncherContract = new ActivityResultContracts.StartActivityForResult();
        this.folderPickerLauncher = registerForActivityResult(folderLauncherContract, new ActivityResultHandler(this, 8));
        ActivityResultContracts.GetContent imageLauncherContract = new ActivityResultContracts.GetContent();
        this.imagePickerLauncher = registerForActivityResult(imageLauncherContract, new ActivityResultHandler(this, 9));
        // CreateDocument takes the MIME type of the file to create, so the save dialog here
        // creates a PNG and the export dialog below creates a zip.
        ActivityResultContracts.CreateDocument saveLauncherContract = new ActivityResultContracts.CreateDocument("image/png");
        this.imageSaveLauncher = registerForActivityResult(saveLauncherContract, new ActivityResultHandler(this, 10));
        ActivityResultContracts.CreateDocument exportLauncherContract = new ActivityResultContracts.CreateDocument("application/zip");
        this.exportZipLauncher = registerForActivityResult(exportLauncherContract, new ActivityResultHandler(this, 11));
        ActivityResultContracts.OpenDocument importLauncherContract = new ActivityResultContracts.OpenDocument();
        this.importZipLauncher = registerForActivityResult(importLauncherContract, new ActivityResultHandler(this, 12));
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
    }

    @Override
    public final void onResume() {
        super.onResume();
        SharedPreferences preferences = getPreferenceManager().getSharedPreferences();
        if (preferences != null) {
            // Listening starts here and stops in onPause, so changes made while the screen is not
            // resumed bring no theme switch or summary refresh from this fragment.
            preferences.registerOnSharedPreferenceChangeListener(this);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        SharedPreferences preferences = getPreferenceManager().getSharedPreferences();
        if (preferences != null) {
            preferences.unregisterOnSharedPreferenceChangeListener(this);
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        // The menu is bound to the view lifecycle owner, so it is removed when the view is
        // destroyed and added again with the next view.
        SettingsMenuProvider settingsMenuProvider = new SettingsMenuProvider(this);
        requireActivity().addMenuProvider(settingsMenuProvider, getViewLifecycleOwner());
    }

    public final void showImageOptions(String button) {
        SharedPreferences preferences = getPreferenceManager().getSharedPreferences();
        // A custom image counts as set when a path is stored under the button name plus
        // _image_path, e.g. back_image_path; missing preferences count as no custom image.
        boolean hasCustomImage = (preferences != null ? preferences.getString(button.concat("_image_path"), null) : null) != null;
        String chooseNew = getString(R.string.dialog_choose_new_image);
        // With a custom image the dialog offers three entries (choose new, save current, restore
        // default); without one it offers two (choose new, save default). The same tapped index
        // can therefore mean different things depending on which list was shown.
        String[] items = hasCustomImage ? new String[]{chooseNew, getString(R.string.dialog_save_current_image), getString(R.string.dialog_restore_default)} : new String[]{chooseNew, getString(R.string.dialog_save_default_image)};
        String title = null;
        // back, home and recent each get their own title, found by string hash and confirmed with
        // equals; any other button name falls back to the app name.
        switch (button.hashCode()) {
            case -934918565:
                title = button.equals("recent") ? getString(R.string.button_recent) : null;
                break;
            case 3015911:
                title = button.equals("back") ? getString(R.string.button_back) : null;
                break;
            case 3208415:
                title = button.equals("home") ? getString(R.string.button_home) : null;
                break;
        }
        if (title == null) {
            title = getString(R.string.app_name);
        }
        new AlertDialog.Builder(requireContext()).setTitle(title).setItems(items, new ActionClickListener(this, button)).setNeutralButton(getString(R.string.dialog_download_images) + " 🌐", new DialogButtonListener(this, 2)).setNegativeButton(android.R.string.cancel, new DismissOrExitListener(0)).show();
    }

    public final void removeCustomImage(String button) {
        // The image file is named after the button, e.g. home_button.png in the app's files
        // directory; it is deleted only if present, and the stored path is removed either way.
        File file = new File(requireContext().getFilesDir(), button.concat("_button.png"));
        if (file.exists()) {
            file.delete();
        }
        SharedPreferences preferences = getPreferenceManager().getSharedPreferences();
        if (preferences != null) {
            SharedPreferences.Editor edit = preferences.edit();
            if (edit != null) {
                SharedPreferences.Editor editorRemove = edit.remove(button.concat("_image_path"));
                if (editorRemove != null) {
                    editorRemove.apply();
                }
            }
        }
        // The refresh makes the image preference show the default summary again.
        refreshSummaries();
    }

    /**
     * Attaches every ActivityResultHandler listener, with one kind number per preference: 0 to 2
     * for the back, home and recent images, 3 to 6 for the four colour keys, and 7 shared by all
     * action lists. Preferences missing from the loaded screen are skipped. It ends with a refresh
     * so summaries match the stored values from the start.
     */
    public final void bindPreferenceListeners() {
        Preference pickBack = findPreference("pick_back_image");
        if (pickBack != null) {
            pickBack.setOnPreferenceClickListener(new ActivityResultHandler(this, 0));
        }
        Preference pickHome = findPreference("pick_home_image");
        if (pickHome != null) {
            pickHome.setOnPreferenceClickListener(new ActivityResultHandler(this, 1));
        }
        Preference pickRecent = findPreference("pick_recent_image");
        if (pickRecent != null) {
            pickRecent.setOnPreferenceClickListener(new ActivityResultHandler(this, 2));
        }
        Preference backgroundColor = findPreference("background_color");
        if (backgroundColor != null) {
            backgroundColor.setOnPreferenceClickListener(new ActivityResultHandler(this, 3));
        }
        Preference backgroundColorPowersave = findPreference("background_color_powersave");
        if (backgroundColorPowersave != null) {
            backgroundColorPowersave.setOnPreferenceClickListener(new ActivityResultHandler(this, 4));
        }
        Preference buttonColor = findPreference("button_color");
        if (buttonColor != null) {
            buttonColor.setOnPreferenceClickListener(new ActivityResultHandler(this, 5));
        }
        Preference buttonColorPowersave = findPreference("button_color_powersave");
        if (buttonColorPowersave != null) {
            buttonColorPowersave.setOnPreferenceClickListener(new ActivityResultHandler(this, 6));
        }
        // The nine action list keys are every pairing of long_press, slide and override with back,
        // home and recent; refreshSummaries walks the same nine.
        Iterator it = CollectionsKt.listOf(new String[]{"long_press_back", "long_press_home", "long_press_recent", "slide_back", "slide_home", "slide_recent", "override_back", "override_home", "override_recent"}).iterator();
        while (it.hasNext()) {
            ListPreference listPreference = (ListPreference) findPreference((String) it.next());
            if (listPreference != null) {
                listPreference.setOnPreferenceChangeListener(new ActivityResultHandler(this, 7));
            }
        }
        refreshSummaries();
    }

    public final void reloadPreferences() {
        // Loading the page again makes every preference read its stored value.
        onCreatePreferences(null, null);
    }

    public final void showColorOptions(String key, String title) {
        // On API 31 and above the user first chooses between a custom colour and a Monet colour;
        // below that, Monet is not offered and the picker opens directly.
        if (Build.VERSION.SDK_INT >= 31) {
            String[] items = {getString(R.string.color_option_custom), getString(R.string.color_option_monet)};
            new AlertDialog.Builder(requireContext()).setTitle(title).setItems((CharSequence[]) items, new ColorModeDialogListener(this, key, title)).show();
        } else {
            showColorPicker(key, title);
        }
    }

    public final void showColorPicker(String key, String title) {
        SharedPreferences preferences = getPreferenceManager().getSharedPreferences();
        // A missing value, or missing preferences, starts the picker at -1.
        int i = preferences != null ? preferences.getInt(key, -1) : -1;
        // The chosen value is written by IntPreferenceWriter under this same key, which also
        // refreshes the summaries.
        Dialog colorPickerDialog = new ColorPickerDialog(requireContext(), i, new IntPreferenceWriter(this, key));
        colorPickerDialog.setTitle(title);
        colorPickerDialog.show();
    }

    /**
     * Rewrites the summaries of the colour, image, size, delay and action preferences from the
     * stored values, and returns at once when there are no shared preferences. Every lookup allows
     * for a preference that is missing from the current screen.
     */
    public final void refreshSummaries() {
        SharedPreferences preferences = getPreferenceManager().getSharedPreferences();
        if (preferences == null) {
            return;
        }
        for (String key : (List<String>) CollectionsKt.listOf(new String[]{"background_color", "background_color_powersave", "button_color", "button_color_powersave"})) {
            Preference preference = findPreference(key);
            if (preference != null) {
                String summary;
                // The Monet summary needs both use_monet_ plus the key set to true and API 31 or
                // above; otherwise the hex value is shown even when the flag is set.
                if (preferences.getBoolean("use_monet_" + key, false) && Build.VERSION.SDK_INT >= 31) {
                    // The default tag system_accent1_600 matches none of the four cases, so it
                    // leaves nameRes at version_unknown, as does any other unmatched tag.
                    String tag = preferences.getString(key + "_monet_tag", "system_accent1_600");
                    int nameRes = R.string.version_unknown;
                    if (tag != null) {
                        switch (tag) {
                            case "monet_surface":
                                nameRes = R.string.monet_name_surface;
                                break;
                            case "monet_background":
                                nameRes = R.string.monet_name_background;
                                break;
                            case "monet_secondary":
                                nameRes = R.string.monet_name_secondary;
                                break;
                            case "monet_primary":
                                nameRes = R.string.monet_name_primary;
                                break;
                        }
                    }
                    summary = getString(R.string.color_option_monet) + ": " + getString(nameRes);
                } else {
                    // The eight-digit, zero-padded hex form shows negative ints as unsigned, e.g.
                    // a stored -1 gives #FFFFFFFF and 0x80000000 gives #80000000.
                    summary = String.format("#%08X", Arrays.copyOf(new Object[]{Integer.valueOf(preferences.getInt(key, -1))}, 1));
                    Intrinsics.checkNotNullExpressionValue(summary, "format(...)");
                }
                preference.setSummary(summary);
            }
        }
        for (String button : (List<String>) CollectionsKt.listOf(new String[]{"back", "home", "recent"})) {
            Preference preference = findPreference("pick_" + button + "_image");
            if (preference != null) {
                // The summary says a custom image is set when a path is stored, and shows the
                // default label otherwise.
                preference.setSummary(getString(preferences.getString(button + "_image_path", null) != null ? R.string.summary_custom_image_set : R.string.using_default));
            }
        }
        for (String key : (List<String>) CollectionsKt.listOf(new String[]{"nav_width", "nav_height", "icon_separation", "button_hitbox_size", "button_padding", "slide_threshold", "reveal_zone_thickness", "slide_action_threshold"})) {
            SeekBarPreference seekBarPreference = (SeekBarPreference) findPreference(key);
            if (seekBarPreference != null) {
                // When nothing is stored under the key, the seek bar's own current value is used
                // and shown through the dp format.
                int value = preferences.getInt(key, seekBarPreference.getValue());
                seekBarPreference.setSummary(getResources().getString(R.string.summary_dp, new Object[]{value}));
            }
        }
        Preference autoHideDelay = (SeekBarPreference) findPreference("auto_hide_delay");
        if (autoHideDelay != null) {
            // Without a stored delay the summary shows 3000 through the ms format.
            int delay = preferences.getInt("auto_hide_delay", 3000);
            autoHideDelay.setSummary(getResources().getString(R.string.summary_ms, new Object[]{delay}));
        }
        for (String key : (List<String>) CollectionsKt.listOf(new String[]{"long_press_back", "long_press_home", "long_press_recent", "slide_back", "slide_home", "slide_recent", "override_back", "override_home", "override_recent"})) {
            ListPreference listPreference = (ListPreference) findPreference(key);
            if (listPreference != null) {
                // Lists set to anything except custom_activity show their chosen entry through the
                // simple summary provider. For custom_activity, the target stored under key plus
                // _custom_target, e.g. override_home_custom_target, is shown instead. The provider
                // is cleared first because setSummary throws while a provider is set. If no target
                // is stored, the summary is left unchanged.
                if (!Intrinsics.areEqual(listPreference.getValue(), "custom_activity")) {
                    listPreference.setSummaryProvider(ListPreference.SimpleSummaryProvider.getInstance());
                } else {
                    String customTarget = preferences.getString(key + "_custom_target", null);
                    if (customTarget != null) {
                        listPreference.setSummaryProvider(null);
                        listPreference.setSummary(customTarget);
                    }
                }
            }
        }
    }

    @Override // android.content.SharedPreferences.OnSharedPreferenceChangeListener
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        String string;
        if (Intrinsics.areEqual(key, "theme_mode")) {
            if (sharedPreferences != null) {
                string = sharedPreferences.getString(key, "system");
            } else {
                string = null;
            }
            // "system" and any unrecognised value follow the system setting.
            int mode = AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM;
            // A null preferences object also leaves the mode at follow-system; dark maps to night
            // mode on and light to night mode off.
            if (string != null) {
                switch (string.hashCode()) {
                    case 3075958:
                        if (string.equals("dark")) {
                            mode = AppCompatDelegate.MODE_NIGHT_YES;
                            break;
                        }
                        break;
                    case 102970646:
                        if (string.equals("light")) {
                            mode = AppCompatDelegate.MODE_NIGHT_NO;
                            break;
                        }
                        break;
                }
            }
            AppCompatDelegate.setDefaultNightMode(mode);
        }
        refreshSummaries();
    }
}
