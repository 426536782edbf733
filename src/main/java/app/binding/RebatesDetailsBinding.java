/*
 * Binds the rebate-details layout: a RelativeLayout root checked through twenty-nine child
 * lookups, two of which are nested layouts that get their own bindings. bind walks the lookups in
 * a fixed order, stops at the first null and throws with the name of that id. The two nested
 * children, imageLayout and ll_share, go to ImageLoaderBinding.bind and SocialIconsBinding.bind,
 * whose checks run as soon as each child is found, before the later lookups. inflate builds the
 * layout from one resource, optionally attaches it, then calls bind, so every way of building an
 * instance goes through the same checks.
 */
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
 * The nested layouts are stored as binding objects, not views, so their inner views are reached
 * through imageLayout and shareLayout. The constructor takes them already bound.
 */
public final class RebatesDetailsBinding {
    /**
     * Set from the cast of the view given to bind, so it is the layout's own root element.
     */
    private final RelativeLayout root;
    public final CustomButton registerButton;
    /**
     * Built from the child with id imageLayout, so imageLayout.ivEficon and
     * imageLayout.prgImageLoader are the image view and progress bar inside that child.
     */
    public final ImageLoaderBinding imageLayout;
    public final TextAwesome likeIcon;
    public final LinearLayout layLikeShare;
    public final LinearLayout layPreLike;
    public final LinearLayout llAdded;
    public final LinearLayout llDisclaimerLayout;
    public final RelativeLayout llLike;
    /**
     * Bound from the child with id ll_share; the field name and the resource id differ, so a
     * layout edit must keep the id ll_share for this binding to find it.
     */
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
     * Parameters run in the order bind looks the views up, which is not the field order: shareIcon
     * follows likeIcon, and the tv views come before the txt views. Many parameters share the
     * CustomTextView type, so an argument passed in the wrong slot still compiles and silently
     * swaps two fields.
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

    /**
     * Returns the view given to bind. For inflate this is the inflated RelativeLayout itself, even
     * when it was also added to parent.
     */
    public RelativeLayout getRoot() {
        return this.root;
    }

