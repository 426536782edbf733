/*
 * Binds the list_item_single_photo_capture layout, whose root is a RelativeLayout, into typed
 * fields: three TextAwesome views, an ImageView, two CustomTextViews and two LinearLayouts. Either
 * inflate overload creates the layout and hands its root to bind. bind finds eight child views in
 * a fixed order and builds the binding through the private constructor. The first view not found
 * stops binding with a NullPointerException naming its resource, so a returned instance never
 * holds a null field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBindings;

import com.sew.scm.eesl.R;
import com.solsavo.fontawesome.TextAwesome;
import com.solsavo.scm_mobile.utilities.CustomTextView;

public final class SinglePhotoCaptureItemBinding {
  private final RelativeLayout rootView;

  public final TextAwesome btAttachment;

  public final TextAwesome btPhotoIcon;

  public final ImageView ivAttachmentFile;

  public final TextAwesome ivHelpIcon;

  public final LinearLayout llAttachContainer;

  /**
   * Looked up by the id rl but typed as LinearLayout, so the view with that id must be a
   * LinearLayout or the assignment in bind fails with ClassCastException.
   */
  public final LinearLayout rl;

  public final CustomTextView tvFileName;

  public final CustomTextView tvLabel;

  /**
   * Private and reached only from bind, which has already checked each argument against null.
   */
  private SinglePhotoCaptureItemBinding(RelativeLayout rootView,
      TextAwesome btAttachment, TextAwesome btPhotoIcon,
      ImageView ivAttachmentFile, TextAwesome ivHelpIcon,
      LinearLayout llAttachContainer, LinearLayout rl,
      CustomTextView tvFileName, CustomTextView tvLabel) {
    this.rootView = rootView;
    this.btAttachment = btAttachment;
    this.btPhotoIcon = btPhotoIcon;
    this.ivAttachmentFile = ivAttachmentFile;
    this.ivHelpIcon = ivHelpIcon;
    this.llAttachContainer = llAttachContainer;
    this.rl = rl;
    this.tvFileName = tvFileName;
    this.tvLabel = tvLabel;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static SinglePhotoCaptureItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater always gets attach set to false, while a non-null parent still gives the root
   * layout params suited to that parent. When attachToParent is true, the root is added with
   * addView, which needs a non-null parent.
   */
  public static SinglePhotoCaptureItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_single_photo_capture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SinglePhotoCaptureItemBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.bt_attachment;
      // findChildViewById starts at rootView's children, so these ids are matched anywhere below
      // the root but never on the root itself.
      TextAwesome btAttachment = ViewBindings.findChildViewById(rootView, id);
      if (btAttachment == null) {
        break missingId;
      }

      id = R.id.bt_photo_icon;
      TextAwesome btPhotoIcon = ViewBindings.findChildViewById(rootView, id);
      if (btPhotoIcon == null) {
        break missingId;
      }

      id = R.id.iv_attachment_file;
      ImageView ivAttachmentFile = ViewBindings.findChildViewById(rootView, id);
      if (ivAttachmentFile == null) {
        break missingId;
      }

      id = R.id.iv_helpicon;
      TextAwesome ivHelpIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivHelpIcon == null) {
        break missingId;
      }

      id = R.id.ll_attach_container;
      LinearLayout llAttachContainer = ViewBindings.findChildViewById(rootView, id);
      if (llAttachContainer == null) {
        break missingId;
      }

      id = R.id.rl;
      LinearLayout rl = ViewBindings.findChildViewById(rootView, id);
      if (rl == null) {
        break missingId;
      }

      id = R.id.tv_file_name;
      CustomTextView tvFileName = ViewBindings.findChildViewById(rootView, id);
      if (tvFileName == null) {
        break missingId;
      }

      id = R.id.tv_label;
      CustomTextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      return new SinglePhotoCaptureItemBinding((RelativeLayout) rootView, btAttachment, btPhotoIcon,
          ivAttachmentFile, ivHelpIcon, llAttachContainer, rl, tvFileName, tvLabel);
    }
    // Example: if the first four views are found but ll_attach_container is not, id is
    // R.id.ll_attach_container and the message ends with its resource name. In that case rl,
    // tv_file_name and tv_label are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
