/*
 * Holds one footprint entry's display strings and an icon resource, and passes them between
 * Android components as a Parcelable. An instance built from an Activity gets a database helper,
 * preference storage and a language string, which let setCategory pick the icon by matching the
 * category against localized texts. An instance rebuilt from a Parcel carries only the strings and
 * the icon id, so its icon is whatever was written, and later category changes leave it unchanged.
 */
package app.footprint.model;

import android.app.Activity;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.sew.scm.eesl.R;
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;

public class FootprintInfo implements Parcelable {

    /**
     * Set only by the Activity constructor; null in instances rebuilt from a Parcel.
     */
    Context context;

    public SharedprefStorage prefs;

    /**
     * Stays null after Parcel reconstruction, and resolveIcon treats that null as the signal to
     * skip matching.
     */
    ScmDBHelper dbHelper = null;

    /**
     * Passed to every dbHelper.getText lookup in resolveIcon; it is also parcelled, so it survives
     * reconstruction even though the helpers do not.
     */
    String language;

    /**
     * Starts as the groceries icon, so an entry whose category never matches keeps this value or
     * the last one matched.
     */
    int iconRes = R.drawable.groceries_green;

    /**
     * Unlike the string fields further down, code and note start as null rather than an empty
     * string.
     */
    String code;

    String note;

    public FootprintInfo(Activity context) {
        this.context = context;
        dbHelper = ScmDBHelper.getInstance(context);
        prefs = SharedprefStorage.getInstance(this.context);
        // Whatever is stored under the key from AppConfig.utils.getMeterTypeKey() becomes the
        // language for the category lookups.
        language = prefs.getString(AppConfig.utils.getMeterTypeKey());
    }

    /**
     * Reads values in exactly the order writeToParcel writes them; reordering either side shifts
     * every later field.
     */
    protected FootprintInfo(Parcel in) {
        this.language = in.readString();
        this.category = in.readString();
        this.title = in.readString();
        this.subtitle = in.readString();
        this.description = in.readString();
        this.status = in.readString();
        this.unit = in.readString();
        this.summary = in.readString();
        this.extra = in.readString();
        this.code = in.readString();
        this.detail = in.readString();
        this.note = in.readString();
        this.iconRes = in.readInt();
    }

    public String getSummary() {
        return summary;
    }

    public String getDetail() {
        return detail;
    }

    public String getUnit() {
        return unit;
    }

    public int getIconRes() {
        return iconRes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getStatus() {
        return status;
    }

    public String getNote() {
        return note;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Compares the category, ignoring case, with the text dbHelper returns for each category
     * string resource in the current language, in the order shopping, charging, dining,
     * entertainment, retail, appliances drop-off, paint drop-off, and the first match wins. For
     * example, if the Footprint_Dining lookup returns the same text as category, dining_green is
     * stored. With no match, or with dbHelper null, iconRes keeps its previous value and is
     * returned.
     */
    public int resolveIcon() {

        if (dbHelper != null) {
            // category must be non-null here, since equalsIgnoreCase is called on it.
            if (category.equalsIgnoreCase(dbHelper.getText(context.getString(R.string.Footprint_Shopping), language))) {
                iconRes = R.drawable.groceries_green;
            } else if (category.equalsIgnoreCase(dbHelper.getText(context.getString(R.string.Footprint_Charging), language))) {
                iconRes = R.drawable.pev_green;
                Log.e("charging station", "charging station");
            } else if (category.equalsIgnoreCase(dbHelper.getText(context.getString(R.string.Footprint_Dining), language))) {
                iconRes = R.drawable.dining_green;
                Log.e("dining", "dining");
            } else if (category.equalsIgnoreCase(dbHelper.getText(context.getString(R.string.Footprint_Entertainment), language))) {
                iconRes = R.drawable.entertainment_green;
                Log.e("entertainment", "entertainment");
            } else if (category.equalsIgnoreCase(dbHelper.getText(context.getString(R.string.Footprint_Retail), language))) {
                iconRes = R.drawable.retail_green;
                Log.e("retail", "retail");
            } else if (category.equalsIgnoreCase(dbHelper.getText(context.getString(R.string.Footprint_AppliancesDropOff), language))) {
                iconRes = R.drawable.appliances_drop_off;

            } else if (category.equalsIgnoreCase(dbHelper.getText(context.getString(R.string.Footprint_PaintDropOff), language))) {
                iconRes = R.drawable.drop_off_location;
            }
        }

        return iconRes;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getCode() {
        return code;
    }

    public String category = "";

    public String title = "";

    public String subtitle = "";

    public String description = "";

    public String status = "";

    public String unit = "";

    public String summary = "";

    public String extra = "";

    public String detail = "";

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }


    public void setStatus(String status) {
        this.status = status;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setCategory(String category) {
        this.category = category;
        // Re-resolving here keeps iconRes in step with the category, so callers set the category
        // rather than choosing the icon themselves.
        resolveIcon();
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.language);
        dest.writeString(this.category);
        dest.writeString(this.title);
        dest.writeString(this.subtitle);
        dest.writeString(this.description);
        dest.writeString(this.status);
        dest.writeString(this.unit);
        dest.writeString(this.summary);
        dest.writeString(this.extra);
        dest.writeString(this.code);
        dest.writeString(this.detail);
        dest.writeString(this.note);
        dest.writeInt(this.iconRes);
    }

    public static final Creator<FootprintInfo> CREATOR = new Creator<FootprintInfo>() {
        @Override
        public FootprintInfo createFromParcel(Parcel in) {
            return new FootprintInfo(in);
        }

        @Override
        public FootprintInfo[] newArray(int size) {
            return new FootprintInfo[size];
        }
    };
}
