/*
 * Holds typed references to every view of the R.layout.fragment_forgot_userid layout, so callers
 * can reach them without repeated lookups. inflate builds the view tree, optionally adds it to a
 * parent, and hands the root to bind. bind looks up each required child by ID, wraps the divider
 * subtree in its own DividerLayoutBinding, and only then calls the private constructor. A binding
 * therefore exists only when all twelve children were found; otherwise bind throws before any
 * object is built.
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
import com.solsavo.scm_mobile.utilities.ClearableEditText;
import com.solsavo.scm_mobile.utilities.CustomButton;
import com.solsavo.scm_mobile.utilities.CustomTextView;

public final class ForgotUserIdBinding {
   @NonNull
   private final RelativeLayout rootView;

   @NonNull
   public final CustomButton cancelButton;

   @NonNull
   public final TextAwesome infoButton;

   @NonNull
   public final CustomButton submitButton;

   @NonNull
   public final RelativeLayout forgotUserIdCard;

   /**
    * A nested binding rather than a raw view, so the divider's own children are reached as fields
    * of dividerLayout.
    */
   @NonNull
   public final DividerLayoutBinding dividerLayout;

   @NonNull
   public final ClearableEditText userIdInput;

   @NonNull
   public final ClearableEditText usernameInput;

   @NonNull
   public final RelativeLayout forgetUserIdLayout;

   @NonNull
   public final LinearLayout usernameLayout;

   @NonNull
   public final CustomTextView emailIdText;

   @NonNull
   public final CustomTextView usernameText;

   @NonNull
   public final RelativeLayout usernameContainer;

   /**
    * Private, so instances come only from bind, after every argument has been found non-null under
    * the same root.
    */
   private ForgotUserIdBinding(@NonNull RelativeLayout rootView,
       @NonNull CustomButton cancelButton, @NonNull TextAwesome infoButton,
       @NonNull CustomButton submitButton, @NonNull RelativeLayout forgotUserIdCard,
       @NonNull DividerLayoutBinding dividerLayout, @NonNull ClearableEditText userIdInput,
       @NonNull ClearableEditText usernameInput, @NonNull RelativeLayout forgetUserIdLayout,
       @NonNull LinearLayout usernameLayout, @NonNull CustomTextView emailIdText,
       @NonNull CustomTextView usernameText, @NonNull RelativeLayout usernameContainer) {
     this.rootView = rootView;
     this.cancelButton = cancelButton;
     this.infoButton = infoButton;
     this.submitButton = submitButton;
     this.forgotUserIdCard = forgotUserIdCard;
     this.dividerLayout = dividerLayout;
     this.userIdInput = userIdInput;
     this.usernameInput = usernameInput;
     this.forgetUserIdLayout = forgetUserIdLayout;
     this.usernameLayout = usernameLayout;
     this.emailIdText = emailIdText;
     this.usernameText = usernameText;
     this.usernameContainer = usernameContainer;
   }

   @NonNull
   public RelativeLayout getRoot() {
     return rootView;
   }

   @NonNull
   public static ForgotUserIdBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // With attachToParent false the inflater uses parent only to build layout params and returns
     // the inflated root; inflating with true would return the parent instead, and bind would then
     // search and cast the wrong view.
     View root = inflater.inflate(R.layout.fragment_forgot_userid, parent, false);
     if (attachToParent) {
       // Attachment is done by hand after inflation, so root stays the value handed to bind;
       // parent must be non-null whenever attachToParent is true.
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static ForgotUserIdBinding bind(@NonNull View rootView) {
     // Set before each lookup, so after a break it still holds the ID whose lookup returned null.
     int id;
     // Each failed lookup breaks out of this labelled block, past the return, to the throw; checks
     // run in order, so only the first missing view is reported, e.g. with btn_info absent no
     // later ID is searched.
     missingId: {
       id = R.id.btn_cancel;
       CustomButton cancelButton = ViewBindings.findChildViewById(rootView, R.id.btn_cancel);
       if (cancelButton == null) {
         break missingId;
       }

       id = R.id.btn_info;
       TextAwesome infoButton = ViewBindings.findChildViewById(rootView, R.id.btn_info);
       if (infoButton == null) {
         break missingId;
       }

       id = R.id.btn_submit;
       CustomButton submitButton = ViewBindings.findChildViewById(rootView, R.id.btn_submit);
       if (submitButton == null) {
         break missingId;
       }

       id = R.id.cv_forgot_userID;
       RelativeLayout forgotUserIdCard = ViewBindings.findChildViewById(rootView, R.id.cv_forgot_userID);
       if (forgotUserIdCard == null) {
         break missingId;
       }

       id = R.id.dividerLayout;
       // Looked up as a plain View because it only serves as the root handed to
       // DividerLayoutBinding.bind just below.
       View dividerLayout = ViewBindings.findChildViewById(rootView, R.id.dividerLayout);
       if (dividerLayout == null) {
         break missingId;
       }
       DividerLayoutBinding binding_dividerLayout = DividerLayoutBinding.bind(dividerLayout);

       id = R.id.et_userid;
       ClearableEditText userIdInput = ViewBindings.findChildViewById(rootView, R.id.et_userid);
       if (userIdInput == null) {
         break missingId;
       }

       id = R.id.et_username;
       ClearableEditText usernameInput = ViewBindings.findChildViewById(rootView, R.id.et_username);
       if (usernameInput == null) {
         break missingId;
       }

       id = R.id.rel_forgetuserid;
       RelativeLayout forgetUserIdLayout = ViewBindings.findChildViewById(rootView, R.id.rel_forgetuserid);
       if (forgetUserIdLayout == null) {
         break missingId;
       }

       id = R.id.rel_username;
       LinearLayout usernameLayout = ViewBindings.findChildViewById(rootView, R.id.rel_username);
       if (usernameLayout == null) {
         break missingId;
       }

       id = R.id.tv_emailid;
       CustomTextView emailIdText = ViewBindings.findChildViewById(rootView, R.id.tv_emailid);
       if (emailIdText == null) {
         break missingId;
       }

       id = R.id.tv_username;
       CustomTextView usernameText = ViewBindings.findChildViewById(rootView, R.id.tv_username);
       if (usernameText == null) {
         break missingId;
       }

       id = R.id.username;
       RelativeLayout usernameContainer = ViewBindings.findChildViewById(rootView, R.id.username);
       if (usernameContainer == null) {
         break missingId;
       }

       // The root is cast to RelativeLayout, so the layout's top element must be a RelativeLayout;
       // any other type fails with ClassCastException.
       return new ForgotUserIdBinding((RelativeLayout) rootView, cancelButton, infoButton,
           submitButton, forgotUserIdCard, binding_dividerLayout, userIdInput, usernameInput,
           forgetUserIdLayout, usernameLayout, emailIdText, usernameText, usernameContainer);
     }
     // getResourceName turns the numeric ID into its full resource name so the exception text is
     // readable.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
