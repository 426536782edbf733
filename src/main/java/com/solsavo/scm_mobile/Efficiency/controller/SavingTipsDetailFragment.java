/*
 * Shows the details of one energy-saving tip and lets the user like it, share it, or add it to
 * their saved tips. The tip is read by index from the host activity's savingTipsList, using the
 * index passed in the fragment arguments. onCreateView fills the views from that entry and reports
 * the view to the server through EfficiencyService. It also wires click handlers that send like
 * and add requests. Every server reply comes back to one ResponseListener, which picks its branch
 * by the method name string. That branch updates the views and stores the like or saved state in
 * the local database through DatabaseOps.
 */
package com.solsavo.scm_mobile.Efficiency.controller;

import android.app.Activity;
import android.app.AlertDialog;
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

import app.base.BaseActivity;
import app.database.tasks.DatabaseOps;
import model.EfficiencyModel;
import app.efficiency2.EfficiencyService;
import response.LikeResponse;
import app.utils.AppUtils;
import api.response.ServiceResponse;
import constants.ApiConstants;
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.ProgressDialogManager;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;
import com.solsavo.scm_mobile.utilities.TouchyWebView;
import uiCallbacks.ResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Depends on being attached to an EnergyEfficiencySavingTipsActivity. Every handler reads the tip
 * as tipsActivity.savingTipsList.get(position), so the list must still hold that index whenever a
 * click or a server reply arrives.
 */
public class SavingTipsDetailFragment extends Fragment {
    TextView programTextView, addedDetailsTextView, estimatedSavingTextView, seeMoreTextView;
    TextView viewedDetailsTextView;
    TextView addedTextView;
    TouchyWebView descriptionWebView;
    public TextView likeDetailTextView;

    public TextView likeIcon, shareIcon;
    ProgressBar progressBar;
    ImageView efficiencyIcon;
    /**
     * Set in onAttach by casting the host activity. If the cast fails it stays null, and every
     * later savingTipsList lookup would throw.
     */
    EnergyEfficiencySavingTipsActivity tipsActivity;
    /**
     * The same host activity seen as a ShareListener. The four share buttons hand their data to
     * it.
     */
    ShareListener shareHandler;
    public Button addTipButton;
    public LinearLayout shareLayout, likeLayout;
    Button facebookButton, twitterButton;
    public Button mailButton, messageButton;
    /**
     * Language code read from shared preferences. It is passed to every dbHelper.getText call, so
     * labels and dialog texts come out in the user's language.
     */
    String userKey;
    TextView moduleNameView;
    GlobalAccess appGlobals;
    /**
     * Index of the shown tip in tipsActivity.savingTipsList. It is 0 unless the arguments carry a
     * "position" key.
     */
    int position = 0;
    /**
     * Width suffix added to image URLs when sharing. If the integer resource held 300, this would
     * be "&width=300".
     */
    String imageSizeQuery = "";
    View rootView;
    /**
     * Obtained in onCreateView. showLikeCount, the dialogs and the DatabaseOps writes all need it,
     * so none of them may run before the view is created.
     */
    ScmDBHelper dbHelper = null;
    /**
     * The like value sent with the next like request. An empty string means it is not known yet.
     * The first click then fills it from the tip's stored liked status, and each like reply sets
     * it to the opposite of the returned state.
     */
    String likeStatus = "";
    Boolean liked = false;
    /**
     * Count of tips the user has already saved, taken from the "previoussavedtips" argument.
     * Bundle.getInt gives 0 when the key is missing. The add button checks it against a limit of
     * 5.
     */
    int previouslySavedTips = 0;

