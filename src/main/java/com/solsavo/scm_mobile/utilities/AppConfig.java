/*
 * Gives the rest of the app one shared Utils instance, reached as AppConfig.utils, holding server
 * URLs built from a single base address, fixed values, preference key names, and small text, view
 * and dialog helpers. Every URL getter concatenates onto the static baseUrl, so one setBaseUrl
 * call moves all of them together. Session values sit in plain instance fields and last only as
 * long as the process. The payment mode and language are instead written through SharedprefStorage
 * under fixed key names, and the getters read those names back. The OTP countdown keeps its timer
 * in a field, so starting a countdown cancels the one before it, and stopOtpTimer ends it.
 */
package com.solsavo.scm_mobile.utilities;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.solsavo.room.db.ScmDBHelper;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.regex.Pattern;

/**
 * App-wide settings: preference key names, server URLs and small UI/text helpers.
 * Every member sits on the one holder {@link #utils}.
 */
public class AppConfig {

    /**
     * Created once when AppConfig loads and shared by every caller, so an instance field set
     * through one caller is what every other caller reads.
     */
    public static final Utils utils = new Utils();

    /**
     * A static nested class, so the instance above needs no enclosing AppConfig object; baseUrl is
     * static, while the session fields below belong to that one instance.
     */
    public static class Utils {

        /** Base address of the web API; tests and the start command point it at the local stand-in server. */
        private static String baseUrl = System.getProperty("scm.base.url", "http://127.0.0.1:8080/");

        /**
         * Adds a trailing slash when one is missing, so the path suffixes below join without
         * doubling or dropping a separator: a base of "svc" becomes "svc/", and getBaseUrlApi then
         * returns "svc/api/". A null argument throws from endsWith before anything is stored.
         */
        public void setBaseUrl(String url) { baseUrl = url.endsWith("/") ? url : url + "/"; }

        // ---- URLs ----
        public String getBaseUrl() { return baseUrl; }
        /**
         * Every URL getter reads baseUrl at call time, so a string fetched before setBaseUrl keeps
         * the old base while later calls get the new one.
         */
        public String getBaseUrlApi() { return baseUrl + "api/"; }
        /**
         * Returns exactly getBaseUrlApi, so the two names always give the same string.
         */
        public String getServerUrl() { return getBaseUrlApi(); }
        /**
         * Ends in a question mark, so a query string appended directly needs no separator of its
         * own; the PayU variant below follows the same shape.
         */
        public String getBasePaymentUrl() { return baseUrl + "Payment/Pay?"; }
        public String getBasePaymentUrlPayu() { return baseUrl + "Payment/PayU?"; }
        public String getUsageRateUrl() { return baseUrl + "Documents/"; }
        /**
         * The website getters return the bare base with nothing appended, trailing slash included.
         */
        public String getWebsiteUrl() { return baseUrl; }
        public String getUtilityWebsiteUrl() { return baseUrl; }
        public String getFaqUrl() { return baseUrl + "FAQ"; }

        // ---- fixed values ----
        public String getDatabaseName() { return "scm.db"; }
        public String getLabelsFileName() { return "scm.db"; }
        public String getAppName() { return "SCM"; }
        public String getVersionLabel() { return "1.0"; }
        public String getShortDateSample() { return "01/01"; }
        public String getRequestSource() { return "2"; }
        public String getModuleId() { return "1"; }
        public String getOkText() { return "OK"; }
        public String getSizeValue48() { return "48"; }
        public String getFiftyValueAlt() { return "50"; }
        public String getGasUnit() { return "CCF"; }
        public String getPowerUnit() { return "kWh"; }
        public String getWaterUnit() { return "HCF"; }
        public String getSearchRadius() { return "50"; }
        public String getSearchUnit() { return "Miles"; }
        public String getTermsConditionHtml() { return ""; }
        public String getNoMatchesFoundMessage() { return "No matches found for "; }
        public int getNetworkTimeout() { return 60000; }
        public int getDefaultCount() { return 1000; }
        public double getDefaultFivePoint() { return 5.0; }
        public double getDefaultLatitude() { return 0.0; }
        public double getDefaultLongitude() { return 0.0; }
        /**
         * Both position getters always return the defaults, 0.0 and 0.0, because nothing in this
         * class stores a real position.
         */
        public double getLatitude() { return getDefaultLatitude(); }
        public double getLongitude() { return getDefaultLongitude(); }
        /**
         * Always false, so any branch that tests it never takes the debug path.
         */
        public boolean isDebugMode() { return false; }
        /** Pins for the one host name the HTTP client pins (not a host the app calls here). */
        public String[] getPinnedCertificates() { return new String[]{"sha256/AAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA="}; }

