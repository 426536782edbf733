/*
 * Wraps the inflated activity_dashboard_screen1 layout in an object that holds direct, non-null
 * references to sixteen of its child views plus the root LinearLayout. Callers either inflate the
 * layout through one of the two inflate methods or hand an existing view to bind. Both paths end
 * in bind, which resolves each id in a fixed order and constructs the binding only when all are
 * found. A missing id stops the search and raises a NullPointerException naming that resource, so
 * a binding object never exists with an unset field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.sew.scm.eesl.R;
import com.solsavo.fontawesome.SCMButtonAwesome;
import com.solsavo.fontawesome.TextAwesome;
import com.solsavo.fontawesome.TextAwesomeForHeader;
import com.solsavo.scm_mobile.utilities.CustomTextView;
import com.solsavo.scm_mobile.utilities.CustomTextViewForHeader;

import androidx.viewbinding.ViewBindings;

/**
 * Instances are immutable: every field is final and assigned once in the private constructor, so
 * the only way to obtain one is through bind or inflate. A binding cannot be re-pointed at another
 * view tree later.
 */
public final class DashboardScreenBinding {
    /**
     * Holds the view that bind was called with, cast to LinearLayout; getRoot hands it back. The
     * cast in bind fails with ClassCastException if the layout's top element is some other type.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Resolved from R.id.but_Home, the first lookup in bind, so a layout lacking it is reported
     * before any other missing view.
     */
    @NonNull
    public final SCMButtonAwesome butHome;

    /**
     * Resolved from R.id.iv_microphone as a TextAwesome, unlike the SCMButtonAwesome fields around
     * it. The generic lookup casts to the declared type, so a layout element of another class
     * throws ClassCastException in bind.
     */
    @NonNull
    public final TextAwesome ivMicrophone;

    @NonNull
    public final SCMButtonAwesome ivSettingDots;

    /**
     * Distinct from ivSettingDots: it is found under R.id.iv_setting_dots1 and typed
     * TextAwesomeForHeader, so both ids must be present for bind to succeed.
     */
    @NonNull
    public final TextAwesomeForHeader ivSettingDots1;

    /**
     * Comes from R.id.layDashboardPosition, a camel-case id, while its neighbour uses
     * R.id.lay_notifications. Renaming either id in the layout means changing the matching
     * constant in bind.
     */
    @NonNull
    public final LinearLayout layDashboardPosition;

    @NonNull
    public final RelativeLayout layNotifications;

    /**
     * The three pageDashboard buttons are looked up in the order One, Three, Two, matching their
     * field order, so when several are absent the error names pageDashboardOne first.
     */
    @NonNull
    public final SCMButtonAwesome pageDashboardOne;

    @NonNull
    public final SCMButtonAwesome pageDashboardThree;

    @NonNull
    public final SCMButtonAwesome pageDashboardTwo;

    /**
     * pageOne and pageTwo use ids separate from the pageDashboard trio and are checked after all
     * three of them.
     */
    @NonNull
    public final SCMButtonAwesome pageOne;

    @NonNull
    public final SCMButtonAwesome pageTwo;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Looked up under R.id.topbarlayout, all lower case, although the field name is camel case.
     */
    @NonNull
    public final RelativeLayout topbarLayout;

    @NonNull
    public final CustomTextViewForHeader txtHeader;

    @NonNull
    public final CustomTextView txtWelcomeName;

    /**
     * The last lookup in bind. Only when it succeeds is the binding constructed, so its absence is
     * reported only after the other fifteen children were found.
     */
    @NonNull
    public final ViewPager vpPager;

