/*
 * Decides when to ask the user to rate the app and shows the prompt as a dialog with up to three
 * buttons. RatingPrefs keeps the rating state in SharedprefStorage: first-launch date, not-now
 * date, prompt count and rated flag, reached through the application context from GlobalAccess.
 * shouldShowRatingDialog reads and updates these entries, and openPlayStore sends the user to the
 * store listing. Builder collects the message, buttons and listeners; create builds an
 * AppRatingDialog and wires its views through setupDialog, after which showDialog and
 * dismissDialog act on the held Dialog. Each button click dismisses the dialog before running the
 * caller's listener.
 */
package apprating;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.sew.scm.eesl.R;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;

import app.rating.RatingKeys;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import app.utils.DateUtils;

public final class AppRatingDialog {

    /**
     * Preference helpers that hold no fields. Each method looks up the SharedprefStorage instance
     * afresh. When GlobalAccess or the storage is null, the writers do nothing and most readers
     * return null or false.
     */
    public static final class RatingPrefs {

        private RatingPrefs() {
        }

        /**
         * Writes today's date as MM-dd-yyyy only when no non-blank first-launch date is stored, so
         * repeated calls keep the earliest date. An empty value left by clearRatingPrefs counts as
         * missing and is overwritten.
         */
        public final void saveFirstLaunchDate() {
            SharedprefStorage sharedprefStorage = SharedprefStorage.getInstance(GlobalAccess.getInstance() == null ? null : GlobalAccess.getInstance().getApplicationContext());
            String storedDate = sharedprefStorage == null ? null : sharedprefStorage.getString(RatingKeys.keys.getFirstLaunchDateKey());
            if ((storedDate == null || StringsKt.isBlank(storedDate)) && sharedprefStorage != null) {
                sharedprefStorage.putString(RatingKeys.keys.getFirstLaunchDateKey(), DateUtils.formatCurrentDate("MM-dd-yyyy"));
            }
        }

        /**
         * Returns the raw not-now date string, or null without storage. shouldShowRatingDialog
         * treats null or blank as never deferred.
         */
        public final String getRemindDate() {
            SharedprefStorage sharedprefStorage = SharedprefStorage.getInstance(GlobalAccess.getInstance() == null ? null : GlobalAccess.getInstance().getApplicationContext());
            if (sharedprefStorage == null) {
                return null;
            }
            return sharedprefStorage.getString(RatingKeys.keys.getNotNowDateKey());
        }

        /**
         * Stamps today as the not-now date. shouldShowRatingDialog then holds the prompt back
         * while daysBetween from this date is below 1.
         */
        public final void saveRemindDate() {
            SharedprefStorage sharedprefStorage = SharedprefStorage.getInstance(GlobalAccess.getInstance() == null ? null : GlobalAccess.getInstance().getApplicationContext());
            if (sharedprefStorage != null) {
                sharedprefStorage.putString(RatingKeys.keys.getNotNowDateKey(), DateUtils.formatCurrentDate("MM-dd-yyyy"));
            }
        }

        /**
         * If the storage instance is null, num stays null and checkNotNull throws, so callers need
         * a live application context.
         */
        public final int getLaunchCount() {
            Context instance = GlobalAccess.getInstance();
            SharedprefStorage sharedprefStorage = SharedprefStorage.getInstance(instance == null ? null : instance.getApplicationContext());
            Integer num = null;
            if (sharedprefStorage != null) {
                num = sharedprefStorage.getInteger(RatingKeys.keys.getDisplayCountKey());
            }
            Intrinsics.checkNotNull(num);
            return num;
        }

        /**
         * Returns false without storage, so a missing store does not suppress the prompt through
         * this check.
         */
        public final boolean isRatingDone() {
            SharedprefStorage sharedprefStorage = SharedprefStorage.getInstance(GlobalAccess.getInstance() == null ? null : GlobalAccess.getInstance().getApplicationContext());
            if (sharedprefStorage == null) {
                return false;
            }
            return sharedprefStorage.getBoolean(RatingKeys.keys.getIsAppRatedKey());
        }

        /**
         * Once this is stored as true, shouldShowRatingDialog returns false before it touches any
         * date or count.
         */
        public final void setRatingDone(boolean isRated) {
            SharedprefStorage sharedprefStorage = SharedprefStorage.getInstance(GlobalAccess.getInstance() == null ? null : GlobalAccess.getInstance().getApplicationContext());
            if (sharedprefStorage != null) {
                sharedprefStorage.putBoolean(RatingKeys.keys.getIsAppRatedKey(), isRated);
            }
        }

