/*
 * Shows the details of one saved efficiency tip, chosen by index from the static
 * AnnualGoalFragment.savingGoalItems list, and lets the user like it or remove it. onCreateView
 * binds the views, fills them from the list item named by the "position" argument and sets the
 * click handlers. The like and remove handlers show a loading dialog and start requests on
 * EfficiencyService. Results come back through presenterListener, which the service receives when
 * it is built. That listener updates the same like views and likeStatus field the click handler
 * reads. A successful removal, or a failed one saved locally, pops this fragment off the parent
 * back stack.
 */
package app.efficiency;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.base.BaseActivity;
import app.database.tasks.DatabaseOps;
import app.efficiency2.EfficiencyService;
import app.utils.AppUtils;
import api.response.ServiceResponse;
import response.LikeResponse;
import model.EfficiencyModel;
import uiCallbacks.ResponseListener;
import constants.ApiConstants;

import com.sew.scm.eesl.R;
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.Efficiency.controller.AnnualGoalFragment;
import com.solsavo.scm_mobile.HtmlTextViewHelper.HtmlTextView;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.ProgressDialogManager;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fields are set in onCreateView and read later by the click handlers and presenterListener,
 * so they hold usable values only once the view has been created.
 */
public class EfficiencyDetailsFragment extends Fragment {
    /**
     * Index into AnnualGoalFragment.savingGoalItems, taken from the "position" argument; it keeps
     * the int default 0 when that argument is absent.
     */
    int position;
    TextView programDetails, addedDetails, viewedDetails, mandatoryText, programDescription, incentiveRate, moduleNameText, editModeText;
    HtmlTextView descriptionDetails;
    TextView likeIcon, shareIcon, likeText;
    ImageView efficiencyIcon;
    GlobalAccess globalAccess;
    String languageCode;
    SharedprefStorage prefStorage;
    /**
     * Source of feature flags and of localized text, looked up by key together with languageCode.
     */
    ScmDBHelper dbHelper = null;
    EfficiencyService savingTipsPresenter;
    Button closeButton, facebookButton, twitterButton, mailButton, messageButton;
    public LinearLayout shareLayout;
    LinearLayout likeLayout;
    // Like value ("1" like, "0" unlike) to send with the next like request
    String likeStatus = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every lookup below runs inside a try that catches only Resources.NotFoundException, so
        // other exceptions leave this method.
        View convertview = inflater.inflate(R.layout.fragment_budgetmybill_anually_details, container, false);
        try {
            // presenterListener is a field initializer, so it already exists when this constructor
            // call hands it to the service.
            savingTipsPresenter = new EfficiencyService(new EfficiencyModel(), presenterListener);
            globalAccess = ((GlobalAccess) getActivity().getApplicationContext());
            prefStorage = SharedprefStorage.getInstance(getActivity());
            dbHelper = ScmDBHelper.getInstance(getActivity());
            // Passed as the second argument to every dbHelper.getText lookup in this class.
            languageCode = prefStorage.getString(AppConfig.utils.getLanguageCodeKey());
            programDetails = (TextView) convertview.findViewById(R.id.tv_program_details);
            addedDetails = (TextView) convertview.findViewById(R.id.tv_added_details);
            viewedDetails = (TextView) convertview.findViewById(R.id.tv_viewed_details);
            mandatoryText = (TextView) convertview.findViewById(R.id.tv_mandatory);
            programDescription = (TextView) convertview.findViewById(R.id.tv_programdescription);
            incentiveRate = (TextView) convertview.findViewById(R.id.tv_incentiverate_details);
            descriptionDetails = (HtmlTextView) convertview.findViewById(R.id.tv_description_details);
            likeIcon = (TextView) convertview.findViewById(R.id.iv_likeicon);
            shareIcon = (TextView) convertview.findViewById(R.id.iv_shareicon);
            efficiencyIcon = (ImageView) convertview.findViewById(R.id.iv_eficon);
            closeButton = (Button) convertview.findViewById(R.id.iv_closeicon);
            facebookButton = (Button) convertview.findViewById(R.id.iv_facebookicon);
            twitterButton = (Button) convertview.findViewById(R.id.iv_twittericon);
            mailButton = (Button) convertview.findViewById(R.id.iv_mail_icon);
            messageButton = (Button) convertview.findViewById(R.id.iv_message_icon);
            shareLayout = (LinearLayout) convertview.findViewById(R.id.ll_share);
            likeLayout = (LinearLayout) convertview.findViewById(R.id.ll_like);
            likeText = (TextView) convertview.findViewById(R.id.butLikeDetail);
            // The like row and count are made visible only when the "Efficiency.Like" flag is set;
            // otherwise they keep the visibility the layout gives them.
            if (dbHelper.getFlag("Efficiency.Like")) {
                likeLayout.setVisibility(View.VISIBLE);
                likeText.setVisibility(View.VISIBLE);
            }
            // These two views belong to the host activity's layout, not this fragment's, and the
            // edit-mode label is hidden while the details are shown.
            editModeText = (TextView) getActivity().findViewById(R.id.tv_editmode);
            moduleNameText = (TextView) getActivity().findViewById(R.id.tv_modulename);
            editModeText.setVisibility(View.GONE);
            Bundle bundle = getArguments();

            // All item-based content and the like handler are set up only when the "position"
            // argument is present.
            if(bundle != null && bundle.containsKey("position")){
                position = bundle.getInt("position");

                descriptionDetails.setHtmlText(AnnualGoalFragment.savingGoalItems.get(position).getDescription(), new HtmlTextView.NullImageGetter());
                programDetails.setText(AnnualGoalFragment.savingGoalItems.get(position).getTitle());
                // The added count gets a ": " prefix, while the viewed count is shown as returned.
                addedDetails.setText(": " + AnnualGoalFragment.savingGoalItems.get(position).getAddedCount());
                viewedDetails.setText(AnnualGoalFragment.savingGoalItems.get(position).getViewedCount());
                String likeCount = AnnualGoalFragment.savingGoalItems.get(position).getLikeCount();
                // Null, the literal text "null" (any case) and the empty string all become "0", so
                // an item whose count reads "null" shows its label followed by " 0".
                if(likeCount == null || likeCount.equalsIgnoreCase("null") || likeCount.equals("")){
                    likeCount = "0";
                }
                // The localized label and the count are joined by one space, for example label
                // plus "5" gives "<label> 5".
                likeText.setText(dbHelper.getText("ML_SvngTips_span_Likes", languageCode)+" "+ likeCount);
                programDescription.setText(AnnualGoalFragment.savingGoalItems.get(position).getDescription());
                // The incentive rate is shown after whatever AppUtils.getCurrencyFormat returns.
                incentiveRate.setText(AppUtils.getCurrencyFormat() + AnnualGoalFragment.savingGoalItems.get(position).getIncentiveRate());
                mandatoryText.setText(dbHelper.getText("ML_EnergyEfficiency_Lbl_AlreadyAdded", languageCode));
                // An empty image URL leaves efficiencyIcon as the layout set it. Any other URL is
                // trimmed, passed to buildImageUrl with "Efficiency" and then loaded.
                if(AnnualGoalFragment.savingGoalItems.get(position).getImageUrl().toString().equalsIgnoreCase("")){

                }else {
                    AppConfig.utils.loadImage(getActivity(), AppUtils.buildImageUrl(AnnualGoalFragment.savingGoalItems.get(position).getImageUrl().toString().trim(), "Efficiency"), null, efficiencyIcon);
                }
                // The filled icon is shown for any status that is not null, "null" or "0", so both
                // "1" and "2" display as liked.
                if(AnnualGoalFragment.savingGoalItems.get(position).getLikeStatus() != null && !AnnualGoalFragment.savingGoalItems.get(position).getLikeStatus().equalsIgnoreCase("null") && !AnnualGoalFragment.savingGoalItems.get(position).getLikeStatus().equalsIgnoreCase("0")){
                    likeIcon.setText(R.string.scm_translate_icon_dark);

                }else{
                    likeIcon.setText(R.string.scm_up_arrow_empty);
                }

                likeIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // The item's status is read only while likeStatus is still empty, that
                            // is, on the first tap. Later taps send the value that
                            // presenterListener stored. For example, status "0" makes the first
                            // tap fill the icon and send "1". If the response says liked,
                            // likeStatus becomes "0", so the next tap sends an unlike without
                            // changing the icon locally.
                            if(likeStatus.equalsIgnoreCase("")) {
                                // Here only "1", ignoring case, counts as already liked.
                                if (!"1".equalsIgnoreCase(AnnualGoalFragment.savingGoalItems.get(position).getLikeStatus())) {
                                    likeIcon.setText(R.string.scm_translate_icon_dark);
                                    likeStatus = "1";
                                } else {
                                    likeIcon.setText(R.string.scm_up_arrow_empty);
                                    likeStatus = "0";
                                }
                            }
                        } catch (Resources.NotFoundException e) {
                            e.printStackTrace();
                        }
                        // The request is sent on every tap with no network check, unlike removal.
                        // presenterListener dismisses the loading dialog shown here.
                        try {
                            String accountNumber = prefStorage.getString(AppConfig.utils.getAccountNumberKey());
                            ProgressDialogManager.showLoading(getActivity());
                            // The tip id is turned into a string by concatenating it with "".
                            savingTipsPresenter.likeSavingTip("LikeSavingTip", accountNumber, "" + AnnualGoalFragment.savingGoalItems.get(position).getTipId(), likeStatus);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            shareIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareLayout.setVisibility(View.VISIBLE);
                }
            });
            // Removal needs confirmation first, and the dialog cannot be cancelled, so the user
            // must choose yes or no.
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
                        alert.setTitle(dbHelper.getText(getString(R.string.Common_Message), languageCode));
                        alert.setMessage(dbHelper.getText(getString(R.string.Efficiency_delete_added_tip), languageCode))
                                .setCancelable(false)
                                .setPositiveButton(dbHelper.getText(getString(R.string.Efficiency_yes), languageCode), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        try {
                                            // When offline, the host BaseActivity shows its
                                            // no-internet dialog and no loading dialog or request
                                            // is started.
                                            if (AppUtils.isNetworkConnected(getActivity())) {
                                                String accountNumber = prefStorage.getString(AppConfig.utils.getAccountNumberKey());
                                                ProgressDialogManager.showLoading(getActivity());
                                                // The method name "AddDeleteSavingTips" must match
                                                // the branch names in presenterListener, or the
                                                // response is not handled there.
                                                savingTipsPresenter.addOrDeleteSavingTip("AddDeleteSavingTips", accountNumber, AnnualGoalFragment.savingGoalItems.get(position).getTipId(), languageCode, "true");
                                            } else {
                                                ((BaseActivity) getActivity()).postNoInternetDialog(getActivity());
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                })
                                .setNegativeButton(dbHelper.getText(getString(R.string.Common_No), languageCode), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // Choosing no closes the dialog without sending any
                                        // request.
                                        dialog.cancel();

                                    }
                                });
                        AlertDialog alertDialog = alert.create();
                        alertDialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // translateViews gets the whole inflated tree only after every text above has been
            // set.
            globalAccess.translateViews((ViewGroup) convertview);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return convertview;
    }


    /**
     * Responses are sorted by the method string passed to each service call. Each handled branch
     * dismisses the loading dialog that was shown before the request.
     */
    private ResponseListener presenterListener = new ResponseListener() {
        @Override
        public void onSuccess(ServiceResponse response, String method) {
            // A null response, a null method or an unsuccessful response dismisses loading. A
            // non-null response then shows its own error message.
            if (response != null && method != null && response.isSucceeded()) {
                if (method.equals("LikeSavingTip")) {
                    ProgressDialogManager.getInstance().dismiss();

                    // The data is cast to LikeResponse, and the like count is normalized the same
                    // way as in onCreateView.
                    LikeResponse likeResponse = (LikeResponse) response.getData();
                    String likes = likeResponse.getResult().getLikeCount();
                    if (likes == null || likes.equalsIgnoreCase("null") || likes.equals("")) {
                        likes = "0";
                    }
                    // The server's liked flag decides both the icon and the next value to send.
                    // Liked stores "0" and not liked stores "1", so each tap toggles against the
                    // last confirmed state.
                    if (likeResponse.getResult().isLiked()) {
                        likeText.setText(dbHelper.getText("ML_SvngTips_span_Likes", languageCode) + likes);
                        likeIcon.setText(R.string.scm_translate_icon_dark);
                        likeStatus = "0";
                    } else {
                        likeText.setText(dbHelper.getText("ML_SvngTips_span_Likes", languageCode) + likes);
                        likeIcon.setText(R.string.scm_up_arrow_empty);
                        likeStatus = "1";
                    }
                } else if (method.equals("AddDeleteSavingTips")) {
                    ProgressDialogManager.dismissLoading();
                    // The data is cast to JSONObject, and a null is replaced by an empty object.
                    // optString then returns "" for Status, which leads to the service-unavailable
                    // branch.
                    JSONObject jsonObject = (JSONObject) response.getData();
                    ProgressDialogManager.dismissLoading();
                    if (jsonObject == null) {
                        jsonObject = new JSONObject();
                    }
                    String status = jsonObject.optString("Status");
                    String message = jsonObject.optString("Message");
                    // Only Status "1" counts as success. In that case the server's own Message is
                    // shown, and OK runs getParentFragmentManager().popBackStack() before dismissing.
                    if (status.equalsIgnoreCase("1")) {
                        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
                        alert.setTitle(dbHelper.getText(getString(R.string.Common_Message), languageCode));
                        alert.setMessage(message)
                                .setCancelable(false)
                                .setPositiveButton(dbHelper.getText(getString(R.string.Common_OK), languageCode), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        getParentFragmentManager().popBackStack();
                                        dialog.dismiss();
                                    }
                                });
                        alert.create().show();
                    } else {
                        // Any status other than "1" shows the generic service-unavailable text
                        // instead of the server's Message.
                        AppUtils.showAlertDialog(getActivity(), dbHelper.getText(getString(R.string.Common_Message), languageCode), dbHelper.getText(getString(R.string.Common_Service_Unavailable), languageCode), 1, dbHelper.getText(getString(R.string.Common_OK), languageCode), "");
                    }

                }

            } else {
                ProgressDialogManager.dismissLoading();
                if (response != null) {
                    AppUtils.showErrorDialog(getActivity(), response.getErrorMessage());
                }
            }
        }


        @Override
        public void onError(String errorExecption, String method, int errorCode) {
            ProgressDialogManager.dismissLoading();
            if (errorExecption.equalsIgnoreCase(ApiConstants.NO_INTERNET_ERROR)) {
                ((BaseActivity) getActivity()).postNoInternetDialog(getActivity());
            } else {
                if (method.equalsIgnoreCase("AddDeleteSavingTips")) {
                    ProgressDialogManager.dismissLoading();
                    // When an add or delete request fails, a record of tip type 2 is saved locally
                    // for the stored user and account. The same getParentFragmentManager().popBackStack() call as the success path
                    // follows, and no error is shown.
                    DatabaseOps.saveRecord(dbHelper, DatabaseOps.getTipType(2), prefStorage.getString(AppConfig.utils.getUserIdKey()), prefStorage.getString(AppConfig.utils.getAccountNumberKey()));
                    getParentFragmentManager().popBackStack();
                } else {
                    // Errors for any other method, such as LikeSavingTip, show the raw error text,
                    // and the like icon keeps the state set locally by the tap.
                    AppUtils.showErrorDialog(getActivity(), errorExecption);
                }
            }

        }

        @Override
        public void onRequestFailure(String message, String method) {
            // Only the loading dialog is dismissed, so nothing is shown to the user and the like
            // icon keeps its locally set state.
            ProgressDialogManager.dismissLoading();

        }

        @Override
        public void onFailure(JSONException e, String method) {
            // As with onRequestFailure, the JSON error only dismisses loading and nothing is
            // reported.
            ProgressDialogManager.dismissLoading();

        }


    };



}
