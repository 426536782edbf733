/*
 * Holds typed, final references to the views of the fragment_utility_bill_new layout, whose root
 * is a RelativeLayout. The three-argument inflate inflates the layout and hands its root to bind;
 * bind can also be used on a root inflated elsewhere. bind resolves thirty-one child views by id
 * in a fixed order and takes the root itself as a thirty-second view. It returns only when every
 * lookup succeeds, and otherwise throws NullPointerException naming the first absent id. The root
 * is reachable both through getRoot and through the rootLayout field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.sew.scm.eesl.R;
import com.solsavo.fontawesome.TextAwesome;
import com.solsavo.scm_mobile.utilities.CustomButton;
import com.solsavo.scm_mobile.utilities.CustomTextView;

public final class FragmentBillingBinding {
  /**
   * Returned by getRoot; bind stores the same object in rootLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomButton payBillButton;

  @NonNull
  public final TextAwesome fullBillArrow;

  @NonNull
  public final TextAwesome paymentExtensionArrow;

  @NonNull
  public final ImageView pdfImage;

  @NonNull
  public final LinearLayout billingDueDateLayout;

  @NonNull
  public final LinearLayout rechargeLayout;

  @NonNull
  public final LinearLayout remainingAmountDueLayout;

  /**
   * Filled from llTotalAmount, while totalAmountRowLayout comes from the separate id
   * ll_total_amount, so the two fields can refer to different views.
   */
  @NonNull
  public final LinearLayout totalAmountLayout;

  @NonNull
  public final LinearLayout totalAmountRowLayout;

  @NonNull
  public final LinearLayout utilityDisclaimerLayout;

  @NonNull
  public final RelativeLayout paymentExtensionLayout;

  @NonNull
  public final RelativeLayout pdfViewLayout;

  /**
   * Found under rlBottomLayout but typed as LinearLayout. The field type, not the id's prefix,
   * decides the cast that must succeed.
   */
  @NonNull
  public final LinearLayout bottomLayout;

  /**
   * Not looked up by id: bind assigns the root view itself, so this field and getRoot return the
   * same RelativeLayout.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final RelativeLayout mainContentLayout;

  /**
   * Nothing in this class gives the RecyclerView an adapter or layout manager; code using the
   * binding sets them before items can show.
   */
  @NonNull
  public final RecyclerView billingList;

  @NonNull
  public final LinearLayout tabBarLayout;

  @NonNull
  public final CustomTextView currentBalanceText;

  /**
   * Declared as a plain TextView, as readMoreText is, so any TextView subclass under
   * tv_date_seperator is accepted.
   */
  @NonNull
  public final TextView dateSeparatorText;

  @NonNull
  public final CustomTextView dueDateText;

  @NonNull
  public final CustomTextView fullBillText;

  @NonNull
  public final CustomTextView lastRechargeCreditText;

  @NonNull
  public final CustomTextView lastRechargeDateText;

  @NonNull
  public final CustomTextView noBillGeneratedText;

  @NonNull
  public final CustomTextView paymentDueDateText;

  @NonNull
  public final CustomTextView paymentExtensionText;

  @NonNull
  public final TextView readMoreText;

  @NonNull
  public final CustomTextView remainingAmountDueText;

  @NonNull
  public final CustomTextView remainingAmountLabelText;

  @NonNull
  public final CustomTextView totalAmountText;

  @NonNull
  public final CustomTextView totalAmountLabelText;

  @NonNull
  public final CustomTextView utilityDisclaimerText;

  /**
   * Parameters are positional and many share a type. Any reordering here must be matched in the
   * bind call, or views land in the wrong fields with no compile error.
   */
  private FragmentBillingBinding(@NonNull RelativeLayout rootView, @NonNull CustomButton payBillButton,
      @NonNull TextAwesome fullBillArrow, @NonNull TextAwesome paymentExtensionArrow,
      @NonNull ImageView pdfImage, @NonNull LinearLayout billingDueDateLayout,
      @NonNull LinearLayout rechargeLayout, @NonNull LinearLayout remainingAmountDueLayout,
      @NonNull LinearLayout totalAmountLayout, @NonNull LinearLayout totalAmountRowLayout,
      @NonNull LinearLayout utilityDisclaimerLayout,
      @NonNull RelativeLayout paymentExtensionLayout, @NonNull RelativeLayout pdfViewLayout,
      @NonNull LinearLayout bottomLayout, @NonNull RelativeLayout rootLayout,
      @NonNull RelativeLayout mainContentLayout, @NonNull RecyclerView billingList,
      @NonNull LinearLayout tabBarLayout, @NonNull CustomTextView currentBalanceText,
      @NonNull TextView dateSeparatorText, @NonNull CustomTextView dueDateText,
      @NonNull CustomTextView fullBillText, @NonNull CustomTextView lastRechargeCreditText,
      @NonNull CustomTextView lastRechargeDateText, @NonNull CustomTextView noBillGeneratedText,
      @NonNull CustomTextView paymentDueDateText, @NonNull CustomTextView paymentExtensionText,
      @NonNull TextView readMoreText, @NonNull CustomTextView remainingAmountDueText,
      @NonNull CustomTextView remainingAmountLabelText, @NonNull CustomTextView totalAmountText,
      @NonNull CustomTextView totalAmountLabelText,
      @NonNull CustomTextView utilityDisclaimerText) {
    this.rootView = rootView;
    this.payBillButton = payBillButton;
    this.fullBillArrow = fullBillArrow;
    this.paymentExtensionArrow = paymentExtensionArrow;
    this.pdfImage = pdfImage;
    this.billingDueDateLayout = billingDueDateLayout;
    this.rechargeLayout = rechargeLayout;
    this.remainingAmountDueLayout = remainingAmountDueLayout;
    this.totalAmountLayout = totalAmountLayout;
    this.totalAmountRowLayout = totalAmountRowLayout;
    this.utilityDisclaimerLayout = utilityDisclaimerLayout;
    this.paymentExtensionLayout = paymentExtensionLayout;
    this.pdfViewLayout = pdfViewLayout;
    this.bottomLayout = bottomLayout;
    this.rootLayout = rootLayout;
    this.mainContentLayout = mainContentLayout;
    this.billingList = billingList;
    this.tabBarLayout = tabBarLayout;
    this.currentBalanceText = currentBalanceText;
    this.dateSeparatorText = dateSeparatorText;
    this.dueDateText = dueDateText;
    this.fullBillText = fullBillText;
    this.lastRechargeCreditText = lastRechargeCreditText;
    this.lastRechargeDateText = lastRechargeDateText;
    this.noBillGeneratedText = noBillGeneratedText;
    this.paymentDueDateText = paymentDueDateText;
    this.paymentExtensionText = paymentExtensionText;
    this.readMoreText = readMoreText;
    this.remainingAmountDueText = remainingAmountDueText;
    this.remainingAmountLabelText = remainingAmountLabelText;
    this.totalAmountText = totalAmountText;
    this.totalAmountLabelText = totalAmountLabelText;
    this.utilityDisclaimerText = utilityDisclaimerText;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBillingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false; a non-null parent still supplies layout params for the root,
    // and attaching happens below only on request.
    View root = inflater.inflate(R.layout.fragment_utility_bill_new, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBillingBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block. Because id is assigned just before each
    // lookup, it still holds the failing id when control reaches the code after the block.
    missingId: {
      // Lookups run top to bottom. The first absent id decides which one the exception names, even
      // if later ids are also missing from the layout.
      id = R.id.bt_paybill;
      CustomButton payBillButton = ViewBindings.findChildViewById(rootView, id);
      if (payBillButton == null) {
        break missingId;
      }

      id = R.id.iv_fullbill_arrow;
      TextAwesome fullBillArrow = ViewBindings.findChildViewById(rootView, id);
      if (fullBillArrow == null) {
        break missingId;
      }

      id = R.id.ivPaymentExtensionArrow;
      TextAwesome paymentExtensionArrow = ViewBindings.findChildViewById(rootView, id);
      if (paymentExtensionArrow == null) {
        break missingId;
      }

      id = R.id.iv_pdf;
      // The generic findChildViewById result is cast on assignment, so a view under iv_pdf that is
      // not an ImageView throws ClassCastException here rather than the missing-id error.
      ImageView pdfImage = ViewBindings.findChildViewById(rootView, id);
      if (pdfImage == null) {
        break missingId;
      }

      id = R.id.llBillingDueDate;
      LinearLayout billingDueDateLayout = ViewBindings.findChildViewById(rootView, id);
      if (billingDueDateLayout == null) {
        break missingId;
      }

      id = R.id.ll_Recharge;
      LinearLayout rechargeLayout = ViewBindings.findChildViewById(rootView, id);
      if (rechargeLayout == null) {
        break missingId;
      }

      id = R.id.ll_remaining_amountDue;
      LinearLayout remainingAmountDueLayout = ViewBindings.findChildViewById(rootView, id);
      if (remainingAmountDueLayout == null) {
        break missingId;
      }

      id = R.id.llTotalAmount;
      LinearLayout totalAmountLayout = ViewBindings.findChildViewById(rootView, id);
      if (totalAmountLayout == null) {
        break missingId;
      }

      id = R.id.ll_total_amount;
      LinearLayout totalAmountRowLayout = ViewBindings.findChildViewById(rootView, id);
      if (totalAmountRowLayout == null) {
        break missingId;
      }

      id = R.id.ll_utility_disclaimer;
      LinearLayout utilityDisclaimerLayout = ViewBindings.findChildViewById(rootView, id);
      if (utilityDisclaimerLayout == null) {
        break missingId;
      }

      id = R.id.relPaymentExtension;
      RelativeLayout paymentExtensionLayout = ViewBindings.findChildViewById(rootView, id);
      if (paymentExtensionLayout == null) {
        break missingId;
      }

      id = R.id.rel_pdfview;
      RelativeLayout pdfViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (pdfViewLayout == null) {
        break missingId;
      }

      id = R.id.rlBottomLayout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      // The root is cast here without a lookup and without changing id. A root that is not a
      // RelativeLayout therefore throws ClassCastException, not the missing-id exception.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.rlMainContentLayout;
      RelativeLayout mainContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainContentLayout == null) {
        break missingId;
      }

      id = R.id.rv_billingList;
      RecyclerView billingList = ViewBindings.findChildViewById(rootView, id);
      if (billingList == null) {
        break missingId;
      }

      id = R.id.tabbarlayout;
      LinearLayout tabBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabBarLayout == null) {
        break missingId;
      }

      id = R.id.tv_Current_Balance;
      CustomTextView currentBalanceText = ViewBindings.findChildViewById(rootView, id);
      if (currentBalanceText == null) {
        break missingId;
      }

      // The id is spelled tv_date_seperator in the layout resources and must be matched exactly.
      id = R.id.tv_date_seperator;
      TextView dateSeparatorText = ViewBindings.findChildViewById(rootView, id);
      if (dateSeparatorText == null) {
        break missingId;
      }

      id = R.id.tv_due_date;
      CustomTextView dueDateText = ViewBindings.findChildViewById(rootView, id);
      if (dueDateText == null) {
        break missingId;
      }

      id = R.id.tv_fullbill;
      CustomTextView fullBillText = ViewBindings.findChildViewById(rootView, id);
      if (fullBillText == null) {
        break missingId;
      }

      id = R.id.tv_Last_Recharge_Credit;
      CustomTextView lastRechargeCreditText = ViewBindings.findChildViewById(rootView, id);
      if (lastRechargeCreditText == null) {
        break missingId;
      }

      id = R.id.tv_Last_RechargeDate;
      CustomTextView lastRechargeDateText = ViewBindings.findChildViewById(rootView, id);
      if (lastRechargeDateText == null) {
        break missingId;
      }

      id = R.id.tvNoBillGenerated;
      CustomTextView noBillGeneratedText = ViewBindings.findChildViewById(rootView, id);
      if (noBillGeneratedText == null) {
        break missingId;
      }

      id = R.id.tv_payment_duedate;
      CustomTextView paymentDueDateText = ViewBindings.findChildViewById(rootView, id);
      if (paymentDueDateText == null) {
        break missingId;
      }

      id = R.id.tvPaymentExtension;
      CustomTextView paymentExtensionText = ViewBindings.findChildViewById(rootView, id);
      if (paymentExtensionText == null) {
        break missingId;
      }

      id = R.id.tv_read_more;
      TextView readMoreText = ViewBindings.findChildViewById(rootView, id);
      if (readMoreText == null) {
        break missingId;
      }

      id = R.id.tv_remaining_amountDue;
      CustomTextView remainingAmountDueText = ViewBindings.findChildViewById(rootView, id);
      if (remainingAmountDueText == null) {
        break missingId;
      }

      id = R.id.tv_remaining_amount_label;
      CustomTextView remainingAmountLabelText = ViewBindings.findChildViewById(rootView, id);
      if (remainingAmountLabelText == null) {
        break missingId;
      }

      id = R.id.tv_total_amount;
      CustomTextView totalAmountText = ViewBindings.findChildViewById(rootView, id);
      if (totalAmountText == null) {
        break missingId;
      }

      id = R.id.tv_total_amount_label;
      CustomTextView totalAmountLabelText = ViewBindings.findChildViewById(rootView, id);
      if (totalAmountLabelText == null) {
        break missingId;
      }

      id = R.id.tv_utility_disclaimer;
      CustomTextView utilityDisclaimerText = ViewBindings.findChildViewById(rootView, id);
      if (utilityDisclaimerText == null) {
        break missingId;
      }

      // Argument order mirrors the constructor's parameter list one to one; rootLayout and the
      // first argument are the same object.
      return new FragmentBillingBinding((RelativeLayout) rootView, payBillButton, fullBillArrow,
          paymentExtensionArrow, pdfImage, billingDueDateLayout, rechargeLayout,
          remainingAmountDueLayout, totalAmountLayout, totalAmountRowLayout,
          utilityDisclaimerLayout, paymentExtensionLayout, pdfViewLayout, bottomLayout, rootLayout,
          mainContentLayout, billingList, tabBarLayout, currentBalanceText, dateSeparatorText,
          dueDateText, fullBillText, lastRechargeCreditText, lastRechargeDateText,
          noBillGeneratedText, paymentDueDateText, paymentExtensionText, readMoreText,
          remainingAmountDueText, remainingAmountLabelText, totalAmountText, totalAmountLabelText,
          utilityDisclaimerText);
    }
    // Example: with every view present except tv_fullbill, nineteen lookups succeed and the
    // twentieth returns null. id is then R.id.tv_fullbill, and the message reads Missing required
    // view with ID: followed by a name of the form package:id/tv_fullbill.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