        // ---- permissions ----
        public String getCameraPermission() { return Manifest.permission.CAMERA; }
        public String getFineLocationPermission() { return Manifest.permission.ACCESS_FINE_LOCATION; }
        /**
         * Returns the same fine-location permission as getFineLocationPermission, so a grant
         * checked through either name counts for both.
         */
        public String getLocationPermission() { return Manifest.permission.ACCESS_FINE_LOCATION; }
        public String getSettingsTouchEnabledKeys() { return Manifest.permission.ACCESS_FINE_LOCATION; }
        public String getReadStoragePermission() { return Manifest.permission.READ_EXTERNAL_STORAGE; }
        public String getWriteStoragePermission() { return Manifest.permission.WRITE_EXTERNAL_STORAGE; }
        /**
         * Written as a literal string, so it compiles whatever Manifest constants the build SDK
         * provides.
         */
        public String getPostNotificationPermission() { return "android.permission.POST_NOTIFICATIONS"; }

        // ---- preference key names (Kotlin callers also use the upper-case names) ----
        public final String USERID = "UserId";
        public final String LANGUAGE_CODE = "LanguageCode";
        /**
         * This field shares its string with getDefaultAccountKey, so both address one stored
         * entry.
         */
        public final String DEFAULTACCOUNTNUMBER = "DefaultAccount";
        public final String UTILITY_ACCOUNT_NUMBER = "UtilityAccountNumber";
        public final String EMAILID = "EmailId";
        public final String LOGIN_TOKEN_KEY = "LoginToken";
        public final String PINNEDCERFICATE = "PinnedCertificate";
        /**
         * Each key getter returns a fixed literal; getters that return the same literal, such as
         * getEmailIdKey and the EMAILID field, address the same stored entry, while getEmailKey
         * ("Email") addresses a different one.
         */
        public String getAboutMyHomeTemplateIdKey() { return "AboutMyHomeTemplateId"; }
        public String getAccountIdKey() { return "AccountId"; }
        public String getAccountKey() { return "Account"; }
        public String getAccountNumberIsNumericKey() { return "AccountNumberIsNumeric"; }
        public String getAccountNumberKey() { return "AccountNumber"; }
        public String getAccountTypeKey() { return "AccountType"; }
        public String getAddressKey() { return "Address"; }
        public String getBillOptionKey() { return "BillOption"; }
        public String getBillingConfigKey() { return "BillingConfig"; }
        public String getBudgetTypeKey() { return "BudgetType"; }
        public String getBuildInstalledKey() { return "BuildInstalled"; }
        public String getButtonColorKey() { return "ButtonColor"; }
        public String getCheckedValueKey() { return "CheckedValue"; }
        public String getCityKey() { return "City"; }
        public String getCountryNameKey() { return "CountryName"; }
        public String getCustomerIdKey() { return "CustomerId"; }
        public String getCustomerKey() { return "Customer"; }
        public String getCustomerNameKey() { return "CustomerName"; }
        public String getCustomerNumberKey() { return "CustomerNumber"; }
        public String getCustomerTypeKey() { return "CustomerType"; }
        public String getDashboardLoadedFlagKey() { return "DashboardLoadedFlag"; }
        public String getDashboardViewKey() { return "DashboardView"; }
        public String getDateKey() { return "Date"; }
        /**
         * Same literal as DEFAULTACCOUNTNUMBER above.
         */
        public String getDefaultAccountKey() { return "DefaultAccount"; }
        public String getDefaultAddressIdKey() { return "DefaultAddressId"; }
        public String getDefaultAddressKey() { return "DefaultAddress"; }
        public String getDeviceIdKey() { return "DeviceId"; }
        public String getEfficiencyLastApiUpdatedTimeKey() { return "EfficiencyLastApiUpdatedTime"; }
        public String getEmailIdKey() { return "EmailId"; }
        public String getEmailKey() { return "Email"; }
        public String getEnableHideShowKey() { return "EnableHideShow"; }
        public String getEvPlanDetailKey() { return "EvPlanDetail"; }
        public String getExternalFacebookIdKey() { return "ExternalFacebookId"; }
        public String getExternalGasRateLinkKey() { return "ExternalGasRateLink"; }
        public String getExternalKey() { return "External"; }
        public String getExternalPaymentLinkKey() { return "ExternalPaymentLink"; }
        public String getExternalPowerRateLinkKey() { return "ExternalPowerRateLink"; }
        public String getExternalWaterRateLinkKey() { return "ExternalWaterRateLink"; }
        public String getFromKey() { return "From"; }
        public String getFromNotificationPreferenceKey() { return "FromNotificationPreference"; }
        public String getFromPreloginForgotPasswordKey() { return "FromPreloginForgotPassword"; }
        public String getGraphViewTypeKey() { return "GraphViewType"; }
        public String getHideSectionsKey() { return "HideSections"; }
        public String getHideShowKey() { return "HideShow"; }
        public String getIsAlreadyLoggedKey() { return "IsAlreadyLogged"; }
        public String getIsExternalGasRateLinkKey() { return "IsExternalGasRateLink"; }
        public String getIsExternalPaymentLinkKey() { return "IsExternalPaymentLink"; }
        public String getIsExternalPowerRateLinkKey() { return "IsExternalPowerRateLink"; }
        public String getIsExternalWaterRateLinkKey() { return "IsExternalWaterRateLink"; }
        public String getIsHomeInfoKey() { return "IsHomeInfo"; }
        public String getIsModernStyleKey() { return "IsModernStyle"; }
        public String getIsNumericKey() { return "IsNumeric"; }
        public String getIsPreLoginKey() { return "IsPreLogin"; }
        public String getIsPrepaidAccountKey() { return "IsPrepaidAccount"; }
        public String getLandscapeGraphKey() { return "LandscapeGraph"; }
        public String getLastUpdateDateKey() { return "LastUpdateDate"; }
        public String getLastUpdateKey() { return "LastUpdate"; }
        public String getLatitudeKey() { return "Latitude"; }
        public String getLocationKey() { return "Location"; }
        public String getLoginIdKey() { return "LoginId"; }
        public String getLoginIdTwoKey() { return "LoginIdTwo"; }
        /**
         * Same literal as the LOGIN_TOKEN_KEY field.
         */
        public String getLoginTokenKey() { return "LoginToken"; }
        public String getLongitudeKey() { return "Longitude"; }
        public String getMaintenanceUpdatedDateKey() { return "MaintenanceUpdatedDate"; }
        public String getMarketPlaceTokenKey() { return "MarketPlaceToken"; }
        public String getMessageKey() { return "Message"; }
        public String getMessageTitleKey() { return "MessageTitle"; }
        public String getMeterTypeKey() { return "MeterType"; }
        public String getMeterTypesKey() { return "MeterTypes"; }
        public String getMinLengthStatusKey() { return "MinLengthStatus"; }
        public String getModernThemeKey() { return "ModernTheme"; }
        public String getMultilingualUpdateKey() { return "MultilingualUpdate"; }
        public String getOffsetKey() { return "Offset"; }
        public String getPasswordKey() { return "Password"; }
        public String getPasswordTwoKey() { return "PasswordTwo"; }
        public String getPaymentDefaultConfigKey() { return "PaymentDefaultConfig"; }
        public String getPaymentExtensionKey() { return "PaymentExtension"; }
        public String getPaymentModeHighDueDateKey() { return "PaymentModeHighDueDate"; }
        public String getPaymentModeLowDueDateKey() { return "PaymentModeLowDueDate"; }
        public String getPaymentStatusKey() { return "PaymentStatus"; }
        public String getPaymentTypeKey() { return "PaymentType"; }
        public String getPdfDataKey() { return "PdfData"; }
        public String getPlayStoreUrlKey() { return "PlayStoreUrl"; }
        public String getPrefKey() { return "Pref"; }
        public String getPreferenceKey() { return "Preference"; }
        public String getPremiseAttribute3Key() { return "PremiseAttribute3"; }
        public String getPremiseKey() { return "Premise"; }
        public String getReadOnlyKey() { return "ReadOnly"; }
        public String getReadOnlyModeKey() { return "ReadOnlyMode"; }
        public String getRediClickedKey() { return "RediClicked"; }
        public String getRememberMeKey() { return "RememberMe"; }
        public String getRequestBodyKey() { return "RequestBody"; }
        public String getRoleIdKey() { return "RoleId"; }
        public String getScreenResolutionKey() { return "ScreenResolution"; }
        public String getSecretKey() { return "Secret"; }
        public String getSegmentCodeKey() { return "SegmentCode"; }
        public String getSelectedAccountKey() { return "SelectedAccount"; }
        public String getSessionCodeKey() { return "SessionCode"; }
        public String getSessionKey() { return "Session"; }
        public String getSessionTokenKey() { return "SessionToken"; }
        public String getSettingsTouchEnabledKey() { return "SettingsTouchEnabled"; }
        public String getShowGallonKey() { return "ShowGallon"; }
        public String getShowHcfKey() { return "ShowHcf"; }
        public String getStateNameKey() { return "StateName"; }
        public String getTempUserKey() { return "TempUser"; }
        public String getTemplateTypeIdKey() { return "TemplateTypeId"; }
        public String getThemeColorKey() { return "ThemeColor"; }
        public String getThermostateValueKey() { return "ThermostateValue"; }
        public String getTitleKey() { return "Title"; }
        public String getTokenKey() { return "Token"; }
        public String getTotalAmountKey() { return "TotalAmount"; }
        public String getTouchEnabledKey() { return "TouchEnabled"; }
        public String getUserAccountKey() { return "UserAccount"; }
        public String getUserIdKey() { return "UserId"; }
        public String getUserNameKey() { return "UserName"; }
        public String getUserSettingKey() { return "UserSetting"; }
        public String getUtilityAccountNumberKey() { return "UtilityAccountNumber"; }
        public String getUtilityIdKey() { return "UtilityId"; }
        public String getUtilityKey() { return "Utility"; }
        public String getVersionStatusKey() { return "VersionStatus"; }
        public String getWebTitleExtraKey() { return "WebTitleExtra"; }
        public String getWebUrlExtraKey() { return "WebUrlExtra"; }
        public String getWebUrlKey() { return "WebUrl"; }
        public String getZipCodeKey() { return "ZipCode"; }
        public String getCachedSearchText() { return "CachedSearchText"; }
        public String getCachedSearchTextValue() { return "CachedSearchTextValue"; }
        public String getMarketPlaceEmailId() { return "MarketPlaceEmailId"; }
        /**
         * Returns the same literal as getMessageTitleKey.
         */
        public String getMessageTitle() { return "MessageTitle"; }
        public String getIsPrepaidAccountFlag() { return "IsPrepaidAccountFlag"; }
        /**
         * Returns the non-empty literal EmptyValue, used as a key name like the others.
         */
        public String getEmptyValue() { return "EmptyValue"; }
        public String getLanguageCodeKey() { return "LanguageCode"; }
        /**
         * These four forward to getLanguageCodeKey or getZipCodeKey, so changing that one literal
         * changes all of them; getLanguageCode returns the key name, not a stored language.
         */
        public String getLanguageKey() { return getLanguageCodeKey(); }
        public String getSettingsKey() { return getLanguageCodeKey(); }
        public String getZipcodeKey() { return getZipCodeKey(); }
        public String getLanguageCode() { return getLanguageCodeKey(); }

