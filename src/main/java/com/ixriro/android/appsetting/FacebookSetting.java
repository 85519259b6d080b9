/*
 * Holds a Facebook page and app id that Gson fills when built to accept only @Expose fields.
 * toString prints an absent value as null.
 */
package com.ixriro.android.appsetting;

import com.google.gson.annotations.Expose;

public class FacebookSetting {

	@Expose
	String page;
	@Expose
	String app_id;

	public String getPage() {
		return page;
	}

	public String getApp_id() {
		return app_id;
	}

	@Override
	public String toString() {
		return "{page=" + page + " app_id=" + app_id + "}";
	}

}
