/*
 * Wraps one list row from R.layout.list_item_hyperlink, holding the help icon, the row container
 * and two text views as typed fields. Callers either inflate the row, which then passes through
 * bind, or bind a row view that already exists; bind resolves all four children and builds the
 * binding only if none is missing.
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
import com.solsavo.fontawesome.TextAwesome;
import com.solsavo.scm_mobile.utilities.CustomTextView;

public final class HyperlinkItemBinding {
   @NonNull
   private final LinearLayout rootView;

   @NonNull
   public final TextAwesome helpIcon;

   @NonNull
   public final LinearLayout rowLayout;

   @NonNull
   public final CustomTextView hyperlinkText;

   @NonNull
   public final CustomTextView labelText;

   private HyperlinkItemBinding(@NonNull LinearLayout rootView, @NonNull TextAwesome helpIcon,
       @NonNull LinearLayout rowLayout, @NonNull CustomTextView hyperlinkText,
       @NonNull CustomTextView labelText) {
     this.rootView = rootView;
     this.helpIcon = helpIcon;
     this.rowLayout = rowLayout;
     this.hyperlinkText = hyperlinkText;
     this.labelText = labelText;
   }

   @NonNull
   public LinearLayout getRoot() {
     return rootView;
   }

   @NonNull
   public static HyperlinkItemBinding inflate(@NonNull LayoutInflater inflater) {
     // Convenience form for rows built without a parent: no layout params come from a parent and
     // nothing is attached.
     return inflate(inflater, null, false);
   }

   @NonNull
   public static HyperlinkItemBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // Inflating with false keeps the returned view as the row root; attaching is done manually
     // below.
     View root = inflater.inflate(R.layout.list_item_hyperlink, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static HyperlinkItemBinding bind(@NonNull View rootView) {
     int id;
     // The first ID whose lookup returns null breaks out to the throw, with that ID still held in
     // id.
     missingId: {
       id = R.id.iv_helpicon;
       TextAwesome helpIcon = ViewBindings.findChildViewById(rootView, R.id.iv_helpicon);
       if (helpIcon == null) {
         break missingId;
       }

       id = R.id.rl;
       LinearLayout rowLayout = ViewBindings.findChildViewById(rootView, R.id.rl);
       if (rowLayout == null) {
         break missingId;
       }

       id = R.id.tv_hyperlink;
       CustomTextView hyperlinkText = ViewBindings.findChildViewById(rootView, R.id.tv_hyperlink);
       if (hyperlinkText == null) {
         break missingId;
       }

       id = R.id.tv_label;
       CustomTextView labelText = ViewBindings.findChildViewById(rootView, R.id.tv_label);
       if (labelText == null) {
         break missingId;
       }

       // The row root must be a LinearLayout for this cast to succeed.
       return new HyperlinkItemBinding((LinearLayout) rootView, helpIcon, rowLayout, hyperlinkText,
           labelText);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
