/*
 * Builds the screen where the user picks news sources and finds them by search. onCreate reads
 * each name and icon from NameAndCategory together with its saved checked flag. It puts checked
 * items first, ordered by a stored number, and unchecked ones after, ordered by title, then hands
 * the merged list to AddingListViewAdapter. The action bar search view sends every text change to
 * the adapter's filter, and the home button closes the screen.
 */
package adding.sorting.news;

import android.app.SearchManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.widget.SearchView;
import com.cylalix.news.NameAndCategory;
import com.cylalix.news.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class AddingNews extends SherlockActivity {
	String[] array;
	int[] image;
	ListView listview;
	EditText editsearch;
	AddingListViewAdapter adapter;
	SharedPreferences shared;
	SearchView searchView;
	SearchManager searchManager;
	ArrayList<AddingDatatype> datas = new ArrayList<AddingDatatype>();
	ArrayList<AddingDatatype> dataselected = new ArrayList<AddingDatatype>();
	ArrayList<AddingDatatype> dataunselected = new ArrayList<AddingDatatype>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_adding_news);
		// action bar
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar()
				.setBackgroundDrawable(
						new ColorDrawable(
								Color.parseColor(NameAndCategory.USING_COLOR)));
		// This is the same preference file the adapter writes, so flags set there are read here
		// the next time the screen opens.
		shared = getSharedPreferences("vietnam", Context.MODE_PRIVATE);
		// get name and image
		array = NameAndCategory.NAME;
		image = NameAndCategory.IMAGE;
		// add to adapter
		for (int i = 0; i < image.length; i++) {
			AddingDatatype dt = new AddingDatatype(image[i], array[i],
					shared.getBoolean(array[i] + "bl", false));
			if (shared.getBoolean(array[i] + "bl", false)) {
				dataselected.add(dt);
			} else {
				dataunselected.add(dt);
			}
		}
		// sort selected news by their stored number
		Collections.sort(dataselected, new Comparator<AddingDatatype>() {

			@Override
			public int compare(AddingDatatype obj1, AddingDatatype obj2) {
				// A title with no stored number counts as 0; numbers B=0, A=2, C=5 give the order
				// B, A, C.
				int n1 = shared.getInt(obj1.getTitle() + "int", 0);
				int n2 = shared.getInt(obj2.getTitle() + "int", 0);
				// Comparing the two values rather than subtracting them avoids the overflow that
				// n1 - n2 could hit.
				return n1 < n2 ? -1 : n1 > n2 ? 1 : 0;
			}
		});
		// sort unselected news by title
		Collections.sort(dataunselected, new Comparator<AddingDatatype>() {

			@Override
			public int compare(AddingDatatype obj1, AddingDatatype obj2) {
				// Case is ignored, so "bao" and "Bao" count as equal and keep their earlier order,
				// because Collections.sort is stable.
				return obj1.getTitle().compareToIgnoreCase(obj2.getTitle());
			}
		});
		// add to datas
		for (int i = 0; i < dataselected.size(); i++) {
			datas.add(dataselected.get(i));
		}
		for (int i = 0; i < dataunselected.size(); i++) {
			datas.add(dataunselected.get(i));
		}
		listview = (ListView) findViewById(R.id.activity_adding_news_listview);
		// The adapter keeps this very list and later filters it in place.
		adapter = new AddingListViewAdapter(getBaseContext(), datas);
		listview.setAdapter(adapter);
	}

	// action bar
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.adding, menu);
		// searchView
		searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
		searchView = new SearchView(getSupportActionBar().getThemedContext());
		searchView.setSearchableInfo(searchManager
				.getSearchableInfo(getComponentName()));
		menu.findItem(R.id.adding_action_search).setActionView(searchView);
		// Every keystroke filters at once; submit only returns true, since the list already
		// matches the text.
		searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
			// filter the list as the text changes
			@Override
			public boolean onQueryTextChange(String newText) {
				adapter.filter(newText);
				return true;
			}

			@Override
			public boolean onQueryTextSubmit(String query) {
				return true;
			}
		});
		return true;
	}

	// handle when press button
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The up arrow enabled in onCreate simply closes this screen.
		case android.R.id.home:
			finish();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
}
