/*
 * Binds a contact layout to typed fields. The layout holds five entries named call, facebook,
 * instagram, twitter and youtube, and each entry has a card, a LinearLayout, an icon and a text
 * view. inflate builds the tree and passes it to bind, which looks up all 20 required views in a
 * fixed order and only then calls the private constructor, so a returned binding has every field
 * set. The first absent view stops the lookups and raises a NullPointerException naming its id.
 * This class has only the three-argument inflate, so every caller must state whether to attach.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBindings;

import com.sew.scm.eesl.R;
import com.solsavo.fontawesome.SCMButtonAwesome;
import com.solsavo.scm_mobile.utilities.CustomTextView;

public final class FragmentConnectMeSocialNetworkBinding {
  private final LinearLayout rootView;

  /**
   * Icon fields are SCMButtonAwesome and label fields are CustomTextView. bind casts each lookup
   * to these classes, so the layout must use exactly them.
   */
  public final SCMButtonAwesome callImage;

  public final CustomTextView callText;

  /**
   * Each card is typed RelativeLayout, so the views behind the cv_ ids must be that class, or bind
   * fails with ClassCastException.
   */
  public final RelativeLayout callCard;

  public final RelativeLayout facebookCard;

  public final RelativeLayout instagramCard;

  public final RelativeLayout twitterCard;

  public final RelativeLayout youtubeCard;

  public final SCMButtonAwesome facebookImage;

  public final CustomTextView facebookText;

  public final SCMButtonAwesome instagramImage;

  public final CustomTextView instagramText;

  public final LinearLayout callLayout;

  public final LinearLayout facebookLayout;

  public final LinearLayout instagramLayout;

  public final LinearLayout twitterLayout;

  public final LinearLayout youtubeLayout;

  public final SCMButtonAwesome twitterImage;

  public final CustomTextView twitterText;

  public final SCMButtonAwesome youtubeImage;

  public final CustomTextView youtubeText;

  /**
   * Private, so only bind creates instances. The parameters repeat the same few types, so swapping
   * two of them, such as facebookCard and instagramCard, would compile silently. The order must
   * match the call at the end of bind.
   */
  private FragmentConnectMeSocialNetworkBinding(LinearLayout rootView,
      SCMButtonAwesome callImage, CustomTextView callText,
      RelativeLayout callCard, RelativeLayout facebookCard,
      RelativeLayout instagramCard, RelativeLayout twitterCard,
      RelativeLayout youtubeCard, SCMButtonAwesome facebookImage,
      CustomTextView facebookText, SCMButtonAwesome instagramImage,
      CustomTextView instagramText, LinearLayout callLayout,
      LinearLayout facebookLayout, LinearLayout instagramLayout,
      LinearLayout twitterLayout, LinearLayout youtubeLayout,
      SCMButtonAwesome twitterImage, CustomTextView twitterText,
      SCMButtonAwesome youtubeImage, CustomTextView youtubeText) {
    this.rootView = rootView;
    this.callImage = callImage;
    this.callText = callText;
    this.callCard = callCard;
    this.facebookCard = facebookCard;
    this.instagramCard = instagramCard;
    this.twitterCard = twitterCard;
    this.youtubeCard = youtubeCard;
    this.facebookImage = facebookImage;
    this.facebookText = facebookText;
    this.instagramImage = instagramImage;
    this.instagramText = instagramText;
    this.callLayout = callLayout;
    this.facebookLayout = facebookLayout;
    this.instagramLayout = instagramLayout;
    this.twitterLayout = twitterLayout;
    this.youtubeLayout = youtubeLayout;
    this.twitterImage = twitterImage;
    this.twitterText = twitterText;
    this.youtubeImage = youtubeImage;
    this.youtubeText = youtubeText;
  }

  /**
   * Returns the cast LinearLayout root. It is already attached when inflate was called with
   * attachToParent true.
   */
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The only inflate here. parent may be null only when attachToParent is false, because attaching
   * calls parent.addView.
   */
  public static FragmentConnectMeSocialNetworkBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always passes false for attachToRoot, so the view returned is the layout root rather than
    // parent. parent is still used to derive layout params.
    View root = inflater.inflate(R.layout.fragment_connect__me__social__network, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentConnectMeSocialNetworkBinding bind(View rootView) {
    // Each lookup records its id first, so a missing view is reported by name.
    int id;
    // A break anywhere in this block jumps past the return to the throw below. At that point, id
    // holds the lookup that failed.
    missingId: {
      id = R.id.call_image;
      SCMButtonAwesome callImage = ViewBindings.findChildViewById(rootView, id);
      if (callImage == null) {
        break missingId;
      }

      id = R.id.call_text;
      CustomTextView callText = ViewBindings.findChildViewById(rootView, id);
      if (callText == null) {
        break missingId;
      }

      id = R.id.cv_call;
      RelativeLayout callCard = ViewBindings.findChildViewById(rootView, id);
      if (callCard == null) {
        break missingId;
      }

      id = R.id.cv_facebook;
      RelativeLayout facebookCard = ViewBindings.findChildViewById(rootView, id);
      if (facebookCard == null) {
        break missingId;
      }

      id = R.id.cv_instagram;
      RelativeLayout instagramCard = ViewBindings.findChildViewById(rootView, id);
      if (instagramCard == null) {
        break missingId;
      }

      id = R.id.cv_twitter;
      RelativeLayout twitterCard = ViewBindings.findChildViewById(rootView, id);
      if (twitterCard == null) {
        break missingId;
      }

      id = R.id.cv_youtube;
      RelativeLayout youtubeCard = ViewBindings.findChildViewById(rootView, id);
      if (youtubeCard == null) {
        break missingId;
      }

      id = R.id.facebook_image;
      SCMButtonAwesome facebookImage = ViewBindings.findChildViewById(rootView, id);
      if (facebookImage == null) {
        break missingId;
      }

      id = R.id.facebook_text;
      CustomTextView facebookText = ViewBindings.findChildViewById(rootView, id);
      if (facebookText == null) {
        break missingId;
      }

      id = R.id.instagram_image;
      SCMButtonAwesome instagramImage = ViewBindings.findChildViewById(rootView, id);
      if (instagramImage == null) {
        break missingId;
      }

      id = R.id.instagram_text;
      CustomTextView instagramText = ViewBindings.findChildViewById(rootView, id);
      if (instagramText == null) {
        break missingId;
      }

      // Order decides which gap is reported. For example, if cv_twitter and ll_call were both
      // missing, cv_twitter is checked first and named in the exception.
      id = R.id.ll_call;
      LinearLayout callLayout = ViewBindings.findChildViewById(rootView, id);
      if (callLayout == null) {
        break missingId;
      }

      id = R.id.ll_facebook;
      LinearLayout facebookLayout = ViewBindings.findChildViewById(rootView, id);
      if (facebookLayout == null) {
        break missingId;
      }

      id = R.id.ll_instagram;
      LinearLayout instagramLayout = ViewBindings.findChildViewById(rootView, id);
      if (instagramLayout == null) {
        break missingId;
      }

      id = R.id.ll_twitter;
      LinearLayout twitterLayout = ViewBindings.findChildViewById(rootView, id);
      if (twitterLayout == null) {
        break missingId;
      }

      id = R.id.ll_youtube;
      LinearLayout youtubeLayout = ViewBindings.findChildViewById(rootView, id);
      if (youtubeLayout == null) {
        break missingId;
      }

      id = R.id.twitter_image;
      SCMButtonAwesome twitterImage = ViewBindings.findChildViewById(rootView, id);
      if (twitterImage == null) {
        break missingId;
      }

      id = R.id.twitter_text;
      CustomTextView twitterText = ViewBindings.findChildViewById(rootView, id);
      if (twitterText == null) {
        break missingId;
      }

      id = R.id.youtube_image;
      SCMButtonAwesome youtubeImage = ViewBindings.findChildViewById(rootView, id);
      if (youtubeImage == null) {
        break missingId;
      }

      id = R.id.youtube_text;
      CustomTextView youtubeText = ViewBindings.findChildViewById(rootView, id);
      if (youtubeText == null) {
        break missingId;
      }

      // Reached only when all 20 lookups succeeded. The cast throws ClassCastException if the
      // layout root is not a LinearLayout.
      return new FragmentConnectMeSocialNetworkBinding((LinearLayout) rootView, callImage, callText,
          callCard, facebookCard, instagramCard, twitterCard, youtubeCard, facebookImage,
          facebookText, instagramImage, instagramText, callLayout, facebookLayout, instagramLayout,
          twitterLayout, youtubeLayout, twitterImage, twitterText, youtubeImage, youtubeText);
    }
    // The message ends with the package:type/entry name of the first missing view, for example
    // …:id/cv_twitter.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
