/*
 * Holds the two text views of an activity row, found once when the holder is built so each bind
 * can set the name and component text without searching the view again.
 */
package app.settings;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvovel.opennavbar.R;

public final class ActivityViewHolder extends RecyclerView.ViewHolder {
    public final TextView nameView;
    public final TextView componentView;

    public ActivityViewHolder(View view) {
        super(view);
        this.nameView = (TextView) view.findViewById(R.id.textName);
        this.componentView = (TextView) view.findViewById(R.id.textComponent);
    }
}
