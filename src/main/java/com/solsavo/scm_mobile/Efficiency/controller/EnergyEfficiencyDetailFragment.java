/*
 * Shows the detail screen for one efficiency item, taken from the moduleItems list of the host
 * EnergyEfficiencySelectedModuleListScreen at the "position" argument, with the layout shaped by
 * the "selectedModule" argument. b inflates the layout, binds the views, fills them from the
 * selected item and wires the share, like and register buttons. It then calls
 * updateModuleVisibility, which hides or shows whole sections for the module and for the pre-login
 * state. Network calls go through EfficiencyPresenter, and their results come back to
 * responseCallback, which is keyed by request id and updates the views and the local database. The
 * host reference set in a must be in place before any handler runs, because every lookup reads its
 * moduleItems list.
 */
package com.solsavo.scm_mobile.Efficiency.controller;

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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sew.scm.eesl.R;
import com.solsavo.room.entity.EfficiencyModuleItem;
import com.solsavo.base.NavigationHost;
import com.solsavo.scm.helper.SavingsUtils;
import com.solsavo.scm_mobile.Efficiency.model.dataset.LikeResponse;
import com.solsavo.scm_mobile.Efficiency.model.presenter.EfficiencyPresenter;
import com.solsavo.scm_mobile.Efficiency.model.service.EfficiencyRankService;
import com.solsavo.scm_mobile.activity.SmartFormActivity;
import com.solsavo.scm_mobile.application.constants.AppConstants;
import com.solsavo.scm_mobile.application.Utility.AppLogger;
import com.solsavo.scm_mobile.application.Utility.DialogUtils;
import com.solsavo.scm_mobile.application.model.ServiceResponse;
import com.solsavo.scm_mobile.application.controller.ServiceCallback;
import com.solsavo.scm_mobile.fragments.smartforms.SmartFormFragment;
import com.solsavo.scm_mobile.utilities.AppUtils2.PreferenceKeys;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.PermissionCallback;
import com.solsavo.scm_mobile.utilities.PermissionRequest;
import com.solsavo.scm_mobile.utilities.PermissionTypes;
import com.solsavo.scm_mobile.utilities.ProgressDialogManager;
import com.solsavo.scm_mobile.utilities.TouchyWebView;

import org.json.JSONException;
import org.json.JSONObject;

public class EnergyEfficiencyDetailFragment extends BaseEfficiencyFragment implements PermissionCallback {

    /**
     * Views filled from the selected item; moduleNameView and editModeView are looked up on w()
     * rather than on this fragment's content view.
     */
    TextView programDetails, addedDetails, viewedDetails, incentiveRateLabel, incentiveRateDetails, seeMoreText, likeDetail,
            moduleNameView, editModeView, addedLabel;
    ImageView efIcon;
    ProgressBar imageLoader;
    public TextView likeIcon, shareIcon;
    public LinearLayout shareLayout;
    Button twitterIcon, facebookIcon;
    public Button mailIcon, messageIcon;
    RelativeLayout likeLayout;
    TouchyWebView webViewDescription;
    public Button registerButton;
    /**
     * Index into moduleListScreen.moduleItems, read from the "position" argument in b; every click
     * handler and callback indexes the list with it, so it has to stay within the list's range.
     */
    int selectedIndex = 0;
    /**
     * Query suffix appended to shared image URLs. With an integer resource of 300 it becomes
     * "&width=300". The message share does not use it.
     */
    String imageSizeParam = "";
    /**
     * Holds "" until the first like click or like response. After that it holds the value to send
     * on the next click: "1" when the item is not liked, "0" when it is liked, so repeated clicks
     * alternate.
     */
    String likeState = "";
    /**
     * Set by each share handler just before sharing; onPermissionGranted reads it, so the delayed
     * mail share relies on the mail handler having set it first.
     */
    EfficiencyModuleItem selectedItem;
    /**
     * The host, cast in a; it stays null if that cast fails, and each later lookup through it then
     * throws into the surrounding catch.
     */
    EnergyEfficiencySelectedModuleListScreen moduleListScreen;
    EfficiencyPresenter presenter;
    Boolean unusedFlag=false;
    /**
     * From the "selectedModule" argument, default 0. Values 0 to 4 are compared below to pick the
     * title, topic type, register behaviour and which sections are visible.
     */
    private int selectedModule = 0;
    /**
     * Read with the key from PreferenceKeys.getPreLoginKey(), default false; when true,
     * setupPreLikeView replaces the like and share controls with a read-only like count.
     */
    private boolean isPreLike = false;
    private LinearLayout likeShareLayout = null, preLikeLayout, incentiveLayout = null;
    private TextView disclaimerView = null, readMoreView = null, preLikeCountView = null;


