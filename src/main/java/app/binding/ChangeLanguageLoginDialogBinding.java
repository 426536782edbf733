/*
 * Wraps the language-choice dialog layout so callers get typed references to its four language
 * rows (English, France, Hindi, Spanish), their check marks, flag images and labels, plus the
 * heading and the back button. The inflate overloads build the view tree from
 * R.layout.dialog_change_language_login and hand it to bind. bind looks up every required child by
 * id once and stores each in a final field; callers may also call bind directly on a tree they
 * inflated themselves. A missing child stops bind with a NullPointerException naming that id, so a
 * binding object exists only when all seventeen child views were found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBindings;

import com.sew.scm.eesl.R;
import com.solsavo.fontawesome.TextAwesome;
import com.solsavo.scm_mobile.utilities.CustomTextView;

public final class ChangeLanguageLoginDialogBinding {
  /**
   * The layout's top view, the same object passed to bind and cast to LinearLayout; it is kept
   * private and exposed only through getRoot.
   */
  private final LinearLayout rootView;

  public final CheckedTextView englishCheckView;

  public final CheckedTextView franceCheckView;

  public final CheckedTextView hindiCheckView;

  public final CheckedTextView spanishCheckView;

  /**
   * Only the France and Spanish rows have a flag image field; the English and Hindi rows have none
   * in this binding.
   */
  public final ImageView franceFlagImage;

  public final ImageView spanishFlagImage;

  public final RelativeLayout englishLayout;

  public final RelativeLayout franceLayout;

  public final RelativeLayout hindiLayout;

  public final RelativeLayout topLayout;

  public final RelativeLayout spanishLayout;

  public final TextAwesome backButton;

  public final CustomTextView englishText;

  public final CustomTextView franceText;

  public final CustomTextView hindiText;

  public final CustomTextView languageText;

  public final CustomTextView spanishText;

  /**
   * Private so that instances come only from bind, after every view has been checked non-null.
   */
  private ChangeLanguageLoginDialogBinding(LinearLayout rootView,
      CheckedTextView englishCheckView, CheckedTextView franceCheckView,
      CheckedTextView hindiCheckView, CheckedTextView spanishCheckView,
      ImageView franceFlagImage, ImageView spanishFlagImage,
      RelativeLayout englishLayout, RelativeLayout franceLayout,
      RelativeLayout hindiLayout, RelativeLayout topLayout,
      RelativeLayout spanishLayout, TextAwesome backButton,
      CustomTextView englishText, CustomTextView franceText,
      CustomTextView hindiText, CustomTextView languageText,
      CustomTextView spanishText) {
    this.rootView = rootView;
    this.englishCheckView = englishCheckView;
    this.franceCheckView = franceCheckView;
    this.hindiCheckView = hindiCheckView;
    this.spanishCheckView = spanishCheckView;
    this.franceFlagImage = franceFlagImage;
    this.spanishFlagImage = spanishFlagImage;
    this.englishLayout = englishLayout;
    this.franceLayout = franceLayout;
    this.hindiLayout = hindiLayout;
    this.topLayout = topLayout;
    this.spanishLayout = spanishLayout;
    this.backButton = backButton;
    this.englishText = englishText;
    this.franceText = franceText;
    this.hindiText = hindiText;
    this.languageText = languageText;
    this.spanishText = spanishText;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params generated from a container and is
   * not attached anywhere; the caller must add getRoot() to a window or view itself.
   */
  public static ChangeLanguageLoginDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false and attaches by hand afterwards, so the inflater
   * returns the layout's own root rather than the parent, which is what bind needs. parent is
   * still passed so the root's layout params are built for that container. With attachToParent
   * true, parent must not be null or addView throws.
   */
  public static ChangeLanguageLoginDialogBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_change_language_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires rootView to be a LinearLayout, because the constructor call casts it; any other root
   * type throws ClassCastException, and only after all lookups succeed. Each lookup searches the
   * views under rootView.
   */
  public static ChangeLanguageLoginDialogBinding bind(View rootView) {
    // The first view that is not found ends the block; its id is then reported.
    int id;
    missingId: {
      // Example: if cv_english and cv_france are found but cv_Hindi is not, id is R.id.cv_Hindi
      // when the break runs, the remaining fourteen lookups are skipped, and the exception message
      // ends with id/cv_Hindi.
      id = R.id.cv_english;
      CheckedTextView englishCheckView = ViewBindings.findChildViewById(rootView, id);
      if (englishCheckView == null) {
        break missingId;
      }

      id = R.id.cv_france;
      CheckedTextView franceCheckView = ViewBindings.findChildViewById(rootView, id);
      if (franceCheckView == null) {
        break missingId;
      }

      // The Hindi ids use a capital H (cv_Hindi, rl_Hindi, tv_Hindi); resource ids match exactly,
      // so the layout must use the same spelling.
      id = R.id.cv_Hindi;
      CheckedTextView hindiCheckView = ViewBindings.findChildViewById(rootView, id);
      if (hindiCheckView == null) {
        break missingId;
      }

      id = R.id.cv_spanish;
      CheckedTextView spanishCheckView = ViewBindings.findChildViewById(rootView, id);
      if (spanishCheckView == null) {
        break missingId;
      }

      id = R.id.iv_flag_france;
      ImageView franceFlagImage = ViewBindings.findChildViewById(rootView, id);
      if (franceFlagImage == null) {
        break missingId;
      }

      id = R.id.iv_flag_spanish;
      ImageView spanishFlagImage = ViewBindings.findChildViewById(rootView, id);
      if (spanishFlagImage == null) {
        break missingId;
      }

      id = R.id.rl_english;
      RelativeLayout englishLayout = ViewBindings.findChildViewById(rootView, id);
      if (englishLayout == null) {
        break missingId;
      }

      id = R.id.rl_france;
      RelativeLayout franceLayout = ViewBindings.findChildViewById(rootView, id);
      if (franceLayout == null) {
        break missingId;
      }

      id = R.id.rl_Hindi;
      RelativeLayout hindiLayout = ViewBindings.findChildViewById(rootView, id);
      if (hindiLayout == null) {
        break missingId;
      }

      id = R.id.rl_layout_top;
      RelativeLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.rl_spanish;
      RelativeLayout spanishLayout = ViewBindings.findChildViewById(rootView, id);
      if (spanishLayout == null) {
        break missingId;
      }

      id = R.id.tv_back;
      TextAwesome backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.tv_english;
      CustomTextView englishText = ViewBindings.findChildViewById(rootView, id);
      if (englishText == null) {
        break missingId;
      }

      id = R.id.tv_france;
      CustomTextView franceText = ViewBindings.findChildViewById(rootView, id);
      if (franceText == null) {
        break missingId;
      }

      id = R.id.tv_Hindi;
      CustomTextView hindiText = ViewBindings.findChildViewById(rootView, id);
      if (hindiText == null) {
        break missingId;
      }

      id = R.id.tv_language;
      CustomTextView languageText = ViewBindings.findChildViewById(rootView, id);
      if (languageText == null) {
        break missingId;
      }

      id = R.id.tv_spanish;
      CustomTextView spanishText = ViewBindings.findChildViewById(rootView, id);
      if (spanishText == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups returned non-null; this is the sole return path of
      // bind.
      return new ChangeLanguageLoginDialogBinding((LinearLayout) rootView, englishCheckView,
          franceCheckView, hindiCheckView, spanishCheckView, franceFlagImage, spanishFlagImage,
          englishLayout, franceLayout, hindiLayout, topLayout, spanishLayout, backButton,
          englishText, franceText, hindiText, languageText, spanishText);
    }
    // The label and this String share the name missingId; Java keeps labels in a separate
    // namespace, so they do not clash. getResourceName turns the numeric id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked NullPointerException needs no throws clause. A layout missing any of these ids
    // therefore fails here, at bind time, rather than later on first use of the view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
