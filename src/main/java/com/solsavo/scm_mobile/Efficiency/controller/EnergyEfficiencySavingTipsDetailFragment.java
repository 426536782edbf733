/*
 * Shows the detail screen for one saving tip, taken from the hosting activity's savingTipsList at
 * the index given by the "position" argument, and fills in the title, HTML description, dates,
 * counts, savings estimate and image. onAttach must run before onCreateView because onCreateView
 * reads the list through tipsActivity. Liking and adding a tip go through EfficiencyManager, and
 * every reply comes back into responseCallback, keyed by the same action strings. Sharing is
 * passed to the host's ShareListener, and like and add/delete results are also written to the
 * local database through SyncHelper.
 */
package com.solsavo.scm_mobile.Efficiency.controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.sew.scm.eesl.R;
import com.solsavo.base.NetworkErrorHandler;
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm.sync.SyncHelper;
import com.solsavo.scm_mobile.Efficiency.datalayer.manager.EfficiencyManager;
import com.solsavo.scm_mobile.Efficiency.datalayer.model.LikeTipResponse;
import com.solsavo.scm_mobile.Efficiency.datalayer.parser.EfficiencyParser;
import com.solsavo.scm_mobile.application.Utility.DialogUtils;
import com.solsavo.scm_mobile.application.constants.AppConstants;
import com.solsavo.scm_mobile.application.controller.ServiceCallback;
import com.solsavo.scm_mobile.application.model.ServiceResponse;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.PreferenceHelper;
import com.solsavo.scm_mobile.utilities.PreferenceKeys;
import com.solsavo.scm_mobile.utilities.ProgressDialogManager;
import com.solsavo.scm_mobile.utilities.TouchWebViewInsideScrollView;

import org.json.JSONException;
import org.json.JSONObject;

