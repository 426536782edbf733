/*
 * Shows one goal item from the static goal list of Budgetmybill_AnnualGoalFragment, picked by the
 * "position" argument, and lets the user like it, reveal the share buttons or remove it.
 * onCreateView binds the views, fills them from that item and wires the click handlers. The like
 * and remove handlers show a progress dialog and call the EfficiencyPresenter, whose results come
 * back to responseListener keyed by the request name, "LikeSavingTip" or "AddDeleteSavingTips".
 * The likeStatus field is shared by the like click handler and the like response, so each response
 * decides what the next click sends. A confirmed removal, or a failed one that was not a network
 * error, pops this fragment off the back stack.
 */
package com.solsavo.scm_mobile.Efficiency.controller;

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

import com.sew.scm.eesl.R;
import com.solsavo.base.NavigationHost;
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm.util.SavingsUtils;
import com.solsavo.scm_mobile.Efficiency.model.data.LikeResponse;
import com.solsavo.scm_mobile.Efficiency.model.presenter.EfficiencyPresenter;
import com.solsavo.scm_mobile.Efficiency.model.service.EfficiencyRankService;
import com.solsavo.scm_mobile.HtmlTextViewHelper.HtmlTextView;
import com.solsavo.scm_mobile.application.Utility.DialogUtils;
import com.solsavo.scm_mobile.application.constants.AppConstants;
import com.solsavo.scm_mobile.application.controller.ServiceCallback;
import com.solsavo.scm_mobile.application.model.ServiceResponse;
import com.solsavo.scm_mobile.utilities.AppUtils2;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.PreferenceHelper;
import com.solsavo.scm_mobile.utilities.ProgressDialogManager;

import org.json.JSONException;
import org.json.JSONObject;

