/*
 * Fills NameAndCategory's static layout sizes for the screen's size class, then starts a
 * background thread that writes default preferences on first run and picks the starting news
 * source into MainActivity.SID. At the same time it sets up the global image loader and runs
 * LoadSettingTask, which fetches the app setting from the server, falls back to the saved copy,
 * and prepares ads when a setting is available. When the task finishes it waits for the preference
 * thread, opens MainActivity and finishes itself. The loaded settings stay in static fields so
 * MainActivity can read them through the static getters.
 */
package com.cylalix.news;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.ixriro.android.appsetting.AdsSetting;
import com.ixriro.android.appsetting.AppSetting;
import com.ixriro.android.appsetting.SettingManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.HttpClientImageDownloader;

import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public class LauncherActivity extends Activity {
	private final String SETTING_SERVER_URL = "http://apps.example/apps/news/news.setting.android.v1.json";
	/**
	 * Preference file shared by the seeding thread below; with a different name, existing installs
	 * would find no seeded keys and write the defaults again.
	 */
	public static final String SHARED_PREFERENCED_NAME="vietnam";
	SharedPreferences sharedpreference;
	private SettingManager settingManager;
	ProgressDialog progress;
	private Thread thread;
	/**
	 * Static so they outlive this activity, which finishes right after launch; they stay null
	 * until onPostExecute runs, and remain null if neither the server nor the saved copy yields a
	 * setting.
	 */
	private static AppSetting appSetting;
	private static AdsSetting adsSetting;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_launcher);
		// Masking screenLayout with SCREENLAYOUT_SIZE_MASK isolates the size class; each branch
		// writes the pixel sizes that list, detail, history and bookmark screens read from
		// NameAndCategory. The XLarge branch only shows a toast, so on those screens the fields
		// keep whatever values they already hold.
		if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) ==
		        Configuration.SCREENLAYOUT_SIZE_XLARGE) {
			Toast.makeText(this, "XLarge", Toast.LENGTH_LONG).show();
		 } else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) ==
		        Configuration.SCREENLAYOUT_SIZE_LARGE) {
			 NameAndCategory.AddingNewsImageSize=120;
				NameAndCategory.AddingNewsCheckboxPaddingRight=20;
				NameAndCategory.AddingNewsTextSize=18;
				NameAndCategory.LeftFragmentImageSize=120;
				NameAndCategory.LeftFragmentTextSize=18;
				NameAndCategory.MainActivityIndicatorHeight=10;
				NameAndCategory.MainActivityIndicatorTextSize=18;
				NameAndCategory.MainActivityLargeImageSize=0;
				NameAndCategory.MainActivitySmallImageSize=180;
				NameAndCategory.MainActivityMaxDescriptionLine=2;
				NameAndCategory.NewsDetailLeftFragmentImageSize=150;
				NameAndCategory.NewsDetailDefaultTextSize=0;
				NameAndCategory.NewsDetailDefaultBackgroundColor=0;
				NameAndCategory.NewsDetailLeftFragmentTextSize=20;
				NameAndCategory.HistoryImageSize=180;
				NameAndCategory.HistoryLeftFragmentImageSize=150;
				NameAndCategory.HistoryLeftFragmentTextSize=20;
				NameAndCategory.BookmarkImageSize=180;
				NameAndCategory.BookmarkLeftFragmentImageSize=150;
				NameAndCategory.BookmarkLeftFragmentTextSize=20;
			   // Do something for large screens
			} else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) ==
			        Configuration.SCREENLAYOUT_SIZE_NORMAL) {
			       NameAndCategory.AddingNewsImageSize=160;
			       NameAndCategory.AddingNewsCheckboxPaddingRight=20;
		           NameAndCategory.AddingNewsTextSize=16;
		           NameAndCategory.LeftFragmentImageSize=160;
		           NameAndCategory.LeftFragmentTextSize=16;
		           NameAndCategory.MainActivityIndicatorTextSize=25;
		           NameAndCategory.MainActivityIndicatorHeight=12;
		           NameAndCategory.MainActivityLargeImageSize=0;
		           NameAndCategory.MainActivitySmallImageSize=200;
		           NameAndCategory.MainActivityMaxDescriptionLine=2;
		           NameAndCategory.NewsDetailLeftFragmentImageSize=150;
		           NameAndCategory.NewsDetailDefaultTextSize=0;
		           NameAndCategory.NewsDetailDefaultBackgroundColor=0;
		           NameAndCategory.NewsDetailLeftFragmentTextSize=18;
		           NameAndCategory.HistoryImageSize=200;
				   NameAndCategory.HistoryLeftFragmentImageSize=150;
				   NameAndCategory.HistoryLeftFragmentTextSize=18;
				   NameAndCategory.BookmarkImageSize=200;
				   NameAndCategory.BookmarkLeftFragmentImageSize=150;
				   NameAndCategory.BookmarkLeftFragmentTextSize=18;  
			} else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) ==
			        Configuration.SCREENLAYOUT_SIZE_SMALL) {
			 // Small screens get much smaller images, for example 75 for list thumbnails against
			 // 200 on normal screens, but wider checkbox padding (30 against 20).
			 NameAndCategory.AddingNewsImageSize=65;
			 NameAndCategory.AddingNewsCheckboxPaddingRight=30;
			 NameAndCategory.AddingNewsTextSize=18;
			 NameAndCategory.LeftFragmentImageSize=62;
			 NameAndCategory.LeftFragmentTextSize=18;
			 NameAndCategory.MainActivityIndicatorTextSize=10;
			 NameAndCategory.MainActivityIndicatorHeight=5;
			 NameAndCategory.MainActivityLargeImageSize=0;
			 NameAndCategory.MainActivitySmallImageSize=75;
			 NameAndCategory.MainActivityMaxDescriptionLine=2;
			 NameAndCategory.NewsDetailLeftFragmentImageSize=60;
			 NameAndCategory.NewsDetailDefaultTextSize=0;
			 NameAndCategory.NewsDetailDefaultBackgroundColor=0;
			 NameAndCategory.NewsDetailLeftFragmentTextSize=18;
			 NameAndCategory.HistoryImageSize=75;
			 NameAndCategory.HistoryLeftFragmentImageSize=60;
			 NameAndCategory.HistoryLeftFragmentTextSize=18;
			 NameAndCategory.BookmarkImageSize=75;
			 NameAndCategory.BookmarkLeftFragmentImageSize=60;
			 NameAndCategory.BookmarkLeftFragmentTextSize=18;
		        
		        // Do something for small screens
		    } else {
		        // Unknown screen size
		    	Toast.makeText(this, "Bat thuong", Toast.LENGTH_LONG).show();
		    }
		
		
		// The thread both reads and writes SharedPreferences and sets MainActivity.SID;
		// onPostExecute joins it before starting MainActivity, so SID is settled by then.
		thread=new Thread(new Runnable() {		
	        public void run() {
	        	sharedpreference=getSharedPreferences(SHARED_PREFERENCED_NAME,Context.MODE_PRIVATE);
				SharedPreferences.Editor editor;
				String[] news = NameAndCategory.NAME;
				   // The "int" key of the first name marks that defaults were written. If it is
				   // absent, each name gets its list index as its order and the first eight are
				   // enabled ("bl" true), the rest disabled.
				   if (!sharedpreference.contains(news[0]+"int")) {
						editor = sharedpreference.edit();
						editor.putInt("News TextSize", 18);
						editor.putInt("News Background", 0);
						editor.putInt("Detail TextSize", 18);
						editor.putInt("Detail Background", 0);
						for(int i=0;i<news.length;i++){
							editor.putInt(news[i]+"int", i);
							if(i<8)
							   editor.putBoolean(news[i]+"bl", true);
							else editor.putBoolean(news[i]+"bl", false);
						}
						// commit writes synchronously, which is acceptable here because this runs
						// off the UI thread and the values are read back just below.
						editor.commit();
					}
					// Chooses the enabled source with the lowest stored order. min starts at 1000
					// and a missing order defaults to min+1, so such an entry never wins. Example:
					// if source 0 is disabled and source 1 has order 1, min becomes 1 and SID
					// becomes NameAndCategory.SID[1]; a later entry replaces it only with a
					// smaller order. If no source is enabled, SID keeps its previous value.
					int min=1000;
					for(int i=0;i<news.length;i++){
						if(sharedpreference.getBoolean(news[i]+"bl", false))
						if(sharedpreference.getInt(news[i]+"int", min+1)<min){
							min=sharedpreference.getInt(news[i]+"int", min+1);
							MainActivity.SID=NameAndCategory.SID[i];
						}
					}
	        }			
	    });
		thread.start();
		// Runs on the UI thread right away, so the loader is configured before onPostExecute can
		// start MainActivity.
		initImageLoader();
		
		settingManager = new SettingManager(this);
		LoadSettingTask loadSettingTask = new LoadSettingTask();
		loadSettingTask.execute();

	}
	
  
	/**
	 * Needs appSetting and adsSetting to be non-null; onPostExecute calls it only after taking
	 * adsSetting from appSetting.getAds(), so the banner and popup ids are copied from that same
	 * object.
	 */
	public void initAds() {
		adsSetting.initImageLoader();
		adsSetting.setAD_UNIT_ID_BANNER(appSetting.getAds().getAD_UNIT_ID_BANNER());
		adsSetting.setAD_UNIT_ID_POPUP(appSetting.getAds().getAD_UNIT_ID_POPUP());
		adsSetting.loadBitmapPopupVer();
	}
	
	/**
	 * Builds an Apache HttpClient with 10 s connect and read timeouts, an 8 KB socket buffer, no
	 * stale-connection checks and no redirects, so a 3xx reply for an image is not followed. The
	 * thread-safe connection manager lets the loader's parallel download threads share this one
	 * client.
	 */
	private void initImageLoader() {
		HttpParams params = new BasicHttpParams();
		// set timeout here
		HttpConnectionParams.setStaleCheckingEnabled(params, false);
		HttpConnectionParams.setConnectionTimeout(params, 10000);
		HttpConnectionParams.setSoTimeout(params, 10000);
		HttpConnectionParams.setSocketBufferSize(params, 8192);
		HttpClientParams.setRedirecting(params, false);
		
		// Set the specified user agent and register standard protocols.
		HttpProtocolParams.setUserAgent(params, "some_randome_user_agent");
		SchemeRegistry schemeRegistry = new SchemeRegistry();
		schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
		schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));

		final ClientConnectionManager manager = new ThreadSafeClientConnManager(
			params, schemeRegistry);
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this).imageDownloader(
				new HttpClientImageDownloader(this, new DefaultHttpClient(manager, params)))
				.denyCacheImageMultipleSizesInMemory().build();
		ImageLoader.getInstance().init(config);
	}

	/**
	 * doInBackground runs on a worker thread, and its result is handed to onPostExecute on the UI
	 * thread.
	 */
	private class LoadSettingTask extends AsyncTask<Void, Void, AppSetting> {
		
		@Override
		protected void onPreExecute() {
		}

		@Override
		protected AppSetting doInBackground(Void... params) {
			// A null result sends onPostExecute to the locally saved setting.
			return settingManager.getSettingFromServer(SETTING_SERVER_URL);
		}

		@Override
		protected void onPostExecute(AppSetting appsetting) {
			if (progress != null) {
				progress.dismiss();
			}
			// On a server failure the last saved setting is reloaded; on success the new one is
			// saved so a later offline start can use it.
			if (appsetting == null) {
				printLog("Loi khi load setting tu server");
				settingManager.loadSavedAppSetting();
				appSetting = settingManager.getAppSetting();
				if (appSetting == null) {
					printLog("Khong the load appSetting tu local");
				} else {
					printLog("Dung appSetting tu local");
				}
			} else {
				printLog("load setting tu server thanh cong");
				appSetting = appsetting;
				settingManager.saveAppSetting(appSetting);
			}
		    
			// Ads are prepared only when some setting was obtained; otherwise both statics stay
			// null and MainActivity skips the banner.
			if (appSetting != null) {
				adsSetting = appSetting.getAds();
				initAds();
			}

			// MainActivity reads the source that the preference thread picks: wait for it.
			try {
				thread.join();
			} catch (InterruptedException e) {
			}
			// Finishing after startActivity removes the launcher from the back stack, so Back from
			// MainActivity does not return here.
			Intent intent = new Intent(LauncherActivity.this,
					MainActivity.class);
			startActivity(intent);
			LauncherActivity.this.finish();
		}

	}

	void printLog(String string) {
		Log.d("LauncherLog", string);
	}
	public static AppSetting getAppSetting() {
		return appSetting;
	}
	public static AdsSetting getAdsSetting() {
		return adsSetting;
	}
	/**
	 * Plain holder pairing a number with a title; as a non-static inner class, each instance keeps
	 * a reference to its enclosing activity.
	 */
	class SCid {
		private int num;
		private String title;

		public SCid(int num, String title) {
			this.num = num;
			this.title = title;
		}

		public int getNum() {
			return this.num;
		}

		public void setNum(int num) {
			this.num = num;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}
	}
}