        // ---- values the app sets and reads during a session ----
        private String authToken = "";
        /**
         * Starts false and changes only through setFlagSet.
         */
        private boolean flagSet;
        public String getAuthToken() { return authToken; }
        /**
         * A null argument is stored as an empty string, so getAuthToken never returns null.
         */
        public void setAuthToken(String value) { authToken = value == null ? "" : value; }
        public boolean isFlagSet() { return flagSet; }
        public void setFlagSet(boolean value) { flagSet = value; }

        private String cachedDefaultValue = "";
        private String cachedDeviceId = "";
        public String getCachedDefaultValue() { return cachedDefaultValue; }
        public void setCachedDefaultValue(String value) { cachedDefaultValue = value; }
        /**
         * Stores the runtime class name of the context, such as an activity's fully qualified
         * class name; a null context gives an empty string.
         */
        public void setCachedDefaultValue(Context context) { cachedDefaultValue = context == null ? "" : context.getClass().getName(); }
        public String getCachedDeviceId() { return cachedDeviceId; }
        public void setCachedDeviceId(String value) { cachedDeviceId = value; }

        /**
         * The location fields start empty and change only through their setters or
         * clearLocationCache, which empties all of them except cachedLocale and cachedEmpty.
         */
        private String cachedCity = "", cachedState = "", cachedCountry = "", cachedLocality = "", cachedRegion = "",
                cachedZipcode = "", cachedLocale = "", cachedEmpty = "";
        public String getCachedCity() { return cachedCity; }
        public void setCachedCity(String value) { cachedCity = value; }
        public String getCachedState() { return cachedState; }
        public void setCachedState(String value) { cachedState = value; }
        public String getCachedCountry() { return cachedCountry; }
        public void setCachedCountry(String value) { cachedCountry = value; }
        public String getCachedLocality() { return cachedLocality; }
        public void setCachedLocality(String value) { cachedLocality = value; }
        public String getCachedRegion() { return cachedRegion; }
        public void setCachedRegion(String value) { cachedRegion = value; }
        public String getCachedZipcode() { return cachedZipcode; }
        public void setCachedZipcode(String value) { cachedZipcode = value; }
        public String getCachedLocale() { return cachedLocale; }
        public String getCachedEmpty() { return cachedEmpty; }
        public void setCachedEmpty(String value) { cachedEmpty = value; }

