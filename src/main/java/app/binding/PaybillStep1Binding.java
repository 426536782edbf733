/*
 * Gives typed references to the nineteen views of the R.layout.fragment_prelogin_paybill_step1_new
 * layout, plus its RelativeLayout root. inflate builds the view tree without attaching it,
 * optionally adds it to a parent, and hands the root to bind. bind looks up eighteen children by
 * ID in a fixed order, takes the nineteenth, contentLayout, from the root itself, and calls the
 * private constructor only when every lookup succeeded. A missing view makes bind throw with that
 * view's resource name, so no binding with null fields can be built.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.sew.scm.eesl.R;
import com.solsavo.scm_mobile.utilities.CustomButton;
import com.solsavo.scm_mobile.utilities.CustomCheckBox;
import com.solsavo.scm_mobile.utilities.CustomEditText;
import com.solsavo.scm_mobile.utilities.CustomTextView;

public final class PaybillStep1Binding {
   @NonNull
   private final RelativeLayout rootView;

   @NonNull
   public final CustomButton submitButton;

   @NonNull
   public final CustomCheckBox agreementCheckBox;

   @NonNull
   public final RelativeLayout paybillCard;

   @NonNull
   public final RelativeLayout paybillDetailsCard;

   @NonNull
   public final CustomEditText accountNumberInput;

   @NonNull
   public final CustomEditText phoneNumberInput;

   @NonNull
   public final CustomTextView acceptedCardsLabel;

   /**
    * Not a child lookup: bind fills this with the root cast to RelativeLayout, so it is the same
    * object getRoot returns.
    */
   @NonNull
   public final RelativeLayout contentLayout;

   @NonNull
   public final LinearLayout cardImagesLayout;

   @NonNull
   public final LinearLayout accountDetailsLayout;

   @NonNull
   public final RelativeLayout agreementLayout;

   @NonNull
   public final RelativeLayout headerLayout;

   @NonNull
   public final ScrollView scrollView;

   @NonNull
   public final CustomTextView accountNumberText;

   @NonNull
   public final CustomTextView agreementText;

   @NonNull
   public final CustomTextView agreementDetailText;

   @NonNull
   public final CustomTextView phoneNumberText;

   @NonNull
   public final CustomTextView welcomeText;

   @NonNull
   public final CustomTextView welcomeDetailsText;

   /**
    * Private, so instances come only from bind, after every argument has been found non-null.
    */
   private PaybillStep1Binding(@NonNull RelativeLayout rootView,
       @NonNull CustomButton submitButton, @NonNull CustomCheckBox agreementCheckBox,
       @NonNull RelativeLayout paybillCard, @NonNull RelativeLayout paybillDetailsCard,
       @NonNull CustomEditText accountNumberInput, @NonNull CustomEditText phoneNumberInput,
       @NonNull CustomTextView acceptedCardsLabel, @NonNull RelativeLayout contentLayout,
       @NonNull LinearLayout cardImagesLayout, @NonNull LinearLayout accountDetailsLayout,
       @NonNull RelativeLayout agreementLayout, @NonNull RelativeLayout headerLayout,
       @NonNull ScrollView scrollView, @NonNull CustomTextView accountNumberText,
       @NonNull CustomTextView agreementText, @NonNull CustomTextView agreementDetailText,
       @NonNull CustomTextView phoneNumberText, @NonNull CustomTextView welcomeText,
       @NonNull CustomTextView welcomeDetailsText) {
     this.rootView = rootView;
     this.submitButton = submitButton;
     this.agreementCheckBox = agreementCheckBox;
     this.paybillCard = paybillCard;
     this.paybillDetailsCard = paybillDetailsCard;
     this.accountNumberInput = accountNumberInput;
     this.phoneNumberInput = phoneNumberInput;
     this.acceptedCardsLabel = acceptedCardsLabel;
     this.contentLayout = contentLayout;
     this.cardImagesLayout = cardImagesLayout;
     this.accountDetailsLayout = accountDetailsLayout;
     this.agreementLayout = agreementLayout;
     this.headerLayout = headerLayout;
     this.scrollView = scrollView;
     this.accountNumberText = accountNumberText;
     this.agreementText = agreementText;
     this.agreementDetailText = agreementDetailText;
     this.phoneNumberText = phoneNumberText;
     this.welcomeText = welcomeText;
     this.welcomeDetailsText = welcomeDetailsText;
   }

   @NonNull
   public RelativeLayout getRoot() {
     return rootView;
   }

   @NonNull
   public static PaybillStep1Binding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // With attachToParent false the inflater uses parent only for layout params and returns the
     // inflated root, which is what bind expects.
     View root = inflater.inflate(R.layout.fragment_prelogin_paybill_step1_new, parent, false);
     if (attachToParent) {
       // Manual attach after inflation; this path needs a non-null parent.
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static PaybillStep1Binding bind(@NonNull View rootView) {
     // Holds the ID being searched so that a failed lookup can name it in the exception.
     int id;
     // Each null lookup breaks to the throw below, skipping the constructor; e.g. with bt_submit
     // present but cb_agreement missing, id is cb_agreement and nothing after it is searched.
     missingId: {
       id = R.id.bt_submit;
       CustomButton submitButton = ViewBindings.findChildViewById(rootView, R.id.bt_submit);
       if (submitButton == null) {
         break missingId;
       }

       id = R.id.cb_agreement;
       CustomCheckBox agreementCheckBox = ViewBindings.findChildViewById(rootView, R.id.cb_agreement);
       if (agreementCheckBox == null) {
         break missingId;
       }

       id = R.id.cv_paybill;
       RelativeLayout paybillCard = ViewBindings.findChildViewById(rootView, R.id.cv_paybill);
       if (paybillCard == null) {
         break missingId;
       }

       id = R.id.cv_paybill_details;
       RelativeLayout paybillDetailsCard = ViewBindings.findChildViewById(rootView, R.id.cv_paybill_details);
       if (paybillDetailsCard == null) {
         break missingId;
       }

       id = R.id.et_account_number;
       CustomEditText accountNumberInput = ViewBindings.findChildViewById(rootView, R.id.et_account_number);
       if (accountNumberInput == null) {
         break missingId;
       }

       id = R.id.et_phone_number;
       CustomEditText phoneNumberInput = ViewBindings.findChildViewById(rootView, R.id.et_phone_number);
       if (phoneNumberInput == null) {
         break missingId;
       }

       id = R.id.lbl_Accepted_cards;
       CustomTextView acceptedCardsLabel = ViewBindings.findChildViewById(rootView, R.id.lbl_Accepted_cards);
       if (acceptedCardsLabel == null) {
         break missingId;
       }

       // The root itself serves as contentLayout; the cast needs no null check, but it throws
       // ClassCastException if the root is not a RelativeLayout.
       RelativeLayout contentView = (RelativeLayout) rootView;

       id = R.id.ll_card_images;
       LinearLayout cardImagesLayout = ViewBindings.findChildViewById(rootView, R.id.ll_card_images);
       if (cardImagesLayout == null) {
         break missingId;
       }

       id = R.id.rel_accountdetails;
       LinearLayout accountDetailsLayout = ViewBindings.findChildViewById(rootView, R.id.rel_accountdetails);
       if (accountDetailsLayout == null) {
         break missingId;
       }

       id = R.id.rel_agreement;
       RelativeLayout agreementLayout = ViewBindings.findChildViewById(rootView, R.id.rel_agreement);
       if (agreementLayout == null) {
         break missingId;
       }

       id = R.id.rel_header;
       RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, R.id.rel_header);
       if (headerLayout == null) {
         break missingId;
       }

       id = R.id.scroll_view_1;
       ScrollView scrollView = ViewBindings.findChildViewById(rootView, R.id.scroll_view_1);
       if (scrollView == null) {
         break missingId;
       }

       id = R.id.tv_account_number;
       CustomTextView accountNumberText = ViewBindings.findChildViewById(rootView, R.id.tv_account_number);
       if (accountNumberText == null) {
         break missingId;
       }

       id = R.id.tv_agreement;
       CustomTextView agreementText = ViewBindings.findChildViewById(rootView, R.id.tv_agreement);
       if (agreementText == null) {
         break missingId;
       }

       id = R.id.tv_agreement_detail;
       CustomTextView agreementDetailText = ViewBindings.findChildViewById(rootView, R.id.tv_agreement_detail);
       if (agreementDetailText == null) {
         break missingId;
       }

       id = R.id.tv_phone_number;
       CustomTextView phoneNumberText = ViewBindings.findChildViewById(rootView, R.id.tv_phone_number);
       if (phoneNumberText == null) {
         break missingId;
       }

       id = R.id.tv_welcome;
       CustomTextView welcomeText = ViewBindings.findChildViewById(rootView, R.id.tv_welcome);
       if (welcomeText == null) {
         break missingId;
       }

       id = R.id.tv_welcome_details;
       CustomTextView welcomeDetailsText = ViewBindings.findChildViewById(rootView, R.id.tv_welcome_details);
       if (welcomeDetailsText == null) {
         break missingId;
       }

       // contentView is passed in the contentLayout slot, so two constructor arguments are the
       // same root object.
       return new PaybillStep1Binding((RelativeLayout) rootView, submitButton, agreementCheckBox,
           paybillCard, paybillDetailsCard, accountNumberInput, phoneNumberInput, acceptedCardsLabel,
           contentView, cardImagesLayout, accountDetailsLayout, agreementLayout, headerLayout,
           scrollView, accountNumberText, agreementText, agreementDetailText, phoneNumberText,
           welcomeText, welcomeDetailsText);
     }
     // getResourceName converts the failing numeric ID into a readable resource name for the
     // exception message.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
