/*
 * Binds the activity_smart_form layout, whose root is a RelativeLayout, to fourteen typed fields.
 * inflate inflates the layout, optionally adds it to a parent, and calls bind, which finds
 * thirteen children by id in field order and throws a NullPointerException naming the first one
 * absent. The fourteenth field, rootContainer, is not searched for: it is the root view itself, so
 * it and getRoot refer to the same object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.sew.scm.eesl.R;
import com.solsavo.fontawesome.TextAwesome;
import com.solsavo.scm_mobile.utilities.CustomButton;
import com.solsavo.scm_mobile.utilities.CustomCheckBox;
import com.solsavo.scm_mobile.utilities.CustomTextView;

import androidx.viewbinding.ViewBindings;

public final class SmartFormBinding {
    /**
     * Set from the same cast root as rootContainer; getRoot returns it.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * From R.id.bottomlayout, all lower case, the first id bind checks.
     */
    @NonNull
    public final LinearLayout bottomLayout;

    /**
     * btnSave and btnSubmit come from btn_save and btn_submit and are checked second and third, so
     * a missing save button is reported before a missing submit button.
     */
    @NonNull
    public final CustomButton btnSave;

    @NonNull
    public final CustomButton btnSubmit;

    /**
     * From R.id.chkProvideInfo, cast to CustomCheckBox by the lookup.
     */
    @NonNull
    public final CustomCheckBox chkProvideInfo;

    /**
     * Found under R.id.disclaimer and cast to RelativeLayout; tvDisclaimer is a separate lookup
     * under R.id.tv_disclaimer.
     */
    @NonNull
    public final RelativeLayout disclaimer;

    /**
     * liReason and relReason come from li_reason and rel_reason, have different types, and are
     * both required.
     */
    @NonNull
    public final LinearLayout liReason;

    @NonNull
    public final RelativeLayout relReason;

    /**
     * Not looked up: bind assigns the root view itself, so this field and getRoot return the same
     * RelativeLayout.
     */
    @NonNull
    public final RelativeLayout rootContainer;

    /**
     * From R.id.rv_smart_form, the first lookup after the root cast.
     */
    @NonNull
    public final RecyclerView rvSmartForm;

    /**
     * Typed TextAwesome although it shares the rv_smart_form prefix with the RecyclerView above;
     * the two are distinct ids.
     */
    @NonNull
    public final TextAwesome rvSmartFormArrow;

    @NonNull
    public final CustomTextView tvDisclaimer;

    @NonNull
    public final CustomTextView tvLabelReason;

    /**
     * The only plain TextView here; the lookup casts to TextView, so any TextView subclass in the
     * layout also satisfies it.
     */
    @NonNull
    public final TextView tvReadMore;

    /**
     * From R.id.tv_reason, the last lookup; the binding is built only when it is found.
     */
    @NonNull
    public final CustomTextView tvReason;

    /**
     * rootView and rootContainer receive the same object from bind, so the two fields never
     * differ.
     */
    private SmartFormBinding(@NonNull RelativeLayout rootView,
            @NonNull LinearLayout bottomLayout, @NonNull CustomButton btnSave,
            @NonNull CustomButton btnSubmit, @NonNull CustomCheckBox chkProvideInfo,
            @NonNull RelativeLayout disclaimer, @NonNull LinearLayout liReason,
            @NonNull RelativeLayout relReason, @NonNull RelativeLayout rootContainer,
            @NonNull RecyclerView rvSmartForm, @NonNull TextAwesome rvSmartFormArrow,
            @NonNull CustomTextView tvDisclaimer, @NonNull CustomTextView tvLabelReason,
            @NonNull TextView tvReadMore, @NonNull CustomTextView tvReason) {
        this.rootView = rootView;
        this.bottomLayout = bottomLayout;
        this.btnSave = btnSave;
        this.btnSubmit = btnSubmit;
        this.chkProvideInfo = chkProvideInfo;
        this.disclaimer = disclaimer;
        this.liReason = liReason;
        this.relReason = relReason;
        this.rootContainer = rootContainer;
        this.rvSmartForm = rvSmartForm;
        this.rvSmartFormArrow = rvSmartFormArrow;
        this.tvDisclaimer = tvDisclaimer;
        this.tvLabelReason = tvLabelReason;
        this.tvReadMore = tvReadMore;
        this.tvReason = tvReason;
    }

    /**
     * Runs thirteen ViewBindings.findChildViewById lookups as nested ifs in field order and stops
     * at the first null. For example, with every child present except tv_label_reason, id is set
     * to R.id.tv_label_reason and tv_read_more and tv_reason are never searched.
     */
    @NonNull
    public static SmartFormBinding bind(@NonNull View rootView) {
        // Looks up every required child view; the first one missing is reported by its resource name.
        int id;
        missingId: {
            LinearLayout bottomLayout;
            if ((bottomLayout = ViewBindings.findChildViewById(rootView, R.id.bottomlayout)) != null) {
                CustomButton btnSave;
                if ((btnSave = ViewBindings.findChildViewById(rootView, R.id.btn_save)) != null) {
                    CustomButton btnSubmit;
                    if ((btnSubmit = ViewBindings.findChildViewById(rootView, R.id.btn_submit)) != null) {
                        CustomCheckBox chkProvideInfo;
                        if ((chkProvideInfo = ViewBindings.findChildViewById(rootView, R.id.chkProvideInfo)) != null) {
                            RelativeLayout disclaimer;
                            if ((disclaimer = ViewBindings.findChildViewById(rootView, R.id.disclaimer)) != null) {
                                LinearLayout liReason;
                                if ((liReason = ViewBindings.findChildViewById(rootView, R.id.li_reason)) != null) {
                                    RelativeLayout relReason;
                                    if ((relReason = ViewBindings.findChildViewById(rootView, R.id.rel_reason)) != null) {
                                        // The root is cast here, between the rel_reason and
                                        // rv_smart_form lookups. A root that is not a
                                        // RelativeLayout therefore throws ClassCastException only
                                        // after the first seven children were found, and any later
                                        // missing child goes unreported in that case.
                                        RelativeLayout rootContainer = (RelativeLayout) rootView;
                                        RecyclerView rvSmartForm;
                                        if ((rvSmartForm = ViewBindings.findChildViewById(rootView, R.id.rv_smart_form)) != null) {
                                            TextAwesome rvSmartFormArrow;
                                            if ((rvSmartFormArrow = ViewBindings.findChildViewById(rootView, R.id.rv_smart_form_arrow)) != null) {
                                                CustomTextView tvDisclaimer;
                                                if ((tvDisclaimer = ViewBindings.findChildViewById(rootView, R.id.tv_disclaimer)) != null) {
                                                    CustomTextView tvLabelReason;
                                                    if ((tvLabelReason = ViewBindings.findChildViewById(rootView, R.id.tv_label_reason)) != null) {
                                                        TextView tvReadMore;
                                                        if ((tvReadMore = ViewBindings.findChildViewById(rootView, R.id.tv_read_more)) != null) {
                                                            CustomTextView tvReason;
                                                            if ((tvReason = ViewBindings.findChildViewById(rootView, R.id.tv_reason)) != null) {
                                                                // rootContainer is passed twice, once as the root
                                                                // and once as the field of the same name.
                                                                return new SmartFormBinding(rootContainer, bottomLayout, btnSave, btnSubmit, chkProvideInfo, disclaimer, liReason, relReason, rootContainer, rvSmartForm, rvSmartFormArrow, tvDisclaimer, tvLabelReason, tvReadMore, tvReason);
                                                            } else {
                                                                id = R.id.tv_reason;
                                                            }
                                                        } else {
                                                            id = R.id.tv_read_more;
                                                        }
                                                    } else {
                                                        id = R.id.tv_label_reason;
                                                    }
                                                } else {
                                                    id = R.id.tv_disclaimer;
                                                }
                                            } else {
                                                id = R.id.rv_smart_form_arrow;
                                            }
                                        } else {
                                            id = R.id.rv_smart_form;
                                        }
                                    } else {
                                        id = R.id.rel_reason;
                                    }
                                } else {
                                    id = R.id.li_reason;
                                }
                            } else {
                                id = R.id.disclaimer;
                            }
                        } else {
                            id = R.id.chkProvideInfo;
                        }
                    } else {
                        id = R.id.btn_submit;
                    }
                } else {
                    id = R.id.btn_save;
                }
            } else {
                // Outermost else, taken when bottomlayout is absent; no other child has been
                // looked up yet.
                id = R.id.bottomlayout;
            }
            break missingId;
        }
        // Maps the id back to its package:type/entry resource name for the message, so a missing
        // btn_save is reported as one ending in id/btn_save.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static SmartFormBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here; attaching, when requested, is done by the explicit
        // addView below.
        View root = layoutInflater.inflate(R.layout.activity_smart_form, parent, false);
        // attachToParent true requires a non-null parent, and the view is added before bind checks
        // its children.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Returns the same RelativeLayout held in rootContainer.
     */
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
