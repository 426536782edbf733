/*
 * A Parcelable holder of title, subtitle, description and a selection flag, with strings starting
 * as "". Only title and subtitle pass through a parcel, so description and selected come back as
 * "" and false after unparcelling.
 */
package app.model2;

import android.os.Parcel;
import android.os.Parcelable;

public class BaseModel implements Parcelable {
	public String title = "";
	public String subtitle = "";
	public String description = "";
	public boolean selected = false;

	public BaseModel() {

	}

	public String getTitle() {
		return title;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public String getDescription() {
		return description;
	}

	public void setTitle(String title) {
		this.title = title;

	}

	@Override
	public int describeContents() {
		return 0;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// The write order must match the read order in CREATOR.
		out.writeString(title);
		out.writeString(subtitle);
	}

	/**
	 * Builds BaseModel instances and reads only the two strings written.
	 */
	public static final Parcelable.Creator<BaseModel> CREATOR = new Parcelable.Creator() {
		@Override
		public BaseModel createFromParcel(Parcel in) {

			BaseModel p = new BaseModel();
			p.title = in.readString();
			p.subtitle = in.readString();
			return p;
		}

		@Override
		public BaseModel[] newArray(int size) {
			return new BaseModel[size];
		}
	};

}
