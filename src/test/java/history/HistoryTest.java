package history;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import bookmark.BookmarkActivity;
import bookmark.BookmarkDatabase;

import com.cylalix.news.AppTest;
import com.cylalix.news.MainActivity;
import com.cylalix.news.R;
import com.cylalix.newsdetail.ShowNews;
import com.cylalix.newsdetail.ShowNewsFragment;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class HistoryTest extends AppTest {
	private final Context context = RuntimeEnvironment.getApplication();

	private void read(String source, String title, String lid) {
		HistoryDatabase.insert(context, source + " . 10:00 - 1/1/2026", server.base() + "/img/" + lid + "-0.png", title, lid);
	}

	private static String title(ListView list, int position) {
		return ((HistoryDatatype) list.getItemAtPosition(position)).getTitle();
	}

	@Test
	public void historyListsNewestFirstSearchesDeletesAndOpens() throws Exception {
		read("Zing News", "Tin Xã hội số 1", "5000");
		read("VnExpress", "Bản tin Thế giới 2", "4969");
		read("Zing News", "Tin Kinh tế số 3", "4998");
		HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.activity_list_listview);
		assertEquals("Tin Kinh tế số 3", title(list, 0));
		assertEquals("Tin Xã hội số 1", title(list, 2));

		activity.searchView.setQuery("tin xa hoi", false);
		assertEquals(1, list.getCount());
		activity.searchView.setQuery("", false);
		assertEquals(3, list.getCount());

		list.getAdapter().getView(1, null, list).findViewById(R.id.history_listview_model_imageButton).performClick();
		assertEquals(2, list.getCount());
		assertEquals(2, HistoryDatabase.getAllData(context).size());

		list.performItemClick(null, 1, 0);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(ShowHistoryNews.class.getName(), intent.getComponent().getClassName());
		assertEquals("Zing News", intent.getStringExtra("Ten bao"));
		assertEquals("5000", intent.getStringExtra("Hoang"));
		assertEquals(1, ShowHistoryNews.Current_page);
	}

	@Test
	public void historyReaderShowsArticleWithHistoryMenuHighlighted() throws Exception {
		read("VnExpress", "Bản tin Thế giới 2", "4969");
		read("Zing News", "Tin Kinh tế số 3", "4998");
		MainActivity.SID = 1;
		ShowHistoryNews.Current_page = 1;
		Intent intent = new Intent().putExtra("Ten bao", "VnExpress").putExtra("Hoang", "4969");
		ShowHistoryNews reader = Robolectric.buildActivity(ShowHistoryNews.class, intent).setup().get();
		assertEquals("VnExpress", reader.getSupportActionBar().getTitle());
		assertEquals(2, MainActivity.SID);
		ShowNewsFragment page = (ShowNewsFragment) reader.getSupportFragmentManager().findFragmentById(R.id.content_frame);
		waitFor(() -> shadowOf(page.wv).getLastLoadDataWithBaseURL() != null);
		assertTrue(shadowOf(page.wv).getLastLoadDataWithBaseURL().data.contains("Bản tin Thế giới 2"));

		ListView menu = (ListView) reader.findViewById(R.id.left_news_datase_listview);
		assertEquals(2, menu.getCount());
		assertNotNull(menu.getAdapter().getView(1, null, menu).getBackground());
		assertNull(menu.getAdapter().getView(0, null, menu).getBackground());
		menu.performItemClick(null, 0, 0);
		assertEquals(0, ShowHistoryNews.Current_page);
		assertEquals(1, MainActivity.SID);
	}

	@Test
	public void bookmarksListNewestFirstAndOpenReaderAtRow() throws Exception {
		BookmarkDatabase.insert(context, "Zing News . 10:00 - 1/1/2026", "i", "Tin Xã hội số 1", "5000");
		BookmarkDatabase.insert(context, "Zing News . 11:00 - 1/1/2026", "i", "Tin Kinh tế số 3", "4998");
		BookmarkActivity activity = Robolectric.buildActivity(BookmarkActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.activity_list_listview);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Tin Kinh tế số 3", ((android.widget.TextView) row.findViewById(R.id.history_listview_model_textview1)).getText());
		list.performItemClick(null, 1, 0);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(ShowNews.class.getName(), intent.getComponent().getClassName());
		assertEquals(1, intent.getIntExtra("Lan", -1));
		assertEquals("5000", intent.getStringArrayListExtra("LISTOFLIDS").get(1));
	}

	@Test
	public void historyStoreReturnsNewestFirstPagesByIdAndDeletes() {
		assertTrue(HistoryDatabase.getAllData(context).isEmpty());
		assertNull(HistoryDatabase.getData(context, 0, 3));
		for (int i = 1; i <= 10; i++)
			HistoryDatabase.insert(context, "t" + i, "img" + i, "title" + i, "lid" + i);
		ArrayList<HistoryDatatype> all = HistoryDatabase.getAllData(context);
		assertEquals("lid10", all.get(0).getLid());
		assertEquals("lid1", all.get(9).getLid());

		ArrayList<HistoryDatatype> page = HistoryDatabase.getData(context, 2, 3);
		assertEquals(3, page.size());
		assertEquals("lid8", page.get(0).getLid());
		assertEquals("lid6", page.get(2).getLid());
		assertEquals(10, HistoryDatabase.getData(context, 0, 10).size());
		assertNull(HistoryDatabase.getData(context, 10, 3));

		assertEquals("title4", HistoryDatabase.getDataById(context, 4).getTitle());
		assertEquals(1, HistoryDatabase.delete(context, "ID = '4'"));
		assertEquals(9, HistoryDatabase.getAllData(context).size());

		SqlHelper helper = new SqlHelper(context);
		helper.onUpgrade(helper.getWritableDatabase(), SqlHelper.VERSION_DB, SqlHelper.VERSION_DB + 1);
		helper.close();
		assertTrue(HistoryDatabase.getAllData(context).isEmpty());
	}

	@Test
	public void historyRowSourceNameIsTextBeforeDot() throws Exception {
		read("Bóng Đá Plus", "t", "4998");
		HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class).setup().get();
		((ListView) activity.findViewById(R.id.activity_list_listview)).performItemClick(null, 0, 0);
		assertEquals("Bóng Đá Plus", shadowOf(activity).getNextStartedActivity().getStringExtra("Ten bao"));
	}
}
