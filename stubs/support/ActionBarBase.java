/*
 * Stand-in for support.ActionBarBase, a shrunk name: the statics the app calls under it (Kotlin's
 * null checks, Material's colour and attribute lookups), each handing on to the real library.
 */
package support;

import android.content.Context;
import android.view.View;

import com.google.android.material.color.MaterialColors;
import com.google.android.material.resources.MaterialAttributes;

import kotlin.jvm.internal.Intrinsics;

public final class ActionBarBase {

    public static void checkNotNullExpressionValue(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void throwUninitializedProperty(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    public static int resolveViewColor(View view, int attr) {
        return MaterialColors.getColor(view, attr);
    }

    public static int resolveColor(Context context, int attr, int defaultColor) {
        return MaterialColors.getColor(context, attr, defaultColor);
    }

    public static boolean resolveBoolean(Context context, int attr, boolean defaultValue) {
        return MaterialAttributes.resolveBoolean(context, attr, defaultValue);
    }
}
