/*
 * Exercises the signed-in messaging and settings screens end to end: the inbox and its folders,
 * reading, favouriting and replying with or without an attachment, and the notification
 * preferences with their OTP step. It also covers the settings and their sub-screens, the FAQ
 * page, and the language choice before login. Most tests sign in as demo and keep the reached
 * dashboard in a field, and later helpers open the side menu from that dashboard. Expected inbox
 * contents come from the server's notification-messages.json through messages and subjectsShown
 * rather than being written into the tests. Outgoing requests are checked through app.server's
 * recorded requests. New dialogs are told apart by comparing Robolectric's latest dialog with one
 * seen before the action.
 */
package com.sew.scm.eesl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solsavo.scm_mobile.Notification.controller.Notification_Screen;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.Dialog;
import android.webkit.WebView;

import com.solsavo.scm_mobile.activity.Settings_Drawer_Activity;
import com.solsavo.scm_mobile.sidedrawer.notificationpreference.controller.Notification_Prefernce_Activity;

import org.robolectric.shadows.ShadowDialog;

import app.attachments.ui.IndividualEmailFragment;
import app.notification.DynamicNotificationPreferenceFragment;
import app.notification.NotificationPreferenceFragment;
import app.settings.ui.HelpWebFragment;
import app.settings.ui.LanguageFragment;
import android.widget.CheckBox;
import android.widget.ListView;
import com.solsavo.scm_mobile.dataset.Setting_Laguage_Dataset;
import com.solsavo.scm_mobile.sidedrawer.setting.controller.SettingFragment;
import com.solsavo.scm_mobile.sidedrawer.setting.controller.Setting_Activity;
import app.attachments.ui.NotificationReplyFragment;

