/*
 * Turns a list of saved requests into rows, each showing the request's id. Tapping a row first
 * passes the id string to one listener, then passes the whole request to the other.
 */
package app.servicerequest;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import model.SavedSubmitRequestData;

/**
 * Request id suggestions for the service request search: each row shows a request id; picking one
 * tells both listeners.
 */
public class AutoCompleteAdapter extends ArrayAdapter<SavedSubmitRequestData> {

    /**
     * Layout inflated for each new row. Its root must be a TextView for the id to show.
     */
    private final int rowLayout;
    private final NotificationStore itemListener;
    private final UsageValueFormatter idListener;

    /**
     * Neither listener is null-checked here, yet a row click calls both, so both must be non-null.
     */
    public AutoCompleteAdapter(Context context, int rowLayout, ArrayList<SavedSubmitRequestData> requests,
                               NotificationStore itemListener, UsageValueFormatter idListener) {
        super(context, rowLayout, requests);
        this.rowLayout = rowLayout;
        this.itemListener = itemListener;
        this.idListener = idListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is given. Otherwise it inflates a new row without
        // attaching it, because the list attaches the row itself.
        View row = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(rowLayout, parent, false);
        final SavedSubmitRequestData request = getItem(position);
        // A root that is not a TextView gets no text but still gets the click handler.
        if (row instanceof TextView) {
            ((TextView) row).setText(request.getRequestId());
        }
        // The handler is replaced on every bind, so a recycled row reports the item now at this
        // position rather than its old one. The id listener is always told before the item
        // listener.
        row.setOnClickListener(v -> {
            idListener.onTransactionSelected(request.getRequestId());
            itemListener.onItemAdded(request);
        });
        return row;
    }
}
