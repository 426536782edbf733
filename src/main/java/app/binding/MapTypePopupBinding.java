/*
 * Gives typed access to a popup with four map-type buttons and three separator views, taken from
 * R.layout.map_type_popup. inflate builds the view tree and delegates to bind, which looks up each
 * child in a fixed order and constructs the binding once all seven are found. The root
 * LinearLayout is stored twice, as the private rootView and as the public rootLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.sew.scm.eesl.R;
import com.solsavo.scm_mobile.utilities.CustomButton;

public final class MapTypePopupBinding {
   @NonNull
   private final LinearLayout rootView;

   @NonNull
   public final CustomButton hybridButton;

   @NonNull
   public final CustomButton normalButton;

   @NonNull
   public final CustomButton satelliteButton;

   @NonNull
   public final CustomButton terrainButton;

   /**
    * The three separators are typed as plain View, so only View methods are available on them
    * without a cast.
    */
   @NonNull
   public final View firstLine;

   @NonNull
   public final View secondLine;

   @NonNull
   public final View thirdLine;

   /**
    * Same object as rootView, set from the root itself in bind rather than found by a child
    * lookup.
    */
   @NonNull
   public final LinearLayout rootLayout;

   private MapTypePopupBinding(@NonNull LinearLayout rootView, @NonNull CustomButton hybridButton,
       @NonNull CustomButton normalButton, @NonNull CustomButton satelliteButton,
       @NonNull CustomButton terrainButton, @NonNull View firstLine, @NonNull View secondLine,
       @NonNull View thirdLine, @NonNull LinearLayout rootLayout) {
     this.rootView = rootView;
     this.hybridButton = hybridButton;
     this.normalButton = normalButton;
     this.satelliteButton = satelliteButton;
     this.terrainButton = terrainButton;
     this.firstLine = firstLine;
     this.secondLine = secondLine;
     this.thirdLine = thirdLine;
     this.rootLayout = rootLayout;
   }

   @NonNull
   public LinearLayout getRoot() {
     return rootView;
   }

   @NonNull
   public static MapTypePopupBinding inflate(@NonNull LayoutInflater inflater) {
     // Inflates with no parent and no attachment, so the popup root gets no layout params from a
     // parent.
     return inflate(inflater, null, false);
   }

   @NonNull
   public static MapTypePopupBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     View root = inflater.inflate(R.layout.map_type_popup, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static MapTypePopupBinding bind(@NonNull View rootView) {
     int id;
     // id remembers the ID under lookup; a null result breaks to the throw with that ID, so the
     // error names the first absent view.
     missingId: {
       id = R.id.btn_hybrid;
       CustomButton hybridButton = ViewBindings.findChildViewById(rootView, R.id.btn_hybrid);
       if (hybridButton == null) {
         break missingId;
       }

       id = R.id.btn_normal;
       CustomButton normalButton = ViewBindings.findChildViewById(rootView, R.id.btn_normal);
       if (normalButton == null) {
         break missingId;
       }

       id = R.id.btn_satellite;
       CustomButton satelliteButton = ViewBindings.findChildViewById(rootView, R.id.btn_satellite);
       if (satelliteButton == null) {
         break missingId;
       }

       id = R.id.btn_terrain;
       CustomButton terrainButton = ViewBindings.findChildViewById(rootView, R.id.btn_terrain);
       if (terrainButton == null) {
         break missingId;
       }

       id = R.id.line1;
       View firstLine = ViewBindings.findChildViewById(rootView, R.id.line1);
       if (firstLine == null) {
         break missingId;
       }

       id = R.id.line2;
       View secondLine = ViewBindings.findChildViewById(rootView, R.id.line2);
       if (secondLine == null) {
         break missingId;
       }

       id = R.id.line3;
       View thirdLine = ViewBindings.findChildViewById(rootView, R.id.line3);
       if (thirdLine == null) {
         break missingId;
       }

       // No lookup here: the root is cast directly, so it must be a LinearLayout, and no ID check
       // can fail at this step.
       LinearLayout rootLayout = (LinearLayout) rootView;

       return new MapTypePopupBinding((LinearLayout) rootView, hybridButton, normalButton,
           satelliteButton, terrainButton, firstLine, secondLine, thirdLine, rootLayout);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
