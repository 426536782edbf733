/*
 * Drives the service-request screens end to end under Robolectric. Each test signs in, opens the
 * Services or Connect Me tile, picks a template form from the new-request list, fills fields
 * through their view holders and presses the form's buttons. It then checks what app.server
 * recorded and what screens and dialogs show. The helpers chain: openRequests gives the request
 * screen, and openForm finds the named row, follows the started SmartFormActivity and waits for
 * its SmartFormAdapter. After that, row, type and input find fields by label among the laid-out
 * rows. setUp makes a new AppRunner for every test and tearDown closes it.
 */
package com.sew.scm.eesl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.solsavo.scm_mobile.activity.SmartFormActivity;
import com.solsavo.scm_mobile.adapters.smartform.SmartFormAdapter;
import com.solsavo.scm_mobile.fragments.smartforms.SmartFormFragment;
import com.solsavo.scm_mobile.imageedit.CameraOperationActivity;
import com.solsavo.scm_mobile.imageedit.ImageEditingActivity;
import com.solsavo.scm_mobile.service_tracking.controller.ServiceRequestActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import app.media.DrawingView;
import app.servicerequest.NewRequestAdapter;
import app.servicerequest.SavedFormAdapter;
import app.servicerequest.TrackRequestAdapter;
import stubserver.StubServer;

/** Service requests and Connect Me from the server's template forms. */
@RunWith(RobolectricTestRunner.class)
public class ServiceTest {
    /**
     * Every helper goes through this runner: its server (app.server) for recorded requests,
     * followNext for started screens, and await or idle for waiting. setUp replaces it before each
     * test.
     */
    private AppRunner app;
    /**
     * The screen signIn returned; openRequests taps its tiles, so every request screen in a test
     * opens from this same dashboard.
     */
    private Activity dashboard;

    /**
     * Runs before each test, so every test starts signed in with a runner of its own.
     */
    @Before
    public void setUp() {
        app = new AppRunner();
        dashboard = app.signIn("demo", "Demo@1234");
    }

    /**
     * Runs after each test, pass or fail, so a failing test still closes its runner before the
     * next setUp.
     */
    @After
    public void tearDown() {
        app.close();
    }

    /** The service request screen in the given mode, from the dashboard's Services or Connect Me tile. */
    private ServiceRequestActivity openRequests(int mode) {
        // The mode only chooses the tile to tap: the Connect Me mode value taps scm_connect_me and
        // any other value taps scm_services. The cast assumes that both tiles start a
        // ServiceRequestActivity.
        return (ServiceRequestActivity) app.openTile(dashboard,
                mode == ServiceRequestActivity.Companion.getModeConnectMe() ? R.string.scm_connect_me : R.string.scm_services);
    }

    /**
     * The new-request, track and saved tabs all use this one view id. The adapter class in it
     * tells which tab is showing, which is why callers check instanceof before they count rows.
     */
    private static RecyclerView requestList(Activity screen) {
        return screen.findViewById(R.id.requestRecycler);
    }

