/*
 * Binds a layout rooted in a LinearLayout whose only required child is a RecyclerView with id
 * recyServiceTrack. inflate builds the tree and passes it to bind. bind returns an instance if
 * that RecyclerView is found and otherwise throws with its resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.sew.scm.eesl.R;

public final class ServiceTrackBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyServiceTrack;

  private ServiceTrackBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyServiceTrack) {
    this.rootView = rootView;
    this.recyServiceTrack = recyServiceTrack;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ServiceTrackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ServiceTrackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; when attachToParent is true, addView needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_service_track, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ServiceTrackBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, a break can only mean recyServiceTrack was not found. The cast below
    // needs the root to be a LinearLayout.
    missingId: {
      id = R.id.recyServiceTrack;
      RecyclerView recyServiceTrack = ViewBindings.findChildViewById(rootView, id);
      if (recyServiceTrack == null) {
        break missingId;
      }

      return new ServiceTrackBinding((LinearLayout) rootView, recyServiceTrack);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
