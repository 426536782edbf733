/*
 * Binds the R.layout.activity_outage_common screen: a LinearLayout root holding a FrameLayout
 * container and a bottom bar. bind finds both children, wraps the bottom bar in BottomBarBinding,
 * and only then builds the binding; a missing child makes it throw instead.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.sew.scm.eesl.R;

public final class OutageCommonBinding {
   @NonNull
   private final LinearLayout rootView;

   @NonNull
   public final FrameLayout fragmentContainer;

   /**
    * A nested binding, so the bottom bar's own views are reached as fields of this object.
    */
   @NonNull
   public final BottomBarBinding bottomBar;

   private OutageCommonBinding(@NonNull LinearLayout rootView,
       @NonNull FrameLayout fragmentContainer, @NonNull BottomBarBinding bottomBar) {
     this.rootView = rootView;
     this.fragmentContainer = fragmentContainer;
     this.bottomBar = bottomBar;
   }

   @NonNull
   public LinearLayout getRoot() {
     return rootView;
   }

   @NonNull
   public static OutageCommonBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static OutageCommonBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     View root = inflater.inflate(R.layout.activity_outage_common, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static OutageCommonBinding bind(@NonNull View rootView) {
     int id;
     missingId: {
       id = R.id.li_fragmentlayout;
       FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, R.id.li_fragmentlayout);
       if (fragmentContainer == null) {
         break missingId;
       }

       id = R.id.rel_bottombar;
       // Found as a plain View because BottomBarBinding.bind, not this class, resolves its
       // children.
       View bottomBar = ViewBindings.findChildViewById(rootView, R.id.rel_bottombar);
       if (bottomBar == null) {
         break missingId;
       }
       BottomBarBinding binding_bottomBar = BottomBarBinding.bind(bottomBar);

       return new OutageCommonBinding((LinearLayout) rootView, fragmentContainer, binding_bottomBar
           );
     }
     // Reached only through a break, with id still holding the lookup that returned null, e.g.
     // rel_bottombar when the frame was found but the bar was not.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
