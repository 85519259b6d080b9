/*
 * Reads every history row once in onCreate and hands the list to HistoryListViewAdapter, which
 * also receives each change of the search text. A tap sets the static
 * ShowHistoryNews.Current_page, then sends the row's lid and a cut of its time to ShowHistoryNews.
 * The search view is created in onCreateOptionsMenu, so filtering starts only once the options
 * menu is built.
 */
package history;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.widget.SearchView;
import com.cylalix.news.R;

import java.util.ArrayList;

/**
 * The reading history, newest first, with a search box over the titles. A row's button deletes
 * it; a tap opens it in ShowHistoryNews.
 */
public class HistoryActivity extends SherlockActivity {
    ArrayList<HistoryDatatype> datas;
    HistoryListViewAdapter adapter;
    SearchView searchView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        datas = HistoryDatabase.getAllData(this);
        adapter = new HistoryListViewAdapter(this, datas);
        ListView listview = (ListView) findViewById(R.id.activity_list_listview);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HistoryDatatype item = datas.get(position);
                // The menu of ShowHistoryNews lists the whole history, in which this row is
                // highlighted.
                ShowHistoryNews.Current_page = adapter.contain.indexOf(item);
                Intent intent = new Intent(HistoryActivity.this, ShowHistoryNews.class);
                // Takes the time text up to two characters before its first dot: for "abc.d" the
                // dot is at index 3, so substring(0, 2) gives "ab".
                intent.putExtra("Ten bao", item.getTime().substring(0, item.getTime().indexOf(".") - 1));
                intent.putExtra("Hoang", item.getLid());
                startActivity(intent);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getSupportMenuInflater().inflate(R.menu.adding, menu);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView = new SearchView(getSupportActionBar().getThemedContext());
        // The searchable configuration is looked up for this activity's own component.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        menu.findItem(R.id.adding_action_search).setActionView(searchView);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                // Filtering runs on every change of the text, including clearing it.
                adapter.filter(newText);
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning true marks the submit as handled, so the search view starts no search
                // intent; the list already follows the typed text.
                return true;
            }
        });
        return true;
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