        /**
         * Unlike the fields above, these four start as null, and dashboardLoaded starts as the
         * text DashboardLoaded rather than empty.
         */
        private String cachedAccountId, cachedBillingToken, cachedPremise, cachedSessionKey,
                dashboardLoaded = "DashboardLoaded";
        private int pageSize;
        public void setCachedAccountId(String value) { cachedAccountId = value; }
        public void setCachedBillingToken(String value) { cachedBillingToken = value; }
        public void setCachedPremise(String value) { cachedPremise = value; }
        public void setCachedSessionKey(String value) { cachedSessionKey = value; }
        /**
         * Forwards to setSelectedPackage, so the payment mode goes to persistent storage under the
         * PaymentMode key instead of into a field.
         */
        public void setPaymentMode(String value) { setSelectedPackage(value); }
        public void setPageSize(int value) { pageSize = value; }
        public String getDashboardLoaded() { return dashboardLoaded; }
        public void setDashboardLoaded(String value) { dashboardLoaded = value; }
        private String defaultOrderValue = "";
        private int columnWidth;
        /**
         * getDefaultOrderKey gives the key name; getDefaultOrderValue gives the session value held
         * in this instance.
         */
        public String getDefaultOrderKey() { return "DefaultOrder"; }
        public String getDefaultOrderValue() { return defaultOrderValue; }
        public void setDefaultOrderValue(String value) { defaultOrderValue = value; }
        public int getColumnWidth() { return columnWidth; }
        public void setColumnWidth(int value) { columnWidth = value; }