        /**
         * May return an empty string after clearRatingPrefs; callers test for blank as well as
         * null.
         */
        public final String getFirstLaunchDate() {
            SharedprefStorage sharedprefStorage = SharedprefStorage.getInstance(GlobalAccess.getInstance() == null ? null : GlobalAccess.getInstance().getApplicationContext());
            if (sharedprefStorage == null) {
                return null;
            }
            return sharedprefStorage.getString(RatingKeys.keys.getFirstLaunchDateKey());
        }

        /**
         * Resets the yearly cycle by emptying the first-launch date and setting the count to 0. It
         * leaves the not-now date and the rated flag as they are. The empty date makes the next
         * saveFirstLaunchDate write today.
         */
        public final void clearRatingPrefs() {
            SharedprefStorage sharedprefStorage = SharedprefStorage.getInstance(GlobalAccess.getInstance() == null ? null : GlobalAccess.getInstance().getApplicationContext());
            if (sharedprefStorage != null) {
                sharedprefStorage.putString(RatingKeys.keys.getFirstLaunchDateKey(), "");
            }
            if (sharedprefStorage != null) {
                sharedprefStorage.putInt(RatingKeys.keys.getDisplayCountKey(), 0);
            }
        }

        /**
         * Reads the count through getLaunchCount, which throws without storage, then stores count
         * + 1. For example, 2 becomes 3, which makes the next check hit the three-prompt cap.
         */
        public final void incrementLaunchCount() {
            int launchCount = getLaunchCount();
            SharedprefStorage sharedprefStorage = SharedprefStorage.getInstance(GlobalAccess.getInstance() == null ? null : GlobalAccess.getInstance().getApplicationContext());
            if (sharedprefStorage != null) {
                sharedprefStorage.putInt(RatingKeys.keys.getDisplayCountKey(), launchCount + 1);
            }
        }

        // Prompts once three days have passed since the first launch, up to three times and
        // at most once a day after the last reminder; the cycle restarts after a year.
        public final boolean shouldShowRatingDialog() {
            // A recorded rating stops all further prompting.
            if (isRatingDone()) {
                return false;
            }
            // Today and the stored dates all use the MM-dd-yyyy pattern that is also handed to
            // daysBetween.
            String formatCurrentDate = DateUtils.formatCurrentDate("MM-dd-yyyy");
            String firstLaunchDate = getFirstLaunchDate();
            boolean dateMissing = false;
            if (firstLaunchDate == null || StringsKt.isBlank(firstLaunchDate)) {
                dateMissing = true;
            }
            // On a first run no date is stored yet. Saving today and re-reading it gives
            // daysBetween the same date on both sides, so the three-day wait starts now.
            if (dateMissing) {
                saveFirstLaunchDate();
                firstLaunchDate = getFirstLaunchDate();
            }
            // For example, if daysBetween returns 2 this exits false; at 3 or more the checks
            // continue.
            if ((int) DateUtils.daysBetween(firstLaunchDate, formatCurrentDate, "MM-dd-yyyy") < 3) {
                return false;
            }
            // After three counted prompts, stay silent until more than 365 days have passed since
            // the first-launch date.
            if (getLaunchCount() >= 3) {
                if ((int) DateUtils.daysBetween(firstLaunchDate, formatCurrentDate, "MM-dd-yyyy") <= 365) {
                    return false;
                }
                // Order matters: clearRatingPrefs blanks the date so that saveFirstLaunchDate
                // writes today. This restarts the wait with a count of 0, and this call still
                // returns false.
                clearRatingPrefs();
                saveFirstLaunchDate();
                return false;
            }
            // With no not-now date the prompt was never deferred, so it is shown and counted.
            String remindDate = getRemindDate();
            dateMissing = remindDate == null || StringsKt.isBlank(remindDate);
            if (dateMissing) {
                incrementLaunchCount();
                return true;
            } else if ((int) DateUtils.daysBetween(remindDate, formatCurrentDate, "MM-dd-yyyy") < 1) {
                return false;
            } else {
                incrementLaunchCount();
                return true;
            }
        }

        /**
         * Tries the market: URI first. If starting that activity throws, for example when no app
         * handles the URI, it opens the https store page instead. Returns without action when the
         * package name is null or blank.
         */
        public final void openPlayStore(Activity activity) {
            Intrinsics.checkNotNullParameter(activity, "activity");
            String packageName = null;
            Context instance = GlobalAccess.getInstance();
            Context applicationContext = instance == null ? null : instance.getApplicationContext();
            if (applicationContext != null) {
                packageName = applicationContext.getPackageName();
            }
            if (packageName == null || StringsKt.isBlank(packageName)) {
                return;
            }
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
            } catch (Exception e) {
                e.printStackTrace();
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
            }
        }

