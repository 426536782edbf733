/*
 * Static helpers shared across the app's screens. They build service URLs from a configured base,
 * parse numbers leniently with a fallback to zero, style views with theme colours and drawables,
 * build dialogs, format dates and log the user out. Several methods read settings from
 * SharedprefStorage. The boolean modern-style preference read by isModernModeEnabled decides
 * whether the navigation helpers pick the modern or the legacy activity class. formatDate with a
 * suffix relies on getDayOfMonth and getOrdinalSuffix, and loadBitmapFromUrl reuses scaleBitmap.
 * The confirm and payment dialogs report presses through ButtonCallback, and showLogoutDialog ends
 * in logout, which clears stored session keys before returning to the login screen.
 */
package com.solsavo.scm_mobile.utilities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.utils.AppUtils;
import app.utils.DebugLog;

import com.sew.scm.eesl.R;
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.Compare.controller.ActModernCompare;
import com.solsavo.scm_mobile.Compare.controller.CompareSpending_Screen;
import com.solsavo.scm_mobile.Login.controller.Login_ScreenNew;
import com.solsavo.scm_mobile.Usage.controller.ActModernUsage;
import com.solsavo.scm_mobile.Usage.controller.UsageMainScreenActivity;
import com.solsavo.scm_mobile.dashboard.controller.ActModernDashboard;
import com.solsavo.scm_mobile.dashboard.controller.Dashboard_Screen;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.SecureRandom;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Being abstract, the class cannot be instantiated directly; callers use its static methods.
 */
public abstract class ThemeUtils {

    /**
     * Converts the file path to simple file name
     */
    public static String getFileName(String pathName) {
        // File.getName only splits the string at the last separator and does not touch the file
        // system, so "/a/b/c.pdf" gives "c.pdf" and a name with no separator comes back unchanged.
        File file = new File(pathName);
        DebugLog.logDebug("ThemeUtils", file.getName());
        return file.getName();
    }

    /**
     * The context is ignored and the same login activity class is returned; logout uses it as the
     * target of its restart intent.
     */
    public static Class getLoginClass(Context context) {
        return Login_ScreenNew.class;
    }

    /**
     * Builds base URL + endPoint + ".svc/" + apiName, skipping an empty part. For example,
     * endPoint "Account" and apiName "GetUser" give base + "Account.svc/GetUser", while an empty
     * endPoint gives base + "GetUser". equalsIgnoreCase is called on each argument, so both must
     * be non-null.
     */
    public static String buildServiceUrl(String endPoint, String apiName) {
        final StringBuilder url = new StringBuilder(AppConfig.utils.getBaseUrl());
        if(!endPoint.equalsIgnoreCase("")){
            url.append(endPoint);
            url.append(".svc/");
        }
        if (!apiName.equalsIgnoreCase("")) {
            url.append(apiName);
        }
        return url.toString();
    }

    /**
     * Same assembly as buildServiceUrl, but it starts from the API base URL and joins with a plain
     * "/". For example, "users" and "list" give base + "users/list".
     */
    public static String buildWebUrl(String endPoint, String apiName) {
        final StringBuilder url = new StringBuilder(AppConfig.utils.getBaseUrlApi());
        if(!endPoint.equalsIgnoreCase("")){
            url.append(endPoint);
            url.append("/");
        }
        if (!apiName.equalsIgnoreCase("")) {
            url.append(apiName);
        }
        return url.toString();
    }


    /**
     * nextInt(256) is exclusive of its bound, so each channel falls in 0 to 255; alpha is fixed at
     * 255, so the colour is always opaque.
     */
    public static int randomColor() {
        Random rnd = new SecureRandom();
        int alpha = 255;
        int red = rnd.nextInt(256);
        int green = rnd.nextInt(256);
        int blue = rnd.nextInt(256);
        int randomColor = Color.argb(alpha, red, green, blue);
        return randomColor;
    }

    /**
     * The typeface is loaded from the assets folder again on every call, so callers that style
     * many views may want to keep the result.
     */
    public static Typeface getMyriadRegularFont(Context context){
        Typeface textFont = Typeface.createFromAsset(context.getAssets(),
                "fonts/Myriad_Pro_Regular.ttf");
        return textFont;
    }

    /**
     * The target height comes before the width in the parameter list; loadBitmapFromUrl passes
     * them in that order. Any exception during scaling, such as a null bitmap, is printed and
     * turns into a null return, so callers must check for null.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int newHeight, int newWidth) {
        try {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();

            // CREATE A MATRIX FOR THE MANIPULATION
            Matrix matrix = new Matrix();

            // RESIZE THE BIT MAP
            matrix.postScale(((float) newWidth / width), ((float) newHeight) / height);

            // Passing false for filter turns off bilinear filtering, so scaled pixels are sampled
            // without smoothing.
            Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);

            return resizedBitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Rows use the app's single-choice list item layout. If construction throws, the error is
     * logged and null is returned, so the adapter handed to showSingleChoiceDialog can be null.
     */
    public static ArrayAdapter getSingleChoiceAdapter(Context context, CharSequence[] themeArray) {
        ArrayAdapter<CharSequence> adapter = null;
        try {
            adapter = new ArrayAdapter<CharSequence>(context,
                    R.layout.list_item_view_for_signle_coice_alert_dialog,
                    themeArray);
        } catch (Exception e) {
            //error in getting adapter so will show an error on logcat(by e)
            logError("ThemeUtils", "Exception in getSingleChoiceAdapter : " + e.getMessage());
            e.printStackTrace();
        }
        return adapter;
    }

