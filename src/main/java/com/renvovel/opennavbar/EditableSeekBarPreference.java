/*
 * A seekbar preference whose row also carries a text field, so the value can be dragged or typed.
 * Binding fills the field with the stored value and attaches listeners to the bar, the field and
 * the whole row, each given the same field, bar and this preference. commitTypedValue turns the
 * field text into a value. It parses it, clamps it to min..max, writes the clamped number back
 * into the field, offers it to the change listener, stores it and moves the bar to match.
 */
package com.renvovel.opennavbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;

import androidx.preference.PreferenceViewHolder;
import androidx.preference.SeekBarPreference;

import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;
import kotlin.text.CharsKt;

import app.settings.InputLongClickListener;
import app.settings.ValueEditorActionListener;
import app.settings.ValueFocusChangeListener;
import app.settings.ValueSeekBarChangeListener;

public final class EditableSeekBarPreference extends SeekBarPreference {
    public EditableSeekBarPreference(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // A custom layout supplies the extra field, and the built-in value label is hidden since
        // the field shows the number.
        setLayoutResource(R.layout.preference_editable_seekbar);
        setShowSeekBarValue(false);
        notifyChanged();
    }

    public static final void commitTypedValue(EditText editText, SeekBar seekBar, EditableSeekBarPreference editableSeekBarPreference) {
        Integer typedValue = null;
        String input = editText.getText().toString();
        Intrinsics.checkNotNullParameter(input, "<this>");
        CharsKt.checkRadix(10);
        int radix = 10;
        int length = input.length();
        // Parses the text as a decimal int, accumulating negatively so Integer.MIN_VALUE fits; null on bad input or overflow
        if (length != 0) {
            // First-pass bound: once result falls below it, the bound is replaced a single time by
            // limit / 10 (for a positive number -2147483647 / 10 = -214748364) and checked again,
            // so the multiply below cannot overflow.
            int limitBeforeMul = -59652323;
            int limit = -2147483647;
            char firstChar = input.charAt(0);
            int result = 0;
            int index = 0;
            boolean negative = false;
            boolean validPrefix = true;
            // A first char below '0' may be a sign; a lone "-" or "+" is rejected, and "-" widens
            // the limit to Integer.MIN_VALUE.
            int order = firstChar < '0' ? -1 : firstChar == '0' ? 0 : 1;
            if (order < 0) {
                if (length == 1) {
                    validPrefix = false;
                } else if (firstChar == '-') {
                    limit = Integer.MIN_VALUE;
                    negative = true;
                    index = 1;
                } else if (firstChar == '+') {
                    index = 1;
                } else {
                    validPrefix = false;
                }
            }
            while (validPrefix) {
                if (index >= length) {
                    // Digits were subtracted, so a positive input is negated back: "42" goes 0,
                    // -4, -42 and yields 42.
                    typedValue = Integer.valueOf(negative ? result : -result);
                    break;
                }
                int digit = Character.digit((int) input.charAt(index), radix);
                if (digit < 0) {
                    break;
                }
                if (result < limitBeforeMul) {
                    if (limitBeforeMul != -59652323) {
                        break;
                    }
                    limitBeforeMul = limit / 10;
                    if (result < limitBeforeMul) {
                        break;
                    }
                }
                int product = result * radix;
                // Tests product - digit < limit without overflowing: for "2147483648", product
                // -2147483640 is below -2147483647 + 8, so parsing stops with no value.
                if (product < limit + digit) {
                    break;
                }
                result = product - digit;
                index++;
            }
        }
        if (typedValue != null) {
            // With min 0 and max 100, typed 250 becomes 100 and -5 becomes 0.
            int value = RangesKt.coerceIn(typedValue.intValue(), editableSeekBarPreference.getMin(), editableSeekBarPreference.getMax());
            editText.setText(String.valueOf(value));
            editableSeekBarPreference.callChangeListener(value);
            editableSeekBarPreference.setValue(value);
            // Bar progress counts from min: with min 10, value 25 puts the bar at 15.
            seekBar.setProgress(value - editableSeekBarPreference.getMin());
            return;
        }
        // Unparseable or overflowing text reverts the field to the stored value.
        editText.setText(String.valueOf(editableSeekBarPreference.getValue()));
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        View itemView = holder.itemView;
        SeekBar seekBar = (SeekBar) itemView.findViewById(R.id.seekbar);
        // If either view is absent from the layout, nothing is wired.
        if (seekBar == null) {
            return;
        }
        EditText valueInput = (EditText) itemView.findViewById(R.id.seekbar_value_input);
        if (valueInput == null) {
            return;
        }
        valueInput.setText(String.valueOf(getValue()));
        seekBar.setOnSeekBarChangeListener(new ValueSeekBarChangeListener(valueInput, seekBar, this));
        valueInput.setOnEditorActionListener(new ValueEditorActionListener(valueInput, seekBar, this));
        valueInput.setOnFocusChangeListener(new ValueFocusChangeListener(valueInput, seekBar, this));
        itemView.setOnLongClickListener(new InputLongClickListener(valueInput, 1, this));
    }

    public EditableSeekBarPreference(Context context) {
        // Delegates with no attributes, so defaults come from the layout and superclass.
        this(context, (AttributeSet) null);
        Intrinsics.checkNotNullParameter(context, "context");
    }
}
