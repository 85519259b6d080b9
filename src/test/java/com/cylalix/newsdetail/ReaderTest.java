/*
 * Tests the reader ShowNews, opened with a list of lids and a start position. Each page is a
 * ShowNewsFragment in NewsDetailListFragment.arr whose WebView receives the article HTML. The
 * sliding menu holds the category list with refresh and load more, and the menu items bookmark,
 * share and open images. Because loading runs through the server and the main looper, the tests
 * wait on static state such as ShowNews.title and each page's loaded data.
 */
package com.cylalix.newsdetail;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import bookmark.BookmarkDatabase;

import com.costum.android.widget.PullAndLoadListView;
import com.cylalix.download.Datatype;
import com.cylalix.news.AppTest;
import com.cylalix.news.MainActivity;
import com.cylalix.news.R;

import history.HistoryDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

public class ReaderTest extends AppTest {

	/** Opens the reader the way a category row does, at the given article, and waits for it. */
	private static ShowNews reader(int position) throws Exception {
		return readerController(position).get();
	}

	/**
	 * The controller is returned as well, so a test can recreate the activity.
	 */
	private static ActivityController<ShowNews> readerController(int position) throws Exception {
		MainActivity.SID = 1;
		// Clearing the title first means the wait below only ends on a title set during this
		// start.
		ShowNews.title = null;
		// The four lids are in list order and the position indexes into them, so 2 opens lid 4998.
		Intent intent = new Intent().putExtra("Lan", position).putExtra("Bao", 999).putStringArrayListExtra("LISTOFLIDS",
				new ArrayList<String>(Arrays.asList("5000", "4999", "4998", "4997")));
		ActivityController<ShowNews> reader = Robolectric.buildActivity(ShowNews.class, intent).setup();
		// The reader counts as ready when the page at the position has HTML in its WebView and
		// ShowNews.title is set.
		waitFor(() -> html(NewsDetailListFragment.arr.get(position)) != null && ShowNews.title != null);
		return reader;
	}

	/**
	 * Returns null until the page has a WebView that has loaded data, and otherwise the data of
	 * the last loadDataWithBaseURL call.
	 */
	private static String html(ShowNewsFragment page) {
		return page.wv == null || shadowOf(page.wv).getLastLoadDataWithBaseURL() == null ? null
				: shadowOf(page.wv).getLastLoadDataWithBaseURL().data;
	}

	@Test
	public void readerShowsTappedArticleWithSourceAndDateLine() throws Exception {
		reader(2);
		String html = html(NewsDetailListFragment.arr.get(2));
		// The page HTML holds the title as h3, the source line, a GMT+7 time and the image path of
		// lid 4998.
		assertTrue(html.contains("<h3>Tin Kinh tế số 3</h3>"));
		assertTrue(html.contains("Zing News . </font>"));
		assertTrue(html.contains("GMT+7"));
		assertTrue(html.contains("/img/4998-1.png"));
	}

