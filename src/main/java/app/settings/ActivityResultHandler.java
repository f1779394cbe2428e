/*
 * Routes settings-screen callbacks for a SettingsFragment through one class, and an integer
 * selector fixed at construction picks the branch in whichever callback the instance is registered
 * as. As a click listener, selectors 0 to 2 open image options for the back, home and recent
 * buttons, and 3, 4, 5 or any other value open one of four colour options. As a change listener it
 * intercepts the custom_activity choice. As a result callback, selectors 8 to 11 and the default
 * branch store a picked activity, import an image, save an image, export settings or confirm an
 * import. The result branches read the fragment's pendingKey, pendingImageKey and
 * pendingImageBytes, so those must be set before the matching launcher returns.
 */
package app.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.preference.ListPreference;
import androidx.preference.Preference;

import com.renvovel.opennavbar.ActivityPickerActivity;
import com.renvovel.opennavbar.R;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import kotlin.collections.CollectionsKt;
import kotlin.io.ByteStreamsKt;
import kotlin.io.CloseableKt;
import kotlin.io.ConstantsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import org.json.JSONObject;

public final class ActivityResultHandler implements Preference.OnPreferenceClickListener, Preference.OnPreferenceChangeListener, ActivityResultCallback {
    /**
     * Branch index: 0 to 5 plus the default are meaningful for clicks, and 8 to 11 plus the
     * default for activity results.
     */
    public final int selector;
    public final SettingsFragment owner;

    public ActivityResultHandler(SettingsFragment owner, int i) {
        this.selector = i;
        this.owner = owner;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        int selector = this.selector;
        SettingsFragment owner = this.owner;
        // Every case returns true, so the preference library treats the click as handled and does
        // nothing more with it.
        switch (selector) {
            case 0: {
                Intrinsics.checkNotNullParameter(owner, "this$0");
                Intrinsics.checkNotNullParameter(preference, "it");
                owner.showImageOptions("back");
                return true;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(owner, "this$0");
                Intrinsics.checkNotNullParameter(preference, "it");
                owner.showImageOptions("home");
                return true;
            }
            case 2: {
                Intrinsics.checkNotNullParameter(owner, "this$0");
                Intrinsics.checkNotNullParameter(preference, "it");
                owner.showImageOptions("recent");
                return true;
            }
            case 3: {
                Intrinsics.checkNotNullParameter(owner, "this$0");
                Intrinsics.checkNotNullParameter(preference, "it");
                String title = owner.getString(R.string.color_picker_title_background);
                Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
                owner.showColorOptions("background_color", title);
                return true;
            }
            case 4: {
                Intrinsics.checkNotNullParameter(owner, "this$0");
                Intrinsics.checkNotNullParameter(preference, "it");
                String title = owner.getString(R.string.color_picker_title_background_powersave);
                Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
                owner.showColorOptions("background_color_powersave", title);
                return true;
            }
            case 5: {
                Intrinsics.checkNotNullParameter(owner, "this$0");
                Intrinsics.checkNotNullParameter(preference, "it");
                String title = owner.getString(R.string.color_picker_title_button);
                Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
                owner.showColorOptions("button_color", title);
                return true;
            }
            // Any selector outside 0 to 5 lands here, including the result-handler selectors, and
            // opens the powersave button colour options.
            default: {
                Intrinsics.checkNotNullParameter(owner, "this$0");
                Intrinsics.checkNotNullParameter(preference, "it");
                String title = owner.getString(R.string.color_picker_title_button_powersave);
                Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
                owner.showColorOptions("button_color_powersave", title);
                return true;
            }
        }
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        SettingsFragment owner = this.owner;
        // Choosing custom_activity opens the picker instead of storing the choice; the picked
        // component comes back through the folder picker result (8), which sets the list.
        if (Intrinsics.areEqual(newValue, "custom_activity")) {
            // The key of the list that triggered the picker is kept on the fragment, because the
            // result in case 8 reads it to name the stored target, for example key k is stored as
            // k_custom_target.
            owner.pendingKey = preference.getKey();
            owner.folderPickerLauncher.launch(new Intent(owner.requireContext(), ActivityPickerActivity.class));
            // Returning false rejects the value, so the list keeps its previous entry until case 8
            // sets it; every other value returns true and is persisted by the preference.
            return false;
        }
        return true;
    }