        private String firstLinkLabel = "", secondLinkLabel = "", thirdLinkLabel = "",
                firstLinkControlName = "", secondLinkControlName = "", thirdLinkControlName = "";
        public String getFirstLinkLabel() { return firstLinkLabel; }
        public void setFirstLinkLabel(String value) { firstLinkLabel = value; }
        public String getSecondLinkLabel() { return secondLinkLabel; }
        public void setSecondLinkLabel(String value) { secondLinkLabel = value; }
        public String getThirdLinkLabel() { return thirdLinkLabel; }
        public void setThirdLinkLabel(String value) { thirdLinkLabel = value; }
        public void setFirstLinkControlName(String value) { firstLinkControlName = value; }
        public void setSecondLinkControlName(String value) { secondLinkControlName = value; }
        public void setThirdLinkControlName(String value) { thirdLinkControlName = value; }

        /** The signed-in account's PaymentMode (login answer), or the one pay without login found. */
        public String getSelectedPackage() { return SharedprefStorage.getInstance(GlobalAccess.getInstance()).getString(getPaymentModeKey()); }
        /**
         * Writes the same PaymentMode entry that getSelectedPackage reads on every call, using
         * GlobalAccess.getInstance() as the context, so a value written here or through
         * setPaymentMode is what the next read returns.
         */
        public void setSelectedPackage(String value) { putPreference(getPaymentModeKey(), value); }
        /**
         * The only source of the PaymentMode key name, for the read and for both writes.
         */
        public String getPaymentModeKey() { return "PaymentMode"; }
        /**
         * Writes the LanguageCode entry, the one showHelpDialog reads to choose the language of
         * help text.
         */
        public void setSelectedLanguage(String value) { putPreference(getLanguageCodeKey(), value); }
        /**
         * Returns a key name, not a token.
         */
        public String getTokenValue() { return "TokenValue"; }

        /**
         * Every persistent write in this class goes through here, always with the context from
         * GlobalAccess rather than a caller's context.
         */
        private void putPreference(String key, String value) {
            SharedprefStorage.getInstance(GlobalAccess.getInstance()).putString(key, value);
        }

        // ---- text helpers ----
        public String capitalizeWords(String text) {
            // Null and empty input are returned as given, not turned into an empty string.
            if (text == null || text.isEmpty()) return text;
            StringBuilder sb = new StringBuilder();
            // The limit of -1 keeps the empty pieces, so runs of spaces survive: "hELLO  wORLD"
            // splits into "hELLO", "" and "wORLD" and comes back as "Hello  World" with both
            // spaces.
            for (String word : text.split(" ", -1)) {
                if (sb.length() > 0) sb.append(' ');
                // Only the first character is upper-cased and the rest lower-cased, so "aBC"
                // becomes "Abc".
                sb.append(word.isEmpty() ? word : Character.toUpperCase(word.charAt(0)) + word.substring(1).toLowerCase());
            }
            return sb.toString();
        }

        public String toSafeString(String value) { return value == null ? "" : value; }

        public boolean containsText(String text, String part) { return text != null && part != null && text.contains(part); }

        public boolean isInList(List<String> list, String value) { return list != null && list.contains(value); }

