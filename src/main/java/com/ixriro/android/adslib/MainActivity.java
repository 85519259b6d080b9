/*
 * Loads an app setting in the background and uses its ads part to set up a banner and an
 * interstitial. onCreate initialises the shared ImageLoader, creates the SettingManager and starts
 * LoadSettingTask. That task fetches from the server URL off the UI thread. On success it saves
 * the result; on failure it falls back to the manager's saved copy. When either gives a setting,
 * adsSetting is assigned and initAds runs. The show handlers need that to have happened first, and
 * until then they only show a toast.
 */
package com.ixriro.android.adslib;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.ixriro.android.appsetting.AdsSetting;
import com.ixriro.android.appsetting.AppSetting;
import com.ixriro.android.appsetting.BannerViewComb;
import com.ixriro.android.appsetting.SettingManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class MainActivity extends Activity {

	private static final String AD_UNIT_ID_BANNER = "ca-app-pub-XXXXXXXXXXXXXXXX/BANNER_AD_UNIT_ID";
	private static final String AD_UNIT_ID_POPUP = "ca-app-pub-XXXXXXXXXXXXXXXX/POPUP_AD_UNIT_ID";
	private final String SETTING_SERVER_URL = "http://settings.example/apps/game/game.setting.android.json";

	private AdsSetting adsSetting;// manage banner & popup ads
	private AppSetting appSetting;

	ProgressDialog progress;
	private SettingManager settingManager;

	private BannerViewComb bannerViewComb;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		initImageLoader();
		// The manager must exist before loadAppSetting, because both the background fetch and
		// onPostExecute dereference it.
		settingManager = new SettingManager(this);
		loadAppSetting(null);

	}

	/**
	 * Keeps only one decoded size per image in the memory cache of the process-wide ImageLoader
	 * singleton.
	 */
	private void initImageLoader() {
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
				.denyCacheImageMultipleSizesInMemory().build();
		ImageLoader.getInstance().init(config);
	}

	/**
	 * The View is ignored, and onCreate passes null. Each call starts a new task, and whichever
	 * finishes last overwrites appSetting and adsSetting.
	 */
	public void loadAppSetting(View v) {
		LoadSettingTask task = new LoadSettingTask();
		task.execute();
	}

	/**
	 * Called only after adsSetting is assigned. The unit IDs are stored first so the banner can
	 * read its ID back from adsSetting.
	 */
	public void initAds() {
		adsSetting.initImageLoader();
		adsSetting.setAD_UNIT_ID_BANNER(AD_UNIT_ID_BANNER);
		adsSetting.setAD_UNIT_ID_POPUP(AD_UNIT_ID_POPUP);

		bannerViewComb = (BannerViewComb) findViewById(R.id.bannerComb);
		bannerViewComb.setAD_UNIT_ID(adsSetting.getAD_UNIT_ID_BANNER());
		bannerViewComb.loadData(adsSetting.getBanner(), this);

		adsSetting.loadBitmapPopupVer();
		adsSetting.loadInterstitial(this);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * bannerViewComb is assigned in initAds together with adsSetting, so a non-null adsSetting
	 * means the banner view is set.
	 */
	public void showBannerDef(View v) {
		if (adsSetting != null) {
			adsSetting.showBannerDef(bannerViewComb);
		} else
			printToast("Chua load file setting");
	}

	public void showAdsInterDef(View v) {
		if (adsSetting != null) {
			adsSetting.showAdsInterDef(this);
		} else
			printToast("Chua load file setting");
	}

	/**
	 * Posts to the UI thread so the task or any other thread can call this.
	 */
	public void printToast(final String str) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Toast.makeText(MainActivity.this, str, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Takes no input and reports no progress; a null result means the fetch failed.
	 */
	private class LoadSettingTask extends AsyncTask<Void, Void, AppSetting> {

		@Override
		protected void onPreExecute() {
			progress = ProgressDialog.show(MainActivity.this, "Loading", "\u00c4\ufffdang load setting", true);
		}

		@Override
		protected AppSetting doInBackground(Void... params) {
			return settingManager.getSettingFromServer(SETTING_SERVER_URL);
		}

		@Override
		protected void onPostExecute(AppSetting result) {
			if (progress != null)
				progress.dismiss();

			// A failed fetch falls back to the last setting saved below, which may itself be
			// absent and leave appSetting null.
			if (result == null) {
				printToast("Loi khi load setting tu server");
				settingManager.loadSavedAppSetting();
				appSetting = settingManager.getAppSetting();
				if (appSetting == null)
					printToast("Khong the load appSetting tu local");
				else
					printToast("Dung appSetting tu local");
			} else {
				printToast("load setting tu server thanh cong");
				appSetting = result;
				settingManager.saveAppSetting(appSetting);
			}
			// With no setting at all, adsSetting stays null and the show handlers keep toasting.
			if (appSetting != null) {
				adsSetting = appSetting.getAds();
				initAds();
			}
		}

	}

}
