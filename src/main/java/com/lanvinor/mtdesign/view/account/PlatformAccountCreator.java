/*
 * Rebuilds a PlatformAccount from a Parcel by reading its eight values in the order writeToParcel
 * wrote them.
 */
package com.lanvinor.mtdesign.view.account;

import android.os.Parcel;
import android.os.Parcelable;

final class PlatformAccountCreator implements Parcelable.Creator {
	public PlatformAccount createFromParcel(Parcel in) {
		return readFromParcel(in);
	}

	public Object[] newArray(int size) {
		return newPlatformAccountArray(size);
	}

	public PlatformAccount readFromParcel(Parcel in) {
		// The login type is read first because the constructor needs it, and the rest follow the
		// write order. Adding a field means changing both methods.
		PlatformAccount so = new PlatformAccount(in.readInt());
		so.openId = in.readString();
		so.accessToken = in.readString();
		so.extraInfo = in.readString();
		so.expiresIn = in.readLong();
		so.account = in.readString();
		so.password = in.readString();
		so.userId = in.readString();
		return so;
	}

	public PlatformAccount[] newPlatformAccountArray(int size) {
		return new PlatformAccount[size];
	}
}
