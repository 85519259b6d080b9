/*
 * Callbacks of an ad: its close button, and a tap on the ad with the link it opens.
 */
package com.ixriro.android.appsetting;

public interface AdsListener {

	void onClickClose();

	void onClickAds(String url);

}