	@Test
	public void readerMenuListsCategoryHighlightsRefreshesLoadsMoreAndOpens() throws Exception {
		// Setting the highlight to 1 matches the opened position, so the open article's row is the
		// highlighted one.
		LeftFragment.detail_item_selected = 1;
		ShowNews reader = reader(1);
		final PullAndLoadListView list = (PullAndLoadListView) reader.findViewById(R.id.pull_and_load_listview);
		// The 17 rows hold 15 articles. Only row 2, the article on screen, has a background.
		waitFor(() -> list.getCount() == 17);
		assertEquals("Tin Thế giới số 2", ((Datatype) list.getItemAtPosition(2)).getTitle());
		View current = list.getAdapter().getView(2, null, list);
		assertNotNull(current.findViewById(R.id.left_news_detail_model_relativelayout).getBackground());
		assertNull(list.getAdapter().getView(3, null, list).findViewById(R.id.left_news_detail_model_relativelayout).getBackground());

		// The menu must be showing for scrolls to reach the end and trigger load more: 27 rows,
		// then 32.
		ShowNews.sliding.showMenu();
		for (int rows : new int[] { 27, 32 })
			waitFor(() -> {
				list.scrollListBy(list.getHeight());
				return list.getCount() == rows;
			});
		// A pull only refreshes from the top, so the list is scrolled back first; the refresh
		// brings it back to 17 rows.
		waitFor(() -> {
			list.scrollListBy(-list.getHeight());
			return list.getFirstVisiblePosition() == 0;
		});
		pull(list);
		waitFor(() -> list.getCount() == 17);

		// The tap at row 5 records lid 4996 in history, moves the highlight to 4, closes the menu
		// and refills the pager with the 15 articles of the menu's list.
		list.performItemClick(null, 5, 0);
		assertEquals("4996", HistoryDatabase.getAllData(reader).get(0).getLid());
		assertEquals(4, LeftFragment.detail_item_selected);
		assertFalse(reader.findViewById(R.id.menu_frame).isShown());
		waitFor(() -> NewsDetailListFragment.arr.size() == 15);

		ShowNews.sliding.showMenu();
		loadMoreAfterNewArticle(list);
	}

	@Test
	public void readerMenuRecoversFromFailedRequests() throws Exception {
		// The server stops before the reader is built, so its first requests fail. Once the
		// progress bar hides, no background thread may have died, and failedRequestsEnd finds the
		// failures under the tag "Tuan".
		server.stop();
		MainActivity.SID = 1;
		Intent intent = new Intent().putExtra("Lan", 0).putExtra("Bao", 999)
				.putStringArrayListExtra("LISTOFLIDS", new ArrayList<String>(Arrays.asList("5000")));
		ShowNews reader = Robolectric.buildActivity(ShowNews.class, intent).setup().get();
		ShowNews.sliding.showMenu();
		final PullAndLoadListView list = (PullAndLoadListView) reader.findViewById(R.id.pull_and_load_listview);
		waitFor(() -> !reader.findViewById(R.id.left_newsdetail_progressbar).isShown());
		assertNoCrash();
		failedRequestsEnd(list, "Tuan");
	}

	@Test
	public void articleWithoutImageStillLoads() throws Exception {
		// The article answer has an empty category list and no image field; the reader must still
		// load it and set its title.
		answer("get_update_article_list_by_category", "{\"data\":{\"lids\":[],\"linfos\":[]}}",
				"get_article_info", "{\"data\":{\"linfo\":{\"lid\":\"7\",\"title\":\"Không ảnh\","
						+ "\"url\":\"http://news.example/7.html\",\"content\":\"<p>bài</p>\"}}}");
		ShowNews.title = null;
		Intent intent = new Intent().putExtra("Lan", 0).putExtra("Bao", 999)
				.putStringArrayListExtra("LISTOFLIDS", new ArrayList<String>(Arrays.asList("7")));
		Robolectric.buildActivity(ShowNews.class, intent).setup();
		waitFor(() -> "Không ảnh".equals(ShowNews.title));
	}

	@Test
	public void readerKeepsItsArticlesWhenRecreated() throws Exception {
		// After a recreate, the new instance must show page 1's article again without any thread
		// dying.
		readerController(1).recreate();
		waitFor(() -> html(NewsDetailListFragment.arr.get(1)) != null);
		assertTrue(html(NewsDetailListFragment.arr.get(1)).contains("<h3>Tin Thế giới số 2</h3>"));
		assertNoCrash();
	}