public class Budgetmybill_annuallydetails_Fragment extends Fragment {
    TextView programDetails;
    TextView addedDetails;
    TextView viewedDetails;
    TextView mandatoryLabel;
    TextView programDescription;
    TextView incentiveRate;
    HtmlTextView descriptionDetails;
    TextView editMode;
    TextView moduleName;
    ImageView efIcon;
    Button facebookIcon;
    Button twitterIcon;
    Button closeIcon;
    Button mailIcon;
    Button messageIcon;
    TextView likeIcon;
    TextView shareIcon;
    public LinearLayout shareLayout;
    LinearLayout likeLayout;
    int position;
    GlobalAccess globalAccess;
    PreferenceHelper preferences;
    /**
     * Supplies the feature flags and the localized label text, looked up by key together with
     * language.
     */
    ScmDBHelper dbHelper = null;
    String language;
    TextView likeText;
    EfficiencyPresenter presenter;
    /**
     * Empty until the first like click. After that it holds the status the next like request
     * sends, "1" to like and "0" to unlike. The first click sets it, and each successful like
     * response resets it.
     */
    String likeStatus="";




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_budgetmybill_anually_details, container, false);
        // Only Resources.NotFoundException is caught here, so any other exception thrown during
        // setup leaves onCreateView.
        try{


            // responseListener is a field initializer, so it already exists when the presenter is
            // built here.
            presenter = new EfficiencyPresenter(new EfficiencyRankService(), responseListener);
            globalAccess = (GlobalAccess) getActivity().getApplicationContext();
            preferences=PreferenceHelper.getInstance(getActivity());
            dbHelper=ScmDBHelper.getInstance(getActivity());
            // Every getText lookup in this class passes this language as its second argument.
            language=preferences.getPreference(AppUtils2.PreferenceKeys.getLanguageKey());
            programDetails = (TextView) view.findViewById(R.id.tv_program_details);
            addedDetails = (TextView) view.findViewById(R.id.tv_added_details);
            viewedDetails = (TextView) view.findViewById(R.id.tv_viewed_details);
            mandatoryLabel = (TextView) view.findViewById(R.id.tv_mandatory);
            programDescription = (TextView) view.findViewById(R.id.tv_programdescription);
            incentiveRate = (TextView) view.findViewById(R.id.tv_incentiverate_details);
            descriptionDetails = (HtmlTextView) view.findViewById(R.id.tv_description_details);
            likeIcon=(TextView) view.findViewById(R.id.iv_likeicon);
            shareIcon=(TextView) view.findViewById(R.id.iv_shareicon);
            efIcon = (ImageView) view.findViewById(R.id.iv_eficon);
            closeIcon = (Button) view.findViewById(R.id.iv_closeicon);
            facebookIcon = (Button) view.findViewById(R.id.iv_facebookicon);
            twitterIcon = (Button) view.findViewById(R.id.iv_twittericon);
            mailIcon = (Button) view.findViewById(R.id.iv_mail_icon);
            messageIcon = (Button) view.findViewById(R.id.iv_message_icon);
            shareLayout = (LinearLayout) view.findViewById(R.id.ll_share);
            likeLayout = (LinearLayout) view.findViewById(R.id.ll_like);
            likeText=(TextView) view.findViewById(R.id.butLikeDetail);

            // The like row is made visible only when the "Efficiency.Like" flag is on; otherwise
            // it keeps the layout's own visibility.
            if (dbHelper.getFlag("Efficiency.Like"))
            {
                likeLayout.setVisibility(View.VISIBLE);
                likeText.setVisibility(View.VISIBLE);

            }

            // These views are looked up in the hosting activity rather than in this fragment's
            // view, and the activity's edit-mode label is hidden while the details show.
            editMode=(TextView) getActivity().findViewById(R.id.tv_editmode);
            moduleName=(TextView) getActivity().findViewById(R.id.tv_modulename);
            editMode.setVisibility(View.GONE);

            Bundle bundle = this.getArguments();
            // Without a "position" argument no item field is filled and the like icon gets no
            // click listener. position then keeps its default of 0, which the remove handler still
            // uses.
            if (bundle != null && bundle.containsKey("position")) {
                position = bundle.getInt("position");
                descriptionDetails.setHtml(Budgetmybill_AnnualGoalFragment.goalItems.get(position).getDescription() ,new HtmlTextView.HtmlTextViewListener());
                programDetails.setText(Budgetmybill_AnnualGoalFragment.goalItems.get(position).getTitle());
                addedDetails.setText(": "+Budgetmybill_AnnualGoalFragment.goalItems.get(position).getAddedDetails());
                viewedDetails.setText(Budgetmybill_AnnualGoalFragment.goalItems.get(position).getViewedDetails());

                String likeCount = Budgetmybill_AnnualGoalFragment.goalItems.get(position).getLikeCount();

                // A count that is null, the literal text "null" or empty is shown as 0. For
                // example, "null" becomes the Likes label, a space and 0.
                if(likeCount == null || likeCount.equalsIgnoreCase("null") || likeCount.equals("")){
                    likeCount = "0";
                }

                likeText.setText(dbHelper.getText("ML_SvngTips_span_Likes",language)+" "+likeCount);
                programDescription.setText(Budgetmybill_AnnualGoalFragment.goalItems.get(position).getDescription());
                incentiveRate.setText(DialogUtils.getCurrencySymbol()+Budgetmybill_AnnualGoalFragment.goalItems.get(position).getIncentiveRate());
                mandatoryLabel.setText(dbHelper.getText("ML_EnergyEfficiency_Lbl_AlreadyAdded",language));
                // The image loads only when the path is not empty. The path is trimmed and turned
                // into a URL for the "Efficiency" module.
                if(!Budgetmybill_AnnualGoalFragment.goalItems.get(position).getImagePath().toString().equalsIgnoreCase("")) {
                    AppUtils2.PreferenceKeys.loadImage(getActivity(), DialogUtils.getImageUrl(Budgetmybill_AnnualGoalFragment.goalItems.get(position).getImagePath().toString().trim(), "Efficiency"), null, efIcon);
                }
                // Initial icon state: a status that is null, the text "null" or "0" shows the
                // empty arrow (not liked), and any other value shows the dark icon.
                if (Budgetmybill_AnnualGoalFragment.goalItems.get(position).getLikeStatus() == null || Budgetmybill_AnnualGoalFragment.goalItems.get(position).getLikeStatus().equalsIgnoreCase("null")|| Budgetmybill_AnnualGoalFragment.goalItems.get(position).getLikeStatus().equalsIgnoreCase("0")){
                    likeIcon.setText(R.string.scm_up_arrow_empty);
                } else {
                    likeIcon.setText(R.string.scm_translate_icon_dark);
                }

                likeIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // First click toggles the like state taken from the item
                            if(likeStatus.equalsIgnoreCase("")){
                                // Example: an item whose status is "1" makes this click send "0",
                                // and a status of null, "0" or anything else makes it send "1".
                                // Later clicks skip this block and send whatever the last like
                                // response stored.
                                if ("1".equalsIgnoreCase(Budgetmybill_AnnualGoalFragment.goalItems.get(position).getLikeStatus())) {
                                    likeIcon.setText(R.string.scm_up_arrow_empty);
                                    likeStatus="0";
                                } else {
                                    likeIcon.setText(R.string.scm_translate_icon_dark);
                                    likeStatus="1";
                                }
                            }

                        } catch (Resources.NotFoundException e) {
                            e.printStackTrace();
                        }

                        // The request is sent on every click, even when the block above was
                        // skipped. The progress dialog shown here is dismissed in responseListener
                        // under "LikeSavingTip".
                        try {
                            String uId=preferences.getPreference(AppUtils2.PreferenceKeys.getUserIdKey());
                            ProgressDialogManager.showProgress(getActivity());
                            presenter.likeSavingTip("LikeSavingTip",uId,""+Budgetmybill_AnnualGoalFragment.goalItems.get(position).getTipId(),likeStatus);

                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });



            }
            // The share button only reveals the share row; nothing in this class hides it again.
            shareIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    shareLayout.setVisibility(View.VISIBLE);

                }
            });

            closeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        // The confirmation cannot be cancelled by back or an outside touch. Yes
                        // sends the removal request, and No only closes the dialog.
                        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setTitle(dbHelper.getText(getString(R.string.Common_Message),language));
                        builder.setMessage(dbHelper.getText(getString(R.string.Efficiency_delete_added_tip),language))
                                .setCancelable(false).setPositiveButton(dbHelper.getText(getString(R.string.Efficiency_yes),language),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int which) {


                                        try {

                                            // With no network the host's network error is shown
                                            // and no request or progress dialog starts. The host
                                            // activity must implement NavigationHost for this
                                            // cast.
                                            boolean isNetwork = DialogUtils.isNetworkAvailable(getActivity());
                                            if (isNetwork) {
                                                String uId=preferences.getPreference(AppUtils2.PreferenceKeys.getUserIdKey());
                                                ProgressDialogManager.showProgress(getActivity());
                                                // Removes the selected item's tip with "true" as the
                                                // last argument. The reply arrives under
                                                // "AddDeleteSavingTips".
                                                presenter.addDeleteSavingTip("AddDeleteSavingTips",uId ,Budgetmybill_AnnualGoalFragment.goalItems.get(position).getTipId(),language, "true");

                                            } else {
                                                ((NavigationHost) getActivity()).showNetworkError(getActivity());
                                            }

                                        }catch (Exception e){
                                            e.printStackTrace();
                                        }

                                    }
                                }).setNegativeButton(dbHelper.getText(getString(R.string.Common_No),language),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        dialog.cancel();
                                    }
                                });
                        AlertDialog alertDialog = builder.create();
                        alertDialog.show();


                    }catch (Exception e){
                        e.printStackTrace();
                    }



                }
            });
            // The typeface is applied to the whole inflated tree last, so it is skipped if any
            // earlier setup step threw.
            globalAccess.applyTypeface((ViewGroup) view);
        }catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        return view;
    }

    /**
     * Receives every presenter result for this fragment and routes it by the responseFor string
     * passed with each request.
     */
    private ServiceCallback responseListener = new ServiceCallback() {

        @Override
        public void onSuccess(ServiceResponse result, String responseFor) throws JSONException {

            // A null result, a null responseFor or an unsuccessful result goes to the else branch,
            // which hides progress and shows the error message only when result is not null.
            if (result != null && responseFor != null && result.isSuccess()) {
                switch (responseFor) {

                    case "LikeSavingTip":
                        ProgressDialogManager.getInstance().dismiss();
                        // For this key the data is a LikeResponse, and its count is normalized the
                        // same way as at startup.
                        LikeResponse likeResponse = (LikeResponse) result.getData();
                        String likeCount = likeResponse.getData().getLikeCount();

                        if(likeCount == null || likeCount.equalsIgnoreCase("null") || likeCount.equals("")){
                            likeCount = "0";
                        }

                        // likeStatus is set opposite to the server state: liked stores "0" so the
                        // next click unlikes, and not liked stores "1" so it likes. Here the label
                        // is followed directly by the new count.
                        if (likeResponse.getData().isLiked()) {
                            likeText.setText(dbHelper.getText("ML_SvngTips_span_Likes",language) + likeCount);
                            likeIcon.setText(R.string.scm_translate_icon_dark);
                            likeStatus="0";
                        } else {
                            likeText.setText(dbHelper.getText("ML_SvngTips_span_Likes",language) + likeCount);
                            likeIcon.setText(R.string.scm_up_arrow_empty);
                            likeStatus="1";

                        }
                        break;

                    case "AddDeleteSavingTips":

                        ProgressDialogManager.hideProgress();
                        // A null data object is replaced by an empty one, so optString returns
                        // empty strings and the status check falls through to the
                        // service-unavailable alert.
                        JSONObject jsonObject = (JSONObject) result.getData();
                        ProgressDialogManager.hideProgress();

                        if (jsonObject == null) {
                             jsonObject = new JSONObject();
                        }

                        final String Status = jsonObject.optString("Status");
                        final String Message = jsonObject.optString("Message");

                        // A Status of "1" (case-insensitive) shows the server's Message, and OK
                        // pops this fragment to return to the previous screen. Any other status
                        // shows the generic service-unavailable alert and stays here.
                        if(Status.equalsIgnoreCase("1")) {


                            final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setTitle(dbHelper.getText(getString(R.string.Common_Message),language));
                            builder.setMessage(Message).setCancelable(false)
                                    .setPositiveButton(dbHelper.getText(getString(R.string.Common_OK),language), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            getFragmentManager().popBackStack();
                                            dialog.dismiss();

                                        }
                                    });

                            AlertDialog alertDialog = builder.create();
                            alertDialog.show();
                        }else {
                            AppUtils2.PreferenceKeys.showAlert(getActivity(), dbHelper.getText(getString(R.string.Common_Message), language), dbHelper.getText(getString(R.string.Common_Service_Unavailable), language),1,dbHelper.getText(getString(R.string.Common_OK),language),"");

                        }
                        break;

                }

            } else {

                ProgressDialogManager.hideProgress();

                if (result != null)
                    DialogUtils.showMessage(getActivity(),result.getErrorMessage());
            }

        }

        @Override
        public void onFailure(String error, String responseFor, int errorCode) {

            ProgressDialogManager.hideProgress();

            // The network case is checked first. A non-network failure of the removal refreshes
            // the stored savings data through SavingsUtils (type 2, with the saved account number
            // and user id) and then pops this fragment without a message. Any other failure shows
            // the error text.
            if (error.equalsIgnoreCase(AppConstants.NO_NETWORK)) {
                ((NavigationHost) getActivity()).showNetworkError(getActivity());
            }else if(responseFor.equalsIgnoreCase("AddDeleteSavingTips")){
                ProgressDialogManager.hideProgress();
                SavingsUtils.update(dbHelper, SavingsUtils.getType(2), preferences.getPreference(AppUtils2.PreferenceKeys.getAccountNumberKey()), preferences.getPreference(AppUtils2.PreferenceKeys.getUserIdKey()));
                getFragmentManager().popBackStack();

            } else {
                DialogUtils.showMessage(getActivity(),error);
            }
        }

        @Override
        public void onJsonParseError(JSONException e, String responseFor) {
            // A parse error only dismisses the progress dialog and shows nothing to the user.
            ProgressDialogManager.hideProgress();
        }

        @Override
        public void onErrorMessage(String errorCode, String message) {
            // Only dismisses the progress dialog; the message is not shown.
            ProgressDialogManager.hideProgress();
        }
    };
}