/** Inbox, reading, reply with attachment, notification preferences, settings, FAQ. */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest {
    /**
     * Made anew in setUp for every test; the server data, the recorded requests and every screen
     * are reached through it.
     */
    private AppRunner app;
    /** The dashboard the sign-in reached. */
    private app.base.BaseActivity dashboard;

    @Before
    public void setUp() {
        app = new AppRunner();
    }

    @After
    public void tearDown() {
        app.close();
    }

    /** The account the app stored for the session at sign-in. */
    private static String account() {
        // Read afresh from the app's shared preferences on every call, under the key AppConfig
        // gives for the account number, so it reflects what sign-in stored.
        return SharedprefStorage.getInstance(RuntimeEnvironment.getApplication())
                .getString(AppConfig.utils.getAccountNumberKey());
    }

    /** What the inbox shows, its message list laid out as on a phone screen. */
    private List<String> shown(Notification_Screen inbox) {
        RecyclerView list = inbox.findViewById(R.id.my_recycler_view);
        if (list != null) {
            // When the list exists it is measured and laid out at exactly 480 by 1600, so its rows
            // are created before the texts are gathered.
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 1600);
        }
        // The texts come from the whole window, so a match may also be a text outside the list,
        // such as a title.
        return AppRunner.texts(inbox.getWindow().getDecorView());
    }

    /** Whether one of the texts shows the given text (a row shows a subject after a label). */
    private static boolean shows(List<String> texts, String text) {
        return texts.stream().anyMatch(t -> t.contains(text));
    }

    /** The stand-in's messages, in its order: those of the account (or of the others) in the inbox or in the trash. */
    private List<JsonObject> messages(boolean ofAccount, boolean trashed) {
        List<JsonObject> out = new ArrayList<>();
        // The JSON array is read on every call and walked in the data's own order, which matters
        // where tests take element 0.
        for (JsonElement e : app.server.data("notification-messages.json").getAsJsonObject().getAsJsonArray("messages")) {
            JsonObject m = e.getAsJsonObject();
            // A message is kept when three things hold: whether its AccountNumber equals the
            // signed-in account matches ofAccount, whether its IsTrashed is "1" matches trashed,
            // and its IsSent is "0". Sent messages are therefore never returned. For example,
            // messages(false, false) gives the untrashed, unsent messages of other accounts. Each
            // message needs all three fields, or get returns null and the call throws.
            if (m.get("AccountNumber").getAsString().equals(account()) == ofAccount
                    && m.get("IsTrashed").getAsString().equals("1") == trashed && m.get("IsSent").getAsString().equals("0")) {
                out.add(m);
            }
        }
        return out;
    }

    private static String field(JsonObject message, String name) {
        // JsonObject.get returns null for an absent member, so a missing field throws here rather
        // than giving an empty value.
        return message.get(name).getAsString();
    }

    /** Signs in as demo, the dashboard the user reaches. */
    private void signIn() {
        // The cast makes sign-in fail here if the reached screen is not a BaseActivity, before any
        // helper uses the field.
        dashboard = (app.base.BaseActivity) app.signIn("demo", "Demo@1234");
    }

    /** Signs in as demo and opens the inbox from the dashboard's Notifications tile, once it lists the account's messages. */
    private Notification_Screen openInbox() {
        signIn();
        Notification_Screen inbox = (Notification_Screen) app.openTile(dashboard, R.string.scm_notifications);
        // Polls until every untrashed, unsent message of the account has its subject somewhere in
        // the window, laying the list out again on each poll. With no such messages, allMatch
        // holds at once.
        app.await(() -> messages(true, false).stream().allMatch(m -> shows(shown(inbox), field(m, "Subject"))), 15000);
        return inbox;
    }

    private Fragment current(Activity screen) {
        // Idling first applies pending fragment transactions. The result is whatever fragment sits
        // in the content container, and the cast requires a Notification_Screen.
        app.idle();
        return ((Notification_Screen) screen).getSupportFragmentManager().findFragmentById(R.id.li_fragmentlayout);
    }

    private void assertSent(String path, String field, String value) {
        // The path as the message makes a missing request fail with its name rather than a
        // NullPointerException; the field name then labels a value mismatch. The value is read
        // from the request's JSON body.
        assertNotNull(path, app.server.lastRequest(path));
        assertEquals(field, value, app.server.lastRequest(path).json().get(field).getAsString());
    }

    /** Clicks the nearest clickable view that holds a text view that shows the text. */
    private static void clickText(View root, String text) {
        View target = find(root, text);
        assertNotNull("no view shows " + text, target);
        // Walks up from the text view to the nearest ancestor with a click listener, for example a
        // row layout around the subject. If none has one, the walk reaches a parent that is not a
        // View, or null, and throws instead of clicking.
        while (!target.hasOnClickListeners()) {
            target = (View) target.getParent();
        }
        target.performClick();
    }

    private static View find(View view, String text) {
        // Depth-first and in child order, returning the first TextView whose text contains the
        // given text. A substring matches, so a row such as a label followed by the subject is
        // found by the subject alone.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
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
        // Null tells clickText that no view in the tree shows the text.
        return null;
    }

    @Test
    public void inboxListsTheAccountsMessages() {
        Notification_Screen inbox = openInbox();

        List<String> shown = shown(inbox);
        // Guards that the data gives the account at least one inbox message, so an empty screen
        // cannot pass the exclusion checks below.
        assertFalse(messages(true, false).isEmpty());
        // The account's trashed messages and other accounts' messages must not appear anywhere in
        // the window.
        for (JsonObject trashed : messages(true, true)) {
            assertFalse("trashed", shows(shown, field(trashed, "Subject")));
        }
        for (JsonObject other : messages(false, false)) {
            assertFalse("other account", shows(shown, field(other, "Subject")));
        }
        // The inbox is loaded with PlaceHolderID 7 and the signed-in account; the folder test asks
        // with 10, 9 and 13 for other folders.
        assertSent("Notification/GetInboxMessages", "PlaceHolderID", "7");
        assertSent("Notification/GetInboxMessages", "AccountNumber", account());
    }

    @Test
    public void readingAMessageMarksItRead() {
        Notification_Screen inbox = openInbox();
        // findFirst().get() throws NoSuchElementException unless the data gives the account an
        // unread inbox message, so the data must hold one.
        JsonObject unread = messages(true, false).stream().filter(m -> field(m, "IsRead").equals("0")).findFirst().get();

        clickText(inbox.getWindow().getDecorView(), field(unread, "Subject"));
        // The wait needs both the message fragment and its body text, since the body comes with
        // the GetMessageBody request checked below.
        app.await(() -> current(inbox) instanceof IndividualEmailFragment
                && AppRunner.texts(current(inbox).getView()).contains(field(unread, "MessageBody")), 15000);

        // The read mark names the message as MessageID with IsRead 1, while the body request
        // spells the key MessageId; both must carry the same id.
        assertSent("Notification/UpdateMessageDetails", "MessageID", field(unread, "MessageId"));
        assertSent("Notification/UpdateMessageDetails", "IsRead", "1");
        assertEquals(field(unread, "MessageId"), app.server.lastRequest("Notification/GetMessageBody").json().get("MessageId").getAsString());
    }

    /** Opens the message in the inbox and answers it with "reply all"; returns the reply form. */
    private NotificationReplyFragment replyTo(Notification_Screen inbox, JsonObject message) {
        clickText(inbox.getWindow().getDecorView(), field(message, "Subject"));
        // The same two-part wait as when reading: the fragment type alone does not show that the
        // message's body has arrived.
        app.await(() -> current(inbox) instanceof IndividualEmailFragment
                && AppRunner.texts(current(inbox).getView()).contains(field(message, "MessageBody")), 15000);
        ((IndividualEmailFragment) current(inbox)).replyAllButton.performClick();
        // The reply form replaces the message fragment in the same container, so current turns
        // into a NotificationReplyFragment.
        app.await(() -> current(inbox) instanceof NotificationReplyFragment, 5000);
        return (NotificationReplyFragment) current(inbox);
    }

    @Test
    public void aReplyWithAnAttachmentReachesTheServer() throws IOException {
        Notification_Screen inbox = openInbox();
        JsonObject message = messages(true, false).get(0);
        NotificationReplyFragment reply = replyTo(inbox, message);
        ((TextView) reply.getView().findViewById(R.id.et_message)).setText("Paid at the counter, receipt attached.");
        // The image is picked after the text is set, so the text is already in the form when the
        // picker returns.
        attachReceipt(inbox, reply);
        reply.submitButton.performClick();

        // The longer limit covers a reply that also carries an upload; the wait ends at the reply
        // request.
        app.await(() -> app.server.lastRequest("Notification/MessageReply") != null, 20000);
        assertSent("Notification/MessageReply", "MessageID", field(message, "MessageId"));
        assertSent("Notification/MessageReply", "MessageBody", "Paid at the counter, receipt attached.");
        String attachment = app.server.lastRequest("Notification/MessageReply").json().get("AttachmentName").getAsString();
        // The reply names the attachment by a name that starts with UP, and the files/upload body
        // carries the original multipart filename receipt.jpg.
        assertTrue(attachment, attachment.startsWith("UP"));
        assertTrue(app.server.lastRequest("files/upload").body.contains("filename=\"receipt.jpg\""));
    }

    @Test
    public void cancellingASecondPickKeepsTheAttachment() throws IOException {
        Notification_Screen inbox = openInbox();
        NotificationReplyFragment reply = replyTo(inbox, messages(true, false).get(0));
        ((TextView) reply.getView().findViewById(R.id.et_message)).setText("Receipt attached.");
        attachReceipt(inbox, reply);
        // The icon again, and its dialog cancelled: the receipt still goes with the reply.
        reply.attachmentIcon.performClick();
        // cancel closes the chooser with no choice made, unlike pressing one of its buttons.
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        app.idle();
        reply.submitButton.performClick();
        app.await(() -> app.server.lastRequest("Notification/MessageReply") != null, 20000);
        String attachment = app.server.lastRequest("Notification/MessageReply").json().get("AttachmentName").getAsString();
        // The reply still names an uploaded attachment, so the cancelled second pick did not clear
        // the first one.
        assertTrue(attachment, attachment.startsWith("UP"));
    }

    /** The image capture, as the user makes it: attachment icon, "Image", and the camera screen's answer. */
    private void attachReceipt(Notification_Screen inbox, NotificationReplyFragment reply) throws IOException {
        reply.attachmentIcon.performClick();
        AlertDialog choose = ShadowAlertDialog.getLatestAlertDialog();
        // The neutral button is the Image choice; idle lets its handler run before the picker is
        // answered.
        choose.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        app.idle();
        // answerPhotoPick answers the picker that the inbox started with a file named receipt.jpg.
        app.answerPhotoPick(inbox, "receipt.jpg");
    }

    /** Signs in as demo and opens the notification preferences from the dashboard's side menu, once they are loaded. */
    private Notification_Prefernce_Activity openPreferences() {
        signIn();
        return preferencesFromMenu();
    }

    private Notification_Prefernce_Activity preferencesFromMenu() {
        // The side menu opens through the dots icon on the dashboard kept by signIn, and then its
        // notification preference row.
        Notification_Prefernce_Activity prefs = (Notification_Prefernce_Activity) app.fromSideMenu(dashboard,
                R.id.iv_setting_dots, R.id.linear_layout_notification_prefernce);
        // The screen counts as loaded once connectMeList has been set, so its preferences have
        // arrived.
        app.await(() -> prefs.connectMeList != null, 15000);
        return prefs;
    }

    private static View preferenceList(Notification_Prefernce_Activity prefs) {
        // findFragmentByTag returns null when no fragment has the tag, and getView then throws;
        // the list fragment must already be added.
        return prefs.getSupportFragmentManager().findFragmentByTag("Notification_Preference_Fragment").getView();
    }

    /** Opens the Connect Me channels (text, update mobile, email, update email) and returns their rows. */
    private List<View> connectMeRows(Notification_Prefernce_Activity prefs) {
        // Clicking the Connect Me row adds the channel fragment after idle.
        preferenceList(prefs).findViewById(R.id.ll_connectmeLayout).performClick();
        app.idle();
        Fragment channels = prefs.getSupportFragmentManager().findFragmentByTag("NotificationPreferenceSettingDynamic");
        assertTrue(channels instanceof DynamicNotificationPreferenceFragment);
        RecyclerView list = channels.getView().findViewById(R.id.rv_n_pref_recycle_list);
        // Laid out by hand so that getChildAt returns the rows. They come back in view order,
        // which the tests index as 0 text messages, 1 update mobile and 2 email.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /** The OTP dialog the screen shows, or null. */
    private static Dialog otpDialog() {
        Dialog found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Scans every dialog shown so far and keeps the last one that is still showing and
            // holds an OTP field. The result stays null until such a dialog is up, which lets
            // await poll it.
            if (d.isShowing() && d.findViewById(R.id.et_otp) != null) found = d;
        }
        return found;
    }

    private void enterOtp(String otp) {
        ((TextView) otpDialog().findViewById(R.id.et_otp)).setText(otp);
        // otpDialog is looked up again for the submit; it resolves to the same showing dialog as
        // long as typing the code opened no other one.
        otpDialog().findViewById(R.id.bt_otp_submit).performClick();
    }

    /** Saves the channels (their screen's submit, then the list's submit) and waits for the OTP dialog. */
    private void submitPreferences(Notification_Prefernce_Activity prefs) {
        // The channel screen's submit goes first, and idle lets its work finish before the list's
        // own submit is pressed.
        prefs.getSupportFragmentManager().findFragmentByTag("NotificationPreferenceSettingDynamic").getView()
                .findViewById(R.id.bt_submit).performClick();
        app.idle();
        preferenceList(prefs).findViewById(R.id.bt_submit).performClick();
        // The OTP dialog is the sign that the submit got through the checks on the screen.
        app.await(() -> otpDialog() != null, 15000);
    }

    private int preferenceSaves() {
        // Counts every recorded request whose path ends, in any letter case, with
        // account/getsetnotificationpreference and whose Mode is 2; the tests count these as
        // saves.
        return (int) app.server.requests().stream().filter(r -> r.path.toLowerCase().endsWith("account/getsetnotificationpreference")
                && "2".equals(r.param("Mode"))).count();
    }

    @Test
    public void aSavedPreferenceReadsBack() {
        Notification_Prefernce_Activity prefs = openPreferences();
        // The text messages channel starts active in the loaded data.
        assertTrue(((app.model.SessionState) prefs.connectMeList.get(0)).isActive());

        connectMeRows(prefs).get(0).findViewById(R.id.rl_n_pref).performClick(); // text messages off
        submitPreferences(prefs);
        enterOtp("123456");
        // The right code 123456 brings a message dialog, and by then exactly one save has been
        // recorded.
        app.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing(), 15000);
        assertEquals(1, preferenceSaves());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The request count is taken after OK, so only requests made after it can end the wait.
        int before = app.server.requests().size();
        // The wait ends once a new request has come in and the first channel has turned inactive
        // in the reloaded list.
        app.await(() -> app.server.requests().size() > before && !((app.model.SessionState) prefs.connectMeList.get(0)).isActive(), 15000);

        // A new visit from the dashboard's side menu reads the same.
        Notification_Prefernce_Activity again = preferencesFromMenu();
        assertFalse(((app.model.SessionState) again.connectMeList.get(0)).isActive());
        // The reloaded screen still offers "update mobile" beside "update email".
        assertEquals("Text Profile", ((app.model.SessionState) again.connectMeList.get(1)).getLocale());
        assertEquals("Email Profile", ((app.model.SessionState) again.connectMeList.get(3)).getLocale());
    }

    @Test
    public void preferencesShowTheRowsTheFeaturesAllow() {
        View list = preferenceList(openPreferences());
        assertEquals(View.VISIBLE, list.findViewById(R.id.ll_outageLayout).getVisibility());
        assertEquals(View.VISIBLE, list.findViewById(R.id.ll_Quiet).getVisibility());
    }

    @Test
    public void changingThePhoneNeedsTheOtp() {
        Notification_Prefernce_Activity prefs = openPreferences();
        List<View> rows = connectMeRows(prefs);
        ((TextView) rows.get(0).findViewById(R.id.et_n_pref)).setText("9000011111");
        rows.get(1).findViewById(R.id.rl_n_pref).performClick(); // update the mobile number on record
        submitPreferences(prefs);

        // A new number in the text row plus "update mobile" on makes the submit ask for an OTP for
        // 9000011111 first.
        assertSent("Registration/ValidateOTP_V1", "MobileNumber", "9000011111");
        assertEquals(0, preferenceSaves());
        // The wrong code 111111 brings an alert, and still no save is made.
        enterOtp("111111");
        app.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing(), 15000);
        assertEquals(0, preferenceSaves());
        // The alert is kept by reference, so the wait below can tell the next alert from it; it is
        // dismissed before the right code is entered.
        AlertDialog wrong = ShadowAlertDialog.getLatestAlertDialog();
        wrong.dismiss();
        enterOtp("123456");
        // The right code 123456 ends with exactly one save and a new alert that differs from the
        // wrong-code one.
        app.await(() -> preferenceSaves() == 1 && ShadowAlertDialog.getLatestAlertDialog() != wrong
                && ShadowAlertDialog.getLatestAlertDialog().isShowing(), 15000);
        assertSent("account/GetSetNotificationPreference", "MobilePhone", "9000011111");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After OK both the screen's titleText and the first channel's device id hold the new
        // number.
        app.await(() -> "9000011111".equals(prefs.titleText), 15000);
        assertEquals("9000011111", ((app.model.SessionState) prefs.connectMeList.get(0)).getDeviceId());
    }

    @Test
    public void aTenCharacterEmailReadsBackAsTyped() {
        Notification_Prefernce_Activity prefs = openPreferences();
        List<View> rows = connectMeRows(prefs);
        rows.get(2).findViewById(R.id.rl_n_pref).performClick(); // email on
        ((TextView) rows.get(2).findViewById(R.id.et_n_pref)).setText("ab@mail.io");
        submitPreferences(prefs);
        enterOtp("123456");
        app.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing(), 15000);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        int before = app.server.requests().size();
        // Any request after OK is awaited before the reopen, so the reopened screen loads after
        // the saved state.
        app.await(() -> app.server.requests().size() > before, 15000);

        Notification_Prefernce_Activity again = preferencesFromMenu();
        assertEquals("ab@mail.io", ((TextView) connectMeRows(again).get(2).findViewById(R.id.et_n_pref)).getText().toString());
    }

    @Test
    public void faqOpens() {
        signIn();
        Settings_Drawer_Activity drawer = (Settings_Drawer_Activity) app.fromSideMenu(dashboard, R.id.iv_setting_dots, R.id.linear_layout_faq);
        app.idle();
        // The FAQ row opens Settings_Drawer_Activity with HelpWebFragment in its content
        // container.
        assertTrue(drawer.getSupportFragmentManager().findFragmentById(R.id.li_fragmentlayout) instanceof HelpWebFragment);
        WebView page = drawer.findViewById(R.id.viewhelpwebview);
        // The web view's last loaded URL must be the server's base URL followed by pages/help.
        assertEquals(app.server.baseUrl() + "pages/help", shadowOf(page).getLastLoadedUrl());
    }

    /** Opens the settings from the screen's side menu, once the account's settings are loaded. */
    private Setting_Activity settingsFrom(Activity screen) {
        Setting_Activity settings = (Setting_Activity) app.fromSideMenu((app.base.BaseActivity) screen,
                R.id.iv_setting_dots, R.id.linear_layout_settings);
        // The screen counts as loaded once entries is non-empty, that is once the account's
        // settings have arrived.
        app.await(() -> !settings.entries.isEmpty(), 15000);
        return settings;
    }

    private static String title(Setting_Activity settings) {
        // tv_modulename is the screen title; the language test compares it with "Settings" and
        // then "Configuración".
        return ((TextView) settings.findViewById(R.id.tv_modulename)).getText().toString();
    }

    private static View settingScreen(Setting_Activity settings) {
        return settings.getSupportFragmentManager().findFragmentByTag("Setting_Fragment").getView();
    }

    /** Submits the settings and answers OK on the saved message (the app then restarts at its landing screen). */
    private void saveSettings(Setting_Activity settings) {
        // Submit, then wait for the showing alert, then require a SaveSettingData request, then
        // press OK.
        settingScreen(settings).findViewById(R.id.bt_submit).performClick();
        app.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing(), 15000);
        assertNotNull(app.server.lastRequest("Setting/SaveSettingData"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // idle lets the restart that follows OK begin; callers reach the restarted screen through
        // followNext.
        app.idle();
    }

    @Test
    public void settingsSaveReadsBack() {
        Setting_Activity settings = settingsFromMenu();
        CheckBox paperless = settingScreen(settings).findViewById(R.id.sw_papaerlessbill);
        // Paperless starts off, so one click turns it on and the save must send Paperless true.
        assertFalse(paperless.isChecked());

        paperless.performClick();
        saveSettings(settings);
        assertSent("Setting/SaveSettingData", "AccountNumber", account());
        assertSent("Setting/SaveSettingData", "Paperless", "true");
        // The language code kept in shared preferences stays EN after a save that did not change
        // the language.
        assertEquals("EN", SharedprefStorage.getInstance(RuntimeEnvironment.getApplication()).getString(AppConfig.utils.getLanguageCodeKey()));

        // A new visit (the app restarts at its dashboard) reads the same, in the same language.
        Setting_Activity again = settingsFrom(app.followNext(settings));
        assertTrue(((CheckBox) settingScreen(again).findViewById(R.id.sw_papaerlessbill)).isChecked());
        // The value beside the checked box reads On, and the title is still English.
        assertEquals("On", ((TextView) settingScreen(again).findViewById(R.id.tv_paparlessbill_value)).getText().toString());
        assertEquals("Settings", title(again));
    }

    /** Picks the time in the field's time picker, as the user does. */
    private void pickTime(View screen, int field, int hour, int minute) {
        // The field's click opens the picker; idle lets the dialog show before it is read.
        screen.findViewById(field).performClick();
        app.idle();
        android.app.TimePickerDialog picker = (android.app.TimePickerDialog) ShadowDialog.getLatestDialog();
        // updateTime sets the picker as a user would, and the positive button hands the time to
        // the field.
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.idle();
    }

    @Test
    public void pickedQuietHoursAreSaved() {
        Setting_Activity settings = settingsFromMenu();
        View screen = settingScreen(settings);
        // Quiet hours are switched on first, then both times are picked.
        screen.findViewById(R.id.sw_quiethours).performClick();
        pickTime(screen, R.id.et_hoursfrom, 22, 0);
        pickTime(screen, R.id.et_hoursto, 6, 30);
        saveSettings(settings);
        // Worked example: 22:00 is sent as "10:00 PM" and 6:30 as "06:30 AM", a 12-hour time with
        // a two-digit hour.
        assertSent("Setting/SaveSettingData", "HoursFrom", "10:00 PM");
        assertSent("Setting/SaveSettingData", "HoursTo", "06:30 AM");
    }

    @Test
    public void languageChangeRelabelsTheScreen() {
        Setting_Activity settings = settingsFromMenu();
        assertEquals("Settings", title(settings));
        // Before the change, both the title and the paperless value are in English.
        assertEquals("Off", ((TextView) settingScreen(settings).findViewById(R.id.tv_paparlessbill_value)).getText().toString());

        settingScreen(settings).findViewById(R.id.ll_language).performClick();
        app.idle();
        LanguageFragment languages = (LanguageFragment) settings.getSupportFragmentManager().findFragmentByTag("fragment_setting_languagelist");
        ListView list = languages.getView().findViewById(R.id.lv_common);
        int spanish = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // spanish ends as the last position whose code is ES, or -1 if none has it. That
            // position is passed as both position and id, with no row view.
            if (((Setting_Laguage_Dataset) list.getAdapter().getItem(i)).getLanguageCode().equals("ES")) spanish = i;
        }
        list.performItemClick(null, spanish, spanish);
        app.idle();
        // The language detail shows "Spanish" before the save, in the language still in force.
        assertEquals("Spanish", ((TextView) settingScreen(settings).findViewById(R.id.tv_languauedetail)).getText().toString());
        saveSettings(settings);
        assertSent("Setting/SaveSettingData", "LanguageCode", "ES");

        // The restarted dashboard settles first: the closed screens' late answers still ask for labels in the old language.
        Activity restarted = app.followNext(settings);
        app.waitUntilSettled(restarted, 10000);
        Setting_Activity again = settingsFrom(restarted);
        // On the new visit the title and the paperless value both come out in Spanish.
        assertEquals("Configuración", title(again));
        assertEquals("Desactivado", ((TextView) settingScreen(again).findViewById(R.id.tv_paparlessbill_value)).getText().toString());
    }

    /** Signs in as demo and opens the settings from the dashboard's side menu, once they are loaded. */
    private Setting_Activity settingsFromMenu() {
        signIn();
        return settingsFrom(dashboard);
    }

    @Test
    public void budgetLimitChoiceComesBackToTheSettings() {
        Setting_Activity settings = settingsFromMenu();
        settingScreen(settings).findViewById(R.id.ll_budegtlimitlayout).performClick();
        app.idle();
        View budget = settings.getSupportFragmentManager().findFragmentByTag("setting_budgetlimit_Fragment").getView();
        budget.findViewById(R.id.cb_fiftypercent).performClick();
        // Worked example: ticking 50% and 90% and typing 80 under others gives the summary "50%,
        // 90%, 80%", in that order.
        budget.findViewById(R.id.cb_ninetypercent).performClick();
        ((TextView) budget.findViewById(R.id.et_others)).setText("80");
        budget.findViewById(R.id.bt_submit).performClick();
        app.idle();

        // Submit removes the budget fragment and makes the settings fragment visible again.
        assertFalse(settings.getSupportFragmentManager().findFragmentByTag("setting_budgetlimit_Fragment").isAdded());
        assertTrue(settings.getSupportFragmentManager().findFragmentByTag("Setting_Fragment").isVisible());
        assertEquals("50%, 90%, 80%", ((TextView) settingScreen(settings).findViewById(R.id.tv_budgetlimitdetail)).getText().toString());
    }

    @Test
    public void graphViewChoiceIsKeptBySave() {
        Setting_Activity settings = settingsFromMenu();
        TextView chosen = settingScreen(settings).findViewById(R.id.tv_landscapegraph_detail);
        // The default choice reads "Full View"; picking the graph row changes the text at once,
        // before any save.
        assertEquals("Full View", chosen.getText().toString());
        settingScreen(settings).findViewById(R.id.ll_landscapegraph_layout).performClick();
        app.idle();
        settings.getSupportFragmentManager().findFragmentByTag("setting_landscapegraph_fragment").getView()
                .findViewById(R.id.rel_graphview).performClick();
        app.idle();
        assertEquals("Graph View", chosen.getText().toString());
        saveSettings(settings);

        // The app restarts at its dashboard; the settings opened from there show the choice.
        Setting_Activity again = settingsFrom(app.followNext(settings));
        // The restarted dashboard's settings still show "Graph View", so the save kept it.
        assertEquals("Graph View", ((TextView) settingScreen(again).findViewById(R.id.tv_landscapegraph_detail)).getText().toString());
    }

    @Test
    public void languageChosenAtLoginRelabelsIt() {
        Activity login = app.launchApp();
        login.findViewById(R.id.llLayoutLanguageChange).performClick();
        app.idle();
        Dialog languages = ShadowDialog.getLatestDialog();
        // Before sign-in, the login screen's language row opens a dialog titled "Language".
        assertEquals("Language", ((TextView) languages.findViewById(R.id.tv_language)).getText().toString());

        languages.findViewById(R.id.rl_spanish).performClick();
        app.idle();
        // Choosing Spanish finishes the login screen.
        assertTrue(login.isFinishing());
        // The login screen restarts itself with the app's own intent (followNext skips a start of the same screen).
        Activity again = app.launch(login.getClass(), shadowOf(login).getNextStartedActivity());
        again.findViewById(R.id.llLayoutLanguageChange).performClick();
        app.idle();
        // The relaunched login screen titles the same dialog "Idioma".
        assertEquals("Idioma", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_language)).getText().toString());
    }
    /** Clicks a folder row of the inbox's drawer and waits until the list of that placeholder id is shown. */
    private void openFolder(Notification_Screen inbox, int folderRow, String placeHolderId) {
        inbox.findViewById(folderRow).performClick();
        // lastRequest can still be the previous folder's request, so the wait also needs this
        // folder's PlaceHolderID. It also needs a ConversationStore fragment that is resumed.
        app.await(() -> app.server.lastRequest("Notification/GetInboxMessages") != null
                && placeHolderId.equals(app.server.lastRequest("Notification/GetInboxMessages").json().get("PlaceHolderID").getAsString())
                && current(inbox) instanceof app.attachments.ui.ConversationStore && current(inbox).isResumed(), 15000);
        app.idle();
    }

    private List<String> subjectsShown(Notification_Screen inbox) {
        List<String> subjects = new ArrayList<>();
        List<String> shown = shown(inbox);
        // Walks every message in the data, of any account, trashed or not, so the result follows
        // the data's order rather than the screen's.
        for (JsonElement e : app.server.data("notification-messages.json").getAsJsonObject().getAsJsonArray("messages")) {
            String subject = field(e.getAsJsonObject(), "Subject");
            if (shows(shown, subject)) subjects.add(subject);
        }
        return subjects;
    }

    @Test
    public void eachFolderAsksForItsOwnIdAndAnEmptyOneSaysNoMail() {
        Notification_Screen inbox = openInbox();
        // The inbox has messages, so the no-mail text is GONE there.
        assertEquals(View.GONE, inbox.findViewById(R.id.tv_nomail).getVisibility());

        openFolder(inbox, R.id.tv_folder_saved, "10");
        // The saved folder (10) shows exactly "Meter check booked"; the await lets the previous
        // folder's rows be replaced first.
        app.await(() -> subjectsShown(inbox).equals(List.of("Meter check booked")), 15000);
        assertEquals(List.of("Meter check booked"), subjectsShown(inbox));

        openFolder(inbox, R.id.tv_folder_trash, "9");
        // The trash (9) shows exactly "Old newsletter".
        app.await(() -> subjectsShown(inbox).equals(List.of("Old newsletter")), 15000);
        assertEquals(List.of("Old newsletter"), subjectsShown(inbox));

        // The leak alert folder (13) holds nothing: no rows, and the no-mail text instead.
        openFolder(inbox, R.id.tv_folder_leakalert, "13");
        app.await(() -> inbox.findViewById(R.id.tv_nomail).getVisibility() == View.VISIBLE, 15000);
        assertEquals(View.VISIBLE, inbox.findViewById(R.id.tv_nomail).getVisibility());
        assertEquals(List.of(), subjectsShown(inbox));
    }

    /** Submits the Connect Me channels and checks they were refused on the screen: an alert, no request, still there. */
    private void assertRefused(Notification_Prefernce_Activity prefs, String why) {
        // The request count and the latest dialog are taken before the submit, so the checks can
        // prove that nothing was sent and that a new alert appeared.
        int requests = app.server.requests().size();
        Dialog before = ShadowDialog.getLatestDialog();
        prefs.getSupportFragmentManager().findFragmentByTag("NotificationPreferenceSettingDynamic").getView()
                .findViewById(R.id.bt_submit).performClick();
        app.idle();
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(why + ": alert", alert != null && alert != before && alert.isShowing());
        Fragment channels = prefs.getSupportFragmentManager().findFragmentByTag("NotificationPreferenceSettingDynamic");
        // The channel fragment is still added, so the refusal kept the user on the channels.
        assertTrue(why + ": channels left", channels != null && channels.isAdded());
        assertEquals(why + ": requests", requests, app.server.requests().size());
        // Dismissing the alert lets the next call's latest dialog be this one, which a new alert
        // then differs from.
        alert.dismiss();
    }

    @Test
    public void invalidChannelValuesAreRefusedBeforeAnyRequest() {
        Notification_Prefernce_Activity prefs = openPreferences();
        List<View> rows = connectMeRows(prefs);
        TextView phone = rows.get(0).findViewById(R.id.et_n_pref);

        // "12345" has five digits, short of the ten a number needs.
        phone.setText("12345");
        assertRefused(prefs, "short number");
        phone.setText("0991234567"); // 10 digits, but its first three (099) are not above 100
        assertRefused(prefs, "bad prefix");

        // "Update mobile" needs text messages on.
        phone.setText("9000011111");
        rows.get(0).findViewById(R.id.rl_n_pref).performClick(); // text messages off
        rows.get(1).findViewById(R.id.rl_n_pref).performClick(); // update mobile on
        assertRefused(prefs, "update mobile without text");

        // None of the three submits reached OTP validation or a save.
        assertEquals(null, app.server.lastRequest("Registration/ValidateOTP_V1"));
        assertEquals(0, preferenceSaves());
    }

    @Test
    public void aBlankReplyIsRefusedAndARemovedAttachmentIsNotSent() throws IOException {
        Notification_Screen inbox = openInbox();
        JsonObject message = messages(true, false).get(0);
        NotificationReplyFragment reply = replyTo(inbox, message);
        TextView text = reply.getView().findViewById(R.id.et_message);

        // Whitespace only, with a newline, counts as blank: an alert shows and no reply is
        // recorded.
        text.setText("  \n ");
        reply.submitButton.performClick();
        app.idle();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(null, app.server.lastRequest("Notification/MessageReply"));
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        // An image is picked, then removed with a long press on its preview.
        attachReceipt(inbox, reply);
        View preview = reply.getView().findViewById(R.id.iv_attachmentfile);
        assertEquals(View.VISIBLE, preview.getVisibility());
        preview.performLongClick();
        // The long press asks for confirmation; its positive button removes the picked image, and
        // the preview turns GONE.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.idle();
        assertEquals(View.GONE, preview.getVisibility());

        text.setText("Line one\nLine two");
        reply.submitButton.performClick();
        app.await(() -> app.server.lastRequest("Notification/MessageReply") != null, 15000);
        // Worked example: "Line one\nLine two" is sent as "Line one<br />Line two", each newline
        // becoming a break tag.
        assertSent("Notification/MessageReply", "MessageBody", "Line one<br />Line two");
        assertSent("Notification/MessageReply", "AttachmentName", "");
        // With the image removed, no files/upload request has been made.
        assertEquals(null, app.server.lastRequest("files/upload"));
    }

    /** After "next", favourite and reply-all act on the message on screen, not on the one first opened. */
    @Test
    public void afterNextFavouriteAndReplyActOnTheMessageShown() {
        Notification_Screen inbox = openInbox();
        // All messages are taken from one call, so the comparisons by identity (m != first) below
        // compare objects of the same list.
        List<JsonObject> mine = messages(true, false);
        JsonObject first = mine.get(0);
        clickText(inbox.getWindow().getDecorView(), field(first, "Subject"));
        app.await(() -> current(inbox) instanceof IndividualEmailFragment
                && AppRunner.texts(current(inbox).getView()).contains(field(first, "MessageBody")), 15000);
        IndividualEmailFragment email = (IndividualEmailFragment) current(inbox);
        // Next must be visible, which needs another inbox message for the account to step to.
        assertEquals(View.VISIBLE, email.nextButton.getVisibility());

        email.nextButton.performClick();
        // Next has worked once the fragment shows the body of some other message of the account;
        // that message is the one on screen.
        app.await(() -> mine.stream().anyMatch(m -> m != first
                && AppRunner.texts(email.getView()).contains(field(m, "MessageBody"))), 15000);
        JsonObject shown = mine.stream().filter(m -> m != first
                && AppRunner.texts(email.getView()).contains(field(m, "MessageBody"))).findFirst().get();
        app.idle();

        email.favouriteButton.performClick();
        app.await(() -> app.server.requests().stream().anyMatch(r -> r.path.endsWith("Notification/UpdateMessageDetails")
                && !r.param("IsSaved").isEmpty()), 15000);
        // The first UpdateMessageDetails request that has an IsSaved value is the favourite; it
        // must name the message shown after next.
        stubserver.StubServer.Request saved = app.server.requests().stream().filter(r -> r.path.endsWith("Notification/UpdateMessageDetails")
                && !r.param("IsSaved").isEmpty()).findFirst().get();
        assertEquals(field(shown, "MessageId"), saved.param("MessageID"));
        app.idle();

        email.replyAllButton.performClick();
        app.await(() -> current(inbox) instanceof NotificationReplyFragment, 5000);
        // The reply form's messageid argument is an int, compared as text with the data's
        // MessageId.
        assertEquals(field(shown, "MessageId"), "" + current(inbox).getArguments().getInt("messageid"));
    }

    /** After the server refuses a favourite, the message is still not saved: the next tap asks to save it again. */
    @Test
    public void aRefusedFavouriteIsAskedAgainOnTheNextTap() {
        Notification_Screen inbox = openInbox();
        JsonObject message = messages(true, false).get(0);
        clickText(inbox.getWindow().getDecorView(), field(message, "Subject"));
        app.await(() -> current(inbox) instanceof IndividualEmailFragment
                && AppRunner.texts(current(inbox).getView()).contains(field(message, "MessageBody")), 15000);
        // Opening a message can itself send UpdateMessageDetails, the read mark. The screen is
        // therefore settled before failNext, which is set for that same path.
        app.waitUntilSettled(inbox, 5000);
        IndividualEmailFragment email = (IndividualEmailFragment) current(inbox);

        app.server.failNext("Notification/UpdateMessageDetails");
        email.favouriteButton.performClick();
        app.await(() -> saveRequests().size() == 1, 15000);
        app.waitUntilSettled(inbox, 5000);
        // The refused first tap asked to save, with IsSaved 1.
        assertEquals("1", saveRequests().get(0).param("IsSaved"));

        email.favouriteButton.performClick();
        app.await(() -> saveRequests().size() == 2, 15000);
        // The second tap asks to save the same message again, IsSaved 1, rather than to unsave it.
        assertEquals(field(message, "MessageId"), saveRequests().get(1).param("MessageID"));
        assertEquals("1", saveRequests().get(1).param("IsSaved"));
    }

    private List<stubserver.StubServer.Request> saveRequests() {
        List<stubserver.StubServer.Request> out = new ArrayList<>();
        for (stubserver.StubServer.Request r : app.server.requests()) {
            // Keeps, in recorded order, the UpdateMessageDetails requests that carry an IsSaved
            // value and leaves out those with none.
            if (r.path.endsWith("Notification/UpdateMessageDetails") && !r.param("IsSaved").isEmpty()) out.add(r);
        }
        return out;
    }

    /** A module's channels in the settings: text messages turn on, and a number that starts with a bracket is refused on the screen. */
    @Test
    public void aSettingsChannelTakesTextAndRefusesANumberWithABracket() {
        Setting_Activity settings = settingsFromMenu();
        // The outage row opens the module's channel fragment tagged setting_notification_Fragment.
        settingScreen(settings).findViewById(R.id.ll_outagelayout).performClick();
        app.idle();
        Fragment channels = settings.getSupportFragmentManager().findFragmentByTag("setting_notification_Fragment");
        channels.getView().findViewById(R.id.ll_smstext).performClick(); // text messages on
        app.idle();
        // Tapping the text-message row checks its box.
        assertTrue(((CheckBox) channels.getView().findViewById(R.id.cb_smstext)).isChecked());

        ((TextView) channels.getView().findViewById(R.id.et_smstext)).setText("(555) 123-4567");
        // A number starting with a bracket, "(555) 123-4567", is refused: a new alert shows, the
        // fragment stays added and the request count is unchanged.
        int requests = app.server.requests().size();
        Dialog before = ShadowDialog.getLatestDialog();
        channels.getView().findViewById(R.id.bt_submit).performClick();
        app.idle();
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert != null && alert != before && alert.isShowing());
        assertTrue(channels.isAdded());
        assertEquals(requests, app.server.requests().size());
    }
}