    SharedprefStorage storage;
    EfficiencyService presenter;
    /**
     * Receives the result of each EfficiencyService call. The method string passed when the
     * request was made ("AddDeleteSavingTips", "LikeSavingTip" or "ViewSavingTipMob") selects the
     * branch.
     */
    private ResponseListener responseListener=new ResponseListener() {

        @Override
        public void onSuccess(ServiceResponse serviceResponse, String method) {
            // Only a non-null, succeeded response with a method name reaches the switch. Any other
            // case falls to the else branch at the end.
            if (serviceResponse != null && method != null && serviceResponse.isSucceeded()) {
                switch (method) {
                    case "AddDeleteSavingTips": // add or delete saving tip
                        try {
                            // Any exception in this branch, such as a failed cast of the data, is
                            // caught and only printed. In that case the local record may not be
                            // written.
                            JSONObject response = (JSONObject) serviceResponse.getData();

                            ProgressDialogManager.dismissLoading();

                            // A missing payload becomes an empty object. Then optString("Status")
                            // returns "" instead of throwing, neither dialog is shown, and "" is
                            // what gets stored.
                            if (response == null) {
                                response = new JSONObject();
                            }

                            // Status "0" shows the max-limit message with only an OK button. The
                            // add button itself stays as it is.
                            if (response.optString("Status").equalsIgnoreCase("0")) {
                                AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                                // Setting Dialog Title
                                alertDialog.setTitle(dbHelper.getText(getString(com.sew.scm.eesl.R.string.Common_Message), userKey));
                                // Setting Dialog Message
                                alertDialog
                                        .setMessage(dbHelper.getText(getString(com.sew.scm.eesl.R.string.Common_ErrMsg_MaxLimit), userKey))
                                        .setCancelable(false)
                                        .setPositiveButton(dbHelper.getText(getString(com.sew.scm.eesl.R.string.Common_OK), userKey), new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.dismiss();
                                            }
                                        });
                                AlertDialog alert = alertDialog.create();
                                alert.show();

                            } else if (response.optString("Status").equalsIgnoreCase("1")) {
                                // Status "1" means the tip was selected. Pressing OK in this
                                // dialog reveals the gray add button, which
                                // rootView.findViewById(com.sew.scm.eesl.R.id.bt_addtips_gray)
                                // finds through the rootView field saved in onCreateView.
                                AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                                // Setting Dialog Title
                                alertDialog.setTitle(dbHelper.getText(getString(com.sew.scm.eesl.R.string.Common_Message), userKey));
                                // Setting Dialog Message
                                alertDialog
                                        .setMessage(dbHelper.getText(getString(com.sew.scm.eesl.R.string.Efficiency_Selected_Saving_Tip), userKey))
                                        .setCancelable(false)
                                        .setPositiveButton(dbHelper.getText(getString(com.sew.scm.eesl.R.string.Common_OK), userKey), new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                rootView.findViewById(com.sew.scm.eesl.R.id.bt_addtips_gray).setVisibility(View.VISIBLE);
                                                dialog.dismiss();
                                            }
                                        });
                                AlertDialog alert = alertDialog.create();
                                alert.show();
                            }

                            // Runs for every Status value, not just "0" and "1". The returned
                            // status is written to the local database under this tip's id.
                            submitTipSelection(response.optString("Status"), (tipsActivity.savingTipsList.get(position)).getTipId());

                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                        break;
                    case "LikeSavingTip": // like saving tip
                        try {
                            // The loading dialog was opened by the like click, so it is closed
                            // before the reply is read.
                            ProgressDialogManager.dismissLoading();

                            LikeResponse response = (LikeResponse) serviceResponse.getData();

                            // A liked result shows the dark icon and sets likeStatus to "0" for
                            // the next request. An unliked result shows the empty icon and sets it
                            // to "1". This way each tap toggles the state.
                            if (response.getResult().isLiked()) {
                                likeIcon.setText(com.sew.scm.eesl.R.string.scm_translate_icon_dark);
                                likeStatus = "0";
                            } else {
                                likeIcon.setText(com.sew.scm.eesl.R.string.scm_up_arrow_empty);
                                likeStatus = "1";
                            }

                            // Shows the server's count rather than a locally adjusted one, so the
                            // label always matches the server's reply.
                            showLikeCount(response.getResult().getLikeCount());

                            /// insert into db

                            boolean flag = response.getResult().isLiked();
                            String count = response.getResult().getLikeCount();
                            String tipId = response.getResult().getSavingTipId();

                            // Stores the returned liked flag and count under the returned tip id,
                            // keyed by the current user and account.
                            submitLike(flag, count, tipId);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        break;
                    case "ViewSavingTipMob": // view saving tip

                        try {
                            // The view report is sent without a loading dialog, so this branch
                            // does not dismiss one.
                            JSONObject viewResultObj = (JSONObject) serviceResponse.getData();

                            // Status "1" replaces the viewed and like counts with the server's
                            // updated values. Any other status shows the service-unavailable
                            // alert.
                            if (viewResultObj.optString("Status").equals("1")) {
                                viewedDetailsTextView.setText(viewResultObj.optString("UpdatedCount").toString());
                                showLikeCount(viewResultObj.optString("LikeCount"));
                            } else {
                                AppConfig.utils.showAlertDialog(getActivity(), dbHelper.getText(getString(com.sew.scm.eesl.R.string.Common_Service_Unavailable), userKey));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
            } else {
                // A failed or null response still closes any open loading dialog. The error text
                // is shown only when a response object exists to provide it.
                ProgressDialogManager.dismissLoading();
                if (serviceResponse != null)
                    AppUtils.showErrorDialog(getActivity(), serviceResponse.getErrorMessage());
            }
        }

        @Override
        public void onError(String message, String method, int statusCode) {

            ProgressDialogManager.dismissLoading();

            // A no-network message shows the host's no-internet dialog whatever the method was.
            // The other branches are tried only after that check.
            if (message.equalsIgnoreCase(ApiConstants.NO_NETWORK_MESSAGE)) {
                ((BaseActivity) getActivity()).postNoInternetDialog(getActivity());
            } else if (method.equalsIgnoreCase("AddDeleteSavingTips")) {
                // A server error on add keeps the tip's previous saved status locally and leaves the screen.
                // submitTipSelection reads savingTips at position, so it runs before popBackStack.
                submitTipSelection((tipsActivity.savingTipsList.get(position)).getSavedStatus(), (tipsActivity.savingTipsList.get(position)).getTipId());
                getFragmentManager().popBackStack();
                AppUtils.showErrorDialog(getActivity(), message);
            } else if (method.equalsIgnoreCase("ViewSavingTipMob")) {
                /**
                 * no need to show error message
                 */
            } else {
                // Like requests and any other methods fall here and show the raw message.
                // View-report errors are ignored by the empty branch above.
                AppUtils.showErrorDialog(getActivity(), message);
            }
        }

        @Override
        public void onRequestFailure( String message,  String method) {

            // Request failures and JSON failures only close the loading dialog. No message is
            // shown to the user.
            ProgressDialogManager.dismissLoading();
        }

        @Override
        public void onFailure( JSONException exception,String method) {
            ProgressDialogManager.dismissLoading();
        }
    };
    /**
     * Builds the label text from dbHelper followed by ": " and the count. A count of "12" gives
     * "<label>: 12". A null count would show as "null".
     */
    private void showLikeCount(String count) {
        String countString = dbHelper.getText(getString(com.sew.scm.eesl.R.string.Efficiency_edu_likes), userKey);

        likeDetailTextView.setText(String.valueOf(countString + ": " + count));

    }

    /**
     * Reads the user id and account number from shared preferences, then saves the like flag and
     * count for the tip. The reply handler calls it after the icon has been updated.
     */
    private void submitLike(boolean liked, String likeCount, String tipId) {
        String userId = storage.getValue(AppConfig.utils.getUserIdKey());
        String accountNumber = storage.getValue(AppConfig.utils.getAccountNumberKey());

        //saving
        DatabaseOps.saveWithFlag(dbHelper, tipId, liked, likeCount, userId, accountNumber, DatabaseOps.getTipType(2));

    }


    /**
     * Reads the user id and account number from shared preferences, then saves the tip's saved
     * status for them. It is called on a successful add reply with the server's status, and on an
     * add error with the status already in the list.
     */
    private void submitTipSelection(String status, String tipId) {
        String userId = storage.getValue(AppConfig.utils.getUserIdKey());
        String accountNumber = storage.getValue(AppConfig.utils.getAccountNumberKey());

        //saving
        DatabaseOps.insertRecord(dbHelper, tipId, status, userId, accountNumber, DatabaseOps.getTipType(2));

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A ClassCastException from either cast is swallowed. If the first cast fails, both
            // fields stay null. If only the second fails, shareHandler stays null.
            tipsActivity = (EnergyEfficiencySavingTipsActivity) activity;
            shareHandler = (ShareListener) activity;
        } catch (ClassCastException ex) {

        }
    }

