/*
 * Handles two unrelated dialog confirmations, with owner and payload cast according to kind. Kind
 * 0 returns the chosen activity's component name to the activity picker. Any other kind restores a
 * backup archive from a URI into the settings: it streams the zip once, turning preferences.json
 * into typed preference writes with package names remapped to the running build, and copies button
 * images into the app's files directory. Preference writes are collected on one editor and applied
 * only after the whole archive has been read; the fragment then reloads and a toast reports
 * success or the error message.
 */
package app.settings;

import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.Toast;

import com.renvovel.opennavbar.ActivityPickerActivity;
import com.renvovel.opennavbar.R;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Iterator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONObject;

import kotlin.io.ByteStreamsKt;
import kotlin.io.CloseableKt;
import kotlin.io.ConstantsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

public final class BackupImportListener implements DialogInterface.OnClickListener {

    /**
     * Chooses the branch in onClick and decides which types owner and payload must have; a
     * mismatch fails with ClassCastException.
     */
    public final int kind;
    public final Object owner;
    public final Object payload;

    public BackupImportListener(Object owner, int kind, Object payload) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int kind = this.kind;
        Object payload = this.payload;
        Object owner = this.owner;
        switch (kind) {
            case 0:
                // Kind 0 requires an ActivityPickerActivity owner and an ActivityItem payload.
                ActivityPickerActivity activityPickerActivity = (ActivityPickerActivity) owner;
                ActivityItem item = (ActivityItem) payload;
                Intrinsics.checkNotNullParameter(activityPickerActivity, "this$0");
                Intrinsics.checkNotNullParameter(item, "$item");
                activityPickerActivity.returnSelection(item.componentName);
                return;
            default:
                SettingsFragment fragment = (SettingsFragment) owner;
                Uri uri = (Uri) payload;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(uri, "$uri");
                // Any failure is reported with its message instead of the success toast.
                try {
                    ContentResolver contentResolver = fragment.requireContext().getContentResolver();
                    SharedPreferences sharedPreferences = fragment.getPreferenceManager().getSharedPreferences();
                    // Stays null when the fragment has no shared preferences; the archive is still
                    // read and images are still written, but no preference value is stored.
                    SharedPreferences.Editor editor = null;
                    if (sharedPreferences != null) {
                        editor = sharedPreferences.edit();
                    }
                    // The running package name is the target of the key and value remapping below.
                    String packageName = fragment.requireContext().getPackageName();
                    InputStream inputStream = contentResolver.openInputStream(uri);
                    BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
                    ZipInputStream zipInputStream = new ZipInputStream(bufferedInputStream);
                    try {
                        while (true) {
                            // Entries are handled in archive order; names other than
                            // preferences.json, or ones not ending in _button.png, are skipped
                            // without reading.
                            ZipEntry entry = zipInputStream.getNextEntry();
                            if (entry == null) {
                                break;
                            }
                            String name = entry.getName();
                            if (Intrinsics.areEqual(name, "preferences.json")) {
                                // This is only a starting capacity for the buffer; copyTo grows it
                                // as the entry is read to its end.
                                int bufferSize = Math.max(8192, zipInputStream.available());
                                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(bufferSize);
                                ByteStreamsKt.copyTo(zipInputStream, byteArrayOutputStream, ConstantsKt.DEFAULT_BUFFER_SIZE);
                                byte[] byteArray = byteArrayOutputStream.toByteArray();
                                Intrinsics.checkNotNullExpressionValue(byteArray, "toByteArray(...)");
                                // Throws on malformed JSON, which aborts the import before any
                                // preference is applied; image files already copied from earlier
                                // entries stay on disk.
                                JSONObject json = new JSONObject(new String(byteArray, Charsets.UTF_8));
                                Iterator keyIterator = json.keys();
                                Intrinsics.checkNotNullExpressionValue(keyIterator, "keys(...)");
                                while (keyIterator.hasNext()) {
                                    String key = (String) keyIterator.next();
                                    Intrinsics.checkNotNull(key);
                                    Intrinsics.checkNotNull(packageName);
                                    // Map keys and values from either build variant onto this package
                                    String partialKey = key.replace("com.renvovel.opennavbar", packageName);
                                    // The base name is replaced first, so a debug name has already
                                    // been rewritten by the time the second replace runs; the
                                    // second replace folds its suffix back onto packageName.
                                    String newKey = partialKey.replace(packageName + ".debug", packageName);
                                    Object value = json.get(key);
                                    // The JSON value's runtime type picks the typed putter; a
                                    // value of any other type, such as a nested object or array,
                                    // matches no branch and is not restored.
                                    if (value instanceof String) {
                                        Intrinsics.checkNotNull(value);
                                        // String values get the same two-step rewrite as keys; for
                                        // example, when this build's package is the base name, a
                                        // value of the base name plus .debug becomes just the base
                                        // name.
                                        String partialValue = ((String) value).replace("com.renvovel.opennavbar", packageName);
                                        String newValue = partialValue.replace(packageName + ".debug", packageName);
                                        if (editor != null) {
                                            editor.putString(newKey, newValue);
                                        }
                                    } else if (value instanceof Integer) {
                                        if (editor != null) {
                                            Intrinsics.checkNotNull(value);
                                            editor.putInt(newKey, ((Number) value).intValue());
                                        }
                                    } else if (value instanceof Boolean) {
                                        if (editor != null) {
                                            Intrinsics.checkNotNull(value);
                                            editor.putBoolean(newKey, ((Boolean) value).booleanValue());
                                        }
                                    } else if (value instanceof Long) {
                                        if (editor != null) {
                                            Intrinsics.checkNotNull(value);
                                            editor.putLong(newKey, ((Number) value).longValue());
                                        }
                                    } else if ((value instanceof Float) && editor != null) {
                                        Intrinsics.checkNotNull(value);
                                        editor.putFloat(newKey, ((Number) value).floatValue());
                                    }
                                }
                            } else {
                                Intrinsics.checkNotNull(name);
                                if (name.endsWith("_button.png")) {
                                    File filesDir = fragment.requireContext().getFilesDir();
                                    File file = new File(filesDir, name);
                                    // Entries must not be written outside the files directory
                                    if (file.getCanonicalPath().startsWith(filesDir.getCanonicalPath() + File.separator)) {
                                        // An image with the same name as an existing file
                                        // overwrites it.
                                        FileOutputStream imageOutput = new FileOutputStream(file);
                                        try {
                                            ByteStreamsKt.copyTo(zipInputStream, imageOutput, ConstantsKt.DEFAULT_BUFFER_SIZE);
                                        } catch (Throwable copyError) {
                                            // The output file is closed on failure too, and the
                                            // error is rethrown to reach the outer toast handler.
                                            CloseableKt.closeFinally(imageOutput, copyError);
                                            throw copyError;
                                        }
                                        CloseableKt.closeFinally(imageOutput, null);
                                    }
                                }
                            }
                        }
                    } catch (Throwable readError) {
                        // Closing the zip stream also closes the buffered and content streams it
                        // wraps.
                        CloseableKt.closeFinally(zipInputStream, readError);
                        throw readError;
                    }
                    CloseableKt.closeFinally(zipInputStream, null);
                    if (editor != null) {
                        // Nothing is stored until here, so a failure anywhere in the archive
                        // leaves the preferences as they were.
                        editor.apply();
                    }
                    // Reload follows apply, which updates the in-memory preferences at once, so
                    // the reloaded values reflect the import.
                    fragment.reloadPreferences();
                    Toast.makeText(fragment.requireContext(), fragment.getString(R.string.toast_import_success), Toast.LENGTH_SHORT).show();
                    return;
                } catch (Throwable error) {
                    // Any Throwable, including errors thrown while reading or parsing, lands here;
                    // its message fills the failure string.
                    Toast.makeText(fragment.requireContext(), fragment.getResources().getString(R.string.toast_import_failed, error.getMessage()), Toast.LENGTH_LONG).show();
                }
        }
    }
}