    private DashboardScreenBinding(@NonNull LinearLayout rootView,
            @NonNull SCMButtonAwesome butHome, @NonNull TextAwesome ivMicrophone,
            @NonNull SCMButtonAwesome ivSettingDots, @NonNull TextAwesomeForHeader ivSettingDots1,
            @NonNull LinearLayout layDashboardPosition, @NonNull RelativeLayout layNotifications,
            @NonNull SCMButtonAwesome pageDashboardOne, @NonNull SCMButtonAwesome pageDashboardThree,
            @NonNull SCMButtonAwesome pageDashboardTwo, @NonNull SCMButtonAwesome pageOne,
            @NonNull SCMButtonAwesome pageTwo, @NonNull RecyclerView recyclerView,
            @NonNull RelativeLayout topbarLayout, @NonNull CustomTextViewForHeader txtHeader,
            @NonNull CustomTextView txtWelcomeName, @NonNull ViewPager vpPager) {
        this.rootView = rootView;
        this.butHome = butHome;
        this.ivMicrophone = ivMicrophone;
        this.ivSettingDots = ivSettingDots;
        this.ivSettingDots1 = ivSettingDots1;
        this.layDashboardPosition = layDashboardPosition;
        this.layNotifications = layNotifications;
        this.pageDashboardOne = pageDashboardOne;
        this.pageDashboardThree = pageDashboardThree;
        this.pageDashboardTwo = pageDashboardTwo;
        this.pageOne = pageOne;
        this.pageTwo = pageTwo;
        this.recyclerView = recyclerView;
        this.topbarLayout = topbarLayout;
        this.txtHeader = txtHeader;
        this.txtWelcomeName = txtWelcomeName;
        this.vpPager = vpPager;
    }

