package com.sew.scm.eesl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.solsavo.scm_mobile.activity.SmartFormActivity;
import com.solsavo.scm_mobile.adapters.smartform.SmartFormAdapter;
import com.solsavo.scm_mobile.fragments.smartforms.SmartFormFragment;
import com.solsavo.scm_mobile.service_tracking.controller.ServiceRequestActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.servicerequest.NewRequestAdapter;
import app.servicerequest.TrackRequestAdapter;
import stubserver.StubServer;

/** Issue 13: service requests and Connect Me from the server's template forms. */
@RunWith(RobolectricTestRunner.class)
public class ServiceTest {
    private AppRunner app;

    @Before
    public void setUp() {
        app = new AppRunner();
        app.signIn("demo", "Demo@1234");
    }

    @After
    public void tearDown() {
        app.close();
    }

    /** The service request screen as the bottom menu opens it (item 7: service, item 4: Connect Me). */
    private ServiceRequestActivity openRequests(int mode) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServiceRequestActivity.class);
        intent.putExtra(ServiceRequestActivity.Companion.getCallForKey(), mode);
        return app.launch(ServiceRequestActivity.class, intent);
    }

    private static RecyclerView requestList(Activity screen) {
        return screen.findViewById(R.id.requestRecycler);
    }

    /** Picks the new-request form with the given name and returns the smart form it opens, fields loaded. */
    private SmartFormFragment openForm(ServiceRequestActivity requests, String name) {
        app.await(() -> requestList(requests).getAdapter() instanceof NewRequestAdapter
                && requestList(requests).getAdapter().getItemCount() > 0, 10000);
        RecyclerView list = requestList(requests);
        layout(list);
        View row = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppRunner.texts(list.getChildAt(i)).contains(name)) row = list.getChildAt(i);
        }
        assertNotNull(name + " in " + AppRunner.texts(list), row);
        row.findViewById(R.id.mainlayout).performClick();
        SmartFormActivity form = (SmartFormActivity) app.followNext(requests);
        assertNotNull(form);
        SmartFormFragment fragment = smartForm(form);
        app.await(() -> fields(fragment).getAdapter() instanceof SmartFormAdapter, 10000);
        layout(fields(fragment));
        return fragment;
    }

    private static SmartFormFragment smartForm(FragmentActivity screen) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof SmartFormFragment) return (SmartFormFragment) f;
        }
        throw new AssertionError("no smart form");
    }

    private static RecyclerView fields(SmartFormFragment form) {
        return form.requireView().findViewById(R.id.rv_smart_form);
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 4000);
    }

    /** Types the value into the input of the form row whose label is the given one. */
    private void type(SmartFormFragment form, String label, String value) {
        RecyclerView list = fields(form);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (AppRunner.texts(row).contains(label)) {
                SmartFormAdapter.FormFieldViewHolder holder = (SmartFormAdapter.FormFieldViewHolder) list.getChildViewHolder(row);
                ((EditText) holder.getInputView()).setText(value);
                return;
            }
        }
        throw new AssertionError(label + " not in " + AppRunner.texts(list));
    }

    private static String latestDialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        return String.join(" | ", AppRunner.texts(dialog.getWindow().getDecorView()));
    }

    @Test
    public void newServiceRequestReachesTheServerAndShowsUnderTrack() {
        ServiceRequestActivity requests = openRequests(ServiceRequestActivity.Companion.getModeDashboard());
        SmartFormFragment form = openForm(requests, "Streetlight Repair");

        type(form, "Subject", "Light out near gate 2");
        type(form, "Pole Number", "P-118");
        form.requireView().findViewById(R.id.btn_submit).performClick(); // Next: the form is checked
        form.requireView().findViewById(R.id.btn_submit).performClick(); // Submit
        app.await(() -> app.server.lastRequest("service/SubmitServiceRequest") != null, 10000);

        StubServer.Request sent = app.server.lastRequest("service/SubmitServiceRequest");
        assertEquals("301", sent.param("TemplateTypeId"));
        assertEquals("Light out near gate 2", sent.param("Subject"));
        assertTrue(sent.param("ResponseXML"), sent.param("ResponseXML").contains("P-118"));
        app.await(() -> latestDialogText().contains("SR-1001"), 5000);

        ServiceRequestActivity track = openRequests(ServiceRequestActivity.Companion.getModeDashboard());
        track.findViewById(R.id.secondTab).performClick();
        app.await(() -> requestList(track).getAdapter() instanceof TrackRequestAdapter
                && requestList(track).getAdapter().getItemCount() == 1, 10000);
        layout(requestList(track));
        assertTrue(AppRunner.texts(requestList(track)).toString(),
                AppRunner.texts(requestList(track)).containsAll(java.util.Arrays.asList("SR-1001", "Streetlight Repair")));
    }

    @Test
    public void requiredFieldLeftEmptyIsRefused() {
        ServiceRequestActivity requests = openRequests(ServiceRequestActivity.Companion.getModeDashboard());
        SmartFormFragment form = openForm(requests, "Streetlight Repair");

        type(form, "Subject", "Light out near gate 2");
        TextView submit = form.requireView().findViewById(R.id.btn_submit);
        String firstStep = submit.getText().toString();
        submit.performClick();
        submit.performClick();
        app.idle();

        assertNull(app.server.lastRequest("service/SubmitServiceRequest"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Still on the first step: the refused form did not move on to Submit.
        assertEquals(firstStep, submit.getText().toString());
    }

    @Test
    public void connectMeMessageIsSent() {
        ServiceRequestActivity requests = openRequests(ServiceRequestActivity.Companion.getModeConnectMe());
        SmartFormFragment form = openForm(requests, "General Enquiry");

        type(form, "Subject", "Bill copy");
        type(form, "Message", "Please send last month's bill again.");
        form.requireView().findViewById(R.id.btn_save).performClick(); // Connect Me's Submit
        app.await(() -> app.server.lastRequest("ContactUs/SaveInboxConnectMe") != null, 10000);

        StubServer.Request sent = app.server.lastRequest("ContactUs/SaveInboxConnectMe");
        assertEquals("Bill copy", sent.param("Subject"));
        assertEquals("401", sent.param("TemplateTypeId"));
        assertTrue(sent.param("ResponseXML"), sent.param("ResponseXML").contains("last month"));
        app.await(() -> latestDialogText().contains("SR-1001"), 5000);
    }
}
