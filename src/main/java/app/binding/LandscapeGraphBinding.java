/*
 * Wraps the views of the fragment_setting_landscapegraph layout in one object whose public final
 * fields point at its two radio buttons, two relative layouts, radio group, search layout, three
 * text views and a separator. The inflate method builds the view tree and hands its root to bind.
 * bind resolves the children by ID through ViewBindings.findChildViewById and calls the private
 * constructor only once every lookup has succeeded, so a returned instance never holds a null
 * field. A layout that lacks one of these IDs makes bind throw NullPointerException instead.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.sew.scm.eesl.R;
import com.solsavo.scm_mobile.utilities.CustomRadioButton;
import com.solsavo.scm_mobile.utilities.CustomTextView;

public final class LandscapeGraphBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found under R.id.rb_fullview. Field names differ from the layout IDs, and bind is the only
   * place that maps one to the other.
   */
  @NonNull
  public final CustomRadioButton fullViewRadio;

  @NonNull
  public final CustomRadioButton graphViewRadio;

  @NonNull
  public final RelativeLayout fullViewLayout;

  @NonNull
  public final RelativeLayout graphViewLayout;

  @NonNull
  public final RadioGroup landViewGroup;

  @NonNull
  public final LinearLayout searchLayout;

  @NonNull
  public final CustomTextView fullViewText;

  @NonNull
  public final CustomTextView graphViewText;

  @NonNull
  public final CustomTextView landscapeTitleText;

  /**
   * Found under R.id.view5.
   */
  @NonNull
  public final View separator;

  /**
   * Private, so instances come only from bind. Several parameters share a type, so swapping two
   * CustomRadioButton, RelativeLayout or CustomTextView arguments would still compile but bind the
   * wrong views.
   */
  private LandscapeGraphBinding(@NonNull LinearLayout rootView,
      @NonNull CustomRadioButton fullViewRadio, @NonNull CustomRadioButton graphViewRadio,
      @NonNull RelativeLayout fullViewLayout, @NonNull RelativeLayout graphViewLayout,
      @NonNull RadioGroup landViewGroup, @NonNull LinearLayout searchLayout,
      @NonNull CustomTextView fullViewText, @NonNull CustomTextView graphViewText,
      @NonNull CustomTextView landscapeTitleText, @NonNull View separator) {
    this.rootView = rootView;
    this.fullViewRadio = fullViewRadio;
    this.graphViewRadio = graphViewRadio;
    this.fullViewLayout = fullViewLayout;
    this.graphViewLayout = graphViewLayout;
    this.landViewGroup = landViewGroup;
    this.searchLayout = searchLayout;
    this.fullViewText = fullViewText;
    this.graphViewText = graphViewText;
    this.landscapeTitleText = landscapeTitleText;
    this.separator = separator;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LandscapeGraphBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the inflated root itself rather than the parent,
    // which is what bind needs. The root is then added to parent by hand. If attachToParent is
    // true and parent is null, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_setting_landscapegraph, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LandscapeGraphBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // A null lookup leaves this labeled block through break, and id still holds that lookup's ID,
    // so the code after the block knows which view was absent. Lookups run in ID order, so when
    // several views are missing only the earliest one is named.
    missingId: {
      id = R.id.rb_fullview;
      CustomRadioButton rbFullview;
      // The target type is inferred from the variable, so a view with this ID but of another class
      // throws ClassCastException at the assignment, not the missing-view message.
      rbFullview = ViewBindings.findChildViewById(rootView, R.id.rb_fullview);
      if (rbFullview == null) {
        break missingId;
      }

      id = R.id.rb_graphview;
      CustomRadioButton rbGraphview;
      rbGraphview = ViewBindings.findChildViewById(rootView, R.id.rb_graphview);
      if (rbGraphview == null) {
        break missingId;
      }

      id = R.id.rel_fullview;
      RelativeLayout relFullview;
      relFullview = ViewBindings.findChildViewById(rootView, R.id.rel_fullview);
      if (relFullview == null) {
        break missingId;
      }

      id = R.id.rel_graphview;
      RelativeLayout relGraphview;
      relGraphview = ViewBindings.findChildViewById(rootView, R.id.rel_graphview);
      if (relGraphview == null) {
        break missingId;
      }

      id = R.id.rg_landview;
      RadioGroup rgLandview;
      rgLandview = ViewBindings.findChildViewById(rootView, R.id.rg_landview);
      if (rgLandview == null) {
        break missingId;
      }

      id = R.id.searchlayout;
      LinearLayout searchlayout;
      searchlayout = ViewBindings.findChildViewById(rootView, R.id.searchlayout);
      if (searchlayout == null) {
        break missingId;
      }

      id = R.id.tv_full_view;
      CustomTextView tvFullView;
      tvFullView = ViewBindings.findChildViewById(rootView, R.id.tv_full_view);
      if (tvFullView == null) {
        break missingId;
      }

      id = R.id.tv_graph_view;
      CustomTextView tvGraphView;
      tvGraphView = ViewBindings.findChildViewById(rootView, R.id.tv_graph_view);
      if (tvGraphView == null) {
        break missingId;
      }

      id = R.id.tv_landscape_title;
      CustomTextView tvLandscapeTitle;
      tvLandscapeTitle = ViewBindings.findChildViewById(rootView, R.id.tv_landscape_title);
      if (tvLandscapeTitle == null) {
        break missingId;
      }

      id = R.id.view5;
      View view5;
      view5 = ViewBindings.findChildViewById(rootView, R.id.view5);
      if (view5 == null) {
        break missingId;
      }

      // The root is cast only after every lookup has passed. A root that is not a LinearLayout
      // throws ClassCastException here.
      return new LandscapeGraphBinding((LinearLayout) rootView, rbFullview, rbGraphview,
          relFullview, relGraphview, rgLandview, searchlayout, tvFullView, tvGraphView,
          tvLandscapeTitle, view5);
    }
    // getResourceName returns the full name in the form package:id/entry, so a layout without
    // R.id.rg_landview yields a message ending in id/rg_landview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
