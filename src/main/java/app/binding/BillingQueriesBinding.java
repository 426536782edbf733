/*
 * Holds typed references to the views of the activity_billing_queries layout, so screen code can
 * reach them without repeated lookups. inflate creates the layout, optionally adds it to a parent,
 * and hands the root to bind. bind finds each required view under the root in a fixed order and
 * builds the instance through the private constructor. A missing view stops binding with a
 * NullPointerException naming that view's resource, so a returned binding has every field filled.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import com.sew.scm.eesl.R;
import com.solsavo.fontawesome.TextAwesome;
import com.solsavo.scm_mobile.utilities.ClearableEditText;
import com.solsavo.scm_mobile.utilities.CustomButton;
import com.solsavo.scm_mobile.utilities.CustomTextView;

public final class BillingQueriesBinding {
  /**
   * The root of the inflated hierarchy, cast to LinearLayout in bind and exposed only through
   * getRoot.
   */
  private final LinearLayout rootView;

  public final CustomButton butChoose;

  public final CustomButton butSubmit;

  public final ClearableEditText edtComment;

  public final ClearableEditText edtSubject;

  public final TextAwesome ivAttachment;

  public final ImageView ivAttachmentFile;

  public final TextAwesome ivPhotoIcon;

  /**
   * A nested binding built from the view with id rel_bottombar, not looked up under its own field
   * name.
   */
  public final BottomBarBinding bottomBar;

  public final TextAwesome tvAttachmentInfo;

  public final CustomTextView tvDetailAttachmentDetails;

  public final CustomTextView txtDate;

  public final CustomTextView txtFileName;

  /**
   * Private, so the only route to an instance is bind, which passes only views it has already
   * checked against null.
   */
  private BillingQueriesBinding(LinearLayout rootView, CustomButton butChoose,
      CustomButton butSubmit, ClearableEditText edtComment,
      ClearableEditText edtSubject, TextAwesome ivAttachment,
      ImageView ivAttachmentFile, TextAwesome ivPhotoIcon,
      BottomBarBinding bottomBar, TextAwesome tvAttachmentInfo,
      CustomTextView tvDetailAttachmentDetails, CustomTextView txtDate,
      CustomTextView txtFileName) {
    this.rootView = rootView;
    this.butChoose = butChoose;
    this.butSubmit = butSubmit;
    this.edtComment = edtComment;
    this.edtSubject = edtSubject;
    this.ivAttachment = ivAttachment;
    this.ivAttachmentFile = ivAttachmentFile;
    this.ivPhotoIcon = ivPhotoIcon;
    this.bottomBar = bottomBar;
    this.tvAttachmentInfo = tvAttachmentInfo;
    this.tvDetailAttachmentDetails = tvDetailAttachmentDetails;
    this.txtDate = txtDate;
    this.txtFileName = txtFileName;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): with no parent the root gets no layout params from a
   * container, and it is attached to nothing.
   */
  public static BillingQueriesBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static BillingQueriesBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater with attach set to false, so the root's layout params are
    // generated for that parent; attaching is then done by hand. parent must be non-null when
    // attachToParent is true, because addView is called on it.
    View root = inflater.inflate(R.layout.activity_billing_queries, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root is cast to LinearLayout only at construction, so a root of another type fails with
   * ClassCastException after all lookups succeed.
   */
  public static BillingQueriesBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.butChoose;
      // findChildViewById searches the children of rootView and their subtrees, not rootView
      // itself, so each id must sit below the root.
      CustomButton butChoose = ViewBindings.findChildViewById(rootView, id);
      if (butChoose == null) {
        break missingId;
      }

      id = R.id.butSubmit;
      CustomButton butSubmit = ViewBindings.findChildViewById(rootView, id);
      if (butSubmit == null) {
        break missingId;
      }

      id = R.id.edtComment;
      ClearableEditText edtComment = ViewBindings.findChildViewById(rootView, id);
      if (edtComment == null) {
        break missingId;
      }

      id = R.id.edtSubject;
      ClearableEditText edtSubject = ViewBindings.findChildViewById(rootView, id);
      if (edtSubject == null) {
        break missingId;
      }

      id = R.id.iv_attachment;
      TextAwesome ivAttachment = ViewBindings.findChildViewById(rootView, id);
      if (ivAttachment == null) {
        break missingId;
      }

      id = R.id.iv_attachmentfile;
      ImageView ivAttachmentFile = ViewBindings.findChildViewById(rootView, id);
      if (ivAttachmentFile == null) {
        break missingId;
      }

      id = R.id.iv_photoicon;
      TextAwesome ivPhotoIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPhotoIcon == null) {
        break missingId;
      }

      id = R.id.rel_bottombar;
      // Found as a plain View because only BottomBarBinding.bind uses it, and that call runs
      // before the remaining lookups.
      View rel_bottombar = ViewBindings.findChildViewById(rootView, id);
      if (rel_bottombar == null) {
        break missingId;
      }
      BottomBarBinding bottomBar = BottomBarBinding.bind(rel_bottombar);

      id = R.id.tv_attachment_info;
      TextAwesome tvAttachmentInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvAttachmentInfo == null) {
        break missingId;
      }

      id = R.id.tv_detailattachment_details;
      CustomTextView tvDetailAttachmentDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailAttachmentDetails == null) {
        break missingId;
      }

      id = R.id.txtDate;
      CustomTextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txtFileName;
      CustomTextView txtFileName = ViewBindings.findChildViewById(rootView, id);
      if (txtFileName == null) {
        break missingId;
      }

      return new BillingQueriesBinding((LinearLayout) rootView, butChoose, butSubmit, edtComment,
          edtSubject, ivAttachment, ivAttachmentFile, ivPhotoIcon, bottomBar, tvAttachmentInfo,
          tvDetailAttachmentDetails, txtDate, txtFileName);
    }
    // id still holds the lookup that failed. Example: if butChoose and butSubmit are found but
    // edtComment is not, id is R.id.edtComment, the message ends with its resource name in
    // package:type/entry form, and the later views are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
