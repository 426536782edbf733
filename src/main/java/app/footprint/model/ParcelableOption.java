/*
 * Holds a named option with a string value and an on/off flag, and carries it through Parcels; the
 * copy constructor lets callers duplicate an option so that setters on the copy leave the
 * original's fields alone.
 */
package app.footprint.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelableOption implements Parcelable {

    String name = "";
    String value = "";

    /**
     * opt must be non-null; the strings themselves are shared with the source object.
     */
    public ParcelableOption(ParcelableOption opt) {
        this.name = opt.name;
        this.enabled = opt.enabled;
        this.value = opt.value;
    }

    /**
     * Reads name, then the flag byte, then value, matching writeToParcel; any nonzero byte means
     * enabled.
     */
    public ParcelableOption(Parcel in) {
        this.name = in.readString();
        this.enabled = in.readByte() != 0;
        this.value = in.readString();
    }

    public ParcelableOption() {
    }

    public String getValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeByte((byte) (this.enabled ? 1 : 0));
        dest.writeString(this.value);
    }

    boolean enabled;

    public boolean getEnabled() {
        return enabled;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public static final Creator<ParcelableOption> CREATOR = new Creator<ParcelableOption>() {
        @Override
        public ParcelableOption createFromParcel(Parcel in) {
            return new ParcelableOption(in);
        }

        @Override
        public ParcelableOption[] newArray(int size) {
            return new ParcelableOption[size];
        }
    };
}
