package com.inmobi.androidsdk.ai.controller;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the InMobi SDK's script controller: only its two parcelable holders.
 */
public class JSController {
	/** Where a player sits. */
	public static class Dimensions implements Parcelable {
		/**
		 * No CREATOR field: a Parcel can write this class but cannot read it back.
		 */
		public int x;
		public int y;

		public int describeContents() {
			return 0;
		}

		public void writeToParcel(Parcel out, int flags) {
			out.writeInt(x);
			out.writeInt(y);
		}
	}

	/** How a player plays. */
	public static class PlayerProperties implements Parcelable {
		public boolean fullScreen;

		public boolean isFullScreen() {
			return fullScreen;
		}

		public int describeContents() {
			return 0;
		}

		public void writeToParcel(Parcel out, int flags) {
			out.writeInt(fullScreen ? 1 : 0);
		}
	}
}