    /** Picks the new-request form with the given name and returns the smart form it opens, fields loaded. */
    private SmartFormFragment openForm(ServiceRequestActivity requests, String name) {
        // Waits up to 10 s until the new-request adapter is attached and has at least one row,
        // because the template list arrives after the screen opens.
        app.await(() -> requestList(requests).getAdapter() instanceof NewRequestAdapter
                && requestList(requests).getAdapter().getItemCount() > 0, 10000);
        RecyclerView list = requestList(requests);
        // Robolectric does not lay views out by itself. Measuring and laying out makes the
        // RecyclerView create children for its rows; without this, getChildCount is zero and no
        // row can be found.
        layout(list);
        View row = null;
        // Checks every bound child and keeps the last one whose texts hold the name. contains on
        // the list of texts is an exact match on one whole text, so a name that only appears
        // inside a longer text does not match.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppRunner.texts(list.getChildAt(i)).contains(name)) row = list.getChildAt(i);
        }
        // On failure the message carries the list's texts, so a missing or renamed template shows
        // what was on screen.
        assertNotNull(name + " in " + AppRunner.texts(list), row);
        // The click goes to the row's mainlayout view, not to the row root.
        row.findViewById(R.id.mainlayout).performClick();
        // followNext launches the activity that the request screen started. The cast fails the
        // test if the template opens any other screen.
        SmartFormActivity form = (SmartFormActivity) app.followNext(requests);
        assertNotNull(form);
        SmartFormFragment fragment = smartForm(form);
        // The form's fields arrive later. Until the SmartFormAdapter is attached, the list has no
        // rows to lay out or search.
        app.await(() -> fields(fragment).getAdapter() instanceof SmartFormAdapter, 10000);
        layout(fields(fragment));
        return fragment;
    }

    /**
     * Finds the form by class among the activity's fragments, not by tag or id, and fails the test
     * when none is attached.
     */
    private static SmartFormFragment smartForm(FragmentActivity screen) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof SmartFormFragment) return (SmartFormFragment) f;
        }
        throw new AssertionError("no smart form");
    }

    private static RecyclerView fields(SmartFormFragment form) {
        // requireView throws when the fragment's view is not created yet, so callers wait for the
        // form before looking up fields.
        return form.requireView().findViewById(R.id.rv_smart_form);
    }

    /**
     * Only rows inside the 480 by 4000 pixel box get views, so the height must cover every row a
     * test reads. Call this again whenever something rebinds the list or adds rows.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 4000);
    }

    /** The form row whose label is the given one. */
    private static View row(SmartFormFragment form, String label) {
        // Returns the first child that shows the label as one whole text, since contains on the
        // texts list matches complete entries only.
        RecyclerView list = fields(form);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppRunner.texts(list.getChildAt(i)).contains(label)) return list.getChildAt(i);
        }
        throw new AssertionError(label + " not in " + AppRunner.texts(list));
    }

    /** Types the value into the input of the form row whose label is the given one. */
    private void type(SmartFormFragment form, String label, String value) {
        // Goes through the view holder's input view and not a fixed id, because each field type
        // has its own layout. Both casts fail for rows that are not form fields or whose input is
        // not a text box.
        SmartFormAdapter.FormFieldViewHolder holder = (SmartFormAdapter.FormFieldViewHolder) fields(form).getChildViewHolder(row(form, label));
        ((EditText) holder.getInputView()).setText(value);
    }

    /** Picks the entry with the given title in the popup menu on screen (the saved form's menu). */
    private void choosePopupItem(String title) {
        // A popup menu is a window of its own, outside any activity's view tree. So the method
        // gets the WindowManagerGlobal singleton through reflection, lists every root view name
        // and searches each root in turn.
        Object windows = ReflectionHelpers.callStaticMethod(getClass().getClassLoader(), "android.view.WindowManagerGlobal", "getInstance");
        String[] names = ReflectionHelpers.callInstanceMethod(windows, "getViewRootNames");
        for (String name : names) {
            View root = ReflectionHelpers.callInstanceMethod(windows, "getRootView", ReflectionHelpers.ClassParameter.from(String.class, name));
            // The first ListView found in a window is taken as the menu, and windows without a
            // list are skipped.
            ListView menu = findList(root);
            if (menu == null) continue;
            for (int i = 0; i < menu.getAdapter().getCount(); i++) {
                // Each item is compared through String.valueOf, so the title must equal that
                // string exactly.
                if (String.valueOf(menu.getAdapter().getItem(i)).equals(title)) {
                    // Clicks as the ListView itself would, with the item's position and id. idle
                    // then lets the menu's handler run before the method returns.
                    menu.performItemClick(menu.getChildAt(i), i, menu.getAdapter().getItemId(i));
                    app.idle();
                    return;
                }
            }
        }
        // Reached only when no window's list holds an item with that title.
        throw new AssertionError("no popup entry " + title);
    }

    /**
     * Depth-first search in child order: returns the first ListView under the view, the view
     * itself if it is one, or null when the tree has none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Joins every text in the latest dialog's window with " | ". A test can then check a message
     * and where it ends, as in "Reference number :SV-1001 |". Fails when no dialog has been shown.
     */
    private static String latestDialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        return String.join(" | ", AppRunner.texts(dialog.getWindow().getDecorView()));
    }

    /**
     * The full path of a repair request: fill the form, check it, submit it and see the
     * confirmation. Then the same request is found under the Track tab and its details are opened
     * from the server.
     */
    @Test
    public void newServiceRequestReachesTheServerAndShowsUnderTrack() {
        ServiceRequestActivity requests = openRequests(ServiceRequestActivity.Companion.getModeDashboard());
        SmartFormFragment form = openForm(requests, "Streetlight Repair");

        type(form, "Subject", "Light out near gate 2");
        type(form, "Pole Number", "P-118");
        type(form, "Comments", "Dark since Monday");
        form.requireView().findViewById(R.id.btn_submit).performClick(); // Next: the form is checked
        form.requireView().findViewById(R.id.btn_submit).performClick(); // Submit
        // lastRequest stays null until a request with that path has been recorded, so this waits
        // for the submit itself.
        app.await(() -> app.server.lastRequest("service/SubmitServiceRequest") != null, 10000);

        StubServer.Request sent = app.server.lastRequest("service/SubmitServiceRequest");
        // The template id comes from the chosen template, not from anything typed. The typed
        // values travel as separate parameters and inside ResponseXML.
        assertEquals("301", sent.param("TemplateTypeId"));
        assertEquals("Light out near gate 2", sent.param("Subject"));
        assertTrue(sent.param("ResponseXML"), sent.param("ResponseXML").contains("P-118"));
        // The confirmation dialog shows the request id that the server gave the new request.
        app.await(() -> latestDialogText().contains("SR-1001"), 5000);

        // A second request screen is opened from the dashboard. Its secondTab is the Track tab,
        // whose list uses TrackRequestAdapter.
        ServiceRequestActivity track = openRequests(ServiceRequestActivity.Companion.getModeDashboard());
        track.findViewById(R.id.secondTab).performClick();
        // Exactly one tracked row is expected: the request just submitted.
        app.await(() -> requestList(track).getAdapter() instanceof TrackRequestAdapter
                && requestList(track).getAdapter().getItemCount() == 1, 10000);
        layout(requestList(track));
        assertTrue(AppRunner.texts(requestList(track)).toString(),
                AppRunner.texts(requestList(track)).containsAll(java.util.Arrays.asList("SR-1001", "Streetlight Repair")));

        // The row opens the request's details, as the server keeps them.
        requestList(track).getChildAt(0).findViewById(R.id.cardview).performClick();
        // Follows the details screen that the row's cardview started.
        Activity details = app.followNext(track);
        app.await(() -> ((TextView) details.findViewById(R.id.subjectText)).length() > 0, 10000);
        // The details screen asks the server for the request by the tapped row's id.
        assertEquals("SR-1001", app.server.lastRequest("Service/GetRequestDetail").param("RequestId"));
        assertEquals("Light out near gate 2", ((TextView) details.findViewById(R.id.subjectText)).getText().toString());
        assertEquals("Submitted", ((TextView) details.findViewById(R.id.statusText)).getText().toString());
        assertEquals("Dark since Monday", ((TextView) details.findViewById(R.id.messageText)).getText().toString());
        // Only the shape of the raised-on text is checked: two digits, a slash, two digits, a
        // slash, a four-digit year, a space, then anything. The values depend on when the test
        // runs.
        assertTrue(((TextView) details.findViewById(R.id.raisedOnText)).getText().toString().matches("\\d\\d/\\d\\d/\\d{4} .*"));
    }

    /**
     * An empty required field stops the form at its first step: no submit reaches the server and a
     * dialog shows.
     */
    @Test
    public void requiredFieldLeftEmptyIsRefused() {
        ServiceRequestActivity requests = openRequests(ServiceRequestActivity.Companion.getModeDashboard());
        SmartFormFragment form = openForm(requests, "Streetlight Repair");

        type(form, "Subject", "Light out near gate 2");
        TextView submit = form.requireView().findViewById(R.id.btn_submit);
        // The same button serves as Next and then as Submit. Its first-step label, compared again
        // at the end, shows whether the form moved on.
        String firstStep = submit.getText().toString();
        // Two clicks, as in a normal submit. Had the first been accepted, the second would have
        // sent, so the null check below covers both clicks.
        submit.performClick();
        submit.performClick();
        app.idle();

        // No submit reached the server.
        assertNull(app.server.lastRequest("service/SubmitServiceRequest"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Still on the first step: the refused form did not move on to Submit.
        assertEquals(firstStep, submit.getText().toString());
    }

    /**
     * Connect Me sends through its own endpoint, ContactUs/SaveInboxConnectMe. In this mode
     * btn_save is the submit button, and template id 401 is expected.
     */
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

    /**
     * Save keeps a draft on the server under a save id. Reopening it from the Saved tab loads its
     * answers, and submitting it then sends that save id along with them.
     */
    @Test
    public void savedFormReopensAndIsSentUnderItsSaveId() {
        ServiceRequestActivity requests = openRequests(ServiceRequestActivity.Companion.getModeDashboard());
        SmartFormFragment form = openForm(requests, "Streetlight Repair");
        type(form, "Subject", "Flickering light");
        type(form, "Pole Number", "P-7");
        form.requireView().findViewById(R.id.btn_save).performClick();
        // The draft goes to Service/SaveServiceRequest, not to the submit endpoint.
        app.await(() -> app.server.lastRequest("Service/SaveServiceRequest") != null, 10000);
        assertEquals("Flickering light", app.server.lastRequest("Service/SaveServiceRequest").param("Subject"));
        // Waits for the dialog to show the save id that the server returned.
        app.await(() -> latestDialogText().contains("SV-1001"), 5000);
        // The reference number itself, not the server's JSON.
        assertTrue(latestDialogText(), latestDialogText().contains("Reference number :SV-1001 |"));

        // The saved tab lists the draft; its menu's Edit reopens it.
        ServiceRequestActivity saved = openRequests(ServiceRequestActivity.Companion.getModeDashboard());
        // thirdTab is the Saved tab, whose list uses SavedFormAdapter.
        saved.findViewById(R.id.thirdTab).performClick();
        app.await(() -> requestList(saved).getAdapter() instanceof SavedFormAdapter
                && requestList(saved).getAdapter().getItemCount() == 1, 10000);
        layout(requestList(saved));
        assertTrue(AppRunner.texts(requestList(saved)).contains("SV-1001"));
        // The menu icon opens a popup window. idle lets it show before choosePopupItem searches
        // the windows for the Edit entry.
        requestList(saved).getChildAt(0).findViewById(R.id.txtMenuIcon).performClick();
        app.idle();
        choosePopupItem("Edit");
        // Edit starts a new SmartFormActivity for the draft.
        SmartFormActivity reopened = (SmartFormActivity) app.followNext(saved);
        SmartFormFragment again = smartForm(reopened);
        app.await(() -> fields(again).getAdapter() instanceof SmartFormAdapter, 10000);
        layout(fields(again));
        // The form asks the server for the saved answers of that draft.
        StubServer.Request answers = app.server.lastRequest("AboutMyHome/GetSavedTemplateResponse");
        assertNotNull(answers);
        // The saved answers are requested by the draft's save id, sent as EncSaveID.
        assertEquals("SV-1001", answers.param("EncSaveID"));
        // The form reopens with the saved answers, and submits them as they are.
        assertEquals("Flickering light", ((TextView) input(again, "Subject")).getText().toString());
        assertEquals("P-7", ((TextView) input(again, "Pole Number")).getText().toString());

        again.requireView().findViewById(R.id.btn_submit).performClick(); // Next
        again.requireView().findViewById(R.id.btn_submit).performClick(); // Submit
        app.await(() -> app.server.lastRequest("service/SubmitServiceRequest") != null, 10000);
        // A submit of a reopened draft carries its SaveId, and ResponseXML holds the reopened
        // value inside a TCollectionValue element.
        assertEquals("SV-1001", app.server.lastRequest("service/SubmitServiceRequest").param("SaveId"));
        assertTrue(app.server.lastRequest("service/SubmitServiceRequest").param("ResponseXML").contains("<TCollectionValue>P-7</TCollectionValue>"));
        app.await(() -> latestDialogText().contains("SR-1001"), 5000);
    }

    /**
     * Takes a photo through the field's gallery button, the camera screen's pick, the image editor
     * and back to the form. Then it checks that submit uploads the edited file first and refers to
     * it in AttachmentXML.
     */
    @Test
    public void photoAttachedAndDrawnOnIsUploaded() throws IOException {
        // The camera and storage permissions are granted before any screen opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ServiceRequestActivity requests = openRequests(ServiceRequestActivity.Companion.getModeDashboard());
        SmartFormFragment form = openForm(requests, "Meter Inspection");
        SmartFormActivity formScreen = (SmartFormActivity) form.requireActivity();
        type(form, "Meter Number", "M-5521");

        // Gallery button of the photo field, "Image": the camera screen opens to pick a photo.
        row(form, "Meter Photo").findViewById(R.id.bt_attachment).performClick();
        // The attachment button shows a chooser dialog. In this test its neutral button leads to
        // the camera screen.
        AlertDialog choose = ShadowAlertDialog.getLatestAlertDialog();
        choose.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        app.idle();
        // peek keeps the intent queued so that followNext can still launch it. The intent is kept
        // to hand the camera screen's result back to the form at the end.
        Intent toCamera = shadowOf(formScreen).peekNextStartedActivityForResult().intent;
        CameraOperationActivity camera = (CameraOperationActivity) app.followNext(formScreen);
        // get, not peek: the gallery is an outside app and is never launched, so the test answers
        // for it.
        Intent toGallery = shadowOf(camera).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, toGallery.getAction());
        // The user's photos, not the system's internal media.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, toGallery.getData());
        // A real 60 by 80 JPEG in the cache directory, so whatever decodes the picked file gets
        // valid image bytes.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "meter.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Hands the pick result to the camera screen as the gallery would, with a file URI for the
        // photo.
        shadowOf(camera).receiveResult(toGallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        app.idle();

        // The editor: a stroke drawn over the photo, then Save.
        Intent toEditor = shadowOf(camera).peekNextStartedActivityForResult().intent;
        ImageEditingActivity editor = (ImageEditingActivity) app.followNext(camera);
        // The drawing surface is the first child of layoutImage.
        DrawingView drawing = (DrawingView) ((ViewGroup) editor.findViewById(R.id.layoutImage)).getChildAt(0);
        // One stroke: down at (10,10), a move to (40,50) 10 ms later and up at (40,60) after 20
        // ms, all events sharing down time t.
        long t = SystemClock.uptimeMillis();
        drawing.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        drawing.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 40, 50, 0));
        drawing.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 40, 60, 0));
        // The editor's output path, read from the imageuri extra. The scanner's saved paths and
        // the upload's filename are checked against it.
        String edited = Uri.parse(toEditor.getStringExtra("imageuri")).getPath();
        editor.findViewById(R.id.btnSave).performClick();
        // Saving ends with a media scan of the edited file. Robolectric's shadow records the
        // scanned path, which marks the save as done.
        app.await(() -> ShadowMediaScannerConnection.getSavedPaths().contains(edited), 10000);
        // The media scanner's report (which Robolectric never sends) finishes the editor with its result.
        ReflectionHelpers.<app.media.ScanCallback>getField(editor, "editorCallback").onResult(true, Uri.fromFile(new File(edited)));
        assertTrue(editor.isFinishing());
        // Results are passed down the chain by hand: the editor's result goes to the camera screen
        // under toEditor, and the camera's result goes to the form under toCamera.
        shadowOf(camera).receiveResult(toEditor, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        app.idle();
        assertTrue(camera.isFinishing());
        shadowOf(formScreen).receiveResult(toCamera, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        app.idle();

        form.requireView().findViewById(R.id.btn_submit).performClick(); // Next
        form.requireView().findViewById(R.id.btn_submit).performClick(); // Submit: the photo is uploaded first
        // The wait is longer, 20 s, because the upload has to finish before the submit is sent.
        app.await(() -> app.server.lastRequest("service/SubmitServiceRequest") != null, 20000);
        // The multipart upload body names the edited file, not the one that was picked.
        assertTrue(app.server.lastRequest("files/upload").body.contains("filename=\"" + new File(edited).getName() + "\""));
        String attachment = app.server.lastRequest("service/SubmitServiceRequest").param("AttachmentXML");
        // The attachment XML names the upload UP1 and carries collection id 3022.
        assertTrue(attachment, attachment.contains("<AttachmentName>UP1</AttachmentName>")
                && attachment.contains("<TCollectionID>3022</TCollectionID>"));
    }

    /** A photo whose file name has no extension still opens in the editor. */
    @Test
    public void photoWithoutAnExtensionIsShownInTheEditor() throws IOException {
        // Same path to the gallery as the upload test, ending at the editor.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SmartFormFragment form = openForm(openRequests(ServiceRequestActivity.Companion.getModeDashboard()), "Meter Inspection");
        row(form, "Meter Photo").findViewById(R.id.bt_attachment).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        app.idle();
        CameraOperationActivity camera = (CameraOperationActivity) app.followNext(form.requireActivity());
        Intent toGallery = shadowOf(camera).getNextStartedActivityForResult().intent;
        // The file name has no extension, although the bytes are a JPEG.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "meter");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(camera).receiveResult(toGallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        app.idle();

        ImageEditingActivity editor = (ImageEditingActivity) app.followNext(camera);
        DrawingView drawing = (DrawingView) ((ViewGroup) editor.findViewById(R.id.layoutImage)).getChildAt(0);
        // The test passes once the private backgroundBitmap field, read through reflection, is
        // set, meaning the picked photo was loaded onto the drawing surface.
        app.await(() -> ReflectionHelpers.getField(drawing, "backgroundBitmap") != null, 10000);
    }

    /** A dot typed after three digits stays in the two-decimal Leak Rate, so the decimals can follow. */
    @Test
    public void dotAfterThreeDigitsStaysInTheDecimalField() {
        // Water Leak's Leak Rate field keeps two decimals. What is checked is typing a dot right
        // after 123.
        SmartFormFragment form = openForm(openRequests(ServiceRequestActivity.Companion.getModeDashboard()), "Water Leak");
        EditText rate = (EditText) input(form, "Leak Rate");
        rate.setText("123");
        // Each append is a separate edit, so the field's rules see 123. before the 5 arrives.
        rate.append(".");
        rate.append("5");
        assertEquals("123.5", rate.getText().toString());
    }

    /** A ticked box of an inline check list is sent once, though Next binds the form again. */
    @Test
    public void tickedCheckListOptionIsSentOnce() {
        // Only the first box is ticked. Next then rebinds the rows before Submit.
        SmartFormFragment form = openForm(openRequests(ServiceRequestActivity.Companion.getModeDashboard()), "Water Leak");
        type(form, "Subject", "Leak at the corner");
        ViewGroup boxes = row(form, "Leak Signs").findViewById(R.id.ll_checkbox_container);
        boxes.getChildAt(0).performClick(); // Wet ground
        TextView next = form.requireView().findViewById(R.id.btn_submit);
        next.performClick(); // Next: the form is bound again
        // Lays out the rebound rows before Submit, so the clicked views belong to the current
        // binding.
        layout(fields(form));
        next.performClick(); // Submit
        app.await(() -> app.server.lastRequest("service/SubmitServiceRequest") != null, 10000);
        String xml = app.server.lastRequest("service/SubmitServiceRequest").param("ResponseXML");
        // The ticked option's label is sent as a TCollectionValue element.
        assertTrue(xml, xml.contains("<TCollectionValue>Wet ground</TCollectionValue>"));
    }

    /** The Meter Photo field's camera is off (cameraEnabled false): only its gallery button shows. */
    @Test
    public void attachmentSourceSetToFalseIsHidden() {
        SmartFormFragment form = openForm(openRequests(ServiceRequestActivity.Companion.getModeDashboard()), "Meter Inspection");
        // bt_attachment is the gallery button and bt_photo_icon the camera button.
        assertEquals(View.VISIBLE, row(form, "Meter Photo").findViewById(R.id.bt_attachment).getVisibility());
        // Hidden means GONE, which takes no space, not INVISIBLE.
        assertEquals(View.GONE, row(form, "Meter Photo").findViewById(R.id.bt_photo_icon).getVisibility());
    }

    /** A card number typed in a payment field stays when the user picks Bank Account and then Card again. */
    @Test
    public void cardNumberStaysWhenThePaymentModeIsSwitched() {
        // Fills the card number, switches the payment mode to bank details and back to card, and
        // expects the number to have stayed.
        SmartFormFragment form = openForm(openRequests(ServiceRequestActivity.Companion.getModeDashboard()), "Meter Inspection");
        ((EditText) row(form, "Inspection Fee").findViewById(R.id.et_cardnumber)).setText("4111111111111111");
        row(form, "Inspection Fee").findViewById(R.id.rb_bank_details).performClick();
        // Each mode switch rebinds the row, so the list is laid out again before the next lookup.
        layout(fields(form));
        row(form, "Inspection Fee").findViewById(R.id.rb_card_details).performClick();
        layout(fields(form));
        // The field is looked up again after the switches, since the earlier view may no longer be
        // the one shown.
        EditText number = row(form, "Inspection Fee").findViewById(R.id.et_cardnumber);
        assertEquals("4111111111111111", number.getText().toString());
    }

    /**
     * The input view of the row with that label, of whatever type the field uses; callers cast it.
     */
    private static View input(SmartFormFragment form, String label) {
        return ((SmartFormAdapter.FormFieldViewHolder) fields(form).getChildViewHolder(row(form, label))).getInputView();
    }

    /**
     * Counts every recorded request whose path ends with the given one. Unlike lastRequest, this
     * tells how many submits were sent. endsWith also matches a path recorded with a prefix.
     */
    private long sent(String path) {
        return app.server.requests().stream().filter(r -> r.path.endsWith(path)).count();
    }

    /**
     * The smart form's field rules, checked in field order before anything is sent: a minimum length,
     * the e-mail format, a phone number's first three digits (200 or more), and the decimal places a
     * numeric field keeps while typed.
     */
    @Test
    public void fieldRulesRefuseBadValuesBeforeAnyRequest() {
        ServiceRequestActivity requests = openRequests(ServiceRequestActivity.Companion.getModeDashboard());
        SmartFormFragment form = openForm(requests, "Water Leak");
        TextView next = form.requireView().findViewById(R.id.btn_submit);
        // First-step label of the Next and Submit button, compared after each refusal.
        String firstStep = next.getText().toString();

        type(form, "Subject", "Leak at the corner");
        // Three characters, one short of the field's minimum length of 4.
        type(form, "Reference Code", "AB1");
        type(form, "Contact Email", "demo@mail");
        type(form, "Phone", "199-555-1234");
        type(form, "Leak Rate", "3.456");
        // The numeric field keeps two decimal places: the third is dropped as it is typed.
        assertEquals("3.45", ((TextView) input(form, "Leak Rate")).getText().toString());

        next.performClick(); // 3 characters, minimum 4
        app.idle();
        // A refused field gets the focus, which shows which rule stopped Next; these first two
        // rules are checked by focus, not by a dialog.
        assertTrue(input(form, "Reference Code").isFocused());
        assertEquals(firstStep, next.getText().toString());

        type(form, "Reference Code", "AB12");
        next.performClick(); // no domain ending
        app.idle();
        assertTrue(input(form, "Contact Email").isFocused());
        assertEquals(firstStep, next.getText().toString());

        type(form, "Contact Email", "demo.user@mail.com");
        next.performClick(); // 199 < 200
        app.idle();
        // The phone rule, unlike the two before it, reports through a dialog.
        assertTrue(latestDialogText(), latestDialogText().contains("Please enter valid Phone"));
        assertEquals(firstStep, next.getText().toString());
        // Nothing was sent while any rule failed.
        assertEquals(0, sent("service/SubmitServiceRequest"));

        type(form, "Phone", "212-555-1234");
        // A digit deleted before the second dash takes only that digit; the cursor stays where it was.
        EditText phone = (EditText) input(form, "Phone");
        // delete(6, 7) removes index 6 of 212-555-1234, the third 5. The field's formatting then
        // moves the second dash, giving 212-551-234, and the cursor stays at 6.
        phone.getText().delete(6, 7);
        assertEquals("212-551-234", phone.getText().toString());
        assertEquals(6, phone.getSelectionStart());
        // Inserting 5 at index 6 restores 212-555-1234, with the dash back after the sixth digit.
        phone.getText().insert(6, "5");
        assertEquals("212-555-1234", phone.getText().toString());
        next.performClick(); // Next: accepted
        next.performClick(); // Submit
        app.await(() -> app.server.lastRequest("service/SubmitServiceRequest") != null, 10000);
        String xml = app.server.lastRequest("service/SubmitServiceRequest").param("ResponseXML");
        // Every corrected value appears in the submitted XML, and the Leak Rate only as cut to
        // 3.45.
        assertTrue(xml, xml.contains("AB12") && xml.contains("demo.user@mail.com") && xml.contains("212-555-1234") && xml.contains("3.45"));
        assertTrue(xml, !xml.contains("3.456"));
    }

    /** An option list whose items come as a list (one items element per option) shows its options. */
    @Test
    public void optionListWithItemsAsAListShowsItsOptions() {
        SmartFormFragment form = openForm(openRequests(ServiceRequestActivity.Companion.getModeDashboard()), "Water Leak");
        // Every text in the row; both option labels must be among them.
        List<String> shown = AppRunner.texts(row(form, "Leak Seen At"));
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("The street", "My meter")));
    }

    /**
     * The server refuses a request (Status 0 in its table) for a subject already open: the message is
     * shown, the form goes back to its first step (Next only checks it again) and the refused request
     * is not under track.
     */
    @Test
    public void refusedSubmitShowsTheMessageAndGoesBackToTheFirstStep() {
        // Two identical submits: the first is accepted and the second is refused by the server for
        // the same subject.
        for (int attempt = 1; attempt <= 2; attempt++) {
            ServiceRequestActivity requests = openRequests(ServiceRequestActivity.Companion.getModeDashboard());
            SmartFormFragment form = openForm(requests, "Streetlight Repair");
            TextView next = form.requireView().findViewById(R.id.btn_submit);
            String firstStep = next.getText().toString();
            type(form, "Subject", "Light out near gate 2");
            type(form, "Pole Number", "P-118");
            next.performClick(); // Next
            next.performClick(); // Submit
            // count pins how many submits the wait expects on this pass, 1 then 2; it is an
            // effectively final copy so the lambda can use it.
            long count = attempt;
            app.await(() -> sent("service/SubmitServiceRequest") == count, 10000);
            if (attempt == 1) {
                // The first pass only needs the confirmation before the form is opened again.
                app.await(() -> latestDialogText().contains("SR-1001 has been submitted"), 5000);
                continue;
            }
            app.await(() -> latestDialogText().contains("Request SR-1001 for this is already open."), 5000);
            // After the refusal the form stays attached and is back at its first step.
            assertTrue(form.isAdded());
            assertEquals(firstStep, next.getText().toString());
            next.performClick(); // back on the first step: checks the form, sends nothing
            app.idle();
            assertEquals(2, sent("service/SubmitServiceRequest"));
        }

        ServiceRequestActivity track = openRequests(ServiceRequestActivity.Companion.getModeDashboard());
        track.findViewById(R.id.secondTab).performClick();
        // Waits for the track list request itself, not just the adapter, so the count below is of
        // the loaded list.
        app.await(() -> requestList(track).getAdapter() instanceof TrackRequestAdapter
                && app.server.lastRequest("Service/GetSubmittedRequests") != null, 10000);
        // Only the accepted request is tracked.
        app.await(() -> requestList(track).getAdapter().getItemCount() == 1, 5000);
        layout(requestList(track));
        assertTrue(AppRunner.texts(requestList(track)).contains("SR-1001"));
    }

    /** Submits a streetlight repair request with the given subject through the form. */
    private void submitStreetlight(String subject) {
        // Counts submits before opening the form, so the wait is for exactly one more whatever
        // earlier calls sent; it also waits for the confirmation dialog.
        long before = sent("service/SubmitServiceRequest");
        SmartFormFragment form = openForm(openRequests(ServiceRequestActivity.Companion.getModeDashboard()), "Streetlight Repair");
        type(form, "Subject", subject);
        type(form, "Pole Number", "P-1");
        form.requireView().findViewById(R.id.btn_submit).performClick(); // Next
        form.requireView().findViewById(R.id.btn_submit).performClick(); // Submit
        app.await(() -> sent("service/SubmitServiceRequest") == before + 1 && latestDialogText().contains("has been submitted"), 10000);
    }

    /**
     * The track tab's search box narrows the list to the request ids containing its text, always from
     * the full list the server sent; no match shows the no-data text; an empty box shows every row again.
     */
    @Test
    public void trackSearchNarrowsByRequestIdAndAnEmptySearchShowsAll() {
        // Two submits, which the search below expects to become SR-1001 and SR-1002.
        submitStreetlight("Light out near gate 2");
        submitStreetlight("Light flickering at the park");
        ServiceRequestActivity track = openRequests(ServiceRequestActivity.Companion.getModeDashboard());
        track.findViewById(R.id.secondTab).performClick();
        app.await(() -> requestList(track).getAdapter() instanceof TrackRequestAdapter
                && requestList(track).getAdapter().getItemCount() == 2, 10000);
        TextView search = track.findViewById(R.id.requestIdInput);
        View noData = track.findViewById(R.id.noDataText);

        // A bare number matches the id that contains it.
        search.setText("1002");
        layout(requestList(track));
        assertEquals(1, requestList(track).getAdapter().getItemCount());
        assertTrue(AppRunner.texts(requestList(track)).contains("SR-1002"));
        // Lower case also matches SR-1001, so the search ignores case.
        search.setText("sr-1001");
        layout(requestList(track));
        assertEquals(1, requestList(track).getAdapter().getItemCount());
        assertTrue(AppRunner.texts(requestList(track)).toString(), AppRunner.texts(requestList(track)).contains("SR-1001"));
        // No id contains SR-9: the list is empty and the no-data text shows. The counts come from
        // the adapter, so no layout is needed.
        search.setText("SR-9");
        assertEquals(0, requestList(track).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, noData.getVisibility());
        // Empty text brings back both rows, taken from the full list and not from the last
        // narrowed one.
        search.setText("");
        assertEquals(2, requestList(track).getAdapter().getItemCount());
        assertEquals(View.GONE, noData.getVisibility());
    }
}
