package cn.sharesdk.meipai.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A media file handed to the Meipai app, marshalled as a Parcel holding its local path. The object
 * type matches the share's command type: 0 for a video, 1 for an image.
 */
public abstract class MeipaiBaseObject implements Parcelable {

	public abstract int getObjectType();

	protected abstract String getPath();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeInt(getObjectType());
		parcel.writeString(getPath());
	}
}
