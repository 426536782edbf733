/*
 * Base RecyclerView adapter that keeps the constructor's Activity in a package-visible field for
 * subclasses.
 */
package app.adapters;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ActivityRecyclerAdapter extends RecyclerView.Adapter {
  Activity activity;

  public ActivityRecyclerAdapter(Activity activity) {
    this.activity = activity;
  }
}
