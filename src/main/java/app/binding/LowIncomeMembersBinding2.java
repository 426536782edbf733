/*
 * Binds the views of the energyefficiency_lowincome_members_template layout into one object of
 * typed fields, so code can read and set its text fields, labels and containers directly. The
 * single inflate overload creates the layout under a caller-given parent and then calls bind. bind
 * looks up 35 child views in a fixed order and passes them to the private constructor. Binding is
 * all or nothing: the first view not found ends the lookup and raises a NullPointerException
 * naming that view's id resource, so a partly filled instance is never returned.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBindings;

import com.daimajia.swipe.SwipeLayout;
import com.sew.scm.eesl.R;
import com.solsavo.fontawesome.SCMButtonAwesome;
import com.solsavo.fontawesome.TextAwesome;
import com.solsavo.scm_mobile.utilities.CustomButton;
import com.solsavo.scm_mobile.utilities.CustomEditText;
import com.solsavo.scm_mobile.utilities.CustomTextView;

public final class LowIncomeMembersBinding2 {
  /**
   * The layout's top-level LinearLayout. getRoot returns it, and it is the view to add to a
   * container.
   */
  private final LinearLayout rootView;

  public final SCMButtonAwesome baDob;

  public final LinearLayout back;

  public final CustomButton btSubmit;

  public final SCMButtonAwesome btnArrow;

  public final SCMButtonAwesome btnArrow1;

  public final SCMButtonAwesome btnArrow2;

  public final TextAwesome btnMembersInfo;

  public final RelativeLayout cvButtonlayout;

  public final RelativeLayout cvMember;

  public final CustomEditText etFirstname;

  public final CustomEditText etLastname;

  public final CustomEditText etMiddlename;

  public final CustomEditText etRelation;

  public final CustomEditText etSsn;

  public final LinearLayout llCitizen;

  public final LinearLayout llDob;

  public final LinearLayout llHandicapped;

  public final LinearLayout llMembers;

  public final LinearLayout llSex;

  /**
   * Found by the id swipe under the root, like every other field, and typed as the imported
   * SwipeLayout.
   */
  public final SwipeLayout swipe;

  public final CustomTextView tvCitizen;

  public final CustomTextView tvCitizenDetail;

  public final CustomTextView tvDelete;

  public final CustomTextView tvDob;

  public final CustomTextView tvDobDetail;

  public final CustomTextView tvFirstname;

  public final CustomTextView tvHandicapped;

  public final CustomTextView tvHandicappedDetail;

  public final CustomTextView tvLastname;

  public final CustomTextView tvMember;

  public final CustomTextView tvMiddlename;

  public final CustomTextView tvRelation;

  public final CustomTextView tvSex;

  public final CustomTextView tvSexDetail;

  public final CustomTextView tvSsn;

  /**
   * Only bind calls this, after checking each argument against null, so every public field of a
   * built instance is non-null. The argument order at the call in bind must match this parameter
   * list exactly: many parameters share a type, so a swap would still compile and bind views to
   * the wrong fields.
   */
  private LowIncomeMembersBinding2(LinearLayout rootView, SCMButtonAwesome baDob,
      LinearLayout back, CustomButton btSubmit, SCMButtonAwesome btnArrow,
      SCMButtonAwesome btnArrow1, SCMButtonAwesome btnArrow2,
      TextAwesome btnMembersInfo, RelativeLayout cvButtonlayout,
      RelativeLayout cvMember, CustomEditText etFirstname,
      CustomEditText etLastname, CustomEditText etMiddlename,
      CustomEditText etRelation, CustomEditText etSsn,
      LinearLayout llCitizen, LinearLayout llDob,
      LinearLayout llHandicapped, LinearLayout llMembers,
      LinearLayout llSex, SwipeLayout swipe, CustomTextView tvCitizen,
      CustomTextView tvCitizenDetail, CustomTextView tvDelete,
      CustomTextView tvDob, CustomTextView tvDobDetail,
      CustomTextView tvFirstname, CustomTextView tvHandicapped,
      CustomTextView tvHandicappedDetail, CustomTextView tvLastname,
      CustomTextView tvMember, CustomTextView tvMiddlename,
      CustomTextView tvRelation, CustomTextView tvSex,
      CustomTextView tvSexDetail, CustomTextView tvSsn) {
    this.rootView = rootView;
    this.baDob = baDob;
    this.back = back;
    this.btSubmit = btSubmit;
    this.btnArrow = btnArrow;
    this.btnArrow1 = btnArrow1;
    this.btnArrow2 = btnArrow2;
    this.btnMembersInfo = btnMembersInfo;
    this.cvButtonlayout = cvButtonlayout;
    this.cvMember = cvMember;
    this.etFirstname = etFirstname;
    this.etLastname = etLastname;
    this.etMiddlename = etMiddlename;
    this.etRelation = etRelation;
    this.etSsn = etSsn;
    this.llCitizen = llCitizen;
    this.llDob = llDob;
    this.llHandicapped = llHandicapped;
    this.llMembers = llMembers;
    this.llSex = llSex;
    this.swipe = swipe;
    this.tvCitizen = tvCitizen;
    this.tvCitizenDetail = tvCitizenDetail;
    this.tvDelete = tvDelete;
    this.tvDob = tvDob;
    this.tvDobDetail = tvDobDetail;
    this.tvFirstname = tvFirstname;
    this.tvHandicapped = tvHandicapped;
    this.tvHandicappedDetail = tvHandicappedDetail;
    this.tvLastname = tvLastname;
    this.tvMember = tvMember;
    this.tvMiddlename = tvMiddlename;
    this.tvRelation = tvRelation;
    this.tvSex = tvSex;
    this.tvSexDetail = tvSexDetail;
    this.tvSsn = tvSsn;
  }

  /**
   * Returns the same object that bind received as rootView, now typed as LinearLayout.
   */
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * There is no one-argument overload here, so a caller without a container passes null and false.
   * The inflater gets parent with attach set to false so the root takes layout params suited to
   * that parent. addView attaches it only when asked, and a null parent with attachToParent true
   * fails on that call.
   */
  public static LowIncomeMembersBinding2 inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.energyefficiency_lowincome_members_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView should be the root of this template. Lookups start at its children, so an id carried
   * by rootView itself is never matched.
   */
  public static LowIncomeMembersBinding2 bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each lookup assigns id first, so on a null result the break leaves id pointing at the view
      // that was not found.
      id = R.id.ba_dob;
      // The generic result is cast to the declared type at this assignment. A view with a matching
      // id but a different class therefore raises ClassCastException instead of the missing-view
      // error.
      SCMButtonAwesome baDob = ViewBindings.findChildViewById(rootView, id);
      if (baDob == null) {
        break missingId;
      }

      id = R.id.back;
      LinearLayout back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.bt_submit;
      CustomButton btSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btSubmit == null) {
        break missingId;
      }

      // btn_arrow, btn_arrow1 and btn_arrow2 are three separate ids, each required on its own;
      // none stands in for another.
      id = R.id.btn_arrow;
      SCMButtonAwesome btnArrow = ViewBindings.findChildViewById(rootView, id);
      if (btnArrow == null) {
        break missingId;
      }

      id = R.id.btn_arrow1;
      SCMButtonAwesome btnArrow1 = ViewBindings.findChildViewById(rootView, id);
      if (btnArrow1 == null) {
        break missingId;
      }

      id = R.id.btn_arrow2;
      SCMButtonAwesome btnArrow2 = ViewBindings.findChildViewById(rootView, id);
      if (btnArrow2 == null) {
        break missingId;
      }

      id = R.id.btn_members_info;
      TextAwesome btnMembersInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnMembersInfo == null) {
        break missingId;
      }

      id = R.id.cv_buttonlayout;
      RelativeLayout cvButtonlayout = ViewBindings.findChildViewById(rootView, id);
      if (cvButtonlayout == null) {
        break missingId;
      }

      id = R.id.cv_member;
      RelativeLayout cvMember = ViewBindings.findChildViewById(rootView, id);
      if (cvMember == null) {
        break missingId;
      }

      // If the hierarchy held two views with the same id, the first one reached in the depth-first
      // search of the root's children is bound.
      id = R.id.et_firstname;
      CustomEditText etFirstname = ViewBindings.findChildViewById(rootView, id);
      if (etFirstname == null) {
        break missingId;
      }

      id = R.id.et_lastname;
      CustomEditText etLastname = ViewBindings.findChildViewById(rootView, id);
      if (etLastname == null) {
        break missingId;
      }

      id = R.id.et_middlename;
      CustomEditText etMiddlename = ViewBindings.findChildViewById(rootView, id);
      if (etMiddlename == null) {
        break missingId;
      }

      id = R.id.et_relation;
      CustomEditText etRelation = ViewBindings.findChildViewById(rootView, id);
      if (etRelation == null) {
        break missingId;
      }

      id = R.id.et_ssn;
      CustomEditText etSsn = ViewBindings.findChildViewById(rootView, id);
      if (etSsn == null) {
        break missingId;
      }

      id = R.id.ll_citizen;
      LinearLayout llCitizen = ViewBindings.findChildViewById(rootView, id);
      if (llCitizen == null) {
        break missingId;
      }

      id = R.id.ll_dob;
      LinearLayout llDob = ViewBindings.findChildViewById(rootView, id);
      if (llDob == null) {
        break missingId;
      }

      id = R.id.ll_handicapped;
      LinearLayout llHandicapped = ViewBindings.findChildViewById(rootView, id);
      if (llHandicapped == null) {
        break missingId;
      }

      id = R.id.ll_members;
      LinearLayout llMembers = ViewBindings.findChildViewById(rootView, id);
      if (llMembers == null) {
        break missingId;
      }

      id = R.id.ll_sex;
      LinearLayout llSex = ViewBindings.findChildViewById(rootView, id);
      if (llSex == null) {
        break missingId;
      }

      // The order of these lookups decides which id is reported when several are absent: only the
      // earliest one in this sequence appears in the message.
      id = R.id.swipe;
      SwipeLayout swipe = ViewBindings.findChildViewById(rootView, id);
      if (swipe == null) {
        break missingId;
      }

      id = R.id.tv_citizen;
      CustomTextView tvCitizen = ViewBindings.findChildViewById(rootView, id);
      if (tvCitizen == null) {
        break missingId;
      }

      id = R.id.tv_citizen_detail;
      CustomTextView tvCitizenDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvCitizenDetail == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      CustomTextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_dob;
      CustomTextView tvDob = ViewBindings.findChildViewById(rootView, id);
      if (tvDob == null) {
        break missingId;
      }

      id = R.id.tv_dob_detail;
      CustomTextView tvDobDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvDobDetail == null) {
        break missingId;
      }

      id = R.id.tv_firstname;
      CustomTextView tvFirstname = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstname == null) {
        break missingId;
      }

      id = R.id.tv_handicapped;
      CustomTextView tvHandicapped = ViewBindings.findChildViewById(rootView, id);
      if (tvHandicapped == null) {
        break missingId;
      }

      id = R.id.tv_handicapped_detail;
      CustomTextView tvHandicappedDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvHandicappedDetail == null) {
        break missingId;
      }

      id = R.id.tv_lastname;
      CustomTextView tvLastname = ViewBindings.findChildViewById(rootView, id);
      if (tvLastname == null) {
        break missingId;
      }

      id = R.id.tv_member;
      CustomTextView tvMember = ViewBindings.findChildViewById(rootView, id);
      if (tvMember == null) {
        break missingId;
      }

      id = R.id.tv_middlename;
      CustomTextView tvMiddlename = ViewBindings.findChildViewById(rootView, id);
      if (tvMiddlename == null) {
        break missingId;
      }

      id = R.id.tv_relation;
      CustomTextView tvRelation = ViewBindings.findChildViewById(rootView, id);
      if (tvRelation == null) {
        break missingId;
      }

      id = R.id.tv_sex;
      CustomTextView tvSex = ViewBindings.findChildViewById(rootView, id);
      if (tvSex == null) {
        break missingId;
      }

      id = R.id.tv_sex_detail;
      CustomTextView tvSexDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvSexDetail == null) {
        break missingId;
      }

      id = R.id.tv_ssn;
      CustomTextView tvSsn = ViewBindings.findChildViewById(rootView, id);
      if (tvSsn == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all 35 lookups succeed, so a root of
      // another type fails with ClassCastException at this point rather than on entry.
      return new LowIncomeMembersBinding2((LinearLayout) rootView, baDob, back, btSubmit, btnArrow,
          btnArrow1, btnArrow2, btnMembersInfo, cvButtonlayout, cvMember, etFirstname, etLastname,
          etMiddlename, etRelation, etSsn, llCitizen, llDob, llHandicapped, llMembers, llSex, swipe,
          tvCitizen, tvCitizenDetail, tvDelete, tvDob, tvDobDetail, tvFirstname, tvHandicapped,
          tvHandicappedDetail, tvLastname, tvMember, tvMiddlename, tvRelation, tvSex, tvSexDetail,
          tvSsn);
    }
    // Reached only by a break. Example: if ba_dob, back and bt_submit are found but btn_arrow is
    // not, id equals R.id.btn_arrow and the message names that resource. The three views already
    // found are dropped and nothing after btn_arrow is searched. getResourceName gives the name in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
