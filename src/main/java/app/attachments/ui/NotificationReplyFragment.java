/*
 * Shows a notification thread from IndividualEmailFragment.emails and lets the user reply,
 * optionally with one captured or picked photo or video. A picked or captured file arrives through
 * onActivityResult, which fills filePath and the preview and raises the shared GlobalAccess.flagS
 * flag to mark an attachment as pending. On submit, a pending attachment is first uploaded by
 * UploadAttachmentTask, and its returned id goes into sendReply. Without one, sendReply runs at
 * once with an empty attachment id. NotificationApi reports the result to the callback listener,
 * which shows the outcome dialog and returns to the previous screen.
 */
package app.attachments.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sew.scm.eesl.R;
import com.squareup.picasso.Picasso;
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.Notification.controller.Notification_Screen;
import com.solsavo.scm_mobile.imageedit.CameraOperationActivity;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.LocationEvent;
import com.solsavo.scm_mobile.utilities.PermissionActivity;
import com.solsavo.scm_mobile.utilities.PermissionCallback;
import com.solsavo.scm_mobile.utilities.ProgressDialogManager;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;
import com.solsavo.scm_mobile.utilities.ThemeUtils;

import app.base.BaseActivity;
import app.utils.AppUtils;
import app.utils.DebugLog;
import app.webservices.WebServices;
import api.response.ServiceResponse;
import uiCallbacks.ResponseListener;
import notification.NotificationApi;
import parser.ApiParser;
import constants.ApiConstants;
import model.ConversationItem;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply screen for a notification thread, with an optional photo or video attachment.
 */
public class NotificationReplyFragment extends AttachmentDialogFragment implements PermissionCallback
{
	/**
	 * Bitmap decoded from filePath in onConfigurationChanged; it is recycled before each new
	 * decode and after the reply outcome dialog is confirmed.
	 */
	private Bitmap bm = null;
	/**
	 * When either dialog is showing during a configuration change, it is stretched to the full
	 * display size; otherwise they are not touched.
	 */
	private Dialog dialog = null, secondaryDialog;

	private GlobalAccess globalAccess;
	private SharedprefStorage sharedPrefs;
	private String languageCode;
	/**
	 * Local path of the chosen attachment, used for the preview, the upload and the upload URL's
	 * file name; the empty string means no file is chosen.
	 */
	private String filePath = "";
	NotificationApi messageSender;
	private ImageView attachmentPreviewed, attachmentImage;
	public LinearLayout attachmentsLayout;
	private EditText messageEdit, subjectEdit;
	public Button submitButton;
	public TextView photoIcon, attachmentIcon, cancelView, attachmentInfo;
	private TextView backView, senderDetail,
			sendToDetail, messageDetail, attachmentDetails, serviceAccountDetails;

	private TextView  timeDetail, fromView, subjectDetail;
	private LinearLayout allMessagesLayout;
	/**
	 * Server id returned by the upload and sent with the reply; the empty string sends the reply
	 * without an attachment.
	 */
	private String attachmentId = "", attachmentFileName;
	private ScmDBHelper dbHelper = null;
	/**
	 * Location that came with the captured file, sent with the reply; both are cleared whenever
	 * the attachment is removed or not used.
	 */
	private String latitude = "", longitude = "";

	/**
	 * Thread id from the fragment arguments, defaulting to 0, and sent as text in sendReply.
	 */
	private int messageId = 0;
	private String sendTo="";
	private String subject="";


