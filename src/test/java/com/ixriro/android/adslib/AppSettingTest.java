package com.ixriro.android.adslib;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylalix.news.AppTest;
import com.cylalix.news.LauncherActivity;
import com.ixriro.android.appsetting.SettingManager;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

public class AppSettingTest extends AppTest {
	private static final String NEWS_SETTING = "http://apps.example/apps/news/news.setting.android.v1.json";

	private void restartServer() throws Exception {
		server = new StandInServer(new File("stubs/data"));
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
	}

	@Test
	public void settingIsSavedAndSavedCopyServesWhenServerIsDown() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		SettingManager manager = new SettingManager(context);
		manager.loadSavedAppSetting();
		assertNull(manager.getAppSetting());
		assertNull(manager.getSettingFromServer("http://apps.example/apps/none.json"));

		manager.saveAppSetting(manager.getSettingFromServer(NEWS_SETTING));
		server.stop();
		assertNull(manager.getSettingFromServer(NEWS_SETTING));
		SettingManager later = new SettingManager(context);
		later.loadSavedAppSetting();
		assertEquals("ca-app-pub-0000000000000000/0000000000", later.getAppSetting().getAds().getAD_UNIT_ID_BANNER());

		LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
		waitFor(() -> launcher.isFinishing());
		assertEquals(1, LauncherActivity.getAdsSetting().getBanner().size());
	}

	@Test
	public void demoScreenToastsBeforeSettingThenShowsBannerAndInterstitial() throws Exception {
		server.stop();
		MainActivity demo = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitFor(() -> "Khong the load appSetting tu local".equals(ShadowToast.getTextOfLatestToast()));
		LinearLayout buttons = (LinearLayout) demo.findViewById(R.id.bannerComb).getParent();
		buttons.getChildAt(1).performClick();
		assertEquals("Chua load file setting", ShadowToast.getTextOfLatestToast());
		buttons.getChildAt(2).performClick();
		assertEquals("Chua load file setting", ShadowToast.getTextOfLatestToast());

		restartServer();
		buttons.getChildAt(0).performClick();
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		waitFor(() -> "load setting tu server thanh cong".equals(ShadowToast.getTextOfLatestToast()));
		View banner = demo.findViewById(R.id.bannerComb);
		assertFalse(banner.isShown());
		buttons.getChildAt(1).performClick();
		assertTrue(banner.isShown());
		assertEquals("Cờ Tướng", ((TextView) demo.findViewById(R.id.moregame_item_title)).getText());

		buttons.getChildAt(2).performClick();
		Dialog interstitial = ShadowDialog.getLatestDialog();
		assertTrue(interstitial.isShowing());
		waitFor(() -> ((ImageView) interstitial.findViewById(R.id.image)).getDrawable() != null);
		interstitial.findViewById(R.id.btn_close).performClick();
		assertFalse(interstitial.isShowing());
	}
}
