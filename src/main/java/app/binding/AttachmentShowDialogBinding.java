/*
 * Looks up and holds typed references to the child views of the inbox attachment dialog layout, so
 * callers do not search by id or cast. A caller either inflates the layout through inflate or
 * passes an already inflated root to bind. bind looks up each required child once, in alphabetical
 * order of id name, and stops at the first absent one. A binding is therefore only built with
 * every field set, and its final fields tie it to the one view tree it was made from.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.sew.scm.eesl.R;
import com.solsavo.fontawesome.TextAwesome;
import com.solsavo.scm_mobile.utilities.CustomTextView;

/**
 * View binding for R.layout.inbox_attachmentshow_dialog.
 */
public final class AttachmentShowDialogBinding {
  /**
   * bind casts the given view to LinearLayout before storing it here, so a root of any other type
   * fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextAwesome closebutton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ProgressBar progressBarHorizontal;

  @NonNull
  public final RelativeLayout relDialogheader;

  @NonNull
  public final LinearLayout selectedattachmentlayout;

  @NonNull
  public final CustomTextView tvWebviewLabel;

  @NonNull
  public final View view;

  @NonNull
  public final WebView viewbillwebview;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private AttachmentShowDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextAwesome closebutton, @NonNull ProgressBar progressBar,
      @NonNull ProgressBar progressBarHorizontal, @NonNull RelativeLayout relDialogheader,
      @NonNull LinearLayout selectedattachmentlayout, @NonNull CustomTextView tvWebviewLabel,
      @NonNull View view, @NonNull WebView viewbillwebview) {
    this.rootView = rootView;
    this.closebutton = closebutton;
    this.progressBar = progressBar;
    this.progressBarHorizontal = progressBarHorizontal;
    this.relDialogheader = relDialogheader;
    this.selectedattachmentlayout = selectedattachmentlayout;
    this.tvWebviewLabel = tvWebviewLabel;
    this.view = view;
    this.viewbillwebview = viewbillwebview;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root element's layout params are not resolved against any container, and
   * nothing is attached.
   */
  @NonNull
  public static AttachmentShowDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttachmentShowDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is forced to false here because inflate with attach true returns the parent,
    // not the inflated root; attaching by hand below keeps root as the inflated view, which bind
    // needs.
    View root = inflater.inflate(R.layout.inbox_attachmentshow_dialog, parent, false);
    // attachToParent true requires a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttachmentShowDialogBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // A null lookup breaks out of this block with id still set to the id that failed. For example,
    // if closebutton and progressBar are found but progressBarHorizontal is not, id equals
    // R.id.progressBarHorizontal when the message is built.
    missingId: {
      id = R.id.closebutton;
      TextAwesome closebutton = ViewBindings.findChildViewById(rootView, id);
      if (closebutton == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressBarHorizontal;
      ProgressBar progressBarHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (progressBarHorizontal == null) {
        break missingId;
      }

      id = R.id.rel_dialogheader;
      RelativeLayout relDialogheader = ViewBindings.findChildViewById(rootView, id);
      if (relDialogheader == null) {
        break missingId;
      }

      id = R.id.selectedattachmentlayout;
      LinearLayout selectedattachmentlayout = ViewBindings.findChildViewById(rootView, id);
      if (selectedattachmentlayout == null) {
        break missingId;
      }

      id = R.id.tv_webview_label;
      CustomTextView tvWebviewLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvWebviewLabel == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.viewbillwebview;
      WebView viewbillwebview = ViewBindings.findChildViewById(rootView, id);
      if (viewbillwebview == null) {
        break missingId;
      }

      return new AttachmentShowDialogBinding((LinearLayout) rootView, closebutton, progressBar,
          progressBarHorizontal, relDialogheader, selectedattachmentlayout, tvWebviewLabel, view,
          viewbillwebview);
    }
    // Reached only after a failed lookup; getResourceName gives the id's package:type/name form
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