public class EnergyEfficiencySavingTipsDetailFragment extends Fragment {
    public LinearLayout shareLayout, likeLayout;
    public Button mailButton, messageButton;
    public TextView shareIcon, likeIcon, likeCountText;
    public Button addTipButton;
    EfficiencyManager tipsService;
    EnergyEfficiencySavingTipsActivity tipsActivity;
    View rootView;
    /**
     * Index into tipsActivity.savingTipsList for the tip shown here; it stays 0 when the arguments
     * carry no "position" key, and every click handler reads the list at this index.
     */
    int position = 0;
    TextView moduleNameText;
    TextView programDetails, addedDetails, addedLabel;
    ImageView efIcon;
    ProgressBar imageLoader;
    Button facebookButton, twitterButton;
    TextView savingEstimate, viewedCount;
    TouchWebViewInsideScrollView descriptionView;
    TextView seeMoreLink;
    EnergyEfficiencySavingTipsDetailFragment.ShareListener shareListener;
    PreferenceHelper prefHelper;
    GlobalAccess globalAccess;
    String localeCode;
    /**
     * Query suffix added to image URLs for sharing; onCreateView builds it from an integer
     * resource, so a resource value of 300 gives "&width=300".
     */
    String imageSizeParam = "";
    ScmDBHelper dbHelper = null;
    /**
     * The flag sent as the last argument of likeSavingTip: "1" when the tip is currently not
     * liked, "0" when it is. It is empty until the first tap or the first like reply sets it.
     */
    String likeState = "";
    Boolean liked = false;
    /**
     * Number of tips already in the user's goal, read from the "previoussavedtips" argument; the
     * add button compares it against a cap of 5.
     */
    int previousSavedTips = 0;
    /**
     * Receives every reply from tipsService. onSuccess dispatches on the action string, which must
     * match the names passed to viewSavingTip, likeSavingTip and addDeleteSavingTip below.
     */
    private ServiceCallback responseCallback = new ServiceCallback() {
        @Override
        public void onSuccess(ServiceResponse serviceResponse, String action)
                throws JSONException {
            // Only a successful response with a non-null action reaches the switch. An
            // unsuccessful response hides the progress dialog and shows the server's error
            // message, or shows nothing if the response itself is null.
            if (serviceResponse != null && action != null && serviceResponse.isSuccess()) {
                switch (action) {
                    case "AddDeleteSavingTips":
                        try {
                            JSONObject response = (JSONObject) serviceResponse.getData();
                            ProgressDialogManager.hideProgress();
                            // A null payload becomes an empty object, so optString returns "",
                            // neither dialog opens, and sendAddDeleteTip still records an empty
                            // status.
                            if (response == null) {
                                response = new JSONObject();
                            }
                            // Status "0" means the server refused the add; the max-limit message
                            // is shown and the buttons are left unchanged.
                            if (response.optString("Status").equalsIgnoreCase("0")) {
                                AlertDialog.Builder alertDialog = new AlertDialog.Builder(
                                        w());
                                alertDialog.setTitle(dbHelper.getText(getString(R.string.Common_Message), localeCode));
                                alertDialog.setMessage(dbHelper.getText(getString(R.string.Common_ErrMsg_MaxLimit), localeCode))
                                        .setCancelable(false)
                                        .setPositiveButton(dbHelper.getText(getString(R.string.Common_OK), localeCode), new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                dialogInterface.dismiss();
                                            }
                                        });
                                alertDialog.create().show();
                            } else if (response.optString("Status").equalsIgnoreCase("1")) {
                                // Status "1" means the tip was added; pressing OK shows the gray
                                // add button, which marks the tip as already in the goal.
                                AlertDialog.Builder alertDialog = new AlertDialog.Builder(
                                        w());
                                alertDialog.setTitle(dbHelper.getText(getString(R.string.Common_Message), localeCode));
                                alertDialog.setMessage(dbHelper.getText(getString(R.string.Efficiency_Selected_Saving_Tip), localeCode))
                                        .setCancelable(false)
                                        .setPositiveButton(dbHelper.getText(getString(R.string.Common_OK), localeCode), new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                rootView.findViewById(R.id.bt_addtips_gray).setVisibility(View.VISIBLE);
                                                dialogInterface.dismiss();
                                            }
                                        });
                                alertDialog.create().show();
                            }
                            // The status is stored for the current tip whatever its value, so the
                            // local record follows the server's answer.
                            sendAddDeleteTip(response.optString("Status"), tipsActivity.savingTipsList.get(position).getTipId());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case "LikeSavingTip":
                        try {
                            ProgressDialogManager.hideProgress();
                            // The reply carries the tip's new liked flag and like count; a missing
                            // result throws, and the catch below swallows it.
                            LikeTipResponse likeModel = (LikeTipResponse) serviceResponse
                                    .getData();
                            // likeState is set to the opposite of the returned flag, so the next
                            // tap sends the reverse request: a liked tip gets "0" (unlike) and an
                            // unliked tip gets "1" (like).
                            if (likeModel.getResult().isLiked()) {
                                likeIcon.setText(R.string.scm_translate_icon_dark);
                                likeState = "0";
                            } else {
                                likeIcon.setText(R.string.scm_up_arrow_empty);
                                likeState = "1";
                            }
                            setLikeCount(likeModel.getResult().getLikeCount());
                            // This local variable hides the field of the same name, so the field
                            // is not updated here.
                            boolean liked = likeModel.getResult().isLiked();
                            String likecount = likeModel.getResult().getLikeCount();
                            String tipID = likeModel.getResult().getTipId();

                            // Stores the server's like result in the local database together with
                            // the user's identity.
                            sendLikeTip(liked, likecount, tipID);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case "ViewSavingTipMob":
                        try {
                            JSONObject response = (JSONObject) serviceResponse.getData();
                            // Status "1" refreshes the viewed and like counts from the server
                            // values; any other status shows a service-unavailable toast.
                            if (response.optString("Status").equals("1")) {
                                viewedCount.setText(response.optString("UpdatedCount").toString());
                                setLikeCount(response.optString("LikeCount"));
                            } else {
                                PreferenceKeys.Companion.showToast(w(),
                                        dbHelper.getText(getString(R.string.Common_Service_Unavailable), localeCode));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
            } else {
                ProgressDialogManager.hideProgress();
                if (serviceResponse != null)
                    DialogUtils.showMessage(w(),
                            serviceResponse.getErrorMessage());
            }
        }

        @Override
        public void onError(String result, String action) {
            // Transport errors only close the progress dialog and show nothing to the user.
            ProgressDialogManager.hideProgress();
        }

        @Override
        public void onJSONException(JSONException ex, String action) {
            // JSON parse errors are handled like transport errors: the progress dialog is closed
            // and nothing is shown.
            ProgressDialogManager.hideProgress();
        }

        @Override
        public void onFailure(String errorMessage, String action, int errorCode) {
            ProgressDialogManager.hideProgress();
            // A network error is sent to showNetworkError, which requires the object from w() to
            // implement NetworkErrorHandler; the cast throws otherwise.
            if (errorMessage.equalsIgnoreCase(AppConstants.NETWORK_ERROR)) {
                ((NetworkErrorHandler) w()).showNetworkError((Context) w());
            } else if (action.equalsIgnoreCase("AddDeleteSavingTips")) {
                // When the add request fails, status "1" is still recorded locally for the tip,
                // then A().c() runs and the error message is shown.
                sendAddDeleteTip("1", tipsActivity.savingTipsList.get(position).getTipId());
                A().c();
                DialogUtils.showMessage(w(), errorMessage);
            } else if (action != null && action.equalsIgnoreCase("ViewSavingTipMob")) {
                // failures of the view counter are not shown
            } else {
                // Failures of every other action, including likes, show the raw error message.
                DialogUtils.showMessage(w(), errorMessage);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout is inflated without attaching it; container only supplies layout parameters.
        View view = inflater.inflate(R.layout.fragment_energyefficiency_savingtips_details,
                container, false);
        // Only Resources.NotFoundException is caught here; any other exception during setup leaves
        // this method.
        try {
            // Giving the manager responseCallback means all service replies for this screen arrive
            // in one place.
            tipsService = new EfficiencyManager(
                    new EfficiencyParser(),
                    this.responseCallback);
            globalAccess = (GlobalAccess) w().getApplicationContext();
            prefHelper = PreferenceHelper.getInstance(w());
            dbHelper = ScmDBHelper.getInstance(w());
            localeCode = prefHelper.getPreference(PreferenceKeys.Companion.getLanguageKey());
            imageSizeParam = "&width=" + z().getInteger(R.integer.efficiency_image_size);
            rootView = view;
            programDetails = (TextView) view.findViewById(R.id.tv_program_details);
            addedDetails = (TextView) view.findViewById(R.id.tv_added_details);
            addedLabel = (TextView) view.findViewById(R.id.tv_added);
            viewedCount = (TextView) view.findViewById(R.id.tv_viewed_details);
            descriptionView = (TouchWebViewInsideScrollView) view.findViewById(R.id.tv_description_details);
            savingEstimate = (TextView) view.findViewById(R.id.tv_estimatedsaving_details);
            seeMoreLink = (TextView) view.findViewById(R.id.txtSeeMore);
            likeIcon = (TextView) view.findViewById(R.id.iv_likeicon);
            shareIcon = (TextView) view.findViewById(R.id.iv_shareicon);
            efIcon = (ImageView) view.findViewById(R.id.iv_eficon);
            imageLoader = (ProgressBar) view.findViewById(R.id.prgImageLoader);
            facebookButton = (Button) view.findViewById(R.id.iv_facebookicon);
            twitterButton = (Button) view.findViewById(R.id.iv_twittericon);
            mailButton = (Button) view.findViewById(R.id.iv_mail_icon);
            messageButton = (Button) view.findViewById(R.id.iv_message_icon);
            // The module title is looked up through w() rather than in this fragment's view, so it
            // lives outside the inflated layout.
            moduleNameText = (TextView) w().findViewById(R.id.tv_modulename);
            shareLayout = (LinearLayout) view.findViewById(R.id.ll_share);
            likeLayout = (LinearLayout) view.findViewById(R.id.ll_like);
            likeCountText = (TextView) view.findViewById(R.id.txtLikeDetail);
            // When the "Efficiency.Like" flag is off, both the like control and the like count are
            // hidden.
            if (!dbHelper.getFlag("Efficiency.Like")) {
                likeLayout.setVisibility(View.GONE);
                likeCountText.setVisibility(View.GONE);
            }
            addTipButton = (Button) view.findViewById(R.id.bt_addtips);

            moduleNameText.setText(dbHelper.getText(getString(R.string.Efficiency_lbl_saving_tips), localeCode));
            // Localization runs after the views are found and before the tip-specific text is set,
            // so the tip values below are not overwritten by it.
            globalAccess.localizeView((ViewGroup) view);

            // All tip-specific setup, including the like listener and the view-count request, runs
            // only when the arguments contain "position"; otherwise the views keep their layout
            // defaults.
            Bundle bundle = q();
            if (bundle != null) {
                if (bundle.containsKey("position")) {
                    position = bundle.getInt("position");
                    previousSavedTips = bundle.getInt("previoussavedtips");
                    // The description is HTML and is rendered with a null base URL, so relative
                    // links in it have no base to resolve against.
                    descriptionView.loadDataWithBaseURL(null, tipsActivity.savingTipsList.get(position).getDescription(), "text/html", "UTF-8", null);
                    programDetails.setText(tipsActivity.savingTipsList.get(position).getTitle());
                    // The date is padded with spaces to separate it from the neighbouring label.
                    addedDetails.setText(" " + tipsActivity.savingTipsList.get(position).getAddedDate() + " ");
                    addedLabel.setText(dbHelper.getText(getString(R.string.Efficiency_edu_added), localeCode));
                    viewedCount.setText(tipsActivity.savingTipsList.get(position).getViewCount());

                    setLikeCount(tipsActivity.savingTipsList.get(position).getLikeCount());
                    // The currency symbol is put in front of the raw saving value, so "$" and "12"
                    // become "$12".
                    savingEstimate.setText(DialogUtils.getCurrencySymbol()
                            + tipsActivity.savingTipsList.get(position).getSavingValue());
                    // The see-more flag is a string; Boolean.parseBoolean accepts only "true",
                    // case-insensitively, and any other value leaves the link hidden.
                    if (Boolean.parseBoolean(tipsActivity.savingTipsList.get(position)
                            .getHasSeeMore())) {
                        seeMoreLink.setVisibility(View.VISIBLE);
                        seeMoreLink.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(
                                        Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(tipsActivity.savingTipsList.get(
                                        position).getSeeMoreUrl()));
                                // Builds a VIEW intent for the tip's see-more URL and passes it to
                                // a().
                                a(intent);
                            }
                        });
                        programDetails.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View view) {
                                // Tapping the title behaves exactly like tapping the see-more
                                // link.
                                seeMoreLink.performClick();
                            }
                        });
                    }
                    // The image is requested only when the image name is not empty; otherwise
                    // efIcon keeps its layout default.
                    if (!tipsActivity.savingTipsList.get(position).getImageName()
                            .toString().equalsIgnoreCase("")) {
                        PreferenceKeys.Companion.loadImage(w(),
                                DialogUtils.getImageUrl(tipsActivity.savingTipsList
                                                .get(position).getImageName().toString().trim(),
                                        "Efficiency"), imageLoader, efIcon);
                    }
                    // isAdded "0" means the tip is not in the goal yet; any other value shows the
                    // gray button instead.
                    if (tipsActivity.savingTipsList.get(position).getIsAdded().equalsIgnoreCase("0")) {
                        addTipButton.setVisibility(View.VISIBLE);
                    } else {
                        addTipButton.setVisibility(View.GONE);
                        view.findViewById(R.id.bt_addtips_gray).setVisibility(View.VISIBLE);
                    }

                    // This feature flag alone decides the final visibility of the add button and
                    // replaces the choice made just above; the gray button stays as set there.
                    if (GlobalAccess.getInstance().isFeatureEnabled("Efficiency.SavingTips.AddTipButton.EditOnly")) {
                        addTipButton.setVisibility(View.VISIBLE);
                    } else {
                        addTipButton.setVisibility(View.GONE);
                    }

                    // The starting icon comes from the list value; later changes come from the
                    // like replies.
                    if (tipsActivity.savingTipsList.get(position).getIsLiked()
                            .equalsIgnoreCase("1")) {
                        likeIcon.setText(R.string.scm_translate_icon_dark);

                    } else {
                        likeIcon.setText(R.string.scm_up_arrow_empty);

                    }

                    // A view-count request is sent each time this view is created while the
                    // network is available; its reply updates the viewed and like counts in the
                    // ViewSavingTipMob case.
                    if (DialogUtils.isNetworkAvailable((Context) w())) {
                        tipsService.viewSavingTip(
                                "ViewSavingTipMob",
                                tipsActivity.savingTipsList
                                        .get(position)
                                        .getTipId());
                    } else {
                        ((NetworkErrorHandler) w())
                                .showNetworkError((Context) w());
                    }
                    likeIcon.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            // On the first tap likeState is worked out from the list's isLiked
                            // value: "1" there gives "0" (unlike), anything else gives "1" (like).
                            // After that, the like replies keep it current.
                            if (likeState.equalsIgnoreCase("")) {
                                if (tipsActivity.savingTipsList
                                        .get(position).getIsLiked()
                                        .equalsIgnoreCase("1")) {
                                    likeIcon.setText(R.string.scm_translate_icon_dark);
                                    likeState = "0";
                                } else {
                                    likeIcon.setText(R.string.scm_up_arrow_empty);
                                    likeState = "1";
                                }
                            }
                            if (DialogUtils.isNetworkAvailable((Context) w())) {
                                String userId = prefHelper.getPreference(PreferenceKeys.Companion.getUserIdKey());
                                ProgressDialogManager.showProgress(w());
                                // Concatenating with "" turns the tip id into a String before it
                                // is sent.
                                tipsService.likeSavingTip("LikeSavingTip", userId, "" + tipsActivity.savingTipsList.get(
                                                position).getTipId(),
                                        likeState);

                            } else {
                                ((NetworkErrorHandler) w())
                                        .showNetworkError((Context) w());
                            }
                        }
                    });
                }
            }

            // The share icon only reveals the share row; each share button hides it again before
            // sharing.
            shareIcon.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    shareLayout.setVisibility(View.VISIBLE);
                }
            });

            facebookButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {

                    try {

                        shareLayout.setVisibility(View.GONE);
                        // Each of the four share buttons calls share with type 3, the tip's title
                        // and description, and an image URL made of base URL, imagePath, the
                        // trimmed image name and imageSizeParam. Only the callbackType string
                        // differs, and any exception is printed and ignored.
                        shareListener.share(
                                3,
                                tipsActivity.savingTipsList
                                        .get(position).getTitle(),
                                tipsActivity.savingTipsList
                                        .get(position).getDescription(),
                                GlobalAccess
                                        .getInstance()
                                        .getConfig()
                                        .getBaseUrl() + globalAccess.imagePath +
                                        tipsActivity.savingTipsList.get(position).getImageName().toString().trim() + imageSizeParam,
                                "facebook");

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            twitterButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    try {

                        // Same payload as the button above; only the callbackType string changes.
                        shareLayout.setVisibility(View.GONE);
                        shareListener.share(
                                3,
                                tipsActivity.savingTipsList
                                        .get(position).getTitle(),
                                tipsActivity.savingTipsList
                                        .get(position).getDescription(),
                                GlobalAccess
                                        .getInstance()
                                        .getConfig()
                                        .getBaseUrl() + globalAccess.imagePath +
                                        tipsActivity.savingTipsList.get(position).getImageName().toString().trim() + imageSizeParam,
                                "twitter");

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            mailButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    try {

                        // Same payload again, with the mail callbackType.
                        shareLayout.setVisibility(View.GONE);
                        shareListener.share(
                                3,
                                tipsActivity.savingTipsList
                                        .get(position).getTitle(),
                                tipsActivity.savingTipsList
                                        .get(position).getDescription(),
                                GlobalAccess
                                        .getInstance()
                                        .getConfig()
                                        .getBaseUrl() + globalAccess.imagePath +
                                        tipsActivity.savingTipsList.get(position).getImageName().toString().trim() + imageSizeParam,
                                "mail");

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            messageButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    try {

                        shareLayout.setVisibility(View.GONE);
                        // Same payload again, with the message callbackType.
                        shareListener.share(
                                3,
                                tipsActivity.savingTipsList
                                        .get(position).getTitle(),
                                tipsActivity.savingTipsList
                                        .get(position).getDescription(),
                                GlobalAccess
                                        .getInstance()
                                        .getConfig()
                                        .getBaseUrl() + globalAccess.imagePath +
                                        tipsActivity.savingTipsList.get(position).getImageName().toString().trim() + imageSizeParam,
                                "message");

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            addTipButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    try {

                        // The goal holds at most 5 tips. With previousSavedTips at 3 the request
                        // is sent; at 5 the max-limit alert is shown instead.
                        if (previousSavedTips < 5) {
                            if (previousSavedTips + 1 <= 5) {
                                String id = tipsActivity.savingTipsList
                                        .get(position).getTipId();
                                // A tip with an empty id sends no request and shows nothing.
                                if (id.length() > 0) {
                                    if (DialogUtils
                                            .isNetworkAvailable((Context) w())) {
                                        String userId = prefHelper
                                                .getPreference(PreferenceKeys.Companion
                                                        .getUserIdKey());
                                        ProgressDialogManager
                                                .showProgress(w());
                                        // The last argument is passed as the string "false"; the
                                        // reply is handled in the AddDeleteSavingTips case, which
                                        // also closes this progress dialog.
                                        tipsService
                                                .addDeleteSavingTip("AddDeleteSavingTips",
                                                        userId, id, localeCode, "false");
                                    } else {
                                        ((NetworkErrorHandler) w())
                                                .showNetworkError((Context) w());
                                    }
                                }
                            } else {
                                DialogUtils
                                        .showAlertDialog(w(),
                                                dbHelper.getText(getString(R.string.Common_Message), localeCode),
                                                "You have already added " + previousSavedTips + " tips in your goal, now you can only select "
                                                        + (5 - previousSavedTips) + " entries out of the list", 1,
                                                dbHelper.getText(getString(R.string.Common_OK), localeCode),
                                                "");
                            }
                        } else {
                            DialogUtils
                                    .showAlertDialog(w(),
                                            dbHelper.getText(getString(R.string.Common_Message), localeCode),
                                            dbHelper.getText(getString(R.string.Common_ErrMsg_MaxLimit), localeCode), 1,
                                            dbHelper.getText(getString(R.string.Common_OK), localeCode),
                                            "");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Builds the like label from localized text plus the count, so a label "Likes" and a count "7"
     * show "Likes: 7"; a null count would appear as "null".
     */
    private void setLikeCount(String string) {
        likeCountText
                .setText(String.valueOf((dbHelper.getText(getString(R.string.Efficiency_edu_likes),localeCode) + ": " + string)));

    }

    /**
     * Takes the host as both the tip source and the share listener. If the host is not an
     * EnergyEfficiencySavingTipsActivity, the ClassCastException is ignored and both fields stay
     * null.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            tipsActivity = (EnergyEfficiencySavingTipsActivity) activity;
            shareListener = (EnergyEfficiencySavingTipsDetailFragment.ShareListener) activity;
        } catch (ClassCastException e) {

        }
    }

    /**
     * Implemented by the host activity; this fragment always passes shareType 3, and callbackType
     * names the channel the user picked.
     */
    public interface ShareListener {
        void share(int shareType, String title, String description,
                   String imageURL, String callbackType);
    }

    /**
     * Writes the like result to the local database through SyncHelper, tagged with the stored
     * email, the user id and a timestamp from SyncHelper.getTimestamp(2).
     */
    private void sendLikeTip(boolean isliked, String likecount, String tipID) {
        String emailId = prefHelper.getPreference(PreferenceKeys.Companion.getEmailKey());
        String iD = prefHelper.getPreference(PreferenceKeys.Companion.getUserIdKey());
        SyncHelper.saveLikeTip(dbHelper, tipID, isliked, likecount, emailId, iD, SyncHelper.getTimestamp(2));
    }

    /**
     * Writes the add/delete status for the tip to the local database in the same way as
     * sendLikeTip, with the same email, user id and timestamp.
     */
    private void sendAddDeleteTip(String status, String tipID) {
        String emailId = prefHelper.getPreference(PreferenceKeys.Companion.getEmailKey());
        String iD = prefHelper.getPreference(PreferenceKeys.Companion.getUserIdKey());
        SyncHelper.saveAddDeleteTip(dbHelper, tipID, status, emailId, iD, SyncHelper.getTimestamp(2));

    }

}
