/*
 * Wraps an already inflated unit-setting section and exposes seven of its children as typed final
 * fields, under a LinearLayout root. There is no inflate and no root accessor, so the caller
 * supplies and keeps the inflated tree. bind checks the ids in alphabetical order of id name and
 * either returns a binding with all seven set or throws for the first id it cannot find.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.sew.scm.eesl.R;
import com.solsavo.fontawesome.TextAwesome;
import com.solsavo.scm_mobile.switch_button_helper.CustomSwitchButton;
import com.solsavo.scm_mobile.utilities.CustomEditText;

public final class UnitSettingBinding {
  /**
   * bind casts the passed view to LinearLayout, so the root given to bind must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomEditText editUnit;

  @NonNull
  public final LinearLayout llDropdown;

  /**
   * Although its id is ll_unitLayout, this view is typed RelativeLayout, and bind requires the
   * found view to be one.
   */
  @NonNull
  public final RelativeLayout llUnitLayout;

  @NonNull
  public final CustomSwitchButton swNetusage;

  @NonNull
  public final TextAwesome tvDropDownIcon;

  /**
   * tvTitle and txtUnitTital are plain TextView, not the custom text type used in sibling
   * bindings.
   */
  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView txtUnitTital;

  /**
   * Private; bind reaches it only after every lookup has returned non-null.
   */
  private UnitSettingBinding(@NonNull LinearLayout rootView, @NonNull CustomEditText editUnit,
      @NonNull LinearLayout llDropdown, @NonNull RelativeLayout llUnitLayout,
      @NonNull CustomSwitchButton swNetusage, @NonNull TextAwesome tvDropDownIcon,
      @NonNull TextView tvTitle, @NonNull TextView txtUnitTital) {
    this.rootView = rootView;
    this.editUnit = editUnit;
    this.llDropdown = llDropdown;
    this.llUnitLayout = llUnitLayout;
    this.swNetusage = swNetusage;
    this.tvDropDownIcon = tvDropDownIcon;
    this.tvTitle = tvTitle;
    this.txtUnitTital = txtUnitTital;
  }

  @NonNull
  public static UnitSettingBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Each failed lookup exits with id holding that id. For example, with edit_unit and
    // ll_dropdown found but ll_unitLayout missing, the message names ll_unitLayout and the
    // remaining four ids go unchecked.
    missingId: {
      id = R.id.edit_unit;
      CustomEditText editUnit = ViewBindings.findChildViewById(rootView, id);
      if (editUnit == null) {
        break missingId;
      }

      id = R.id.ll_dropdown;
      LinearLayout llDropdown = ViewBindings.findChildViewById(rootView, id);
      if (llDropdown == null) {
        break missingId;
      }

      id = R.id.ll_unitLayout;
      // findChildViewById is generic, so a view under this id that is not a RelativeLayout throws
      // ClassCastException at this assignment rather than the missing-id message.
      RelativeLayout llUnitLayout = ViewBindings.findChildViewById(rootView, id);
      if (llUnitLayout == null) {
        break missingId;
      }

      id = R.id.sw_netusage;
      CustomSwitchButton swNetusage = ViewBindings.findChildViewById(rootView, id);
      if (swNetusage == null) {
        break missingId;
      }

      id = R.id.tv_dropDownIcon;
      TextAwesome tvDropDownIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvDropDownIcon == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.txtUnitTital;
      TextView txtUnitTital = ViewBindings.findChildViewById(rootView, id);
      if (txtUnitTital == null) {
        break missingId;
      }

      return new UnitSettingBinding((LinearLayout) rootView, editUnit, llDropdown, llUnitLayout,
          swNetusage, tvDropDownIcon, tvTitle, txtUnitTital);
    }
    // Reached only on a failed lookup; getResourceName gives the id's full package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
