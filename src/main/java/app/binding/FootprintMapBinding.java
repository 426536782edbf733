/*
 * Holds typed references to the views of the footprint_listdetail_googlemap layout, so callers can
 * reach its children without repeating id lookups. An instance comes from inflate, which builds
 * the view tree and hands its root to bind, or from calling bind directly on a tree that already
 * exists. Bind looks up each child id in a fixed order and builds the object only when every
 * lookup succeeds; otherwise it throws, naming the first id it could not find. Every field is
 * final and set once in the private constructor, so a binding never changes after it is built.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.sew.scm.eesl.R;
import com.solsavo.fontawesome.TextAwesome;
import com.solsavo.scm_mobile.utilities.CustomTextView;

public final class FootprintMapBinding {
  /**
   * Root of the bound tree, returned by getRoot. It is typed LinearLayout because bind casts the
   * view it is given to that type, so the layout's top element must be a LinearLayout or that cast
   * fails.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field below holds the child found under the id of the matching name. None can be
   * null, because bind throws before the constructor runs if any lookup returns null.
   */
  @NonNull
  public final RelativeLayout cvLocationDetails;

  @NonNull
  public final RelativeLayout cvOptions;

  @NonNull
  public final TextAwesome ivCall;

  @NonNull
  public final TextAwesome ivDirections;

  @NonNull
  public final TextAwesome ivWebsite;

  /**
   * Not the same view as llWebsite below: liWebsite and llWebsite are separate ids with different
   * types (LinearLayout here, RelativeLayout there), so one should not be used in place of the
   * other.
   */
  @NonNull
  public final LinearLayout liWebsite;

  @NonNull
  public final RelativeLayout llCall;

  @NonNull
  public final LinearLayout llContactDetails;

  @NonNull
  public final RelativeLayout llDirection;

  @NonNull
  public final LinearLayout llLocationDetails;

  @NonNull
  public final LinearLayout llMap;

  @NonNull
  public final LinearLayout llOptions;

  @NonNull
  public final LinearLayout llRate;

  @NonNull
  public final RelativeLayout llWebsite;

  /**
   * The only RatingBar in this binding. Its type comes from the platform widget package rather
   * than the project's custom widgets.
   */
  @NonNull
  public final RatingBar rbRate;

  @NonNull
  public final CustomTextView tvAddress1;

  @NonNull
  public final CustomTextView tvAddress2;

  @NonNull
  public final CustomTextView tvCallDetailsValue;

  @NonNull
  public final CustomTextView tvCallText;

  @NonNull
  public final CustomTextView tvContactno;

  @NonNull
  public final CustomTextView tvDirectionsDetailsValue;

  @NonNull
  public final CustomTextView tvDistance;

  @NonNull
  public final CustomTextView tvGetDirectionText;

  @NonNull
  public final CustomTextView tvName;

  @NonNull
  public final CustomTextView tvRate;

  @NonNull
  public final CustomTextView tvTimings;

  @NonNull
  public final CustomTextView tvWebsiteDetailsValue;

  @NonNull
  public final CustomTextView tvWebsiteText;

  /**
   * Private, so bind is the only way to build an instance. The parameters follow the field order,
   * and bind passes its locals in the same order; adding a view means changing the field, this
   * list and that call together.
   */
  private FootprintMapBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout cvLocationDetails, @NonNull RelativeLayout cvOptions,
      @NonNull TextAwesome ivCall, @NonNull TextAwesome ivDirections,
      @NonNull TextAwesome ivWebsite, @NonNull LinearLayout liWebsite,
      @NonNull RelativeLayout llCall, @NonNull LinearLayout llContactDetails,
      @NonNull RelativeLayout llDirection, @NonNull LinearLayout llLocationDetails,
      @NonNull LinearLayout llMap, @NonNull LinearLayout llOptions, @NonNull LinearLayout llRate,
      @NonNull RelativeLayout llWebsite, @NonNull RatingBar rbRate,
      @NonNull CustomTextView tvAddress1, @NonNull CustomTextView tvAddress2,
      @NonNull CustomTextView tvCallDetailsValue, @NonNull CustomTextView tvCallText,
      @NonNull CustomTextView tvContactno, @NonNull CustomTextView tvDirectionsDetailsValue,
      @NonNull CustomTextView tvDistance, @NonNull CustomTextView tvGetDirectionText,
      @NonNull CustomTextView tvName, @NonNull CustomTextView tvRate,
      @NonNull CustomTextView tvTimings, @NonNull CustomTextView tvWebsiteDetailsValue,
      @NonNull CustomTextView tvWebsiteText) {
    this.rootView = rootView;
    this.cvLocationDetails = cvLocationDetails;
    this.cvOptions = cvOptions;
    this.ivCall = ivCall;
    this.ivDirections = ivDirections;
    this.ivWebsite = ivWebsite;
    this.liWebsite = liWebsite;
    this.llCall = llCall;
    this.llContactDetails = llContactDetails;
    this.llDirection = llDirection;
    this.llLocationDetails = llLocationDetails;
    this.llMap = llMap;
    this.llOptions = llOptions;
    this.llRate = llRate;
    this.llWebsite = llWebsite;
    this.rbRate = rbRate;
    this.tvAddress1 = tvAddress1;
    this.tvAddress2 = tvAddress2;
    this.tvCallDetailsValue = tvCallDetailsValue;
    this.tvCallText = tvCallText;
    this.tvContactno = tvContactno;
    this.tvDirectionsDetailsValue = tvDirectionsDetailsValue;
    this.tvDistance = tvDistance;
    this.tvGetDirectionText = tvGetDirectionText;
    this.tvName = tvName;
    this.tvRate = tvRate;
    this.tvTimings = tvTimings;
    this.tvWebsiteDetailsValue = tvWebsiteDetailsValue;
    this.tvWebsiteText = tvWebsiteText;
  }

  /**
   * Gives the top-level view to attach to a window or return from a fragment. It is the same
   * object that was passed to bind.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout and binds it in one call. When attachToParent is true, parent must not be
   * null, because it is dereferenced to add the root.
   */
  @NonNull
  public static FootprintMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent with attachToRoot false. The platform inflater then uses parent only to build
    // layout params for the root and does not add the root, so the root is never added twice.
    View root = inflater.inflate(R.layout.footprint_listdetail_googlemap, parent, false);
    // When attaching is requested, the root is added here, after inflation, so that bind still
    // receives the inflated root itself and not the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves every required child of rootView, in field order, and returns a binding holding them
   * all. If any id has no view under rootView, it throws NullPointerException with that id's
   * resource name, and later ids are not checked. For example, if tv_name is absent, every lookup
   * before it succeeds, id ends at R.id.tv_name, and the message names tv_name.
   */
  @NonNull
  public static FootprintMapBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // The labelled block gives every failed lookup one exit. A break skips the return and falls
    // through to the throw below, and id still holds the value assigned just before the failing
    // lookup.
    missingId: {
      id = R.id.cv_location_details;
      // Searches the views under rootView for the id and returns null when none has it. The result
      // is assigned to the declared type without a check, so a view of another type at this id
      // fails with ClassCastException on this line, not with the missing-view error.
      RelativeLayout cvLocationDetails = ViewBindings.findChildViewById(rootView, R.id.cv_location_details);
      if (cvLocationDetails == null) {
        break missingId;
      }

      id = R.id.cv_options;
      RelativeLayout cvOptions = ViewBindings.findChildViewById(rootView, R.id.cv_options);
      if (cvOptions == null) {
        break missingId;
      }

      id = R.id.iv_call;
      TextAwesome ivCall = ViewBindings.findChildViewById(rootView, R.id.iv_call);
      if (ivCall == null) {
        break missingId;
      }

      id = R.id.iv_directions;
      TextAwesome ivDirections = ViewBindings.findChildViewById(rootView, R.id.iv_directions);
      if (ivDirections == null) {
        break missingId;
      }

      id = R.id.iv_website;
      TextAwesome ivWebsite = ViewBindings.findChildViewById(rootView, R.id.iv_website);
      if (ivWebsite == null) {
        break missingId;
      }

      id = R.id.li_website;
      LinearLayout liWebsite = ViewBindings.findChildViewById(rootView, R.id.li_website);
      if (liWebsite == null) {
        break missingId;
      }

      id = R.id.ll_call;
      RelativeLayout llCall = ViewBindings.findChildViewById(rootView, R.id.ll_call);
      if (llCall == null) {
        break missingId;
      }

      id = R.id.ll_contact_details;
      LinearLayout llContactDetails = ViewBindings.findChildViewById(rootView, R.id.ll_contact_details);
      if (llContactDetails == null) {
        break missingId;
      }

      id = R.id.ll_direction;
      RelativeLayout llDirection = ViewBindings.findChildViewById(rootView, R.id.ll_direction);
      if (llDirection == null) {
        break missingId;
      }

      id = R.id.ll_location_details;
      LinearLayout llLocationDetails = ViewBindings.findChildViewById(rootView, R.id.ll_location_details);
      if (llLocationDetails == null) {
        break missingId;
      }

      id = R.id.ll_map;
      LinearLayout llMap = ViewBindings.findChildViewById(rootView, R.id.ll_map);
      if (llMap == null) {
        break missingId;
      }

      id = R.id.ll_options;
      LinearLayout llOptions = ViewBindings.findChildViewById(rootView, R.id.ll_options);
      if (llOptions == null) {
        break missingId;
      }

      id = R.id.ll_rate;
      LinearLayout llRate = ViewBindings.findChildViewById(rootView, R.id.ll_rate);
      if (llRate == null) {
        break missingId;
      }

      id = R.id.ll_website;
      RelativeLayout llWebsite = ViewBindings.findChildViewById(rootView, R.id.ll_website);
      if (llWebsite == null) {
        break missingId;
      }

      id = R.id.rb_rate;
      // Same pattern as the other lookups. The declared RatingBar type means the layout must place
      // a RatingBar (or a subclass) at rb_rate.
      RatingBar rbRate = ViewBindings.findChildViewById(rootView, R.id.rb_rate);
      if (rbRate == null) {
        break missingId;
      }

      id = R.id.tv_address1;
      CustomTextView tvAddress1 = ViewBindings.findChildViewById(rootView, R.id.tv_address1);
      if (tvAddress1 == null) {
        break missingId;
      }

      id = R.id.tv_address2;
      CustomTextView tvAddress2 = ViewBindings.findChildViewById(rootView, R.id.tv_address2);
      if (tvAddress2 == null) {
        break missingId;
      }

      id = R.id.tv_call_details_value;
      CustomTextView tvCallDetailsValue = ViewBindings.findChildViewById(rootView, R.id.tv_call_details_value);
      if (tvCallDetailsValue == null) {
        break missingId;
      }

      id = R.id.tv_callText;
      CustomTextView tvCallText = ViewBindings.findChildViewById(rootView, R.id.tv_callText);
      if (tvCallText == null) {
        break missingId;
      }

      id = R.id.tv_contactno;
      CustomTextView tvContactno = ViewBindings.findChildViewById(rootView, R.id.tv_contactno);
      if (tvContactno == null) {
        break missingId;
      }

      id = R.id.tv_directions_details_value;
      CustomTextView tvDirectionsDetailsValue = ViewBindings.findChildViewById(rootView, R.id.tv_directions_details_value);
      if (tvDirectionsDetailsValue == null) {
        break missingId;
      }

      id = R.id.tv_distance;
      CustomTextView tvDistance = ViewBindings.findChildViewById(rootView, R.id.tv_distance);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tv_getDirectionText;
      CustomTextView tvGetDirectionText = ViewBindings.findChildViewById(rootView, R.id.tv_getDirectionText);
      if (tvGetDirectionText == null) {
        break missingId;
      }

      id = R.id.tv_name;
      CustomTextView tvName = ViewBindings.findChildViewById(rootView, R.id.tv_name);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_rate;
      CustomTextView tvRate = ViewBindings.findChildViewById(rootView, R.id.tv_rate);
      if (tvRate == null) {
        break missingId;
      }

      id = R.id.tv_timings;
      CustomTextView tvTimings = ViewBindings.findChildViewById(rootView, R.id.tv_timings);
      if (tvTimings == null) {
        break missingId;
      }

      id = R.id.tv_website_details_value;
      CustomTextView tvWebsiteDetailsValue = ViewBindings.findChildViewById(rootView, R.id.tv_website_details_value);
      if (tvWebsiteDetailsValue == null) {
        break missingId;
      }

      id = R.id.tv_websiteText;
      CustomTextView tvWebsiteText = ViewBindings.findChildViewById(rootView, R.id.tv_websiteText);
      if (tvWebsiteText == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded. The cast requires rootView to be a LinearLayout,
      // so a tree with another root type fails here even though every child was found.
      return new FootprintMapBinding((LinearLayout) rootView, cvLocationDetails, cvOptions, ivCall,
          ivDirections, ivWebsite, liWebsite, llCall, llContactDetails, llDirection,
          llLocationDetails, llMap, llOptions, llRate, llWebsite, rbRate, tvAddress1, tvAddress2,
          tvCallDetailsValue, tvCallText, tvContactno, tvDirectionsDetailsValue, tvDistance,
          tvGetDirectionText, tvName, tvRate, tvTimings, tvWebsiteDetailsValue, tvWebsiteText);
    }
    // Turns the numeric id kept in id into its full resource name (package, type and entry) so the
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, matching the annotations that promise every field is
    // non-null. Callers get this error, not a binding with holes.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