    /**
     * Implemented by the host activity. The buttons pass share type 3, the tip's title, its HTML
     * description, a built image URL and a media name ("facebook", "twitter", "mail" or
     * "message").
     */
    public interface ShareListener {
        public void share(int type, String title, String descripion, String imageUrl, String mediaType);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(com.sew.scm.eesl.R.layout.fragment_energyefficiency_savingtips_details, container, false);
        try {
            // A new presenter is made each time the view is created. It is bound to
            // responseListener, so every reply for this screen goes through the switch above.
            presenter=new EfficiencyService(new EfficiencyModel(),this.responseListener);
            appGlobals = (GlobalAccess) getActivity().getApplicationContext();
            storage = SharedprefStorage.getInstance(getActivity());
            dbHelper = ScmDBHelper.getInstance(getActivity());
            userKey = storage.getValue(AppConfig.utils.getLanguageCodeKey());

            // Any missing resource from here to the end of the method raises
            // Resources.NotFoundException. That exception is caught at the bottom, so the rest of
            // the setup is skipped but the inflated view is still returned.
            imageSizeQuery = "&width=" + getResources().getInteger(com.sew.scm.eesl.R.integer.efficiency_image_size);

            // The inflated view is kept in the field because the local variable shadows it. The
            // add-success dialog needs it later to show the gray button.
            this.rootView = rootView;
            programTextView = (TextView) rootView.findViewById(com.sew.scm.eesl.R.id.tv_program_details);
            addedDetailsTextView = (TextView) rootView.findViewById(com.sew.scm.eesl.R.id.tv_added_details);
            addedTextView = (TextView) rootView.findViewById(com.sew.scm.eesl.R.id.tv_added);
            viewedDetailsTextView = (TextView) rootView.findViewById(com.sew.scm.eesl.R.id.tv_viewed_details);
            descriptionWebView = (TouchyWebView) rootView.findViewById(com.sew.scm.eesl.R.id.tv_description_details);
            estimatedSavingTextView = (TextView) rootView.findViewById(com.sew.scm.eesl.R.id.tv_estimatedsaving_details);
            seeMoreTextView = (TextView) rootView.findViewById(com.sew.scm.eesl.R.id.txtSeeMore);

            likeIcon = (TextView) rootView.findViewById(com.sew.scm.eesl.R.id.iv_likeicon);

            shareIcon = (TextView) rootView.findViewById(com.sew.scm.eesl.R.id.iv_shareicon);
            efficiencyIcon = (ImageView) rootView.findViewById(com.sew.scm.eesl.R.id.iv_eficon);
            progressBar = (ProgressBar) rootView.findViewById(com.sew.scm.eesl.R.id.prgImageLoader);

            // share icons
            facebookButton = (Button) rootView.findViewById(com.sew.scm.eesl.R.id.iv_facebookicon);
            twitterButton = (Button) rootView.findViewById(com.sew.scm.eesl.R.id.iv_twittericon);
            mailButton = (Button) rootView.findViewById(com.sew.scm.eesl.R.id.iv_mail_icon);
            messageButton = (Button) rootView.findViewById(com.sew.scm.eesl.R.id.iv_message_icon);

            // Looked up in the activity's layout, not the fragment's. The "saving tips" label
            // therefore appears in the host's header.
            moduleNameView = (TextView) getActivity().findViewById(com.sew.scm.eesl.R.id.tv_modulename);

            shareLayout = (LinearLayout) rootView.findViewById(com.sew.scm.eesl.R.id.ll_share);
            likeLayout = (LinearLayout) rootView.findViewById(com.sew.scm.eesl.R.id.ll_like);
            likeDetailTextView = (TextView) rootView.findViewById(com.sew.scm.eesl.R.id.txtLikeDetail);

            // When the "Efficiency.Like" flag is off, both the like controls and the like count
            // are hidden. The like listener is still attached, but the user cannot reach it.
            if (!dbHelper.getFlag("Efficiency.Like")) {
                likeLayout.setVisibility(View.GONE);
                likeDetailTextView.setVisibility(View.GONE);
            }

            addTipButton = (Button) rootView.findViewById(com.sew.scm.eesl.R.id.bt_addtips);
            String labelSavingTip = dbHelper.getText(getString(com.sew.scm.eesl.R.string.Efficiency_lbl_saving_tips), userKey);
            moduleNameView.setText(labelSavingTip);

            // Translation runs over the layout before the tip's own values are set below.
            appGlobals.translateViews((ViewGroup) rootView);
            // Without arguments, or without a "position" key, none of the tip data, the view
            // report or the like listener is set up. The share and add handlers are still attached
            // and use position 0.
            Bundle bundle = getArguments();
            if (bundle != null) {

                if (bundle.containsKey("position")) {
                    position = bundle.getInt("position");
                    previouslySavedTips = bundle.getInt("previoussavedtips");
                    // The description is rendered as HTML with no base URL, so any relative links
                    // in it have nothing to resolve against.
                    descriptionWebView.loadDataWithBaseURL(null, (tipsActivity.savingTipsList.get(position)).getDescription(), "text/html", "UTF-8", null);
                    programTextView.setText((tipsActivity.savingTipsList.get(position)).getTitle());
                    addedDetailsTextView.setText(" " + (tipsActivity.savingTipsList.get(position)).getAddedCount() + " ");
                    addedTextView.setText(dbHelper.getText(getString(com.sew.scm.eesl.R.string.Efficiency_edu_added), userKey));
                    viewedDetailsTextView.setText((tipsActivity.savingTipsList.get(position)).getViewCount());
                    showLikeCount((tipsActivity.savingTipsList.get(position)).getLikeCount());
                    // The currency prefix and the estimated saving are joined as plain strings. A
                    // saving of "250" shows the prefix directly followed by "250".
                    estimatedSavingTextView.setText(AppUtils.getCurrencyFormat() + (tipsActivity.savingTipsList.get(position)).getEstimatedSaving());
                    // Boolean.parseBoolean is true only for "true" in any letter case. Any other
                    // value, including null, leaves See more hidden and the title not clickable.
                    if (Boolean.parseBoolean((tipsActivity.savingTipsList.get(position)).getShowSeeMore())) {
                        seeMoreTextView.setVisibility(View.VISIBLE);
                        seeMoreTextView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse((tipsActivity.savingTipsList.get(position)).getSeeMoreUrl()));
                                startActivity(browserIntent);
                            }
                        });

