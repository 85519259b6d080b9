/*
 * The app setting file, read by Gson built to take @Expose fields only: {"ads": {...}}.
 */
package com.ixriro.android.appsetting;

import com.google.gson.annotations.Expose;

public class AppSetting {
	@Expose
	AdsSetting ads;

	public AdsSetting getAds() {
		return ads;
	}

}
