/*
 * Gives typed access to three views of the fragment_registration_step1_dynamic layout: a next
 * button, a RecyclerView and a ScrollView. Inflate creates the view tree and hands it to bind.
 * Bind finds each view by id and wraps them with the root in the private constructor. If any view
 * is missing, bind throws with that view's id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.sew.scm.eesl.R;
import com.solsavo.scm_mobile.utilities.CustomButton;

public final class RegistrationStep1Binding2 {
    private final RelativeLayout rootView;

    public final CustomButton nextButton;

    public final RecyclerView registrationRecyclerView;

    public final ScrollView formScrollView;

    private RegistrationStep1Binding2(
            @NonNull RelativeLayout rootView,
            @NonNull CustomButton nextButton,
            @NonNull RecyclerView registrationRecyclerView,
            @NonNull ScrollView formScrollView) {
        this.rootView = rootView;
        this.nextButton = nextButton;
        this.registrationRecyclerView = registrationRecyclerView;
        this.formScrollView = formScrollView;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RegistrationStep1Binding2 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // False is passed so the inflater does not attach the view; root only provides layout
        // parameters. When attachToRoot is true, the view is added on the next line, which needs a
        // non-null root.
        View view = inflater.inflate(R.layout.fragment_registration_step1_dynamic, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static RegistrationStep1Binding2 bind(@NonNull View rootView) {
        int id;
        // Lookups run in order, and id is updated before each one. So if bt_next is found but
        // registration_recycler_view is not, id equals R.id.registration_recycler_view when the
        // block ends.
        missingId: {
            id = R.id.bt_next;
            CustomButton nextButton = ViewBindings.findChildViewById(rootView, id);
            if (nextButton == null) {
                break missingId;
            }

            id = R.id.registration_recycler_view;
            RecyclerView registrationRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (registrationRecyclerView == null) {
                break missingId;
            }

            id = R.id.sc_form;
            ScrollView formScrollView = ViewBindings.findChildViewById(rootView, id);
            if (formScrollView == null) {
                break missingId;
            }

            // The root cast to RelativeLayout happens only after all three views are found. A root
            // of another type throws ClassCastException here.
            return new RegistrationStep1Binding2((RelativeLayout) rootView, nextButton,
                    registrationRecyclerView, formScrollView);
        }
        // Converts the leftover id to its package:type/entry name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
