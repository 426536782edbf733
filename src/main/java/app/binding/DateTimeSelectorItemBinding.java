/*
 * Wraps the views of one date/time selector row so callers reach them through typed fields instead
 * of repeated id lookups. Either inflate creates the row from its layout and hands the new root to
 * bind, or bind is called directly on a view that already exists. bind looks up five child views
 * in a fixed order and stops at the first one that is absent, throwing a NullPointerException that
 * names its id. Otherwise the private constructor stores every view together with the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.sew.scm.eesl.R;
import com.solsavo.fontawesome.TextAwesome;
import com.solsavo.scm_mobile.utilities.CustomTextView;

public final class DateTimeSelectorItemBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextAwesome iconHelp;

  @NonNull
  public final LinearLayout rowLayout;

  /**
   * Refers to the same RelativeLayout object as rootView, because bind casts the one root for
   * both.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextAwesome calendarIcon;

  @NonNull
  public final CustomTextView dateText;

  @NonNull
  public final CustomTextView labelText;

  private DateTimeSelectorItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextAwesome iconHelp, @NonNull LinearLayout rowLayout,
      @NonNull RelativeLayout container, @NonNull TextAwesome calendarIcon,
      @NonNull CustomTextView dateText, @NonNull CustomTextView labelText) {
    this.rootView = rootView;
    this.iconHelp = iconHelp;
    this.rowLayout = rowLayout;
    this.container = container;
    this.calendarIcon = calendarIcon;
    this.dateText = dateText;
    this.labelText = labelText;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DateTimeSelectorItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflated root gets no layout params from a parent and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DateTimeSelectorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false still gives the root layout params for
    // that parent, but returns the new root itself rather than the parent, which is what bind
    // needs.
    View root = inflater.inflate(R.layout.list_item_date_time_selector, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DateTimeSelectorItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_helpicon;
      TextAwesome iconHelp = ViewBindings.findChildViewById(rootView, R.id.iv_helpicon);
      if (iconHelp == null) {
        break missingId;
      }

      id = R.id.rl;
      LinearLayout rowLayout = ViewBindings.findChildViewById(rootView, R.id.rl);
      if (rowLayout == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails here with ClassCastException, before the
      // calendar, date and label lookups run.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.tv_calendar;
      TextAwesome calendarIcon = ViewBindings.findChildViewById(rootView, R.id.tv_calendar);
      if (calendarIcon == null) {
        break missingId;
      }

      id = R.id.tv_datetext;
      CustomTextView dateText = ViewBindings.findChildViewById(rootView, R.id.tv_datetext);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.tv_label;
      CustomTextView labelText = ViewBindings.findChildViewById(rootView, R.id.tv_label);
      if (labelText == null) {
        break missingId;
      }

      return new DateTimeSelectorItemBinding((RelativeLayout) rootView, iconHelp, rowLayout,
          container, calendarIcon, dateText, labelText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
