/*
 * Binds a LinearLayout-rooted row that holds a ClearableEditText, a TextAwesome icon, a
 * RelativeLayout and a custom text view. Both inflate overloads build the row from one layout
 * resource and pass it to bind. bind checks the four children in order and throws a
 * NullPointerException naming the first absent id. The one-argument inflate builds an unattached
 * row with no parent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBindings;

import com.sew.scm.eesl.R;
import com.solsavo.fontawesome.TextAwesome;
import com.solsavo.scm_mobile.utilities.ClearableEditText;
import com.solsavo.scm_mobile.utilities.CustomTextView;

public final class TextSpinnerBinding {
    private final LinearLayout root;
    public final ClearableEditText etSingleLine;
    public final TextAwesome ivArrow;
    public final RelativeLayout relDynamic;
    public final CustomTextView tvTextviewDynamic;

    private TextSpinnerBinding(LinearLayout root, ClearableEditText etSingleLine, TextAwesome ivArrow, RelativeLayout relDynamic, CustomTextView tvTextviewDynamic) {
        this.root = root;
        this.etSingleLine = etSingleLine;
        this.ivArrow = ivArrow;
        this.relDynamic = relDynamic;
        this.tvTextviewDynamic = tvTextviewDynamic;
    }

    public LinearLayout getRoot() {
        return this.root;
    }

    /**
     * Example: if et_single_line and iv_arrow are found but rel_dynamic is not, id is rel_dynamic
     * when the checks stop, and the message ends with "<package>:id/rel_dynamic". The LinearLayout
     * cast on view happens only after all four lookups succeed.
     */
    public static TextSpinnerBinding bind(View view) {
        int id = R.id.et_single_line;
        ClearableEditText etSingleLine = ViewBindings.findChildViewById(view, id);
        if (etSingleLine != null) {
            id = R.id.iv_arrow;
            TextAwesome ivArrow = ViewBindings.findChildViewById(view, id);
            if (ivArrow != null) {
                id = R.id.rel_dynamic;
                RelativeLayout relDynamic = ViewBindings.findChildViewById(view, id);
                if (relDynamic != null) {
                    id = R.id.tv_textview_dynamic;
                    CustomTextView tvTextviewDynamic = ViewBindings.findChildViewById(view, id);
                    if (tvTextviewDynamic != null) {
                        return new TextSpinnerBinding((LinearLayout) view, etSingleLine, ivArrow, relDynamic, tvTextviewDynamic);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static TextSpinnerBinding inflate(LayoutInflater layoutInflater) {
        // With a null parent the inflater has no parent to build LayoutParams from, so the root's
        // layout_ attributes are not applied until a caller adds the row with params of its own.
        return inflate(layoutInflater, null, false);
    }

    /**
     * attachToParent true requires a non-null parent, since addView is called on it directly.
     * The view is attached before bind runs, so it stays attached if bind throws.
     */
    public static TextSpinnerBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.listview_text_spineer_dynamic, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
