/*
 * Connects the views of the current outage detail layout, a filter icon, a tab bar container, a
 * list and three text tabs, to typed fields. inflate() inflates the layout, attaches it by hand if
 * asked, then calls bind(). bind() looks up each view by ID in order and throws at the first one
 * missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.sew.scm.eesl.R;
import com.solsavo.fontawesome.SCMButtonAwesome;
import com.solsavo.scm_mobile.utilities.CustomTextView;

public final class FragmentOutageCurrentDetailBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SCMButtonAwesome ivFilter;

  @NonNull
  public final LinearLayout liTabbarlayout;

  @NonNull
  public final ListView lvCurrentOutageDetail;

  @NonNull
  public final CustomTextView tvCurrentOutage;

  @NonNull
  public final CustomTextView tvPlannedOutage;

  @NonNull
  public final CustomTextView tvReportOutage;

  private FragmentOutageCurrentDetailBinding(@NonNull LinearLayout rootView,
      @NonNull SCMButtonAwesome ivFilter, @NonNull LinearLayout liTabbarlayout,
      @NonNull ListView lvCurrentOutageDetail, @NonNull CustomTextView tvCurrentOutage,
      @NonNull CustomTextView tvPlannedOutage, @NonNull CustomTextView tvReportOutage) {
    this.rootView = rootView;
    this.ivFilter = ivFilter;
    this.liTabbarlayout = liTabbarlayout;
    this.lvCurrentOutageDetail = lvCurrentOutageDetail;
    this.tvCurrentOutage = tvCurrentOutage;
    this.tvPlannedOutage = tvPlannedOutage;
    this.tvReportOutage = tvReportOutage;
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static FragmentOutageCurrentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false, so the returned view is the layout's root, which bind() casts to
    // LinearLayout; a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_outagecurrent_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOutageCurrentDetailBinding bind(@NonNull View rootView) {
    int id;
    // A break from any check jumps past the return to the throw, with id holding the ID that was
    // not found.
    missingId: {
      id = R.id.iv_filter;
      SCMButtonAwesome ivFilter = ViewBindings.findChildViewById(rootView, id);
      if (ivFilter == null) {
        break missingId;
      }

      id = R.id.li_tabbarlayout;
      LinearLayout liTabbarlayout = ViewBindings.findChildViewById(rootView, id);
      if (liTabbarlayout == null) {
        break missingId;
      }

      id = R.id.lv_current_outage_detail;
      ListView lvCurrentOutageDetail = ViewBindings.findChildViewById(rootView, id);
      if (lvCurrentOutageDetail == null) {
        break missingId;
      }

      id = R.id.tv_currentoutage;
      CustomTextView tvCurrentOutage = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentOutage == null) {
        break missingId;
      }

      id = R.id.tv_planned_outage;
      CustomTextView tvPlannedOutage = ViewBindings.findChildViewById(rootView, id);
      if (tvPlannedOutage == null) {
        break missingId;
      }

      id = R.id.tv_reportoutage;
      CustomTextView tvReportOutage = ViewBindings.findChildViewById(rootView, id);
      if (tvReportOutage == null) {
        break missingId;
      }

      // Reached only when all six views were found; the cast fails if the root is not a
      // LinearLayout.
      return new FragmentOutageCurrentDetailBinding((LinearLayout) rootView, ivFilter,
          liTabbarlayout, lvCurrentOutageDetail, tvCurrentOutage, tvPlannedOutage, tvReportOutage);
    }
    // Names the first missing view by its resource name. If li_tabbarlayout is absent, iv_filter
    // passes and the message names li_tabbarlayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