    /**
     * Resolves each child by id with ViewBindings.findChildViewById, which searches the views
     * beneath rootView and returns null when nothing matches. The nested ifs run lookups strictly
     * in field order and stop at the first null. For example, if but_Home and iv_microphone exist
     * but iv_setting_dots does not, id becomes R.id.iv_setting_dots and the remaining thirteen
     * lookups never run.
     */
    @NonNull
    public static DashboardScreenBinding bind(@NonNull View rootView) {
        // Looks up every required child view; the first one missing is reported by its resource name.
        int id;
        // Every failing branch falls out of this labeled block to the shared throw below, with id
        // assigned. The successful path leaves the method through the return and never reaches the
        // throw.
        missingId: {
            SCMButtonAwesome butHome;
            // Each assignment sits inside its if, so the found view is kept in a local already
            // cast to the declared type. A wrong element class fails here with ClassCastException
            // rather than later when the field is used.
            if ((butHome = ViewBindings.findChildViewById(rootView, R.id.but_Home)) != null) {
                TextAwesome ivMicrophone;
                if ((ivMicrophone = ViewBindings.findChildViewById(rootView, R.id.iv_microphone)) != null) {
                    SCMButtonAwesome ivSettingDots;
                    if ((ivSettingDots = ViewBindings.findChildViewById(rootView, R.id.iv_setting_dots)) != null) {
                        TextAwesomeForHeader ivSettingDots1;
                        if ((ivSettingDots1 = ViewBindings.findChildViewById(rootView, R.id.iv_setting_dots1)) != null) {
                            LinearLayout layDashboardPosition;
                            if ((layDashboardPosition = ViewBindings.findChildViewById(rootView, R.id.layDashboardPosition)) != null) {
                                RelativeLayout layNotifications;
                                if ((layNotifications = ViewBindings.findChildViewById(rootView, R.id.lay_notifications)) != null) {
                                    SCMButtonAwesome pageDashboardOne;
                                    if ((pageDashboardOne = ViewBindings.findChildViewById(rootView, R.id.pageDashboardOne)) != null) {
                                        SCMButtonAwesome pageDashboardThree;
                                        if ((pageDashboardThree = ViewBindings.findChildViewById(rootView, R.id.pageDashboardThree)) != null) {
                                            SCMButtonAwesome pageDashboardTwo;
                                            if ((pageDashboardTwo = ViewBindings.findChildViewById(rootView, R.id.pageDashboardTwo)) != null) {
                                                SCMButtonAwesome pageOne;
                                                if ((pageOne = ViewBindings.findChildViewById(rootView, R.id.pageOne)) != null) {
                                                    SCMButtonAwesome pageTwo;
                                                    if ((pageTwo = ViewBindings.findChildViewById(rootView, R.id.pageTwo)) != null) {
                                                        RecyclerView recyclerView;
                                                        if ((recyclerView = ViewBindings.findChildViewById(rootView, R.id.recycler_view)) != null) {
                                                            RelativeLayout topbarLayout;
                                                            if ((topbarLayout = ViewBindings.findChildViewById(rootView, R.id.topbarlayout)) != null) {
                                                                CustomTextViewForHeader txtHeader;
                                                                if ((txtHeader = ViewBindings.findChildViewById(rootView, R.id.txtHeader)) != null) {
                                                                    CustomTextView txtWelcomeName;
                                                                    if ((txtWelcomeName = ViewBindings.findChildViewById(rootView, R.id.txtWelcomeName)) != null) {
                                                                        ViewPager vpPager;
                                                                        if ((vpPager = ViewBindings.findChildViewById(rootView, R.id.vpPager)) != null) {
                                                                            // Casts rootView to LinearLayout only now, after all
                                                                            // sixteen children were found, so a root of another
                                                                            // type surfaces as ClassCastException only when the
                                                                            // layout is otherwise complete.
                                                                            return new DashboardScreenBinding((LinearLayout) rootView, butHome, ivMicrophone, ivSettingDots, ivSettingDots1, layDashboardPosition, layNotifications, pageDashboardOne, pageDashboardThree, pageDashboardTwo, pageOne, pageTwo, recyclerView, topbarLayout, txtHeader, txtWelcomeName, vpPager);
                                                                        } else {
                                                                            id = R.id.vpPager;
                                                                        }
                                                                    } else {
                                                                        id = R.id.txtWelcomeName;
                                                                    }
                                                                } else {
                                                                    id = R.id.txtHeader;
                                                                }
                                                            } else {
                                                                id = R.id.topbarlayout;
                                                            }
                                                        } else {
                                                            id = R.id.recycler_view;
                                                        }
                                                    } else {
                                                        id = R.id.pageTwo;
                                                    }
                                                } else {
                                                    id = R.id.pageOne;
                                                }
                                            } else {
                                                id = R.id.pageDashboardTwo;
                                            }
                                        } else {
                                            id = R.id.pageDashboardThree;
                                        }
                                    } else {
                                        id = R.id.pageDashboardOne;
                                    }
                                } else {
                                    id = R.id.lay_notifications;
                                }
                            } else {
                                id = R.id.layDashboardPosition;
                            }
                        } else {
                            id = R.id.iv_setting_dots1;
                        }
                    } else {
                        id = R.id.iv_setting_dots;
                    }
                } else {
                    id = R.id.iv_microphone;
                }
            } else {
                // Reached when the very first lookup fails. Each else records the id whose lookup
                // returned null, so exactly one id is set per failing call.
                id = R.id.but_Home;
            }
            // Leaves the block explicitly; control would reach the same point without it, since
            // every path inside either returns or assigns id.
            break missingId;
        }
        // Turns the numeric id back into its full resource name in the package:type/entry form, so
        // a missing vpPager produces a message ending in id/vpPager.
        String resourceName = rootView.getResources().getResourceName(id);
        // A missing child is reported as a NullPointerException at bind time instead of leaving a
        // null in a @NonNull field.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static DashboardScreenBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with no parent and no attaching, so the root gets no
        // layout parameters derived from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DashboardScreenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, even when attachToParent is true. The parent is
        // passed only so the root's layout attributes become parameters for that parent type;
        // attaching is done separately below.
        View root = inflater.inflate(R.layout.activity_dashboard_screen1, parent, false);
        // Setting attachToParent to true requires a non-null parent, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attaching, so a layout missing a required child throws after the
        // root has already been added to parent.
        return bind(root);
    }

    /**
     * Returns the same object on every call; it is the only view the binding holds that bind did
     * not search for.
     */
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
