/*
 * Shows one notification message in detail and lets the user act on it. A body fetch goes through
 * NotificationPresenter, and each message in the reply becomes one inflated row in a container.
 * The user can step to the previous or next entry of NotificationDetail_Fragment.messageList,
 * toggle favourite, trash or delete, or put a message back. Every network reply returns through
 * serviceCallback and is routed by the tag strings "GET_MESSAGE_BODY_TAG" and
 * "UPDATE_MESSAGE_DETAILS_TAG". The pendingAction field, set just before an update request,
 * decides how the reply changes the screen. Navigation reads and writes the static
 * NotificationDetail_Fragment.selectedPosition, and the one-argument b must fill globalAccess,
 * prefs, dbHelper and languageCode before the view-building b and the callbacks read them.
 */
package com.solsavo.scm_mobile.Notification.controller;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sew.scm.eesl.R;
import com.solsavo.base.NavigationHost;
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.HtmlTextViewHelper.HtmlTextView;
import com.solsavo.scm_mobile.Notification.model.entity.NotificationMessage;
import com.solsavo.scm_mobile.Notification.model.presenter.NotificationPresenter;
import com.solsavo.scm_mobile.Notification.model.service.NotificationApiClient;
import com.solsavo.scm_mobile.Notification.model.service.NotificationData;
import com.solsavo.scm_mobile.application.Utility.AppLogger;
import com.solsavo.scm_mobile.application.Utility.DialogUtils;
import com.solsavo.scm_mobile.application.constants.AppConstants;
import com.solsavo.scm_mobile.application.controller.ServiceCallback;
import com.solsavo.scm_mobile.application.model.ServiceResponse;
import com.solsavo.scm_mobile.utilities.AppUtils;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.PreferenceHelper;
import com.solsavo.scm_mobile.utilities.PreferenceKeys;
import com.solsavo.scm_mobile.utilities.ProgressDialogManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener only for the back text and the put-back icon, which onClick tells
 * apart by view id; every other button gets its own anonymous listener in the view-building b.
 */
public class Notification_individual_email_Fragment extends BaseNotificationFragment implements View.OnClickListener {

