/*
 * Stand-in for Google's ad request (com.google.android.gms.ads.AdRequest), not Google's code:
 * the app builds one for its banners; nothing is sent anywhere.
 */
package com.google.android.gms.ads;

public class AdRequest {
	public static final String DEVICE_ID_EMULATOR = "emulator";

	public static class Builder {
		/**
		 * Ignores the id, unlike the real builder.
		 */
		public Builder addTestDevice(String deviceId) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
