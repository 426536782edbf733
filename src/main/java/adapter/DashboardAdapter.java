/*
 * Turns a list of ClickEvent tiles into a grid and handles two kinds of input on it. On a tap,
 * moduleOf maps the tile's icon string resource to a module id, and the static openModule checks
 * the network and starts that module's screen. Other screens can also call openModule directly
 * with an id. A long press passes the holder to the DragStartListener. During the drag, onItemMove
 * swaps entries in the backing list and reports each step to the DashboardItemListener. When the
 * gesture ends, onItemClear sends that listener one final data-changed call.
 */
package adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sew.scm.eesl.R;
import com.solsavo.scm_mobile.Billing.controller.Billing_Screen;
import com.solsavo.scm_mobile.Efficiency.controller.EnergyEfficiencyActivity;
import com.solsavo.scm_mobile.ElectricVehicle.controller.Electricvehicle_Screen;
import com.solsavo.scm_mobile.FootPrint.controller.Footprint_Screen;
import com.solsavo.scm_mobile.Notification.controller.Notification_Screen;
import com.solsavo.scm_mobile.Outage.controller.OutageActivity;
import com.solsavo.scm_mobile.SmartHome.controller.AddThermosatetActivity;
import com.solsavo.scm_mobile.myaccount.controller.Myaccount_Screen;
import com.solsavo.scm_mobile.service_tracking.controller.ServiceRequestActivity;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.DashboardItemListener;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;
import com.solsavo.scm_mobile.utilities.ThemeUtils;

import java.util.ArrayList;
import java.util.Collections;

import app.base.BaseActivity;
import app.recycler.touch.DragStartListener;
import app.recycler.touch.ItemTouchListener;
import app.recycler.touch.ItemTouchViewHolder;
import app.utils.AppUtils;
import menu.ClickEvent;

/**
 * The classic dashboard's tile grid: one tile (icon glyph and label) per enabled module. A tap
 * opens the module's screen; a long press drags the tile and the new order goes to the listener.
 */
public class DashboardAdapter extends RecyclerView.Adapter<DashboardAdapter.TileHolder> implements ItemTouchListener {

    private final Context context;
    /**
     * This is the caller's list reference, not a copy, so the swaps made in onItemMove also change
     * the caller's list. The field is never null, because both the constructor and setItems
     * replace null with an empty list.
     */
    private ArrayList items;
    private final DragStartListener dragStartListener;
    /**
     * This listener is optional. Every call to it is null-checked, so dragging still reorders the
     * grid when no listener has been set.
     */
    private DashboardItemListener itemListener;

    public DashboardAdapter(Context context, ArrayList items, DragStartListener dragStartListener, SharedprefStorage sharedPref) {
        this.context = context;
        this.items = items != null ? items : new ArrayList();
        this.dragStartListener = dragStartListener;
    }

    public void setItemListener(DashboardItemListener itemListener) {
        this.itemListener = itemListener;
    }

    /**
     * Only the list reference is replaced. No notify call is made here, so rows already on screen
     * keep their old content until the caller refreshes the adapter.
     */
    public void setItems(ArrayList items) {
        this.items = items != null ? items : new ArrayList();
    }

    class TileHolder extends RecyclerView.ViewHolder implements ItemTouchViewHolder {
        TextView iconView;
        TextView titleView;

        TileHolder(View v) {
            super(v);
            iconView = v.findViewById(R.id.iv_module_image);
            titleView = v.findViewById(R.id.tv_module_name);
        }

        @Override
        public void onItemSelected() {
            // The tile is dimmed while it is being dragged. onItemClear on the holder brings it
            // back to full opacity when it is released.
            itemView.setAlpha(0.6f);
        }

        @Override
        public void onItemClear() {
            itemView.setAlpha(1.0f);
        }
    }