        public RatingPrefs(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }

    /**
     * Collects dialog settings. Each field keeps its default until a setter changes it: cancelable
     * true, empty texts, no buttons, no highlight and null listeners. setupDialog reads the
     * settings back through the getters.
     */
    public static final class Builder {
        private final Activity activity;
        private String centerText;
        private String leftText;
        private String message;
        private String rightText;
        private boolean cancelable;
        private boolean hasCenterButton;
        private boolean hasLeftButton;
        private boolean hasRightButton;
        private boolean leftHighlight;
        private boolean centerHighlight;
        private boolean rightHighlight;
        private View.OnClickListener leftClickListener;
        private View.OnClickListener centerClickListener;
        private View.OnClickListener rightClickListener;

        public Builder(Activity activity) {
            Intrinsics.checkNotNullParameter(activity, "activity");
            this.activity = activity;
            cancelable = true;
            this.message = "";
            this.leftText = "";
            this.centerText = "";
            this.rightText = "";
        }

        public final Builder setMessage(String message) {
            Intrinsics.checkNotNullParameter(message, "message");
            this.message = message;
            return this;
        }

        public final Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * Enables the left button. The listener may be null, in which case a click only dismisses
         * the dialog. leftHighlight colors the text with colorPrimaryDark.
         */
        public final Builder setLeftButton(String leftButtonText, View.OnClickListener leftClickListener, boolean leftHighlight) {
            Intrinsics.checkNotNullParameter(leftButtonText, "leftButtonText");
            hasLeftButton = true;
            leftText = leftButtonText;
            this.leftClickListener = leftClickListener;
            this.leftHighlight = leftHighlight;
            return this;
        }

        /**
         * Same contract as setLeftButton, applied to the right button.
         */
        public final Builder setRightButton(String rightButtonText, View.OnClickListener rightClickListener, boolean rightHighlight) {
            Intrinsics.checkNotNullParameter(rightButtonText, "rightButtonText");
            hasRightButton = true;
            rightText = rightButtonText;
            this.rightClickListener = rightClickListener;
            this.rightHighlight = rightHighlight;
            return this;
        }

        /**
         * Texts, visibility and colors are applied to the views now, but the click handlers read
         * the builder's listeners at click time. The caller still has to call showDialog.
         */
        public final AppRatingDialog create() {
            AppRatingDialog appRatingDialog = new AppRatingDialog(this.activity);
            appRatingDialog.setupDialog(this);
            return appRatingDialog;
        }

        public final boolean isLeftHighlight() {
            return leftHighlight;
        }

        public final boolean hasLeftButton() {
            return hasLeftButton;
        }

        public final boolean isRightHighlight() {
            return rightHighlight;
        }

        public final boolean hasRightButton() {
            return hasRightButton;
        }

        public final View.OnClickListener getCenterClickListener() {
            return centerClickListener;
        }

        public final View.OnClickListener getRightClickListener() {
            return rightClickListener;
        }

        public final String getRightText() {
            return rightText;
        }

        public final String getMessage() {
            return message;
        }

        public final boolean isCancelable() {
            return cancelable;
        }

        public final String getLeftText() {
            return leftText;
        }

        public final View.OnClickListener getLeftClickListener() {
            return leftClickListener;
        }

        public final boolean hasCenterButton() {
            return hasCenterButton;
        }

        public final boolean isCenterHighlight() {
            return centerHighlight;
        }

        public final String getCenterText() {
            return centerText;
        }
    }

    /**
     * Dismisses first, then forwards the clicked view to the caller's listener if one is set.
     */
    private static final void onLeftButtonClick(AppRatingDialog appRatingDialog, Builder builder, View view) {
        Intrinsics.checkNotNullParameter(appRatingDialog, "this$0");
        Intrinsics.checkNotNullParameter(builder, "$appRatingBuilder");
        appRatingDialog.dismissDialog();
        View.OnClickListener leftClickListener = builder.getLeftClickListener();
        if (leftClickListener != null) {
            leftClickListener.onClick(view);
        }
    }

