// Stand-in for RongCloud IM's MessageContent (io.rong.imlib.model): the body of a message. Parcelable because the
// app puts a LocationMessage into an Intent; only LocationMessage writes and reads its fields.
package io.rong.imlib.model;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class MessageContent implements Parcelable {

    /** The short text a conversation list shows for this content. */
    public abstract String getSummary();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
