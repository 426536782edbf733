/*
 * Holds direct references to the child views of one inflated layout, so callers can use typed
 * fields instead of repeated id lookups. The static inflate methods create the layout's view tree
 * and pass its root to bind. bind looks up each expected child by id, stops at the first one it
 * cannot find and throws with that id's resource name. When every lookup succeeds, bind hands all
 * the views to the private constructor, which stores them in final fields that never change
 * afterwards. getRoot returns the root view that bind received, and bottomBar is a nested binding
 * object rather than a view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.viewbinding.ViewBindings;

import com.sew.scm.eesl.R;
import com.solsavo.fontawesome.TextAwesome;
import com.solsavo.fontawesome.TextAwesomeForHeader;
import com.solsavo.scm_mobile.switch_button_helper.CustomSwitchButton;
import com.solsavo.scm_mobile.utilities.CustomButton;
import com.solsavo.scm_mobile.utilities.CustomCheckBox;
import com.solsavo.scm_mobile.utilities.CustomEditText;
import com.solsavo.scm_mobile.utilities.CustomTextView;
import com.solsavo.scm_mobile.utilities.CustomTextViewForHeader;

public final class MyHomeBinding {
  /**
   * Private and exposed only through getRoot. It is typed RelativeLayout because bind casts the
   * view it receives to that class before constructing.
   */
  private final RelativeLayout rootView;

  /**
   * Each view field below is final and set once by the constructor. Because bind only constructs
   * after every lookup returned a non-null view, none of the view fields is null on an instance
   * that bind returned.
   */
  public final RelativeLayout addPaymentRel;

  public final CustomTextViewForHeader addPaymentTextView;

  public final CustomButton submitButton;

  public final CustomSwitchButton doHavePoolSwitch;

  public final CustomSwitchButton electricVehicleSwitch;

  public final CustomSwitchButton solarSwitch;

  public final CustomCheckBox skipAddressCheckBox;

  public final TextAwesomeForHeader closeButton;

  public final RelativeLayout aboutMyHomeLayout;

  /**
   * The edit fields are typed CustomEditText, so the view found under each id must be that class
   * or a subclass. A plain EditText under one of these ids would fail with a ClassCastException in
   * bind, not with the missing-view exception.
   */
  public final CustomEditText floorEdit;

  public final CustomEditText homeSizeEdit;

  public final CustomEditText landScapeAreaEdit;

  public final CustomEditText lotSizeEdit;

  public final CustomEditText bathroomCountEdit;

  public final CustomEditText highEffApplianceCountEdit;

  public final CustomEditText residenceCountEdit;

  public final CustomEditText solarPanelsCountEdit;

  public final CustomEditText splLandSpaceAreaEdit;

  public final CustomEditText yearBuiltEdit;

  /**
   * The icon fields share the TextAwesome type, while backIcon and closeButton use
   * TextAwesomeForHeader. Swapping an id between the two groups in the layout would make bind fail
   * on the type.
   */
  public final TextAwesome electricVehicleInfoIcon;

  public final TextAwesome homeSizeInfoIcon;

  public final TextAwesome landScapeInfoIcon;

  public final TextAwesome lotSizeInfoIcon;

  public final TextAwesome highApplianceInfoIcon;

  public final TextAwesome solarInfoIcon;

  public final TextAwesome splLandScapeInfoIcon;

  public final LinearLayout solarPanelsCountLayout;

  public final LinearLayout accountNumberLayout;

  public final LinearLayout accountNumberMyAccountLayout;

  public final LinearLayout bottomBarLayout;

  public final LinearLayout checkBoxLayout;

  public final LinearLayout detailLayout;

  public final LinearLayout floorLayout;

  public final LinearLayout homeSizeLayout;

  public final LinearLayout homeTypeLayout;

  public final LinearLayout homeTypeAddressLayout;

  public final LinearLayout landScapeAreaLayout;

  public final LinearLayout lotSizeLayout;

  public final LinearLayout bathroomCountLayout;

  public final LinearLayout highEffApplianceLayout;

  public final LinearLayout residenceCountLayout;

  public final LinearLayout splLandSpaceAreaLayout;

  public final LinearLayout yearBuiltLayout;

  /**
   * Holds a BottomBarBinding object, not a view. bind builds it from the view found under
   * rel_bottombar, so the bottom bar's own children are reached through this object rather than
   * through fields of this class.
   */
  public final BottomBarBinding bottomBar;

  public final RelativeLayout containerLayout;

  public final RelativeLayout doHavePoolLayout;

  public final RelativeLayout electricVehicleLayout;

  public final RelativeLayout solarPanelsLayout;

  /**
   * Both spinners are plain Spinner fields. Any Spinner subclass under these ids is accepted, but
   * another widget class under the same id fails in bind with a ClassCastException.
   */
  public final Spinner addressSpinner;

  public final Spinner homeTypeSpinner;

  public final CustomTextView accountNumberText;

  public final CustomTextView accountNumberMyAccountText;

  public final CustomTextView accountNumberValueText;

  public final CustomTextView accountNumberValueMyAccountText;

  public final TextAwesomeForHeader backIcon;

  public final CustomTextView detailText;

  public final CustomTextView doHavePoolText;

  public final CustomTextView electricVehicleText;

  public final CustomTextView floorText;

  public final CustomTextView homeSizeText;

  public final CustomTextView homeSizeUnitText;

  public final CustomTextView homeTypeText;

  public final CustomTextView homeTypeAddressText;

  public final CustomTextView landScapeAreaText;

  public final CustomTextView landScapeUnitText;

  public final CustomTextView lotSizeText;

  public final CustomTextView lotSizeUnitText;

  public final CustomTextView bathroomCountText;

  public final CustomTextView highEffApplianceText;

  public final CustomTextView residenceCountText;

  public final CustomTextView solarPanelsText;

  public final CustomTextView solarPanelsCountText;

  public final CustomTextView splLandSpaceAreaText;

  public final CustomTextView splLandSpaceAreaUnitText;

  public final CustomTextView yearBuiltText;

  /**
   * The dividers are typed as plain View, so any view class placed under these ids satisfies bind.
   * Changing their widget type in the layout never breaks binding.
   */
  public final View electricVehicleDivider;

  public final View floorDivider;

  public final View homeSizeDivider;

  public final View landScapeAreaDivider;

  public final View lotSizeDivider;

  public final View bathroomCountDivider;

  public final View highEffApplianceDivider;

  public final View solarPanelsDivider;

  public final View solarPanelsCountDivider;

  public final View splLandSpaceAreaDivider;

  public final View yearBuiltDivider;

  public final View myAccountDivider;

  /**
   * Private, so bind is the only way to get an instance. Arguments are matched by position, and
   * many neighbouring parameters share a type, such as the long run of CustomTextView parameters.
   * Swapping two of them in the call inside bind would still compile but store the wrong view in a
   * field. Any new parameter must be added in the same position here and in that call.
   */
  private MyHomeBinding(RelativeLayout rootView,
      RelativeLayout addPaymentRel, CustomTextViewForHeader addPaymentTextView,
      CustomButton submitButton, CustomSwitchButton doHavePoolSwitch,
      CustomSwitchButton electricVehicleSwitch, CustomSwitchButton solarSwitch,
      CustomCheckBox skipAddressCheckBox, TextAwesomeForHeader closeButton,
      RelativeLayout aboutMyHomeLayout, CustomEditText floorEdit, CustomEditText homeSizeEdit,
      CustomEditText landScapeAreaEdit, CustomEditText lotSizeEdit,
      CustomEditText bathroomCountEdit, CustomEditText highEffApplianceCountEdit,
      CustomEditText residenceCountEdit, CustomEditText solarPanelsCountEdit,
      CustomEditText splLandSpaceAreaEdit, CustomEditText yearBuiltEdit,
      TextAwesome electricVehicleInfoIcon, TextAwesome homeSizeInfoIcon,
      TextAwesome landScapeInfoIcon, TextAwesome lotSizeInfoIcon,
      TextAwesome highApplianceInfoIcon, TextAwesome solarInfoIcon,
      TextAwesome splLandScapeInfoIcon, LinearLayout solarPanelsCountLayout,
      LinearLayout accountNumberLayout, LinearLayout accountNumberMyAccountLayout,
      LinearLayout bottomBarLayout, LinearLayout checkBoxLayout, LinearLayout detailLayout,
      LinearLayout floorLayout, LinearLayout homeSizeLayout, LinearLayout homeTypeLayout,
      LinearLayout homeTypeAddressLayout, LinearLayout landScapeAreaLayout,
      LinearLayout lotSizeLayout, LinearLayout bathroomCountLayout,
      LinearLayout highEffApplianceLayout, LinearLayout residenceCountLayout,
      LinearLayout splLandSpaceAreaLayout, LinearLayout yearBuiltLayout,
      BottomBarBinding bottomBar, RelativeLayout containerLayout,
      RelativeLayout doHavePoolLayout, RelativeLayout electricVehicleLayout,
      RelativeLayout solarPanelsLayout, Spinner addressSpinner, Spinner homeTypeSpinner,
      CustomTextView accountNumberText, CustomTextView accountNumberMyAccountText,
      CustomTextView accountNumberValueText, CustomTextView accountNumberValueMyAccountText,
      TextAwesomeForHeader backIcon, CustomTextView detailText, CustomTextView doHavePoolText,
      CustomTextView electricVehicleText, CustomTextView floorText, CustomTextView homeSizeText,
      CustomTextView homeSizeUnitText, CustomTextView homeTypeText,
      CustomTextView homeTypeAddressText, CustomTextView landScapeAreaText,
      CustomTextView landScapeUnitText, CustomTextView lotSizeText,
      CustomTextView lotSizeUnitText, CustomTextView bathroomCountText,
      CustomTextView highEffApplianceText, CustomTextView residenceCountText,
      CustomTextView solarPanelsText, CustomTextView solarPanelsCountText,
      CustomTextView splLandSpaceAreaText, CustomTextView splLandSpaceAreaUnitText,
      CustomTextView yearBuiltText, View electricVehicleDivider, View floorDivider,
      View homeSizeDivider, View landScapeAreaDivider, View lotSizeDivider,
      View bathroomCountDivider, View highEffApplianceDivider, View solarPanelsDivider,
      View solarPanelsCountDivider, View splLandSpaceAreaDivider, View yearBuiltDivider,
      View myAccountDivider) {
    // Stores references only and checks nothing. The non-null guarantee for the fields comes
    // entirely from bind, which tests every lookup before it calls this constructor.
    this.rootView = rootView;
    this.addPaymentRel = addPaymentRel;
    this.addPaymentTextView = addPaymentTextView;
    this.submitButton = submitButton;
    this.doHavePoolSwitch = doHavePoolSwitch;
    this.electricVehicleSwitch = electricVehicleSwitch;
    this.solarSwitch = solarSwitch;
    this.skipAddressCheckBox = skipAddressCheckBox;
    this.closeButton = closeButton;
    this.aboutMyHomeLayout = aboutMyHomeLayout;
    this.floorEdit = floorEdit;
    this.homeSizeEdit = homeSizeEdit;
    this.landScapeAreaEdit = landScapeAreaEdit;
    this.lotSizeEdit = lotSizeEdit;
    this.bathroomCountEdit = bathroomCountEdit;
    this.highEffApplianceCountEdit = highEffApplianceCountEdit;
    this.residenceCountEdit = residenceCountEdit;
    this.solarPanelsCountEdit = solarPanelsCountEdit;
    this.splLandSpaceAreaEdit = splLandSpaceAreaEdit;
    this.yearBuiltEdit = yearBuiltEdit;
    this.electricVehicleInfoIcon = electricVehicleInfoIcon;
    this.homeSizeInfoIcon = homeSizeInfoIcon;
    this.landScapeInfoIcon = landScapeInfoIcon;
    this.lotSizeInfoIcon = lotSizeInfoIcon;
    this.highApplianceInfoIcon = highApplianceInfoIcon;
    this.solarInfoIcon = solarInfoIcon;
    this.splLandScapeInfoIcon = splLandScapeInfoIcon;
    this.solarPanelsCountLayout = solarPanelsCountLayout;
    this.accountNumberLayout = accountNumberLayout;
    this.accountNumberMyAccountLayout = accountNumberMyAccountLayout;
    this.bottomBarLayout = bottomBarLayout;
    this.checkBoxLayout = checkBoxLayout;
    this.detailLayout = detailLayout;
    this.floorLayout = floorLayout;
    this.homeSizeLayout = homeSizeLayout;
    this.homeTypeLayout = homeTypeLayout;
    this.homeTypeAddressLayout = homeTypeAddressLayout;
    this.landScapeAreaLayout = landScapeAreaLayout;
    this.lotSizeLayout = lotSizeLayout;
    this.bathroomCountLayout = bathroomCountLayout;
    this.highEffApplianceLayout = highEffApplianceLayout;
    this.residenceCountLayout = residenceCountLayout;
    this.splLandSpaceAreaLayout = splLandSpaceAreaLayout;
    this.yearBuiltLayout = yearBuiltLayout;
    // Takes the nested binding that bind built from the bottom-bar view. The raw bottom-bar view
    // is not stored in any field of this class.
    this.bottomBar = bottomBar;
    this.containerLayout = containerLayout;
    this.doHavePoolLayout = doHavePoolLayout;
    this.electricVehicleLayout = electricVehicleLayout;
    this.solarPanelsLayout = solarPanelsLayout;
    this.addressSpinner = addressSpinner;
    this.homeTypeSpinner = homeTypeSpinner;
    this.accountNumberText = accountNumberText;
    this.accountNumberMyAccountText = accountNumberMyAccountText;
    this.accountNumberValueText = accountNumberValueText;
    this.accountNumberValueMyAccountText = accountNumberValueMyAccountText;
    this.backIcon = backIcon;
    this.detailText = detailText;
    this.doHavePoolText = doHavePoolText;
    this.electricVehicleText = electricVehicleText;
    this.floorText = floorText;
    this.homeSizeText = homeSizeText;
    this.homeSizeUnitText = homeSizeUnitText;
    this.homeTypeText = homeTypeText;
    this.homeTypeAddressText = homeTypeAddressText;
    this.landScapeAreaText = landScapeAreaText;
    this.landScapeUnitText = landScapeUnitText;
    this.lotSizeText = lotSizeText;
    this.lotSizeUnitText = lotSizeUnitText;
    this.bathroomCountText = bathroomCountText;
    this.highEffApplianceText = highEffApplianceText;
    this.residenceCountText = residenceCountText;
    this.solarPanelsText = solarPanelsText;
    this.solarPanelsCountText = solarPanelsCountText;
    this.splLandSpaceAreaText = splLandSpaceAreaText;
    this.splLandSpaceAreaUnitText = splLandSpaceAreaUnitText;
    this.yearBuiltText = yearBuiltText;
    this.electricVehicleDivider = electricVehicleDivider;
    this.floorDivider = floorDivider;
    this.homeSizeDivider = homeSizeDivider;
    this.landScapeAreaDivider = landScapeAreaDivider;
    this.lotSizeDivider = lotSizeDivider;
    this.bathroomCountDivider = bathroomCountDivider;
    this.highEffApplianceDivider = highEffApplianceDivider;
    this.solarPanelsDivider = solarPanelsDivider;
    this.solarPanelsCountDivider = solarPanelsCountDivider;
    this.splLandSpaceAreaDivider = splLandSpaceAreaDivider;
    this.yearBuiltDivider = yearBuiltDivider;
    this.myAccountDivider = myAccountDivider;
  }

  /**
   * Returns exactly the view that bind received, after the cast. When inflate ran with
   * attachToParent true, this view is already a child of that parent.
   */
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false. The layout's root is therefore inflated with no parent and is
   * attached to nothing. LayoutInflater also creates no layout params for a root inflated without
   * a parent, so layout attributes set on the root element take no effect until the view is added
   * somewhere.
   */
  public static MyHomeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is used directly for addView.
   * When it is false, parent may be null and serves only as the source of layout params for the
   * root.
   */
  public static MyHomeBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflates with attachToRoot always false, even when the caller asked to attach. With
    // attachToRoot false, LayoutInflater returns the layout's own root rather than the parent.
    // That matters because bind must receive the root of this layout. A non-null parent still lets
    // the root's layout attributes be turned into params suited to that parent.
    View root = inflater.inflate(R.layout.activity_myhome, parent, false);
    // Attaches by hand so that the caller's attach request is honoured while root still refers to
    // the layout's own root.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after the view was added to parent. If bind throws because an id is missing,
    // the inflated view stays attached to parent.
    return bind(root);
  }

  /**
   * Accepts any view, but the view must be the root of the layout that carries these ids. Each id
   * is searched among the root's descendants. If every lookup succeeds, the root must also be a
   * RelativeLayout, or the cast at construction throws ClassCastException. This method does not
   * inflate anything, so it can bind a view that some other code already inflated.
   */
  public static MyHomeBinding bind(View rootView) {
    // Looks up every required child in turn; the first missing one is reported by name.
    int id;
    // Every path out of this labeled block is either the return at its end or a break. Each break
    // comes right after id is set to the id whose lookup failed, so id is always assigned and
    // always names the missing view when the code after the block runs.
    missingId: {
      id = R.id.addpaymentrel;
      // findChildViewById returns the found view typed as whatever the receiving variable expects.
      // A view found under the id but of an unrelated class fails the assignment with
      // ClassCastException rather than taking the break. A view not found at all gives null and
      // takes the break.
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
      CustomButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.cb_do_have_pool;
      CustomSwitchButton doHavePoolSwitch = ViewBindings.findChildViewById(rootView, id);
      if (doHavePoolSwitch == null) {
        break missingId;
      }

      id = R.id.cb_electric_vehicle;
      CustomSwitchButton electricVehicleSwitch = ViewBindings.findChildViewById(rootView, id);
      if (electricVehicleSwitch == null) {
        break missingId;
      }

      // As with the other typed lookups, the view under this id must be a CustomSwitchButton or a
      // subclass of it. Any other class fails here with ClassCastException.
      id = R.id.cb_solor;
      CustomSwitchButton solarSwitch = ViewBindings.findChildViewById(rootView, id);
      if (solarSwitch == null) {
        break missingId;
      }

      id = R.id.ck_skipaddress;
      CustomCheckBox skipAddressCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (skipAddressCheckBox == null) {
        break missingId;
      }

      id = R.id.closebutton;
      TextAwesomeForHeader closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.cv_aboutmyhome;
      RelativeLayout aboutMyHomeLayout = ViewBindings.findChildViewById(rootView, id);
      if (aboutMyHomeLayout == null) {
        break missingId;
      }

      // Example of the order rule: if only et_floor were absent from the layout, every earlier
      // lookup would pass, id would hold R.id.et_floor at the break, and the thrown message would
      // end with that id's entry name.
      id = R.id.et_floor;
      CustomEditText floorEdit = ViewBindings.findChildViewById(rootView, id);
      if (floorEdit == null) {
        break missingId;
      }

      id = R.id.et_homesize;
      CustomEditText homeSizeEdit = ViewBindings.findChildViewById(rootView, id);
      if (homeSizeEdit == null) {
        break missingId;
      }

      id = R.id.et_landScape_area;
      CustomEditText landScapeAreaEdit = ViewBindings.findChildViewById(rootView, id);
      if (landScapeAreaEdit == null) {
        break missingId;
      }

      id = R.id.et_lot_size;
      CustomEditText lotSizeEdit = ViewBindings.findChildViewById(rootView, id);
      if (lotSizeEdit == null) {
        break missingId;
      }

      id = R.id.et_no_of_bathroom;
      CustomEditText bathroomCountEdit = ViewBindings.findChildViewById(rootView, id);
      if (bathroomCountEdit == null) {
        break missingId;
      }

      id = R.id.et_no_of_high_eff_appliances;
      CustomEditText highEffApplianceCountEdit = ViewBindings.findChildViewById(rootView, id);
      if (highEffApplianceCountEdit == null) {
        break missingId;
      }

      id = R.id.et_noofresidence;
      CustomEditText residenceCountEdit = ViewBindings.findChildViewById(rootView, id);
      if (residenceCountEdit == null) {
        break missingId;
      }

      id = R.id.et_solarpanelscount;
      CustomEditText solarPanelsCountEdit = ViewBindings.findChildViewById(rootView, id);
      if (solarPanelsCountEdit == null) {
        break missingId;
      }

      id = R.id.et_spl_landSpace_area;
      CustomEditText splLandSpaceAreaEdit = ViewBindings.findChildViewById(rootView, id);
      if (splLandSpaceAreaEdit == null) {
        break missingId;
      }

      id = R.id.et_year_built;
      CustomEditText yearBuiltEdit = ViewBindings.findChildViewById(rootView, id);
      if (yearBuiltEdit == null) {
        break missingId;
      }

      id = R.id.iv_electric_vehicle_informative;
      TextAwesome electricVehicleInfoIcon = ViewBindings.findChildViewById(rootView, id);
      if (electricVehicleInfoIcon == null) {
        break missingId;
      }

      id = R.id.iv_homesize_informative;
      TextAwesome homeSizeInfoIcon = ViewBindings.findChildViewById(rootView, id);
      if (homeSizeInfoIcon == null) {
        break missingId;
      }

      id = R.id.iv_landScape_informative;
      TextAwesome landScapeInfoIcon = ViewBindings.findChildViewById(rootView, id);
      if (landScapeInfoIcon == null) {
        break missingId;
      }

      id = R.id.iv_lot_size_informative;
      TextAwesome lotSizeInfoIcon = ViewBindings.findChildViewById(rootView, id);
      if (lotSizeInfoIcon == null) {
        break missingId;
      }

      id = R.id.iv_no_high_appliances_informative;
      TextAwesome highApplianceInfoIcon = ViewBindings.findChildViewById(rootView, id);
      if (highApplianceInfoIcon == null) {
        break missingId;
      }

      id = R.id.iv_solar_informative;
      TextAwesome solarInfoIcon = ViewBindings.findChildViewById(rootView, id);
      if (solarInfoIcon == null) {
        break missingId;
      }

      id = R.id.iv_spl_landScape_informative;
      TextAwesome splLandScapeInfoIcon = ViewBindings.findChildViewById(rootView, id);
      if (splLandScapeInfoIcon == null) {
        break missingId;
      }

      // From here the LinearLayout containers are checked. Their type rule matches the other
      // lookups: a view of another class under one of these ids throws ClassCastException, not the
      // missing-view exception.
      id = R.id.li_solarpanelscount;
      LinearLayout solarPanelsCountLayout = ViewBindings.findChildViewById(rootView, id);
      if (solarPanelsCountLayout == null) {
        break missingId;
      }

      id = R.id.ll_accountnumber;
      LinearLayout accountNumberLayout = ViewBindings.findChildViewById(rootView, id);
      if (accountNumberLayout == null) {
        break missingId;
      }

      id = R.id.ll_accountnumber_myaccount;
      LinearLayout accountNumberMyAccountLayout = ViewBindings.findChildViewById(rootView, id);
      if (accountNumberMyAccountLayout == null) {
        break missingId;
      }

      id = R.id.ll_bottom_bar;
      LinearLayout bottomBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarLayout == null) {
        break missingId;
      }

      id = R.id.ll_checkbox;
      LinearLayout checkBoxLayout = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxLayout == null) {
        break missingId;
      }

      id = R.id.ll_detail;
      LinearLayout detailLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailLayout == null) {
        break missingId;
      }

      id = R.id.ll_floor;
      LinearLayout floorLayout = ViewBindings.findChildViewById(rootView, id);
      if (floorLayout == null) {
        break missingId;
      }

      id = R.id.ll_homesize;
      LinearLayout homeSizeLayout = ViewBindings.findChildViewById(rootView, id);
      if (homeSizeLayout == null) {
        break missingId;
      }

      id = R.id.ll_hometype;
      LinearLayout homeTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (homeTypeLayout == null) {
        break missingId;
      }

      id = R.id.ll_hometype_address;
      LinearLayout homeTypeAddressLayout = ViewBindings.findChildViewById(rootView, id);
      if (homeTypeAddressLayout == null) {
        break missingId;
      }

      id = R.id.ll_landScape_area;
      LinearLayout landScapeAreaLayout = ViewBindings.findChildViewById(rootView, id);
      if (landScapeAreaLayout == null) {
        break missingId;
      }

      id = R.id.ll_lot_size;
      LinearLayout lotSizeLayout = ViewBindings.findChildViewById(rootView, id);
      if (lotSizeLayout == null) {
        break missingId;
      }

      id = R.id.ll_no_of_bathroom;
      LinearLayout bathroomCountLayout = ViewBindings.findChildViewById(rootView, id);
      if (bathroomCountLayout == null) {
        break missingId;
      }

      id = R.id.ll_no_of_high_eff_appliances;
      LinearLayout highEffApplianceLayout = ViewBindings.findChildViewById(rootView, id);
      if (highEffApplianceLayout == null) {
        break missingId;
      }

      id = R.id.ll_noofresidence;
      LinearLayout residenceCountLayout = ViewBindings.findChildViewById(rootView, id);
      if (residenceCountLayout == null) {
        break missingId;
      }

      id = R.id.ll_spl_landSpace_area;
      LinearLayout splLandSpaceAreaLayout = ViewBindings.findChildViewById(rootView, id);
      if (splLandSpaceAreaLayout == null) {
        break missingId;
      }

      id = R.id.ll_year_built;
      LinearLayout yearBuiltLayout = ViewBindings.findChildViewById(rootView, id);
      if (yearBuiltLayout == null) {
        break missingId;
      }

      // Looked up as plain View, so any view class under this id passes the null check. The typed
      // handling of its contents is left to BottomBarBinding.bind.
      id = R.id.rel_bottombar;
      View bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }
      // The nested binding is created right away, before the remaining lookups. If
      // BottomBarBinding.bind throws, none of the later ids is checked and this method ends with
      // that exception.
      BottomBarBinding bindingBottomBar = BottomBarBinding.bind(bottomBar);

      id = R.id.rel_containerlayout;
      RelativeLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = R.id.rel_do_have_pool;
      RelativeLayout doHavePoolLayout = ViewBindings.findChildViewById(rootView, id);
      if (doHavePoolLayout == null) {
        break missingId;
      }

      id = R.id.rel_electricVehicle;
      RelativeLayout electricVehicleLayout = ViewBindings.findChildViewById(rootView, id);
      if (electricVehicleLayout == null) {
        break missingId;
      }

      id = R.id.rel_solarpanels;
      RelativeLayout solarPanelsLayout = ViewBindings.findChildViewById(rootView, id);
      if (solarPanelsLayout == null) {
        break missingId;
      }

      // Example of first-failure reporting: if both sp_address and tv_back were missing, only
      // sp_address would be named, because its lookup comes first and the break skips every later
      // check.
      id = R.id.sp_address;
      Spinner addressSpinner = ViewBindings.findChildViewById(rootView, id);
      if (addressSpinner == null) {
        break missingId;
      }

      id = R.id.sp_hometpye;
      Spinner homeTypeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (homeTypeSpinner == null) {
        break missingId;
      }

      id = R.id.tv_accountnumber;
      CustomTextView accountNumberText = ViewBindings.findChildViewById(rootView, id);
      if (accountNumberText == null) {
        break missingId;
      }

      id = R.id.tv_accountnumber_myaccount;
      CustomTextView accountNumberMyAccountText = ViewBindings.findChildViewById(rootView, id);
      if (accountNumberMyAccountText == null) {
        break missingId;
      }

      id = R.id.tv_accountnumbervalue;
      CustomTextView accountNumberValueText = ViewBindings.findChildViewById(rootView, id);
      if (accountNumberValueText == null) {
        break missingId;
      }

      id = R.id.tv_accountnumbervalue_myaccount;
      CustomTextView accountNumberValueMyAccountText = ViewBindings.findChildViewById(rootView, id);
      if (accountNumberValueMyAccountText == null) {
        break missingId;
      }

      id = R.id.tv_back;
      TextAwesomeForHeader backIcon = ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.tv_detail;
      CustomTextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = R.id.tv_do_have_pool;
      CustomTextView doHavePoolText = ViewBindings.findChildViewById(rootView, id);
      if (doHavePoolText == null) {
        break missingId;
      }

      id = R.id.tv_electricvehicle;
      CustomTextView electricVehicleText = ViewBindings.findChildViewById(rootView, id);
      if (electricVehicleText == null) {
        break missingId;
      }

      id = R.id.tv_floor;
      CustomTextView floorText = ViewBindings.findChildViewById(rootView, id);
      if (floorText == null) {
        break missingId;
      }

      id = R.id.tv_homesize;
      CustomTextView homeSizeText = ViewBindings.findChildViewById(rootView, id);
      if (homeSizeText == null) {
        break missingId;
      }

      id = R.id.tv_homesize_unit1;
      CustomTextView homeSizeUnitText = ViewBindings.findChildViewById(rootView, id);
      if (homeSizeUnitText == null) {
        break missingId;
      }

      id = R.id.tv_hometype;
      CustomTextView homeTypeText = ViewBindings.findChildViewById(rootView, id);
      if (homeTypeText == null) {
        break missingId;
      }

      id = R.id.tv_hometype_address;
      CustomTextView homeTypeAddressText = ViewBindings.findChildViewById(rootView, id);
      if (homeTypeAddressText == null) {
        break missingId;
      }

      id = R.id.tv_landScape_area;
      CustomTextView landScapeAreaText = ViewBindings.findChildViewById(rootView, id);
      if (landScapeAreaText == null) {
        break missingId;
      }

      id = R.id.tv_landScape_unit;
      CustomTextView landScapeUnitText = ViewBindings.findChildViewById(rootView, id);
      if (landScapeUnitText == null) {
        break missingId;
      }

      id = R.id.tv_lot_size;
      CustomTextView lotSizeText = ViewBindings.findChildViewById(rootView, id);
      if (lotSizeText == null) {
        break missingId;
      }

      id = R.id.tv_lot_size_unit;
      CustomTextView lotSizeUnitText = ViewBindings.findChildViewById(rootView, id);
      if (lotSizeUnitText == null) {
        break missingId;
      }

      id = R.id.tv_no_of_bathroom;
      CustomTextView bathroomCountText = ViewBindings.findChildViewById(rootView, id);
      if (bathroomCountText == null) {
        break missingId;
      }

      id = R.id.tv_no_of_high_eff_appliances;
      CustomTextView highEffApplianceText = ViewBindings.findChildViewById(rootView, id);
      if (highEffApplianceText == null) {
        break missingId;
      }

      id = R.id.tv_noofresidence;
      CustomTextView residenceCountText = ViewBindings.findChildViewById(rootView, id);
      if (residenceCountText == null) {
        break missingId;
      }

      id = R.id.tv_solarpanels;
      CustomTextView solarPanelsText = ViewBindings.findChildViewById(rootView, id);
      if (solarPanelsText == null) {
        break missingId;
      }

      id = R.id.tv_solarpanelscount;
      CustomTextView solarPanelsCountText = ViewBindings.findChildViewById(rootView, id);
      if (solarPanelsCountText == null) {
        break missingId;
      }

      id = R.id.tv_spl_landSpace_area;
      CustomTextView splLandSpaceAreaText = ViewBindings.findChildViewById(rootView, id);
      if (splLandSpaceAreaText == null) {
        break missingId;
      }

      id = R.id.tv_spl_landSpace_area_unit;
      CustomTextView splLandSpaceAreaUnitText = ViewBindings.findChildViewById(rootView, id);
      if (splLandSpaceAreaUnitText == null) {
        break missingId;
      }

      id = R.id.tv_year_built;
      CustomTextView yearBuiltText = ViewBindings.findChildViewById(rootView, id);
      if (yearBuiltText == null) {
        break missingId;
      }

      // The divider lookups use View as the target type, so for these ids only absence can make
      // bind fail; the widget class never matters.
      id = R.id.vb_electricVehicle;
      View electricVehicleDivider = ViewBindings.findChildViewById(rootView, id);
      if (electricVehicleDivider == null) {
        break missingId;
      }

      id = R.id.vb_floor;
      View floorDivider = ViewBindings.findChildViewById(rootView, id);
      if (floorDivider == null) {
        break missingId;
      }

      id = R.id.vb_homesize;
      View homeSizeDivider = ViewBindings.findChildViewById(rootView, id);
      if (homeSizeDivider == null) {
        break missingId;
      }

      id = R.id.vb_landScape_area;
      View landScapeAreaDivider = ViewBindings.findChildViewById(rootView, id);
      if (landScapeAreaDivider == null) {
        break missingId;
      }

      id = R.id.vb_lot_size;
      View lotSizeDivider = ViewBindings.findChildViewById(rootView, id);
      if (lotSizeDivider == null) {
        break missingId;
      }

      id = R.id.vb_no_of_bathroom;
      View bathroomCountDivider = ViewBindings.findChildViewById(rootView, id);
      if (bathroomCountDivider == null) {
        break missingId;
      }

      id = R.id.vb_no_of_high_eff_appliances;
      View highEffApplianceDivider = ViewBindings.findChildViewById(rootView, id);
      if (highEffApplianceDivider == null) {
        break missingId;
      }

      id = R.id.vb_solarpanels;
      View solarPanelsDivider = ViewBindings.findChildViewById(rootView, id);
      if (solarPanelsDivider == null) {
        break missingId;
      }

      id = R.id.vb_solarpanelscount;
      View solarPanelsCountDivider = ViewBindings.findChildViewById(rootView, id);
      if (solarPanelsCountDivider == null) {
        break missingId;
      }

      id = R.id.vb_spl_landSpace_area;
      View splLandSpaceAreaDivider = ViewBindings.findChildViewById(rootView, id);
      if (splLandSpaceAreaDivider == null) {
        break missingId;
      }

      id = R.id.vb_year_built;
      View yearBuiltDivider = ViewBindings.findChildViewById(rootView, id);
      if (yearBuiltDivider == null) {
        break missingId;
      }

      // Last lookup. Only when this one also succeeds does control reach the constructor call, so
      // an instance is never built from a partly bound tree.
      id = R.id.view_myaccount;
      View myAccountDivider = ViewBindings.findChildViewById(rootView, id);
      if (myAccountDivider == null) {
        break missingId;
      }

      // The cast to RelativeLayout happens only after all lookups passed. A layout whose root is
      // another class therefore gets past every id check and then fails here with
      // ClassCastException.
      return new MyHomeBinding((RelativeLayout) rootView, addPaymentRel, addPaymentTextView,
          submitButton, doHavePoolSwitch, electricVehicleSwitch, solarSwitch, skipAddressCheckBox,
          closeButton, aboutMyHomeLayout, floorEdit, homeSizeEdit, landScapeAreaEdit, lotSizeEdit,
          bathroomCountEdit, highEffApplianceCountEdit, residenceCountEdit, solarPanelsCountEdit,
          splLandSpaceAreaEdit, yearBuiltEdit, electricVehicleInfoIcon, homeSizeInfoIcon,
          landScapeInfoIcon, lotSizeInfoIcon, highApplianceInfoIcon, solarInfoIcon,
          splLandScapeInfoIcon, solarPanelsCountLayout, accountNumberLayout,
          accountNumberMyAccountLayout, bottomBarLayout, checkBoxLayout, detailLayout, floorLayout,
          homeSizeLayout, homeTypeLayout, homeTypeAddressLayout, landScapeAreaLayout, lotSizeLayout,
          bathroomCountLayout, highEffApplianceLayout, residenceCountLayout, splLandSpaceAreaLayout,
          yearBuiltLayout, bindingBottomBar, containerLayout, doHavePoolLayout,
          electricVehicleLayout, solarPanelsLayout, addressSpinner, homeTypeSpinner,
          accountNumberText, accountNumberMyAccountText, accountNumberValueText,
          accountNumberValueMyAccountText, backIcon, detailText, doHavePoolText,
          electricVehicleText, floorText, homeSizeText, homeSizeUnitText, homeTypeText,
          homeTypeAddressText, landScapeAreaText, landScapeUnitText, lotSizeText, lotSizeUnitText,
          bathroomCountText, highEffApplianceText, residenceCountText, solarPanelsText,
          solarPanelsCountText, splLandSpaceAreaText, splLandSpaceAreaUnitText, yearBuiltText,
          electricVehicleDivider, floorDivider, homeSizeDivider, landScapeAreaDivider,
          lotSizeDivider, bathroomCountDivider, highEffApplianceDivider, solarPanelsDivider,
          solarPanelsCountDivider, splLandSpaceAreaDivider, yearBuiltDivider, myAccountDivider);
    }
    // Reached only through a break, with id holding the failing lookup's id. getResourceName gives
    // the full resource name in package:type/entry form, so the message identifies the id rather
    // than showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports a missing child as NullPointerException with the resolved name appended. For
    // example, a missing sp_address yields "Missing required view with ID: " followed by that id's
    // full resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
