/*
 * Binds a view that already exists, whose LinearLayout root holds two RelativeLayouts and two
 * CustomTextViews. Only bind is offered, so the caller must inflate or obtain the view first; bind
 * finds the four children in order and throws, naming the first one that is absent.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.sew.scm.eesl.R;
import com.solsavo.scm_mobile.utilities.CustomTextView;

public final class SettingsMenuBinding {
   @NonNull
   private final LinearLayout rootView;

   @NonNull
   public final RelativeLayout myAccountLayout;

   @NonNull
   public final RelativeLayout settingsLayout;

   @NonNull
   public final CustomTextView myAccountText;

   @NonNull
   public final CustomTextView settingsText;

   private SettingsMenuBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout myAccountLayout,
       @NonNull RelativeLayout settingsLayout, @NonNull CustomTextView myAccountText,
       @NonNull CustomTextView settingsText) {
     this.rootView = rootView;
     this.myAccountLayout = myAccountLayout;
     this.settingsLayout = settingsLayout;
     this.myAccountText = myAccountText;
     this.settingsText = settingsText;
   }

   @NonNull
   public static SettingsMenuBinding bind(@NonNull View view) {
     // id is updated before each lookup so the throw below reports the view that was not found.
     int id;
     missingId: {
       id = R.id.rlMyAccount;
       RelativeLayout myAccountLayout = ViewBindings.findChildViewById(view, R.id.rlMyAccount);
       if (myAccountLayout == null) {
         break missingId;
       }

       id = R.id.rlSettings;
       RelativeLayout settingsLayout = ViewBindings.findChildViewById(view, R.id.rlSettings);
       if (settingsLayout == null) {
         break missingId;
       }

       id = R.id.tvMyAccount;
       CustomTextView myAccountText = ViewBindings.findChildViewById(view, R.id.tvMyAccount);
       if (myAccountText == null) {
         break missingId;
       }

       id = R.id.tvSettings;
       CustomTextView settingsText = ViewBindings.findChildViewById(view, R.id.tvSettings);
       if (settingsText == null) {
         break missingId;
       }

       // The passed view becomes the root, so it must be a LinearLayout or the cast throws
       // ClassCastException.
       return new SettingsMenuBinding((LinearLayout) view, myAccountLayout, settingsLayout,
           myAccountText, settingsText);
     }
     // Reached only via break; e.g. if rlMyAccount and rlSettings exist but tvMyAccount does not,
     // the message names tvMyAccount.
     String missingId = view.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
