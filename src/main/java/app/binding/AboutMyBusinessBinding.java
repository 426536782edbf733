/*
 * Gives typed, non-null handles to every view of one inflated layout, so callers can use fields
 * instead of repeated id lookups. The two inflate overloads build the view tree from a single
 * layout resource and pass its root to bind. bind can also be called directly on a root that is
 * already inflated. It resolves 67 ids in a fixed order, stops at the first one that is absent and
 * throws with that id's resource name, and otherwise passes every found view to the private
 * constructor. Every field is final and set once, so an instance holds no mutable state of its
 * own, while the views it points to stay owned by their hierarchy.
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
import com.solsavo.fontawesome.TextAwesomeForHeader;
import com.solsavo.scm_mobile.switch_button_helper.CustomSwitchButton;
import com.solsavo.scm_mobile.utilities.ClearableEditText;
import com.solsavo.scm_mobile.utilities.CustomButton;
import com.solsavo.scm_mobile.utilities.CustomTextView;
import com.solsavo.scm_mobile.utilities.CustomTextViewForHeader;

public final class AboutMyBusinessBinding {
  /**
   * Root of the inflated tree, cast to RelativeLayout in bind; it is private and reachable only
   * through getRootView.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Every public field below is filled from a successful lookup in bind, so none is null on a
   * constructed instance; each declared type must match the view class in the layout, or a
   * subclass of it, or bind fails with a ClassCastException.
   */
  @NonNull
  public final RelativeLayout addPaymentRel;

  @NonNull
  public final CustomTextViewForHeader addPaymentTextView;

  @NonNull
  public final CustomButton btSubmit;

  /**
   * Shares its type with tvBack, so both header controls can be handled alike despite their
   * different name prefixes.
   */
  @NonNull
  public final TextAwesomeForHeader closeButton;

  /**
   * The nine et fields that follow all share the type ClearableEditText, each bound to the id with
   * the same stem in snake case, for example etGenCap to et_gen_cap.
   */
  @NonNull
  public final ClearableEditText etAreaSize;

  @NonNull
  public final ClearableEditText etBusinessSize;

  @NonNull
  public final ClearableEditText etBusinessType;

  @NonNull
  public final ClearableEditText etEmpNo;

  @NonNull
  public final ClearableEditText etFloors;

  @NonNull
  public final ClearableEditText etGenCap;

  @NonNull
  public final ClearableEditText etLotSize;

  @NonNull
  public final ClearableEditText etOffcArea;

  @NonNull
  public final ClearableEditText etRestroom;

  /**
   * The six iv fields are TextAwesome views; ivSolarPanel pairs with iv_solarpanel, which lacks
   * the informative suffix that the other five ids carry.
   */
  @NonNull
  public final TextAwesome ivElectricalInformative;

  @NonNull
  public final TextAwesome ivElevatorInformative;

  @NonNull
  public final TextAwesome ivHvacInformative;

  @NonNull
  public final TextAwesome ivServerInformative;

  @NonNull
  public final TextAwesome ivSolarPanel;

  @NonNull
  public final TextAwesome ivWaterInformative;

  /**
   * The ll fields are LinearLayout containers whose ids share a stem with matching et and tv
   * fields, such as ll_emp_no beside et_emp_no and tv_emp_no.
   */
  @NonNull
  public final LinearLayout llAccountNumberMyAccount;

  @NonNull
  public final LinearLayout llAreaSize;

  @NonNull
  public final LinearLayout llBusinessSize;

  @NonNull
  public final LinearLayout llBusinessType;

  @NonNull
  public final LinearLayout llEmpNo;

  @NonNull
  public final LinearLayout llGenCap;

  @NonNull
  public final LinearLayout llLotSize;

  @NonNull
  public final LinearLayout llOffcArea;

  @NonNull
  public final LinearLayout llRestroom;

  /**
   * Most rel fields are RelativeLayout, several in body and head pairs such as relElectrical and
   * relElectricalHead; relElevator, relFloors and relSolarPanel have no head partner.
   */
  @NonNull
  public final RelativeLayout relElectrical;

  @NonNull
  public final RelativeLayout relElectricalHead;

  @NonNull
  public final RelativeLayout relElevator;

  /**
   * Unlike its rel neighbours, relFloors is typed LinearLayout, so code that treats every rel
   * field as a RelativeLayout will not compile against this one.
   */
  @NonNull
  public final LinearLayout relFloors;

  @NonNull
  public final RelativeLayout relHvac;

  @NonNull
  public final RelativeLayout relHvacHead;

  @NonNull
  public final RelativeLayout relServer;

  @NonNull
  public final RelativeLayout relServerHead;

  @NonNull
  public final RelativeLayout relSolarPanel;

  @NonNull
  public final RelativeLayout relSwimmingPool;

  @NonNull
  public final RelativeLayout relSwimmingPoolHead;

  @NonNull
  public final RelativeLayout relWater;

  @NonNull
  public final RelativeLayout relWaterHead;

  /**
   * The seven sb fields are CustomSwitchButton instances, one for each rel group except relFloors,
   * from sbElectrical through sbWater.
   */
  @NonNull
  public final CustomSwitchButton sbElectrical;

  @NonNull
  public final CustomSwitchButton sbElevator;

  @NonNull
  public final CustomSwitchButton sbHvac;

  @NonNull
  public final CustomSwitchButton sbServer;

  @NonNull
  public final CustomSwitchButton sbSolarPanel;

  @NonNull
  public final CustomSwitchButton sbSwimmingPool;

  @NonNull
  public final CustomSwitchButton sbWater;

  /**
   * The tv fields are mostly CustomTextView labels; tvGoffcArea is bound to tv_goffc_area, so it
   * sits beside etOffcArea and llOffcArea under a different stem.
   */
  @NonNull
  public final CustomTextView tvAccountNumberMyAccount;

  @NonNull
  public final CustomTextView tvAccountNumberValueMyAccount;

  @NonNull
  public final CustomTextView tvAreaSize;

  /**
   * Despite the tv prefix, this field is a TextAwesomeForHeader like closeButton, not a
   * CustomTextView.
   */
  @NonNull
  public final TextAwesomeForHeader tvBack;

  @NonNull
  public final CustomTextView tvBusinessSize;

  @NonNull
  public final CustomTextView tvBusinessType;

  @NonNull
  public final CustomTextView tvElectrical;

  @NonNull
  public final CustomTextView tvElevator;

  @NonNull
  public final CustomTextView tvEmpNo;

  @NonNull
  public final CustomTextView tvFloors;

  @NonNull
  public final CustomTextView tvGenCap;

  @NonNull
  public final CustomTextView tvGoffcArea;

  @NonNull
  public final CustomTextView tvHvac;

  @NonNull
  public final CustomTextView tvLotSize;

  @NonNull
  public final CustomTextView tvRestroom;

  @NonNull
  public final CustomTextView tvServer;

  @NonNull
  public final CustomTextView tvSolarPanel;

  @NonNull
  public final CustomTextView tvSwimmingPool;

  @NonNull
  public final CustomTextView tvWater;

  /**
   * Private, so only bind creates instances, and every argument therefore comes from a successful
   * lookup. Many neighbouring parameters share a type, for example etAreaSize and etBusinessSize,
   * so the compiler cannot catch two swapped arguments; the call in bind must list the views in
   * exactly this order.
   */
  private AboutMyBusinessBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout addPaymentRel, @NonNull CustomTextViewForHeader addPaymentTextView,
      @NonNull CustomButton btSubmit, @NonNull TextAwesomeForHeader closeButton,
      @NonNull ClearableEditText etAreaSize, @NonNull ClearableEditText etBusinessSize,
      @NonNull ClearableEditText etBusinessType, @NonNull ClearableEditText etEmpNo,
      @NonNull ClearableEditText etFloors, @NonNull ClearableEditText etGenCap,
      @NonNull ClearableEditText etLotSize, @NonNull ClearableEditText etOffcArea,
      @NonNull ClearableEditText etRestroom, @NonNull TextAwesome ivElectricalInformative,
      @NonNull TextAwesome ivElevatorInformative, @NonNull TextAwesome ivHvacInformative,
      @NonNull TextAwesome ivServerInformative, @NonNull TextAwesome ivSolarPanel,
      @NonNull TextAwesome ivWaterInformative, @NonNull LinearLayout llAccountNumberMyAccount,
      @NonNull LinearLayout llAreaSize, @NonNull LinearLayout llBusinessSize,
      @NonNull LinearLayout llBusinessType, @NonNull LinearLayout llEmpNo,
      @NonNull LinearLayout llGenCap, @NonNull LinearLayout llLotSize,
      @NonNull LinearLayout llOffcArea, @NonNull LinearLayout llRestroom,
      @NonNull RelativeLayout relElectrical, @NonNull RelativeLayout relElectricalHead,
      @NonNull RelativeLayout relElevator, @NonNull LinearLayout relFloors,
      @NonNull RelativeLayout relHvac, @NonNull RelativeLayout relHvacHead,
      @NonNull RelativeLayout relServer, @NonNull RelativeLayout relServerHead,
      @NonNull RelativeLayout relSolarPanel, @NonNull RelativeLayout relSwimmingPool,
      @NonNull RelativeLayout relSwimmingPoolHead, @NonNull RelativeLayout relWater,
      @NonNull RelativeLayout relWaterHead, @NonNull CustomSwitchButton sbElectrical,
      @NonNull CustomSwitchButton sbElevator, @NonNull CustomSwitchButton sbHvac,
      @NonNull CustomSwitchButton sbServer, @NonNull CustomSwitchButton sbSolarPanel,
      @NonNull CustomSwitchButton sbSwimmingPool, @NonNull CustomSwitchButton sbWater,
      @NonNull CustomTextView tvAccountNumberMyAccount,
      @NonNull CustomTextView tvAccountNumberValueMyAccount, @NonNull CustomTextView tvAreaSize,
      @NonNull TextAwesomeForHeader tvBack, @NonNull CustomTextView tvBusinessSize,
      @NonNull CustomTextView tvBusinessType, @NonNull CustomTextView tvElectrical,
      @NonNull CustomTextView tvElevator, @NonNull CustomTextView tvEmpNo,
      @NonNull CustomTextView tvFloors, @NonNull CustomTextView tvGenCap,
      @NonNull CustomTextView tvGoffcArea, @NonNull CustomTextView tvHvac,
      @NonNull CustomTextView tvLotSize, @NonNull CustomTextView tvRestroom,
      @NonNull CustomTextView tvServer, @NonNull CustomTextView tvSolarPanel,
      @NonNull CustomTextView tvSwimmingPool, @NonNull CustomTextView tvWater) {
    // These assignments only store references; no view is configured or given a listener here, so
    // reading a field later shows whatever state that view has at that moment.
    this.rootView = rootView;
    this.addPaymentRel = addPaymentRel;
    this.addPaymentTextView = addPaymentTextView;
    this.btSubmit = btSubmit;
    this.closeButton = closeButton;
    this.etAreaSize = etAreaSize;
    this.etBusinessSize = etBusinessSize;
    this.etBusinessType = etBusinessType;
    this.etEmpNo = etEmpNo;
    this.etFloors = etFloors;
    this.etGenCap = etGenCap;
    this.etLotSize = etLotSize;
    this.etOffcArea = etOffcArea;
    this.etRestroom = etRestroom;
    this.ivElectricalInformative = ivElectricalInformative;
    this.ivElevatorInformative = ivElevatorInformative;
    this.ivHvacInformative = ivHvacInformative;
    this.ivServerInformative = ivServerInformative;
    this.ivSolarPanel = ivSolarPanel;
    this.ivWaterInformative = ivWaterInformative;
    this.llAccountNumberMyAccount = llAccountNumberMyAccount;
    this.llAreaSize = llAreaSize;
    this.llBusinessSize = llBusinessSize;
    this.llBusinessType = llBusinessType;
    this.llEmpNo = llEmpNo;
    this.llGenCap = llGenCap;
    this.llLotSize = llLotSize;
    this.llOffcArea = llOffcArea;
    this.llRestroom = llRestroom;
    this.relElectrical = relElectrical;
    this.relElectricalHead = relElectricalHead;
    this.relElevator = relElevator;
    this.relFloors = relFloors;
    this.relHvac = relHvac;
    this.relHvacHead = relHvacHead;
    this.relServer = relServer;
    this.relServerHead = relServerHead;
    this.relSolarPanel = relSolarPanel;
    this.relSwimmingPool = relSwimmingPool;
    this.relSwimmingPoolHead = relSwimmingPoolHead;
    this.relWater = relWater;
    this.relWaterHead = relWaterHead;
    this.sbElectrical = sbElectrical;
    this.sbElevator = sbElevator;
    this.sbHvac = sbHvac;
    this.sbServer = sbServer;
    this.sbSolarPanel = sbSolarPanel;
    this.sbSwimmingPool = sbSwimmingPool;
    this.sbWater = sbWater;
    this.tvAccountNumberMyAccount = tvAccountNumberMyAccount;
    this.tvAccountNumberValueMyAccount = tvAccountNumberValueMyAccount;
    this.tvAreaSize = tvAreaSize;
    this.tvBack = tvBack;
    this.tvBusinessSize = tvBusinessSize;
    this.tvBusinessType = tvBusinessType;
    this.tvElectrical = tvElectrical;
    this.tvElevator = tvElevator;
    this.tvEmpNo = tvEmpNo;
    this.tvFloors = tvFloors;
    this.tvGenCap = tvGenCap;
    this.tvGoffcArea = tvGoffcArea;
    this.tvHvac = tvHvac;
    this.tvLotSize = tvLotSize;
    this.tvRestroom = tvRestroom;
    this.tvServer = tvServer;
    this.tvSolarPanel = tvSolarPanel;
    this.tvSwimmingPool = tvSwimmingPool;
    this.tvWater = tvWater;
  }

  /**
   * Returns the same object that was passed to bind, typed as RelativeLayout, so a caller can hand
   * it to the framework as its content view.
   */
  @NonNull
  public RelativeLayout getRootView() {
    return rootView;
  }

  /**
   * With no parent, the inflater has nothing to build layout parameters from, so root layout
   * attributes that need a parent are dropped; the caller must add the returned root to a
   * hierarchy itself.
   */
  @NonNull
  public static AboutMyBusinessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, because addView is then called on it.
   */
  @NonNull
  public static AboutMyBusinessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching, so it returns the layout's own root rather
    // than parent; bind needs that root, and parent still supplies the root's layout parameters.
    View root = inflater.inflate(R.layout.fragment_my_account__about_my_business, parent, false);
    // Callers whose container adds children by itself should pass false; otherwise the view
    // already has a parent when the container adds it again, and the framework throws an
    // IllegalStateException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing id still throws even though the view has already
    // been added to parent.
    return bind(root);
  }

  /**
   * Accepts any root, for instance one inflated elsewhere from the same layout; it must contain
   * all 67 ids below it and must itself be a RelativeLayout, otherwise this method throws.
   */
  @NonNull
  public static AboutMyBusinessBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by resource name.
    int id;
    // The labeled block lets each failed lookup jump straight past the return; the success path
    // returns from inside the block, so the lines after it run only when a view is missing.
    missingId: {
      // Lookups run in field order, so when several ids are missing only the first is reported;
      // for example, if both bt_submit and tv_water are absent, the message names bt_submit.
      id = R.id.addpaymentrel;
      // findChildViewById returns null when no view under rootView has this id; the assignment to
      // a typed local casts the result, so a view of the wrong class throws a ClassCastException
      // here instead of reaching the missing-id message.
      RelativeLayout addPaymentRel = ViewBindings.findChildViewById(rootView, id);
      if (addPaymentRel == null) {
        break missingId;
      }

      id = R.id.addpaymenttextview;
      CustomTextViewForHeader addPaymentTextView = ViewBindings.findChildViewById(rootView, id);
      if (addPaymentTextView == null) {
        break missingId;
      }

      id = R.id.bt_submit;
      CustomButton btSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btSubmit == null) {
        break missingId;
      }

      id = R.id.closebutton;
      TextAwesomeForHeader closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // From here on each local is declared inside the block, so all of them stay in scope for the
      // constructor call at its end but not for the error code after it.
      id = R.id.et_area_size;
      ClearableEditText etAreaSize = ViewBindings.findChildViewById(rootView, id);
      if (etAreaSize == null) {
        break missingId;
      }

      id = R.id.et_business_size;
      ClearableEditText etBusinessSize = ViewBindings.findChildViewById(rootView, id);
      if (etBusinessSize == null) {
        break missingId;
      }

      id = R.id.et_business_type;
      ClearableEditText etBusinessType = ViewBindings.findChildViewById(rootView, id);
      if (etBusinessType == null) {
        break missingId;
      }

      id = R.id.et_emp_no;
      ClearableEditText etEmpNo = ViewBindings.findChildViewById(rootView, id);
      if (etEmpNo == null) {
        break missingId;
      }

      id = R.id.et_floors;
      ClearableEditText etFloors = ViewBindings.findChildViewById(rootView, id);
      if (etFloors == null) {
        break missingId;
      }

      id = R.id.et_gen_cap;
      ClearableEditText etGenCap = ViewBindings.findChildViewById(rootView, id);
      if (etGenCap == null) {
        break missingId;
      }

      id = R.id.et_lot_size;
      ClearableEditText etLotSize = ViewBindings.findChildViewById(rootView, id);
      if (etLotSize == null) {
        break missingId;
      }

      id = R.id.et_offc_area;
      ClearableEditText etOffcArea = ViewBindings.findChildViewById(rootView, id);
      if (etOffcArea == null) {
        break missingId;
      }

      id = R.id.et_restroom;
      ClearableEditText etRestroom = ViewBindings.findChildViewById(rootView, id);
      if (etRestroom == null) {
        break missingId;
      }

      id = R.id.iv_electrical_informative;
      TextAwesome ivElectricalInformative = ViewBindings.findChildViewById(rootView, id);
      if (ivElectricalInformative == null) {
        break missingId;
      }

      id = R.id.iv_elevator_informative;
      TextAwesome ivElevatorInformative = ViewBindings.findChildViewById(rootView, id);
      if (ivElevatorInformative == null) {
        break missingId;
      }

      id = R.id.iv_hvac_informative;
      TextAwesome ivHvacInformative = ViewBindings.findChildViewById(rootView, id);
      if (ivHvacInformative == null) {
        break missingId;
      }

      id = R.id.iv_server_informative;
      TextAwesome ivServerInformative = ViewBindings.findChildViewById(rootView, id);
      if (ivServerInformative == null) {
        break missingId;
      }

      id = R.id.iv_solarpanel;
      TextAwesome ivSolarPanel = ViewBindings.findChildViewById(rootView, id);
      if (ivSolarPanel == null) {
        break missingId;
      }

      id = R.id.iv_water_informative;
      TextAwesome ivWaterInformative = ViewBindings.findChildViewById(rootView, id);
      if (ivWaterInformative == null) {
        break missingId;
      }

      // ll_accountnumber_myaccount drops the underscores that the field's camel case would
      // suggest, so ids cannot be derived from field names mechanically.
      id = R.id.ll_accountnumber_myaccount;
      LinearLayout llAccountNumberMyAccount = ViewBindings.findChildViewById(rootView, id);
      if (llAccountNumberMyAccount == null) {
        break missingId;
      }

      id = R.id.ll_area_size;
      LinearLayout llAreaSize = ViewBindings.findChildViewById(rootView, id);
      if (llAreaSize == null) {
        break missingId;
      }

      id = R.id.ll_business_size;
      LinearLayout llBusinessSize = ViewBindings.findChildViewById(rootView, id);
      if (llBusinessSize == null) {
        break missingId;
      }

      id = R.id.ll_business_type;
      LinearLayout llBusinessType = ViewBindings.findChildViewById(rootView, id);
      if (llBusinessType == null) {
        break missingId;
      }

      id = R.id.ll_emp_no;
      LinearLayout llEmpNo = ViewBindings.findChildViewById(rootView, id);
      if (llEmpNo == null) {
        break missingId;
      }

      id = R.id.ll_gen_cap;
      LinearLayout llGenCap = ViewBindings.findChildViewById(rootView, id);
      if (llGenCap == null) {
        break missingId;
      }

      id = R.id.ll_lot_size;
      LinearLayout llLotSize = ViewBindings.findChildViewById(rootView, id);
      if (llLotSize == null) {
        break missingId;
      }

      id = R.id.ll_offc_area;
      LinearLayout llOffcArea = ViewBindings.findChildViewById(rootView, id);
      if (llOffcArea == null) {
        break missingId;
      }

      id = R.id.ll_restroom;
      LinearLayout llRestroom = ViewBindings.findChildViewById(rootView, id);
      if (llRestroom == null) {
        break missingId;
      }

      id = R.id.rel_electrical;
      RelativeLayout relElectrical = ViewBindings.findChildViewById(rootView, id);
      if (relElectrical == null) {
        break missingId;
      }

      id = R.id.rel_electrical_head;
      RelativeLayout relElectricalHead = ViewBindings.findChildViewById(rootView, id);
      if (relElectricalHead == null) {
        break missingId;
      }

      id = R.id.rel_elevator;
      RelativeLayout relElevator = ViewBindings.findChildViewById(rootView, id);
      if (relElevator == null) {
        break missingId;
      }

      // rel_floors must be declared in the layout as a LinearLayout or a subclass of it, or the
      // cast in this assignment fails.
      id = R.id.rel_floors;
      LinearLayout relFloors = ViewBindings.findChildViewById(rootView, id);
      if (relFloors == null) {
        break missingId;
      }

      id = R.id.rel_hvac;
      RelativeLayout relHvac = ViewBindings.findChildViewById(rootView, id);
      if (relHvac == null) {
        break missingId;
      }

      id = R.id.rel_hvac_head;
      RelativeLayout relHvacHead = ViewBindings.findChildViewById(rootView, id);
      if (relHvacHead == null) {
        break missingId;
      }

      id = R.id.rel_server;
      RelativeLayout relServer = ViewBindings.findChildViewById(rootView, id);
      if (relServer == null) {
        break missingId;
      }

      id = R.id.rel_server_head;
      RelativeLayout relServerHead = ViewBindings.findChildViewById(rootView, id);
      if (relServerHead == null) {
        break missingId;
      }

      id = R.id.rel_solarpanel;
      RelativeLayout relSolarPanel = ViewBindings.findChildViewById(rootView, id);
      if (relSolarPanel == null) {
        break missingId;
      }

      id = R.id.rel_swimming_pool;
      RelativeLayout relSwimmingPool = ViewBindings.findChildViewById(rootView, id);
      if (relSwimmingPool == null) {
        break missingId;
      }

      id = R.id.rel_swimming_pool_head;
      RelativeLayout relSwimmingPoolHead = ViewBindings.findChildViewById(rootView, id);
      if (relSwimmingPoolHead == null) {
        break missingId;
      }

      id = R.id.rel_water;
      RelativeLayout relWater = ViewBindings.findChildViewById(rootView, id);
      if (relWater == null) {
        break missingId;
      }

      id = R.id.rel_water_head;
      RelativeLayout relWaterHead = ViewBindings.findChildViewById(rootView, id);
      if (relWaterHead == null) {
        break missingId;
      }

      // Switch lookups follow the rel lookups; each of the 67 lookups searches the tree under
      // rootView separately.
      id = R.id.sb_electrical;
      CustomSwitchButton sbElectrical = ViewBindings.findChildViewById(rootView, id);
      if (sbElectrical == null) {
        break missingId;
      }

      id = R.id.sb_elevator;
      CustomSwitchButton sbElevator = ViewBindings.findChildViewById(rootView, id);
      if (sbElevator == null) {
        break missingId;
      }

      id = R.id.sb_hvac;
      CustomSwitchButton sbHvac = ViewBindings.findChildViewById(rootView, id);
      if (sbHvac == null) {
        break missingId;
      }

      id = R.id.sb_server;
      CustomSwitchButton sbServer = ViewBindings.findChildViewById(rootView, id);
      if (sbServer == null) {
        break missingId;
      }

      id = R.id.sb_solarpanel;
      CustomSwitchButton sbSolarPanel = ViewBindings.findChildViewById(rootView, id);
      if (sbSolarPanel == null) {
        break missingId;
      }

      id = R.id.sb_swimming_pool;
      CustomSwitchButton sbSwimmingPool = ViewBindings.findChildViewById(rootView, id);
      if (sbSwimmingPool == null) {
        break missingId;
      }

      id = R.id.sb_water;
      CustomSwitchButton sbWater = ViewBindings.findChildViewById(rootView, id);
      if (sbWater == null) {
        break missingId;
      }

      // Both account number text views are required, like every lookup here; this binding has no
      // optional view, so a layout variant lacking any of these ids cannot be bound.
      id = R.id.tv_accountnumber_myaccount;
      CustomTextView tvAccountNumberMyAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountNumberMyAccount == null) {
        break missingId;
      }

      id = R.id.tv_accountnumbervalue_myaccount;
      CustomTextView tvAccountNumberValueMyAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountNumberValueMyAccount == null) {
        break missingId;
      }

      id = R.id.tv_area_size;
      CustomTextView tvAreaSize = ViewBindings.findChildViewById(rootView, id);
      if (tvAreaSize == null) {
        break missingId;
      }

      // tv_back must resolve to a TextAwesomeForHeader; if the layout changes it to a plain text
      // view, this cast fails even though the id is still present.
      id = R.id.tv_back;
      TextAwesomeForHeader tvBack = ViewBindings.findChildViewById(rootView, id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tv_business_size;
      CustomTextView tvBusinessSize = ViewBindings.findChildViewById(rootView, id);
      if (tvBusinessSize == null) {
        break missingId;
      }

      id = R.id.tv_business_type;
      CustomTextView tvBusinessType = ViewBindings.findChildViewById(rootView, id);
      if (tvBusinessType == null) {
        break missingId;
      }

      id = R.id.tv_electrical;
      CustomTextView tvElectrical = ViewBindings.findChildViewById(rootView, id);
      if (tvElectrical == null) {
        break missingId;
      }

      id = R.id.tv_elevator;
      CustomTextView tvElevator = ViewBindings.findChildViewById(rootView, id);
      if (tvElevator == null) {
        break missingId;
      }

      id = R.id.tv_emp_no;
      CustomTextView tvEmpNo = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpNo == null) {
        break missingId;
      }

      id = R.id.tv_floors;
      CustomTextView tvFloors = ViewBindings.findChildViewById(rootView, id);
      if (tvFloors == null) {
        break missingId;
      }

      id = R.id.tv_gen_cap;
      CustomTextView tvGenCap = ViewBindings.findChildViewById(rootView, id);
      if (tvGenCap == null) {
        break missingId;
      }

      id = R.id.tv_goffc_area;
      CustomTextView tvGoffcArea = ViewBindings.findChildViewById(rootView, id);
      if (tvGoffcArea == null) {
        break missingId;
      }

      id = R.id.tv_hvac;
      CustomTextView tvHvac = ViewBindings.findChildViewById(rootView, id);
      if (tvHvac == null) {
        break missingId;
      }

      id = R.id.tv_lot_size;
      CustomTextView tvLotSize = ViewBindings.findChildViewById(rootView, id);
      if (tvLotSize == null) {
        break missingId;
      }

      id = R.id.tv_restroom;
      CustomTextView tvRestroom = ViewBindings.findChildViewById(rootView, id);
      if (tvRestroom == null) {
        break missingId;
      }

      id = R.id.tv_server;
      CustomTextView tvServer = ViewBindings.findChildViewById(rootView, id);
      if (tvServer == null) {
        break missingId;
      }

      id = R.id.tv_solarpanel;
      CustomTextView tvSolarPanel = ViewBindings.findChildViewById(rootView, id);
      if (tvSolarPanel == null) {
        break missingId;
      }

      id = R.id.tv_swimming_pool;
      CustomTextView tvSwimmingPool = ViewBindings.findChildViewById(rootView, id);
      if (tvSwimmingPool == null) {
        break missingId;
      }

      // This is the last lookup; once it passes, id still holds R.id.tv_water but is not read
      // again, because control leaves through the return below.
      id = R.id.tv_water;
      CustomTextView tvWater = ViewBindings.findChildViewById(rootView, id);
      if (tvWater == null) {
        break missingId;
      }

      // The root cast happens only after all 67 lookups pass, so a root of the wrong class with
      // every id present throws a ClassCastException here, while a missing id is reported first.
      return new AboutMyBusinessBinding((RelativeLayout) rootView, addPaymentRel,
          addPaymentTextView, btSubmit, closeButton, etAreaSize, etBusinessSize, etBusinessType,
          etEmpNo, etFloors, etGenCap, etLotSize, etOffcArea, etRestroom, ivElectricalInformative,
          ivElevatorInformative, ivHvacInformative, ivServerInformative, ivSolarPanel,
          ivWaterInformative, llAccountNumberMyAccount, llAreaSize, llBusinessSize, llBusinessType,
          llEmpNo, llGenCap, llLotSize, llOffcArea, llRestroom, relElectrical, relElectricalHead,
          relElevator, relFloors, relHvac, relHvacHead, relServer, relServerHead, relSolarPanel,
          relSwimmingPool, relSwimmingPoolHead, relWater, relWaterHead, sbElectrical, sbElevator,
          sbHvac, sbServer, sbSolarPanel, sbSwimmingPool, sbWater, tvAccountNumberMyAccount,
          tvAccountNumberValueMyAccount, tvAreaSize, tvBack, tvBusinessSize, tvBusinessType,
          tvElectrical, tvElevator, tvEmpNo, tvFloors, tvGenCap, tvGoffcArea, tvHvac, tvLotSize,
          tvRestroom, tvServer, tvSolarPanel, tvSwimmingPool, tvWater);
    }
    // id still holds the value set just before the failed lookup, so it names the missing view;
    // getResourceName turns it into package:type/entry form, for example ending in id/et_floors
    // when et_floors is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked and is not caught in this class, so it propagates out of bind and
    // through both inflate overloads to their caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
