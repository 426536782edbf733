/*
 * Lets an adapter ask its owner to start dragging a view holder.
 */
package app.recycler.touch;

import androidx.recyclerview.widget.RecyclerView;

public interface DragStartListener {
    void onDragStarted(RecyclerView.ViewHolder viewHolder);
}
