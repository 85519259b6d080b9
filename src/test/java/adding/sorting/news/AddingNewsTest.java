/*
 * Drives the add-sources screen, opened from the main screen's menu, and checks its list order,
 * its checkbox, its search filter and what happens on return. The "vietnam" preferences hold, for
 * each source name, a "bl" enabled flag and an "int" order. The screen reads them to sort its rows
 * and writes them when a checkbox is clicked.
 */
package adding.sorting.news;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ListView;

import com.cylalix.news.AppTest;
import com.cylalix.news.MainActivity;
import com.cylalix.news.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

public class AddingNewsTest extends AppTest {

	/**
	 * The rows are AddingDatatype, so this maps a position to a source title.
	 */
	private static String title(ListView list, int position) {
		return ((AddingDatatype) list.getItemAtPosition(position)).getTitle();
	}

	@Test
	public void addingListsEnabledByOrderThenOthersByNameAndReturnRestartsMain() throws Exception {
		SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("vietnam", Context.MODE_PRIVATE);
		// Three sources are enabled with orders 2, 0 and 1, so the enabled block must come out
		// sorted as 0, 1, 2 and not in the order they were written.
		prefs.edit().putBoolean("Zing Newsbl", true).putInt("Zing Newsint", 2).putBoolean("VnExpressbl", true)
				.putInt("VnExpressint", 0).putBoolean("Vovbl", true).putInt("Vovint", 1).commit();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView menu = (ListView) main.findViewById(R.id.left_fragment_listview);
		// With three sources enabled, position 3 is the add row. Clicking it starts AddingNews for
		// a result, and that intent builds the screen below.
		menu.performItemClick(null, 3, 0);
		ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
		AddingNews adding = Robolectric.buildActivity(AddingNews.class, request.intent).setup().get();

		ListView list = (ListView) adding.findViewById(R.id.activity_adding_news_listview);
		// The 61 rows are all known sources, enabled or not.
		assertEquals(61, list.getCount());
		assertEquals("VnExpress", title(list, 0));
		assertEquals("Vov", title(list, 1));
		assertEquals("Zing News", title(list, 2));
		// After the enabled block, the other sources follow by name, and a leading digit sorts
		// before letters.
		assertEquals("2Sao", title(list, 3));
		assertEquals("Afamily", title(list, 4));
		// The first unselected item sits at index 3 of datas, so datas is the enabled list
		// followed by the unselected one.
		assertTrue(adding.datas.indexOf(adding.dataunselected.get(0)) == 3);
		// The name order ignores case. Case-sensitively, 'N' (78) comes before 'e' (101) and
		// "ViNaCorp" would lead; ignoring case, 'e' comes before 'n' and "VietNam Net" leads.
		int vietnamNet = -1, vinaCorp = -1;
		for (int i = 0; i < list.getCount(); i++) {
			if (title(list, i).equals("VietNam Net"))
				vietnamNet = i;
			if (title(list, i).equals("ViNaCorp"))
				vinaCorp = i;
		}
		assertTrue(vietnamNet < vinaCorp);

		// Clicking the checkbox of a freshly built row 3 writes its "bl" flag at once.
		View row = list.getAdapter().getView(3, null, list);
		row.findViewById(R.id.adding_news_model_checkbox).performClick();
		assertTrue(prefs.getBoolean("2Saobl", false));

		// Search ignores Vietnamese diacritics: the plain query "dan tri" matches exactly the one
		// title written with marks.
		adding.searchView.setQuery("dan tri", false);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("Dân Trí", title(list, 0));
		adding.searchView.setQuery("", false);
		assertEquals(61, list.getAdapter().getCount());

		adding.finish();
		// Even RESULT_CANCELED with no data makes main start MainActivity again, reset SID to 1
		// and finish itself.
		shadowOf(main).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
		assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertEquals(1, MainActivity.SID);
		assertTrue(main.isFinishing());
	}
}