    /**
     * Static, so it is shared by every instance; each successful body fetch replaces it with the
     * reply's message list, and reply-all reads its first element for sender and subject.
     */
    public static ArrayList<NotificationMessage> messageDetails = new ArrayList<>();
    public TextView prevIcon, backText, nextIcon, replyAllIcon, favouriteIcon, trashIcon, putBackIcon;
    public LinearLayout attachmentsLayout;
    HtmlTextView messageBody;
    NotificationPresenter presenter;
    /**
     * The row fields are reassigned for every inflated row in the fetch loop, so after a fetch
     * they point at the views of the last row added.
     */
    private TextView notificationNameText, fromText, senderText, timeText, subjectText, toText, receiverText, serviceAccountText;
    private RelativeLayout favouriteLayout, putBackLayout;
    private LinearLayout messageContainer;
    private GlobalAccess globalAccess;
    final String contentUriPrefix = "content://com.solsavo.scm_mobile.utilities/";
    /**
     * messageId starts from the "messageid" argument and is replaced by prev and next; favourite,
     * trash and delete send this value, while put-back reads the list entry at selectedPosition
     * instead.
     */
    private int messageId = 0, moduleIndex = 0;
    /**
     * Names the update in flight, such as "save", "unsave", "trash", "delete", "trashputback" or
     * "savedputback"; the update reply compares it case-insensitively, and an empty value makes
     * the reply change nothing on screen.
     */
    private String pendingAction = "";
    /**
     * Mirrors the favourite flag of the message on screen; the fetch loop and successful save or
     * unsave replies set it, and the favourite click reads it to pick save or unsave.
     */
    private boolean isFavourite = false;
    private ScmDBHelper dbHelper = null;
    private PreferenceHelper prefs;
    private String languageCode;
    /**
     * One callback serves both request tags, so every branch first hides the progress dialog that
     * fetchMessageBody or updateMessageDetails showed.
     */
    private ServiceCallback serviceCallback = new ServiceCallback() {

        @Override
        public void onSuccess(ServiceResponse serviceResponse, String tag) throws JSONException {
            // A reply that is missing, has no tag, or reports failure ends here with its message
            // shown in an alert, before any tag branch runs.
            if (serviceResponse == null || tag == null || !serviceResponse.isSucceeded()) {
                ProgressDialogManager.hide();
                DialogUtils.showAlert(w(), serviceResponse.getMessage());
                return;
            }
            switch (tag) {
                case "GET_MESSAGE_BODY_TAG":
                    try {
                        ProgressDialogManager.hide();

                        NotificationData notificationMessagesData = (NotificationData) serviceResponse.getData();

                        // Replaces the static list outright, so rows from the previously shown
                        // message are never merged with the new ones.
                        messageDetails = notificationMessagesData.getMessages();
                        // Clears old rows first; without this, stepping with prev or next would
                        // stack each new message under the last.
                        messageContainer.removeAllViews();
                        // Arrow visibility is recomputed from the shared selectedPosition on every
                        // fetch, so it stays right after prev or next has moved the index.
                        if (NotificationDetail_Fragment.selectedPosition == 0) {
                            prevIcon.setVisibility(View.GONE);
                        } else {
                            prevIcon.setVisibility(View.VISIBLE);
                        }
                        // Next is hidden at the last index or beyond; with five entries, position
                        // 4 hides it and position 3 shows it.
                        if (NotificationDetail_Fragment.selectedPosition >= NotificationDetail_Fragment.messageList.size() ||
                                NotificationDetail_Fragment.selectedPosition == NotificationDetail_Fragment.messageList.size() - 1) {
                            nextIcon.setVisibility(View.GONE);
                        } else {
                            nextIcon.setVisibility(View.VISIBLE);
                        }
                        if (messageDetails.size() > 0) {
                            // Builds one row per message in the reply, in reply order, each with
                            // its own header, body and attachments link.
                            for (int i = 0; i < messageDetails.size(); i++) {
                                // Copied into a final local so the attachments listener created
                                // inside the loop can capture this row's index.
                                final int position = i;
                                View view = View.inflate(w(), R.layout.view_notification_individualmail, null);
                                fromText = view.findViewById(R.id.tv_from);
                                senderText = view.findViewById(R.id.tv_senderdetail);
                                toText = view.findViewById(R.id.tv_to);
                                receiverText = view.findViewById(R.id.tv_receiverdetail);
                                timeText = view.findViewById(R.id.tv_timedetails);
                                messageBody = view.findViewById(R.id.tv_messagedetails);
                                subjectText = view.findViewById(R.id.tv_subject_details);
                                serviceAccountText = view.findViewById(R.id.tv_service_accc_details);
                                attachmentsLayout = view.findViewById(R.id.txtAttachments);
                                // Applies the typeface to each freshly inflated row, because the
                                // call in the view-building b only reached views present at that
                                // time.
                                globalAccess.applyTypeface((ViewGroup) view);

                                // The service account comes from the selected list entry, not from
                                // the fetched message, so every row shows the same value.
                                serviceAccountText.setText(NotificationDetail_Fragment.messageList.get(NotificationDetail_Fragment.selectedPosition).getServiceAccount());
                                AppLogger.log("Notification_individual_email_Fragment", "receiver details :" + messageDetails.get(i).getReceiver());
                                AppLogger.log("Notification_individual_email_Fragment", "sender details :" + messageDetails.get(i).getSender());
                                if (messageDetails.get(i).getIsSent().equalsIgnoreCase("true")) {
                                    toText.setText(dbHelper.getLabelText(c(R.string.Notification_To), languageCode));
                                    fromText.setText(dbHelper.getLabelText(c(R.string.Notification_From), languageCode));
                                    senderText.setText(messageDetails.get(i).getSender());
                                    receiverText.setText(messageDetails.get(i).getReceiver());
                                } else {
                                    toText.setText(dbHelper.getLabelText(c(R.string.Notification_To), languageCode));
                                    fromText.setText(dbHelper.getLabelText(c(R.string.Notification_From), languageCode));
                                    senderText.setText(messageDetails.get(i).getSender());
                                    receiverText.setText(messageDetails.get(i).getReceiver());
                                }
                                // Each row overwrites the favourite icon and isFavourite, so the
                                // last row wins; with flags "true", "false" the icon ends plain
                                // and isFavourite false.
                                if (messageDetails.get(i).getIsFavourite().equalsIgnoreCase("true")) {
                                    favouriteIcon.setText(z().getString(R.string.scm_notification_saved_dark));
                                    isFavourite = true;

                                } else {
                                    favouriteIcon.setText(z().getString(R.string.scm_notification_saved));
                                    isFavourite = false;

                                }
                                subjectText.setText(messageDetails.get(i).getSubject());
                                timeText.setText(messageDetails.get(i).getDate());
                                String msgBody = messageDetails.get(i).getMessageBody();
                                // A body that is blank after trimming skips HTML rendering and
                                // only gets an empty hint.
                                if (msgBody.trim().length() > 0) {
                                    // Renders the body as HTML through HtmlTextView, then disables
                                    // the view.
                                    messageBody.setHtml(msgBody, new HtmlTextView.HtmlTextViewListener());
                                    messageBody.setEnabled(false);
                                } else {
                                    messageBody.setHint("");
                                }


                                // Shows this row's attachments link when at least one attachment
                                // carries the row's message id; the break stops at the first
                                // match, so the listener is attached once.
                                if (messageDetails.get(i).getAttachments() != null && messageDetails.get(i).getAttachments().size() > 0) {
                                    for (int p = 0; p < messageDetails.get(i).getAttachments().size(); p++) {
                                        if (((NotificationData.Attachment) messageDetails.get(i).getAttachments().get(p)).getMessageId()
                                                .equals(messageDetails.get(i).getMessageId())) {
                                            attachmentsLayout.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // Passes the row index captured above, so the
                                                    // attachments shown belong to the row that was
                                                    // tapped.
                                                    showAttachments(position);
                                                }
                                            });
                                            attachmentsLayout.setVisibility(View.VISIBLE);
                                            break;
                                        }
                                    }
                                }
                                // Rows are appended in loop order, so the container shows messages
                                // in the order the reply listed them.
                                messageContainer.addView(view);
                            }
                        }
                    } catch (Exception e) {

                    }
                    break;