	@Test
	public void bookmarkItemAndPanelSaveArticleOnScreen() throws Exception {
		ShowNews reader = reader(1);
		// The bookmark item saves the article on screen and swaps menu item 1's icon to
		// checked_bookmark.
		shadowOf(reader).clickMenuItem(R.id.bookmark);
		assertEquals("Tin Thế giới số 2", BookmarkDatabase.getAllData(reader).get(0).getTitle());
		assertEquals("4999", BookmarkDatabase.getAllData(reader).get(0).getLid());
		assertEquals(R.drawable.checked_bookmark,
				shadowOf(BaseActivity.menu.getItem(1).getIcon()).getCreatedFromResId());
		// The right panel's save adds a second row for the same article rather than replacing it,
		// and shows a toast.
		reader.findViewById(R.id.right_news_detail_fragment_layout2).performClick();
		assertEquals(2, BookmarkDatabase.getAllData(reader).size());
		assertEquals("Lưu Tin", ShadowToast.getTextOfLatestToast());

		((ViewPager) reader.findViewById(R.id.news_detail_list_view_pager)).setCurrentItem(0);
		// Page 0 becomes the article on screen once its title is set, so the next bookmark saves
		// lid 5000, which getAllData lists first.
		waitFor(() -> NewsDetailListFragment.arr.get(0).title != null);
		shadowOf(reader).clickMenuItem(R.id.bookmark);
		assertEquals("5000", BookmarkDatabase.getAllData(reader).get(0).getLid());
	}

	@Test
	public void shareIntentCarriesTitleAndLinkOfArticleOnScreen() throws Exception {
		ShowNews reader = reader(2);
		// One idle pass lets the share intent for the page be set. The chooser model is then
		// looked up by the share_history.xml name used by the action bar share provider.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		Object model = ReflectionHelpers.callStaticMethod(Class.forName("com.actionbarsherlock.widget.ActivityChooserModel"),
				"get", ClassParameter.from(Context.class, reader),
				ClassParameter.from(String.class, "share_history.xml"));
		Intent share = ReflectionHelpers.callInstanceMethod(model, "getIntent");
		assertEquals("Tin Kinh tế số 3", share.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("http://news.example/article/4998.html", share.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void tappedImageOpensViewerWithCounterAndSaves() throws Exception {
		reader(0);
		ShowNewsFragment page = NewsDetailListFragment.arr.get(0);
		String link = server.base() + "/img/5000-2.png";
		// Returning true means the WebView client takes the image link itself, starting
		// ShowImageActivity instead of loading the link.
		assertTrue(shadowOf(page.wv).getWebViewClient().shouldOverrideUrlLoading(page.wv, link));
		Intent intent = shadowOf(page.getActivity()).getNextStartedActivity();
		// The viewer is recreated before checking, so its counter, 2/2 for the second of two
		// images, must survive that.
		ShowImageActivity viewer = Robolectric.buildActivity(ShowImageActivity.class, intent).setup().recreate().get();
		assertEquals("2/2", ((TextView) viewer.findViewById(R.id.newsdetail_show_image_textview)).getText());
		waitFor(() -> ((ImageView) viewer.findViewById(R.id.news_detail_showimage_imageview)).getDrawable() != null);
		shadowOf(viewer).clickMenuItem(R.id.show_image);
		waitFor(() -> "Tải thành công".equals(ShadowToast.getTextOfLatestToast()));
		File[] saved = new File(Environment.getExternalStorageDirectory(), "Download").listFiles();
		assertEquals(1, saved.length);
		// The saved file goes into Download, named after the article title followed by a suffix.
		assertTrue(saved[0].getName().startsWith("Tin Xã hội số 1-"));
	}

	@Test
	public void imageSaveRefusesTitleLeavingDownload() throws Exception {
		// The ../ segments would place the file outside Download. saveImageToExternalStorage must
		// return false and leave the directory empty.
		Intent intent = new Intent().putExtra("CONTENT", "c").putExtra("TITLE", "../../escape")
				.putStringArrayListExtra("IMAGE LINKS", new ArrayList<String>(Arrays.asList(server.base() + "/img/a.png")));
		ShowImageActivity viewer = Robolectric.buildActivity(ShowImageActivity.class, intent).setup().get();
		assertFalse(viewer.saveImageToExternalStorage(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
		assertEquals(0, new File(Environment.getExternalStorageDirectory(), "Download").listFiles().length);
	}
}