    /**
     * Follows the same dismiss-then-forward order as the left handler, using the center listener.
     */
    private static final void onCenterButtonClick(AppRatingDialog appRatingDialog, Builder builder, View view) {
        Intrinsics.checkNotNullParameter(appRatingDialog, "this$0");
        Intrinsics.checkNotNullParameter(builder, "$appRatingBuilder");
        appRatingDialog.dismissDialog();
        View.OnClickListener centerClickListener = builder.getCenterClickListener();
        if (centerClickListener != null) {
            centerClickListener.onClick(view);
        }
    }

    private static final void onRightButtonClick(AppRatingDialog appRatingDialog, Builder builder, View view) {
        Intrinsics.checkNotNullParameter(appRatingDialog, "this$0");
        Intrinsics.checkNotNullParameter(builder, "$appRatingBuilder");
        appRatingDialog.dismissDialog();
        View.OnClickListener rightClickListener = builder.getRightClickListener();
        if (rightClickListener != null) {
            rightClickListener.onClick(view);
        }
    }

    /**
     * Shared RatingPrefs instance through which callers reach the preference helpers.
     */
    public static final RatingPrefs Companion = new RatingPrefs(null);
    private final Activity activity;
    /**
     * Null until setupDialog runs. showDialog and dismissDialog do nothing while it is null.
     */
    private Dialog dialog;

    public AppRatingDialog(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.activity = activity;
    }

    /**
     * Creates a new Dialog on every call, replacing any earlier one. It then inflates the rate-app
     * layout and applies the builder's message, cancelable flag and buttons.
     */
    public final void setupDialog(final Builder builder) {
        Intrinsics.checkNotNullParameter(builder, "appRatingBuilder");

        this.dialog = new Dialog(activity);
        View contentView = LayoutInflater.from(activity).inflate(R.layout.rate_app_dailog, null);
        Dialog dialog = this.dialog;
        Window window = null;
        if (dialog != null) {
            dialog.setContentView(contentView);
        }
        if (dialog != null) {
            dialog.setCancelable(builder.isCancelable());
        }

        // The inflated layout must contain these four ids. A button whose has-flag is false is set
        // GONE and gets no click listener.
        TextView leftButton = (TextView) contentView.findViewById(R.id.txtLeftButton);
        TextView centerButton = (TextView) contentView.findViewById(R.id.txtCenterButton);
        TextView rightButton = (TextView) contentView.findViewById(R.id.txtRightButton);
        ((TextView) contentView.findViewById(R.id.txtMessage)).setText(builder.getMessage());
        if (builder.hasLeftButton()) {
            leftButton.setText(builder.getLeftText());
            // The lambda captures this dialog and the builder, so the listener is looked up only
            // when the button is clicked.
            leftButton.setOnClickListener(view -> onLeftButtonClick(this, builder, view));
            if (builder.isLeftHighlight()) {
                // Highlighted buttons get colorPrimaryDark; the others keep the layout's text
                // color.
                int color = activity.getResources().getColor(R.color.colorPrimaryDark);
                leftButton.setTextColor(color);
            }
            leftButton.setVisibility(View.VISIBLE);
        } else {
            leftButton.setVisibility(View.GONE);
        }
        if (builder.hasCenterButton()) {
            centerButton.setText(builder.getCenterText());
            centerButton.setOnClickListener(view -> onCenterButtonClick(this, builder, view));
            if (builder.isCenterHighlight()) {
                int color = activity.getResources().getColor(R.color.colorPrimaryDark);
                centerButton.setTextColor(color);
            }
            centerButton.setVisibility(View.VISIBLE);
        } else {
            centerButton.setVisibility(View.GONE);
        }

        if (builder.hasRightButton()) {
            rightButton.setText(builder.getRightText());
            rightButton.setOnClickListener(view -> onRightButtonClick(this, builder, view));

            if (builder.isRightHighlight()) {
                int color = activity.getResources().getColor(R.color.colorPrimaryDark);
                rightButton.setTextColor(color);
            }
            rightButton.setVisibility(View.VISIBLE);
        } else {
            rightButton.setVisibility(View.GONE);
        }


        if (dialog != null) {
            window = dialog.getWindow();
        }


        // Clearing the window background drawable leaves only the inflated layout's own background
        // visible.
        if (window != null) {
            window.setBackgroundDrawable(null);
        }
    }

    public final void showDialog() {
        Dialog dialog = this.dialog;
        if (dialog == null) {
            return;
        }
        dialog.show();
    }

    public final void dismissDialog() {
        Dialog dialog = this.dialog;
        if (dialog == null) {
            return;
        }
        dialog.dismiss();
    }
}