    /**
     * Calls super first, then keeps the context as the list host; a failed cast is swallowed and
     * leaves moduleListScreen null.
     */
    @Override
    public void a(Context context) {
        super.a(context);
        try {
            moduleListScreen = (EnergyEfficiencySelectedModuleListScreen) (context);
        } catch (Exception e) {
        }
    }

    /**
     * Builds the whole screen. The order matters: the layout is inflated before any findViewById,
     * the arguments are loaded before the title is chosen, and updateModuleVisibility runs last so
     * its visibility rules override the ones set earlier in this method.
     */
    @Override
    public View b(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // All later view lookups go through getContentView(), so inflation must come first.
        inflateContent(inflater, container, R.layout.fragment_energyefficiency_rebatesdetails);
        try {
            // Sets selectedModule and isPreLike, which getSectionTitle below and
            // updateModuleVisibility read.
            loadArguments();
            init();
            // Every presenter request reports back through responseCallback, which dispatches on
            // the request id string.
            presenter = new EfficiencyPresenter(new EfficiencyRankService(), responseCallback);
            // Bundle.getInt gives 0 when the key is absent, so a missing "position" points at the
            // first item.
            selectedIndex = q().getInt("position");

            imageSizeParam = "&width="
                    + z().getInteger(R.integer.efficiency_image_size);

            programDetails = (TextView) getContentView().findViewById(
                    R.id.tv_program_details);
            addedDetails = (TextView) getContentView().findViewById(
                    R.id.tv_added_details);
            addedLabel = (TextView) getContentView().findViewById(R.id.tv_added);
            viewedDetails = (TextView) getContentView().findViewById(
                    R.id.tv_viewed_details);
            incentiveRateLabel = (TextView) getContentView().findViewById(
                    R.id.tv_incentiverate);
            incentiveRateDetails = (TextView) getContentView().findViewById(
                    R.id.tv_incentiverate_details);

            seeMoreText = (TextView) getContentView().findViewById(
                    R.id.txtSeeMore);
            likeIcon = (TextView) getContentView().findViewById(
                    R.id.iv_likeicon);
            shareIcon = (TextView) getContentView().findViewById(
                    R.id.iv_shareicon);
            efIcon = (ImageView) getContentView().findViewById(
                    R.id.iv_eficon);

            facebookIcon = (Button) getContentView().findViewById(
                    R.id.iv_facebookicon);
            twitterIcon = (Button) getContentView().findViewById(
                    R.id.iv_twittericon);
            mailIcon = (Button) getContentView().findViewById(
                    R.id.iv_mail_icon);
            messageIcon = (Button) getContentView().findViewById(
                    R.id.iv_message_icon);
            likeDetail = (TextView) getContentView().findViewById(
                    R.id.txtLikeDetail);
            imageLoader = (ProgressBar) getContentView().findViewById(
                    R.id.prgImageLoader);

            shareLayout = (LinearLayout) getContentView().findViewById(
                    R.id.ll_share);
            likeLayout = (RelativeLayout) getContentView().findViewById(
                    R.id.ll_like);
            registerButton = (Button) getContentView().findViewById(
                    R.id.bt_register);
            // These two views come from w(), not from this fragment's layout.
            moduleNameView = (TextView) w().findViewById(R.id.tv_modulename);
            editModeView = (TextView) w().findViewById(R.id.tv_editmode);
            likeShareLayout = (LinearLayout) getContentView().findViewById(R.id.lay_like_share);

            preLikeLayout = (LinearLayout) getContentView().findViewById(R.id.layPreLike);
            disclaimerView = (TextView) getContentView().findViewById(R.id.tv_disclaimer);
            readMoreView = (TextView) getContentView().findViewById(R.id.tv_read_more);
            incentiveLayout = (LinearLayout) getContentView().findViewById(R.id.rel_incentive);
            preLikeCountView = (TextView) getContentView().findViewById(R.id.txtPreLikeCount);
            webViewDescription = (TouchyWebView) getContentView().findViewById(R.id.tv_description_details);
            // Applied after all views are bound; it takes the whole content view.
            getGlobalAccess().applyFonts(getContentView());

            // When the "Efficiency.Like" module is disabled, both the like control and the like
            // count line are removed.
            if (!getDbHelper().isModuleEnabled("Efficiency.Like")) {
                likeLayout.setVisibility(View.GONE);
                likeDetail.setVisibility(View.GONE);
            }
            // The register button needs both the "Efficiency.Register" module and the enroll
            // access right. Later code in this class only ever sets it to GONE, never back to
            // VISIBLE.
            if (!getDbHelper().isModuleEnabled("Efficiency.Register") || !GlobalAccess.getInstance().hasAccess("Efficiency.Rebates.Enroll Button.EditOnly")) {
                registerButton.setVisibility(View.GONE);
            }
            editModeView.setVisibility(View.GONE);
            // Depends on selectedModule, which loadArguments has already set.
            moduleNameView.setText(getSectionTitle(selectedModule));
            // Only reveals the share row; each share button hides it again before sharing.
            shareIcon
                    .setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            shareLayout.setVisibility(View.VISIBLE);

                        }
                    });

            // Re-reads the selected item and builds the image URL as base URL plus imageFolderPath
            // plus the trimmed image name plus imageSizeParam. For example, an image name "
            // tip.png " gives "...tip.png&width=300". Any failure is only printed.
            facebookIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        shareLayout.setVisibility(View.GONE);
                        selectedItem = moduleListScreen.moduleItems
                                .get(selectedIndex);
                        PreferenceKeys.shareContent(w(),
                                selectedItem.getTitle(),
                                selectedItem.getDescription(),
                                GlobalAccess.getInstance().getConfig().getBaseUrl()
                                        + getGlobalAccess().imageFolderPath
                                        + selectedItem.getImageName().toString().trim()
                                        + imageSizeParam,
                                "facebook");

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            // Same URL building as the Facebook share, with channel "twitter".
            twitterIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        shareLayout.setVisibility(View.GONE);
                        selectedItem = moduleListScreen.moduleItems
                                .get(selectedIndex);
                        PreferenceKeys.shareContent(w(),
                                selectedItem.getTitle(),
                                selectedItem.getDescription(),
                                GlobalAccess.getInstance().getConfig().getBaseUrl()
                                        + getGlobalAccess().imageFolderPath
                                        + selectedItem.getImageName().toString().trim()
                                        + imageSizeParam,
                                 "twitter");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });


            // Asks the host for storage permission first. If checkPermissions returns true the
            // mail share runs at once; otherwise the share is left to onPermissionGranted, which
            // uses the selectedItem set here.
            mailIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        shareLayout.setVisibility(View.GONE);
                        selectedItem = moduleListScreen.moduleItems
                                .get(selectedIndex);

                        if (((NavigationHost) w())
                                .checkPermissions(w(),
                                        new String[]{PreferenceKeys.getStoragePermission()},
                                        EnergyEfficiencyDetailFragment.this, "",
                                        new PermissionRequest(
                                                null,
                                                PermissionTypes.PermissionType.FILE_STORE_PERMISSION))) {
                            PreferenceKeys.shareContent(w(),
                                    selectedItem.getTitle(),
                                    selectedItem.getDescription(),
                                    GlobalAccess.getInstance().getConfig().getBaseUrl()
                                            + getGlobalAccess().imageFolderPath
                                            + selectedItem.getImageName().toString().trim()
                                            + imageSizeParam,
                                    "mail");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });


            // Unlike the other shares, this one appends no width parameter and replaces spaces
            // with %20, so "led bulb.png" becomes "led%20bulb.png".
            messageIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        shareLayout.setVisibility(View.GONE);
                        selectedItem = moduleListScreen.moduleItems
                                .get(selectedIndex);

                        PreferenceKeys.shareContent(w(),
                                selectedItem.getTitle(),
                                selectedItem.getDescription(),
                                GlobalAccess.getInstance().getConfig().getBaseUrl()
                                        + getGlobalAccess().imageFolderPath
                                        + selectedItem.getImageName().toString().trim().replaceAll(" ", "%20"),
                                "message");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });


            // Does nothing when selectedModule is 4. Otherwise an enrolled demand-response program
            // (type "PROGRAM", isDrProgram, enroll status "1") gets an unenroll request, and any
            // other item opens the connect-me form.
            registerButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        if (selectedModule != 4) {
                            if (moduleListScreen.moduleItems.get(selectedIndex).getType().equalsIgnoreCase(
                                    "PROGRAM") && moduleListScreen.moduleItems.get(selectedIndex).isDrProgram()
                                    && moduleListScreen.moduleItems.get(selectedIndex).getEnrollStatus().equalsIgnoreCase("1")) {

                                String uid = getPreferenceHelper().getPreference(PreferenceKeys
                                        .getUserIdKey());
                                String acctNumber = getPreferenceHelper().getPreference(PreferenceKeys
                                        .getAccountNumberKey());
                                // The id is turned into a string by concatenation.
                                // responseCallback.onFailure recognises this request when
                                // errorMessage equals "UNENROLLDRPROGRAME" and then resets the
                                // enroll state locally.
                                presenter.unenrollProgram("UNENROLLDRPROGRAME", uid, ""+moduleListScreen.moduleItems.get(selectedIndex).getId(), acctNumber);
                            } else {
                                // The promotion id is stored through PreferenceKeys and read back
                                // on the next lines into the bundle for the form.
                                PreferenceKeys.setPromotionId(moduleListScreen.moduleItems.get(selectedIndex).getId());
                                String subject = moduleListScreen.moduleItems
                                        .get(selectedIndex).getTitle().toString();
                                Bundle bundle = new Bundle();

                                // "3" for module 1, "4" for every other module.
                                bundle.putString("TopicType", getTopicType());
                                bundle.putString("promotionId", PreferenceKeys.getPromotionId());
                                bundle.putString("subject", subject);
                                w().finish();

                                SmartFormActivity.launch(w(),
                                        SmartFormFragment.AboutPageType.CONNECT_ME, bundle, false);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            // Reads the arguments again; the item details are filled only when "position" is
            // present, and any exception inside this block is swallowed silently.
            Bundle bundle = q();
            if (bundle != null) {
                try {
                    if (bundle.containsKey("position")) {
                        selectedIndex = bundle.getInt("position");

                        // The description is rendered as HTML with a null base URL.
                        webViewDescription.loadDataWithBaseURL(null, moduleListScreen.moduleItems.get(selectedIndex).getDescription(),
                                "text/html", "UTF-8", null);

                        programDetails
                                .setText(moduleListScreen.moduleItems.get(selectedIndex).getTitle());
                        // Shown with a leading ": " and a trailing space after the added-on value.
                        addedDetails.setText(": "+moduleListScreen.moduleItems
                                .get(selectedIndex).getAddedOn() + " ");

                        viewedDetails
                                .setText(moduleListScreen.moduleItems.get(selectedIndex).getViewCount());
                        setLikeCountText(moduleListScreen.moduleItems.get(selectedIndex).getLikeCount());

                        AppLogger.log("EnergyEfficiencyDetailFragment", "Saving value: " + moduleListScreen.moduleItems.get(selectedIndex).getSavingValue());
                        // The incentive row appears only when the saving value is neither empty
                        // nor "0". For example, "25" shows the currency symbol followed by 25,
                        // while "" or "0" hides the row.
                        if (!moduleListScreen.moduleItems.get(selectedIndex).getSavingValue().isEmpty() && !moduleListScreen.moduleItems.get(selectedIndex).getSavingValue().equalsIgnoreCase("0")) {
                            incentiveLayout.setVisibility(View.VISIBLE);
                            incentiveRateDetails.setText(DialogUtils.getCurrencySymbol() + moduleListScreen.moduleItems
                                    .get(selectedIndex).getSavingValue());
                        } else {
                            incentiveLayout.setVisibility(View.GONE);
                        }

                        // Boolean.parseBoolean is true only for "true" in any case; for any other
                        // showLink value the link stays as the layout defines it and no click
                        // handlers are attached.
                        if (Boolean.parseBoolean(moduleListScreen.moduleItems.get(selectedIndex).getShowLink())) {
                            seeMoreText.setVisibility(View.VISIBLE);
                            seeMoreText.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Builds an ACTION_VIEW intent for the item's linkUrl and
                                    // passes it to a(intent).
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    intent.setData(Uri.parse(moduleListScreen.moduleItems.get(selectedIndex).getLinkUrl()));
                                    a(intent);
                                }
                            });
                            // Tapping the title acts like tapping the see-more link.
                            programDetails.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    seeMoreText.performClick();
                                }
                            });
                        }

                        // Each time the details are filled, a view-count update is sent; its
                        // response under "ViewSavingTipMob" refreshes both the viewed and like
                        // counts.
                        presenter
                                .updateViewCount("ViewSavingTipMob",
                                        moduleListScreen.moduleItems
                                                .get(selectedIndex).getId());

                        // The image is loaded only for a non-empty name, with the URL built by
                        // DialogUtils.getImageUrl for the "Efficiency" folder.
                        if (!moduleListScreen.moduleItems.get(selectedIndex).getImageName().toString()
                                .equalsIgnoreCase("")) {
                            PreferenceKeys.loadImage(
                                    w(),
                                    DialogUtils
                                            .getImageUrl(moduleListScreen.moduleItems
                                                            .get(selectedIndex).getImageName()
                                                            .toString().trim(),
                                                    "Efficiency"),
                                    imageLoader, efIcon);
                        }
                        // The starting icon reflects the stored isLiked flag, where "1" means
                        // liked.
                        if (moduleListScreen.moduleItems.get(selectedIndex).getIsLiked()
                                .equalsIgnoreCase("1")) {
                            likeIcon.setText(R.string.scm_translate_icon_dark);
                        } else {
                            likeIcon.setText(R.string.scm_up_arrow_empty);
                        }
                        // Picks the button look from the enroll state. An enrolled demand-response
                        // program gets the theme colour and the disenroll label, status "0" gets
                        // the save label, and status "1" for any other item gets a grey, disabled
                        // enroll label. Any other status leaves the button as in the layout.
                        if (moduleListScreen.moduleItems.get(selectedIndex).getType()
                                .equalsIgnoreCase("PROGRAM")
                                && moduleListScreen.moduleItems.get(selectedIndex).isDrProgram()
                                && moduleListScreen.moduleItems.get(selectedIndex).getEnrollStatus()
                                .equalsIgnoreCase("1")) {
                            registerButton.setBackgroundColor(Color.parseColor(getPreferenceHelper().getThemeColor()));
                            registerButton.setText(getDbHelper().getLabelText(c(R.string.Billing_Disenroll), getLanguageCode()));
                        } else if (moduleListScreen.moduleItems.get(selectedIndex).getEnrollStatus()
                                .equalsIgnoreCase("0")) {
                            registerButton.setBackgroundColor(Color.parseColor(getPreferenceHelper().getThemeColor()));
                            registerButton.setText(getDbHelper().getLabelText(c(R.string.Efficiency_lbl_rebates_saveall), getLanguageCode()));
                        } else if (moduleListScreen.moduleItems.get(selectedIndex).getEnrollStatus().equalsIgnoreCase("1")) {
                            registerButton.setBackgroundResource(R.color.gray_holo_light);
                            registerButton.setText(getDbHelper().getLabelText(c(R.string.Efficiency_rebate_enroll), getLanguageCode()));
                            registerButton.setEnabled(false);
                        }
                        // Placed after the enroll branches, so for module 4 its theme colour and
                        // view-status label always win.
                        if (selectedModule == 4) {
                            registerButton.setBackgroundColor(Color.parseColor(getPreferenceHelper().getThemeColor()));
                            registerButton.setText(getDbHelper().getLabelText(c(R.string.ML_ViewStatus), getLanguageCode()));
                        }

                        // On the first click, likeState is derived from the stored flag: a liked
                        // item sends "0" and an unliked one sends "1". The icon is set to match
                        // the current state, not toggled. Later clicks send whatever the last like
                        // response stored in likeState.
                        likeIcon.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    if (likeState.equalsIgnoreCase("")) {
                                        if (moduleListScreen.moduleItems
                                                .get(selectedIndex).getIsLiked()
                                                .equalsIgnoreCase("1")) {
                                            likeIcon
                                                    .setText(R.string.scm_translate_icon_dark);
                                            likeState = "0";
                                        } else {
                                            likeIcon
                                                    .setText(R.string.scm_up_arrow_empty);
                                            likeState = "1";
                                        }
                                    }

                                    // Without a network connection, only the no-network dialog is
                                    // shown and no request is sent. The progress dialog shown
                                    // before the request is dismissed in the "LikeSavingTip"
                                    // branch of responseCallback.
                                    if (DialogUtils.isNetworkAvailable(w())) {
                                        String uid = getPreferenceHelper().getPreference(PreferenceKeys
                                                .getUserIdKey());
                                        ProgressDialogManager.showProgress(w());
                                        presenter
                                                .likeSavingTip("LikeSavingTip",
                                                        uid,
                                                        moduleListScreen.moduleItems
                                                                .get(selectedIndex).getId()
                                                                +
                                                                "",
                                                        likeState);
                                    } else {
                                        ((NavigationHost) w())
                                                .showNoNetworkDialog(w());
                                    }
                                } catch (Resources.NotFoundException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                }
            }

        } catch (Resources.NotFoundException e1) {
            // Only a missing resource is caught at this level; other exceptions from the detail
            // block were already swallowed inside it.
            e1.printStackTrace();
        }
        // Runs after all of the setup above so that its module and pre-login rules decide the
        // final visibility.
        updateModuleVisibility();
        return getContentView();
    }
    /**
     * Combines the localised likes label with the count; if the label is "Likes" and likes is
     * "12", the text becomes "Likes: 12".
     */
    private void setLikeCountText(String likes){
        likeDetail.setText( String.valueOf(getDbHelper().getLabelText(c(R.string.Efficiency_edu_likes), getLanguageCode()) + ": " + likes));

    }
    /**
     * If reading the arguments fails, the error is only printed and selectedModule and isPreLike
     * keep their defaults of 0 and false.
     */
    private void loadArguments() {
        try {
            selectedModule = q().getInt("selectedModule");
            isPreLike = q().getBoolean(PreferenceKeys.getPreLoginKey(), false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * For example, selectedModule 1 gives "3", while 0, 2, 3 or 4 give "4".
     */
    private String getTopicType() {
        String topicType = "4";
        if (selectedModule == 1) {
            topicType = "3";
        }
        return topicType;
    }

    /**
     * The register button stays only for modules 0, 1 and 4. Then the pre-login layout is applied,
     * or, when logged in with module 3, the added date and the disclaimer are hidden.
     */
    private void updateModuleVisibility() {
        try {
            // Modules 0, 1 and 4 keep the register button as set earlier.
            if (selectedModule == 0 || selectedModule == 1 || selectedModule == 4) {
            } else {
                registerButton.setVisibility(View.GONE);
            }

            if (isPreLike) {
                setupPreLikeView();
            } else {
                if (selectedModule == 3) {
                    addedDetails.setVisibility(View.GONE);
                    addedLabel.setVisibility(View.GONE);
                    disclaimerView.setVisibility(View.GONE);
                    readMoreView.setVisibility(View.GONE);
                }
            }
        } catch (Exception exe) {
            exe.printStackTrace();
        }
    }

    /**
     * Replaces the logged-in controls with the pre-login layout. It hides like, share, incentive
     * and edit mode, and shows the stored like count in preLikeCountView. Modules 0 and 1 then get
     * their own disclaimer texts; the other modules always show the pre-like row, and module 2
     * also gets a savings disclaimer and an incentive row.
     */
    private void setupPreLikeView() {
        likeShareLayout.setVisibility(View.GONE);
        incentiveLayout.setVisibility(View.GONE);
        shareIcon.setVisibility(View.GONE);
        likeIcon.setVisibility(View.GONE);
        editModeView.setVisibility(View.GONE);
        preLikeCountView.setText(moduleListScreen.moduleItems.get(selectedIndex).getLikeCount());
        // Loads the same HTML description again, this time inside the pre-login path.
        webViewDescription.loadDataWithBaseURL(null, moduleListScreen.moduleItems.get(selectedIndex).getDescription(), "text/html", "UTF-8", null);
        // Modules 0 and 1 show the pre-like row only when the like module is enabled.
        if (selectedModule == 0 || selectedModule == 1) {
            if (getDbHelper().isModuleEnabled("Efficiency.Like")) {
                preLikeLayout.setVisibility(View.VISIBLE);
            } else {
                preLikeLayout.setVisibility(View.GONE);
            }
            if (selectedModule == 0) {
                disclaimerView.setVisibility(View.VISIBLE);
                try {
                    setupDisclaimer(w(), disclaimerView, readMoreView, getDbHelper().getLabelText(c(R.string.Prelogin_Efficiency_rebate_disclaimer), getLanguageCode()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (selectedModule == 1) {
                disclaimerView.setVisibility(View.VISIBLE);
                try {
                    setupDisclaimer(w(), disclaimerView, readMoreView, getDbHelper().getLabelText(c(R.string.Prelogin_Efficiency_program_disclaimer), getLanguageCode()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // In this pre-login path, the register button is hidden whenever the register module
            // is enabled.
            if (getDbHelper().isModuleEnabled("Efficiency.Register")) {
                registerButton.setVisibility(View.GONE);
            }
            if (Boolean.parseBoolean(moduleListScreen.moduleItems.get(selectedIndex).getShowLink())) {
                seeMoreText.setVisibility(View.VISIBLE);
            }
            addedDetails.setVisibility(View.GONE);
            addedLabel.setVisibility(View.GONE);
            // Re-shows the incentive row hidden at the top of this method whenever the saving
            // value is non-empty.
            if (!moduleListScreen.moduleItems.get(selectedIndex).getSavingValue().isEmpty())
                incentiveLayout.setVisibility(View.VISIBLE);
        } else {
            // Every module other than 0 and 1 shows the pre-like row and hides the register
            // button.
            preLikeLayout.setVisibility(View.VISIBLE);
            registerButton.setVisibility(View.GONE);
            // For module 2, the visibility calls that come last decide the result: the added label
            // and the added details end up hidden even though their text is set.
            if (selectedModule == 2) {
                addedDetails.setVisibility(View.VISIBLE);
                addedLabel.setText(getDbHelper().getLabelText(c(R.string.Efficiency_edu_added), getLanguageCode()));
                addedLabel.setVisibility(View.GONE);
                addedDetails.setText(" "+moduleListScreen.moduleItems.get(selectedIndex).getAddedOn());
                disclaimerView.setVisibility(View.VISIBLE);
                addedDetails.setVisibility(View.GONE);
                try {
                    setupDisclaimer(w(), disclaimerView, readMoreView,getDbHelper().getLabelText(c(R.string.Prelogin_Efficiency_saving_disclamer), getLanguageCode()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The incentive row ends up visible only for a non-empty saving value, shown with
                // the currency symbol in front.
                incentiveLayout.setVisibility(View.VISIBLE);
                if (moduleListScreen.moduleItems.get(selectedIndex).getSavingValue().isEmpty()) {
                    incentiveLayout.setVisibility(View.GONE);
                } else {
                    incentiveLayout.setVisibility(View.VISIBLE);
                    incentiveRateDetails.setText(DialogUtils.getCurrencySymbol() + moduleListScreen.moduleItems.get(selectedIndex).getSavingValue());
                }
            } else if (selectedModule == 3) {
                addedDetails.setVisibility(View.GONE);
                addedLabel.setVisibility(View.GONE);
                disclaimerView.setVisibility(View.GONE);
                readMoreView.setVisibility(View.GONE);
            }
            // As in b, only a showLink of "true" reveals the see-more link.
            if (Boolean.parseBoolean(moduleListScreen.moduleItems.get(selectedIndex).getShowLink())) {
                seeMoreText.setVisibility(View.VISIBLE);
            }
            if (moduleListScreen.moduleItems.get(selectedIndex).getEnrollStatus().equalsIgnoreCase("1")) {
                registerButton.setVisibility(View.GONE);
            } else {
                registerButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sets the disclaimer text from HTML and turns the read-more view into an underlined link. A
     * layout listener shows that link only while the disclaimer is cut off, and tapping it opens
     * the full text in a dialog. Any failure is only printed.
     */
    public void setupDisclaimer(final Context context, final TextView description, final TextView readMoreView, final String discText) {
        String readMoreText;
        try {
            // ORs in the underline flag so that paint flags already set are kept.
            readMoreView.setPaintFlags(readMoreView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            // The read-more label is looked up by its key in the current language.
            readMoreText = getDbHelper().getLabelText("ML_Efficiency_lnk_ReadMore", getLanguageCode());
            readMoreView.setText(readMoreText);
            description.setText(Html.fromHtml("</font>" + discText));
            ViewTreeObserver vto = description.getViewTreeObserver();
            // Show the "read more" link only when the last line of the disclaimer is ellipsized
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // getLayout() returns null before the first layout pass. The listener is never
                    // removed, so the check runs again on every global layout and follows changes
                    // in width.
                    Layout layout = description.getLayout();
                    if (layout != null) {
                        int lines = layout.getLineCount();
                        if (lines > 0) {
                            // Only the last line is checked. For example, with 3 lines and the
                            // third one truncated, the ellipsis count is above 0 and the link
                            // appears.
                            int ellipsisCount = layout.getEllipsisCount(lines - 1);
                            if (ellipsisCount > 0) {
                                readMoreView.setVisibility(View.VISIBLE);
                            } else {
                                readMoreView.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            });
            readMoreView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Concatenating the output of Html.fromHtml with "" turns it into a plain
                    // String, so the dialog gets the disclaimer without its markup.
                    PreferenceKeys.showReadMoreDialog(context, ((NavigationHost) w()).getDbHelper(), "" + Html.fromHtml(discText),
                            1, ((NavigationHost) w()).getLanguageCode(), "");
                }
            });
        } catch (Exception exe) {
            exe.printStackTrace();
        }
    }

    /**
     * Writes the like outcome into the local database through SavingsUtils. It uses the stored
     * account number, the value stored under the user id key, and the module type derived from
     * selectedModule.
     */
    private void handleLikeResult(boolean isLike, String uid, String energyTipAssignId) {
        String acctNumber = getPreferenceHelper().getPreference(PreferenceKeys.getAccountNumberKey());
        String premiseId = getPreferenceHelper().getPreference(PreferenceKeys.getUserIdKey());
        SavingsUtils.updateLikeStatus(getDbHelper(), energyTipAssignId, isLike, uid, acctNumber, premiseId, SavingsUtils.getModuleType(selectedModule));
    }

    /**
     * Handles every presenter result. A successful result with a known request id updates the
     * matching views; a failed or null result hides the progress dialog and shows the error
     * message when one exists.
     */
    private ServiceCallback responseCallback = new ServiceCallback() {
        @Override
        public void onSuccess(ServiceResponse result, String requestId) throws JSONException {
            if (result != null && requestId != null && result.isSuccess()) {
                JSONObject responseObj;
                switch (requestId) {
                    // Status "1" refreshes the viewed count from "UpdatedCount" and the like count
                    // from "LikeCount"; any other status shows the service-unavailable alert.
                    case "ViewSavingTipMob":
                        try {
                            responseObj = (JSONObject) result.getData();
                            if (responseObj.optString("Status").equals("1")) {
                                viewedDetails.setText(responseObj.optString("UpdatedCount").toString());
                                setLikeCountText(responseObj.optString("LikeCount"));
                            } else {
                                PreferenceKeys.showAlertDialog(w(),
                                        getDbHelper().getLabelText(c(R.string.Common_Service_Unavailable), getLanguageCode()));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    // Sets the icon to the server's like state and stores the opposite action for
                    // the next click: liked gives "0" and unliked gives "1". It then refreshes the
                    // count text and stores the result locally.
                    case "LikeSavingTip":
                        try {
                            ProgressDialogManager.getInstance().dismiss();
                            LikeResponse likeResponse = (LikeResponse) result.getData();
                            if (likeResponse.getResult().isLiked()) {
                                likeIcon.setText(R.string.scm_translate_icon_dark);
                                likeState = "0";
                            } else {
                                likeIcon.setText(R.string.scm_up_arrow_empty);
                                likeState = "1";
                            }
                            setLikeCountText(likeResponse.getResult().getLikeCount());
                            handleLikeResult(likeResponse.getResult().isLiked(), likeResponse.getResult().getLikeCount(), likeResponse.getResult().getTipId());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
            } else {
                ProgressDialogManager.hideProgress();
                if (result != null)
                    DialogUtils.showMessage(w(),
                            result.getErrorMessage());
            }
        }

        // A request id equal to the no-internet constant gets the no-network dialog. An
        // errorMessage of "UNENROLLDRPROGRAME" is treated as a finished unenroll: the enroll
        // status is set to "0" locally, the item flag is reset and the button returns to its save
        // label. In every other case the text in requestId is shown as the message.
        @Override
        public void onFailure(String requestId, String errorMessage, int requestCode) {
            ProgressDialogManager.hideProgress();
            if (requestId.equalsIgnoreCase(AppConstants.NO_INTERNET_CONNECTION)) {
                ((NavigationHost) w()).showNoNetworkDialog(w());

            } else {
                if (errorMessage != null && errorMessage.equalsIgnoreCase("UNENROLLDRPROGRAME")) {
                    String accountNumber = getPreferenceHelper().getPreference(PreferenceKeys.getAccountNumberKey());
                    String premiseNo = getPreferenceHelper().getPreference(PreferenceKeys.getUserIdKey());

                    // The database update always uses the module type for 1, whatever
                    // selectedModule is.
                    SavingsUtils.updateEnrollStatus(getDbHelper(), moduleListScreen.moduleItems.get(selectedIndex).getId(), "0", accountNumber, premiseNo, SavingsUtils.getModuleType(1));
                    registerButton.setBackgroundColor(Color.parseColor(getPreferenceHelper().getThemeColor()));
                    moduleListScreen.moduleItems.get(selectedIndex).setEnrolledFlag("0");
                    registerButton.setText(getDbHelper().getLabelText(c(R.string.Efficiency_lbl_rebates_saveall), getLanguageCode()));
                    DialogUtils.showMessage(w(), requestId);
                } else {
                    DialogUtils.showMessage(w(), requestId);
                }
            }
        }

        // Both error paths only hide the progress dialog and show nothing to the user.
        @Override
        public void onError(String request, String message) {
            ProgressDialogManager.hideProgress();
        }

        @Override
        public void onJsonException(JSONException e, String requestId) {
            ProgressDialogManager.hideProgress();
        }
    };



    /**
     * Finishes the mail share that the mail button left for after the permission grant, using the
     * selectedItem it stored and the same URL form with imageSizeParam.
     */
    @Override
    public void onPermissionGranted(PermissionRequest permissionRequest) {
        PreferenceKeys.shareContent(w(),
                selectedItem.getTitle(),
                selectedItem.getDescription(),
                GlobalAccess.getInstance().getConfig().getBaseUrl()
                        + getGlobalAccess().imageFolderPath
                        + selectedItem.getImageName().toString().trim()
                        + imageSizeParam,
                "mail");
    }

    /**
     * A denied or blocked permission leaves the mail share undone without any message.
     */
    @Override
    public void onPermissionDenied(PermissionRequest permissionRequest) {

    }

    @Override
    public void onPermissionBlocked(PermissionRequest permissionRequest) {

    }
}
