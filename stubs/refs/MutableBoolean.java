/*
 * Stand-in for refs.MutableBoolean, an invented name for Kotlin's Ref.BooleanRef: a flag the gesture
 * listeners share across touch events, kept in the field the code reads, value.
 */
package refs;

public final class MutableBoolean {
    public boolean value;
}
