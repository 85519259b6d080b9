/*
 * Covers the path from the launcher into the main screen against the server on stubs/data. The
 * launcher saves the app settings and picks the starting source into MainActivity.SID from the
 * "vietnam" preferences, where each source has a "bl" enabled flag and an "int" order. The main
 * screen then shows source tabs, a banner and a category list fed by the server, and the list
 * refreshes, loads more, survives odd or failed answers and opens the reader. Every test reaches
 * the main screen through AppTest's launch, directly or through mainScreen.
 */
package com.cylalix.news;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.costum.android.widget.PullAndLoadListView;
import com.cylalix.download.Datatype;
import com.cylalix.newsdetail.ShowNews;
import com.ixriro.android.appsetting.SettingManager;

import history.HistoryDatabase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class MainScreenTest extends AppTest {

	/**
	 * This is the preferences file the app itself uses, read and written here directly to seed or
	 * check source state.
	 */
	private static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("vietnam", Context.MODE_PRIVATE);
	}

	@Test
	public void launcherSavesSettingAndOpensMainScreen() throws Exception {
		// With no saved preferences, the launcher replaces the stale value 5 with 1.
		MainActivity.SID = 5;
		Intent next = launch();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(1, MainActivity.SID);
		// A fresh SettingManager loading the saved settings finds one banner, which shows the
		// launcher stored the ad settings it exposes as well as keeping them.
		assertEquals("ca-app-pub-0000000000000000/0000000001", LauncherActivity.getAdsSetting().getAD_UNIT_ID_POPUP());
		SettingManager saved = new SettingManager(RuntimeEnvironment.getApplication());
		saved.loadSavedAppSetting();
		assertEquals(1, saved.getAppSetting().getAds().getBanner().size());
	}

	@Test
	public void firstRunEnablesFirstEightSourcesInIndexOrder() throws Exception {
		launch();
		// On a first run, exactly the first eight names of NameAndCategory.NAME are enabled, and
		// each one's order equals its index.
		for (int i = 0; i < NameAndCategory.NAME.length; i++) {
			assertEquals(i < 8, prefs().getBoolean(NameAndCategory.NAME[i] + "bl", false));
			assertEquals(i, prefs().getInt(NameAndCategory.NAME[i] + "int", -1));
		}
	}

	@Test
	public void startingSourceIsEnabledOneWithLowestOrder() throws Exception {
		// The source with order 0 is disabled, so the enabled source with the lowest order, 1, is
		// chosen and SID becomes 5.
		prefs().edit().putInt("Zing Newsint", 5).putBoolean("Zing Newsbl", true)
				.putInt("VnExpressint", 3).putBoolean("VnExpressbl", true)
				.putInt("Dân Tríint", 0).putBoolean("Dân Tríbl", false)
				.putInt("Kênh 14int", 1).putBoolean("Kênh 14bl", true).commit();
		launch();
		assertEquals(5, MainActivity.SID);

		prefs().edit().putBoolean("Zing Newsbl", false).putBoolean("VnExpressbl", false)
				.putBoolean("Kênh 14bl", false).commit();
		// With nothing enabled, the launcher leaves SID unchanged, here at 7.
		MainActivity.SID = 7;
		launch();
		assertEquals(7, MainActivity.SID);
	}

	@Test
	public void mainScreenShowsSourceTabsAndBanner() throws Exception {
		MainActivity main = mainScreen();
		assertEquals("Zing News", main.getSupportActionBar().getTitle());
		ViewPager pager = (ViewPager) main.findViewById(R.id.content_frame_pager);
		assertEquals(10, pager.getAdapter().getCount());
		assertEquals("Ôtô Xe Máy", pager.getAdapter().getPageTitle(9));
		assertTrue(main.findViewById(R.id.bannerComb).isShown());
		assertEquals("Từ Điển Việt", ((android.widget.TextView) main.findViewById(R.id.moregame_item_title)).getText());
	}

	@Test
	public void categoryListShowsServerArticlesFirstRowLarge() throws Exception {
		MainActivity main = mainScreen();
		PullAndLoadListView list = list(main);
		// Positions 1 to 10 hold the ten articles, so the 12 rows include two that are not
		// articles, one before and one after them.
		assertEquals(12, list.getCount());
		assertEquals("Tin Xã hội số 1", ((Datatype) list.getItemAtPosition(1)).getTitle());
		assertEquals("Tin Xã hội số 10", ((Datatype) list.getItemAtPosition(10)).getTitle());
		// Only the first article uses the large layout: its "up" layout is visible and the normal
		// one is gone, while the second row shows the reverse.
		View first = list.getAdapter().getView(1, null, list);
		assertEquals(View.VISIBLE, first.findViewById(R.id.news_model_up_relativelayout).getVisibility());
		assertEquals(View.GONE, first.findViewById(R.id.news_model_relativelayout).getVisibility());
		View second = list.getAdapter().getView(2, null, list);
		assertEquals(View.GONE, second.findViewById(R.id.news_model_up_relativelayout).getVisibility());
	}

	@Test
	public void pullToRefreshReplacesRows() throws Exception {
		final PullAndLoadListView list = list(mainScreen());
		// A refresh fetches a bigger page: 17 rows means 15 articles, still starting with article
		// 1.
		pull(list);
		waitFor(() -> list.getCount() == 17);
		assertEquals("Tin Xã hội số 1", ((Datatype) list.getItemAtPosition(1)).getTitle());
		assertEquals("Tin Xã hội số 10", ((Datatype) list.getItemAtPosition(10)).getTitle());
	}

	@Test
	public void loadMoreShowsRowsInServerOrder() throws Exception {
		final PullAndLoadListView list = list(mainScreen());
		// Each scroll to the end loads one more page: 10 articles grow to 25 (27 rows), then to 30
		// (32 rows). The loop below checks they arrive in server order.
		for (int rows : new int[] { 27, 32 })
			waitFor(() -> {
				list.scrollListBy(list.getHeight());
				return list.getCount() == rows;
			});
		for (int i = 1; i <= 30; i++)
			assertTrue(((Datatype) list.getItemAtPosition(i)).getTitle().endsWith("số " + i));

		loadMoreAfterNewArticle(list);
	}

	@Test
	public void categoryListShowsArticlesOfAnswerWithFewerInfosThanLids() throws Exception {
		Intent next = launch();
		// The answer has three lids but only two infos. The list must still show the two, giving 4
		// rows, with the second info at position 2.
		answer("get_update_article_list_by_category", "{\"data\":{\"lids\":[\"1\",\"2\",\"3\"],"
				+ "\"linfos\":[{\"lid\":\"1\",\"title\":\"Một\"},{\"lid\":\"2\",\"title\":\"Hai\"}]}}");
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		waitFor(() -> list(main) != null && list(main).getCount() == 4);
		assertEquals("Hai", ((Datatype) list(main).getItemAtPosition(2)).getTitle());
	}

	@Test
	public void categoryListRecoversFromFailedRequests() throws Exception {
		Intent next = launch();
		// The server stops before the main screen starts, so its first request fails. The progress
		// bar hiding shows that the loading state ended. failedRequestsEnd then finds the failures
		// in the log under the tag "Minh".
		server.stop();
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		waitFor(() -> list(main) != null && !main.findViewById(R.id.news_pull_and_load_listview_progressBar).isShown());
		final PullAndLoadListView list = list(main);
		failedRequestsEnd(list, "Minh");
	}

	@Test
	public void tappedArticleGoesToHistoryAndOpensReaderAtIt() throws Exception {
		MainActivity main = mainScreen();
		// Position 3 is the third article, lid 4998. The tap records it in history before starting
		// ShowNews, whose pager holds the category's ten articles and opens at index 2, the same
		// article.
		list(main).performItemClick(null, 3, 0);
		assertEquals("4998", HistoryDatabase.getAllData(main).get(0).getLid());
		assertEquals("Tin Kinh tế số 3", HistoryDatabase.getAllData(main).get(0).getTitle());
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(ShowNews.class.getName(), intent.getComponent().getClassName());
		ShowNews reader = Robolectric.buildActivity(ShowNews.class, intent).setup().get();
		ViewPager pager = (ViewPager) reader.findViewById(com.cylalix.news.R.id.news_detail_list_view_pager);
		assertEquals(10, pager.getAdapter().getCount());
		assertEquals(2, pager.getCurrentItem());
		assertEquals(999, ShowNews.cid);
	}
}