    /**
     * Returns the default time zone's current offset as a sign followed by total minutes. The
     * Calendar's GMT zone has no effect on the Date it returns, and the formatter uses the default
     * zone.
     */
    public static String getTimeZoneOffset() {
        Calendar mCalendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault());
        Date mDate = mCalendar.getTime();
        SimpleDateFormat formatter = new SimpleDateFormat("Z", Locale.getDefault());
        // Pattern "Z" yields a five-character form such as "+0530": one sign character, two hour
        // digits and two minute digits. The substrings below rely on that fixed layout, so "+0530"
        // becomes "+" + (5*60+30) = "+330" and "-0800" becomes "-480".
        String strDateFormat = formatter.format(mDate);
        String sign = strDateFormat.substring(0, 1);
        String hours = strDateFormat.substring(1, 3);
        String mins = strDateFormat.substring(3, 5);
        int offsetInMins = (Integer.parseInt(hours) * 60) + Integer.parseInt(mins);
        return sign + offsetInMins;
    }

    /**
     * The context is cast to Activity, so passing any other context throws ClassCastException. The
     * decor view's window token is used so the keyboard hides whichever view has focus.
     */
    public static void hideKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);

        //Remove keyboard  from Screen
        imm.hideSoftInputFromWindow(((Activity) context).getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * True only when the stored "TIME_FORMAT" preference equals "24 Hour", ignoring case. Any
     * exception, such as a missing preference, is printed and leaves the result false.
     */
    public static boolean is24HourFormat(Context mContext) {
        boolean isTwentyFourHourFormat = false;
        try {
            if (SharedprefStorage.getInstance(mContext).getStringPreference("TIME_FORMAT").equalsIgnoreCase("24 Hour"))
                isTwentyFourHourFormat = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isTwentyFourHourFormat;
    }

    /**
     * Only null and "" count as empty; a string of spaces is not empty here.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() <= 0;

    }

    /**
     * Like isEmpty, but the literal text "null" in any case also counts as empty: "NULL" gives
     * true, while " " gives false.
     */
    public static boolean isNullOrEmpty(String str) {
        try {
            if (str != null && !str.equalsIgnoreCase("null") && str.length() > 0)
                return false;
        } catch (Exception e) {
            e.printStackTrace();
        } return true;
    }

    public static boolean isGoogleMapsInstalled(Context context) {
        try {
            // getApplicationInfo throws NameNotFoundException when the package is not installed,
            // which is what turns the result into false.
            context.getPackageManager().getApplicationInfo("com.google.android.apps.maps", 0);
            return true;
        } catch(PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * A null jsonObj raises NullPointerException inside the try, so it yields false instead of
     * propagating.
     */
    public static boolean hasKey(JSONObject jsonObj, String key){
        try {
            return jsonObj.has(key);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Reads the modern-style flag through the application context held by GlobalAccess.
     * openCompareScreen, openUsageScreen, getDashboardClass and showDialog branch on this value.
     */
    public static boolean isModernModeEnabled() {
        return SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).getBooleanPreference(AppConfig.utils.getIsModernStyleKey());
    }

    /**
     * Both theme hex strings hold RGB only, and parsing "#RRGGBB" yields an opaque colour. As a
     * result, only a fully opaque colorToCheck can match; the primary colour at half alpha returns
     * false.
     */
    public static boolean isThemeColor(int colorToCheck) {
        int primary = Color.parseColor(getPrimaryColorHex());
        int secondary = Color.parseColor(getSecondaryColorHex());

        if (colorToCheck == primary || colorToCheck == secondary) {
            return true;
        }
        return false;
    }

    public static boolean isSimReady(Context context) {
        TelephonyManager telephonyManager =
                (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        // A device without a telephony service returns false instead of throwing.
        return telephonyManager != null && telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    /**
     * The mask strips the alpha byte before formatting six upper-case hex digits, so 0xFF1A2B3C
     * becomes "#1A2B3C". getPrimaryColorHex below does the same for the primary colour.
     */
    public static String getSecondaryColorHex() {
        return String.format(
                "#%06X",
                0xFFFFFF & GlobalAccess.getInstance().getApplicationContext().getResources()
                        .getColor(R.color.apptheme_secondary_color)
        );
    }

    public static String getPrimaryColorHex() {
        return String.format(
                "#%06X",
                0xFFFFFF & GlobalAccess.getInstance().getApplicationContext().getResources()
                                .getColor(R.color.apptheme_primary_color)
        );
    }

    /**
     * Shows a bottom-anchored logout confirmation whose texts are looked up in dbHelper by
     * resource string and language code. Confirming calls logout with the given preference
     * storage. Only Resources.NotFoundException is caught here; other exceptions reach the caller.
     */
    public static void showLogoutDialog(final Context context, ScmDBHelper dbHelper, String languageCode, SharedprefStorage prefStorage) {
        try {
            final Dialog dialog = new Dialog(context, R.style.DialogSlideAnim);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_logout);
            final SharedprefStorage sharedprefStorage = prefStorage;
            TextView textAreYouSure = (TextView) dialog.findViewById(R.id.tv_are_you_sure);
            TextView textYes = (TextView) dialog.findViewById(R.id.tv_yes);
            TextView textNo = (TextView) dialog.findViewById(R.id.tv_no);
            textAreYouSure.setText(dbHelper.getText(context.getString(R.string.Common_Message_Logout), languageCode));
            textYes.setText(dbHelper.getText(context.getString(R.string.Efficiency_yes), languageCode));
            textNo.setText(dbHelper.getText(context.getString(R.string.Efficiency_registration_rdb_pool), languageCode));
            WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
            // Copying the current attributes first keeps the window's other settings, so only
            // gravity, width and height are overridden.
            wmlp.copyFrom(dialog.getWindow().getAttributes());
            wmlp.gravity = Gravity.BOTTOM;
            // The dimension resources are passed through AppConfig's applyDimension with the DIP
            // unit before being used as window sizes.
            wmlp.width = AppConfig.utils.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (context.getResources().getDimension(R.dimen.dialog_logout_width)));
            wmlp.height = AppConfig.utils.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (context.getResources().getDimension(R.dimen.dialog_logout_height)));
            dialog.getWindow().setAttributes(wmlp);

            // Being cancelable lets back press or an outside tap close the dialog without logging
            // out.
            dialog.setCancelable(true);
            dialog.show();
            textYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog is dismissed before logout, because logout finishes the activity
                    // that owns this dialog.
                    dialog.dismiss();
                    String version = "";
                    PackageInfo pInfo = null;
                    try {
                        pInfo = context.getApplicationContext().getPackageManager().getPackageInfo(context.getPackageName(), 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    version = pInfo.versionName;
                    ThemeUtils.logout(sharedprefStorage, context);
                }
            });

            textNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // cancel closes the dialog, which also fires any cancel listener; nothing else
                    // happens on "no".
                    dialog.cancel();
                }
            });
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    public static void openCompareScreen(final Context context) {
        // Logs the launch time in whole seconds at error level so it shows in the log without
        // debug output.
        DebugLog.logError("ThemeUtils", "COMPARE module time check start" + TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()));
        // The modern-style preference picks between the modern and the legacy compare activity.
        // openUsageScreen below follows the same pattern for usage.
        if (isModernModeEnabled()) {
            context.startActivity(new Intent(context, ActModernCompare.class));
        } else {
            context.startActivity(new Intent(context, CompareSpending_Screen.class));
        }
    }

    public static void openUsageScreen(final Context context) {
        if (isModernModeEnabled()) {
            context.startActivity(new Intent(context, ActModernUsage.class));
        } else {
            context.startActivity(new Intent(context, UsageMainScreenActivity.class));
        }
    }

    /**
     * Returns 0.0 for null or unparsable input, such as "abc", after printing the stack trace.
     * Double.parseDouble itself ignores leading and trailing whitespace, so " 2.5 " gives 2.5.
     */
    public static Double parseDouble(String string) {
        try {
            return Double.parseDouble(string);
        } catch (Exception e) {
            e.printStackTrace();
            return 0.0;
        }
    }

    /**
     * Same fallback as parseDouble but silent: bad input gives 0.0f with nothing logged.
     */
    public static float parseFloat(String string) {
        try {
            return Float.parseFloat(string);
        } catch (Exception e) {
            return 0.0f;
        }
    }

    /**
     * Any failure gives 0, including a decimal such as "12.5" and a value past int range such as
     * "2147483648".
     */
    public static int parseInt(String string) {
        try {
            return Integer.parseInt(string);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * In modern mode the transaction is left off the back stack. The transaction is not committed
     * here, so the caller still has to commit it.
     */
    public static void showDialog(androidx.fragment.app.FragmentTransaction fragmentManager, String fragmentName) {
        if (!isModernModeEnabled()) {
            fragmentManager.addToBackStack(fragmentName);
        }
    }

    /**
     * Writes at error level; log and printLog near the end of the class route here too.
     */
    public static void logError(String logLocation,String errorMessage){
        android.util.Log.e(logLocation,errorMessage);
    }

    /**
     * Used to customise the color of our defined gradients.
     *
     * @param color color code that needs to converted with given alpha
     * @param alphaValue float value like 0.9. range 0 to 1
     * @return Returns converted int color code with requested custom alpha.
     */
    public static int withAlpha(int color, float alphaValue) {
        // Scales the colour's existing alpha instead of replacing it. For example, an opaque
        // colour with 0.5 gets round(255 * 0.5) = 128, and a colour already at alpha 100 with 0.5
        // gets 50.
        int alpha = Math.round(Color.alpha(color) * alphaValue);
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);

        return Color.argb(alpha, red, green, blue);
    }

    public static void setButtonBackgroundColor(Context context,Button button) {
        try {
            // The stored button colour is a string, so a missing or malformed value throws in
            // parseColor; the catch then leaves the button's current background in place.
            button.setBackgroundColor(Color.parseColor(SharedprefStorage.getInstance(context).getButtonColor()));
        }catch(Exception e){
            //Deafult color will set
            logError("ThemeUtils","Exception in setButtonBackgroundColor : "+e.getMessage());
            e.printStackTrace();
        }
    }

    public static void changeProgressBarColor(String color,ProgressBar progressBar){
        try{
            // SRC_IN keeps the spinner drawable's shape and alpha and replaces its colour with the
            // given one.
            progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN);
        }catch(Exception e){
            //Default progress bar color will set.
            logError("ThemeUtils","Exception in changeProgressBarColor : "+e.getMessage());
            e.printStackTrace();
        }
    }


    /**
     * Changes the cursor color of edittext.
     *
     * @param inputView The EditText for which you want to change the cursor color
     * @param color Should be a hex color string e.g. #FF0000
     */
    public static void setCursorColor(EditText inputView, String color) {
        // Recolours the cursor and the selection handles by reflecting into TextView and its
        // editor object. Any failure, such as a missing field on the running platform, is logged
        // and leaves the cursor unchanged.
        try {
            int colorInt = Color.parseColor(color);
            Field fCursorDrawableRes =
                    TextView.class.getDeclaredField("mCursorDrawableRes");
            fCursorDrawableRes.setAccessible(true);
            // mCursorDrawableRes holds the resource id of the cursor drawable, which is loaded
            // here and tinted.
            int mCursorDrawableRes = fCursorDrawableRes.getInt(inputView);
            Field fEditor = TextView.class.getDeclaredField("mEditor");
            fEditor.setAccessible(true);
            Object editor = fEditor.get(inputView);
            Drawable drawable = ContextCompat.getDrawable(inputView.getContext(), mCursorDrawableRes);
            drawable.setColorFilter(colorInt, PorterDuff.Mode.SRC_IN);
            // The editor's mCursorDrawable field holds an array of two drawables, so both slots
            // receive the same tinted drawable.
            Drawable[] drawables = {drawable, drawable};
            Field fCursorDrawable = editor.getClass().getDeclaredField(
                    "mCursorDrawable");
            fCursorDrawable.setAccessible(true);
            fCursorDrawable.set(editor, drawables);
            final String[] handleNames = {"mSelectHandleLeft", "mSelectHandleRight", "mSelectHandleCenter"};
            final String[] resNames = {"mTextSelectHandleLeftRes", "mTextSelectHandleRightRes", "mTextSelectHandleRes"};

            Field handleField;
            // handleNames and resNames are paired by index: the left, right and centre handle
            // fields line up with their resource-id fields on TextView.
            for (int i = 0; i < handleNames.length; i++) {
                handleField = editor.getClass().getDeclaredField(handleNames[i]);
                if (!handleField.isAccessible()) {
                    handleField.setAccessible(true);
                }

                Drawable handleDrawable = (Drawable) handleField.get(editor);
                // A handle that has not been created yet is null in the editor, so it is loaded
                // from the resource id stored on the TextView instead.
                if (handleDrawable == null) {
                    Field resourceField = TextView.class.getDeclaredField(resNames[i]);
                    if (!resourceField.isAccessible()) {
                        resourceField.setAccessible(true);
                    }
                    int resourceId = resourceField.getInt(inputView);
                    handleDrawable = ContextCompat.getDrawable(inputView.getContext(), resourceId);
                }

                if (handleDrawable != null) {
                    // mutate gives this drawable its own state, so the colour filter does not
                    // spread to other drawables loaded from the same resource.
                    Drawable mutableHandleDrawable = handleDrawable.mutate();
                    mutableHandleDrawable.setColorFilter(colorInt, PorterDuff.Mode.SRC_IN);
                    handleField.set(editor, mutableHandleDrawable);
                }
            }
        }catch(Exception e){
            logError("ThemeUtils","Exception in setCursorColor : "+e.getMessage());
        }
    }

    /**
     * Handles shape, gradient and plain colour drawables; any other drawable type, or null, is
     * left unchanged without error.
     */
    public static void setDrawableColor(Drawable drawable, int color) {
        if (drawable instanceof ShapeDrawable) {
            ((ShapeDrawable) drawable).getPaint().setColor(color);
        } else if (drawable instanceof GradientDrawable) {
            ((GradientDrawable) drawable).setColor(color);
        } else if (drawable instanceof ColorDrawable) {
            ((ColorDrawable) drawable).setColor(color);
        }
    }

    /**
     * Used to set devider for recyclerview
     */
    public static void addDividerDecoration(Context context, RecyclerView recyclerView){
        // addItemDecoration appends, so calling this twice on the same RecyclerView draws two
        // dividers.
        DividerItemDecoration dividerItemDecoration =
                new DividerItemDecoration(ContextCompat.getDrawable(context, R.drawable.item_devider));
        recyclerView.addItemDecoration(dividerItemDecoration);
    }

    /**
     * Used to set the color of the view's gradient background
     */
    public static void setGradientBackgroundColor(View view,String backgroundColor){
        // The view's current background is cast to GradientDrawable and recoloured in place. A
        // null view or background does nothing. A non-gradient background or a bad colour string
        // is caught and logged.
        try{
            GradientDrawable gradientDrawable = null;
            if(view != null) {
                gradientDrawable = (GradientDrawable) view.getBackground();
            }
            if (gradientDrawable != null) {
                gradientDrawable.setColor(Color.parseColor(backgroundColor));
            }
        }catch(Exception e){
            logError("ThemeUtils","Exception in changeViewBackgroundGradientBackGroundColor : "+e.getMessage());
            e.printStackTrace();
        }
    }

    public static void setOnClickListeners(View.OnClickListener clickListener,View... args){
        // The same listener instance is set on every view; a null element in args throws
        // NullPointerException.
        for (View v : args) {
            v.setOnClickListener(clickListener);
        }
    }

    /**
     * Used to set the stroke color of the view's gradient background.
     */
    public static void setGradientStrokeColor(View view,String strokeColor,int strokeSizeInDp){
        // Works like setGradientBackgroundColor but sets the stroke. The width is handed to
        // setStroke unchanged, and setStroke takes pixels.
        try{
            GradientDrawable gradientDrawable = null;
            if(view != null) {
                gradientDrawable = (GradientDrawable) view.getBackground();
            }
            if (gradientDrawable != null) {
                gradientDrawable.setStroke(strokeSizeInDp, Color.parseColor(strokeColor));
            }
        }catch(Exception e){
            logError("ThemeUtils","Exception in changeViewBackgroundGradientStrokeColor : "+e.getMessage());
            e.printStackTrace();
        }
    }

    public static void setRoundedBackground(View view, int color, int strokeColor) {
        // A fresh drawable is built per call, so views styled here do not share state. It is an
        // oval with a fill and a 3-pixel stroke.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.OVAL);
        gradientDrawable.setCornerRadii(new float[]{6, 6, 6, 6, 0, 0, 0, 0});
        gradientDrawable.setColor(color);
        gradientDrawable.setStroke(3, strokeColor);
        view.setBackground(gradientDrawable);
    }

    public static void setStrokeColorForViews(String strokeColor,int strokeSizeInDp,View... args){
            // setGradientStrokeColor catches its own errors, so one failing view does not stop the
            // rest.
            for (int i = 0; i < args.length; i++) {
                setGradientStrokeColor(args[i],strokeColor,strokeSizeInDp);
            }
    }

    public static void setProgressTint(ProgressBar progressBar, int color) {
            // A single-colour ColorStateList applies the tint in every view state.
            progressBar.setProgressTintList(ColorStateList.valueOf(color));
    }


    /**
     * Returns a boxed Boolean; null and empty lists both give false.
     */
    public static Boolean hasItems(ArrayList arrayList) {
        if(arrayList != null && arrayList.size() > 0){
            return true;
        }
        return false;
    }

    public static void setStatusBarColor(Context context,String color) {
        try {
            // The context must be an Activity for the cast. Any exception, including a bad colour
            // string, is printed and ignored.
            Window window = ((Activity)context).getWindow();
            // setStatusBarColor only takes effect when the translucent status flag is off and the
            // window draws the system bar backgrounds, hence the two flag changes first.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor(color));
        }catch(Exception e){
            e.printStackTrace();
        }


    }

    public static void logout(SharedprefStorage prefStorage,Context context){
        SharedprefStorage sharedprefStorage = prefStorage;
        // Removes the session code, login token and user id keys, then clears the in-memory
        // session cache held by GlobalAccess.
        sharedprefStorage.removePreference("sessioncode");
        sharedprefStorage.removePreference(AppConfig.utils.getLoginTokenKey());
        sharedprefStorage.removePreference(AppConfig.utils.getUserIdKey());
        GlobalAccess.getInstance().getSessionCache().clear();
        Intent intent = new Intent(context.getApplicationContext(),ThemeUtils.getLoginClass(context.getApplicationContext()));
        // NEW_TASK together with CLEAR_TASK starts the login screen in a fresh task and removes
        // the existing activities. The cast below requires context to be an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        ((Activity)context).finish();
    }

    public static void setTextWithSuperscript(TextView textView, String string, String superString) {
        // The superscript text is wrapped in sup and two small tags, so it renders raised and
        // twice shrunk; "10" and "th" show as a small raised "th" after 10. Neither string is
        // escaped, so HTML inside them is interpreted.
        textView.setText(Html.fromHtml(string + "<sup><small><small>" + superString + "</small></small></sup>", Html.FROM_HTML_MODE_LEGACY));
    }

    /**
     * Used to format the date string to the another format based on input and output pattern
     */
    public static String formatDate(String inputPattern, String outputPattern, String date,boolean isWithSuffix) {
        try {
            DateFormat inputDateFormat = new SimpleDateFormat(inputPattern);
            DateFormat outputDateFormat = new SimpleDateFormat(outputPattern);
            Date mDate = inputDateFormat.parse(date);
            if (isWithSuffix) {
                String dateFormatted = outputDateFormat.format(mDate);
                // With a suffix, the formatted text must contain a format specifier such as a
                // quoted '%s' in outputPattern. For example, pattern "d'%s'" on day 22 gives
                // "22%s", which String.format turns into "22nd".
                return String.format(dateFormatted, getOrdinalSuffix(getDayOfMonth(mDate)));
            } else {
                String dateFormatted = outputDateFormat.format(mDate);
                // Even without a suffix the result passes through String.format, so a '%' in the
                // formatted text is still read as a format specifier.
                return String.format(dateFormatted);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Formats the current instant in GMT with US locale, so digits and month names do not follow
     * the device language. The Calendar's UTC zone does not affect the Date it returns. An invalid
     * pattern is caught and gives "".
     */
    public static String getUtcDate(String targetFormat){
        try{
            Calendar calendar = Calendar.getInstance();
            TimeZone tz = TimeZone.getTimeZone("UTC");
            calendar.setTimeZone(tz);
            Date date = calendar.getTime();
            DateFormat dateFormat = new SimpleDateFormat(targetFormat, Locale.US);
            dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
            String gmtTime = dateFormat.format(date);
            System.out.println(gmtTime);
            return gmtTime;
        }catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }

    public static void setTextViewColor(Context context,TextView textView){
        try {
            // Reads the theme colour string from preferences; a missing or malformed value keeps
            // the text view's current colour.
            textView.setTextColor(Color.parseColor(SharedprefStorage.getInstance(context).getThemeColor()));
        }catch(Exception e){
            //Default text view color will set.
            logError("ThemeUtils","Exception in setTextViewTextColor : "+e.getMessage());
            e.printStackTrace();
        }
    }

    public static Class getDashboardClass(Context context) {
        // Returns the modern or the legacy dashboard class depending on the modern-style
        // preference; getHomeClass, getHomeActivityClass and getLandingActivityClass return the
        // same choice.
        if(isModernModeEnabled()){
            return ActModernDashboard.class;
        }else {
            return Dashboard_Screen.class;
        }
    }

    public static String formatAmount(String priceWithoutFormat,Boolean isCurrencyInPrefix,int decimalPointsToTrail,boolean isRoundOffCurrency,DecimalFormat currencyFormatter) {
        // The amount goes through parseDouble first, so unparsable text is formatted as 0 with the
        // requested number of decimals.
        return NumberFormatter.format(parseDouble(priceWithoutFormat), decimalPointsToTrail);
    }

    public static String getDateFormatPattern() {
        // Fixed month/day/year pattern, for example "03/07/2024" style output with two-digit month
        // and day.
        return "MM/dd/yyyy";
    }

    public static void setToolbarBackground(View view,Context context) {
        try{
            view.setBackgroundColor(Color.parseColor(SharedprefStorage.getInstance(context).getThemeColor()));
        }catch (Exception e){
            logError("ThemeUtils","Exception in setToolBarBackground : "+e.getMessage());
            e.printStackTrace();
        }

    }

    /**
     * In this file, 0 is passed for the first or OK button and 2 for the second or close button.
     */
    public interface ButtonCallback{
        void  onButtonClick(int buttonId);
    }

    public static String formatDecimal(String decimalString,int numberDigits){
        // BigDecimal construction throws NumberFormatException on invalid or null input, and
        // nothing here catches it. For example, "12.345" with 2 gives "12.35", because Formatter
        // rounds BigDecimal half-up. The decimal separator follows the default locale.
        BigDecimal doubleValue = new BigDecimal(decimalString);
        return String.format("%." + numberDigits + "f", doubleValue);
    }

    public static void setViewBackgroundColor(View view, String color) {
        try {
            // A malformed colour string is logged and the view keeps its current background.
            view.setBackgroundColor(Color.parseColor(color));
        }catch(Exception e){
            logError("ThemeUtils","Exception in setViewBackgroundByGivenColor : "+e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Returns an unshown, non-cancelable builder with an optional custom title; the caller adds
     * buttons and shows it.
     */
    public static AlertDialog.Builder createTitledDialogBuilder(Activity activity, String title, String content) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        if (title != null) {
            builder.setCustomTitle(createTitleView(activity, title));
        }

        builder.setMessage(content);
        builder.setCancelable(false);

        return builder;
    }

    public static void setViewsBackgroundColor(String color,View... views) {
        try {
            // setViewBackgroundColor catches its own errors, so this outer catch only sees
            // failures of the loop itself, such as a null array.
            for (int i = 0; i < views.length; i++) {
                setViewBackgroundColor(views[i],color);
            }
        }catch(Exception e){
            logError("ThemeUtils","Exception in setViewBackgroundByGivenColor : "+e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Draws a half-alpha outer oval across the whole bitmap and then a solid inner oval on top.
     * For example, 40x40 gives an inner oval from 8 to 32 on both axes.
     */
    public static Bitmap createCircleBitmap(int width,int height,int color) {
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        paint.setColor(withAlpha(color,0.5f));
        canvas.drawOval(new RectF(0, 0, width, height), paint);

        paint.setColor(color);
        // The inset is width / 5 on every side, including top and bottom, so for a non-square
        // bitmap the vertical margin also follows the width.
        int spaceFromEdges = width / 5;
        canvas.drawOval(new RectF(spaceFromEdges, spaceFromEdges, width - spaceFromEdges,
                height - spaceFromEdges), paint);

        return output;
    }

    /**
     * Builds a non-cancelable alert with a custom title. A buttonId of 2 adds the negative button;
     * both buttons only dismiss the dialog.
     */
    public static void showAlertDialog(Context context,String title,String description,int buttonId,String positiveButtonText,String negativeButtonText) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setCustomTitle(createTitleView(context, title));
        alertDialogBuilder
                .setMessage(description)
                .setCancelable(false)
                .setPositiveButton(positiveButtonText,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
        if (buttonId==2)
            alertDialogBuilder.setNegativeButton(negativeButtonText,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });

        AlertDialog alertDialog = alertDialogBuilder.create();
        try {
            // The message TextView exists only after show, so its size and centring are applied
            // afterwards. Any failure there is printed and the dialog stays as shown.
            alertDialog.show();
            TextView textView = (TextView) alertDialog.findViewById(android.R.id.message);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.thermostat_text_size_regular));
            textView.setGravity(Gravity.CENTER_HORIZONTAL);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The title uses 18 sp black text, a 20-pixel top padding, centring and the bold font loaded
     * from assets.
     */
    private static TextView createTitleView(Context context, String title) {
        TextView textView = new TextView(context);
        textView.setText(title);
        textView.setTextSize(18);
        int padding = 0;
        int topPadding = 20;
        textView.setTextColor(context.getResources().getColor(R.color.black));
        textView.setPadding(padding, topPadding, padding, padding);
        Typeface textFont = Typeface.createFromAsset(context.getAssets(), "fonts/Myriad_Pro_Bold.ttf");
        textView.setTypeface(textFont);
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        return textView;
    }

    public static GradientDrawable createStrokedGradient(int strokeSize,int strokeColor,int gradientColor){
        try {
            // Giving both gradient stops the same colour produces a solid fill. The stroke width
            // is in pixels.
            GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                    new int[]{gradientColor, gradientColor});
            gradientDrawable.setStroke(strokeSize, strokeColor);
            return gradientDrawable;
        }catch(Exception e){
            logError("ThemeUtils","Exception in createNewGradientDrawable : "+e.getMessage());
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reports 0 for the first button and 2 for the optional second one, cancelling the dialog
     * before the callback runs. Because the dialog is not cancelable, one of the buttons has to be
     * pressed.
     */
    public static void showConfirmDialog(Context context, String title, String description, String buttonText1, String buttonText2, ButtonCallback callBack, boolean isSecondButtonNeed) {
        AlertDialog.Builder alertDialogBuilder =new AlertDialog.Builder(context);
        alertDialogBuilder.setTitle(title);
        alertDialogBuilder
                .setMessage(description)
                .setCancelable(false)
                .setPositiveButton(buttonText1, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        callBack.onButtonClick(0);
                    }
                });
        if (isSecondButtonNeed)
            alertDialogBuilder.setNegativeButton(buttonText2, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                    callBack.onButtonClick(2);
                }
            });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();

    }


    public static GradientDrawable createRoundedGradient(int strokeSize,int strokeColor,int gradientColor,int cornerRadius){
        try {
            // Same as createStrokedGradient, plus a corner radius in pixels applied to all four
            // corners.
            GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                    new int[]{gradientColor, gradientColor});
            gradientDrawable.setStroke(strokeSize, strokeColor);
            gradientDrawable.setCornerRadius(cornerRadius);
            return gradientDrawable;
        }catch(Exception e){
            logError("ThemeUtils","Exception in createNewGradientDrawable : "+e.getMessage());
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Shows a non-cancelable payment receipt. Its title bar and OK button take the stored theme
     * colour, and its labels come from dbHelper. The close cross reports 2 and OK reports 0.
     */
    public static void showPaymentSuccessDialog(JSONObject jsonObject, Context context, GlobalAccess objclass, ScmDBHelper dbHelper,
                                                String languageCode, String amount, String date, ButtonCallback callBack) {
        TextView close;
        RelativeLayout rl_payment;
        final Dialog dialog = new Dialog(context, R.style.dialog_fill_width_style);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_billing_payment_success);
        dialog.setCancelable(false);
        rl_payment = (RelativeLayout) dialog.findViewById(R.id.rl_payment);
        objclass.translateViews(rl_payment);
        View rl_title = (View) dialog.findViewById(R.id.rl_title);
        setViewBackgroundColor(rl_title, SharedprefStorage.getInstance(context).getThemeColor());
        View btn_ok = (View) dialog.findViewById(R.id.btn_ok);
        setViewBackgroundColor(btn_ok, SharedprefStorage.getInstance(context).getThemeColor());
        Button btnOk = (Button) dialog.findViewById(R.id.btn_ok);
        TextView tv_payment_success = (TextView) dialog.findViewById(R.id.tv_payment_success);
        TextView tv_transaction_details = (TextView) dialog.findViewById(R.id.tv_transaction_details);
        TextView tv_amount_value = (TextView) dialog.findViewById(R.id.tv_amount_value);
        TextView tv_payment_date_value = (TextView) dialog.findViewById(R.id.tv_payment_date);
        TextView tv_transaction_id_value = (TextView) dialog.findViewById(R.id.tv_transaction_id_value);
        TextView tv_remaining_bel_val = (TextView) dialog.findViewById(R.id.tv_remaining_bel_val);
        // The remaining-balance line stays hidden in this dialog.
        tv_remaining_bel_val.setVisibility(View.GONE);
        String remaining_bal = jsonObject.optString("RemainingBalanceDB");
        String transactionId = "";

        setViewBackgroundColor(btn_ok, SharedprefStorage.getInstance(context).getThemeColor());
        tv_transaction_details.setText(dbHelper.getText(context.getString(R.string.Confirmation_Mail), languageCode));
        // formatDecimal(amount, 2) throws on an invalid amount before the dialog is shown, since
        // nothing here catches it.
        tv_amount_value.setText(dbHelper.getText(context.getString(R.string.ML_BillingHistory_GridTransactionAmount), languageCode) + ": " + AppUtils.getCurrencyFormat() +
                ThemeUtils.formatDecimal(amount, 2));
        tv_payment_date_value.setText(dbHelper.getText(context.getString(R.string.ML_BillingHistory_GridTransactionDate), languageCode) + ": " + date);
        // optString returns "" when TransactionID is absent, so the label then ends in an empty
        // value.
        transactionId = jsonObject.optString("TransactionID");
        tv_transaction_id_value.setText(dbHelper.getText(context.getString(R.string.Transaction_ID), languageCode) + ": " + transactionId);

        close = (TextView) dialog.findViewById(R.id.ta_dialog_cross);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                callBack.onButtonClick(2);
            }
        });
        btnOk.setText(dbHelper.getText(context.getString(R.string.Common_OK), languageCode));
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                callBack.onButtonClick(0);
            }
        });
        dialog.show();
    }

    public static void setGradientBackground(View view,int[] gradientColors){
        try {
            // Colours run from top to bottom in array order. A failure is logged and the view
            // keeps its old background.
            GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                    gradientColors);
            view.setBackground(gradientDrawable);
        }catch(Exception e){
            logError("ThemeUtils","Exception in createNewGradientDrawableAndSetToView : "+e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * The title is set only when isNullOrEmpty rejects it, so "null" text is skipped too. A
     * selection dismisses the dialog first and then passes the chosen index to listener.
     */
    public static void showSingleChoiceDialog(Context context, String title, String[] _items, int checkedItem, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        if(!isNullOrEmpty(title)) {
            alertDialogBuilder.setTitle(title);
        }
        alertDialogBuilder.setSingleChoiceItems(getSingleChoiceAdapter(context, _items),
                checkedItem, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {
                        dialog.dismiss();
                        listener.onClick(dialog,item);
                    }
                });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    public static ProgressDialog showProgressDialog(Context context) {
        // The loading dialog lives in ProgressDialogManager and this method returns null, so
        // callers must not use the result; hideProgressDialog ignores its argument and dismisses
        // through the same manager.
        ProgressDialogManager.showLoading(context);
        return null;
    }

    public static void hideProgressDialog(Dialog dialog) {
        ProgressDialogManager.dismissLoading();
    }

    /**
     * Add and provide sum of multiple float values
     * @param floatArray
     * @return
     */
    public static float sumFloats(List<Float> floatArray) {
        // Null or empty input gives 0; for example [1.5, 2.5] gives 4.0. A null element fails when
        // unboxed in the loop.
        float result = 0f;
        if (floatArray == null || floatArray.size() < 1) {
            return result;
        }
        for (float listItem : floatArray) {
            result += listItem;
        }
        return result;
    }

    /**
     * Performs a blocking HTTP download, so it must run off the main thread, where Android forbids
     * network calls. Only IOException is caught. If decoding yields no bitmap, scaleBitmap returns
     * null.
     */
    public static Bitmap loadBitmapFromUrl(String url,int height,int width) {
        Bitmap bmp = null;
        try {
            URL ulrn = new URL(url);
            HttpURLConnection con = (HttpURLConnection) ulrn.openConnection();
            con.setDoInput(true);
            con.connect();
            InputStream input = con.getInputStream();
            bmp = BitmapFactory.decodeStream(input);
            return scaleBitmap(bmp, height,width);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
    public static Drawable createPlaceholderDrawable(Context context){
        // Produces a 40x40 pixel white double-circle from createCircleBitmap, wrapped for use as a
        // placeholder image.
        Bitmap bitmap = createCircleBitmap(40, 40, Color.WHITE);
        return new BitmapDrawable( context.getResources(), bitmap );
    }


    /**
     * Reads the day in the default time zone. A null date throws inside the try, and the method
     * then returns 1.
     */
    public static int getDayOfMonth(Date date){
        Calendar cal = null;
        try{
            cal = Calendar.getInstance();
            cal.setTime(date);
        }catch (Exception e){
            e.printStackTrace();
            return 1;
        }
        return cal.get(Calendar.DAY_OF_MONTH);
    }

    public static String getOrdinalSuffix(int number) {

        // 11, 12 and 13 take "th" before the last-digit rule runs, so 12 gives "th" while 22 gives
        // "nd" and 23 gives "rd".
        if (number >= 11 && number <= 13) {
            return "th";
        }

        switch (number % 10) {
            case 1:
                return "st";
            case 2:
                return "nd";
            case 3:
                return "rd";
            default:
                return "th";
        }
    }

    public static Class getHomeClass(Context context) {
        return getDashboardClass(context);
    }

    public static Class getHomeActivityClass(Context context) {
        return getDashboardClass(context);
    }

    public static Class getLandingActivityClass(Context context) {
        return getDashboardClass(context);
    }

    /**
     * Despite the name, this logs at error level through logError, as does printLog below.
     */
    public static void log(String logLocation, String message) {
        logError(logLocation, message);
    }

    public static void printLog(String logLocation, String message) {
        logError(logLocation, message);
    }

    /**
     * Delegates to setProgressTint, so the colour applies to every state.
     */
    public static void setProgressColor(ProgressBar progressBar, int color) {
        setProgressTint(progressBar, color);
    }

    public static void setStrokeColor(View view, String strokeColor, int strokeSizeInDp) {
        setGradientStrokeColor(view, strokeColor, strokeSizeInDp);
    }

    /**
     * Same rule as isEmpty: only null and "" are blank.
     */
    public static boolean isBlank(String str) {
        return isEmpty(str);
    }

    /**
     * Unlike showDialog, this adds to the back stack whatever the modern-style setting; the caller
     * still commits the transaction.
     */
    public static void addToBackStack(androidx.fragment.app.FragmentTransaction transaction, String name) {
        transaction.addToBackStack(name);
    }
}
