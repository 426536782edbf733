/*
 * Wraps the inflated outage detail layout so callers reach its child views through typed final
 * fields instead of repeated lookups. inflate turns the layout resource into a view tree,
 * optionally adds it to a parent, and hands the root to bind. bind looks up each required child by
 * id in a fixed order and builds the nested BottomBarBinding from the bottom bar container. It
 * then either returns a fully populated instance or throws, naming the first id it could not find.
 * Instances share nothing, and no field changes after construction.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBindings;

import com.sew.scm.eesl.R;
import com.solsavo.scm_mobile.utilities.CustomTextView;

/**
 * Instances exist only through bind, since the constructor is private, so each view field other
 * than bottomBar has passed a non-null check before any caller can read it. The fields are final
 * and public; callers read them directly and nothing is fetched again later.
 */
public final class ActivityOutageDetailBinding {
    /**
     * Found under R.id.ll_areas_affected, the first id bind checks, so a layout missing it fails
     * before anything else is looked up.
     */
    public final LinearLayout areasAffectedLayout;

    public final CustomTextView areasAffectedText;

    /**
     * Not a view: bind finds the container under R.id.rel_bottombar and keeps only the binding
     * that BottomBarBinding.bind builds from it, so the raw container is not stored here.
     */
    public final BottomBarBinding bottomBar;

    /**
     * The three RelativeLayout containers come from R.id.rel_customers_affected,
     * R.id.rel_date_time and R.id.rel_estimated_restoration, checked in that order right after the
     * bottom bar.
     */
    public final RelativeLayout customersAffectedLayout;

    public final CustomTextView customersAffectedText;

    public final CustomTextView customersAffectedDetailsText;

    public final RelativeLayout dateTimeLayout;

    /**
     * Comes from R.id.tv_dateandtimedetails, a different id from the one behind
     * dateTimeDetailsText (R.id.tv_date_time_details). The two fields hold separate views and must
     * not be swapped when editing bind or the constructor.
     */
    public final CustomTextView dateAndTimeDetailsText;

    public final CustomTextView dateTimeText;

    public final CustomTextView dateTimeDetailsText;

    public final RelativeLayout estimatedRestorationLayout;

    /**
     * Taken from R.id.tv_estimate_restorationtime_details, while estimatedRestorationText comes
     * from R.id.tv_estimated_restoration. The ids differ in more than a suffix, so search the
     * layout by id, not by field name.
     */
    public final CustomTextView estimatedRestorationDetailsText;

    public final CustomTextView estimatedRestorationText;

    public final CustomTextView outageTitleText;

    public final CustomTextView reportDescriptionText;

    /**
     * Second lookup in bind (R.id.ll_reportinfo) although declared much later; field order here
     * says nothing about the order of lookups.
     */
    public final LinearLayout reportInfoLayout;

    public final CustomTextView reportInfoText;

    public final CustomTextView reportInfoDetailText;

    public final CustomTextView reportInfoTopText;

    public final LinearLayout statusLayout;

    public final CustomTextView statusText;

    public final CustomTextView statusDetailText;

    /**
     * Typed only as View and taken from R.id.view_status, the last id bind checks, so any widget
     * class under that id satisfies the lookup. In bind its local is named viewStatus.
     */
    public final View statusView;

    /**
     * Taken from R.id.tv_addreses_affecteddetail. Although declared after statusView, it is the
     * ninth constructor argument, right after the three RelativeLayout containers.
     */
    public final CustomTextView addressesAffectedText;

    /**
     * Private, so the root is reached only through getRootView. It is the very view passed to
     * bind, cast to LinearLayout, not a child found by id.
     */
    private final LinearLayout rootView;

