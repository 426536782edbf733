/*
 * Lets subclasses tell which view id holds a row's swipe layout. Every position returns R.id.swipe
 * unless a subclass overrides getSwipeLayoutResourceId.
 */
package adapters;

import androidx.recyclerview.widget.RecyclerView;

import com.sew.scm.eesl.R;

/**
 * Base of the list adapters whose rows are swipe layouts (com.daimajia.swipe.SwipeLayout): a
 * RecyclerView adapter that names the swipe layout of each row.
 */
public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public int getSwipeLayoutResourceId(int position) {
        return R.id.swipe;
    }
}
