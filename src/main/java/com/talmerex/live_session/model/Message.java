/*
 * Carries three strings, type, user ID and session ID, across Android Parcels. writeToParcel and
 * CREATOR must agree on field order, because a Parcel stores values by position, not by name.
 */
package com.talmerex.live_session.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Message implements Parcelable {


    public String type;
    public String sessionId;
    public String userId;

    /**
     * Package-private, so code outside this package gets instances only through CREATOR; userId
     * comes before sessionId in the parameter list.
     */
    Message(String type, String userId, String sessionId) {
        this.type = type;
        this.sessionId = sessionId;
        this.userId = userId;
    }

    public static final Creator<Message> CREATOR = new Creator<Message>() {

        // Java evaluates arguments left to right, so the three reads land in type, userId and
        // sessionId in that order.
        public Message createFromParcel(Parcel source) {
            // Read value from Parcel
            return new Message(source.readString(), source.readString(), source.readString());
        }

        public Message[] newArray(int size) {
            return new Message[size];
        }
    };


    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // same order as the constructor arguments read in CREATOR
        dest.writeString(type);
        dest.writeString(userId);
        dest.writeString(sessionId);
    }
}
