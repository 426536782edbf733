/*
 * Shows the detail page of one energy-efficiency item. The item is taken from the host activity's
 * itemList at the index passed in the arguments, and the user can like it, share it, open its
 * link, open a contact form for it, or leave a program it is enrolled in. onAttach stores the
 * host. onCreateView reads the arguments, finds the views, wires the click handlers, fills the
 * views from the item and asks the service to count the view; applyVisibility then runs last to
 * adjust what is shown. Server replies come back through apiListener, keyed by request tag. It
 * updates the like icon and count, stores the like state locally and resets the register button
 * after an unenroll. moduleType picks which labels, disclaimers and rows appear, and the flag read
 * from the pre-login key switches to the reduced layout built by showDetails.
 */
package app.efficiency;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Layout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sew.scm.eesl.R;
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.Efficiency.controller.EnergyEfficiencySelectedModuleListScreen;
import com.solsavo.scm_mobile.activity.SmartFormActivity;
import com.solsavo.scm_mobile.fragments.smartforms.SmartFormFragment;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.LocationEvent;
import com.solsavo.scm_mobile.utilities.PermissionActivity;
import com.solsavo.scm_mobile.utilities.PermissionCallback;
import com.solsavo.scm_mobile.utilities.ProgressDialogManager;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;
import com.solsavo.scm_mobile.utilities.TouchyWebView;

import app.base.BaseActivity;
import uiCallbacks.ResponseListener;
import constants.ApiConstants;
import app.model3.SerializableRecord;
import app.database.tasks.DatabaseOps;
import app.binding.RebatesDetailsBinding;
import model.EfficiencyModel;
import api.response.ServiceResponse;
import response.LikeResponse;
import app.efficiency2.EfficiencyService;
import app.utils.AppUtils;
import app.utils.DebugLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment for one item of the host screen's list. It implements PermissionCallback so that a mail
 * share which had to wait for the storage permission can finish in onPermissionGranted.
 */
