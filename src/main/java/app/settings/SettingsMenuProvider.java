/*
 * Builds the settings screen's options menu and handles its items. Export and import start the
 * fragment's zip document launchers, while full restart, help and about open dialogs. An unknown
 * item returns false so other menu handlers can process it.
 */
package app.settings;

import android.app.AlertDialog;
import android.os.Build;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.core.view.MenuProvider;

import com.renvovel.opennavbar.R;

import kotlin.jvm.internal.Intrinsics;

public final class SettingsMenuProvider implements MenuProvider {
    public final SettingsFragment fragment;

    public SettingsMenuProvider(SettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }

    @Override
    public final void onCreateMenu(Menu menu, MenuInflater menuInflater) {
        Intrinsics.checkNotNullParameter(menu, "menu");
        Intrinsics.checkNotNullParameter(menuInflater, "inflater");
        menuInflater.inflate(R.menu.settings_menu, menu);
    }

    @Override
    public final boolean onMenuItemSelected(MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "item");
        int itemId = menuItem.getItemId();
        SettingsFragment settingsFragment = this.fragment;
        if (itemId == R.id.action_export) {
            // The suggested file name is a fixed prefix, the current time in milliseconds and
            // .zip, so each export gets a different default name.
            settingsFragment.exportZipLauncher.launch("opennavbar_settings_" + System.currentTimeMillis() + ".zip");
            return true;
        }
        if (itemId == R.id.action_import) {
            // The import picker is limited to documents of the zip MIME type.
            settingsFragment.importZipLauncher.launch(new String[]{"application/zip"});
            return true;
        }
        if (itemId == R.id.action_full_restart) {
            // The restart button is handled by DismissOrExitListener with kind 1, and the null
            // cancel listener means cancel only closes the dialog.
            new AlertDialog.Builder(settingsFragment.requireContext()).setTitle(settingsFragment.getString(R.string.dialog_full_restart_title)).setMessage(settingsFragment.getString(R.string.dialog_full_restart_message)).setPositiveButton(settingsFragment.getString(R.string.dialog_restart), new DismissOrExitListener(1)).setNegativeButton(settingsFragment.getString(R.string.dialog_cancel), null).show();
            return true;
        }
        if (itemId == R.id.action_help) {
            // The neutral button passes the wiki link to ActionClickListener with kind 0; the
            // about dialog below uses kind 2 with the source code link.
            new AlertDialog.Builder(settingsFragment.requireContext()).setTitle(settingsFragment.getString(R.string.dialog_help_title)).setMessage(settingsFragment.getString(R.string.dialog_help_message)).setPositiveButton(settingsFragment.getString(R.string.dialog_ok), null).setNeutralButton(settingsFragment.getString(R.string.dialog_open_wiki), new ActionClickListener("https://git.example/navbar-dev/OpenNavBar/wiki/?action=_pages", settingsFragment, 0)).show();
            return true;
        }
        if (itemId != R.id.action_about) {
            return false;
        }
        // The version shows as Staging if the package lookup throws, Unknown if the package has no
        // version name, and otherwise the installed version name.
        String versionName = "Staging";
        try {
            String installedVersion = settingsFragment.requireContext().getPackageManager().getPackageInfo(settingsFragment.requireContext().getPackageName(), 0).versionName;
            versionName = installedVersion != null ? installedVersion : "Unknown";
        } catch (Exception e) {
            // keeps the fallback version name
        }
        AlertDialog.Builder neutralButton = new AlertDialog.Builder(settingsFragment.requireContext()).setTitle(settingsFragment.getString(R.string.dialog_about_title)).setMessage(settingsFragment.getResources().getString(R.string.dialog_about_message, versionName)).setPositiveButton(settingsFragment.getString(R.string.dialog_ok), null).setNeutralButton(settingsFragment.getString(R.string.dialog_source_code), new ActionClickListener("https://git.example/navbar-dev/OpenNavBar", settingsFragment, 2));
        // The launcher icon is added only on API 26 and above; on older versions the about dialog
        // has no icon.
        if (Build.VERSION.SDK_INT >= 26) {
            neutralButton.setIcon(R.mipmap.ic_launcher);
        }
        neutralButton.show();
        return true;
    }
}
