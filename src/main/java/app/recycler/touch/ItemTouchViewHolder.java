/*
 * Callbacks a view holder implements to react when touch interaction starts and ends.
 */
package app.recycler.touch;

/**
 * A view holder that SwipeDragCallback tells when a drag or swipe on it starts and ends.
 */
public interface ItemTouchViewHolder {

    void onItemSelected();

    void onItemClear();
}
