/*
 * Binds a list of ClickEvent modules into prelogin_grid_child cells, either as a wrap-width strip
 * or, when expanded, as full-width cells whose heights split a given total. The list is untyped
 * and each element is cast to ClickEvent on bind, so any other element type throws. The
 * three-argument constructor gives the collapsed strip with badges on.
 */
package notifications;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sew.scm.eesl.R;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;
import com.solsavo.scm_mobile.utilities.ThemeUtils;

import java.util.ArrayList;

import adapter.DashboardAdapter;
import menu.ClickEvent;

/**
 * The modern dashboard's module strip (and, expanded, its module grid): one cell per module
 * (menu.ClickEvent from DashboardUtils). The notifications module shows the stored inbox count
 * as a badge and the dashboard's own notifications label; a tap opens the module.
 */
public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.ModuleHolder> {

    /**
     * Id of the notifications module, the only one that gets the custom label and the inbox badge.
     */
    private static final int NOTIFICATION_MODULE = 6;
    private static final int GRID_COLUMNS = 3;

    private final Activity activity;
    private final ArrayList items;
    private final String notificationLabel;
    private final boolean expanded;
    private final boolean showBadge;
    private final int expandedHeight;

    public NotificationAdapter(Activity activity, ArrayList items, String notificationLabel) {
        // Collapsed, badge shown, no fixed height.
        this(activity, items, notificationLabel, false, true, 0);
    }

    public NotificationAdapter(Activity activity, ArrayList items, String notificationLabel,
                               boolean expanded, boolean showBadge, int expandedHeight) {
        this.activity = activity;
        this.items = items;
        this.notificationLabel = notificationLabel;
        this.expanded = expanded;
        this.showBadge = showBadge;
        this.expandedHeight = expandedHeight;
    }

    static class ModuleHolder extends RecyclerView.ViewHolder {
        TextView iconView;
        TextView titleView;
        TextView badgeView;

        ModuleHolder(View v) {
            super(v);
            iconView = v.findViewById(R.id.iv_module_image);
            titleView = v.findViewById(R.id.tv_module_name);
            badgeView = v.findViewById(R.id.txtOutageCount);
        }
    }

    @Override
    public ModuleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(activity).inflate(R.layout.prelogin_grid_child, parent, false);
        ViewGroup.LayoutParams params = v.getLayoutParams();
        if (expanded) {
            // The expanded grid shares the sheet's height evenly between its rows.
            int rows = Math.max(1, (items.size() + GRID_COLUMNS - 1) / GRID_COLUMNS);
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            if (expandedHeight > 0) {
                // With the ceiling division above, 7 items give (7 + 2) / 3 = 3 rows, so a 900 px
                // height makes each cell 300 px; an empty list still counts as one row, so the
                // division never meets zero.
                params.height = expandedHeight / rows;
            } else {
                // Without a known total height, cells size themselves.
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
        } else {
            // In the strip only the width is changed; the height keeps the layout's own value.
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        v.setLayoutParams(params);
        return new ModuleHolder(v);
    }

    @Override
    public void onBindViewHolder(ModuleHolder holder, int position) {
        ClickEvent item = (ClickEvent) items.get(position);
        holder.iconView.setText(item.getIconName());
        ThemeUtils.setTextViewColor(activity, holder.iconView);
        if (item.getId() == NOTIFICATION_MODULE && !ThemeUtils.isNullOrEmpty(notificationLabel)) {
            holder.titleView.setText(notificationLabel);
        } else {
            holder.titleView.setText(item.getTitle());
        }
        // Read from SharedprefStorage on every bind, so rebinding shows the latest stored count.
        int inboxCount = SharedprefStorage.getInstance(activity).getInt("inboxcount");
        if (showBadge && item.getId() == NOTIFICATION_MODULE && inboxCount > 0) {
            // Counts above 99 are capped in the text, e.g. 150 shows as "99+"; a count of zero or
            // less hides the badge even when badges are on.
            holder.badgeView.setText(inboxCount > 99 ? "99+" : "" + inboxCount);
            holder.badgeView.setVisibility(View.VISIBLE);
        } else {
            // GONE is set every time because holders are recycled and may still show a badge from
            // another module.
            holder.badgeView.setVisibility(View.GONE);
        }
        // The lambda captures this position's item, so the click opens the module bound now.
        holder.itemView.setOnClickListener(v -> DashboardAdapter.openModule(activity, item.getId()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
