/*
 * Loads all history with getAllData and shows it through HistoryLeftListViewAdapter, which shares
 * the same list. A click takes a source name from the entry's TIME text and swaps a
 * ShowNewsFragment for the entry's LID into content_frame. It then closes the menu through
 * ShowHistoryNews.sliding and stores the position in ShowHistoryNews.Current_page so that the
 * adapter highlights the row. This relies on ShowHistoryNews.onCreate having set sliding first.
 */
package history;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cylalix.news.MainActivity;
import com.cylalix.news.NameAndCategory;
import com.cylalix.news.R;
import com.cylalix.newsdetail.ShowNewsFragment;

import java.util.ArrayList;

public class LeftHistoryFragment extends Fragment {
    /**
     * Left menu fragment: lists the history entries and opens the selected
     * one in ShowNewsFragment.
     */

    public ListView listview;
    public ArrayList<HistoryDatatype> item = new ArrayList<HistoryDatatype>();
    public HistoryLeftListViewAdapter adapter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.left_news_database, container, false);
        listview = (ListView) v.findViewById(R.id.left_news_datase_listview);
        // The list from the database replaces the initial list and is handed to the adapter, so
        // item.get(position) is always the clicked row.
        item = HistoryDatabase.getAllData(getActivity());
        adapter = new HistoryLeftListViewAdapter(getActivity(), item);
        listview.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                String lID = item.get(position).getLid();
                // The text is cut at one character before the first "." so "Abc .x" gives "Abc".
                // TIME must contain a "." at index 1 or later, otherwise substring gets a negative
                // end.
                String sourceName = item.get(position).getTime().substring(0, item.get(position).getTime().indexOf(".")-1);

                selectItem(position, lID, sourceName);
                // sliding is a static field that ShowHistoryNews sets, and it is cleared to null
                // when that activity is destroyed.
                ShowHistoryNews.sliding.showContent();


                // Set after the fragment swap; the notify redraws the rows so that the highlight
                // moves to this position.
                ShowHistoryNews.Current_page = position;
                adapter.notifyDataSetChanged();
            }
        });
        return v;
    }

    private void selectItem(int position, String lID, String sourceName) {

        Fragment fragment = new ShowNewsFragment(lID);
        FragmentManager fragmentManager = getFragmentManager();
        // NAME, SID and IMAGE are read as parallel arrays. A name that matches sets
        // MainActivity.SID and the action bar; with no match, all three are left as they were.
        for (int i = 0; i < NameAndCategory.NAME.length; i++) {
            if (sourceName.equals(NameAndCategory.NAME[i])) {
                MainActivity.SID = NameAndCategory.SID[i];
                getActivity().getActionBar().setTitle(sourceName);
                getActivity().getActionBar().setIcon(NameAndCategory.IMAGE[i]);
                break;
            }
        }
        fragmentManager.beginTransaction()
                .replace(R.id.content_frame, fragment).commit();
        listview.setItemChecked(position, true);
    }

}
