/*
 * Shows one notification conversation: it fetches the message body items for a message id, draws
 * one row per returned item, and lets the user step through the list in ConversationStore, reply,
 * save, trash, delete or move a message back. Every server call goes through one NotificationApi
 * built with responseCallback, and each reply is routed by its tag: "GET_MESSAGE_BODY_TAG"
 * rebuilds the message rows, while "UPDATE_MESSAGE_DETAILS_TAG" is read through the pendingAction
 * string set just before the request. Navigation state (currentPosition, conversations,
 * moduleLabels) lives in static ConversationStore fields shared with the opening screen. onCreate
 * must run before onCreateView, because view setup reads the preferences, database helper and
 * language code that onCreate stores.
 */
package app.attachments.ui;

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
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.HtmlTextViewHelper.HtmlTextView;
import com.solsavo.scm_mobile.Notification.controller.Notification_Screen;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.ProgressDialogManager;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;
import com.solsavo.scm_mobile.utilities.ThemeUtils;

import app.base.BaseActivity;
import app.utils.AppUtils;
import app.utils.DebugLog;
import api.response.ServiceResponse;
import uiCallbacks.ResponseListener;
import notification.NotificationApi;
import models.InboxDetailModelData;
import parser.ApiParser;
import model.InboxDetailData;
import constants.ApiConstants;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A dialog fragment, through AttachmentDialogFragment, so a row's attachment link can call
 * showAttachmentDialog with the index of its item in emails. It also acts as the click listener
 * for the back and put-back buttons, which are dispatched by view id in onClick.
 */
public class IndividualEmailFragment extends AttachmentDialogFragment implements View.OnClickListener {
    private LinearLayout messagesContainer;
    private GlobalAccess globalAccess;
    /**
     * Static, so the last loaded items outlive this fragment instance. It is replaced wholesale by
     * each successful body response, and reply-all reads its first item for sender and subject.
     */
    public static ArrayList<InboxDetailData> emails = new ArrayList<>();
    public TextView backButton, previousButton, nextButton;
    public TextView replyAllButton, favouriteButton, trashButton, putBackButton;
    private TextView notificationNameView, fromView, senderDetailView, timeView,subjectView,toView,receiverView,serviceAccountView;
    HtmlTextView messageBodyView;
    private RelativeLayout favouriteLayout, putBackLayout;
    private SharedprefStorage prefStorage;
    private String languageCode;
    /**
     * Set once from the "messageid" argument. Previous/next navigation does not change it.
     */
    private int messageId=0;
    /**
     * Id of the message whose body was most recently requested; favourite, trash and reply-all act on it.
     */
    private String displayedMessageId = "";
    /**
     * Built in onCreateView with responseCallback, so every request it makes reports back through
     * that one listener, whatever its tag.
     */
    NotificationApi notificationService;
    /**
     * Index into ConversationStore.moduleLabels from the "moduleIndex" argument. The values 7 and
     * 8 are special-cased: both hide the favourite control, put-back clears isSaved for 7 and
     * isTrashed for 8, and trash sends isDelete instead of isTrashed for 8.
     */
    private int moduleIndex=0;
    /**
     * Set before each update request and read again when the response or error arrives, to decide
     * what the shared callback should do. Only one value is held at a time, so a newer request
     * overwrites the meaning of an older one still in flight.
     */
    private String pendingAction = "";
    /**
     * Mirrors the saved state shown on the favourite button. It is set from the loaded items'
     * saved flag and flipped only after an update succeeds, so a favourite click always asks for
     * the opposite of what is currently displayed.
     */
    private boolean isSaved = false;
    /**
     * Source of every translated label: getText takes a resource string as the key plus
     * languageCode.
     */
    private ScmDBHelper dbHelper = null;
    public LinearLayout attachmentsLayout;
    final String contentUriPrefix = "content://com.solsavo.scm_mobile.utilities/";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any failure here is only printed, which leaves the fields null for onCreateView.
        try {
            globalAccess = (GlobalAccess) getActivity().getApplicationContext();
            prefStorage = SharedprefStorage.getInstance(getActivity());
            dbHelper = ScmDBHelper.getInstance(getActivity());
            // Language code from preferences; it is passed to every translation lookup and every
            // API request in this fragment.
            languageCode = prefStorage.getValue(AppConfig.utils.getLanguageCodeKey());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_notification_individualemail, container, false);

