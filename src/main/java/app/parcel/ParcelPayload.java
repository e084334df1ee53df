/*
 * Carries a label and a start and end index across a Parcel. writeToParcel writes label,
 * startIndex, endIndex, and the Parcel constructor reads them back in that same order.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelPayload implements Parcelable {
    public String label;
    public int startIndex;
    public int endIndex;
    public static final Creator<ParcelPayload> CREATOR = new Creator<ParcelPayload>() {
        @Override
        public ParcelPayload createFromParcel(Parcel parcel) {
            return new ParcelPayload(parcel);
        }

        @Override
        public ParcelPayload[] newArray(int size) {
            return new ParcelPayload[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads must follow the write order exactly; reordering either side would put values in the
     * wrong fields.
     */
    public ParcelPayload(Parcel parcel) {
        label = parcel.readString();
        startIndex = parcel.readInt();
        endIndex = parcel.readInt();
    }

    public ParcelPayload() {
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(label);
        parcel.writeInt(startIndex);
        parcel.writeInt(endIndex);
    }
}
