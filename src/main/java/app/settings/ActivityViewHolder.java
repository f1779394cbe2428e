package app.settings;

import android.view.View;
import android.widget.TextView;

import b1.h1_2;

import com.renvovel.opennavbar.R;

/**
 * Holder for a single activity row, caching its two text views so binding avoids repeated lookups.
 */
public final class ActivityViewHolder extends h1_2 {
    public final TextView nameView;
    public final TextView componentView;

    public ActivityViewHolder(View view) {
        super(view);
        this.nameView = (TextView) view.findViewById(R.id.textName);
        this.componentView = (TextView) view.findViewById(R.id.textComponent);
    }
}