        // Translates the static labels of the inflated layout before the fields are looked up and
        // filled in.
        globalAccess.translateViews((ViewGroup) view);
        try
        {
            // Only Resources.NotFoundException is caught around this setup; any other exception
            // propagates out of onCreateView.
            notificationService = new NotificationApi(new ApiParser(), responseCallback);
            notificationNameView = (TextView)view.findViewById(R.id.tv_notificationname);
            backButton=(TextView)view.findViewById(R.id.tv_back);
            messagesContainer=(LinearLayout) view.findViewById(R.id.li_allmsglayout);
            favouriteLayout=(RelativeLayout)view.findViewById(R.id.rel_favourite);
            putBackLayout=(RelativeLayout)view.findViewById(R.id.rel_putback);
			previousButton =(TextView)view.findViewById(R.id.iv_previous);
			nextButton =(TextView)view.findViewById(R.id.iv_next);
			replyAllButton =(TextView)view.findViewById(R.id.iv_replyall);
			favouriteButton =(TextView)view.findViewById(R.id.iv_favourite);
            putBackButton =(TextView)view.findViewById(R.id.iv_putback);
			trashButton =(TextView)view.findViewById(R.id.iv_trash);
            // Both arguments are required. messageId seeds displayedMessageId, so reply, favourite
            // and trash act on the opened message until navigation loads another one.
            messageId = getArguments().getInt("messageid");
            displayedMessageId = "" + messageId;
            moduleIndex = getArguments().getInt("moduleIndex");
            String notificationName = ConversationStore.moduleLabels.get(moduleIndex);
            notificationNameView.setText(notificationName);
            // For modules 7 and 8 the favourite control is hidden. Other modules show it, and its
            // icon is set later from the loaded items' saved flag.
            if (moduleIndex == 7 || moduleIndex == 8) {
                favouriteLayout.setVisibility(View.GONE);
            } else {
                favouriteLayout.setVisibility(View.VISIBLE);
            }
            // Put-back is shown only when the module label equals the translated "Saved" or
            // "Trash" label. It compares the displayed text, not the index. In the Saved module
            // the button shows the dark saved icon.
            if (ConversationStore.moduleLabels.get(moduleIndex).equalsIgnoreCase(dbHelper.getText(getString(R.string.Notification_Cell_Label_Saved),languageCode)) || ConversationStore.moduleLabels.get(moduleIndex).equalsIgnoreCase(dbHelper.getText(getString(R.string.Notification_Cell_Label_Trash),languageCode))) {
                putBackLayout.setVisibility(View.VISIBLE);
                if (ConversationStore.moduleLabels.get(moduleIndex).equalsIgnoreCase(dbHelper.getText(getString(R.string.Notification_Cell_Label_Saved),languageCode))) {
                    putBackButton.setText(getResources().getString(R.string.scm_notification_saved_dark));
                }
            } else {
                putBackLayout.setVisibility(View.GONE);
            }

            // Without a connection no body request is sent, and the message area stays empty until
            // the user navigates or returns.
            if (AppUtils.isNetworkConnected(getActivity())) {
                loadMessageBody(""+messageId);
            } else {
                ((BaseActivity) getActivity()).postNoInternetDialog(getActivity());
            }
            backButton.setOnClickListener(this);
            putBackButton.setOnClickListener(this);
            // Previous click: at position 0 it only hides itself. Otherwise it moves
            // currentPosition back one and loads that conversation's body. Next is made visible
            // first, because stepping back always leaves a later item.
            previousButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        nextButton.setVisibility(View.VISIBLE);
                        // Hides the button without loading anything, for example if it stayed
                        // visible at the first item.
                        if (ConversationStore.currentPosition==0){
                            previousButton.setVisibility(View.GONE);

                        }else if (ConversationStore.currentPosition>0){
                            previousButton.setVisibility(View.VISIBLE);
                            ConversationStore.currentPosition--;
                            if (AppUtils.isNetworkConnected(getActivity())) {
                                // Uses the id from the shared conversations list at the new
                                // position. loadMessageBody also records it as displayedMessageId
                                // for the action buttons.
                                loadMessageBody(ConversationStore.conversations.get(ConversationStore.currentPosition).getMessageId());
                                // After the body request, a second request for the same id sends
                                // "1" as isRead and leaves every other flag empty.
                                pendingAction = "read";
                                updateMessageDetails(ConversationStore.conversations.get(ConversationStore.currentPosition).getMessageId(), "", "", "1", "", "");
                            } else {
                                ((BaseActivity) getActivity()).postNoInternetDialog(getActivity());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Next click, mirroring previous. With 5 conversations at position 3: 3 is not 4
            // (size-1), so the position becomes 4 and item 4 loads. The body response then hides
            // next because 4 equals size-1. A click at position 4 only hides the button.
            nextButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        previousButton.setVisibility(View.VISIBLE);
                        if (ConversationStore.currentPosition==ConversationStore.conversations.size()-1){
                            nextButton.setVisibility(View.GONE);
                        }else if (ConversationStore.currentPosition<ConversationStore.conversations.size()){
                            ConversationStore.currentPosition += 1;
                            DebugLog.logDebug("Notification_individual_email_Fragment", "selected position :" + ConversationStore.currentPosition);
                            nextButton.setVisibility(View.VISIBLE);
                            if (AppUtils.isNetworkConnected(getActivity())) {
                                // Like the previous button, it follows the body request with an
                                // isRead "1" update for the same id under pendingAction "read". No
                                // success branch handles "read", so a successful read update only
                                // dismisses the loading dialog.
                                loadMessageBody(ConversationStore.conversations.get(ConversationStore.currentPosition).getMessageId());
                                pendingAction = "read";
                                updateMessageDetails(ConversationStore.conversations.get(ConversationStore.currentPosition).getMessageId(), "", "", "1", "", "");
                            } else {
                                ((BaseActivity) getActivity()).postNoInternetDialog(getActivity());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            replyAllButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Replies to the displayed message id, parsed as an int, using the first
                    // loaded item's sender and subject. If emails is empty or the id is not
                    // numeric, the exception is printed and nothing opens.
                    try{
                    ((Notification_Screen) getActivity()).showReply(Integer.parseInt(displayedMessageId), emails.get(0).getSender(), emails.get(0).getSubject());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                }
            });
            // Favourite toggles on isSaved. Saved sends isSaved "0" under "unsave"; unsaved sends
            // "1" under "save". For example, isSaved false leads to "save", a success sets the
            // dark icon and isSaved true, and an error restores the plain icon.
            favouriteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        pendingAction = "save";
                        String isSave = "";
                        if (isSaved) {
                            pendingAction = "unsave";
                            isSave = "0";
                        } else {
                            pendingAction = "save";
                            isSave = "1";
                        }

                        // Acts on displayedMessageId, the last id requested, and not on the id the
                        // fragment was opened with.
                        String messageId1 = displayedMessageId;
                        if (AppUtils.isNetworkConnected(getActivity())) {
                            updateMessageDetails(messageId1, "", "", "", isSave, "");
                        } else {
                            ((BaseActivity) getActivity()).postNoInternetDialog(getActivity());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Asks for confirmation before sending anything. pendingAction is set as soon as the
            // dialog opens, so a cancelled dialog still leaves "trash" or "delete" in
            // pendingAction until the next action replaces it.
            trashButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // In module 8 the OK button sets the isDelete flag; in every other module
                        // it sets isTrashed. Both send "0" for isSaved.
                        if (moduleIndex == 8) {
                            pendingAction = "delete";
                        } else {
                            pendingAction = "trash";
                        }
                        // The message is translated and rendered as HTML, so the stored text may
                        // carry markup.
                        String message = dbHelper.getText(getString(R.string.Notification_Delete_Message),languageCode);
                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                builder.setTitle(dbHelper.getText(getString(R.string.Common_Message),languageCode));
                                builder.setMessage(Html.fromHtml(message))
                                        .setCancelable(false)
                                        .setPositiveButton(dbHelper.getText(getString(R.string.Common_OK),languageCode),
                                                new DialogInterface.OnClickListener() {
                                                    // The OK button sends no connectivity check, unlike
                                                    // the other actions. Trash sends isTrashed "1";
                                                    // delete sends isDelete "1". Both send isSaved "0",
                                                    // so a trashed or deleted message also loses its
                                                    // saved mark.
                                                    public void onClick(DialogInterface dialog, int id) {
                                                        dialog.cancel();
                                                        String messageId1 = displayedMessageId;
                                                        if (pendingAction.equalsIgnoreCase("trash")) {
                                                            updateMessageDetails(messageId1, "", "1", "", "0", "");
                                                        } else if (pendingAction.equalsIgnoreCase("delete")) {
                                                            updateMessageDetails(messageId1, "", "", "", "0", "1");
                                                        }
                                                    }
                                                })
                                        .setNegativeButton(dbHelper.getText(getString(R.string.Common_Cancel),languageCode), new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.cancel();
                                            }
                                        });
                                // Cancelable is false, so the dialog can only be closed by one of
                                // its two buttons.
                                AlertDialog alert = builder.create();
                                alert.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
		}
			catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        ThemeUtils.setToolbarBackground(view.findViewById(R.id.rl_top_notification_frag_layout), getActivity());
        return view;
	}
    /**
     * Handles the two buttons registered with this as their listener: back, which defers to the
     * activity's back handling, and put-back.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                try {
                    ((Notification_Screen) getActivity()).onBackPressed();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Put-back takes the id from ConversationStore at currentPosition, not from
            // displayedMessageId; both normally point at the same message after navigation.
            case R.id.iv_putback:
                try {
                    // Module 8 only records "trashputback" and falls through to the shared request
                    // code below. Module 7 sends its isSaved "0" request here and leaves the
                    // switch early.
                    if (moduleIndex == 8) {
                        pendingAction = "trashputback";
                    } else if (moduleIndex == 7) {
                        pendingAction = "savedputback";
                        String messageId = ConversationStore.conversations.get(ConversationStore.currentPosition).getMessageId();
                        if (AppUtils.isNetworkConnected(getActivity())) {
                            updateMessageDetails(messageId, "", "", "", "0", "");
                        } else {
                            ((BaseActivity) getActivity()).postNoInternetDialog(getActivity());
                        }
                        // Exits the switch so the shared code below does not send a second request
                        // for module 7.
                        break;
                    }
                    // Reached for module 8 and for every module other than 7. For modules other
                    // than 7 and 8, pendingAction keeps whatever value it had, so a request is
                    // sent only if it still holds one of the two put-back values.
                    String messageId = ConversationStore.conversations.get(ConversationStore.currentPosition).getMessageId();
                    if (AppUtils.isNetworkConnected(getActivity())) {
                        // "trashputback" clears isTrashed with "0", moving the message out of
                        // Trash; "savedputback" clears isSaved.
                        if (pendingAction.equalsIgnoreCase("trashputback")) {
                            updateMessageDetails(messageId, "", "0", "", "", "");
                        } else if (pendingAction.equalsIgnoreCase("savedputback")) {
                            updateMessageDetails(messageId, "", "", "", "0", "");
                        }
                    } else {
                        ((BaseActivity) getActivity()).postNoInternetDialog(getActivity());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Starts a body fetch for one id. The response arrives in responseCallback under
     * "GET_MESSAGE_BODY_TAG", which rebuilds the message rows.
     */
    private void loadMessageBody(String documentId) {
        // Recorded before the request, so reply, favourite and trash target this id even if the
        // response fails.
        displayedMessageId = documentId;
        if (emails.isEmpty()) {
            emails.clear();
        }
        // The loading dialog is dismissed by whichever callback method the request ends in:
        // success, error or failure.
        ProgressDialogManager.showLoading(getActivity());
        // Sends the stored account number, user id and offset along with the id and language code.
        notificationService.fetchMessageBody("GET_MESSAGE_BODY_TAG",prefStorage.getValue(AppConfig.utils.getAccountNumberKey()),documentId,languageCode,prefStorage.getValue(AppConfig.utils.getUserIdKey()),prefStorage.getValue(AppConfig.utils.getOffsetKey()));
    }


