/*
 * Binds the fragment_recurringbill layout, a recurring-payment form with bank and credit choices,
 * card or bank selection, date selection, an authorize check box, terms text and a save button, to
 * typed final fields. Only the three-argument inflate exists; it inflates the layout, optionally
 * attaches it, and passes the root to bind. bind finds each of the 37 required children under the
 * root in one fixed sequence and either builds the binding through the private constructor or
 * throws a NullPointerException that names the first absent ID. Field names often differ from
 * their layout IDs, so the lookup in bind is the reliable link between them.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sew.scm.eesl.R;
import com.solsavo.fontawesome.TextAwesome;
import com.solsavo.scm_mobile.HtmlTextViewHelper.HtmlTextView;
import com.solsavo.scm_mobile.utilities.CustomButton;
import com.solsavo.scm_mobile.utilities.CustomCheckBox;
import com.solsavo.scm_mobile.utilities.CustomTextView;

import androidx.viewbinding.ViewBindings;

public final class RecurringBillBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound from authorizelayout; a separate field, authorizeLayout, comes from li_authorize, so the
   * two names point at different views.
   */
  @NonNull
  public final LinearLayout authorizeContainer;

  @NonNull
  public final CustomButton saveAllButton;

  @NonNull
  public final LinearLayout calendarLayout;

  /**
   * Bound from cardbankselectedlayout, while cardBankSelectedContainer comes from
   * ll_cardbankselectedlayout.
   */
  @NonNull
  public final LinearLayout cardBankSelectedLayout;

  @NonNull
  public final RelativeLayout recurringCardView;

  @NonNull
  public final RelativeLayout termsCardView;

  /**
   * Uses the cv_usagestats ID also bound by LogoutDialogBinding; each binding searches only its
   * own tree, so the shared ID causes no clash.
   */
  @NonNull
  public final RelativeLayout usageStatsCardView;

  /**
   * Bound from the ID first_lable, spelled as it stands in the layout.
   */
  @NonNull
  public final TextView firstLabel;

  @NonNull
  public final TextAwesome selectArrowIcon;

  @NonNull
  public final TextAwesome selectDateIcon;

  @NonNull
  public final LinearLayout authorizeLayout;

  /**
   * Bound from li_reccuring_payment; its text, recurringPaymentText, comes from
   * tv_reccuring_payment with the same spelling.
   */
  @NonNull
  public final LinearLayout recurringPaymentLayout;

  /**
   * A RelativeLayout despite the li_ prefix of its ID li_recurringbank, as is
   * recurringCreditLayout below.
   */
  @NonNull
  public final RelativeLayout recurringBankLayout;

  @NonNull
  public final RelativeLayout recurringCreditLayout;

  @NonNull
  public final LinearLayout selectCardBankLayout;

  @NonNull
  public final LinearLayout selectDateLayout;

  @NonNull
  public final LinearLayout cardBankSelectedContainer;

  /**
   * Bound from the ID llDiscalimerLayout, spelled as in the layout.
   */
  @NonNull
  public final LinearLayout disclaimerLayout;

  /**
   * A CustomCheckBox bound from rb_authorize; the ID prefix does not reflect the view type.
   */
  @NonNull
  public final CustomCheckBox authorizeCheckBox;

  @NonNull
  public final LinearLayout tabBarLayout;

  @NonNull
  public final CustomTextView authorizeText;

  @NonNull
  public final CustomTextView disclaimerText;

  /**
   * A plain TextView, so only the TextView API is available on it; tv_disclaimer and tv_read_more
   * are also bound by NotificationPrefBinding.
   */
  @NonNull
  public final TextView readMoreText;

  @NonNull
  public final CustomTextView recurringPaymentText;

  @NonNull
  public final CustomTextView recurringBankText;

  @NonNull
  public final CustomTextView recurringCreditText;

  @NonNull
  public final CustomTextView selectCardBankText;

  @NonNull
  public final CustomTextView selectDateText;

  @NonNull
  public final CustomTextView selectedCardBankText;

  @NonNull
  public final CustomTextView selectedCardBankNameText;

  @NonNull
  public final CustomTextView selectedCardBankNumberText;

  @NonNull
  public final CustomTextView selectedDateText;

  @NonNull
  public final CustomTextView selectedRecurringDateText;

  /**
   * termsText and termsHeadingText are HtmlTextView instances, bound from tv_term_condition and
   * tv_term_condition_heading.
   */
  @NonNull
  public final HtmlTextView termsText;

  @NonNull
  public final HtmlTextView termsHeadingText;

  /**
   * Plain View fields, bound from viewBankSelected and viewCreditSelected; any view type with
   * those IDs is accepted, since bind asks for nothing more specific.
   */
  @NonNull
  public final View bankSelectedView;

  @NonNull
  public final View creditSelectedView;

  /**
   * Private, so an instance only ever comes out of bind; arguments arrive in the order bind finds
   * them, and because many share types, swapping two CustomTextView arguments would still compile
   * and silently cross fields.
   */
  private RecurringBillBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout authorizeContainer, @NonNull CustomButton saveAllButton,
      @NonNull LinearLayout calendarLayout, @NonNull LinearLayout cardBankSelectedLayout,
      @NonNull RelativeLayout recurringCardView, @NonNull RelativeLayout termsCardView,
      @NonNull RelativeLayout usageStatsCardView, @NonNull TextView firstLabel,
      @NonNull TextAwesome selectArrowIcon, @NonNull TextAwesome selectDateIcon,
      @NonNull LinearLayout authorizeLayout, @NonNull LinearLayout recurringPaymentLayout,
      @NonNull RelativeLayout recurringBankLayout, @NonNull RelativeLayout recurringCreditLayout,
      @NonNull LinearLayout selectCardBankLayout, @NonNull LinearLayout selectDateLayout,
      @NonNull LinearLayout cardBankSelectedContainer, @NonNull LinearLayout disclaimerLayout,
      @NonNull CustomCheckBox authorizeCheckBox, @NonNull LinearLayout tabBarLayout,
      @NonNull CustomTextView authorizeText, @NonNull CustomTextView disclaimerText,
      @NonNull TextView readMoreText, @NonNull CustomTextView recurringPaymentText,
      @NonNull CustomTextView recurringBankText, @NonNull CustomTextView recurringCreditText,
      @NonNull CustomTextView selectCardBankText, @NonNull CustomTextView selectDateText,
      @NonNull CustomTextView selectedCardBankText, @NonNull CustomTextView selectedCardBankNameText,
      @NonNull CustomTextView selectedCardBankNumberText,
      @NonNull CustomTextView selectedDateText, @NonNull CustomTextView selectedRecurringDateText,
      @NonNull HtmlTextView termsText, @NonNull HtmlTextView termsHeadingText,
      @NonNull View bankSelectedView, @NonNull View creditSelectedView) {
    this.rootView = rootView;
    this.authorizeContainer = authorizeContainer;
    this.saveAllButton = saveAllButton;
    this.calendarLayout = calendarLayout;
    this.cardBankSelectedLayout = cardBankSelectedLayout;
    this.recurringCardView = recurringCardView;
    this.termsCardView = termsCardView;
    this.usageStatsCardView = usageStatsCardView;
    this.firstLabel = firstLabel;
    this.selectArrowIcon = selectArrowIcon;
    this.selectDateIcon = selectDateIcon;
    this.authorizeLayout = authorizeLayout;
    this.recurringPaymentLayout = recurringPaymentLayout;
    this.recurringBankLayout = recurringBankLayout;
    this.recurringCreditLayout = recurringCreditLayout;
    this.selectCardBankLayout = selectCardBankLayout;
    this.selectDateLayout = selectDateLayout;
    this.cardBankSelectedContainer = cardBankSelectedContainer;
    this.disclaimerLayout = disclaimerLayout;
    this.authorizeCheckBox = authorizeCheckBox;
    this.tabBarLayout = tabBarLayout;
    this.authorizeText = authorizeText;
    this.disclaimerText = disclaimerText;
    this.readMoreText = readMoreText;
    this.recurringPaymentText = recurringPaymentText;
    this.recurringBankText = recurringBankText;
    this.recurringCreditText = recurringCreditText;
    this.selectCardBankText = selectCardBankText;
    this.selectDateText = selectDateText;
    this.selectedCardBankText = selectedCardBankText;
    this.selectedCardBankNameText = selectedCardBankNameText;
    this.selectedCardBankNumberText = selectedCardBankNumberText;
    this.selectedDateText = selectedDateText;
    this.selectedRecurringDateText = selectedRecurringDateText;
    this.termsText = termsText;
    this.termsHeadingText = termsHeadingText;
    this.bankSelectedView = bankSelectedView;
    this.creditSelectedView = creditSelectedView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With attachToParent false the caller adds the root later; with true, parent must be non-null
   * or addView throws.
   */
  @NonNull
  public static RecurringBillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching, so the flag alone decides whether addView runs.
    View root = inflater.inflate(R.layout.fragment_recurringbill, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecurringBillBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order the fields are declared, and the first miss ends the block, so each
    // run reports one absent ID. If rb_authorize and tv_term_condition were both missing, the
    // first failure names rb_authorize, and tv_term_condition is only reported once that one is
    // restored.
    missingId: {
      id = R.id.authorizelayout;
      LinearLayout authorizeContainer = ViewBindings.findChildViewById(rootView, id);
      if (authorizeContainer == null) {
        break missingId;
      }

      id = R.id.bt_saveall;
      CustomButton saveAllButton = ViewBindings.findChildViewById(rootView, id);
      if (saveAllButton == null) {
        break missingId;
      }

      id = R.id.calendarlayout;
      LinearLayout calendarLayout = ViewBindings.findChildViewById(rootView, id);
      if (calendarLayout == null) {
        break missingId;
      }

      id = R.id.cardbankselectedlayout;
      LinearLayout cardBankSelectedLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardBankSelectedLayout == null) {
        break missingId;
      }

      id = R.id.cv_recurring;
      RelativeLayout recurringCardView = ViewBindings.findChildViewById(rootView, id);
      if (recurringCardView == null) {
        break missingId;
      }

      id = R.id.cv_terms_and_conditions;
      RelativeLayout termsCardView = ViewBindings.findChildViewById(rootView, id);
      if (termsCardView == null) {
        break missingId;
      }

      // The same cv_usagestats ID as LogoutDialogBinding, searched here only beneath this
      // binding's own root.
      id = R.id.cv_usagestats;
      RelativeLayout usageStatsCardView = ViewBindings.findChildViewById(rootView, id);
      if (usageStatsCardView == null) {
        break missingId;
      }

      id = R.id.first_lable;
      TextView firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = R.id.iv_selectarrow;
      TextAwesome selectArrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (selectArrowIcon == null) {
        break missingId;
      }

      id = R.id.iv_selectdate;
      TextAwesome selectDateIcon = ViewBindings.findChildViewById(rootView, id);
      if (selectDateIcon == null) {
        break missingId;
      }

      // A separate lookup from authorizelayout above; both IDs must be present even though the
      // field names are nearly alike.
      id = R.id.li_authorize;
      LinearLayout authorizeLayout = ViewBindings.findChildViewById(rootView, id);
      if (authorizeLayout == null) {
        break missingId;
      }

      id = R.id.li_reccuring_payment;
      LinearLayout recurringPaymentLayout = ViewBindings.findChildViewById(rootView, id);
      if (recurringPaymentLayout == null) {
        break missingId;
      }

      id = R.id.li_recurringbank;
      RelativeLayout recurringBankLayout = ViewBindings.findChildViewById(rootView, id);
      if (recurringBankLayout == null) {
        break missingId;
      }

      id = R.id.li_recurringcredit;
      RelativeLayout recurringCreditLayout = ViewBindings.findChildViewById(rootView, id);
      if (recurringCreditLayout == null) {
        break missingId;
      }

      id = R.id.li_selectcardbank;
      LinearLayout selectCardBankLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectCardBankLayout == null) {
        break missingId;
      }

      id = R.id.li_selectdate;
      LinearLayout selectDateLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectDateLayout == null) {
        break missingId;
      }

      // Distinct from the cardbankselectedlayout lookup above; the ll_ prefix is the only
      // difference in the ID.
      id = R.id.ll_cardbankselectedlayout;
      LinearLayout cardBankSelectedContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardBankSelectedContainer == null) {
        break missingId;
      }

      id = R.id.llDiscalimerLayout;
      LinearLayout disclaimerLayout = ViewBindings.findChildViewById(rootView, id);
      if (disclaimerLayout == null) {
        break missingId;
      }

      // A view typed differently in the layout would not return null here; the mismatch only shows
      // when the result is assigned.
      id = R.id.rb_authorize;
      CustomCheckBox authorizeCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (authorizeCheckBox == null) {
        break missingId;
      }

      id = R.id.tabbarlayout;
      LinearLayout tabBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabBarLayout == null) {
        break missingId;
      }

      id = R.id.tv_authorize;
      CustomTextView authorizeText = ViewBindings.findChildViewById(rootView, id);
      if (authorizeText == null) {
        break missingId;
      }

      id = R.id.tv_disclaimer;
      CustomTextView disclaimerText = ViewBindings.findChildViewById(rootView, id);
      if (disclaimerText == null) {
        break missingId;
      }

      // The only text lookup in this block typed as a plain TextView; a CustomTextView in the
      // layout would still be accepted here.
      id = R.id.tv_read_more;
      TextView readMoreText = ViewBindings.findChildViewById(rootView, id);
      if (readMoreText == null) {
        break missingId;
      }

      id = R.id.tv_reccuring_payment;
      CustomTextView recurringPaymentText = ViewBindings.findChildViewById(rootView, id);
      if (recurringPaymentText == null) {
        break missingId;
      }

      id = R.id.tv_recurringbank;
      CustomTextView recurringBankText = ViewBindings.findChildViewById(rootView, id);
      if (recurringBankText == null) {
        break missingId;
      }

      id = R.id.tv_recurringcredit;
      CustomTextView recurringCreditText = ViewBindings.findChildViewById(rootView, id);
      if (recurringCreditText == null) {
        break missingId;
      }

      id = R.id.tv_selectcardbank;
      CustomTextView selectCardBankText = ViewBindings.findChildViewById(rootView, id);
      if (selectCardBankText == null) {
        break missingId;
      }

      id = R.id.tv_selectdate;
      CustomTextView selectDateText = ViewBindings.findChildViewById(rootView, id);
      if (selectDateText == null) {
        break missingId;
      }

      id = R.id.tv_selectedcardbank;
      CustomTextView selectedCardBankText = ViewBindings.findChildViewById(rootView, id);
      if (selectedCardBankText == null) {
        break missingId;
      }

      id = R.id.tv_selectedcardbankname;
      CustomTextView selectedCardBankNameText = ViewBindings.findChildViewById(rootView, id);
      if (selectedCardBankNameText == null) {
        break missingId;
      }

      id = R.id.tv_selectedcardbanknumber;
      CustomTextView selectedCardBankNumberText = ViewBindings.findChildViewById(rootView, id);
      if (selectedCardBankNumberText == null) {
        break missingId;
      }

      id = R.id.tv_selecteddate;
      CustomTextView selectedDateText = ViewBindings.findChildViewById(rootView, id);
      if (selectedDateText == null) {
        break missingId;
      }

      id = R.id.tv_selectedrecurringdate;
      CustomTextView selectedRecurringDateText = ViewBindings.findChildViewById(rootView, id);
      if (selectedRecurringDateText == null) {
        break missingId;
      }

      // Both terms views must be HtmlTextView for these assignments; the heading is looked up
      // straight after the body text.
      id = R.id.tv_term_condition;
      HtmlTextView termsText = ViewBindings.findChildViewById(rootView, id);
      if (termsText == null) {
        break missingId;
      }

      id = R.id.tv_term_condition_heading;
      HtmlTextView termsHeadingText = ViewBindings.findChildViewById(rootView, id);
      if (termsHeadingText == null) {
        break missingId;
      }

      // Accepts any View type, so only a missing ID, not a type mismatch, can fail these last two
      // lookups.
      id = R.id.viewBankSelected;
      View bankSelectedView = ViewBindings.findChildViewById(rootView, id);
      if (bankSelectedView == null) {
        break missingId;
      }

      id = R.id.viewCreditSelected;
      View creditSelectedView = ViewBindings.findChildViewById(rootView, id);
      if (creditSelectedView == null) {
        break missingId;
      }

      // Reached only after all lookups succeed; throws ClassCastException if the layout's root is
      // not a LinearLayout.
      return new RecurringBillBinding((LinearLayout) rootView, authorizeContainer, saveAllButton,
          calendarLayout, cardBankSelectedLayout, recurringCardView, termsCardView,
          usageStatsCardView, firstLabel, selectArrowIcon, selectDateIcon, authorizeLayout,
          recurringPaymentLayout, recurringBankLayout, recurringCreditLayout, selectCardBankLayout,
          selectDateLayout, cardBankSelectedContainer, disclaimerLayout, authorizeCheckBox,
          tabBarLayout, authorizeText, disclaimerText, readMoreText, recurringPaymentText,
          recurringBankText, recurringCreditText, selectCardBankText, selectDateText,
          selectedCardBankText, selectedCardBankNameText, selectedCardBankNumberText,
          selectedDateText, selectedRecurringDateText, termsText, termsHeadingText, bankSelectedView,
          creditSelectedView);
    }
    // id still holds the ID whose lookup broke out of the block, and getResourceName turns it into
    // a full name of the form package:id/name, which the message adds after its fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