        /**
         * Pieces are trimmed and blank ones dropped, so " gas, ,power " gives [gas, power]; null
         * gives an empty list, never null.
         */
        public ArrayList<String> splitCsv(String csv) {
            ArrayList<String> list = new ArrayList<>();
            if (csv == null) return list;
            for (String item : csv.split(",")) {
                if (!item.trim().isEmpty()) list.add(item.trim());
            }
            return list;
        }

        /**
         * Meter types use the same parsing as splitCsv, so blank entries are dropped here too.
         */
        public List<String> getMeterTypeList(String csv) { return splitCsv(csv); }

        /**
         * Without the Unicode flag, \d matches only ASCII 0-9, and matches needs the whole string
         * to fit: "007" is true, "12a" and "" are false.
         */
        public boolean isAllDigits(String value) { return value != null && !value.isEmpty() && value.matches("\\d+"); }

        /**
         * True only for one or more zeros: "000" is true, while "", "0.0" and " 0" are false
         * because nothing is trimmed here, unlike isBlankNumeric below.
         */
        public boolean isAllZero(String value) { return value != null && !value.isEmpty() && value.matches("0+"); }

        /** True when the value has no digit other than zero (blank or zeros only). */
        public boolean isBlankNumeric(String value) { return value == null || value.trim().isEmpty() || value.trim().matches("0+"); }

        /**
         * Finds an angle bracket of either kind anywhere in the text: "a<b" is true and null is
         * false. The pattern is compiled again on each call.
         */
        public boolean containsInvalidCharacters(String value) { return value != null && Pattern.compile("[<>]").matcher(value).find(); }

        /**
         * A missing pattern or a null value counts as valid; otherwise the whole value must fit
         * the pattern, so "12" against "\d" is false.
         */
        public boolean isValidFormat(String value, String regex) {
            if (regex == null || regex.isEmpty() || value == null) return true;
            return value.matches(regex);
        }

        /**
         * Formatting is stripped first, so "(123) 456-7890" reduces to 1234567890 and passes for
         * length 10; a length of zero or less skips the length check but still needs at least one
         * digit.
         */
        public boolean isValidMobileNumber(String value, int length) {
            String digits = stripPhoneFormatting(value);
            return isAllDigits(digits) && (length <= 0 || digits.length() == length);
        }

        public boolean isValidPhoneNumber(String value, int length) { return isValidMobileNumber(value, 10); }

        /**
         * Keeps only ASCII digits; null gives an empty string.
         */
        public String stripPhoneFormatting(String value) { return value == null ? "" : value.replaceAll("[^0-9]", ""); }

        /** Formats a ten-digit number as xxx-xxx-xxxx; any other value is returned unchanged. */
        public String formatMobileNumber(String value) {
            String digits = stripPhoneFormatting(value);
            // Input that does not reduce to exactly ten digits is returned as given, with null
            // turned into an empty string; "123.456.7890" becomes "123-456-7890".
            if (digits.length() != 10) return value == null ? "" : value;
            return digits.substring(0, 3) + "-" + digits.substring(3, 6) + "-" + digits.substring(6);
        }

        public String formatPhoneNumber(String value) { return formatMobileNumber(value); }

        /**
         * Uses the US locale so the decimal separator is always a dot: "7.5" gives "7.50" and "3"
         * gives "3.00". Input that does not parse, including null, comes back unchanged.
         */
        public String formatAmount(String value) {
            try {
                return String.format(java.util.Locale.US, "%.2f", Double.parseDouble(value));
            } catch (Exception e) {
                return value;
            }
        }

        public String getFormattedLabel(Context context, ScmDBHelper db, String languageCode, String key, String suffix) {
            // Looks up the key's text in the given language through db and appends the suffix, for
            // example a label followed by a colon.
            return db.getText(key, languageCode) + suffix;
        }

        public String getMultilingualWithSuffix(Context context, ScmDBHelper db, String languageCode, String key, String suffix) {
            return getFormattedLabel(context, db, languageCode, key, suffix);
        }

        public String buildCopyrightText(Context context, String languageCode) {
            return "\u00A9 " + Calendar.getInstance().get(Calendar.YEAR) + " " + getAppName();
        }

        /**
         * This and the two getters below return the same text as buildCopyrightText.
         */
        public String buildSecondaryCopyrightText(Context context, String languageCode) { return buildCopyrightText(context, languageCode); }

        public String getCopyrightText(Context context, String languageCode) { return buildCopyrightText(context, languageCode); }

        public String getSecondaryCopyrightText(Context context, String languageCode) { return buildCopyrightText(context, languageCode); }

        public String getLocalIpAddress() { return getIpAddress(true); }