    /**
     * The single listener for both request tags. Success is routed by tag; update results are read
     * through pendingAction. Every path dismisses the loading dialog.
     */
    private ResponseListener responseCallback = new ResponseListener() {
        @Override
        public void onSuccess(ServiceResponse serviceResponse, String tag) {
            // A null response, a null tag or a response that did not succeed all fall to the
            // generic error dialog at the end of this method.
            if (serviceResponse != null && tag != null && serviceResponse.isSucceeded()) {
                if (tag.equals("UPDATE_MESSAGE_DETAILS_TAG")) {
                    try {
                        ProgressDialogManager.dismissLoading();
                        // The update reply is read as a JSON array string, and only the "Updated"
                        // field of its first object counts: "1" is success, and any other value
                        // shows the service-unavailable alert.
                        JSONArray jsonArray = new JSONArray((String) serviceResponse.getData());
                        JSONObject inputJson = jsonArray.optJSONObject(0);
                        String isSuccess = inputJson.optString("Updated");
                        // On success the UI is changed only now, after the server confirms, so the
                        // button state follows the server rather than the click.
                        if (isSuccess.equalsIgnoreCase("1")) {

                            // Save and unsave flip both the icon and isSaved. The next favourite
                            // click then requests the opposite state.
                            if (pendingAction.equalsIgnoreCase("save")) {
                                favouriteButton.setText(getResources().getString(R.string.scm_notification_saved_dark));
                                isSaved = true;
                            } else if (pendingAction.equalsIgnoreCase("unsave")) {
                                favouriteButton.setText(getResources().getString(R.string.scm_notification_saved));
                                isSaved = false;
                            } else if (pendingAction.equalsIgnoreCase("trash")) {
                                showMessageDialog(getActivity(), dbHelper.getText(getString(R.string.Notification_ErrMsg_MessagesDel),languageCode));
                            } else if (pendingAction.equalsIgnoreCase("delete")) {
                                showMessageDialog(getActivity(), dbHelper.getText(getString(R.string.Notification_ErrMsg_MessagesDel),languageCode));
                            } else if (pendingAction.equalsIgnoreCase("trashputback")) {
                                showMessageDialog(getActivity(), dbHelper.getText(getString(R.string.Notification_Move_Success),languageCode));
                            } else if (pendingAction.equalsIgnoreCase("savedputback")) {
                                showMessageDialog(getActivity(), dbHelper.getText(getString(R.string.Notification_Move_Success),languageCode));
                                putBackButton.setText(getResources().getString(R.string.scm_notification_saved));
                            }
                        } else {
                            // Reached when the server replied but reported "Updated" as something
                            // other than "1".
                            AppConfig.utils.showAlertDialog(getActivity(), dbHelper.getText(getString(R.string.Common_Service_Unavailable),languageCode));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (tag.equals("GET_MESSAGE_BODY_TAG")) {
                    try {
                        ProgressDialogManager.dismissLoading();
                        // Assigning the new list to the static field replaces the previous
                        // conversation's items for every reader of emails.
                        emails =((InboxDetailModelData) serviceResponse.getData()).getItems();
                        messagesContainer.removeAllViews();
                        // Previous is hidden only at position 0. Next is shown while the position
                        // is inside the list and not the last index. For example, with 1
                        // conversation at position 0, both buttons are hidden.
                        if (ConversationStore.currentPosition==0){
                            previousButton.setVisibility(View.GONE);
                        }
                        else{
                            previousButton.setVisibility(View.VISIBLE);
                        }
                        if (ConversationStore.currentPosition<ConversationStore.conversations.size() && ConversationStore.currentPosition!=ConversationStore.conversations.size()-1) {
                            nextButton.setVisibility(View.VISIBLE);
                        }
                        else{
                            nextButton.setVisibility(View.GONE);
                        }
                        // An empty item list leaves the container empty, with no placeholder.
                        if (emails.size() > 0) {
                            for (int i = 0; i < emails.size(); i++) {
                                // Each row has its own views. The row fields are reassigned on
                                // every pass, so after the loop they point at the last row.
                                final View messageView = View.inflate(getActivity(), R.layout.view_notification_individualmail, null);
                                fromView = (TextView) messageView.findViewById(R.id.tv_from);
                                senderDetailView = (TextView) messageView.findViewById(R.id.tv_senderdetail);
                                toView = (TextView) messageView.findViewById(R.id.tv_to);
                                receiverView = (TextView) messageView.findViewById(R.id.tv_receiverdetail);
                                timeView = (TextView) messageView.findViewById(R.id.tv_timedetails);
                                messageBodyView = (HtmlTextView) messageView.findViewById(R.id.tv_messagedetails);
                                subjectView = (TextView) messageView.findViewById(R.id.tv_subject_details);
                                serviceAccountView = (TextView) messageView.findViewById(R.id.tv_service_accc_details);
                                attachmentsLayout = (LinearLayout) messageView.findViewById(R.id.txtAttachments);
                                globalAccess.translateViews((ViewGroup) messageView);
                                // Every row shows the service account of the conversation at
                                // currentPosition, not a value from its own item.
                                serviceAccountView.setText(ConversationStore.conversations.get( ConversationStore.currentPosition).getServiceAccount());
                                DebugLog.logDebug("Notification_individual_email_Fragment", "receiver details :" + emails.get(i).getReceiver());
                                DebugLog.logDebug("Notification_individual_email_Fragment", "sender details :" + emails.get(i).getSender());
                                // Both branches set the same labels and values, so the outgoing
                                // flag does not change what is shown.
                                if (emails.get(i).getOutgoingFlag().equalsIgnoreCase("true")) {
                                    toView.setText(dbHelper.getText(getString(R.string.Notification_To),languageCode));
                                    fromView.setText(dbHelper.getText(getString(R.string.Notification_From),languageCode));
                                    senderDetailView.setText(emails.get(i).getSender());
                                    receiverView.setText(emails.get(i).getReceiver());                           } else {
                                    toView.setText(dbHelper.getText(getString(R.string.Notification_To),languageCode));
                                    fromView.setText(dbHelper.getText(getString(R.string.Notification_From),languageCode));
                                    senderDetailView.setText(emails.get(i).getSender());
                                    receiverView.setText(emails.get(i).getReceiver());                           }
                                // The favourite icon and isSaved follow each item in turn, so the
                                // last item's saved flag decides the final state.
                                if (emails.get(i).getSavedFlag().equalsIgnoreCase("true")) {
                                    favouriteButton.setText(getResources().getString(R.string.scm_notification_saved_dark));
                                    isSaved = true;
                                } else {
                                    favouriteButton.setText(getResources().getString(R.string.scm_notification_saved));
                                    isSaved = false;
                                }
                                subjectView.setText(emails.get(i).getSubject());
                                timeView.setText(emails.get(i).getTime());
                                // A blank body, after trimming, leaves the HTML view empty with an
                                // empty hint. Otherwise the HTML is rendered with NullImageGetter
                                // and the view is disabled.
                                String messageBody = emails.get(i).getMessageBody();
                                if (messageBody.trim().length() > 0) {
                                    messageBodyView.setHtmlText(messageBody, new HtmlTextView.NullImageGetter());
                                    messageBodyView.setEnabled(false);
                                } else {
                                    messageBodyView.setHint("");
                                }
                                // Show the attachments link only when the message's attachment is in its list
                                if (emails.get(i).getAttachments()!=null &&emails.get(i).getAttachments().size() > 0) {
                                    for (int j = 0; j < emails.get(i).getAttachments().size(); j++) {
                                        // The link is shown and wired only if one attachment's id
                                        // equals the item's attachmentId. The loop stops at the
                                        // first match, so one listener is set per row.
                                        if (emails.get(i).getAttachments().get(j).getId().equals(emails.get(i).getAttachmentId())) {
                                            final int emailIndex = i;
                                            // emailIndex is a final copy of i, so each row's
                                            // listener passes its own item index to
                                            // showAttachmentDialog.
                                            attachmentsLayout.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    showAttachmentDialog(emailIndex);
                                                }
                                            });
                                            attachmentsLayout.setVisibility(View.VISIBLE);
                                            break;
                                        }
                                    }
                                }
                                // Rows are added in the order the items came back from the server.
                                messagesContainer.addView(messageView);
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            } else {
                // Covers a null response, a null tag and a response that did not succeed. The
                // server's error message is used if a response exists; otherwise the translated
                // service-unavailable text.
                ProgressDialogManager.dismissLoading();

                String errorMessage = serviceResponse != null ? serviceResponse.getErrorMessage()
                        : dbHelper.getText(getString(R.string.Common_Service_Unavailable),languageCode);
                AppUtils.showErrorDialog(getActivity(), errorMessage);
            }
        }

        // Called with the request tag. A no-internet message wins over the tag. Update errors are
        // handled per pendingAction, a 401 on any other tag expires the session, and other errors
        // show the message.
        @Override
        public void onError(String message, String TAG, int errorCode) {
            ProgressDialogManager.dismissLoading();
            if (message.equalsIgnoreCase(ApiConstants.NO_INTERNET_MESSAGE)) {
                ((BaseActivity) getActivity()).postNoInternetDialog(getActivity());
            } else if (TAG.equals("UPDATE_MESSAGE_DETAILS_TAG")) {
                // For save and unsave the favourite state is set back to what it was before the
                // click, which matters if it was changed elsewhere in the meantime. The other
                // actions show the error text.
                try {
                    ProgressDialogManager.dismissLoading();
                    // The body request has no branch here, so a body error other than no-internet
                    // falls to the 401 check below.
                    if (pendingAction.equalsIgnoreCase("save")) {
                        favouriteButton.setText(getResources().getString(R.string.scm_notification_saved));
                        isSaved = false;
                    } else if (pendingAction.equalsIgnoreCase("unsave")) {
                        favouriteButton.setText(getResources().getString(R.string.scm_notification_saved_dark));
                        isSaved = true;
                    } else if (pendingAction.equalsIgnoreCase("trash")) {
                        AppUtils.showErrorDialog(getActivity(), message);
                    } else if (pendingAction.equalsIgnoreCase("delete")) {
                        AppUtils.showErrorDialog(getActivity(), message);
                    } else if (pendingAction.equalsIgnoreCase("trashputback")) {
                        AppUtils.showErrorDialog(getActivity(), message);
                    } else if (pendingAction.equalsIgnoreCase("savedputback")) {
                        AppUtils.showErrorDialog(getActivity(), message);
                        putBackButton.setText(getResources().getString(R.string.scm_notification_saved_dark));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {

                // Unauthorized: mark the session as expired and let the app handle it
                if (errorCode == 401) {
                    // Marks the session expired on the shared GlobalAccess and lets handleResume
                    // act on it with the current activity.
                    GlobalAccess.getInstance().sessionExpired = true;
                    GlobalAccess.getInstance().handleResume(getActivity());
                } else {
                    AppUtils.showErrorDialog(getActivity(), message);
                }
            }

        }

        // A JSON parse failure or request failure only dismisses the loading dialog; no message is
        // shown and no UI state changes.
        @Override
        public void onFailure(JSONException e, String tag) {
            ProgressDialogManager.dismissLoading();
        }

        @Override
        public void onRequestFailure(String errorMessage, String tag) {
            ProgressDialogManager.dismissLoading();
        }

    };
    /**
     * The flag order is NotificationApi's: messageDetailId, isTrashed, isRead, isSaved, isDelete.
     * Callers pass "" for flags the action does not set. The request also carries the stored
     * session code and user id.
     */
    private void updateMessageDetails(String messageId, String messageDetailId, String isTrashed, String isRead, String isSaved, String isDelete) {
        // Shows the loading dialog before each update request; the callback dismisses it. The
        // request also carries the account number and language code.
        ProgressDialogManager.showLoading(getActivity());
        notificationService.updateMessageDetails("UPDATE_MESSAGE_DETAILS_TAG",prefStorage.getValue(AppConfig.utils.getAccountNumberKey()),messageId,messageDetailId,isTrashed,isRead,isSaved,isDelete,languageCode,prefStorage.getValue(AppConfig.utils.getSessionCodeKey()),prefStorage.getValue(AppConfig.utils.getUserIdKey()));
    }

    /**
     * Shared confirmation dialog for trash, delete and put-back success. Its OK dismisses the
     * dialog and pops the hosting activity's back stack, so context must be a Notification_Screen.
     */
    private void showMessageDialog(final Context context, String message) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        String languageCode = SharedprefStorage.getInstance(context).getValue(AppConfig.utils.getLanguageCodeKey());
        String okButton = ScmDBHelper.getInstance(context).getText(context.getString(R.string.Common_OK), languageCode);
        // If translation returns empty strings, the fixed English "Ok" and "Message" are used
        // instead, so the dialog never shows a blank button or title.
        if (okButton.isEmpty()) {
            okButton = "Ok";
        }
        String title = ScmDBHelper.getInstance(context).getText(context.getString(R.string.Common_Message), languageCode);
        if (title.isEmpty()) {
            title = "Message";
        }
        builder.setTitle(title);
        builder.setMessage(Html.fromHtml(message))
                .setCancelable(true)
                .setPositiveButton(okButton,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int id) {
                                dialog.dismiss();
                                ((Notification_Screen) context).getSupportFragmentManager().popBackStack();
                            }
                        });
        // Unlike the trash confirmation, this dialog can be cancelled, and cancelling it does not
        // pop the back stack.
        final AlertDialog alert = builder.create();
        alert.show();
    }
}
