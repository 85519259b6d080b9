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
		String i = icon == null ? "null" : icon;
		String t = title == null ? "null" : title;
		String d = description == null ? "null" : description;
		return "{icon=" + i + " title=" + t + " description=" + d
				+ " store_url=" + (store_url == null ? "null" : store_url)
				+ "}";
	}

}
