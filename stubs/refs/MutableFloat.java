/*
 * Stand-in for refs.MutableFloat, an invented name for Kotlin's Ref.FloatRef: a float the gesture
 * listeners share across touch events, kept in the field the code reads, value.
 */
package refs;

public final class MutableFloat {
    public float value;
}
