/*
 * The "ads" part of the app setting: the banner apps and the interstitial picture with its link.
 * These are the setting's own house ads; the AD_UNIT_ID values are only kept.
 */
package com.ixriro.android.appsetting;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.google.gson.annotations.Expose;
import com.ixriro.android.adslib.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

import java.util.ArrayList;

public class AdsSetting {
	@Expose
	String AD_UNIT_ID_BANNER;
	@Expose
	String AD_UNIT_ID_POPUP;
	@Expose
	ArrayList<FivePlayApp> banner;
	@Expose
	String popup_ver;
	@Expose
	String popup_url;

	/**
	 * Static and shared with BannerViewComb; it stays null until initImageLoader runs.
	 */
	static DisplayImageOptions options;
	private Bitmap bitmapPopupVer;
	private Dialog interstitial;

	public String getAD_UNIT_ID_BANNER() {
		return AD_UNIT_ID_BANNER;
	}

	public void setAD_UNIT_ID_BANNER(String id) {
		AD_UNIT_ID_BANNER = id;
	}

	public String getAD_UNIT_ID_POPUP() {
		return AD_UNIT_ID_POPUP;
	}

	public void setAD_UNIT_ID_POPUP(String id) {
		AD_UNIT_ID_POPUP = id;
	}

	public ArrayList<FivePlayApp> getBanner() {
		return banner;
	}

	/**
	 * Sets the loading picture, the failure picture and memory caching that loadBitmapPopupVer and
	 * BannerViewComb use, so it runs before them.
	 */
	public void initImageLoader() {
		options = new DisplayImageOptions.Builder().showStubImage(R.drawable.imgloading)
				.showImageOnFail(R.drawable.imgerror).cacheInMemory().build();
	}

	public void loadBitmapPopupVer() {
		// The load is asynchronous, and bitmapPopupVer holds the picture only once it completes.
		ImageLoader.getInstance().loadImage(popup_ver, options, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				bitmapPopupVer = loadedImage;
			}
		});
	}

	/**
	 * Prepares the interstitial dialog for this activity: the picture opens popup_url, the close
	 * button dismisses it.
	 */
	public void loadInterstitial(final Activity activity) {
		interstitial = new Dialog(activity);
		interstitial.requestWindowFeature(Window.FEATURE_NO_TITLE);
		interstitial.setContentView(R.layout.diaglog_image);
		interstitial.findViewById(R.id.image).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is dismissed before the link opens, so it is gone when the user comes
				// back.
				interstitial.dismiss();
				activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(popup_url)));
			}
		});
		interstitial.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				interstitial.dismiss();
			}
		});
	}

	public void showAdsInterDef(Activity activity) {
		// The dialog is built on first use and reused after that; each show sets the latest popup
		// picture.
		if (interstitial == null)
			loadInterstitial(activity);
		((ImageView) interstitial.findViewById(R.id.image)).setImageBitmap(bitmapPopupVer);
		interstitial.show();
	}

	public void showBannerDef(BannerViewComb banner) {
		// Only makes the banner visible; its content comes from BannerViewComb.loadData.
		banner.setVisibility(View.VISIBLE);
	}
}
