/*
 * Gives typed access to the views of the dialog_maintenance_splash layout. Both inflate overloads
 * build the view tree and then call bind. Bind checks, in a fixed order, that each required child
 * exists and throws on the first one that is missing. The root ConstraintLayout is stored twice,
 * once as the private root and once as the public contentLayout. As a result, getRoot and
 * contentLayout return the same view. All fields are final and are set once by the private
 * constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.sew.scm.eesl.R;
import com.solsavo.scm_mobile.utilities.CustomButtonForHeader;
import com.solsavo.scm_mobile.utilities.CustomProgressBar;
import com.solsavo.scm_mobile.utilities.CustomTextView;

public final class MaintenanceSplashBinding {
    /**
     * Holds the same object as contentLayout; bind passes one reference for both constructor
     * parameters.
     */
    private final ConstraintLayout rootView;

    public final Barrier barrier;

    public final CustomButtonForHeader okButton;

    public final FloatingActionButton refreshButton;

    public final CardView maintenanceHeaderCard;

    public final View divider;

    public final Guideline guideline;

    /**
     * Not a child lookup: this is the bound root view cast to ConstraintLayout, so changes to it
     * affect the whole dialog.
     */
    public final ConstraintLayout contentLayout;

    public final CustomProgressBar loader;

    public final CustomTextView description;

    public final CustomTextView subTitle;

    public final CustomTextView title;

    private MaintenanceSplashBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull Barrier barrier,
            @NonNull CustomButtonForHeader okButton,
            @NonNull FloatingActionButton refreshButton,
            @NonNull CardView maintenanceHeaderCard,
            @NonNull View divider,
            @NonNull Guideline guideline,
            @NonNull ConstraintLayout contentLayout,
            @NonNull CustomProgressBar loader,
            @NonNull CustomTextView description,
            @NonNull CustomTextView subTitle,
            @NonNull CustomTextView title) {
        this.rootView = rootView;
        this.barrier = barrier;
        this.okButton = okButton;
        this.refreshButton = refreshButton;
        this.maintenanceHeaderCard = maintenanceHeaderCard;
        this.divider = divider;
        this.guideline = guideline;
        this.contentLayout = contentLayout;
        this.loader = loader;
        this.description = description;
        this.subTitle = subTitle;
        this.title = title;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MaintenanceSplashBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MaintenanceSplashBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // False is passed so the inflater does not attach the view; root only supplies layout
        // parameters. Attaching, if asked for, happens below and then needs a non-null root.
        View view = inflater.inflate(R.layout.dialog_maintenance_splash, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static MaintenanceSplashBinding bind(@NonNull View rootView) {
        int id;
        // Id is set just before each search, so a break leaves it on the first view that could not
        // be found. For example, if barrier3 and btnOK exist but btnRefresh does not, id equals
        // R.id.btnRefresh when the block exits.
        missingId: {
            id = R.id.barrier3;
            Barrier barrier = ViewBindings.findChildViewById(rootView, id);
            if (barrier == null) {
                break missingId;
            }

            id = R.id.btnOK;
            CustomButtonForHeader okButton = ViewBindings.findChildViewById(rootView, id);
            if (okButton == null) {
                break missingId;
            }

            id = R.id.btnRefresh;
            FloatingActionButton refreshButton = ViewBindings.findChildViewById(rootView, id);
            if (refreshButton == null) {
                break missingId;
            }

            id = R.id.cvMaintenanceHeader;
            CardView maintenanceHeaderCard = ViewBindings.findChildViewById(rootView, id);
            if (maintenanceHeaderCard == null) {
                break missingId;
            }

            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.guideline;
            Guideline guideline = ViewBindings.findChildViewById(rootView, id);
            if (guideline == null) {
                break missingId;
            }

            // No null check is needed, because rootView is the argument itself. The cast sits
            // between lookups, so a root that is not a ConstraintLayout throws ClassCastException
            // before pbLoader and the later ids are checked.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;

            id = R.id.pbLoader;
            CustomProgressBar loader = ViewBindings.findChildViewById(rootView, id);
            if (loader == null) {
                break missingId;
            }

            id = R.id.tvDescription;
            CustomTextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            id = R.id.tvSubTitle;
            CustomTextView subTitle = ViewBindings.findChildViewById(rootView, id);
            if (subTitle == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            CustomTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // contentLayout appears twice: first as the root and again as the contentLayout field.
            return new MaintenanceSplashBinding(contentLayout, barrier, okButton,
                    refreshButton, maintenanceHeaderCard, divider, guideline, contentLayout,
                    loader, description, subTitle, title);
        }
        // Runs only after a break. The numeric id becomes its package:type/entry resource name, so
        // the NullPointerException message identifies the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
