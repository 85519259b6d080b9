/*
 * Exercises the offline article store. ImageDatabase rows hold fourteen bitmap slots, and
 * HtmlTextDatabase rows hold a source, a category and HTML and point at an image row by its id.
 * getAllData joins the two back into OfflineDatatype objects. The tests check a round trip and
 * delete, that reads release their cursors, and that an upgrade rebuilds the tables so that later
 * inserts still work.
 */
package OfflineDatabase;

import static org.junit.Assert.*;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.StrictMode;
import android.os.strictmode.Violation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OfflineStoreTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void articleHtmlAndImagesAreStoredReadBackAndDeleted() {
		// An 8x6 bitmap lets the read-back check for width 8, which tells a stored image apart
		// from a null slot.
		Bitmap photo = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
		// The fourteen bitmap arguments are the slots in order: the photo fills slots 0, 2 and 13,
		// and every other slot stays null.
		long imageId = ImageDatabase.insert(context, photo, null, photo, null, null, null, null, null, null, null,
				null, null, null, photo);
		// The row id returned by the image insert, narrowed to int, is what links the HTML row to
		// its images.
		HtmlTextDatabase.insert(context, "Zing News", "Xã Hội", "<p>bài</p>", (int) imageId);
		ArrayList<OfflineDatatype> all = HtmlTextDatabase.getAllData(context);
		assertEquals(1, all.size());
		assertEquals("Zing News", all.get(0).getNews());
		assertEquals("<p>bài</p>", all.get(0).getHtml());
		ArrayList<Bitmap> images = all.get(0).getImage();
		// getImage returns one entry per slot, nulls included, so indexes 0, 2 and 13 hold the
		// photo and index 1 stays null.
		assertEquals(14, images.size());
		assertEquals(8, images.get(0).getWidth());
		assertNull(images.get(1));
		assertNotNull(images.get(2));
		assertNotNull(images.get(13));

		// An id with no row gives an empty list, not null.
		assertTrue(ImageDatabase.getDataById(context, 99).isEmpty());
		// delete takes a where clause and returns how many rows it removed. The single row in the
		// table is ID 1.
		assertEquals(1, HtmlTextDatabase.delete(context, "ID = 1"));
		assertTrue(HtmlTextDatabase.getAllData(context).isEmpty());
	}

	@Test
	public void readsCloseTheirCursors() {
		// The list is synchronized because violations can be reported from the thread that
		// finalizes the leaked object.
		List<Violation> leaks = Collections.synchronizedList(new ArrayList<Violation>());
		// Leaked SQLite cursors and databases are sent to the listener, and Runnable::run delivers
		// each one on the thread that finds it.
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects()
				.penaltyListener(Runnable::run, leaks::add).build());
		// All-null images are enough here, because the test is about the read path's cursors, not
		// the data.
		long imageId = ImageDatabase.insert(context, null, null, null, null, null, null, null, null, null, null,
				null, null, null, null);
		HtmlTextDatabase.insert(context, "Zing News", "Xã Hội", "<p>bài</p>", (int) imageId);
		HtmlTextDatabase.getAllData(context);
		// An unclosed cursor is only detected when it is finalized, so collection and finalization
		// must run before the policy is relaxed.
		System.gc();
		System.runFinalization();
		// The policy goes back to LAX before the assertion, so a failure does not leave it in
		// force.
		StrictMode.setVmPolicy(StrictMode.VmPolicy.LAX);
		// Comparing string forms puts the violations themselves into the failure message.
		assertEquals("[]", leaks.toString());
	}

	@Test
	public void raisedVersionBuildsTheTablesAgain() {
		SqlHelper helper = new SqlHelper(context);
		// After onUpgrade runs from VERSION_DB to the next version and the helper closes, the
		// insert reopens the database and must find working tables holding exactly one row.
		helper.onUpgrade(helper.getWritableDatabase(), SqlHelper.VERSION_DB, SqlHelper.VERSION_DB + 1);
		helper.close();
		HtmlTextDatabase.insert(context, "Zing News", "Xã Hội", "<p>bài</p>", 1);
		assertEquals(1, HtmlTextDatabase.getAllData(context).size());
	}
}
