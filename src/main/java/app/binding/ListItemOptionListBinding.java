/*
 * Wraps a list-row layout holding a label, a selected-items text, help and arrow icons, a row
 * container, and checkbox and radio-group containers, giving typed access to each. inflate creates
 * the row and hands its root to bind, which resolves the children by id in a fixed order. bind
 * returns a binding only when every lookup succeeds, and otherwise throws naming the first missing
 * id.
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
import com.solsavo.fontawesome.TextAwesome;
import com.solsavo.scm_mobile.utilities.CustomTextView;

public final class ListItemOptionListBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextAwesome helpIcon;

  @NonNull
  public final LinearLayout checkboxContainer;

  @NonNull
  public final LinearLayout radioGroupContainer;

  @NonNull
  public final RadioGroup verticalRadioGroup;

  @NonNull
  public final LinearLayout rowLayout;

  /**
   * Unlike the other fields, this one is not looked up: bind sets it to the root itself, so it is
   * the same object getRoot returns.
   */
  @NonNull
  public final RelativeLayout rootContainer;

  @NonNull
  public final TextAwesome arrowIcon;

  @NonNull
  public final CustomTextView labelText;

  @NonNull
  public final CustomTextView selectedItemsText;

  private ListItemOptionListBinding(@NonNull RelativeLayout rootView,
      @NonNull TextAwesome helpIcon, @NonNull LinearLayout checkboxContainer,
      @NonNull LinearLayout radioGroupContainer, @NonNull RadioGroup verticalRadioGroup,
      @NonNull LinearLayout rowLayout, @NonNull RelativeLayout rootContainer,
      @NonNull TextAwesome arrowIcon, @NonNull CustomTextView labelText,
      @NonNull CustomTextView selectedItemsText) {
    this.rootView = rootView;
    this.helpIcon = helpIcon;
    this.checkboxContainer = checkboxContainer;
    this.radioGroupContainer = radioGroupContainer;
    this.verticalRadioGroup = verticalRadioGroup;
    this.rowLayout = rowLayout;
    this.rootContainer = rootContainer;
    this.arrowIcon = arrowIcon;
    this.labelText = labelText;
    this.selectedItemsText = selectedItemsText;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * This is shorthand for inflating with no parent and no attaching. With a null parent,
   * LayoutInflater builds no layout parameters from the XML root's layout attributes.
   */
  @NonNull
  public static ListItemOptionListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemOptionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the row root itself. When attachToParent is
    // true, parent must be non-null, because addView is called on it directly.
    View root = inflater.inflate(R.layout.list_item_option_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemOptionListBinding bind(@NonNull View rootView) {
    // Looks up every required child; on the first one missing, breaks out with its id.
    int id;
    missingId: {
      id = R.id.iv_helpicon;
      TextAwesome helpIcon = ViewBindings.findChildViewById(rootView, id);
      if (helpIcon == null) {
        break missingId;
      }

      id = R.id.ll_checkbox_container;
      LinearLayout checkboxContainer = ViewBindings.findChildViewById(rootView, id);
      if (checkboxContainer == null) {
        break missingId;
      }

      id = R.id.ll_radio_group_container;
      LinearLayout radioGroupContainer = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupContainer == null) {
        break missingId;
      }

      id = R.id.radioGrpVertical;
      RadioGroup verticalRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (verticalRadioGroup == null) {
        break missingId;
      }

      // The id rl resolves to a LinearLayout here. The inflated view must be of that class, or
      // this assignment throws ClassCastException.
      id = R.id.rl;
      LinearLayout rowLayout = ViewBindings.findChildViewById(rootView, id);
      if (rowLayout == null) {
        break missingId;
      }

      // This cast runs after the first five lookups. A root that is not a RelativeLayout fails
      // here with ClassCastException, and the three ids checked later are never examined.
      RelativeLayout rootContainer = (RelativeLayout) rootView;

      id = R.id.tv_arrow;
      TextAwesome arrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (arrowIcon == null) {
        break missingId;
      }

      id = R.id.tv_label;
      CustomTextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.tv_selected_items;
      CustomTextView selectedItemsText = ViewBindings.findChildViewById(rootView, id);
      if (selectedItemsText == null) {
        break missingId;
      }

      return new ListItemOptionListBinding((RelativeLayout) rootView, helpIcon, checkboxContainer,
          radioGroupContainer, verticalRadioGroup, rowLayout, rootContainer, arrowIcon, labelText,
          selectedItemsText);
    }
    // This is reached only through a break, when id still holds the lookup that returned null. The
    // message carries that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
