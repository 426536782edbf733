/*
 * One choice in a dynamic form, holding a value, code, description, list position, a selected flag
 * and a public sortIndex. It is Parcelable, and the Parcel constructor and writeToParcel handle
 * value, code, position, selected and description in that same order. sortIndex is not written, so
 * an option rebuilt from a Parcel has sortIndex 0.
 */
package com.solsavo.scm_mobile.dataset.dynamicform;

import android.os.Parcel;
import android.os.Parcelable;

import com.solsavo.scm_mobile.utilities.ThemeUtils;

public class DynamicFormOption implements Parcelable {


    public static final Creator<DynamicFormOption> CREATOR = new Creator<DynamicFormOption>() {
        @Override
        public DynamicFormOption createFromParcel(Parcel in) {
            return new DynamicFormOption(in);
        }

        @Override
        public DynamicFormOption[] newArray(int size) {
            return new DynamicFormOption[size];
        }
    };
    public int sortIndex;
    private boolean selected;
    private String value;
    private String code;
    private String description;
    private int position;

    public DynamicFormOption(String value, String code, String description, int position) {
        this.value = value;
        this.code = code;
        this.description = description;
        this.position = position;
    }

    /**
     * Leaves the strings null, position and sortIndex at 0 and selected false until setters fill
     * them.
     */
    public DynamicFormOption() {

    }

    /**
     * Reads in the exact order that writeToParcel writes; any nonzero byte is read back as
     * selected being true.
     */
    protected DynamicFormOption(Parcel in) {
        value = in.readString();
        code = in.readString();
        position = in.readInt();
        selected = in.readByte() != 0;
        description = in.readString();
    }

    public String getDescription() {
        return description;
    }

    public String getValue() {
        // Returns "" whenever ThemeUtils.isNullOrEmpty returns true for the stored value. The
        // other getters return their fields exactly as stored.
        if (ThemeUtils.isNullOrEmpty(value)) {
            return "";
        }
        return value;
    }

    public int getPosition() {
        return position;
    }

    public String getCode() {

        return code;
    }

    public int describeContents() {
        return 0;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Set position of item.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Any field added here must be read at the same position in the Parcel constructor, or every
     * later value is shifted.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(value);
        dest.writeString(code);
        dest.writeInt(position);
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeString(description);
    }
}
