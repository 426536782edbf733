/*
 * Holds a vehicle's id and title and a public active flag, and flattens them into a Parcel in the
 * order id, title, active. The Parcel constructor, reached through CREATOR, reads them back in
 * that same order.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One electric vehicle of the settings: its id and title; active marks a car chosen in the car
 * list. Parcelable, because the chosen cars travel to the settings screen in a Bundle.
 */
public class TitledParcel implements Parcelable {

    private String id = "";
    private String title = "";
    /**
     * Public, with no accessors, so callers toggle it directly; it is false until set.
     */
    public boolean active;

    public TitledParcel() {
    }

    protected TitledParcel(Parcel in) {
        id = in.readString();
        title = in.readString();
        // The flag travels as one byte: writeToParcel writes 1 for true and 0 for false, and any
        // nonzero byte reads back as true.
        active = in.readByte() != 0;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeByte((byte) (active ? 1 : 0));
    }

    public static final Creator<TitledParcel> CREATOR = new Creator<TitledParcel>() {
        @Override
        public TitledParcel createFromParcel(Parcel in) {
            return new TitledParcel(in);
        }

        @Override
        public TitledParcel[] newArray(int size) {
            return new TitledParcel[size];
        }
    };
}
