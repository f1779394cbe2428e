/*
 * Handles taps in settings dialogs, choosing behavior by kind: kind 1 treats target as a button
 * type and acts on that button's image, and every other kind opens target as a web address through
 * a VIEW intent. For kind 1 the tapped item picks between choosing a new image, exporting the
 * current one and removing the custom one. The picker and export paths only stage state on the
 * fragment and launch its registered launchers, which finish the work outside this class.
 */
package app.settings;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.Toast;

import com.renvovel.opennavbar.R;

import java.io.ByteArrayOutputStream;
import java.io.File;

import kotlin.io.FilesKt;
import kotlin.jvm.internal.Intrinsics;

public final class ActionClickListener implements DialogInterface.OnClickListener {

    public final int kind;
    public final SettingsFragment fragment;
    /**
     * Either a web address or a button type such as back or home, depending on kind.
     */
    public final String target;

    public ActionClickListener(String target, SettingsFragment fragment, int kind) {
        this.kind = kind;
        this.target = target;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int kind = this.kind;
        SettingsFragment fragment = this.fragment;
        String target = this.target;
        switch (kind) {
            case 0: {
                Intrinsics.checkNotNullParameter(target, "$wikiUrl");
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(target)));
                return;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(target, "$buttonType");
                // Item 0 picks an image, 1 exports, 2 removes; any other index does nothing.
                if (which != 0) {
                    if (which == 1) {
                        try {
                            SharedPreferences sharedPreferences = fragment.getPreferenceManager().getSharedPreferences();
                            String imagePath = sharedPreferences != null ? sharedPreferences.getString(target.concat("_image_path"), null) : null;
                            // A stored path whose file has been deleted counts as no custom image,
                            // so the built-in icon is exported instead.
                            byte[] storedBytes = (imagePath == null || !new File(imagePath).exists()) ? null : FilesKt.readBytes(new File(imagePath));
                            byte[] imageBytes = storedBytes;
                            if (imageBytes == null) {
                                // Any type other than back or home, including an unknown one,
                                // falls back to the recent icon.
                                int iconRes = Intrinsics.areEqual(target, "back") ? R.drawable.ic_back : Intrinsics.areEqual(target, "home") ? R.drawable.ic_home : R.drawable.ic_recent;
                                Drawable drawable = fragment.requireContext().getDrawable(iconRes);
                                Intrinsics.checkNotNull(drawable);
                                // The icon is rendered at its intrinsic size; a drawable without
                                // one gives a non-positive size, createBitmap throws, and the
                                // catch below shows the message.
                                Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                                Intrinsics.checkNotNullExpressionValue(bitmap, "createBitmap(...)");
                                Canvas canvas = new Canvas(bitmap);
                                drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                                drawable.draw(canvas);
                                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                                bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                                imageBytes = byteArrayOutputStream.toByteArray();
                            }
                            // Bytes are staged on the fragment before the launch; for example,
                            // target home at clock value 12345 suggests the file name
                            // home_12345.png.
                            fragment.pendingImageBytes = imageBytes;
                            fragment.imageSaveLauncher.launch(target + "_" + System.currentTimeMillis() + ".png");
                            return;
                        } catch (Exception e) {
                            Toast.makeText(fragment.requireContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                            return;
                        }
                    }
                    if (which != 2) {
                        return;
                    }
                    fragment.removeCustomImage(target);
                    return;
                }
                // Records which button the pick is for before opening a picker limited to image
                // MIME types.
                fragment.pendingImageKey = target;
                fragment.imagePickerLauncher.launch("image/*");
                return;
            }
            default: {
                Intrinsics.checkNotNullParameter(target, "$sourceUrl");
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(target)));
                return;
            }
        }
    }

    /**
     * Shortcut for the image-management listener: always uses kind 1.
     */
    public ActionClickListener(SettingsFragment fragment, String target) {
        kind = 1;
        this.fragment = fragment;
        this.target = target;
    }
}