public class EnergyEfficiencyDetailFragment extends EfficiencyCategoryFragment implements
        PermissionCallback {
    TextView viewedCountView;
    TextView incentiveRateView, incentiveDetailsView, likeDetailView, addedLabel;
    TouchyWebView descriptionView;
    TextView programDetailsView, editModeView;
    TextView addedDetailsView, seeMoreView;
    TextView moduleNameView;
    public Button mailButton, messageButton;
    Button facebookButton, twitterButton;
    public Button registerButton;
    public LinearLayout shareLayout;
    /**
     * Index into listScreen.itemList of the item shown. It is read from the "position" argument in
     * onCreateView and used by every handler that reads the item at tap time.
     */
    int position = 0;
    ProgressBar imageProgress;
    public TextView likeIconView, shareIconView;
    ImageView efIconView;
    EnergyEfficiencySelectedModuleListScreen listScreen;
    /**
     * imageSizeParam is the width suffix added to shared image URLs and is built in onCreateView.
     * likeFlag is the value sent with the next like request: empty until first set, "0" while the
     * item is liked and "1" while it is not.
     */
    String imageSizeParam = "", likeFlag = "";
    Boolean flag = false;
    RelativeLayout likeLayout;
    /**
     * Item captured by the most recent share tap. onPermissionGranted reads it, so the mail
     * handler sets it before asking for the permission.
     */
    SerializableRecord selectedItem;
    /**
     * Sends the like, view-count and unenroll requests; every reply goes to apiListener.
     */
    EfficiencyService presenter;
    /**
     * Module kind from the "selectedModule" argument. In showDetails, 0 and 1 pick the rebate and
     * program disclaimers and 2 the savings disclaimer; 3 hides the added and disclaimer rows; 4
     * gets the view-status label and its register taps do nothing.
     */
    private int moduleType = 0;
    /**
     * Read from the arguments under the pre-login key, defaulting to false. When true,
     * applyVisibility lays the reduced showDetails layout over the normal one.
     */
    private boolean enrolled = false;
    private LinearLayout likeShareLayout = null;
    private LinearLayout incentiveLayout = null;
    private TextView disclaimerView = null;
    private TextView readMoreView = null;
    private LinearLayout preLikeLayout;
    private TextView preLikeCountView = null;
    private RebatesDetailsBinding binding;

    /**
     * Any exception here, such as missing arguments, is printed and leaves moduleType at 0 and
     * enrolled at false.
     */
    private void readArguments() {
        try {
            Bundle bundle = getArguments();
            moduleType = bundle.getInt("selectedModule");
            enrolled = getArguments().getBoolean(AppConfig.utils.getIsPreLoginKey(), false);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Topic type put in the contact-form bundle: module 1 gives "3", and any other module, e.g. 0
     * or 2, gives "4".
     */
    private String getTopicType() {
        return moduleType != 1 ? "4" : "3";
    }

    /**
     * Builds the like line from the translated likes label and the count, e.g. a count of "12"
     * shows as the label, a colon and 12. It is called by the onCreateView fill and by the
     * successful like and view-count replies.
     */
    private void showLikeCount(String pvCount) {
        String pvLike = getDbHelper().getText(getString(R.string.Efficiency_edu_likes), getLanguageCode());
        likeDetailView.setText(pvLike + ": " + pvCount);
    }

    /**
     * Builds the reduced layout used when the pre-login flag is set. It first hides the like/share
     * row, the incentive row, the like and share icons and the edit-mode label. It then shows the
     * stored like count in the pre-like row, reloads the description and branches on moduleType.
     */
    private void showDetails() {
        likeShareLayout.setVisibility(View.GONE);
        incentiveLayout.setVisibility(View.GONE);
        shareIconView.setVisibility(View.GONE);
        likeIconView.setVisibility(View.GONE);
        editModeView.setVisibility(View.GONE);
        // value18 is the like count, the same field that showLikeCount receives in onCreateView.
        preLikeCountView.setText(listScreen.itemList.get(position).getValue18());
        // The description value9 is HTML and is loaded as text with no base URL, as in the
        // onCreateView fill.
        descriptionView.loadDataWithBaseURL(null, listScreen.itemList.get(position).getValue9(), "text/html", "UTF-8", null);
        // Types 2, 3 and any above them, including 4, show the pre-like count and hide the
        // register button; types 0 and 1 go to the else branch.
        if (moduleType != 0 && moduleType != 1) {
            preLikeLayout.setVisibility(View.VISIBLE);
            registerButton.setVisibility(View.GONE);
            if (moduleType == 2) {
                addedDetailsView.setVisibility(View.VISIBLE);
                // The added label and its value are filled and then set GONE, so for type 2
                // neither is visible and the savings disclaimer shows instead.
                addedLabel.setText(getDbHelper().getText(getString(R.string.Efficiency_edu_added), getLanguageCode()));
                addedLabel.setVisibility(View.GONE);
                String pvAdded = " " + listScreen.itemList.get(position).getValue11();
                addedDetailsView.setText(pvAdded);
                disclaimerView.setVisibility(View.VISIBLE);
                addedDetailsView.setVisibility(View.GONE);
                try {
                    // If the translated disclaimer lookup throws, the error is printed and the
                    // disclaimer view stays visible with whatever text it had.
                    setDisclaimer(getActivity(), disclaimerView, readMoreView, getDbHelper().getText(getString(R.string.Prelogin_Efficiency_saving_disclamer)
                            , getLanguageCode()));
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                incentiveLayout.setVisibility(View.VISIBLE);
                // Here only an empty value12 hides the incentive row, and "0" is still shown as an
                // amount. The initial fill in onCreateView hides both empty and "0".
                if (listScreen.itemList.get(position).getValue12().isEmpty()) {
                    incentiveLayout.setVisibility(View.GONE);
                } else {
                    incentiveLayout.setVisibility(View.VISIBLE);
                    incentiveDetailsView.setText(AppUtils.getCurrencyFormat() + listScreen.itemList.get(position).getValue12());

                }
            } else if (moduleType == 3) {
                addedDetailsView.setVisibility(View.GONE);
                addedLabel.setVisibility(View.GONE);
                disclaimerView.setVisibility(View.GONE);
                readMoreView.setVisibility(View.GONE);
            }

            // Boolean.parseBoolean is true only for "true" in any letter case, so values such as
            // "1" or "yes" leave the see-more link as it was.
            if (Boolean.parseBoolean(listScreen.itemList.get(position).getValue1())) {
                seeMoreView.setVisibility(View.VISIBLE);
            }
            if (listScreen.itemList.get(position).getValue22().equalsIgnoreCase("1")) {
                registerButton.setVisibility(View.GONE);
            } else {
                registerButton.setVisibility(View.GONE);
            }
        } else {
            // For types 0 and 1 the pre-like row follows the Efficiency.Like feature flag rather
            // than anything in the item.
            if (getDbHelper().getFlag("Efficiency.Like")) {
                preLikeLayout.setVisibility(View.VISIBLE);
            } else {
                preLikeLayout.setVisibility(View.GONE);
            }
            if (moduleType == 0) {
                disclaimerView.setVisibility(View.VISIBLE);
                try {
                    String pvText = getDbHelper().getText(getString(R.string.Prelogin_Efficiency_rebate_disclaimer)
                            , getLanguageCode());
                    setDisclaimer(getActivity(), disclaimerView, readMoreView, pvText);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (moduleType == 1) {
                disclaimerView.setVisibility(View.VISIBLE);
                try {
                    String pvText = getDbHelper().getText(getString(R.string.Prelogin_Efficiency_program_disclaimer)
                            , getLanguageCode());
                    setDisclaimer(getActivity(), disclaimerView, readMoreView, pvText);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Here a set Efficiency.Register flag hides the button, which is the reverse of the
            // check in onCreateView.
            if (getDbHelper().getFlag("Efficiency.Register")) {
                registerButton.setVisibility(View.GONE);
            }

            if (Boolean.parseBoolean(listScreen.itemList.get(position).getValue1())) {
                seeMoreView.setVisibility(View.VISIBLE);
            }
            addedDetailsView.setVisibility(View.GONE);
            addedLabel.setVisibility(View.GONE);
            // The incentive row was hidden at the top, so a non-empty value12 only shows it again;
            // its amount keeps any text set by the onCreateView fill.
            if (!listScreen.itemList.get(position).getValue12().isEmpty())
                incentiveLayout.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Runs last in onCreateView on both return paths. It can override visibility set earlier. For module
     * types other than 0, 1 and 4 the register button is hidden. The enrolled layout replaces the
     * defaults through showDetails.
     */
    private void applyVisibility() {
        try {
            if (moduleType != 0 && moduleType != 1) {
                if (moduleType != 4) {
                    registerButton.setVisibility(View.GONE);
                }
            }

            if (enrolled) {
                showDetails();
            } else if (moduleType == 3) {
                addedDetailsView.setVisibility(View.GONE);
                addedLabel.setVisibility(View.GONE);
                disclaimerView.setVisibility(View.GONE);
                readMoreView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Exceptions from showDetails, such as a null listScreen or a position outside the
            // list, are printed here, so onCreateView still returns its view.
            e.printStackTrace();
        }
    }

    /**
     * Stores the latest like state and count for a saving-tip id in the local database. The record
     * also carries the user id and account number from shared preferences and the tip type mapped
     * from moduleType.
     */
    private void sendLikeStatus(boolean like, String total, String savingRecordId) {
        SharedprefStorage sharedPref = getSharedPref();
        String userId = sharedPref.getPreference(AppConfig.utils.getUserIdKey());
        String accountNumber = getSharedPref().getPreference(AppConfig.utils.getAccountNumberKey());
        DatabaseOps.saveWithFlag(getDbHelper(), savingRecordId, like, total, userId, accountNumber, DatabaseOps.getTipType(moduleType));
    }

    /**
     * Finishes a mail share once the storage permission arrives, using the selectedItem set by the
     * mail tap. The image URL is the configured base value16, then the image query parameter, the
     * trimmed value10 and the width suffix.
     */
    @Override
    public void onPermissionGranted(LocationEvent locationEvent) {
        AppConfig.Utils appUtils = AppConfig.utils;
        appUtils.shareContent(getActivity(), selectedItem.getValue8(), selectedItem.getValue9(),
                GlobalAccess.getInstance().getDbRecord().getValue16() + getGlobalAccess().imageQueryParam + selectedItem.getValue10()
                        .toString().trim() + imageSizeParam, "mail");
    }

    /**
     * A denied permission drops the pending mail share without showing a message.
     */
    @Override
    public void onPermissionDenied(LocationEvent locationEvent) {

    }

    /**
     * A blocked permission also drops the pending share silently.
     */
    @Override
    public void onPermissionBlocked(LocationEvent locationEvent) {

    }

    /**
     * Receives the replies for all three presenter requests. Errors and failures dismiss the
     * loading dialog, and successes are routed by the tag given when the request was made.
     */
    private ResponseListener apiListener = new ResponseListener() {
        @Override
        public void onError(String str_error, String request, int errorcode) {
            ProgressDialogManager.dismissLoading();
            // A no-internet error shows the host's own dialog instead of the raw message; the host
            // must be a BaseActivity for this cast.
            if (str_error.equalsIgnoreCase(ApiConstants.NO_INTERNET_ERROR)) {
                (((BaseActivity) (getActivity()))).postNoInternetDialog(getActivity());
                return;
            }
            AppUtils.showErrorDialog(getActivity(), str_error);
        }

        @Override
        public void onFailure(JSONException exception, String request) {
            // JSON parse failures only dismiss the dialog, and no message reaches the user.
            ProgressDialogManager.dismissLoading();
        }

        @Override
        public void onSuccess(ServiceResponse response, String tag) {
            // A reply counts only if it is non-null, has a tag and reports success; anything else
            // goes to the error branch at the end.
            if (response != null && tag != null && response.isSucceeded()) {
                if (tag.equals("LikeSavingTip")) {
                    try {

                        // Dismisses the loading dialog that the like tap showed.
                        ProgressDialogManager.getInstance().dismiss();
                        LikeResponse data = (LikeResponse) response.getData();
                        // The reply, not the tapped state, decides the icon and the next flag, so
                        // repeated taps toggle from the state the server holds.
                        if (data.getResult().isLiked()) {
                            likeIconView.setText(R.string.scm_translate_icon_dark);
                            likeFlag = "0";
                        } else {
                            likeIconView.setText(R.string.scm_up_arrow_empty);
                            likeFlag = "1";
                        }

                        showLikeCount(data.getResult().getLikeCount());
                        boolean liked = data.getResult().isLiked();
                        String total = data.getResult().getLikeCount();
                        String tip = data.getResult().getSavingTipId();
                        // The new state and count are also written to the local database under the
                        // tip id returned by the server.
                        sendLikeStatus(liked, total, tip);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (tag.equals("ViewSavingTipMob")) {
                    try {
                        // This reply carries a raw JSONObject. Status "1" means the view was
                        // counted, and UpdatedCount and LikeCount refresh the viewed and like
                        // lines. optString returns an empty string for a missing key, so a missing
                        // Status leads to the service-unavailable alert.
                        JSONObject jsonObject = (JSONObject) response.getData();
                        if (jsonObject.optString("Status").equals("1")) {
                            viewedCountView.setText(jsonObject.optString("UpdatedCount"));
                            showLikeCount(jsonObject.optString("LikeCount"));
                        } else
                            AppConfig.utils.showAlertDialog(getActivity(), getDbHelper().getText(getString(R.string.Common_Service_Unavailable), getLanguageCode()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (tag.equals("UNENROLLDRPROGRAME")) {
                    // A successful unenroll puts the item in the not-enrolled state: a local "0"
                    // record with tip type 1, value22 "0" and the save-all label on the button.
                    SharedprefStorage sharedpref = getSharedPref();
                    AppConfig.Utils appUtils = AppConfig.utils;
                    String userId = sharedpref.getPreference(appUtils.getUserIdKey());
                    String accountNumber = getSharedPref().getPreference(appUtils.getAccountNumberKey());
                    ScmDBHelper dbInstance = getDbHelper();
                    // The local record is keyed by the item id value6 together with the stored
                    // user id and account number.
                    DatabaseOps.insertRecord(dbInstance, listScreen.itemList.get(position).getValue6(), "0", userId, accountNumber,
                            DatabaseOps.getTipType(1));

                    registerButton.setBackgroundColor(Color.parseColor(getSharedPref().getThemeColor()));
                    // With value22 now "0", the next register tap takes the contact-form path,
                    // because the unenroll test requires value22 "1".
                    listScreen.itemList.get(position).setValue22("0");
                    registerButton.setText(getDbHelper().getText(getString(R.string.Efficiency_lbl_rebates_saveall), getLanguageCode()));
                }
            } else {
                // Also reached for a null response or a null tag; the error dialog appears only
                // when there is a response to take the message from.
                ProgressDialogManager.dismissLoading();
                if (response != null)
                    AppUtils.showErrorDialog(getActivity(), response.getErrorMessage());
            }
        }

        @Override
        public void onRequestFailure(String message, String tag) {
            ProgressDialogManager.dismissLoading();
        }
    };

    /**
     * Keeps the host as listScreen. If the cast fails, the exception is swallowed and listScreen
     * stays null, and the item fill in onCreateView then stops in its catch.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            listScreen = (EnergyEfficiencySelectedModuleListScreen) context;

        } catch (Exception e) {
        }
    }

    /**
     * Puts the HTML content into tv, underlines tvReadMore and gives it the translated read-more
     * label. The read-more link shows only when tv's last line is cut off, and tapping it opens a
     * dialog with the full content as plain text. Any exception is printed, and the remaining
     * steps are skipped.
     */
    public void setDisclaimer(final Context context, final TextView tv, final TextView tvReadMore, final String content) {
        try {
            tvReadMore.setPaintFlags(tvReadMore.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            tvReadMore.setText(getDbHelper().getText("ML_Efficiency_lnk_ReadMore", getLanguageCode()));
            tv.setText(Html.fromHtml("</font>" + content));
            // Show "read more" only when the disclaimer text is ellipsized
            tv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener is never removed, so this check runs again on every layout pass
                    // of tv, for example after its text changes. Before the first layout getLayout
                    // is null and nothing changes, and with zero lines the visibility also stays
                    // as it was.
                    Layout layout = tv.getLayout();
                    if (layout != null) {
                        int lines = layout.getLineCount();
                        if (lines > 0)
                            if (layout.getEllipsisCount(lines - 1) > 0)
                                tvReadMore.setVisibility(View.VISIBLE);
                            else
                                tvReadMore.setVisibility(View.GONE);
                    }
                }
            });
            tvReadMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog title comes from the host activity. Joining the Spanned result to
                    // an empty string turns the HTML content into plain text.
                    AppConfig.utils.showConfirmDialog(context, ((BaseActivity) getActivity()).getGetDisclaimerInfoMsgApi(), "" + Html.fromHtml(content), 1, ((BaseActivity) getActivity()).getOkLabel(), "");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inflates the binding, then in a first try reads the arguments, calls init, creates the
     * presenter, finds the views, applies translation and feature flags and wires the share and
     * register handlers. Only Resources.NotFoundException is caught there; it skips the item fill
     * and goes straight to applyVisibility. Otherwise the item is drawn in a second try whose
     * exceptions are silently dropped, and applyVisibility runs last on both paths.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = RebatesDetailsBinding.inflate(inflater, container, false);
        View view = binding.getRoot();
        try {
            readArguments();
            init();
            presenter = new EfficiencyService(new EfficiencyModel(), apiListener);
            position = getArguments().getInt("position");
            // Width suffix for shared image URLs; an integer resource of 300, for example, gives
            // "&width=300". A missing resource throws the NotFoundException handled below.
            imageSizeParam = "&width=" + getResources().getInteger(R.integer.efficiency_image_size);
            programDetailsView = (TextView) view.findViewById(R.id.tv_program_details);
            addedDetailsView = (TextView) view.findViewById(R.id.tv_added_details);
            addedLabel = (TextView) view.findViewById(R.id.tv_added);
            viewedCountView = (TextView) view.findViewById(R.id.tv_viewed_details);
            incentiveRateView = (TextView) view.findViewById(R.id.tv_incentiverate);
            incentiveDetailsView = (TextView) view.findViewById(R.id.tv_incentiverate_details);
            seeMoreView = (TextView) view.findViewById(R.id.txtSeeMore);
            likeIconView = (TextView) view.findViewById(R.id.iv_likeicon);
            shareIconView = (TextView) view.findViewById(R.id.iv_shareicon);
            efIconView = (ImageView) view.findViewById(R.id.iv_eficon);
            facebookButton = (Button) view.findViewById(R.id.iv_facebookicon);
            twitterButton = (Button) view.findViewById(R.id.iv_twittericon);
            mailButton = (Button) view.findViewById(R.id.iv_mail_icon);
            messageButton = (Button) view.findViewById(R.id.iv_message_icon);
            likeDetailView = (TextView) view.findViewById(R.id.txtLikeDetail);
            imageProgress = (ProgressBar) view.findViewById(R.id.prgImageLoader);
            shareLayout = (LinearLayout) view.findViewById(R.id.ll_share);
            likeLayout = (RelativeLayout) view.findViewById(R.id.ll_like);
            registerButton = (Button) view.findViewById(R.id.bt_register);
            // These two views are looked up through getActivity(), not in this fragment's inflated view.
            moduleNameView = (TextView) getActivity().findViewById(R.id.tv_modulename);
            editModeView = (TextView) getActivity().findViewById(R.id.tv_editmode);
            likeShareLayout = (LinearLayout) view.findViewById(R.id.lay_like_share);
            preLikeLayout = (LinearLayout) view.findViewById(R.id.layPreLike);
            disclaimerView = (TextView) view.findViewById(R.id.tv_disclaimer);
            readMoreView = (TextView) view.findViewById(R.id.tv_read_more);
            incentiveLayout = (LinearLayout) view.findViewById(R.id.rel_incentive);
            preLikeCountView = (TextView) view.findViewById(R.id.txtPreLikeCount);
            descriptionView = (TouchyWebView) view.findViewById(R.id.tv_description_details);
            // Only the fragment's inflated view is passed for translation; moduleNameView and
            // editModeView belong to the activity.
            getGlobalAccess().translateViews(view);


            // With the Efficiency.Like feature off, the like row and the like count are hidden.
            if (!getDbHelper().getFlag("Efficiency.Like")) {
                likeLayout.setVisibility(View.GONE);
                likeDetailView.setVisibility(View.GONE);
            }
            // The register button needs both the Efficiency.Register feature and the enroll
            // edit-only access right; lacking either one hides it.
            if (!getDbHelper().getFlag("Efficiency.Register")) {
                registerButton.setVisibility(View.GONE);
            } else if (!GlobalAccess.getInstance().hasAccess("Efficiency.Rebates.Enroll Button.EditOnly")) {
                registerButton.setVisibility(View.GONE);
            }
            editModeView.setVisibility(View.GONE);
            moduleNameView.setText(getModuleName(moduleType));
            // The share icon only reveals the share row; each share button hides the row again
            // before sharing.
            shareIconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareLayout.setVisibility(View.VISIBLE);
                }
            });

            facebookButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        shareLayout.setVisibility(View.GONE);
                        selectedItem = listScreen.itemList.get(position);
                        AppConfig.Utils appUtils = AppConfig.utils;
                        // Facebook and Twitter shares pass the title value8, the description
                        // value9 and the full image URL with the width suffix.
                        appUtils.shareContent(getActivity(), selectedItem.getValue8(), selectedItem.getValue9(),
                                GlobalAccess.getInstance().getDbRecord().getValue16() + getGlobalAccess().imageQueryParam + selectedItem.getValue10().toString().trim()
                                        + imageSizeParam, "facebook");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            twitterButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        shareLayout.setVisibility(View.GONE);
                        selectedItem = listScreen.itemList.get(position);
                        AppConfig.Utils appUtils = AppConfig.utils;
                        appUtils.shareContent(getActivity(), selectedItem.getValue8(), selectedItem.getValue9(),
                                GlobalAccess.getInstance().getDbRecord().getValue16() + getGlobalAccess().imageQueryParam + selectedItem.getValue10().toString().trim()
                                        + imageSizeParam, "twitter");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            mailButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        shareLayout.setVisibility(View.GONE);
                        selectedItem = listScreen.itemList.get(position);
                        // checkAndRequestPermissions returns true when write storage is already
                        // granted, and the share happens right away. Otherwise this fragment is
                        // passed as the callback, and onPermissionGranted finishes the share.
                        boolean permissionGranted = ((BaseActivity) getActivity()).checkAndRequestPermissions(getActivity(), new String[]{AppConfig.utils.getWriteStoragePermission()}, EnergyEfficiencyDetailFragment.this, "",
                                new LocationEvent(null, PermissionActivity.RequestType.FILE_STORE_PERMISSION));
                        if (permissionGranted) {
                            AppConfig.Utils appUtils = AppConfig.utils;
                            appUtils.shareContent(getActivity(), selectedItem.getValue8(), selectedItem.getValue9(),
                                    GlobalAccess.getInstance().getDbRecord().getValue16() + getGlobalAccess().imageQueryParam + selectedItem.getValue10().toString().trim()
                                            + imageSizeParam, "mail");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            messageButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        shareLayout.setVisibility(View.GONE);
                        selectedItem = listScreen.itemList.get(position);
                        AppConfig.Utils appUtils = AppConfig.utils;
                        // The message share adds no width suffix and encodes spaces in value10 as
                        // %20, e.g. "my tip.png" becomes "my%20tip.png".
                        appUtils.shareContent(getActivity(), selectedItem.getValue8(), selectedItem.getValue9(),
                                GlobalAccess.getInstance().getDbRecord().getValue16() + getGlobalAccess().imageQueryParam + selectedItem.getValue10().toString().trim().replaceAll(" ", "%20"), "message");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Type 4 buttons do nothing on tap. For the other types, an enrolled program (value5
            // "PROGRAM", value25 true, value22 "1") is unenrolled through the presenter, and any
            // other item opens a contact form for it.
            registerButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        if (moduleType != 4) {
                            if (!(listScreen.itemList.get(position).getValue5().equalsIgnoreCase("PROGRAM") &&
                                    listScreen.itemList.get(position).getValue25() &&
                                    listScreen.itemList.get(position).getValue22().equalsIgnoreCase("1"))) {
                                AppConfig.Utils appUtils = AppConfig.utils;
                                // The item id value6 is saved to preferences under the cached
                                // search key and then read back as promotionId, so both hold the
                                // same id.
                                getSharedPref().savePreference(appUtils.getCachedSearchText(), listScreen.itemList.get(position).getValue6());
                                String title = listScreen.itemList.get(position).getValue8().toString();
                                Bundle bundle = new Bundle();
                                bundle.putString("TopicType", getTopicType());
                                bundle.putString("promotionId", getSharedPref().getPreference(appUtils.getCachedSearchText()));
                                bundle.putString("subject", title);
                                // finish only schedules the activity's end, so getActivity still
                                // returns it when SmartFormActivity is started on the next line.
                                getActivity().finish();
                                SmartFormActivity.startWithExtras(getActivity(), SmartFormFragment.FormType.CONNECT_ME, bundle, false);
                            } else {
                                String accNo = getSharedPref().getPreference(AppConfig.utils.getAccountNumberKey());
                                String uid = getSharedPref().getPreference(AppConfig.utils.getUserIdKey());
                                // No loading dialog is shown for this call; its reply is handled
                                // under the UNENROLLDRPROGRAME tag in apiListener.
                                presenter.unEnrollProgram("UNENROLLDRPROGRAME", accNo, "" + listScreen.itemList.get(position).getValue6(), uid);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Resources.NotFoundException e) {
            // On a missing resource the view is returned without item data, but applyVisibility
            // still runs.
            e.printStackTrace();
            applyVisibility();
            return view;
        }
        Bundle bundle = getArguments();
        try {
            // The fill runs only when the arguments hold "position"; the position read in the
            // first block is read again here.
            if (bundle != null && bundle.containsKey("position")) {
                position = bundle.getInt("position");
                descriptionView.loadDataWithBaseURL(null, listScreen.itemList.get(position).getValue9(), "text/html", "UTF-8", null);
                programDetailsView.setText(listScreen.itemList.get(position).getValue8());
                // The added row gets a leading ": " and a trailing space, e.g. value11 "abc" shows
                // as ": abc ".
                addedDetailsView.setText(": " + listScreen.itemList.get(position).getValue11() + " ");
                viewedCountView.setText(listScreen.itemList.get(position).getValue20());
                showLikeCount(listScreen.itemList.get(position).getValue18());
                DebugLog.logDebug("EnergyEfficiencyDetailFragment", "Saving value: " + listScreen.itemList.get(position).getValue12());
                // The incentive amount is the currency format followed by value12, e.g. "25" shows
                // as that prefix and then 25.
                if (!listScreen.itemList.get(position).getValue12().isEmpty() && !listScreen.itemList.get(position).getValue12().equalsIgnoreCase("0")) {
                    incentiveLayout.setVisibility(View.VISIBLE);
                    incentiveDetailsView.setText(AppUtils.getCurrencyFormat() + listScreen.itemList.get(position).getValue12());
                } else {
                    incentiveLayout.setVisibility(View.GONE);
                }

                // The see-more link and the program title both open value23 in a browser, and both
                // are wired only when value1 parses as true.
                if (Boolean.parseBoolean(listScreen.itemList.get(position).getValue1())) {
                    seeMoreView.setVisibility(View.VISIBLE);
                    seeMoreView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent launchBroswer = new Intent(Intent.ACTION_VIEW);
                            launchBroswer.setData(Uri.parse(listScreen.itemList.get(position).getValue23()));
                            startActivity(launchBroswer);
                        }
                    });

                    programDetailsView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            seeMoreView.performClick();
                        }
                    });

                }

                // Asks the server to count this view; the reply refreshes the viewed and like
                // counts.
                presenter.viewSavingTip("ViewSavingTipMob", listScreen.itemList.get(position).getValue6());

                // The image loads only when value10 is non-empty; the progress bar and the icon
                // view are handed to the loader.
                if (!listScreen.itemList.get(position).getValue10().toString().equalsIgnoreCase("")) {
                    AppConfig.Utils appUtils = AppConfig.utils;
                    appUtils.loadImage(getActivity(), AppUtils.buildImageUrl(listScreen.itemList.get(position).getValue10().toString().trim()
                            , "Efficiency"), imageProgress, efIconView);
                }

                // value19 "1" matches the liked state and shows the dark icon; any other value
                // shows the empty icon.
                if (listScreen.itemList.get(position).getValue19().equalsIgnoreCase("1")) {
                    likeIconView.setText(R.string.scm_translate_icon_dark);
                } else {
                    likeIconView.setText(R.string.scm_up_arrow_empty);
                }

                // Register button states: an enrolled program shows the disenroll label, value22
                // "0" shows the save-all label, and value22 "1" on any other item shows the enroll
                // label on gray and disables the button. Any other value keeps the layout
                // defaults.
                if (listScreen.itemList.get(position).getValue5().equalsIgnoreCase("PROGRAM") &&
                        listScreen.itemList.get(position).getValue25() && listScreen.itemList.get(position).getValue22().equalsIgnoreCase("1")) {
                    registerButton.setBackgroundColor(Color.parseColor(getSharedPref().getThemeColor()));
                    registerButton.setText(getDbHelper().getText(getString(R.string.Billing_Disenroll), getLanguageCode()));

                } else if (listScreen.itemList.get(position).getValue22().equalsIgnoreCase("0")) {
                    registerButton.setBackgroundColor(Color.parseColor(getSharedPref().getThemeColor()));
                    registerButton.setText(getDbHelper().getText(getString(R.string.Efficiency_lbl_rebates_saveall), getLanguageCode()));
                } else if (listScreen.itemList.get(position).getValue22().equalsIgnoreCase("1")) {
                    registerButton.setBackgroundResource(R.color.gray_holo_light);
                    registerButton.setText(getDbHelper().getText(getString(R.string.Efficiency_rebate_enroll), getLanguageCode()));
                    registerButton.setEnabled(false);
                }

                // Type 4 replaces the label with view status after the checks above. Its
                // background is themed, but a button disabled by the value22 "1" case stays
                // disabled.
                if (moduleType == 4) {
                    registerButton.setBackgroundColor(Color.parseColor(getSharedPref().getThemeColor()));
                    registerButton.setText(getDbHelper().getText(getString(R.string.ML_ViewStatus), getLanguageCode()));
                }

                // Each online tap shows a loading dialog, which the like reply dismisses, and
                // sends likeFlag for this item's id; offline taps show the no-internet dialog
                // instead.
                likeIconView.setOnClickListener(new View.OnClickListener() {

                    @Override

                    public void onClick(View v) {
                        try {
                            // On the first tap the request flag is taken from the stored like state
                            if (likeFlag.equalsIgnoreCase("")) {
                                if (listScreen.itemList.get(position).getValue19().equalsIgnoreCase("1")) {
                                    likeIconView.setText(R.string.scm_translate_icon_dark);
                                    likeFlag = "0";
                                } else {
                                    likeIconView.setText(R.string.scm_up_arrow_empty);
                                    likeFlag = "1";
                                }
                            }

                            if (AppUtils.isNetworkConnected(getActivity())) {
                                String accNo = getSharedPref().getPreference(AppConfig.utils.getAccountNumberKey());
                                ProgressDialogManager.showLoading(getActivity());
                                presenter.likeSavingTip("LikeSavingTip", accNo, "" + listScreen.itemList.get(position).getValue6(), likeFlag);

                            } else {
                                (((BaseActivity) (getActivity()))).postNoInternetDialog(getActivity());
                            }

                        } catch (Resources.NotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } catch (Exception e) {
        }
        applyVisibility();
        return view;
    }

    /**
     * binding is set in onCreateView and cleared here.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // binding stays null from here until the next onCreateView, while the view fields above
        // still refer to the old views.
        binding = null;
    }
}
