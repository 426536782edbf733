/*
 * Binds ConversationItem service requests into rows showing the subject and date. Every row gets
 * the same View.OnClickListener, supplied after construction and attached when the row is bound.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sew.scm.eesl.R;

import java.util.ArrayList;

import model.ConversationItem;

/**
 * Rows of ServiceTrackActivity: one service request (subject and date) per row. Each row's view
 * carries its position as an Integer tag for the click listener.
 */
public class ServiceAdapter extends RecyclerView.Adapter<ServiceAdapter.ServiceViewHolder> {

    private final Context context;
    /**
     * This field is never null: a null list becomes an empty one, so getItemCount returns 0.
     */
    private final ArrayList items;
    private View.OnClickListener onItemClickListener;

    public ServiceAdapter(Context context, ArrayList items) {
        this.context = context;
        this.items = items == null ? new ArrayList() : items;
    }

    /**
     * Only rows bound after this call get the new listener. Rows already on screen keep the old
     * one until they are bound again.
     */
    public void setOnItemClickListener(View.OnClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public ServiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.service_track_item, parent, false);
        return new ServiceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ServiceViewHolder holder, int position) {
        ConversationItem item = (ConversationItem) items.get(position);
        holder.subjectText.setText(item.getSubject());
        holder.dateText.setText(item.getDateText());
        // The tag is written on every bind because recycled views are reused for other positions.
        holder.itemView.setTag(position);
        // If setOnItemClickListener has not been called yet, null is set here and the row has no
        // click action.
        holder.itemView.setOnClickListener(onItemClickListener);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ServiceViewHolder extends RecyclerView.ViewHolder {
        final TextView subjectText;
        final TextView dateText;

        ServiceViewHolder(View itemView) {
            super(itemView);
            subjectText = itemView.findViewById(R.id.tv_subject);
            dateText = itemView.findViewById(R.id.tv_datetime);
        }
    }
}
