/*
 * Backs the full history list and supports deleting entries and searching them by title. It keeps
 * two lists: datas, the caller's list, which is what is displayed, and contain, a copy of every
 * entry, which filter searches. A row's delete button removes the entry from the database and from
 * both lists, then redraws the list. filter rebuilds datas from contain, so entries hidden by one
 * query come back with the next query.
 */
package history;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cylalix.download.Downloader;
import com.cylalix.news.R;

import java.text.Normalizer;
import java.util.ArrayList;

public class HistoryListViewAdapter extends BaseAdapter {

    Context context;

    ArrayList<HistoryDatatype> datas = new ArrayList<HistoryDatatype>();
    /**
     * Master copy of the entries. filter only reads it, and only a delete makes it smaller.
     */
    ArrayList<HistoryDatatype> contain = new ArrayList<HistoryDatatype>();
    LayoutInflater inflater;

    /**
     * this adapter shows the history list; items can be deleted and filtered by title
     *
     * @param context
     * @param value
     */
    HistoryListViewAdapter(Context context, ArrayList<HistoryDatatype> value) {
        this.context = context;
        // datas is the caller's list itself, so filter clearing and refilling it changes the
        // caller's list as well.
        this.datas = value;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The copy is taken once here, so it holds every entry the adapter was built with.
        contain.addAll(value);
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Always 0; rows are identified by position.
        return 0;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View vi = inflater.inflate(R.layout.history_listview_model, parent,
                false);
        ImageView imageView1 = (ImageView) vi
                .findViewById(R.id.history_listview_model_imageview);
        TextView textview1 = (TextView) vi
                .findViewById(R.id.history_listview_model_textview1);
        TextView textview3 = (TextView) vi
                .findViewById(R.id.history_listview_model_textview3);
        ImageView deleteButton = (ImageView) vi
                .findViewById(R.id.history_listview_model_imageButton);


        if (datas.get(position).getBitmap() != null)
            imageView1.setImageBitmap(datas.get(position).getBitmap());
        else {
            Downloader download = new Downloader(context, datas.get(position), imageView1);
            download.ImageHistoryDownload(datas.get(position).getImage());
        }
        textview1.setText(datas.get(position).getTitle());
        textview1.setTextColor(Color.BLACK);
        textview3.setText(datas.get(position).getTime());
        textview3.setTextColor(Color.BLACK);

        // The listener captures this row's position. notifyDataSetChanged then rebuilds every row,
        // so the remaining rows get new listeners with their current positions.
        deleteButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // This builds, for example, "ID = '5'". SQLite applies the column's INTEGER
                // affinity to the quoted literal, so it still matches the numeric ID.
                String where = "ID = '"
                        + datas.get(position).getId() + "'";
                HistoryDatabase.delete(context, where);
                // remove(Object) matches by equals, while datas.remove(position) removes by index.
                contain.remove(datas.get(position));
                // This must come after contain.remove, because once this index is gone
                // datas.get(position) would return the next entry.
                datas.remove(position);
                Toast.makeText(context, "deleted", Toast.LENGTH_SHORT).show();
                HistoryListViewAdapter.this.notifyDataSetChanged();
            }
        });
        return vi;
    }

    /**
     * An empty query restores all of contain. Any other query keeps the entries whose folded title
     * contains the folded query, in contain's order.
     */
    public void filter(String text) {
        ArrayList<HistoryDatatype> save = new ArrayList<HistoryDatatype>();
        String charText = text.toLowerCase();
        if (charText.length() == 0) {
            save.addAll(contain);
        } else {
            for (HistoryDatatype item : contain) {
                String valueSentence = item.getTitle();
                // Both sides are put in NFD form with the marks dropped, so accents are ignored. A
                // query "cafe" then matches the title "Café", and "tin xa hoi" "Tin Xã hội".
                valueSentence = Normalizer.normalize(valueSentence, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase();
                // Folding a query that is already folded leaves it unchanged, so repeating this
                // step for each item gives the same query every time.
                charText = Normalizer.normalize(charText, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase();
                if (valueSentence.contains(charText)) {
                    save.add(item);
                }
            }
        }
        // datas is emptied and refilled in place rather than replaced, so the caller's list stays
        // the one being displayed.
        datas.clear();
        datas.addAll(save);
        notifyDataSetChanged();
    }


}