    /**
     * Builds the binding from an already inflated rebate-details layout. view must be a
     * RelativeLayout that contains every required id; otherwise an exception is thrown and no
     * binding is returned.
     */
    public static RebatesDetailsBinding bind(View view) {
        // id always holds the id of the view being checked, and the final exception reports its
        // resource name. Every new lookup must assign id first, or the message will name the wrong
        // view.
        int id = R.id.bt_register;
        // Each lookup's declared type is enforced by a cast at the assignment. A view with the
        // right id but an incompatible class therefore throws ClassCastException, not the
        // missing-view error.
        CustomButton registerButton = ViewBindings.findChildViewById(view, id);
        // Declared before the if so the assignment inside the condition can keep the found child
        // for the ImageLoaderBinding call in the block.
        View imageLayoutView;
        // The assignment to id sits inside the condition so that the message names imageLayout when
        // registerButton is present but imageLayout is not. When registerButton is null,
        // short-circuiting leaves id at bt_register.
        if (registerButton != null && (imageLayoutView = ViewBindings.findChildViewById(view, (id = R.id.imageLayout))) != null) {
            // ImageLoaderBinding.bind checks its own two children at this point, before any later
            // lookup. If one is missing it throws its own message naming iv_eficon or
            // prgImageLoader, and this method's id is never used.
            ImageLoaderBinding imageLayout = ImageLoaderBinding.bind(imageLayoutView);
            id = R.id.iv_likeicon;
            TextAwesome likeIcon = ViewBindings.findChildViewById(view, id);
            if (likeIcon != null) {
                id = R.id.iv_shareicon;
                TextAwesome shareIcon = ViewBindings.findChildViewById(view, id);
                if (shareIcon != null) {
                    id = R.id.lay_like_share;
                    LinearLayout layLikeShare = ViewBindings.findChildViewById(view, id);
                    if (layLikeShare != null) {
                        id = R.id.layPreLike;
                        LinearLayout layPreLike = ViewBindings.findChildViewById(view, id);
                        if (layPreLike != null) {
                            id = R.id.ll_added;
                            LinearLayout llAdded = ViewBindings.findChildViewById(view, id);
                            if (llAdded != null) {
                                // The resource id is spelled llDiscalimerLayout, unlike the field
                                // llDisclaimerLayout; the layout and this lookup must use the id's
                                // spelling.
                                id = R.id.llDiscalimerLayout;
                                LinearLayout llDisclaimerLayout = ViewBindings.findChildViewById(view, id);
                                if (llDisclaimerLayout != null) {
                                    id = R.id.ll_like;
                                    RelativeLayout llLike = ViewBindings.findChildViewById(view, id);
                                    if (llLike != null) {
                                        id = R.id.ll_share;
                                        // Fetched as a plain View because it is only handed on to
                                        // SocialIconsBinding.bind.
                                        View shareLayoutView = ViewBindings.findChildViewById(view, id);
                                        if (shareLayoutView != null) {
                                            // Runs before llWebViewLayout is looked up, so any
                                            // exception SocialIconsBinding.bind throws leaves this
                                            // method unchanged and ahead of the checks on later
                                            // views.
                                            SocialIconsBinding shareLayout = SocialIconsBinding.bind(shareLayoutView);
                                            id = R.id.llWebViewLayout;
                                            LinearLayout llWebViewLayout = ViewBindings.findChildViewById(view, id);
                                            if (llWebViewLayout != null) {
                                                id = R.id.rel_incentive;
                                                LinearLayout relIncentive = ViewBindings.findChildViewById(view, id);
                                                if (relIncentive != null) {
                                                    // The three RelativeLayout containers are checked in
                                                    // bottom, header, top order; when several are
                                                    // absent, only the first of that order is reported.
                                                    id = R.id.rlBottomLayout;
                                                    RelativeLayout rlBottomLayout = ViewBindings.findChildViewById(view, id);
                                                    if (rlBottomLayout != null) {
                                                        id = R.id.rlHeaderLayout;
                                                        RelativeLayout rlHeaderLayout = ViewBindings.findChildViewById(view, id);
                                                        if (rlHeaderLayout != null) {
                                                            id = R.id.rlTopLayout;
                                                            RelativeLayout rlTopLayout = ViewBindings.findChildViewById(view, id);
                                                            if (rlTopLayout != null) {
                                                                id = R.id.tv_added;
                                                                CustomTextView tvAdded = ViewBindings.findChildViewById(view, id);
                                                                if (tvAdded != null) {
                                                                    id = R.id.tv_added_details;
                                                                    CustomTextView tvAddedDetails = ViewBindings.findChildViewById(view, id);
                                                                    if (tvAddedDetails != null) {
                                                                        id = R.id.tv_description_details;
                                                                        // Typed as TouchyWebView, so the element with id
                                                                        // tv_description_details must be that class or a
                                                                        // subclass; the tv prefix in the name does not make
                                                                        // it a text view.
                                                                        TouchyWebView tvDescriptionDetails = ViewBindings.findChildViewById(view, id);
                                                                        if (tvDescriptionDetails != null) {
                                                                            id = R.id.tv_disclaimer;
                                                                            CustomTextView tvDisclaimer = ViewBindings.findChildViewById(view, id);
                                                                            if (tvDisclaimer != null) {
                                                                                id = R.id.tv_incentiverate;
                                                                                CustomTextView tvIncentiverate = ViewBindings.findChildViewById(view, id);
                                                                                if (tvIncentiverate != null) {
                                                                                    id = R.id.tv_incentiverate_details;
                                                                                    CustomTextView tvIncentiverateDetails = ViewBindings.findChildViewById(view, id);
                                                                                    if (tvIncentiverateDetails != null) {
                                                                                        id = R.id.tv_program_details;
                                                                                        CustomTextView tvProgramDetails = ViewBindings.findChildViewById(view, id);
                                                                                        if (tvProgramDetails != null) {
                                                                                            id = R.id.tv_read_more;
                                                                                            // Looked up as a plain TextView, so any TextView
                                                                                            // subclass with this id passes the check.
                                                                                            TextView tvReadMore = ViewBindings.findChildViewById(view, id);
                                                                                            if (tvReadMore != null) {
                                                                                                id = R.id.tv_viewed;
                                                                                                CustomTextView tvViewed = ViewBindings.findChildViewById(view, id);
                                                                                                if (tvViewed != null) {
                                                                                                    id = R.id.tv_viewed_details;
                                                                                                    CustomTextView tvViewedDetails = ViewBindings.findChildViewById(view, id);
                                                                                                    if (tvViewedDetails != null) {
                                                                                                        id = R.id.txtLikeDetail;
                                                                                                        CustomTextView txtLikeDetail = ViewBindings.findChildViewById(view, id);
                                                                                                        if (txtLikeDetail != null) {
                                                                                                            id = R.id.txtPreLikeCount;
                                                                                                            CustomTextView txtPreLikeCount = ViewBindings.findChildViewById(view, id);
                                                                                                            if (txtPreLikeCount != null) {
                                                                                                                id = R.id.txtPreLikes;
                                                                                                                CustomTextView txtPreLikes = ViewBindings.findChildViewById(view, id);
                                                                                                                if (txtPreLikes != null) {
                                                                                                                    id = R.id.txtSeeMore;
                                                                                                                    // Last check in the chain. Changing the lookup order
                                                                                                                    // changes which id the message names when several
                                                                                                                    // views are absent, since only the first null is
                                                                                                                    // reported.
                                                                                                                    TextView txtSeeMore = ViewBindings.findChildViewById(view, id);
                                                                                                                    if (txtSeeMore != null) {
                                                                                                                        // Only reached when every lookup is non-null. The
                                                                                                                        // root is cast to RelativeLayout here, after all
                                                                                                                        // checks, so a wrong root type surfaces as
                                                                                                                        // ClassCastException only once all children have
                                                                                                                        // been found.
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
        // Reached from any failed check in the chain. Example: if every view up to tv_viewed
        // exists but tv_viewed_details does not, id holds tv_viewed_details and the message ends
        // with "<package>:id/tv_viewed_details".
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Always inflates with attachToRoot false and then adds the view itself, so bind receives the
     * inflated RelativeLayout rather than the parent. A non-null parent still lets the inflater
     * build the root's layout params from it. parent must be non-null whenever attachToParent
     * is true.
     */
    public static RebatesDetailsBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        // The inflated resource must have a RelativeLayout root and contain every id bind checks.
        // An edit to this layout that removes or renames one of them makes every inflate call
        // throw.
        View root = layoutInflater.inflate(R.layout.fragment_energyefficiency_rebatesdetails, parent, false);
        if (attachToParent) {
            // Adding happens before bind, so if a required view is missing, the inflated layout is
            // already attached to parent when the exception is thrown.
            parent.addView(root);
        }
        return bind(root);
    }
}
