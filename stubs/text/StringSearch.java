/*
 * Stand-in for text.StringSearch, an invented name for Kotlin's CharSequence.contains, handing on to
 * kotlin-stdlib.
 */
package text;

import kotlin.text.StringsKt;

public final class StringSearch {

    public static boolean contains(CharSequence value, CharSequence other) {
        return StringsKt.contains(value, other, false);
    }
}
