package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.sew.scm.eesl.R;
import com.solsavo.fontawesome.TextAwesome;
import com.solsavo.scm_mobile.utilities.CustomButton;
import com.solsavo.scm_mobile.utilities.CustomTextView;
import com.solsavo.scm_mobile.utilities.TouchyWebView;

/**
 * Holds typed references to the views of fragment_energyefficiency_rebatesdetails, whose root must
 * be a RelativeLayout. The constructor is private, so instances come only from bind or inflate.
 * Every field is non-null once built, because bind throws rather than return with a view missing.
 */
public final class RebatesDetailsBinding {
    private final RelativeLayout root;
    public final CustomButton registerButton;
    /**
     * imageLayout and shareLayout are nested bindings over included layouts, so their own children
     * are checked when this binding is built, not later.
     */
    public final ImageLoaderBinding imageLayout;
    public final TextAwesome likeIcon;
    public final LinearLayout layLikeShare;
    public final LinearLayout layPreLike;
    public final LinearLayout llAdded;
    public final LinearLayout llDisclaimerLayout;
    public final RelativeLayout llLike;
    public final SocialIconsBinding shareLayout;
    public final TextAwesome shareIcon;
    public final LinearLayout llWebViewLayout;
    public final LinearLayout relIncentive;
    public final RelativeLayout rlBottomLayout;
    public final RelativeLayout rlHeaderLayout;
    public final RelativeLayout rlTopLayout;
    public final CustomTextView txtLikeDetail;
    public final CustomTextView txtPreLikeCount;
    public final CustomTextView txtPreLikes;
    public final TextView txtSeeMore;
    public final CustomTextView tvAdded;
    public final CustomTextView tvAddedDetails;
    public final TouchyWebView tvDescriptionDetails;
    public final CustomTextView tvDisclaimer;
    public final CustomTextView tvIncentiverate;
    public final CustomTextView tvIncentiverateDetails;
    public final CustomTextView tvProgramDetails;
    public final TextView tvReadMore;
    public final CustomTextView tvViewed;
    public final CustomTextView tvViewedDetails;

    /**
     * Parameter order differs from field order: shareIcon comes right after likeIcon, and the tv*
     * views come before the txt* views. bind passes all thirty arguments by position, and many
     * share a type, so a reordering here that is not mirrored in bind would still compile and
     * silently swap views.
     */
    private RebatesDetailsBinding(RelativeLayout root, CustomButton registerButton, ImageLoaderBinding imageLayout, TextAwesome likeIcon, TextAwesome shareIcon, LinearLayout layLikeShare, LinearLayout layPreLike, LinearLayout llAdded, LinearLayout llDisclaimerLayout, RelativeLayout llLike, SocialIconsBinding shareLayout, LinearLayout llWebViewLayout, LinearLayout relIncentive, RelativeLayout rlBottomLayout, RelativeLayout rlHeaderLayout, RelativeLayout rlTopLayout, CustomTextView tvAdded, CustomTextView tvAddedDetails, TouchyWebView tvDescriptionDetails, CustomTextView tvDisclaimer, CustomTextView tvIncentiverate, CustomTextView tvIncentiverateDetails, CustomTextView tvProgramDetails, TextView tvReadMore, CustomTextView tvViewed, CustomTextView tvViewedDetails, CustomTextView txtLikeDetail, CustomTextView txtPreLikeCount, CustomTextView txtPreLikes, TextView txtSeeMore) {
        this.root = root;
        this.registerButton = registerButton;
        this.imageLayout = imageLayout;
        this.likeIcon = likeIcon;
        this.shareIcon = shareIcon;
        this.layLikeShare = layLikeShare;
        this.layPreLike = layPreLike;
        this.llAdded = llAdded;
        this.llDisclaimerLayout = llDisclaimerLayout;
        this.llLike = llLike;
        this.shareLayout = shareLayout;
        this.llWebViewLayout = llWebViewLayout;
        this.relIncentive = relIncentive;
        this.rlBottomLayout = rlBottomLayout;
        this.rlHeaderLayout = rlHeaderLayout;
        this.rlTopLayout = rlTopLayout;
        this.tvAdded = tvAdded;
        this.tvAddedDetails = tvAddedDetails;
        this.tvDescriptionDetails = tvDescriptionDetails;
        this.tvDisclaimer = tvDisclaimer;
        this.tvIncentiverate = tvIncentiverate;
        this.tvIncentiverateDetails = tvIncentiverateDetails;
        this.tvProgramDetails = tvProgramDetails;
        this.tvReadMore = tvReadMore;
        this.tvViewed = tvViewed;
        this.tvViewedDetails = tvViewedDetails;
        this.txtLikeDetail = txtLikeDetail;
        this.txtPreLikeCount = txtPreLikeCount;
        this.txtPreLikes = txtPreLikes;
        this.txtSeeMore = txtSeeMore;
    }

