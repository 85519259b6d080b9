/*
 * Lists the bookmark rows, read once from BookmarkDatabase, and hands the reader the whole list of
 * lids together with the tapped position. Each row shows the item's cached bitmap, or starts a
 * Downloader load that stores the bitmap on the item, so a row drawn again later skips the
 * download. The home button finishes the activity.
 */
package bookmark;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;
import com.cylalix.download.Downloader;
import com.cylalix.news.NameAndCategory;
import com.cylalix.news.R;
import com.cylalix.newsdetail.LeftFragment;
import com.cylalix.newsdetail.ShowNews;

import java.util.ArrayList;

/**
 * The saved articles, newest first. A tap opens the reader over them at that row.
 */
public class BookmarkActivity extends SherlockActivity {
	ArrayList<BookmarkDatatype> datas;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// Read once here, so rows saved while the screen is open appear only when it is created
		// again.
		datas = BookmarkDatabase.getAllData(this);
		ListView listview = (ListView) findViewById(R.id.activity_list_listview);
		listview.setAdapter(new ArrayAdapter<BookmarkDatatype>(this, 0, datas) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View view = getLayoutInflater().inflate(R.layout.history_listview_model, parent, false);
				BookmarkDatatype item = datas.get(position);
				ImageView image = (ImageView) view.findViewById(R.id.history_listview_model_imageview);
				if (item.getBitmap() != null)
					image.setImageBitmap(item.getBitmap());
				else
					new Downloader(BookmarkActivity.this, item, image).ImageHistoryDownload(item.getImage());
				// The size is set after the image call, and both dimensions take
				// NameAndCategory.BookmarkImageSize, so the picture is square.
				image.getLayoutParams().height = NameAndCategory.BookmarkImageSize;
				image.getLayoutParams().width = NameAndCategory.BookmarkImageSize;
				((TextView) view.findViewById(R.id.history_listview_model_textview1)).setText(item.getTitle());
				((TextView) view.findViewById(R.id.history_listview_model_textview3)).setText(item.getTime());
				// The row layout is shared with the history list, and its delete button is hidden
				// here.
				view.findViewById(R.id.history_listview_model_imageButton).setVisibility(View.GONE);
				return view;
			}
		});
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The lids are collected in the list's newest-first order, so position indexes the
				// tapped article in LISTOFLIDS; for rows A, B, C, a tap on B sends position 1 with
				// [A, B, C].
				ArrayList<String> lids = new ArrayList<String>();
				for (BookmarkDatatype item : datas)
					lids.add(item.getLid());
				// The same position goes into the static LeftFragment.detail_item_selected and
				// into the "Lan" extra.
				LeftFragment.detail_item_selected = position;
				Intent intent = new Intent(BookmarkActivity.this, ShowNews.class);
				intent.putExtra("Lan", position);
				intent.putExtra("Bao", NameAndCategory.Cid[0]);
				intent.putStringArrayListExtra("LISTOFLIDS", lids);
				startActivity(intent);
			}
		});
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
