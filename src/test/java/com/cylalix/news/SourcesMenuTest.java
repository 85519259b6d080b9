/*
 * Tests the main screen's left sources menu and its history and bookmark links. The menu lists the
 * enabled sources by saved order and then one add row. Clicking a source changes MainActivity.SID,
 * the title and the category list. Dragging through LeftFragement.adapter rewrites the "int"
 * orders in the preferences and keeps LeftFragement.ITEM_SELECTED_ITEM on the selected source.
 */
package com.cylalix.news;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import bookmark.BookmarkActivity;
import bookmark.BookmarkDatabase;

import com.cylalix.download.Datatype;
import com.mobeta.android.dslv.DragSortListView;

import adding.sorting.news.AddingNews;
import history.HistoryActivity;
import history.HistoryDatabase;
import left.news.fragment.LeftFragement;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class SourcesMenuTest extends AppTest {

	/**
	 * Menu rows are left.news.fragment.Datatype, a different type from the download Datatype used
	 * for articles.
	 */
	private static String row(ListView menu, int position) {
		return ((left.news.fragment.Datatype) menu.getItemAtPosition(position)).getTitle();
	}

	@Test
	public void sourcesMenuSwitchesSourceReordersAndOpensAdding() throws Exception {
		MainActivity main = mainScreen();
		// The home item opens the sliding menu.
		shadowOf(main).clickMenuItem(android.R.id.home);
		assertTrue(main.findViewById(R.id.menu_frame).isShown());
		DragSortListView menu = (DragSortListView) main.findViewById(R.id.left_fragment_listview);
		// The 9 rows are the eight sources enabled on a first run plus the add row at position 8.
		assertEquals(9, menu.getCount());
		assertEquals("Ngôi Sao", row(menu, 4));
		assertEquals("Thêm nguồn báo", row(menu, 8));

		// Picking row 1 selects SID 2, retitles the bar, closes the menu and reloads the list with
		// that source's articles. No FragmentDatatype page from the previous source may stay in
		// the fragment manager.
		menu.performItemClick(null, 1, 0);
		assertEquals(2, MainActivity.SID);
		assertEquals("VnExpress", main.getSupportActionBar().getTitle());
		assertFalse(main.findViewById(R.id.menu_frame).isShown());
		waitFor(() -> list(main).getCount() > 2);
		assertEquals("Bản tin Xã hội 1", ((Datatype) list(main).getItemAtPosition(1)).getTitle());
		for (Fragment page : main.getSupportFragmentManager().getFragments())
			assertFalse("the previous source's page is left behind", page instanceof FragmentDatatype);

		// Moving the selected row from 1 to 3 saves its order as 3 and shifts the row that was at
		// 2 up to order 1. The selection follows the row to 3.
		LeftFragement.adapter.drop(1, 3);
		SharedPreferences prefs = main.getSharedPreferences("vietnam", Context.MODE_PRIVATE);
		assertEquals(3, prefs.getInt("VnExpressint", -1));
		assertEquals(1, prefs.getInt("Dân Tríint", -1));
		assertEquals(3, LeftFragement.ITEM_SELECTED_ITEM);
		// Dropping row 0 below the selection moves the selection up to 2. Dropping row 6 above it
		// moves it back to 3, where the selected source still sits.
		LeftFragement.adapter.drop(0, 5);
		assertEquals(2, LeftFragement.ITEM_SELECTED_ITEM);
		LeftFragement.adapter.drop(6, 1);
		assertEquals(3, LeftFragement.ITEM_SELECTED_ITEM);
		assertEquals("VnExpress", row(menu, 3));

		// Position 8 is the add row, which starts AddingNews for a result.
		menu.performItemClick(null, 8, 0);
		assertEquals(AddingNews.class.getName(),
				shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
	}

	@Test
	public void menuOrderFollowsSavedPositionsWithGapsClosed() throws Exception {
		// The enabled orders 5, 2 and 9 have gaps, and one source has order 0 with no "bl" flag.
		// Only the three enabled sources are listed, by order with the gaps closed, followed by
		// the add row.
		RuntimeEnvironment.getApplication().getSharedPreferences("vietnam", Context.MODE_PRIVATE).edit()
				.putBoolean("Vovbl", true).putInt("Vovint", 5).putBoolean("Tiinbl", true).putInt("Tiinint", 2)
				.putBoolean("Zing Newsbl", true).putInt("Zing Newsint", 9).putInt("Cafefint", 0).commit();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView menu = (ListView) main.findViewById(R.id.left_fragment_listview);
		assertEquals(4, menu.getCount());
		assertEquals("Tiin", row(menu, 0));
		assertEquals("Vov", row(menu, 1));
		assertEquals("Zing News", row(menu, 2));
		assertEquals("Thêm nguồn báo", row(menu, 3));
	}

	@Test
	public void historyAndBookmarkLinksToastWhenEmptyElseOpen() throws Exception {
		MainActivity main = mainScreen();
		// layout1 is the history link and layout3 the bookmark link. With both databases empty,
		// each click shows a toast and starts nothing, so two toasts appear in total.
		main.findViewById(R.id.right_news_fragment_layout1).performClick();
		assertEquals("Rỗng", ShadowToast.getTextOfLatestToast());
		main.findViewById(R.id.right_news_fragment_layout3).performClick();
		assertEquals(2, ShadowToast.shownToastCount());
		assertNull(shadowOf(main).getNextStartedActivity());

		// One row in each database is enough for both links to open their activities.
		HistoryDatabase.insert(main, "Zing News . 10:00 - 1/1/2026", "i", "t", "4998");
		BookmarkDatabase.insert(main, "Zing News . 10:00 - 1/1/2026", "i", "t", "4998");
		main.findViewById(R.id.right_news_fragment_layout1).performClick();
		assertEquals(HistoryActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		main.findViewById(R.id.right_news_fragment_layout3).performClick();
		assertEquals(BookmarkActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}
}