    public RelativeLayout getRoot() {
        return this.root;
    }

    /**
     * Looks up every required child in a fixed order and builds the binding only when all are
     * present. A null for any of them ends the chain and throws, so a partially bound instance is
     * never returned.
     */
    public static RebatesDetailsBinding bind(View view) {
        // i always holds the id of the view being checked, and the final exception reports its
        // resource name. Every new lookup must assign i first, or the message will name the wrong
        // view.
        int i = R.id.bt_register;
        // The cast throws ClassCastException if the view under this id is not a CustomButton. Only
        // a null result takes the NullPointerException path at the end.
        CustomButton registerButton = (CustomButton) ViewBindings.findChildViewById(view, i);
        View imageLayoutView;
        // The assignment to i sits inside the condition so that the message names imageLayout when
        // registerButton is present but imageLayout is not. When registerButton is null,
        // short-circuiting leaves i at bt_register.
        if (registerButton != null && (imageLayoutView = ViewBindings.findChildViewById(view, (i = R.id.imageLayout))) != null) {
            // ImageLoaderBinding.bind throws its own NullPointerException if the included layout
            // lacks iv_eficon or prgImageLoader, and that exception propagates from here
            // unchanged.
            ImageLoaderBinding imageLayout = ImageLoaderBinding.bind(imageLayoutView);
            i = R.id.iv_likeicon;
            TextAwesome likeIcon = (TextAwesome) ViewBindings.findChildViewById(view, i);
            if (likeIcon != null) {
                i = R.id.iv_shareicon;
                TextAwesome shareIcon = (TextAwesome) ViewBindings.findChildViewById(view, i);
                if (shareIcon != null) {
                    i = R.id.lay_like_share;
                    LinearLayout layLikeShare = (LinearLayout) ViewBindings.findChildViewById(view, i);
                    if (layLikeShare != null) {
                        i = R.id.layPreLike;
                        LinearLayout layPreLike = (LinearLayout) ViewBindings.findChildViewById(view, i);
                        if (layPreLike != null) {
                            i = R.id.ll_added;
                            LinearLayout llAdded = (LinearLayout) ViewBindings.findChildViewById(view, i);
                            if (llAdded != null) {
                                i = R.id.llDiscalimerLayout;
                                LinearLayout llDisclaimerLayout = (LinearLayout) ViewBindings.findChildViewById(view, i);
                                if (llDisclaimerLayout != null) {
                                    i = R.id.ll_like;
                                    RelativeLayout llLike = (RelativeLayout) ViewBindings.findChildViewById(view, i);
                                    if (llLike != null) {
                                        // The view under ll_share is not stored directly; it
                                        // becomes shareLayout through SocialIconsBinding.bind, and
                                        // any failure there also propagates out of this method.
                                        i = R.id.ll_share;
                                        View shareLayoutView = ViewBindings.findChildViewById(view, i);
                                        if (shareLayoutView != null) {
                                            SocialIconsBinding shareLayout = SocialIconsBinding.bind(shareLayoutView);
                                            i = R.id.llWebViewLayout;
                                            LinearLayout llWebViewLayout = (LinearLayout) ViewBindings.findChildViewById(view, i);
                                            if (llWebViewLayout != null) {
                                                i = R.id.rel_incentive;
                                                LinearLayout relIncentive = (LinearLayout) ViewBindings.findChildViewById(view, i);
                                                if (relIncentive != null) {
                                                    i = R.id.rlBottomLayout;
                                                    RelativeLayout rlBottomLayout = (RelativeLayout) ViewBindings.findChildViewById(view, i);
                                                    if (rlBottomLayout != null) {
                                                        i = R.id.rlHeaderLayout;
                                                        RelativeLayout rlHeaderLayout = (RelativeLayout) ViewBindings.findChildViewById(view, i);
                                                        if (rlHeaderLayout != null) {
                                                            i = R.id.rlTopLayout;
                                                            RelativeLayout rlTopLayout = (RelativeLayout) ViewBindings.findChildViewById(view, i);
                                                            if (rlTopLayout != null) {
                                                                i = R.id.tv_added;
                                                                CustomTextView tvAdded = (CustomTextView) ViewBindings.findChildViewById(view, i);
                                                                if (tvAdded != null) {
                                                                    i = R.id.tv_added_details;
                                                                    CustomTextView tvAddedDetails = (CustomTextView) ViewBindings.findChildViewById(view, i);
                                                                    if (tvAddedDetails != null) {
                                                                        i = R.id.tv_description_details;
                                                                        TouchyWebView tvDescriptionDetails = (TouchyWebView) ViewBindings.findChildViewById(view, i);
                                                                        if (tvDescriptionDetails != null) {
                                                                            i = R.id.tv_disclaimer;
                                                                            CustomTextView tvDisclaimer = (CustomTextView) ViewBindings.findChildViewById(view, i);
                                                                            if (tvDisclaimer != null) {
                                                                                i = R.id.tv_incentiverate;
                                                                                CustomTextView tvIncentiverate = (CustomTextView) ViewBindings.findChildViewById(view, i);
                                                                                if (tvIncentiverate != null) {
                                                                                    i = R.id.tv_incentiverate_details;
                                                                                    CustomTextView tvIncentiverateDetails = (CustomTextView) ViewBindings.findChildViewById(view, i);
                                                                                    if (tvIncentiverateDetails != null) {
                                                                                        i = R.id.tv_program_details;
                                                                                        CustomTextView tvProgramDetails = (CustomTextView) ViewBindings.findChildViewById(view, i);
                                                                                        if (tvProgramDetails != null) {
                                                                                            i = R.id.tv_read_more;
                                                                                            TextView tvReadMore = (TextView) ViewBindings.findChildViewById(view, i);
                                                                                            if (tvReadMore != null) {
                                                                                                i = R.id.tv_viewed;
                                                                                                CustomTextView tvViewed = (CustomTextView) ViewBindings.findChildViewById(view, i);
                                                                                                if (tvViewed != null) {
                                                                                                    i = R.id.tv_viewed_details;
                                                                                                    CustomTextView tvViewedDetails = (CustomTextView) ViewBindings.findChildViewById(view, i);
                                                                                                    if (tvViewedDetails != null) {
                                                                                                        i = R.id.txtLikeDetail;
                                                                                                        CustomTextView txtLikeDetail = (CustomTextView) ViewBindings.findChildViewById(view, i);
                                                                                                        if (txtLikeDetail != null) {
                                                                                                            i = R.id.txtPreLikeCount;
                                                                                                            CustomTextView txtPreLikeCount = (CustomTextView) ViewBindings.findChildViewById(view, i);
                                                                                                            if (txtPreLikeCount != null) {
                                                                                                                i = R.id.txtPreLikes;
                                                                                                                CustomTextView txtPreLikes = (CustomTextView) ViewBindings.findChildViewById(view, i);
                                                                                                                if (txtPreLikes != null) {
                                                                                                                    i = R.id.txtSeeMore;
                                                                                                                    TextView txtSeeMore = (TextView) ViewBindings.findChildViewById(view, i);
                                                                                                                    if (txtSeeMore != null) {
                                                                                                                        // This cast requires the view passed to bind to be a
                                                                                                                        // RelativeLayout. Any other root type throws
                                                                                                                        // ClassCastException here, after all children were
                                                                                                                        // already found.
                                                                                                                        return new RebatesDetailsBinding((RelativeLayout) view, registerButton, imageLayout, likeIcon, shareIcon, layLikeShare, layPreLike, llAdded, llDisclaimerLayout, llLike, shareLayout, llWebViewLayout, relIncentive, rlBottomLayout, rlHeaderLayout, rlTopLayout, tvAdded, tvAddedDetails, tvDescriptionDetails, tvDisclaimer, tvIncentiverate, tvIncentiverateDetails, tvProgramDetails, tvReadMore, tvViewed, tvViewedDetails, txtLikeDetail, txtPreLikeCount, txtPreLikes, txtSeeMore);
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup yields null. Only the first missing view in lookup order is
        // reported, e.g. "Missing required view with ID: <package>:id/tv_disclaimer", even if
        // later views are missing too.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Always inflates with attachToRoot false and then adds the view itself, so bind receives the
     * inflated RelativeLayout rather than the parent. A non-null viewGroup still lets the inflater
     * build the root's layout params from it. viewGroup must be non-null whenever attachToParent
     * is true.
     */
    public static RebatesDetailsBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.fragment_energyefficiency_rebatesdetails, viewGroup, false);
        if (attachToParent) {
            // Adding happens before bind, so if a required view is missing, the inflated layout is
            // already attached to viewGroup when the exception is thrown.
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
