/*
 * Binds four SCMButtonAwesome icons under a LinearLayout root for a view tree that already exists.
 * It has no inflate method, so callers pass an existing view straight to bind. bind looks the
 * icons up in a fixed order and throws an error naming the first absent id; otherwise it builds
 * the holder with all four fields set.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.sew.scm.eesl.R;
import com.solsavo.fontawesome.SCMButtonAwesome;

public final class SocialIconsBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SCMButtonAwesome facebookIcon;

  @NonNull
  public final SCMButtonAwesome mailIcon;

  @NonNull
  public final SCMButtonAwesome messageIcon;

  @NonNull
  public final SCMButtonAwesome twitterIcon;

  /**
   * Private so that only bind can create an instance, and only after all four lookups succeed.
   */
  private SocialIconsBinding(@NonNull LinearLayout rootView, @NonNull SCMButtonAwesome facebookIcon,
      @NonNull SCMButtonAwesome mailIcon, @NonNull SCMButtonAwesome messageIcon,
      @NonNull SCMButtonAwesome twitterIcon) {
    this.rootView = rootView;
    this.facebookIcon = facebookIcon;
    this.mailIcon = mailIcon;
    this.messageIcon = messageIcon;
    this.twitterIcon = twitterIcon;
  }

  @NonNull
  public static SocialIconsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the error below can name the missing view.
    int id;
    missingId: {
      id = R.id.iv_facebookicon;
      SCMButtonAwesome facebookIcon = ViewBindings.findChildViewById(rootView, id);
      if (facebookIcon == null) {
        break missingId;
      }

      id = R.id.iv_mail_icon;
      SCMButtonAwesome mailIcon = ViewBindings.findChildViewById(rootView, id);
      if (mailIcon == null) {
        break missingId;
      }

      id = R.id.iv_message_icon;
      SCMButtonAwesome messageIcon = ViewBindings.findChildViewById(rootView, id);
      if (messageIcon == null) {
        break missingId;
      }

      // Because this is the last lookup, a missing twitter icon is reported only when the three
      // icons before it were all found.
      id = R.id.iv_twittericon;
      SCMButtonAwesome twitterIcon = ViewBindings.findChildViewById(rootView, id);
      if (twitterIcon == null) {
        break missingId;
      }

      // The root must be a LinearLayout; otherwise the cast throws ClassCastException.
      return new SocialIconsBinding((LinearLayout) rootView, facebookIcon, mailIcon, messageIcon,
          twitterIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