    @Override
    public final void onActivityResult(Object obj) {
        // The whole body is wrapped so that checked exceptions, such as IOException from the file
        // copy in case 9, can be rethrown through sneakyThrow, because this callback cannot
        // declare them.
        try {
            int selector = this.selector;
            // Stays null when the result has no data intent or no selected_component extra.
            String component = null;
            SettingsFragment owner = this.owner;
            switch (selector) {
                case 8: {
                    ActivityResult result = (ActivityResult) obj;
                    Intrinsics.checkNotNullParameter(owner, "this$0");
                    // Only RESULT_OK is handled; any other code leaves preferences
                    // untouched.
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent intent = result.getData();
                        if (intent != null) {
                            component = intent.getStringExtra("selected_component");
                        }
                        // With no pendingKey nothing is saved, and the picked component is
                        // dropped.
                        String key = owner.pendingKey;
                        if (key != null) {
                            SharedPreferences preferences = owner.getPreferenceManager().getSharedPreferences();
                            if (preferences != null) {
                                SharedPreferences.Editor editor = preferences.edit();
                                if (editor != null) {
                                    // A null component makes putString act as remove, so the
                                    // stored target is cleared instead of written.
                                    SharedPreferences.Editor putString = editor.putString(key.concat("_custom_target"), component);
                                    if (putString != null) {
                                        putString.apply();
                                    }
                                }
                            }
                            // Summaries are refreshed after the write. setValue then stores
                            // custom_activity directly and does not pass through
                            // onPreferenceChange, so the picker is not relaunched.
                            owner.refreshSummaries();
                            // When the key is not on this screen, findPreference returns null, and
                            // only the target preference is stored.
                            ListPreference listPreference = (ListPreference) owner.findPreference(key);
                            if (listPreference != null) {
                                listPreference.setValue("custom_activity");
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
                case 9: {
                    Uri uri = (Uri) obj;
                    Intrinsics.checkNotNullParameter(owner, "this$0");
                    // A null Uri means the picker was dismissed, and nothing changes.
                    if (uri != null) {
                        String key = owner.pendingImageKey;
                        if (key != null) {
                            owner.removeCustomImage(key);
                            // The copy is named key plus _button.png, for example home_button.png,
                            // in the app files directory. Any existing file is deleted first, so
                            // the new image starts from an empty file.
                            File file = new File(owner.requireContext().getFilesDir(), key.concat("_button.png"));
                            if (file.exists()) {
                                file.delete();
                            }
                            // This branch has no catch, so a failure to open or copy reaches
                            // sneakyThrow. A null stream skips the copy, but the path is still
                            // saved below.
                            InputStream input = owner.requireContext().getContentResolver().openInputStream(uri);
                            if (input != null) {
                                try {
                                    // Passing false means truncate, not append. closeFinally
                                    // closes each stream, and when a throwable is already in
                                    // flight it attaches any close failure to it as suppressed.
                                    FileOutputStream output = new FileOutputStream(file, false);
                                    try {
                                        ByteStreamsKt.copyTo(input, output, ConstantsKt.DEFAULT_BUFFER_SIZE);
                                        output.flush();
                                    } catch (Throwable t) {
                                        CloseableKt.closeFinally(output, t);
                                        throw t;
                                    }
                                    CloseableKt.closeFinally(output, null);
                                } catch (Throwable t) {
                                    CloseableKt.closeFinally(input, t);
                                    throw t;
                                }
                                CloseableKt.closeFinally(input, null);
                            }
                            SharedPreferences preferences = owner.getPreferenceManager().getSharedPreferences();
                            if (preferences != null) {
                                SharedPreferences.Editor editor = preferences.edit();
                                if (editor != null) {
                                    // The absolute path goes under key plus _image_path, for
                                    // example back_image_path pointing at back_button.png.
                                    SharedPreferences.Editor putString = editor.putString(key.concat("_image_path"), file.getAbsolutePath());
                                    if (putString != null) {
                                        putString.apply();
                                    }
                                }
                            }
                            owner.refreshSummaries();
                            return;
                        }
                        return;
                    }
                    return;
                }
                case 10: {
                    Uri uri = (Uri) obj;
                    Intrinsics.checkNotNullParameter(owner, "this$0");
                    if (uri != null) {
                        try {
                            // These are the image bytes prepared before the save picker was
                            // launched. If they are null, nothing is written and no toast is
                            // shown.
                            byte[] bytes = owner.pendingImageBytes;
                            if (bytes != null) {
                                OutputStream output = owner.requireContext().getContentResolver().openOutputStream(uri);
                                if (output != null) {
                                    try {
                                        output.write(bytes);
                                    } catch (Throwable t) {
                                        CloseableKt.closeFinally(output, t);
                                        throw t;
                                    }
                                    CloseableKt.closeFinally(output, null);
                                }
                                Toast.makeText(owner.requireContext(), owner.getString(R.string.toast_image_saved), Toast.LENGTH_SHORT).show();
                                return;
                            }
                            return;
                        } catch (Exception e) {
                            Toast.makeText(owner.requireContext(), owner.getResources().getString(R.string.toast_image_save_failed, e.getMessage()), Toast.LENGTH_LONG).show();
                            return;
                        }
                    }
                    return;
                }
                case 11: {
                    Uri uri = (Uri) obj;
                    Intrinsics.checkNotNullParameter(owner, "this$0");
                    if (uri != null) {
                        try {
                            ContentResolver contentResolver = owner.requireContext().getContentResolver();
                            // The content stream is buffered and wrapped in a zip, and every entry
                            // below goes into this single archive.
                            ZipOutputStream zipOutputStream = new ZipOutputStream(new BufferedOutputStream(contentResolver.openOutputStream(uri)));
                            try {
                                // Each preference value is put as-is under its name. With no
                                // preference store, the JSON is just {}.
                                JSONObject json = new JSONObject();
                                SharedPreferences preferences = owner.getPreferenceManager().getSharedPreferences();
                                Map<String, ?> all;
                                if (preferences != null && (all = preferences.getAll()) != null) {
                                    for (Map.Entry entry : all.entrySet()) {
                                        json.put((String) entry.getKey(), entry.getValue());
                                    }
                                }
                                // preferences.json is written first as UTF-8, and each entry is
                                // closed before the next is opened.
                                zipOutputStream.putNextEntry(new ZipEntry("preferences.json"));
                                String text = json.toString();
                                Intrinsics.checkNotNullExpressionValue(text, "toString(...)");
                                byte[] bytes = text.getBytes(Charsets.UTF_8);
                                Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
                                zipOutputStream.write(bytes);
                                zipOutputStream.closeEntry();
                                // The same three names that case 9 uses to build file names. An
                                // image file that does not exist is skipped, so the archive may
                                // hold only the JSON.
                                for (Object item : CollectionsKt.listOf(new String[]{"back", "home", "recent"})) {
                                    String name = (String) item;
                                    File imageFile = new File(owner.requireContext().getFilesDir(), name + "_button.png");
                                    if (imageFile.exists()) {
                                        zipOutputStream.putNextEntry(new ZipEntry(name + "_button.png"));
                                        InputStream input = new FileInputStream(imageFile);
                                        try {
                                            ByteStreamsKt.copyTo(input, zipOutputStream, ConstantsKt.DEFAULT_BUFFER_SIZE);
                                        } catch (Throwable t) {
                                            CloseableKt.closeFinally(input, t);
                                            throw t;
                                        }
                                        CloseableKt.closeFinally(input, null);
                                        zipOutputStream.closeEntry();
                                    }
                                }
                            } catch (Throwable t) {
                                // Closing the zip writes its central directory. The success toast
                                // follows only after a normal close.
                                CloseableKt.closeFinally(zipOutputStream, t);
                                throw t;
                            }
                            CloseableKt.closeFinally(zipOutputStream, null);
                            Toast.makeText(owner.requireContext(), owner.getString(R.string.toast_export_success), Toast.LENGTH_SHORT).show();
                            return;
                        } catch (Exception e) {
                            // An Exception raised while writing or closing the archive shows its
                            // message in a long toast.
                            Toast.makeText(owner.requireContext(), owner.getResources().getString(R.string.toast_export_failed, e.getMessage()), Toast.LENGTH_LONG).show();
                            return;
                        }
                    }
                    return;
                }
                default: {
                    // Any selector other than 8 to 11 treats the result as a chosen backup Uri and
                    // only asks for confirmation. The positive button hands the Uri to a
                    // BackupImportListener with selector 1, and cancel does nothing.
                    Uri uri = (Uri) obj;
                    Intrinsics.checkNotNullParameter(owner, "this$0");
                    if (uri != null) {
                        new AlertDialog.Builder(owner.requireContext()).setTitle(owner.getString(R.string.dialog_import_title)).setMessage(owner.getString(R.string.dialog_import_message)).setPositiveButton(owner.getString(R.string.dialog_import), new BackupImportListener(owner, 1, uri)).setNegativeButton(owner.getString(R.string.dialog_cancel), null).show();
                        return;
                    }
                    return;
                }
            }
        } catch (Throwable t) {
            // sneakyThrow is declared to return RuntimeException so this throw compiles, but it
            // never returns; the original throwable leaves as is.
            throw sneakyThrow(t);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so no ClassCastException occurs, and checked exceptions pass
        // without being wrapped.
        throw (T) thrown;
    }
}