                        // Once See more is enabled, tapping the title opens the same URL by
                        // simulating a click on seeMoreTextView.
                        programTextView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                seeMoreTextView.performClick();
                            }
                        });
                    }
                    // An empty image path skips loading, so efficiencyIcon keeps its layout image.
                    if (!(tipsActivity.savingTipsList.get(position)).getImagePath().toString().equalsIgnoreCase("")) {
                        AppConfig.utils.loadImage(getActivity(), AppUtils.buildImageUrl((tipsActivity.savingTipsList.get(position)).getImagePath().toString().trim(), "Efficiency"), progressBar, efficiencyIcon);
                    }
                    // A saved status of "0" shows the add button. Any other value hides it and
                    // shows the gray button instead.
                    if ((tipsActivity.savingTipsList.get(position)).getSavedStatus().equalsIgnoreCase("0")) {
                        addTipButton.setVisibility(View.VISIBLE);
                    } else {
                        addTipButton.setVisibility(View.GONE);
                        rootView.findViewById(com.sew.scm.eesl.R.id.bt_addtips_gray).setVisibility(View.VISIBLE);
                    }

                    // This permission check hides the add button without edit access; with access,
                    // the choice made from the saved status just above still applies.
                    if (GlobalAccess.getInstance().hasAccess("Efficiency.SavingTips.AddTipButton.EditOnly")
                            && (tipsActivity.savingTipsList.get(position)).getSavedStatus().equalsIgnoreCase("0")) {
                        addTipButton.setVisibility(View.VISIBLE);
                    } else {
                        addTipButton.setVisibility(View.GONE);
                    }


                    // The starting icon comes from the list's liked status. likeStatus stays empty
                    // until the first click or the first like reply.
                    if ((tipsActivity.savingTipsList.get(position)).getLikedStatus().equalsIgnoreCase("1")) {
                        likeIcon.setText(com.sew.scm.eesl.R.string.scm_translate_icon_dark);
                    } else {
                        likeIcon.setText(com.sew.scm.eesl.R.string.scm_up_arrow_empty);
                    }
                    // report that the tip was viewed
                    if (AppUtils.isNetworkConnected(getActivity())) presenter.viewSavingTip("ViewSavingTipMob", (tipsActivity.savingTipsList.get(position)).getTipId());
                    else ((BaseActivity) getActivity()).postNoInternetDialog(getActivity());

                    // like icon click listener
                    likeIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // On the first click, the value to send is derived from the list. A
                            // stored liked status of "1" sends "0"; anything else sends "1". After
                            // that, the last reply decides the value.
                            if (likeStatus.equalsIgnoreCase("")) {
                                if ((tipsActivity.savingTipsList.get(position)).getLikedStatus().equalsIgnoreCase("1")) {
                                    likeIcon.setText(com.sew.scm.eesl.R.string.scm_translate_icon_dark);
                                    likeStatus = "0";
                                } else {
                                    likeIcon.setText(com.sew.scm.eesl.R.string.scm_up_arrow_empty);
                                    likeStatus = "1";
                                }
                            }

                            // call API to like
                            if (AppUtils.isNetworkConnected(getActivity())) {
                                String accountNumber = storage.getValue(AppConfig.utils.getAccountNumberKey());

                                ProgressDialogManager.showLoading(getActivity());
                                // The tip id is concatenated with "" so it is sent as a string.
                                // The loading dialog shown just before is closed in the like
                                // branch or in an error callback.
                                presenter.likeSavingTip("LikeSavingTip", accountNumber, "" + (tipsActivity.savingTipsList.get(position)).getTipId(), likeStatus);

                            } else
                                ((BaseActivity) getActivity()).postNoInternetDialog(getActivity());


                        }
                    });
                }


            }

            // share icon listener on click
            shareIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only reveals the share buttons. Each share button hides them again before
                    // handing off to the host.
                    shareLayout.setVisibility(View.VISIBLE);
                }
            });

            facebookButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    try {
                        shareLayout.setVisibility(View.GONE);
                        // The image URL is built as getValue16() + appGlobals.imageQueryParam +
                        // the trimmed image path + imageSizeQuery. Any exception while building it
                        // or while sharing is caught and only printed.
                        shareHandler.share(3, (tipsActivity.savingTipsList.get(position)).getTitle(), (tipsActivity.savingTipsList.get(position)).getDescription(), GlobalAccess.getInstance().getDbRecord().getValue16() + appGlobals.imageQueryParam + (tipsActivity.savingTipsList.get(position)).getImagePath().toString().trim() + imageSizeQuery, "facebook");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            twitterButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    try {
                        shareLayout.setVisibility(View.GONE);
                        shareHandler.share(3, (tipsActivity.savingTipsList.get(position)).getTitle(), (tipsActivity.savingTipsList.get(position)).getDescription(), GlobalAccess.getInstance().getDbRecord().getValue16() + appGlobals.imageQueryParam + (tipsActivity.savingTipsList.get(position)).getImagePath().toString().trim() + imageSizeQuery, "twitter");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            mailButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    try {
                        shareLayout.setVisibility(View.GONE);
                        shareHandler.share(3, (tipsActivity.savingTipsList.get(position)).getTitle(), (tipsActivity.savingTipsList.get(position)).getDescription(), GlobalAccess.getInstance().getDbRecord().getValue16() + appGlobals.imageQueryParam + (tipsActivity.savingTipsList.get(position)).getImagePath().toString().trim() + imageSizeQuery, "mail");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            messageButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    try {
                        shareLayout.setVisibility(View.GONE);
                        shareHandler.share(3, (tipsActivity.savingTipsList.get(position)).getTitle(), (tipsActivity.savingTipsList.get(position)).getDescription(), GlobalAccess.getInstance().getDbRecord().getValue16() + appGlobals.imageQueryParam + (tipsActivity.savingTipsList.get(position)).getImagePath().toString().trim() + imageSizeQuery, "message");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


            addTipButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The limit is 5 saved tips. With 3 saved, the check passes and 3 + 1 = 4
                        // is within the limit, so the request is sent. With 5 or more saved, the
                        // max-limit alert shows instead.
                        if(previouslySavedTips < 5){
                            if( previouslySavedTips+1 <= 5){
                                String tipId = (tipsActivity.savingTipsList.get(position)).getTipId();
                                // An empty tip id sends nothing and shows no message.
                                if (tipId.length() > 0) {
                                    // call ws
                                    if (AppUtils.isNetworkConnected(getActivity())) {
                                        String accountNumber = storage.getValue(AppConfig.utils.getAccountNumberKey());

                                        ProgressDialogManager.showLoading(getActivity());
                                        // The language key and the literal "false" are the last
                                        // two arguments. The reply is handled in the
                                        // "AddDeleteSavingTips" branch, or in onError, which
                                        // stores the old status and leaves the screen.
                                        presenter.addOrDeleteSavingTip("AddDeleteSavingTips", accountNumber, tipId, userKey, "false");


                                    } else
                                        ((BaseActivity) getActivity()).postNoInternetDialog(getActivity());


                                }
                            }else{
                                AppUtils.showAlertDialog(getActivity(),
                                        dbHelper.getText(getString(com.sew.scm.eesl.R.string.Common_Message), userKey),
                                        "You have already added "+ previouslySavedTips + " tips in your goal, now you can only select "+ (5-previouslySavedTips) + " entries out of the list",
                                        1, dbHelper.getText(getString(com.sew.scm.eesl.R.string.Common_OK), userKey), "");
                            }

                        }else{
                            // No request is made here. The user only sees the shared max-limit
                            // message.
                            AppUtils.showAlertDialog(getActivity(),
                                    dbHelper.getText(getString(com.sew.scm.eesl.R.string.Common_Message), userKey),
                                    dbHelper.getText(getString(com.sew.scm.eesl.R.string.Common_ErrMsg_MaxLimit), userKey),
                                    1, dbHelper.getText(getString(com.sew.scm.eesl.R.string.Common_OK), userKey), "");
                        }



                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        // Returned even when setup stopped early because of a missing resource.
        return rootView;
    }
}