	/**
	 * Asks before dropping the current attachment; only Yes changes state, and Cancel simply
	 * closes the dialog.
	 */
	private void showRemoveAttachmentDialog(){
		try
		{
			AlertDialog.Builder alertadd = new AlertDialog.Builder(getActivity());
			alertadd.setCustomTitle(AppUtils.createMessageTextView(getActivity(),getDbHelper().getText(
					getString(R.string.Common_Message),
					getLanguageCode())));
			alertadd.setMessage(dbHelper.getText(getString(R.string.ConnectMe_RemoveAttachment), languageCode)).setCancelable(false)
					.setPositiveButton(dbHelper.getText(getString(R.string.Common_Yes), languageCode),
							new DialogInterface.OnClickListener()
							{
								public void onClick(DialogInterface dialog, int id)
								{
									// Clearing the flag as well as the path means a later submit
									// sends the reply without uploading anything.
									globalAccess.flagS = false;
									filePath = "";
									attachmentId = "";
									latitude = "";
									longitude = "";
									attachmentImage.setVisibility(View.GONE);
									attachmentDetails.setText("");
								}
							}).setNegativeButton(dbHelper.getText(getString(R.string.Common_Cancel), languageCode),
					new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int id)
						{

							dialog.dismiss();
						}
					});
			Dialog messageDialog = alertadd.create();
			messageDialog.show();
			// The message view is looked up only after show(), because the dialog's views exist
			// only then; its text is then resized and centred.
			TextView messageText = (TextView) messageDialog.findViewById(android.R.id.message);
			messageText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(R.dimen
					.thermostat_text_size_regular));
			messageText.setGravity(Gravity.CENTER_HORIZONTAL);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	/**
	 * Handles request code 22, the video capture started by showCaptureOptions, and previews the
	 * thumbnail bitmap passed in the "video_thumb_bm" extra while filePath holds the video itself.
	 */
	private void restoreImageAttachment(Bundle data){
		try
		{
			filePath = data.getString("filePath");
			attachmentFileName = data.getString("filename");
			Bitmap thumbnail = (Bitmap) data.getParcelable("video_thumb_bm");
			latitude = data.getString("lattitude");
			longitude = data.getString("longitude");
			String video_thumb_path = data.getString("video_thumb_path");
			attachmentDetails.setVisibility(View.VISIBLE);
			attachmentDetails.setText(attachmentFileName);
			attachmentImage.setVisibility(View.VISIBLE);
			attachmentImage.setImageBitmap(thumbnail);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Handles request code 44: filePath keeps the chosen file, while the preview is loaded by
	 * Picasso from the separate thumbnail file named in "video_thumb_path".
	 */
	private void loadVideoThumbnail(Bundle data){
		try
		{
			filePath = data.getString("filePath");
			attachmentFileName = data.getString("filename");
			String video_thumb_path = data.getString("video_thumb_path");
			latitude = data.getString("lattitude");
			longitude = data.getString("longitude");
			attachmentDetails.setVisibility(View.VISIBLE);
			attachmentDetails.setText(attachmentFileName);
			attachmentImage.setVisibility(View.VISIBLE);
			Picasso.with(getActivity())
					.load(Uri.fromFile(new File(video_thumb_path)))
					.into(attachmentImage);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Shows the loading dialog, which the callback dismisses, and posts the reply with the
	 * account, session, user and language read from shared preferences plus the current attachment
	 * id and location.
	 */
	private void sendReply(String messageid, String message){
		ProgressDialogManager.showLoading(getActivity());
		// Line breaks become HTML breaks; the alternation tries CRLF first, so "Hi\r\nThere"
		// becomes "Hi<br />There" with a single break, and a lone \r is left as it is.
		message = message.replaceAll("(\r\n|\n)", "<br />");
		// This tag is what onSuccess and onError compare against to pick the reply handling.
		messageSender.sendMessageReply("MSG_REPLY_TAG",
				sharedPrefs.getPreference(AppConfig.utils.getAccountNumberKey()),
				messageid,
				message,
				attachmentId,
				latitude,
				longitude,
				sharedPrefs.getPreference(AppConfig.utils.getSessionCodeKey()),
				languageCode,
				sharedPrefs.getPreference(AppConfig.utils.getUserIdKey()));
	}

	/**
	 * Handles request codes 11 and 33, previewing the image file itself through Picasso and taking
	 * the location from the extras.
	 */
	private void loadImageAttachment(Bundle data){
		try
		{
			filePath = data.getString("filePath");
			attachmentFileName = data.getString("filename");
			latitude = data.getString("lattitude");
			longitude = data.getString("longitude");

			attachmentDetails.setVisibility(View.VISIBLE);
			attachmentDetails.setText(attachmentFileName);
			attachmentImage.setVisibility(View.VISIBLE);
			Picasso.with(getActivity())
					.load(Uri.fromFile(new File(filePath)))
					.into(attachmentImage);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Called once a permission request from the photo icon succeeds, so the capture choice is
	 * offered only after the camera permission is granted.
	 */
	@Override
	public void onPermissionGranted(LocationEvent event)
	{
		showCaptureOptions();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Any successful result marks an attachment as pending before the request code picks how
		// to load it; an unknown code still raises the flag without loading anything.
		if (resultCode == Activity.RESULT_OK)
		{
			globalAccess.flagS=true;
			switch (requestCode)
			{
				case 11:
					loadImageAttachment(data.getExtras());
					break;
				case 22:
					restoreImageAttachment(data.getExtras());
					break;
				case 33:
				loadImageAttachment(data.getExtras());
				break;
				case 44:
					loadVideoThumbnail(data.getExtras());
					break;
			}
		}
		else
		{
			// A cancelled or failed pick or capture drops the whole attachment, including one
			// chosen earlier.
			try{
				attachmentId="";
				filePath = "";
				globalAccess.flagS = false;
				attachmentDetails.setText("");
				attachmentImage.setVisibility(View.GONE);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onAttach(Context activity)
	{
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		try
		{
			// Shared singletons and the language code are set up here, before onCreateView,
			// because every dialog and translated label reads them.
			globalAccess = (GlobalAccess) getActivity().getApplicationContext();
			sharedPrefs = SharedprefStorage.getInstance(getActivity());
			dbHelper = ScmDBHelper.getInstance(getActivity());
			languageCode = sharedPrefs.getPreference(AppConfig.utils.getLanguageCodeKey());

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View rootView = inflater.inflate(R.layout.fragment_notification_reply, container, false);
		try
		{
			// The thread id, recipient and subject come from the arguments; without arguments the
			// getter throws and the catch below skips the rest of the view setup.
			messageId = getArguments().getInt("messageid", 0);
			sendTo=getArguments().getString("sendto", "");
			subject=getArguments().getString("subject", "");

			// The callback field is already initialised when the fragment is constructed, so the
			// API object never receives null here.
			messageSender = new NotificationApi(new ApiParser(), callback);
			allMessagesLayout = (LinearLayout) rootView.findViewById(R.id.li_allmsglayout);
			messageEdit = (EditText) rootView.findViewById(R.id.et_message);
			subjectEdit = (EditText) rootView.findViewById(R.id.et_subject_detail);
			submitButton = (Button) rootView.findViewById(R.id.bt_submit);
			photoIcon = (TextView) rootView.findViewById(R.id.iv_photoicon);
			attachmentIcon = (TextView) rootView.findViewById(R.id.iv_attachment);
			attachmentInfo = (TextView) rootView.findViewById(R.id.tv_attachment_info);
			attachmentImage = (ImageView) rootView.findViewById(R.id.iv_attachmentfile);
			attachmentDetails = (TextView) rootView.findViewById(R.id.tv_detailattachment_details);
			cancelView = (TextView) rootView.findViewById(R.id.tv_cancel);
			backView = (TextView) rootView.findViewById(R.id.tv_back);
			sendToDetail = (TextView) rootView.findViewById(R.id.tv_sendtodetail);

			// The preview stays hidden until onActivityResult or a restore makes it visible.
			attachmentImage.setVisibility(View.GONE);
			// One row is inflated for each email in the thread, in list order, and appended to
			// allMessagesLayout.
			if (IndividualEmailFragment.emails.size() > 0)
			{
				for (int i = 0; i < IndividualEmailFragment.emails.size(); i++)
				{
					// The row view fields are reassigned on each pass, so after the loop they
					// point to the last row's views.
					View child = View.inflate(getActivity(), R.layout.view_notification_individualmail, null);
					fromView = (TextView) child.findViewById(R.id.tv_from);
					senderDetail = (TextView) child.findViewById(R.id.tv_senderdetail);
					timeDetail = (TextView) child.findViewById(R.id.tv_timedetails);
					messageDetail = (TextView) child.findViewById(R.id.tv_messagedetails);
					subjectDetail = (TextView) child.findViewById(R.id.tv_subject_details);
					attachmentsLayout = (LinearLayout) child.findViewById(R.id.txtAttachments);
					serviceAccountDetails = (TextView) child.findViewById(R.id.tv_service_accc_details);
					// Every child shows the same service account, the one at
					// ConversationStore.currentPosition.
					ConversationItem mContentsValues = ConversationStore.conversations
							.get(ConversationStore.currentPosition);

					serviceAccountDetails.setText(mContentsValues.getServiceAccount());

					try
					{
						if (IndividualEmailFragment.emails.get(i).getOutgoingFlag().equalsIgnoreCase("true"))
						{
							fromView.setText(dbHelper.getText(getString(R.string.Notification_From), languageCode));
							senderDetail.setText(IndividualEmailFragment.emails.get(i).getSender());
						}
						else
						{
							fromView.setText(dbHelper.getText(getString(R.string.Notification_From), languageCode));
							senderDetail.setText(IndividualEmailFragment.emails.get(i).getSender());
						}
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}

					subjectDetail.setText(IndividualEmailFragment.emails.get(i).getSubject());
					try
					{
						String converteddDate = IndividualEmailFragment.emails.get(i).getTime();
						timeDetail.setText(converteddDate);
					}
					catch (Exception e)
					{
						e.printStackTrace();
						timeDetail.setText(IndividualEmailFragment.emails.get(i).getTime());
					}
					String messageBody = IndividualEmailFragment.emails.get(i).getMessageBody();
					// A body counts only when its trimmed length is above 1; for example, "a" or "
					// " leaves the text empty and clears the hint.
					if (messageBody.trim().length() > 1)
					{
						DebugLog.logDebug("Notification_reply_fragment", "msgbody: " + messageBody);
						// The HTML body is converted to plain text, so markup is dropped and only
						// the text is shown.
						Spanned spannedValue = Html.fromHtml(messageBody);
						String messageData = spannedValue.toString();
						messageDetail.setText(messageData);
						messageDetail.setMovementMethod(LinkMovementMethod.getInstance());
					}
					else
					{
						messageDetail.setHint("");
					}
					// A row gets a click handler when it has regular attachments or a non-null,
					// non-empty extra list; otherwise its attachment area is hidden.
					if ((IndividualEmailFragment.emails.get(i).getAttachments().size() > 0) || (
							IndividualEmailFragment.emails.get(i).getExtraAttachments() != null &&
							IndividualEmailFragment.emails.get(i).getExtraAttachments().size() > 0))
					{
						// The index is copied to a final local so the listener opens the
						// attachments of this row rather than the loop's final value.
						final int position = i;
						attachmentsLayout.setOnClickListener(new View.OnClickListener()
						{
							@Override
							public void onClick(View v)
							{
								showAttachmentDialog(position);
							}
						});
					}
					else
					{
						attachmentsLayout.setVisibility(View.GONE);
					}
					allMessagesLayout.addView(child);
				}
			}
			backView.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// Back and cancel both call the host activity's back handling, which assumes
					// the host is a Notification_Screen; a different host throws, and the
					// exception is only logged.
					try
					{
						((Notification_Screen) getActivity()).onBackPressed();
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			});
			sendToDetail.setText(sendTo);
			subjectEdit.setText(subject);

			// A long press on the preview offers to remove the attachment.
			attachmentImage.setOnLongClickListener(new View.OnLongClickListener()
			{
				@Override
				public boolean onLongClick(View v)
				{
					try
					{
						showRemoveAttachmentDialog();
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
					// Returning false reports the long press as not consumed.
					return false;
				}
			});
			// A tap previews the file at filePath, so the path has to stay set for as long as the
			// preview is visible.
			attachmentImage.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					try
					{
						AppUtils.showAttachmentPreview(getActivity(),
								R.layout.connectme_attachment_previewlayout, filePath);
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			});
			photoIcon.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// The camera permission is checked, and requested if missing, with this
					// fragment as the callback; the LocationEvent tags the request as an image
					// pick.
					boolean allPermissionAvailable = ((Notification_Screen) getActivity()).checkAndRequestPermissions(
							getActivity(), new String[]
									{
											AppConfig.utils.getCameraPermission(),

									}, NotificationReplyFragment.this, "",
							new LocationEvent(null,
									PermissionActivity.RequestType.PIC_IMAGE));
					// When the permission is already granted, the activity's own capture dialog is
					// shown; otherwise showCaptureOptions runs later from onPermissionGranted.
					if (allPermissionAvailable)
					{
						((BaseActivity) getActivity()).
						showCaptureDialog(getActivity());
					}
				}
			});
			attachmentIcon.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					try
					{
						// Picking from the gallery starts a new attachment, so the previous id and
						// name are dropped first. The pending flag stays until the pick returns, so
						// cancelling the dialog keeps the current attachment.
						attachmentId = "";
						attachmentFileName = "";
						((BaseActivity) getActivity()).
								showGalleryDialog(getActivity());

					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			});
			attachmentInfo.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					try
					{
						AppConfig.utils.showAlertDialog(getActivity(), dbHelper.getText(getString(R.string.Common_Attachment_Info),
								languageCode));
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
				}
			});

			// The keyboard is hidden first so the alert or loading dialog is not covered.
			submitButton.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					try
					{
						hideKeyboard();
						// A message that is empty after trimming is rejected with an alert and
						// nothing is sent; the text sent later is the untrimmed original.
						if (messageEdit.getText().toString().trim().equalsIgnoreCase(""))
						{
							AppConfig.utils.showAlertDialog(getActivity(),dbHelper.getText(getString(R.string.Notification_Enter_Message), languageCode));
						}
						else if (!messageEdit.getText().toString().trim().equalsIgnoreCase(""))
						{

							// With an attachment pending, the reply waits for
							// UploadAttachmentTask, which calls sendReply itself on success; the
							// flag is lowered as soon as the task starts.
							if (globalAccess.flagS)
							{
								UploadAttachmentTask task = new UploadAttachmentTask();
								task.context = getActivity();
								task.execute();
								globalAccess.flagS = false;
							}
							else
							{
								// Without a pending attachment, any leftover id and location are
								// cleared so the reply goes out with no attachment.
								attachmentId = "";
								latitude = "";
								longitude = "";

								sendReply("" + messageId, messageEdit.getText().toString());


							}

						}
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			});
			cancelView.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					try
					{
						((Notification_Screen) getActivity()).onBackPressed();
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			});
			globalAccess.translateViews( (ViewGroup)rootView);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		// The toolbar background is set outside the try, so it is applied even when the view setup
		// above failed.
		ThemeUtils.setToolbarBackground(rootView.findViewById(R.id.rl_top_notification_frag_layout), getActivity());
		return rootView;
	}

	@Override
	public void onPermissionDenied(LocationEvent event)
	{

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		try {
			// flagS lives on the application object, so it is lowered here to keep a pending
			// attachment from outliving this view.
			globalAccess.flagS=false;
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void onPermissionBlocked(LocationEvent event)
	{

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		try
		{
			// Both dialogs use the same steps: copy the current window attributes, set width and
			// height to the display size, and force full screen.
			if (dialog != null && dialog.isShowing())
			{
				int width, height;
				WindowManager mWindowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
				width = mWindowManager.getDefaultDisplay().getWidth();
				height = mWindowManager.getDefaultDisplay().getHeight();
				WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
				lp.copyFrom(dialog.getWindow().getAttributes());
				lp.width = width;
				lp.height = height;
				dialog.getWindow().setAttributes(lp);
				dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);

			}
			else if (secondaryDialog != null && secondaryDialog.isShowing())
			{
				int width, height;
				WindowManager mWindowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
				width = mWindowManager.getDefaultDisplay().getWidth();
				height = mWindowManager.getDefaultDisplay().getHeight();

				WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
				lp.copyFrom(secondaryDialog.getWindow().getAttributes());
				lp.width = width;
				lp.height = height;
				secondaryDialog.getWindow().setAttributes(lp);
				secondaryDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
			}

			// The previous bitmap is freed before a new decode so two full-size copies are not
			// held at once.
			if (bm != null && !bm.isRecycled())
			{
				bm.recycle();
				bm = null;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// After a failure in the resize or recycle steps, the method returns before the
			// preview is decoded again.
			return;
		}

		try
		{
			// The attachment is decoded again from filePath at full size, and any failure here is
			// ignored.
			File imgFile = new File(filePath);
			bm = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
			attachmentPreviewed.setImageBitmap(bm);
		}
		catch (Exception e)
		{

		}


	}


	/**
	 * Shared listener for every NotificationApi request from this screen; each path dismisses the
	 * loading dialog that sendReply opened.
	 */
	private ResponseListener callback = new ResponseListener()
	{

		@Override
		public void onRequestFailure(String message, String tag)
		{
			ProgressDialogManager.dismissLoading();
		}

		@Override
		public void onSuccess(ServiceResponse response, String TAG)
		{
			// Only a non-null, successful response with a tag is parsed; a null response falls to
			// the else branch, which shows the service-unavailable text.
			if (null != response && TAG != null && response.isSucceeded())
			{

				if (TAG.equals("MSG_REPLY_TAG"))
				{
					try
					{


						ProgressDialogManager.dismissLoading();

						// The data is expected to be a JSON array string whose first object holds
						// the "Updated" field.
						JSONArray jsonArray = new JSONArray((String) response.getData());
						JSONObject jobj = jsonArray.optJSONObject(0);
						String returnVal = jobj.optString("Updated");
						// "1", compared without case, means the reply was stored; any other value,
						// including a missing field read as "", shows the service-unavailable
						// alert.
						if (returnVal.equalsIgnoreCase("1"))
						{
							AlertDialog.Builder alertadd = new AlertDialog.Builder(getActivity());
							alertadd.setCustomTitle(AppUtils.createMessageTextView(
									getActivity(),dbHelper.getText(
											getString(R.string.Common_Message),
											languageCode)));
							alertadd.setMessage(dbHelper.getText(getString(R.string.Notification_Error_Message_Sent), languageCode)).setCancelable(false)
									.setPositiveButton(dbHelper.getText(getString(R.string.Common_OK), languageCode),
											new DialogInterface.OnClickListener()
											{
												public void onClick(DialogInterface dialog, int id)
												{
													try
													{

														// Confirming clears the attachment id and location
														// and leaves the screen before the dialog closes.
														attachmentId = "";
														latitude = "";
														longitude = "";

														getActivity().onBackPressed();
														dialog.dismiss();
														// The bitmap is freed here after the screen has been
														// left.
														if (bm != null)
														{
															bm.recycle();
														}

													}
													catch (Exception e)
													{
														e.printStackTrace();
													}
												}
											});
							Dialog messageDialog = alertadd.create();
							messageDialog.show();
							TextView messageText = (TextView) messageDialog.findViewById(android.R.id.message);
							messageText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(R
									.dimen.thermostat_text_size_regular));
							messageText.setGravity(Gravity.CENTER_HORIZONTAL);
						}
						else
						{
							AppConfig.utils.showAlertDialog(getActivity(), dbHelper.getText(getString(R.string.Common_Service_Unavailable), languageCode));
						}
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}

				}
			}
			else
			{
				ProgressDialogManager.dismissLoading();
				AppUtils.showErrorDialog(getActivity(), response != null ? response.getErrorMessage()
						: dbHelper.getText(getString(R.string.Common_Service_Unavailable), languageCode));
			}
		}

		@Override
		public void onError(String message, String tag, int statusCode)
		{
			ProgressDialogManager.dismissLoading();
			// An expired-session message is handed to the base activity whatever the tag is; this
			// check runs before the tag is looked at.
			if (message.equalsIgnoreCase(ApiConstants.EXPIRED))
			{
				((BaseActivity) getActivity()).handleSessionExpired(getActivity());
			}
			else
			{
				// For the reply request, the error path shows the same message and OK handling as
				// the success path, then leaves the screen.
				if (tag.equals("MSG_REPLY_TAG"))
				{
					try
					{

						ProgressDialogManager.dismissLoading();
						AlertDialog.Builder alertadd = new AlertDialog.Builder(getActivity());
						alertadd.setCustomTitle(AppUtils.createMessageTextView(
								getActivity(),dbHelper.getText(
										getString(R.string.Common_Message),
										languageCode)));
						alertadd.setMessage(dbHelper.getText(getString(R.string.Notification_Error_Message_Sent), languageCode)).setCancelable(false)
								.setPositiveButton(dbHelper.getText(getString(R.string.Common_OK), languageCode),
										new DialogInterface.OnClickListener()
										{
											public void onClick(DialogInterface dialog, int id)
											{
												try
												{
													attachmentId = "";
													latitude = "";
													longitude = "";
													getActivity().onBackPressed();
													dialog.dismiss();
													if (bm != null)
													{
														bm.recycle();
													}
												}
												catch (Exception e)
												{
													e.printStackTrace();
												}
											}
										});

						Dialog messageDialog = alertadd.create();
						messageDialog.show();
						TextView messageText = (TextView) messageDialog.findViewById(android.R.id.message);
						messageText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(R
								.dimen.thermostat_text_size_regular));
						messageText.setGravity(Gravity.CENTER_HORIZONTAL);
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
				else
				{
					// A 401 marks the session expired on the shared GlobalAccess and lets
					// handleResume act on it. Other failures show the message text as the error.
					if (statusCode == 401)
					{
						GlobalAccess.getInstance().sessionExpired = true;
						GlobalAccess.getInstance().handleResume(getActivity());
					}
					else
					{
						AppUtils.showErrorDialog(getActivity(), message);
					}
				}
			}
		}

		@Override
		public void onFailure(JSONException error, String tag)
		{
			// A JSON parse failure only removes the loading dialog; no message is shown.
			ProgressDialogManager.dismissLoading();

		}
	};




	/**
	 * Uses the decor view's window token, so the keyboard closes whichever field currently has
	 * focus.
	 */
	public void hideKeyboard() {
		InputMethodManager inputManager = (InputMethodManager) ((Activity)
				getActivity()).
				getSystemService(
				Context.INPUT_METHOD_SERVICE);

		inputManager.hideSoftInputFromWindow(((Activity)
				getActivity()).
				getWindow().
				getDecorView().getWindowToken(),
				0);
	}

	/**
	 * Offers video or image capture in CameraOperationActivity; the result comes back to
	 * onActivityResult under request code 22 for video or 11 for an image.
	 */
	public void showCaptureOptions(){
		try
		{
			AlertDialog.Builder alertadd = new AlertDialog.Builder(getActivity());
			alertadd.setCustomTitle(AppUtils.createMessageTextView(
					getActivity(),getDbHelper().getText(
							getString(R.string.Common_Capture),
							getLanguageCode())));
			alertadd.setMessage(dbHelper.getText(getString(R.string.Common_what_To_Capture), languageCode)).setCancelable(true)
					.setPositiveButton(dbHelper.getText(getString(R.string.Common_Video), languageCode),
							new DialogInterface.OnClickListener()
							{
								public void onClick(DialogInterface dialog, int id)
								{
									// The choice dialog is closed before the camera activity
									// starts; both options pass an empty file name and the
									// external storage key.
									dialog.cancel();
									Bundle b = new Bundle();
									b.putString("action", "video");
									b.putString("storage", AppConfig.utils.getExternalKey());
									b.putString("videoname", "");
									Intent intent = new Intent();
									intent.setClass(getActivity(), CameraOperationActivity.class);
									intent.putExtras(b);
									startActivityForResult(intent, 22);

								}
							}).setNeutralButton(dbHelper.getText(getString(R.string.Common_Image), languageCode),
					new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int id)
						{
							dialog.cancel();
							Bundle b = new Bundle();
							b.putString("action", "camera");
							b.putString("storage", AppConfig.utils.getExternalKey());
							b.putString("imagename", "");
							Intent intent = new Intent();
							intent.setClass(getActivity(), CameraOperationActivity.class);
							intent.putExtras(b);
							startActivityForResult(intent, 11);
						}
					});
			Dialog alert = alertadd.create();
			alert.setCancelable(true);
			alert.setCanceledOnTouchOutside(true);
			alert.show();

			// Styled after show(), as the message view exists only once the dialog is shown.
			TextView messageText = (TextView) alert.findViewById(android.R.id.message);
			messageText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(R.dimen
					.thermostat_text_size_regular));
			messageText.setGravity(Gravity.CENTER_HORIZONTAL);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	/**
	 * Uploads filePath off the main thread, then on the main thread either sends the reply with
	 * the returned id or keeps the attachment pending.
	 */
	public class UploadAttachmentTask extends AsyncTask<Void, Void, String>
	{

		/**
		 * Must be set before execute(), because onPreExecute shows the loading dialog with it.
		 */
		protected Context context;

		@Override
		protected String doInBackground(Void... params)
		{
			String responseCode = "";
			try
			{
				// Waits 2000 ms before uploading; an interrupt returns the empty code, which
				// onPostExecute treats as a failed upload.
				Thread.sleep(2000);
			}
			catch (InterruptedException e)
			{
				return responseCode;
			}
			// Without a network connection no upload is tried, and the empty code again leads to
			// the failure alert.
			if(AppUtils.isNetworkConnected(getActivity())) {
				try {
					String url = AppUtils.buildSecureImageUrl(new File(filePath).getName(), "Notification");
					responseCode = WebServices.uploadImage(url, filePath);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return responseCode;
		}

		@Override
		protected void onPostExecute(String result)
		{
			try
			{
				ProgressDialogManager.dismissLoading();

				// Any text other than "" or "null" is taken as the attachment id; for example,
				// "57" becomes attachmentId and the reply is sent with it.
				if ((!result.equalsIgnoreCase("")) && (!result.equalsIgnoreCase("null")))
				{
					attachmentId = result;
					globalAccess.flagS = false;
					sendReply("" + messageId, messageEdit.getText().toString());
				}
				else
				{
					// The attachment is still pending, so a later submit uploads it again.
					globalAccess.flagS = true;
					AppConfig.utils.showAlertDialog(getActivity(),dbHelper.getText(getString(R.string.Common_Service_Unavailable), languageCode));
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}

		@Override
		protected void onPreExecute()
		{
			// Shown before the upload begins; onPostExecute dismisses it, and sendReply then shows
			// its own loading dialog while the reply is posted.
			ProgressDialogManager.showLoading(
					context);
		}
	}


}
