package com.cylalix.news;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class MainScreenTest extends AppTest {

	@Test
	public void launcherOpensMainScreenWithFirstCategoryFromServer() throws Exception {
		final LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
		waitFor(() -> shadowOf(launcher).getNextStartedActivity() != null || launcher.isFinishing());
		assertNotNull(LauncherActivity.getAppSetting());
		final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals("Zing News", main.getSupportActionBar().getTitle());
		waitFor(() -> {
			ListView list = (ListView) main.findViewById(R.id.news_pull_and_load_listview);
			return list != null && list.getAdapter() != null && list.getAdapter().getCount() > 2;
		});
		ListView list = (ListView) main.findViewById(R.id.news_pull_and_load_listview);
		assertEquals(12, list.getAdapter().getCount());
	}
}
