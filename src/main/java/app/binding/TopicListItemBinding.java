/*
 * Inflates topic_list_layout and binds its LinearLayout root and five required children: a
 * CircleImageView, a CustomRadioButton, two RelativeLayout containers and a CustomTextView.
 * Callers use either inflate overload or call bind on an existing tree. Every path ends in bind,
 * which fails with NullPointerException naming the first ID not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBindings;

import com.sew.scm.eesl.R;
import com.solsavo.circleImageviewAdapter.CircleImageView;
import com.solsavo.scm_mobile.utilities.CustomRadioButton;
import com.solsavo.scm_mobile.utilities.CustomTextView;

public final class TopicListItemBinding {
  private final LinearLayout root;

  public final CircleImageView topicIcon;

  /**
   * Bound from R.id.rb_topic. The radio button and its container rel_rb_topic are separate fields,
   * so code can reach either one without walking the tree.
   */
  public final CustomRadioButton topicRadioButton;

  public final RelativeLayout radioButtonLayout;

  public final RelativeLayout topicDetailsLayout;

  public final CustomTextView topicDetailsText;

  private TopicListItemBinding(LinearLayout root, CircleImageView topicIcon,
      CustomRadioButton topicRadioButton, RelativeLayout radioButtonLayout,
      RelativeLayout topicDetailsLayout, CustomTextView topicDetailsText) {
    this.root = root;
    this.topicIcon = topicIcon;
    this.topicRadioButton = topicRadioButton;
    this.radioButtonLayout = radioButtonLayout;
    this.topicDetailsLayout = topicDetailsLayout;
    this.topicDetailsText = topicDetailsText;
  }

  public LinearLayout getRoot() {
    return root;
  }

  /**
   * Same as inflate(inflater, null, false): no parent, no layout params from a container, nothing
   * attached.
   */
  public static TopicListItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static TopicListItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // parent is passed only so layout params can be built. Attaching happens by hand below, so the
    // returned root is the layout's own top view, which bind casts to LinearLayout.
    View root = inflater.inflate(R.layout.topic_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TopicListItemBinding bind(View rootView) {
    int id;
    // id is overwritten before each lookup, so a break leaves it on the failing ID.
    missingId: {
      id = R.id.iv_topic_icon;
      CircleImageView topicIcon = ViewBindings.findChildViewById(rootView, id);
      if (topicIcon == null) {
        break missingId;
      }

      id = R.id.rb_topic;
      CustomRadioButton topicRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (topicRadioButton == null) {
        break missingId;
      }

      id = R.id.rel_rb_topic;
      RelativeLayout radioButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonLayout == null) {
        break missingId;
      }

      id = R.id.rel_topic_details;
      RelativeLayout topicDetailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (topicDetailsLayout == null) {
        break missingId;
      }

      id = R.id.tv_topic_details;
      CustomTextView topicDetailsText = ViewBindings.findChildViewById(rootView, id);
      if (topicDetailsText == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after all five
      // children were found.
      return new TopicListItemBinding((LinearLayout) rootView, topicIcon, topicRadioButton,
          radioButtonLayout, topicDetailsLayout, topicDetailsText);
    }
    // For example, with only tv_topic_details absent, the four earlier lookups succeed and the
    // message ends with that ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
