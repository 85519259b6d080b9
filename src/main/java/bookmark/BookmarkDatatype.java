package bookmark;

import history.HistoryDatatype;

/**
 * One saved article: the same fields as a history row.
 */
public class BookmarkDatatype extends HistoryDatatype {
	public BookmarkDatatype(int id, String time, String image, String title, String lid) {
		super(id, time, image, title, lid, null);
	}
}