                case "UPDATE_MESSAGE_DETAILS_TAG":

                    try {
                        ProgressDialogManager.hide();
                        // The update reply's data is a JSON array string; only the "Updated" field
                        // of its first object is read, and "1" counts as success.
                        JSONArray responseArray = new JSONArray(
                                (String) serviceResponse.getData());
                        JSONObject obj = responseArray.optJSONObject(0);
                        String updated = obj.optString("Updated");
                        if (updated.equalsIgnoreCase("1")) {
                            // Save and unsave only switch the favourite glyph and isFavourite once
                            // the server confirms, so the icon never shows a state that failed.
                            if (pendingAction.equalsIgnoreCase("save")) {
                                favouriteIcon.setText(z().getString(R.string.scm_notification_saved_dark));
                                isFavourite = true;
                            } else if (pendingAction.equalsIgnoreCase("unsave")) {
                                favouriteIcon.setText(z().getString(R.string.scm_notification_saved));
                                isFavourite = false;
                            } else if (pendingAction.equalsIgnoreCase("trash")) {
                                // Trash and delete show the same localized label, and both
                                // put-back actions show the move-success label.
                                showErrorDialog(w(), dbHelper.getLabelText(c(R.string.Notification_ErrMsg_MessagesDel), languageCode));
                            } else if (pendingAction.equalsIgnoreCase("delete")) {
                                showErrorDialog(w(), dbHelper.getLabelText(c(R.string.Notification_ErrMsg_MessagesDel), languageCode));
                            } else if (pendingAction.equalsIgnoreCase("trashputback")) {
                                showErrorDialog(w(), dbHelper.getLabelText(c(R.string.Notification_Move_Success), languageCode));
                            } else if (pendingAction.equalsIgnoreCase("savedputback")) {
                                showErrorDialog(w(), dbHelper.getLabelText(c(R.string.Notification_Move_Success), languageCode));
                                // After a saved put-back succeeds, the put-back icon returns to
                                // the plain saved glyph.
                                putBackIcon.setText(z().getString(R.string.scm_notification_saved));
                            }

                        } else {
                            // Any "Updated" value other than "1" shows the localized
                            // service-unavailable text through PreferenceKeys.Companion.showAlert.
                            PreferenceKeys.Companion.showAlert(w(),
                                    dbHelper.getLabelText(c(R.string.Common_Service_Unavailable), languageCode));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

        // Parse errors only hide the progress dialog; no message reaches the user.
        @Override
        public void onParseError(JSONException e, String tag) {
            ProgressDialogManager.hide();

        }

        // Failures likewise only hide the progress dialog, whatever the tag.
        @Override
        public void onFailure(String errorMessage, String tag) {
            ProgressDialogManager.hide();

        }

        @Override
        public void onError(String errorMessage, String tag, int code) {
            ProgressDialogManager.hide();
            // A no-internet error opens the no-internet screen and returns before the tag is
            // checked, so no alert is shown for it.
            if (errorMessage.equalsIgnoreCase(AppConstants.NO_INTERNET_CONNECTION)) {
                ((NavigationHost) w()).showNoInternetScreen(w());
                return;
            }
            // The update tag shows the error and clears pendingAction, so none of the
            // pendingAction branches below match.
            switch (tag) {
                case "UPDATE_MESSAGE_DETAILS_TAG":
                    DialogUtils.showAlert(w(), errorMessage);
                    pendingAction = "";
                    try {
                        ProgressDialogManager.hide();
                        if (pendingAction.equalsIgnoreCase("save")) {
                            favouriteIcon.setText(z().getString(R.string.scm_notification_saved_dark));
                            isFavourite = true;
                        } else if (pendingAction.equalsIgnoreCase("unsave")) {
                            favouriteIcon.setText(z().getString(R.string.scm_notification_saved));
                            isFavourite = false;
                        } else if (pendingAction.equalsIgnoreCase("trash")) {
                            showErrorDialog(w(), dbHelper.getLabelText(c(R.string.Notification_ErrMsg_MessagesDel), languageCode));
                        } else if (pendingAction.equalsIgnoreCase("delete")) {
                            showErrorDialog(w(), dbHelper.getLabelText(c(R.string.Notification_ErrMsg_MessagesDel), languageCode));
                        } else if (pendingAction.equalsIgnoreCase("trashputback")) {
                            showErrorDialog(w(), dbHelper.getLabelText(c(R.string.Notification_Move_Success), languageCode));
                        } else if (pendingAction.equalsIgnoreCase("savedputback")) {
                            showErrorDialog(w(), dbHelper.getLabelText(c(R.string.Notification_Move_Success), languageCode));
                            putBackIcon.setText(z().getString(R.string.scm_notification_saved));
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // For other tags, such as the body fetch, code 401 marks the session expired on
                // the GlobalAccess instance and hands over to its handler; any other code shows
                // the error text.
                default:
                    if (code == 401) {
                        GlobalAccess.getInstance().isSessionExpired = true;
                        GlobalAccess.getInstance().handleSessionExpired(w());
                    } else {
                        DialogUtils.showAlert(w(), errorMessage);
                    }
                    break;
            }
        }
    };

    public Notification_individual_email_Fragment() {
    }


    @Override
    public void a(Context context) {
        super.a(context);

    }

    /**
     * Loads the application-wide GlobalAccess, the preference and database singletons, and the
     * stored language code, all of which the rest of the class uses for labels and requests.
     */
    @Override
    public void b(Bundle savedInstanceState) {
        super.b(savedInstanceState);
        try {
            globalAccess = (GlobalAccess) w().getApplicationContext();
            prefs = PreferenceHelper.getInstance(w());
            dbHelper = ScmDBHelper.getInstance(w());
            languageCode = prefs.getPreference(PreferenceKeys.Companion.getLanguageCodeKey());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inflates the layout, creates the presenter with serviceCallback, reads the arguments, sets
     * which folder buttons appear, starts the first body fetch, and attaches every button
     * listener.
     */
    @Override
    public View b(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_notification_individualemail, container, false);
        // Applies the typeface to the whole fragment layout before any rows exist; rows get their
        // own call in the fetch loop.
        globalAccess.applyTypeface((ViewGroup) view);
        try {
            // The presenter has to exist before fetchMessageBody runs further down, since that
            // method calls it directly.
            presenter = new NotificationPresenter(new NotificationApiClient(), serviceCallback);
            notificationNameText = view.findViewById(R.id.tv_notificationname);
            backText = view.findViewById(R.id.tv_back);
            messageContainer = view.findViewById(R.id.li_allmsglayout);

            favouriteLayout = view.findViewById(R.id.rel_favourite);
            putBackLayout = view.findViewById(R.id.rel_putback);
            prevIcon = view.findViewById(R.id.iv_previous);
            nextIcon = view.findViewById(R.id.iv_next);
            replyAllIcon = view.findViewById(R.id.iv_replyall);
            favouriteIcon = view.findViewById(R.id.iv_favourite);
            putBackIcon = view.findViewById(R.id.iv_putback);
            trashIcon = view.findViewById(R.id.iv_trash);

            // Both values come from q() under the keys "messageid" and "moduleIndex"; moduleIndex
            // picks the folder name and decides which actions the buttons send.
            messageId = q().getInt("messageid");
            moduleIndex = q().getInt("moduleIndex");
            String label = NotificationDetail_Fragment.folderLabels.getFolderName(moduleIndex);
            notificationNameText.setText(label);
            // The favourite button is hidden when moduleIndex is 7 or 8 and shown for every other
            // index.
            if (moduleIndex == 7 || moduleIndex == 8) {
                favouriteLayout.setVisibility(View.GONE);
            } else {
                favouriteLayout.setVisibility(View.VISIBLE);
            }


            // Put-back shows only when the folder name matches the localized Saved or Trash label,
            // ignoring case; for the Saved match its icon starts with the dark glyph.
            if (NotificationDetail_Fragment.folderLabels.getFolderName(moduleIndex).equalsIgnoreCase(dbHelper.getLabelText(c(R.string.Notification_Cell_Label_Saved), languageCode))
                    || NotificationDetail_Fragment.folderLabels.getFolderName(moduleIndex).equalsIgnoreCase(dbHelper.getLabelText(c(R.string.Notification_Cell_Label_Trash), languageCode))) {
                putBackLayout.setVisibility(View.VISIBLE);
                if (NotificationDetail_Fragment.folderLabels.getFolderName(moduleIndex)
                        .equalsIgnoreCase(dbHelper.getLabelText(c(R.string.Notification_Cell_Label_Saved), languageCode))) {
                    putBackIcon.setText(z().getString(R.string.scm_notification_saved_dark));
                }
            } else {
                putBackLayout.setVisibility(View.GONE);
            }

            if (DialogUtils.isNetworkAvailable((Context) w())) {
                // The first fetch uses the id from the arguments, turned into a string for the
                // presenter.
                fetchMessageBody(messageId + "");
            } else {
                ((NavigationHost) w()).showNoInternetScreen(w());
            }


            backText.setOnClickListener(this);
            putBackIcon.setOnClickListener(this);

            // Stepping back re-shows next, then moves the shared index down by one, fetches that
            // entry and makes it the current messageId; at index 0 it only hides prev.
            prevIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        nextIcon.setVisibility(View.VISIBLE);
                        if (NotificationDetail_Fragment.selectedPosition == 0) {
                            prevIcon.setVisibility(View.GONE);
                        } else if (NotificationDetail_Fragment.selectedPosition > 0) {
                            // Decrements the static selectedPosition, so the list screen sees the
                            // new position too; from 2 this fetches messageList entry 1.
                            --NotificationDetail_Fragment.selectedPosition;
                            prevIcon.setVisibility(View.VISIBLE);
                            if (DialogUtils.isNetworkAvailable((Context) w())) {
                                fetchMessageBody(NotificationDetail_Fragment.messageList.get(NotificationDetail_Fragment.selectedPosition).getMessageId());
                                messageId = Integer.parseInt(NotificationDetail_Fragment.messageList.get(NotificationDetail_Fragment.selectedPosition).getMessageId());
                                // Sends inbox "1" with every other flag empty. The reply goes
                                // through the same callback; pendingAction is cleared first so
                                // the reply changes no UI state.
                                pendingAction = "";
                                updateMessageDetails(NotificationDetail_Fragment.messageList.get(NotificationDetail_Fragment.selectedPosition).getMessageId(), "", "", "1", "", "");
                            } else {
                                ((NavigationHost) w()).showNoInternetScreen(w());
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // With five entries, a tap at position 3 moves to 4 and fetches that entry, and the
            // fetch reply then hides next because 4 is the last index.
            nextIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        prevIcon.setVisibility(View.VISIBLE);
                        // At the last index the tap only hides next and sends nothing.
                        if (NotificationDetail_Fragment.selectedPosition == NotificationDetail_Fragment.messageList.size() - 1) {
                            nextIcon.setVisibility(View.GONE);
                        } else if (NotificationDetail_Fragment.selectedPosition < NotificationDetail_Fragment.messageList.size()) {
                            ++NotificationDetail_Fragment.selectedPosition;
                            AppLogger.log("Notification_individual_email_Fragment", "selected position :" + NotificationDetail_Fragment.selectedPosition);

                            nextIcon.setVisibility(View.VISIBLE);
                            if (DialogUtils.isNetworkAvailable((Context) w())) {
                                fetchMessageBody(NotificationDetail_Fragment.messageList.get(NotificationDetail_Fragment.selectedPosition).getMessageId());
                                messageId = Integer.parseInt(NotificationDetail_Fragment.messageList.get(NotificationDetail_Fragment.selectedPosition).getMessageId());
                                pendingAction = "";
                                updateMessageDetails(NotificationDetail_Fragment.messageList.get(NotificationDetail_Fragment.selectedPosition).getMessageId(), "", "", "1", "", "");
                            } else {
                                ((NavigationHost) w()).showNoInternetScreen(w());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Reply-all hands the host screen the current messageId plus the first fetched
            // message's sender and subject; if nothing has been fetched, get(0) throws and the
            // catch prints it.
            replyAllIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        ((Notification_Screen) w()).openReplyAll(messageId, messageDetails.get(0).getSender(), messageDetails.get(0).getSubject());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Toggles favourite from isFavourite: true sends favourite "0" as "unsave", false
            // sends "1" as "save"; the icon changes only in the reply handler.
            favouriteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        String isFavorite;
                        pendingAction = "save";
                        if (isFavourite) {
                            pendingAction = "unsave";
                            isFavorite = "0";
                        } else {
                            pendingAction = "save";
                            isFavorite = "1";
                        }
                        // This uses messageId, which starts from the fragment arguments and is
                        // updated by prev and next, so the toggle targets the message on screen.
                        String messageId = Notification_individual_email_Fragment.this.messageId + "";
                        if (DialogUtils.isNetworkAvailable((Context) w())) {
                            updateMessageDetails(messageId, "", "", "", isFavorite, "");
                        } else {
                            ((NavigationHost) w()).showNoInternetScreen(w());
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // moduleIndex 8 turns the trash button into a delete and any other index into a trash,
            // and both wait for confirmation in a dialog that cannot be dismissed by tapping
            // outside.
            trashIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (moduleIndex == 8) {
                            pendingAction = "delete";
                        } else {
                            pendingAction = "trash";
                        }
                        // The confirmation text and button labels are localized through dbHelper,
                        // and Html.fromHtml lets the message label carry markup.
                        String msgInfo = dbHelper.getLabelText(c(R.string.Notification_Delete_Message), languageCode);

                        AlertDialog.Builder builder = new AlertDialog.Builder(w());
                        String title = dbHelper.getLabelText(c(R.string.Common_Message), languageCode);

                        builder.setTitle(title);
                        builder.setMessage(Html.fromHtml(msgInfo))
                                .setCancelable(false)
                                .setPositiveButton(dbHelper.getLabelText(c(R.string.Common_OK), languageCode), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        // Closes the dialog before sending, so the progress dialog
                                        // from updateMessageDetails is not covered by it.
                                        dialog.cancel();
                                        String messageId = Notification_individual_email_Fragment.this.messageId + "";
                                        if (pendingAction.equalsIgnoreCase("trash")) {
                                            // Trash sends trash "1" and favourite "0"; delete
                                            // sends favourite "0" and delete "1". Both use the
                                            // current messageId.
                                            updateMessageDetails(messageId, "", "1", "", "0", "");
                                        } else if (pendingAction.equalsIgnoreCase("delete")) {
                                            updateMessageDetails(messageId, "", "", "", "0", "1");
                                        }
                                    }
                                })
                                .setNegativeButton(dbHelper.getLabelText(c(R.string.Common_Cancel), languageCode), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }


        // Runs after the try block, so the top bar is set up even when a resource lookup inside it
        // threw Resources.NotFoundException.
        AppUtils.setupTopLayout(view.findViewById(R.id.rl_top_notification_frag_layout), w());
        return view;
    }

    /**
     * Shows the progress dialog, then asks the presenter for the body using the stored login
     * token, user id and account number; the reply lands in the GET_MESSAGE_BODY_TAG branch of
     * serviceCallback, which hides the dialog.
     */
    private void fetchMessageBody(String messageId) {
        if (messageDetails.isEmpty()) {
            messageDetails.clear();
        }
        ProgressDialogManager.show(w());
        presenter.getMessageBody("GET_MESSAGE_BODY_TAG",
                prefs.getPreference(PreferenceKeys.Companion.getLoginTokenKey()),
                messageId,
                languageCode,
                prefs.getPreference(PreferenceKeys.Companion.getUserIdKey()),
                prefs.getPreference(PreferenceKeys.Companion.getAccountNumberKey()));

    }


    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            // Back delegates to onBackPressed on w() cast to Notification_Screen, and the catch
            // absorbs any failure of that cast.
            case R.id.tv_back:
                try {

                    ((Notification_Screen) w()).onBackPressed();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.iv_putback:
                // moduleIndex 8 sends trash "0" as "trashputback"; moduleIndex 7 sends favourite
                // "0" as "savedputback" and returns early.
                try {
                    if (moduleIndex == 8) {
                        pendingAction = "trashputback";
                    } else if (moduleIndex == 7) {
                        pendingAction = "savedputback";
                        // Put-back targets the entry at selectedPosition, while favourite and
                        // trash use the messageId field.
                        String messageId = NotificationDetail_Fragment.messageList.get(NotificationDetail_Fragment.selectedPosition).getMessageId();
                        if (DialogUtils.isNetworkAvailable((Context) w())) {
                            updateMessageDetails(messageId, "", "", "", "0", "");
                        } else {
                            ((NavigationHost) w()).showNoInternetScreen(w());
                        }
                        return;
                    }
                    // For any other moduleIndex, pendingAction keeps its earlier value, so a
                    // request goes out only if that value already names one of the two put-back
                    // actions.
                    String messageId = NotificationDetail_Fragment.messageList.get(NotificationDetail_Fragment.selectedPosition).getMessageId();

                    if (DialogUtils.isNetworkAvailable((Context) w())) {
                        if (pendingAction.equalsIgnoreCase("trashputback")) {
                            updateMessageDetails(messageId, "", "0", "", "", "");
                        } else if (pendingAction.equalsIgnoreCase("savedputback")) {
                            updateMessageDetails(messageId, "", "", "", "0", "");
                        }
                    } else {
                        ((NavigationHost) w()).showNoInternetScreen(w());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends the flags by position, in the order read, trash, inbox, favourite, delete, with an
     * empty string for a flag left unset; a favourite save is (id, "", "", "", "1", ""). It uses
     * the default-account key, while fetchMessageBody uses the account-number key.
     */
    private void updateMessageDetails(String messageId, String read, String trash, String inbox, String favourite, String delete) {
        ProgressDialogManager.show(w());
        presenter.updateMessageDetails("UPDATE_MESSAGE_DETAILS_TAG",
                prefs.getPreference(PreferenceKeys.Companion.getLoginTokenKey()),
                messageId, read, trash, inbox, favourite, delete,
                languageCode,
                prefs.getPreference(PreferenceKeys.Companion.getDefaultAccountKey()),
                prefs.getPreference(PreferenceKeys.Companion.getUserIdKey()));
    }

    /**
     * Despite its name, it shows the success texts for deletes and moves as well; the OK and title
     * labels are looked up through getText, falling back to "Ok" and "Message" when the lookup
     * returns an empty string.
     */
    private void showErrorDialog(final Context context, String message) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Reads the language code again from the given context rather than using the field, so the
        // dialog works with only the context it is passed.
        String languageCode = PreferenceHelper.getInstance(context).getPreference(PreferenceKeys.Companion.getLanguageCodeKey());
        String okLabel = ScmDBHelper.getInstance(context).getText(context.getString(R.string.Common_OK), languageCode);
        if (okLabel.isEmpty()) {
            okLabel = "Ok";
        }

        String title = ScmDBHelper.getInstance(context).getText(context.getString(R.string.Common_Message), languageCode);
        if (title.isEmpty()) {
            title = "Message";
        }
        builder.setTitle(title);
        // Unlike the trash confirmation, this dialog is cancelable; only the OK button goes on to
        // call o().c() on the context cast to Notification_Screen, and dismissing it another way
        // skips that call.
        builder.setMessage(Html.fromHtml(message))
                .setCancelable(true)
                .setPositiveButton(okLabel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        ///turn off the popup

                        dialog.dismiss();

                        ((Notification_Screen) context).o().c();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }
}
