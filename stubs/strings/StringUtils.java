/*
 * Stand-in for strings.StringUtils, an invented name for Kotlin's string functions startsWith and
 * replace (every occurrence, case-sensitive), each handing on to kotlin-stdlib.
 */
package strings;

import kotlin.text.StringsKt;

public final class StringUtils {

    public static boolean startsWith(String value, String prefix) {
        return StringsKt.startsWith(value, prefix, false);
    }

    public static String replace(String value, String oldValue, String newValue) {
        return StringsKt.replace(value, oldValue, newValue, false);
    }
}
