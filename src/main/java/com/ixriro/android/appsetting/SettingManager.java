/*
 * Fetches the app setting from its server, keeps the last one in the app's preferences and reads
 * that saved copy back. getSettingFromServer blocks, so it runs in an AsyncTask.
 */
package com.ixriro.android.appsetting;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class SettingManager {
	private static final String PREFERENCES = "app_setting";
	private static final String KEY = "setting";

	private final Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
	private final SharedPreferences preferences;
	private AppSetting appSetting;

	public SettingManager(Context context) {
		preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}

	/**
	 * Returns null when the server can't be reached or its answer is not a setting with an ads
	 * part.
	 */
	public AppSetting getSettingFromServer(String url) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			try {
				InputStream in = connection.getInputStream();
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[8192];
				for (int n; (n = in.read(buffer)) != -1;)
					out.write(buffer, 0, n);
				return parse(out.toString("UTF-8"));
			} finally {
				connection.disconnect();
			}
		} catch (Exception e) {
			return null;
		}
	}

	public void saveAppSetting(AppSetting setting) {
		preferences.edit().putString(KEY, gson.toJson(setting)).commit();
	}

	public void loadSavedAppSetting() {
		appSetting = parse(preferences.getString(KEY, null));
	}

	public AppSetting getAppSetting() {
		return appSetting;
	}

	private AppSetting parse(String json) {
		try {
			AppSetting setting = gson.fromJson(json, AppSetting.class);
			return setting == null || setting.getAds() == null ? null : setting;
		} catch (RuntimeException e) {
			return null;
		}
	}
}