    /**
     * Parameters are grouped by widget type rather than in field declaration order: root,
     * LinearLayouts, the bottom bar binding, RelativeLayouts, text views, then the plain View.
     * bind passes them by position, and most share the type CustomTextView, so swapping two of
     * them still compiles but wires a field to the wrong view.
     */
    private ActivityOutageDetailBinding(LinearLayout rootView, LinearLayout areasAffectedLayout,
            LinearLayout reportInfoLayout, LinearLayout statusLayout, BottomBarBinding bottomBar,
            RelativeLayout customersAffectedLayout, RelativeLayout dateTimeLayout,
            RelativeLayout estimatedRestorationLayout, CustomTextView addressesAffectedText,
            CustomTextView areasAffectedText, CustomTextView customersAffectedText,
            CustomTextView customersAffectedDetailsText, CustomTextView dateTimeText,
            CustomTextView dateTimeDetailsText, CustomTextView dateAndTimeDetailsText,
            CustomTextView estimatedRestorationDetailsText, CustomTextView estimatedRestorationText,
            CustomTextView outageTitleText, CustomTextView reportDescriptionText, CustomTextView reportInfoText,
            CustomTextView reportInfoDetailText, CustomTextView reportInfoTopText,
            CustomTextView statusText, CustomTextView statusDetailText, View statusView) {
        // Only stores references. No null checks happen here, because bind has already rejected
        // every missing view before calling this constructor.
        this.rootView = rootView;
        this.areasAffectedLayout = areasAffectedLayout;
        this.reportInfoLayout = reportInfoLayout;
        this.statusLayout = statusLayout;
        this.bottomBar = bottomBar;
        this.customersAffectedLayout = customersAffectedLayout;
        this.dateTimeLayout = dateTimeLayout;
        this.estimatedRestorationLayout = estimatedRestorationLayout;
        this.addressesAffectedText = addressesAffectedText;
        this.areasAffectedText = areasAffectedText;
        this.customersAffectedText = customersAffectedText;
        this.customersAffectedDetailsText = customersAffectedDetailsText;
        this.dateTimeText = dateTimeText;
        this.dateTimeDetailsText = dateTimeDetailsText;
        this.dateAndTimeDetailsText = dateAndTimeDetailsText;
        this.estimatedRestorationDetailsText = estimatedRestorationDetailsText;
        this.estimatedRestorationText = estimatedRestorationText;
        this.outageTitleText = outageTitleText;
        this.reportDescriptionText = reportDescriptionText;
        this.reportInfoText = reportInfoText;
        this.reportInfoDetailText = reportInfoDetailText;
        this.reportInfoTopText = reportInfoTopText;
        this.statusText = statusText;
        this.statusDetailText = statusDetailText;
        this.statusView = statusView;
    }

    /**
     * Returns the same LinearLayout that bind received. It is the top of the inflated tree and the
     * object to attach to a window or parent; every child field lives beneath it.
     */
    public LinearLayout getRootView() {
        return rootView;
    }

