/*
 * Checks the two settings screens. The app's Setting activity, opened from the main menu, stores
 * text size and background from its seek bars in the "vietnam" preferences. The reader's settings
 * item opens NewsDetailSetting from ShowNews.
 */
package com.cylalix.news;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.SeekBar;

import com.cylalix.newsdetail.NewsDetailSetting;
import com.cylalix.newsdetail.ShowNews;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SettingsTest extends AppTest {

	@Test
	public void settingSeekBarsStoreTextSizeAndBackground() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(main).clickMenuItem(R.id.action_setting);
		Intent intent = shadowOf(main).getNextStartedActivity();
		Setting setting = Robolectric.buildActivity(Setting.class, intent).setup().get();
		SeekBar textSize = (SeekBar) setting.findViewById(R.id.activity_setting_textsize);
		// With nothing saved, the text size starts at 18.
		assertEquals(18, textSize.getProgress());
		textSize.setProgress(30);
		// Text size is only stored when tracking stops, so the listener's onStopTrackingTouch is
		// called by hand. The background bar below stores on the progress change alone, since no
		// stop call follows it.
		shadowOf(textSize).getOnSeekBarChangeListener().onStopTrackingTouch(textSize);
		((SeekBar) setting.findViewById(R.id.activity_setting_background)).setProgress(120);
		assertEquals(30, setting.getSharedPreferences("vietnam", Context.MODE_PRIVATE).getInt("News TextSize", 0));
		assertEquals(120, setting.getSharedPreferences("vietnam", Context.MODE_PRIVATE).getInt("News Background", 0));
	}

	@Test
	public void readerSettingItemOpensNewsDetailSetting() throws Exception {
		// This is the smallest reader intent: "Lan" is the start position within LISTOFLIDS, here
		// its only lid.
		Intent open = new Intent().putExtra("Lan", 0).putExtra("Bao", 999)
				.putStringArrayListExtra("LISTOFLIDS", new ArrayList<String>(Arrays.asList("5000")));
		ShowNews reader = Robolectric.buildActivity(ShowNews.class, open).setup().get();
		shadowOf(reader).clickMenuItem(R.id.action_setting);
		Intent intent = shadowOf(reader).getNextStartedActivity();
		assertEquals(NewsDetailSetting.class.getName(), intent.getComponent().getClassName());
		// Building NewsDetailSetting must succeed and give it a content view.
		assertNotNull(Robolectric.buildActivity(NewsDetailSetting.class, intent).setup().get().findViewById(android.R.id.content));
	}
}
