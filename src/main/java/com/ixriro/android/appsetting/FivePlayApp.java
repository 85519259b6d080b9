/*
 * Holds one promoted app's icon, title, description and store URL. The fields are package-private
 * with no getters, and toString shows any missing field as null.
 */
package com.ixriro.android.appsetting;

import com.google.gson.annotations.Expose;

public class FivePlayApp {
	@Expose
	String icon;
	@Expose
	String title;
	@Expose
	String description;
	@Expose
	String store_url;

	@Override
	public String toString() {
		return "{icon=" + icon + " title=" + title + " description=" + description
				+ " store_url=" + store_url + "}";
	}

}
