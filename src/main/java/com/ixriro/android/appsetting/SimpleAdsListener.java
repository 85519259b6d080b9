/*
 * No-op AdsListener, so callers override only the callbacks they need.
 */
package com.ixriro.android.appsetting;

public class SimpleAdsListener implements AdsListener {

	@Override
	public void onClickClose() {}

	@Override
	public void onClickAds(String url) {}

}
