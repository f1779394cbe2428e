/*
 * Caches the views of an app group header row: the name, the activity count, the icon and the
 * expand arrow. They are looked up once when the holder is created. ActivityListAdapter fills them
 * on each bind and turns the arrow to show whether the group is expanded.
 */
package app.settings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvovel.opennavbar.R;

public final class AppGroupViewHolder extends RecyclerView.ViewHolder {
    public final TextView appNameView;
    public final TextView activityCountView;
    public final ImageView iconView;
    public final ImageView arrowView;

    public AppGroupViewHolder(View view) {
        super(view);
        this.appNameView = (TextView) view.findViewById(R.id.textAppName);
        this.activityCountView = (TextView) view.findViewById(R.id.textPkgCount);
        this.iconView = (ImageView) view.findViewById(R.id.imgAppIcon);
        this.arrowView = (ImageView) view.findViewById(R.id.imgExpandArrow);
    }
}
