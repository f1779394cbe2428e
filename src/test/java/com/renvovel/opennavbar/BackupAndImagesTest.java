/*
 * Robolectric tests drive the settings screen's export, import and per-button image menus through
 * its content resolver and dialogs. Setup opens the Appearance page. Each test then registers an
 * in-memory stream for a content URI, triggers a menu item or a preference, and answers the
 * pending document request with that URI so the screen reads or writes the stream. Exported bytes
 * are unpacked into a name-to-bytes map to check the preferences JSON and the image entries. The
 * same bytes are then fed back through import to check that preferences, image files, summaries
 * and toasts come back. Hand-built archives check that stray entries are not written and that a
 * bad preferences entry is reported.
 */
package com.renvovel.opennavbar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;

import androidx.preference.PreferenceManager;
import androidx.viewpager2.widget.ViewPager2;

import app.settings.SettingsFragment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BackupAndImagesTest {
    /**
     * Fixed bytes used as image content; the tests only compare them byte for byte and never
     * decode them.
     */
    private static final byte[] IMAGE = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
    private SettingsActivity activity;
    private SettingsFragment appearance;
    private SharedPreferences prefs;

    @Before
    public void openAppearancePage() {
        activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ((ViewPager2) activity.findViewById(R.id.settings_viewpager)).setCurrentItem(1, false);
        idle();
        // The pager's fragment for position 1 is found under the tag "f1", the same "f" plus
        // position scheme that SettingsActivityTest uses.
        appearance = (SettingsFragment) activity.getSupportFragmentManager().findFragmentByTag("f1");
        prefs = PreferenceManager.getDefaultSharedPreferences(activity);
    }

    private static void idle() {
        // Runs every task queued on the paused main looper, so fragment transactions, result
        // callbacks and toasts finish before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Answers the document request the screen just made with the given document. */
    private void answer(Uri document) {
        // This removes the request from the queue, so each call answers exactly one request; with
        // none pending, the result is null and the test fails here.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Delivers RESULT_OK with the URI as the result data, the way a document picker hands back
        // the chosen document.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(document));
        idle();
    }

    private ByteArrayOutputStream export() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Uri document = Uri.parse("content://docs/export.zip");
        // Whatever the screen writes to this URI lands in the byte buffer returned below.
        shadowOf(activity.getContentResolver()).registerOutputStream(document, out);
        shadowOf(activity).clickMenuItem(R.id.action_export);
        // Peeking leaves the request queued for answer; the suggested name must be
        // "opennavbar_settings_" plus digits plus ".zip", for example opennavbar_settings_123.zip.
        assertTrue(shadowOf(activity).peekNextStartedActivityForResult().intent.getStringExtra(Intent.EXTRA_TITLE).matches("opennavbar_settings_\\d+\\.zip"));
        answer(document);
        return out;
    }

    private void importZip(byte[] zip) {
        Uri document = Uri.parse("content://docs/import" + zip.length + ".zip");
        shadowOf(activity.getContentResolver()).registerInputStream(document, new ByteArrayInputStream(zip));
        shadowOf(activity).clickMenuItem(R.id.action_import);
        answer(document);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Reads each entry to its end and keys it by name; a later entry with the same name replaces
     * the earlier one.
     */
    private static Map<String, byte[]> entries(byte[] zip) throws Exception {
        Map<String, byte[]> entries = new HashMap<>();
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                entries.put(entry.getName(), in.readAllBytes());
            }
        }
        return entries;
    }

    @Test
    public void exportHoldsThePreferencesAndImagesAndImportRestoresThem() throws Exception {
        // enable_haptic is false here while the read after import defaults to true, so that check
        // passes only if the value really came back from the archive.
        prefs.edit().putInt("button_color", 0xFF102030).putString("override_home", "none").putBoolean("enable_haptic", false).commit();
        try (FileOutputStream out = new FileOutputStream(new File(activity.getFilesDir(), "home_button.png"))) {
            out.write(IMAGE);
        }
        byte[] zip = export().toByteArray();
        assertEquals("Settings exported", ShadowToast.getTextOfLatestToast());
        Map<String, byte[]> entries = entries(zip);
        JSONObject json = new JSONObject(new String(entries.get("preferences.json"), StandardCharsets.UTF_8));
        assertEquals(0xFF102030, json.getInt("button_color"));
        assertEquals("none", json.getString("override_home"));
        assertArrayEquals(IMAGE, entries.get("home_button.png"));
        // No back image file was written, so export adds no entry for it; only image files that
        // exist are packed.
        assertFalse(entries.containsKey("back_button.png"));

        // Clearing the preferences and deleting the image makes every value checked below come
        // from the imported archive.
        prefs.edit().clear().commit();
        new File(activity.getFilesDir(), "home_button.png").delete();
        importZip(zip);
        assertEquals(0xFF102030, prefs.getInt("button_color", 0));
        assertEquals("none", prefs.getString("override_home", null));
        assertFalse(prefs.getBoolean("enable_haptic", true));
        assertTrue(new File(activity.getFilesDir(), "home_button.png").exists());
        // The open page's summary follows the imported colour in #AARRGGBB form, so 0xFF102030
        // shows as "#FF102030".
        assertEquals("#FF102030", appearance.findPreference("button_color").getSummary());
        assertEquals("Settings imported", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void importWritesNoEntryOutsideTheFilesFolder() throws Exception {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            // A name with ".." would resolve into the files folder's parent, and notes.txt is not
            // an image name; the test checks that neither ends up on disk.
            out.putNextEntry(new ZipEntry("../evil_button.png"));
            out.write(IMAGE);
            out.putNextEntry(new ZipEntry("notes.txt"));
            out.write(IMAGE);
        }
        importZip(zip.toByteArray());
        assertFalse(new File(activity.getFilesDir().getParentFile(), "evil_button.png").exists());
        assertFalse(new File(activity.getFilesDir(), "notes.txt").exists());
    }

    @Test
    public void importOfABrokenBackupReportsTheError() throws Exception {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("preferences.json"));
            // This entry is not valid JSON, so parsing fails and the toast shows the fixed prefix
            // followed by the error text.
            out.write("not json".getBytes(StandardCharsets.UTF_8));
        }
        importZip(zip.toByteArray());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Could not import the settings: "));
    }

    @Test
    public void pickedImageIsCopiedAndRestoreDefaultRemovesIt() throws Exception {
        Uri picked = Uri.parse("content://docs/picked.png");
        shadowOf(activity.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(IMAGE));
        appearance.findPreference("pick_back_image").performClick();
        // Item 0 of the image dialog picks a new image, item 1 saves the default image and item 2
        // restores the default.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(0);
        answer(picked);
        File file = new File(activity.getFilesDir(), "back_button.png");
        assertArrayEquals(IMAGE, java.nio.file.Files.readAllBytes(file.toPath()));
        // The preference holds the absolute path of the copy in the files folder, not the picked
        // content URI.
        assertEquals(file.getAbsolutePath(), prefs.getString("back_image_path", null));
        assertEquals("Custom image", appearance.findPreference("pick_back_image").getSummary());

        appearance.findPreference("pick_back_image").performClick();
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(2);
        assertFalse(file.exists());
        assertFalse(prefs.contains("back_image_path"));
        assertEquals("Default image", appearance.findPreference("pick_back_image").getSummary());
    }

    @Test
    public void saveDefaultWritesAPng() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Uri document = Uri.parse("content://docs/home.png");
        shadowOf(activity.getContentResolver()).registerOutputStream(document, out);
        appearance.findPreference("pick_home_image").performClick();
        // Item 1 writes the default image to the document answered below; the test only checks
        // that some bytes were written and that the toast appeared.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(1);
        answer(document);
        assertTrue(out.size() > 0);
        assertEquals("Image saved", ShadowToast.getTextOfLatestToast());
    }
}