    @Override
    public TileHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.prelogin_grid_child, parent, false);
        // A width of zero or less keeps the width from the prelogin_grid_child layout. A positive
        // value forces every tile to that column width.
        int width = AppConfig.utils.getColumnWidth();
        if (width > 0) {
            v.getLayoutParams().width = width;
        }
        return new TileHolder(v);
    }

    @Override
    public void onBindViewHolder(TileHolder holder, int position) {
        ClickEvent item = (ClickEvent) items.get(position);
        // getIconName returns a string resource id, the same value moduleOf compares with R.string
        // constants, so setText shows the icon glyph string.
        holder.iconView.setText(item.getIconName());
        holder.titleView.setText(item.getTitle());
        ThemeUtils.setTextViewColor(context, holder.iconView);
        // The lambda captures the item from this bind. Because binding runs again whenever a
        // holder is recycled, a tap always opens the module of the tile currently shown.
        holder.itemView.setOnClickListener(v -> openModule(item));
        holder.itemView.setOnLongClickListener(v -> {
            if (dragStartListener != null) {
                dragStartListener.onDragStarted(holder);
            }
            // Returning true consumes the long press, so no click fires when the finger is lifted
            // after starting a drag.
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Only the two entries trade places. A move from 0 to 2 puts the old tile 2 at position 0
        // and leaves tile 1 where it was.
        Collections.swap(items, fromPosition, toPosition);
        // This must run after the swap, so that the RecyclerView animates the list in its new
        // order.
        notifyItemMoved(fromPosition, toPosition);
        if (itemListener != null) {
            itemListener.onItemMoved(fromPosition, toPosition);
        }
        // The move is always reported as accepted.
        return true;
    }

    @Override
    public void onItemSwiped(int position) {
    }

    @Override
    public void onItemClear() {
        // onItemMoved has already reported each swap as it happened. This call carries no
        // positions and only signals that the order has changed.
        if (itemListener != null) {
            itemListener.onDataChanged();
        }
    }

    /** Module id (1-12) of a tile: each module's tile carries its own icon glyph. */
    private static int moduleOf(ClickEvent item) {
        // A glyph that matches none of the twelve below returns 0. openModule treats 0 like any
        // unknown id: the switch leaves intent null and nothing is started.
        int icon = item.getIconName();
        if (icon == R.string.scm_my_account) return 1;
        if (icon == R.string.rupee_billing) return 2;
        if (icon == R.string.scm_usage) return 3;
        if (icon == R.string.scm_connect_me) return 4;
        if (icon == R.string.scm_notification_outage) return 5;
        if (icon == R.string.scm_notifications) return 6;
        if (icon == R.string.scm_services) return 7;
        if (icon == R.string.scm_compare_new) return 8;
        if (icon == R.string.scm_smart_home) return 9;
        if (icon == R.string.scm_electric_vehicle) return 10;
        if (icon == R.string.scm_efficiency) return 11;
        if (icon == R.string.scm_footprint) return 12;
        return 0;
    }

    private void openModule(ClickEvent item) {
        openModule(context, moduleOf(item));
    }

    /**
     * Opens the screen of dashboard module 1-12, as the bottom menu does; offline, the no-network
     * dialog shows instead.
     */
    public static void openModule(Context context, int moduleId) {
        // The network check comes first, so no module is opened while offline, including those
        // opened through ThemeUtils. The context must be a BaseActivity for the offline dialog,
        // otherwise the cast throws ClassCastException.
        if (!AppUtils.isNetworkConnected(context)) {
            ((BaseActivity) context).postNoInternetDialog(context);
            return;
        }
        Intent intent = null;
        switch (moduleId) {
            case 1:
                intent = new Intent(context, Myaccount_Screen.class);
                break;
            case 2:
                intent = new Intent(context, Billing_Screen.class);
                break;
            case 3:
                // Usage (3) and compare (8) are started by ThemeUtils itself and leave intent
                // null, so the startActivity call below is skipped for them.
                ThemeUtils.openUsageScreen(context);
                break;
            case 4:
                intent = new Intent(context, ServiceRequestActivity.class);
                // Connect-me (4) and services (7) both open ServiceRequestActivity. They differ
                // only in the mode extra stored under the call-for key.
                intent.putExtra(ServiceRequestActivity.Companion.getCallForKey(), ServiceRequestActivity.Companion.getModeConnectMe());
                break;
            case 5:
                intent = new Intent(context, OutageActivity.class);
                break;
            case 6:
                intent = new Intent(context, Notification_Screen.class);
                break;
            case 7:
                intent = new Intent(context, ServiceRequestActivity.class);
                intent.putExtra(ServiceRequestActivity.Companion.getCallForKey(), ServiceRequestActivity.Companion.getModeDashboard());
                break;
            case 8:
                ThemeUtils.openCompareScreen(context);
                break;
            case 9:
                intent = new Intent(context, AddThermosatetActivity.class);
                break;
            case 10:
                intent = new Intent(context, Electricvehicle_Screen.class);
                break;
            case 11:
                intent = new Intent(context, EnergyEfficiencyActivity.class);
                break;
            case 12:
                intent = new Intent(context, Footprint_Screen.class);
                break;
        }
        // intent is null for 3 and 8, and for any id outside 1 to 12, including the 0 that
        // moduleOf returns.
        if (intent != null) {
            context.startActivity(intent);
        }
    }
}
