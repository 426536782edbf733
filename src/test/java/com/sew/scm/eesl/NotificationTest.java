package com.sew.scm.eesl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.solsavo.scm_mobile.Notification.controller.Notification_Screen;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import app.attachments.ui.IndividualEmailFragment;
import app.attachments.ui.NotificationReplyFragment;

/** Issue 9: inbox, reading, reply with attachment, notification preferences, settings, FAQ. */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest {
    private AppRunner app;

    @Before
    public void setUp() {
        app = new AppRunner();
    }

    @After
    public void tearDown() {
        app.close();
    }

    private Notification_Screen openInbox() {
        app.signIn("demo", "Demo@1234");
        Notification_Screen inbox = app.launch(Notification_Screen.class,
                new Intent(RuntimeEnvironment.getApplication(), Notification_Screen.class));
        app.await(() -> AppRunner.texts(inbox.getWindow().getDecorView()).contains("Planned outage on 12 June"), 15000);
        return inbox;
    }

    private Fragment current(Activity screen) {
        app.idle();
        return ((Notification_Screen) screen).getSupportFragmentManager().findFragmentById(R.id.li_fragmentlayout);
    }

    /** Clicks the nearest clickable view that holds a text view showing the text. */
    private static void clickText(View root, String text) {
        View target = find(root, text);
        assertNotNull("no view shows " + text, target);
        while (!target.hasOnClickListeners()) {
            target = (View) target.getParent();
        }
        target.performClick();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View hit = find(((ViewGroup) view).getChildAt(i), text);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }

    @Test
    public void inboxListsTheAccountsMessages() {
        Notification_Screen inbox = openInbox();

        List<String> shown = AppRunner.texts(inbox.getWindow().getDecorView());
        assertTrue(shown.contains("Your bill for May is ready"));
        assertTrue(shown.contains("Meter check booked"));
        assertFalse("trashed", shown.contains("Old newsletter"));
        assertFalse("other account", shown.contains("Bill for Lake View"));
        assertEquals("7", app.server.lastRequest("Notification/GetInboxMessages").json().get("PlaceHolderID").getAsString());
    }

    @Test
    public void readingAMessageMarksItRead() {
        Notification_Screen inbox = openInbox();

        clickText(inbox.getWindow().getDecorView(), "Planned outage on 12 June");
        app.await(() -> current(inbox) instanceof IndividualEmailFragment
                && AppRunner.texts(current(inbox).getView()).contains("Power will be off from 10 AM to 1 PM for line work."), 15000);

        StubServerAccess.assertField(app, "Notification/UpdateMessageDetails", "MessageID", "9002");
        StubServerAccess.assertField(app, "Notification/UpdateMessageDetails", "IsRead", "1");
        assertEquals("9002", app.server.lastRequest("Notification/GetMessageBody").json().get("MessageId").getAsString());
    }

    @Test
    public void aReplyWithAnAttachmentReachesTheServer() throws IOException {
        Notification_Screen inbox = openInbox();
        clickText(inbox.getWindow().getDecorView(), "Your bill for May is ready");
        app.await(() -> current(inbox) instanceof IndividualEmailFragment
                && AppRunner.texts(current(inbox).getView()).contains("Your bill of 1,245.50 is due on 20 June."), 15000);

        ((IndividualEmailFragment) current(inbox)).replyAllButton.performClick();
        app.await(() -> current(inbox) instanceof NotificationReplyFragment, 5000);
        NotificationReplyFragment reply = (NotificationReplyFragment) current(inbox);
        ((TextView) reply.getView().findViewById(R.id.et_message)).setText("Paid at the counter, receipt attached.");
        // The gallery pick, as the user makes it: attachment icon, "Image", and the picker's answer.
        reply.attachmentIcon.performClick();
        AlertDialog choose = ShadowAlertDialog.getLatestAlertDialog();
        choose.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        app.idle();
        Intent pick = shadowOf(inbox).getNextStartedActivityForResult().intent;
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "receipt.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[] {1, 2, 3, 4});
        }
        Intent picked = new Intent().putExtra("filePath", photo.getPath()).putExtra("filename", "receipt.jpg");
        shadowOf(inbox).receiveResult(pick, Activity.RESULT_OK, picked);
        app.idle();
        reply.submitButton.performClick();

        app.await(() -> app.server.lastRequest("Notification/MessageReply") != null, 20000);
        StubServerAccess.assertField(app, "Notification/MessageReply", "MessageID", "9001");
        StubServerAccess.assertField(app, "Notification/MessageReply", "MessageBody", "Paid at the counter, receipt attached.");
        String attachment = app.server.lastRequest("Notification/MessageReply").json().get("AttachmentName").getAsString();
        assertTrue(attachment, attachment.startsWith("UP"));
        assertTrue(app.server.lastRequest("files/upload").body.contains("filename=\"receipt.jpg\""));
    }
}
