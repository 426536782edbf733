/*
 * Adapter side of SwipeDragCallback, receiving moves, swipes and gesture ends.
 */
package app.recycler.touch;

public interface ItemTouchListener {

    boolean onItemMove(int fromPosition, int toPosition);

    void onItemSwiped(int position);

    void onItemClear();
}