    /**
     * Checks the required ids one after another, each nested if guarding a single lookup, and
     * constructs the binding only in the innermost block, where every lookup succeeded.
     * ViewBindings.findChildViewById searches the descendants of view and returns null when none
     * carries the id, so the ids must sit below the root, not on it. Any null leaves the nesting
     * early and control drops to the throw at the end; the method never returns null.
     */
    public static ActivityOutageDetailBinding bind(View view) {
        // Seeded with the first id before its lookup so that, if even that lookup fails, the error
        // still names it. The next line passes the same constant directly rather than through id.
        int id = R.id.ll_areas_affected;
                LinearLayout areasAffectedLayout = ViewBindings.findChildViewById(view, R.id.ll_areas_affected);
                // Each step assigns id before searching, so when a check fails id still holds
                // exactly the id that was not found.
                if (areasAffectedLayout != null) {
                         id = R.id.ll_reportinfo;
                        LinearLayout reportInfoLayout = ViewBindings.findChildViewById(view, id);
                        if (reportInfoLayout != null) {
                            id = R.id.ll_status;
                            LinearLayout statusLayout = ViewBindings.findChildViewById(view, id);
                            if (statusLayout != null) {
                                id = R.id.rel_bottombar;
                                // Looked up as a plain View because it is never stored; it exists
                                // only to feed BottomBarBinding.bind on the next line.
                                View bottomBarView = ViewBindings.findChildViewById(view, id);
                                if (bottomBarView != null) {
                                    // Runs right away, before the rest of the lookups. If it
                                    // throws, the exception leaves bind directly and the ids after
                                    // R.id.rel_bottombar are never checked.
                                    BottomBarBinding bottomBar = BottomBarBinding.bind(bottomBarView);
                                         id = R.id.rel_customers_affected;
                                        RelativeLayout customersAffectedLayout = ViewBindings.findChildViewById(view, id);
                                        if (customersAffectedLayout != null) {
                                                id = R.id.rel_date_time;
                                                RelativeLayout dateTimeLayout = ViewBindings.findChildViewById(view, id);
                                                if (dateTimeLayout != null) {
                                                    id = R.id.rel_estimated_restoration;
                                                    RelativeLayout estimatedRestorationLayout = ViewBindings.findChildViewById(view, id);
                                                    if (estimatedRestorationLayout != null) {
                                                            // The lookup order decides which id an error
                                                            // reports. If both R.id.tv_addreses_affecteddetail
                                                            // and R.id.tv_status are absent, the search stops
                                                            // here and only this one is named.
                                                            id = R.id.tv_addreses_affecteddetail;
                                                            CustomTextView addressesAffectedText = ViewBindings.findChildViewById(view, id);
                                                            if (addressesAffectedText != null) {
                                                                    id = R.id.tv_areas_affected;
                                                                    CustomTextView areasAffectedText = ViewBindings.findChildViewById(view, id);
                                                                    if (areasAffectedText != null) {
                                                                            id = R.id.tv_customers_affected;
                                                                            CustomTextView customersAffectedText = ViewBindings.findChildViewById(view, id);
                                                                            if (customersAffectedText != null) {
                                                                                    id = R.id.tv_customers_affected_details;
                                                                                    CustomTextView customersAffectedDetailsText = ViewBindings.findChildViewById(view, id);
                                                                                    if (customersAffectedDetailsText != null) {
                                                                                            id = R.id.tv_date_time;
                                                                                            CustomTextView dateTimeText = ViewBindings.findChildViewById(view, id);
                                                                                            if (dateTimeText != null) {
                                                                                                    id = R.id.tv_date_time_details;
                                                                                                    CustomTextView dateTimeDetailsText = ViewBindings.findChildViewById(view, id);
                                                                                                    if (dateTimeDetailsText != null) {
                                                                                                            id = R.id.tv_dateandtimedetails;
                                                                                                            CustomTextView dateAndTimeDetailsText = ViewBindings.findChildViewById(view, id);
                                                                                                            if (dateAndTimeDetailsText != null) {
                                                                                                                    id = R.id.tv_estimate_restorationtime_details;
                                                                                                                    CustomTextView estimatedRestorationDetailsText = ViewBindings.findChildViewById(view, id);
                                                                                                                    if (estimatedRestorationDetailsText != null) {
                                                                                                                            id = R.id.tv_estimated_restoration;
                                                                                                                            CustomTextView estimatedRestorationText = ViewBindings.findChildViewById(view, id);
                                                                                                                            if (estimatedRestorationText != null) {
                                                                                                                                    id = R.id.tv_outagetitle;
                                                                                                                                    CustomTextView outageTitleText = ViewBindings.findChildViewById(view, id);
                                                                                                                                    if (outageTitleText != null) {
                                                                                                                                            id = R.id.tv_report_description;
                                                                                                                                            CustomTextView reportDescriptionText = ViewBindings.findChildViewById(view, id);
                                                                                                                                            if (reportDescriptionText != null) {
                                                                                                                                                    id = R.id.tv_reportinfo;
                                                                                                                                                    CustomTextView reportInfoText = ViewBindings.findChildViewById(view, id);
                                                                                                                                                    if (reportInfoText != null) {
                                                                                                                                                            id = R.id.tv_reportinfo_detail;
                                                                                                                                                            CustomTextView reportInfoDetailText = ViewBindings.findChildViewById(view, id);
                                                                                                                                                            if (reportInfoDetailText != null) {
                                                                                                                                                                    id = R.id.tv_reportinfo_top;
                                                                                                                                                                    CustomTextView reportInfoTopText = ViewBindings.findChildViewById(view, id);
                                                                                                                                                                    if (reportInfoTopText != null) {
                                                                                                                                                                            id = R.id.tv_status;
                                                                                                                                                                            CustomTextView statusText = ViewBindings.findChildViewById(view, id);
                                                                                                                                                                            if (statusText != null) {
                                                                                                                                                                                    id = R.id.tv_status_detail;
                                                                                                                                                                                    CustomTextView statusDetailText = ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                    if (statusDetailText != null) {
                                                                                                                                                                                            id = R.id.view_status;
                                                                                                                                                                                            // Final lookup; its local viewStatus becomes the
                                                                                                                                                                                            // statusView field and is passed as the last
                                                                                                                                                                                            // constructor argument.
                                                                                                                                                                                            View viewStatus = ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                            if (viewStatus != null) {
                                                                                                                                                                                                // Reached only when all twenty-three lookups
                                                                                                                                                                                                // returned a view. The nested binding fills the
                                                                                                                                                                                                // bottomBar slot, and the remaining arguments must
                                                                                                                                                                                                // follow the constructor order exactly.
                                                                                                                                                                                                return new ActivityOutageDetailBinding(
                                                                                                                                                                                                        (LinearLayout) view, areasAffectedLayout, reportInfoLayout,
                                                                                                                                                                                                        statusLayout, bottomBar, customersAffectedLayout,
                                                                                                                                                                                                        dateTimeLayout, estimatedRestorationLayout, addressesAffectedText, areasAffectedText,
                                                                                                                                                                                                        customersAffectedText, customersAffectedDetailsText, dateTimeText,
                                                                                                                                                                                                        dateTimeDetailsText, dateAndTimeDetailsText,
                                                                                                                                                                                                        estimatedRestorationDetailsText, estimatedRestorationText,
                                                                                                                                                                                                        outageTitleText, reportDescriptionText, reportInfoText,
                                                                                                                                                                                                        reportInfoDetailText, reportInfoTopText, statusText,
                                                                                                                                                                                                        statusDetailText, viewStatus);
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

        // Reached only after some lookup returned null, with id still set to that lookup's id. For
        // example, if every view except the one under R.id.tv_status is present, all checks
        // through R.id.tv_reportinfo_top pass and the statusText check fails. getResourceName then
        // yields the full package:type/entry name ending in id/tv_status.
        String missingId = view.getResources().getResourceName(id);
        // Signals the absence as an unchecked NullPointerException carrying that name. A layout
        // out of step with this class therefore fails at bind time instead of producing a binding
        // with a null field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates with no parent, so the layout root's layout_ attributes have no parent to be
     * resolved against. Use the three-argument form when the view will go into a known container.
     */
    public static ActivityOutageDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, /* parent= */ null, /* attachToParent= */ false);
    }

    /**
     * parent may be null only when attachToParent is false, since a true flag calls addView on it.
     */
    public static ActivityOutageDetailBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Always passes false to the inflater and attaches by hand, because with true
        // LayoutInflater.inflate would return parent instead of the layout root, and bind needs
        // the root LinearLayout. parent is still supplied so the root gets layout params generated
        // for that container.
        View root = inflater.inflate(R.layout.activity_outage_detail, parent, false);
        if (attachToParent) {
            // Attachment happens before bind runs, so if bind throws, root has already been added
            // to parent.
            parent.addView(root);
        }
        // Whatever bind throws for a missing id propagates out of inflate unchanged.
        return bind(root);
    }
}