        /**
         * Walks the interfaces and their addresses in enumeration order and returns the first
         * non-loopback address of the requested family; with useIPv4 false, that is the first
         * address that is not IPv4.
         */
        public String getIpAddress(boolean useIPv4) {
            try {
                // The null check covers getNetworkInterfaces returning null, which it can do when
                // the device reports no interfaces.
                for (Enumeration<NetworkInterface> e = NetworkInterface.getNetworkInterfaces(); e != null && e.hasMoreElements(); ) {
                    for (InetAddress addr : Collections.list(e.nextElement().getInetAddresses())) {
                        if (!addr.isLoopbackAddress() && (addr instanceof Inet4Address) == useIPv4) return addr.getHostAddress();
                    }
                }
            } catch (Exception ignored) {
            }
            // Reached when nothing matches or any exception is swallowed above, so the caller
            // always gets a string, never null.
            return "";
        }

        // ---- view helpers ----
        public int applyDimension(int unit, float value) {
            // Converts with the system display metrics rather than an activity's, and the cast
            // truncates toward zero: 10 dp at density 2.625 is 26.25, returned as 26.
            return (int) TypedValue.applyDimension(unit, value, Resources.getSystem().getDisplayMetrics());
        }

        public int dimensionToPixels(int unit, float value) { return applyDimension(unit, value); }

        public int getColorCompat(Context context, int colorRes) { return ContextCompat.getColor(context, colorRes); }

        /** Sets the maximum length and the input type (1 = number, 2 = e-mail, else text) of a field. */
        public void applyInputFilters(EditText editText, int maxLength, int type, String name) {
            if (editText == null) return;
            // Replaces every filter already on the field instead of adding to them, so any earlier
            // length limit or custom filter is dropped.
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
            if (type == 1) editText.setInputType(InputType.TYPE_CLASS_NUMBER);
            else if (type == 2) editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            else editText.setInputType(InputType.TYPE_CLASS_TEXT);
        }

        public TextView createTitleView(Context context, String title) {
            TextView view = new TextView(context);
            view.setText(title);
            // Padding is 16 dp on the left, top and right and half of that at the bottom,
            // converted through applyDimension; the text size is in sp, so it follows the user's
            // font scale.
            int pad = applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16);
            view.setPadding(pad, pad, pad, pad / 2);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            return view;
        }

        public void hideKeyboard(Activity activity) {
            if (activity == null) return;
            View view = activity.getCurrentFocus();
            // With nothing focused, the decor view's window token is used, so hiding still targets
            // this activity's window.
            if (view == null) view = activity.getWindow().getDecorView();
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        public void hideKeyboardForDialog(Activity activity, Dialog dialog) {
            if (dialog == null || dialog.getWindow() == null) return;
            // Uses the dialog's own focus and window because a dialog has a window token separate
            // from the activity's; a missing dialog or dialog window returns early above.
            View view = dialog.getCurrentFocus() != null ? dialog.getCurrentFocus() : dialog.getWindow().getDecorView();
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        public void showKeyboard(Activity activity) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // SHOW_FORCED keeps the keyboard up until it is hidden explicitly.
            if (imm != null) imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }

        public void toggleKeyboard(Activity activity) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // With no flags, toggleSoftInput shows the keyboard when it is hidden and hides it
            // when it is shown.
            if (imm != null) imm.toggleSoftInput(0, 0);
        }

