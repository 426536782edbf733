/*
 * Binds the registration_slidemenu layout, whose root is a RelativeLayout, to thirteen typed view
 * fields. These cover a footer, an image, three icon views, three row containers and five text
 * views. bind searches for each view by id in declaration order and throws on the first one it
 * cannot find. The inflate overloads build the tree, optionally attach it, and then call bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.sew.scm.eesl.R;
import com.solsavo.fontawesome.TextAwesome;
import com.solsavo.scm_mobile.utilities.CustomTextView;

public final class RegistrationSlidemenuBinding {
    /**
     * Every public field is final and set once by the private constructor, so a binding never
     * points at a different view later.
     */
    public final LinearLayout copyrightFooter;

    public final ImageView imageViewSus;

    public final TextAwesome ivArrowProp;

    public final TextAwesome ivLoginUtilityWebsite;

    public final TextAwesome ivOutageArrow;

    public final RelativeLayout llRegBillPdf;

    public final LinearLayout llRegFaq;

    public final LinearLayout llRegVideo;

    /**
     * Holds the view given to bind; getRoot returns this exact object.
     */
    @NonNull
    private final RelativeLayout rootView;

    public final CustomTextView tvAllRightReserved;

    public final CustomTextView tvRegBillSample;

    public final CustomTextView tvRegFaq;

    public final CustomTextView tvRegVideoTutorial;

    public final CustomTextView tvVersion;

    /**
     * Called only from bind, after all thirteen lookups have succeeded.
     */
    private RegistrationSlidemenuBinding(@NonNull RelativeLayout rootView,
            @NonNull LinearLayout copyrightFooter, @NonNull ImageView imageViewSus,
            @NonNull TextAwesome ivArrowProp, @NonNull TextAwesome ivLoginUtilityWebsite,
            @NonNull TextAwesome ivOutageArrow, @NonNull RelativeLayout llRegBillPdf,
            @NonNull LinearLayout llRegFaq, @NonNull LinearLayout llRegVideo,
            @NonNull CustomTextView tvAllRightReserved, @NonNull CustomTextView tvRegBillSample,
            @NonNull CustomTextView tvRegFaq, @NonNull CustomTextView tvRegVideoTutorial,
            @NonNull CustomTextView tvVersion) {
        this.rootView = rootView;
        this.copyrightFooter = copyrightFooter;
        this.imageViewSus = imageViewSus;
        this.ivArrowProp = ivArrowProp;
        this.ivLoginUtilityWebsite = ivLoginUtilityWebsite;
        this.ivOutageArrow = ivOutageArrow;
        this.llRegBillPdf = llRegBillPdf;
        this.llRegFaq = llRegFaq;
        this.llRegVideo = llRegVideo;
        this.tvAllRightReserved = tvAllRightReserved;
        this.tvRegBillSample = tvRegBillSample;
        this.tvRegFaq = tvRegFaq;
        this.tvRegVideoTutorial = tvRegVideoTutorial;
        this.tvVersion = tvVersion;
    }

    @NonNull
    public static RegistrationSlidemenuBinding bind(@NonNull View rootView) {
        // Holds the id being searched, so the error path can name the view that was not found.
        int id;
        missingId: {
            // The thirteen searches run in this fixed order, and the first null result skips all
            // later ones.
            id = R.id.copyright_footer;
            LinearLayout copyrightFooter = ViewBindings.findChildViewById(rootView, id);
            if (copyrightFooter == null) {
                break missingId;
            }

            id = R.id.image_view_sus;
            ImageView imageViewSus = ViewBindings.findChildViewById(rootView, id);
            if (imageViewSus == null) {
                break missingId;
            }

            id = R.id.iv_arrow_prop;
            TextAwesome ivArrowProp = ViewBindings.findChildViewById(rootView, id);
            if (ivArrowProp == null) {
                break missingId;
            }

            // The id is spelled iv_login_uitlitywebsite in the resources while the field is
            // ivLoginUtilityWebsite. Edits must use the id exactly as it is spelled.
            id = R.id.iv_login_uitlitywebsite;
            TextAwesome ivLoginUtilityWebsite = ViewBindings.findChildViewById(rootView, id);
            if (ivLoginUtilityWebsite == null) {
                break missingId;
            }

            id = R.id.iv_outagearrow;
            TextAwesome ivOutageArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivOutageArrow == null) {
                break missingId;
            }

            // Despite the ll prefix, this view is declared as a RelativeLayout. The layout must
            // use that class, or the assignment cast throws ClassCastException.
            id = R.id.ll_reg_bill_pdf;
            RelativeLayout llRegBillPdf = ViewBindings.findChildViewById(rootView, id);
            if (llRegBillPdf == null) {
                break missingId;
            }

            id = R.id.ll_reg_faq;
            LinearLayout llRegFaq = ViewBindings.findChildViewById(rootView, id);
            if (llRegFaq == null) {
                break missingId;
            }

            id = R.id.ll_reg_video;
            LinearLayout llRegVideo = ViewBindings.findChildViewById(rootView, id);
            if (llRegVideo == null) {
                break missingId;
            }

            // The last five lookups all return CustomTextView, so only their ids keep them apart.
            id = R.id.tv_all_right_reserved;
            CustomTextView tvAllRightReserved = ViewBindings.findChildViewById(rootView, id);
            if (tvAllRightReserved == null) {
                break missingId;
            }

            id = R.id.tv_reg_bill_sample;
            CustomTextView tvRegBillSample = ViewBindings.findChildViewById(rootView, id);
            if (tvRegBillSample == null) {
                break missingId;
            }

            id = R.id.tv_reg_faq;
            CustomTextView tvRegFaq = ViewBindings.findChildViewById(rootView, id);
            if (tvRegFaq == null) {
                break missingId;
            }

            id = R.id.tv_reg_video_tutorial;
            CustomTextView tvRegVideoTutorial = ViewBindings.findChildViewById(rootView, id);
            if (tvRegVideoTutorial == null) {
                break missingId;
            }

            id = R.id.tv_version;
            CustomTextView tvVersion = ViewBindings.findChildViewById(rootView, id);
            if (tvVersion == null) {
                break missingId;
            }

            // The root is cast to RelativeLayout. Arguments must follow the constructor's
            // parameter order, because the five CustomTextView values at the end share a type and
            // a swap would still compile.
            return new RegistrationSlidemenuBinding((RelativeLayout) rootView, copyrightFooter,
                    imageViewSus, ivArrowProp, ivLoginUtilityWebsite, ivOutageArrow, llRegBillPdf,
                    llRegFaq, llRegVideo, tvAllRightReserved, tvRegBillSample, tvRegFaq,
                    tvRegVideoTutorial, tvVersion);
        }
        // getResourceName gives the full resource name of the id that was not found. It is
        // appended to the fixed prefix, for example one ending in ":id/tv_version".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static RegistrationSlidemenuBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attach, leaving the caller to add the returned root to a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RegistrationSlidemenuBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false defers the attach, so bind always receives the layout's own root rather than the
        // parent.
        View root = inflater.inflate(R.layout.registration_slidemenu, parent, false);
        if (attachToParent) {
            // Runs only when asked, and needs a non-null parent; the attach happens before bind
            // can throw.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public RelativeLayout getRoot() {
        // The same RelativeLayout object that bind received.
        return rootView;
    }
}
