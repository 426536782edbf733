/*
 * Binds the energyefficiency_lowincome_members_fragment layout. inflate builds the tree without
 * attaching it, adds it to the parent when asked, and passes it to bind. bind finds a TextAwesome
 * arrow, a submit button, a working-member RelativeLayout with two text views, and a RecyclerView,
 * and throws naming the first absent ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.sew.scm.eesl.R;
import com.solsavo.fontawesome.TextAwesome;
import com.solsavo.scm_mobile.utilities.CustomButton;
import com.solsavo.scm_mobile.utilities.CustomTextView;

public final class LowIncomeMembersBinding {
  private final RelativeLayout rootView;

  public final TextAwesome countryArrow;

  public final CustomButton submitButton;

  public final RecyclerView membersRecycler;

  public final RelativeLayout workingMemberLayout;

  public final CustomTextView workingMemberDetailText;

  public final CustomTextView workingMemberText;

  /**
   * The parameter order differs from the field declaration order, which does no harm because each
   * field is assigned by name. The call in bind must follow this parameter order, not the field
   * order.
   */
  private LowIncomeMembersBinding(RelativeLayout rootView, TextAwesome countryArrow,
      CustomButton submitButton, RelativeLayout workingMemberLayout, RecyclerView membersRecycler,
      CustomTextView workingMemberText, CustomTextView workingMemberDetailText) {
    this.rootView = rootView;
    this.countryArrow = countryArrow;
    this.submitButton = submitButton;
    this.workingMemberLayout = workingMemberLayout;
    this.membersRecycler = membersRecycler;
    this.workingMemberText = workingMemberText;
    this.workingMemberDetailText = workingMemberDetailText;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static LowIncomeMembersBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.energyefficiency_lowincome_members_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LowIncomeMembersBinding bind(View rootView) {
    int id;
    missingId: {
      // Lookups run in order of the ID names, not the fields, and the first failure wins. If both
      // rv_members and tv_working_member are absent, only rv_members is reported.
      id = R.id.ba_country_arrow;
      TextAwesome countryArrow = ViewBindings.findChildViewById(rootView, id);
      if (countryArrow == null) {
        break missingId;
      }

      id = R.id.bt_submit_eelim;
      CustomButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.rel_working_member;
      RelativeLayout workingMemberLayout = ViewBindings.findChildViewById(rootView, id);
      if (workingMemberLayout == null) {
        break missingId;
      }

      id = R.id.rv_members;
      // findChildViewById infers its return type from the variable, so a view with this ID but of
      // a different class fails with ClassCastException rather than returning null.
      RecyclerView membersRecycler = ViewBindings.findChildViewById(rootView, id);
      if (membersRecycler == null) {
        break missingId;
      }

      id = R.id.tv_working_member;
      CustomTextView workingMemberText = ViewBindings.findChildViewById(rootView, id);
      if (workingMemberText == null) {
        break missingId;
      }

      id = R.id.tv_working_member_detail;
      CustomTextView workingMemberDetailText = ViewBindings.findChildViewById(rootView, id);
      if (workingMemberDetailText == null) {
        break missingId;
      }

      return new LowIncomeMembersBinding((RelativeLayout) rootView, countryArrow, submitButton,
          workingMemberLayout, membersRecycler, workingMemberText, workingMemberDetailText);
    }
    // id holds whichever lookup failed, and getResourceName turns it into a package:id/name string
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