        /** Shows a message with one OK button. */
        public void showAlertDialog(Context context, String message) {
            // Does nothing for a null context or an activity that is finishing, since showing a
            // dialog on a finishing activity can throw; non-activity contexts pass the check.
            if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) return;
            new AlertDialog.Builder(context).setMessage(message)
                    .setPositiveButton(android.R.string.ok, (d, w) -> d.dismiss()).show();
        }

        public void showAlert(Context context, String message) { showAlertDialog(context, message); }

        public void showDialog(Context context, String message) { showAlertDialog(context, message); }

        public void showErrorDialog(Context context, String message) {
            // Html.fromHtml turns markup into plain text first, so "<b>Error</b> &amp; more" shows
            // as "Error & more".
            showAlertDialog(context, android.text.Html.fromHtml(message).toString());
        }

        public void showWarningDialog(Context context, String message) { showAlertDialog(context, message); }

        public void showMessage(Context context, String message) { showAlertDialog(context, message); }

        /** Shows a form field's help text: the label of helpKey in the stored language. */
        public void showHelpDialog(Context context, String helpKey) {
            // Reads the language from the LanguageCode entry through the passed context's
            // SharedprefStorage, the entry setSelectedLanguage writes, and shows the text
            // ScmDBHelper holds for helpKey in that language.
            showAlertDialog(context, ScmDBHelper.getInstance(context).getText(helpKey, SharedprefStorage.getInstance(context).getString(getLanguageCodeKey())));
        }

        /** Shows a titled message with a positive button and, when given, a negative one; both just close it. */
        public void showConfirmDialog(Context context, String title, String message, int type, String positive, String negative) {
            // The same guard as showAlertDialog, so a finishing activity gets no dialog.
            if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) return;
            AlertDialog.Builder builder = new AlertDialog.Builder(context).setCustomTitle(createTitleView(context, title))
                    .setMessage(message).setPositiveButton(positive, (d, w) -> d.dismiss());
            // The negative button is added only for a non-empty label when type is not 1: type 1
            // with "Cancel" still shows only the positive button.
            if (negative != null && !negative.isEmpty() && type != 1) builder.setNegativeButton(negative, (d, w) -> d.dismiss());
            builder.show();
        }

        /** Opens the share sheet with the title, text and link ("mail", "facebook", "twitter" pick no app). */
        public void shareContent(Context context, String title, String text, String url, String type) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            // Sent as plain text, so the chooser offers any app that accepts shared text.
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, title);
            // The link goes on its own line after the text; with an empty or null url, only the
            // text is sent.
            intent.putExtra(Intent.EXTRA_TEXT, text + (TextUtils.isEmpty(url) ? "" : "\n" + url));
            // createChooser shows the app picker every time instead of reusing a remembered
            // default app.
            context.startActivity(Intent.createChooser(intent, title));
        }

        /** Loads an image from a URL into the view on a worker thread; the progress view is hidden when done. */
        public void loadImage(final Activity activity, final String url, final View progress, final ImageView imageView) {
            // Returns at once, without touching the progress view, when the image view or url is
            // null.
            if (imageView == null || url == null) return;
            // The network read runs on a new plain thread because Android rejects network calls on
            // the main thread; the view updates go back through runOnUiThread.
            new Thread(() -> {
                Bitmap bitmap = null;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    try (InputStream in = connection.getInputStream()) {
                        bitmap = BitmapFactory.decodeStream(in);
                    }
                } catch (Exception ignored) {
                }
                // The final copy lets the UI lambda capture the result; if the URL, connection or
                // decoding fails, it is null, the progress view is still hidden, and the image
                // view keeps what it showed.
                final Bitmap result = bitmap;
                activity.runOnUiThread(() -> {
                    if (progress != null) progress.setVisibility(View.GONE);
                    if (result != null) imageView.setImageBitmap(result);
                });
            }).start();
        }

        /**
         * Held on the shared instance, so only one OTP countdown runs at a time across the whole
         * app.
         */
        private CountDownTimer otpTimer;

        /** Counts the OTP validity down in the timer view, seconds as mm:ss. */
        public void startOtpCountdown(Activity activity, String languageCode, final TextView timerView, final TextView validForView, int seconds) {
            // Cancels any running countdown first, so a restart never leaves two timers writing to
            // the same views.
            if (otpTimer != null) otpTimer.cancel();
            // Ticks every 1000 ms, and seconds * 1000L is computed in long, so large second counts
            // do not overflow int.
            otpTimer = new CountDownTimer(seconds * 1000L, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Integer division floors the remaining time: 125000 ms left gives 125 s,
                    // shown as 02:05 (125 / 60 = 2, 125 % 60 = 5).
                    long secondsLeft = millisUntilFinished / 1000;
                    if (timerView != null) timerView.setText(String.format(java.util.Locale.US, "%02d:%02d", secondsLeft / 60, secondsLeft % 60));
                }

                @Override
                public void onFinish() {
                    // Finishing always leaves the timer view at 00:00, whatever the last tick
                    // showed.
                    if (timerView != null) timerView.setText("00:00");
                }
            }.start();
        }

        public void startOtpTimer(Activity activity, String languageCode, TextView timerView, TextView validForView, int seconds) {
            startOtpCountdown(activity, languageCode, timerView, validForView, seconds);
        }

        public void stopOtpTimer(Activity activity, Dialog dialog) {
            // Cancels and drops the timer, which does nothing harmful when none is running, then
            // closes the dialog only if it is still showing.
            if (otpTimer != null) otpTimer.cancel();
            otpTimer = null;
            if (dialog != null && dialog.isShowing()) dialog.dismiss();
        }

        /** Forgets the cached location fields. */
        public void clearLocationCache(Context context) {
            // A chained assignment empties the six location fields; cachedLocale and cachedEmpty
            // keep their values.
            cachedCity = cachedState = cachedCountry = cachedLocality = cachedRegion = cachedZipcode = "";
        }
    }
}
