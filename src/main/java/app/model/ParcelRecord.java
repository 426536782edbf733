/*
 * Holds nine strings of a saved recurring payment method and flattens them into an Android Parcel
 * and back. writeToParcel writes the fields in a fixed order, and the Parcel constructor, reached
 * through CREATOR, reads them in that same order. The two lists must change together, or every
 * later field is read into the wrong member.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A saved autopay (recurring) payment method, from GetAccountRecurringPaymentMob; see
 * RecurringDetailHandler for which reply field each member holds. Parcelable, so screens pass
 * the list in their arguments.
 */
public class ParcelRecord implements Parcelable {
    /**
     * Each field starts as an empty string. A field set to null is written as null and comes back
     * null after the round trip, so the getters can return null.
     */
    private String title = "";
    private String kind = "";
    private String note = "";
    private String label = "";
    private String code = "";
    private String detail = "";
    private String extra = "";
    private String summary = "";
    private String alias = "";

    public ParcelRecord() {
    }

    /**
     * Reads title first and alias last, one read for each write in writeToParcel, in the same
     * order.
     */
    protected ParcelRecord(Parcel in) {
        title = in.readString();
        kind = in.readString();
        note = in.readString();
        label = in.readString();
        code = in.readString();
        detail = in.readString();
        extra = in.readString();
        summary = in.readString();
        alias = in.readString();
    }

    /**
     * Android looks this field up by name to rebuild records, and typed arrays of them, from a
     * Parcel.
     */
    public static final Creator<ParcelRecord> CREATOR = new Creator<ParcelRecord>() {
        @Override
        public ParcelRecord createFromParcel(Parcel in) {
            return new ParcelRecord(in);
        }

        @Override
        public ParcelRecord[] newArray(int size) {
            return new ParcelRecord[size];
        }
    };

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the read order of the Parcel constructor; adding a field means adding it
        // at the same place in both.
        dest.writeString(title);
        dest.writeString(kind);
        dest.writeString(note);
        dest.writeString(label);
        dest.writeString(code);
        dest.writeString(detail);
        dest.writeString(extra);
        dest.writeString(summary);
        dest.writeString(alias);
    }

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getKind() { return kind; }
    public void setKind(String kind) { this.kind = kind; }
    public String getNote() { return note; }
    public void setNote(String note) { this.note = note; }
    public String getLabel() { return label; }
    public void setLabel(String label) { this.label = label; }
    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
    public String getDetail() { return detail; }
    public void setDetail(String detail) { this.detail = detail; }
    public String getExtra() { return extra; }
    public void setExtra(String extra) { this.extra = extra; }
    public String getSummary() { return summary; }
    public void setSummary(String summary) { this.summary = summary; }
    public String getAlias() { return alias; }
    public void setAlias(String alias) { this.alias = alias; }
}
