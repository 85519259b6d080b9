/*
 * Builds the rows of the sliding-menu history list from a HistoryDatatype list that it shares by
 * reference with the caller. Each row shows the entry's held bitmap, or starts a Downloader for
 * its image, and the entry's title at the sizes set in NameAndCategory. The row whose position
 * equals ShowHistoryNews.Current_page is drawn with the USING_COLOR background and white text. For
 * that reason, whoever changes the selection must update that static and call
 * notifyDataSetChanged, as LeftHistoryFragment does.
 */
package history;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylalix.download.Downloader;
import com.cylalix.news.NameAndCategory;
import com.cylalix.news.R;

import java.util.ArrayList;

public class HistoryLeftListViewAdapter extends BaseAdapter {

    Context context;

    ArrayList<HistoryDatatype> datas = new ArrayList<HistoryDatatype>();
    LayoutInflater inflater;

    /**
     * this adapter is show the listview when ClickMenu , in the left of the screen
     *
     * @param context
     * @param value
     */
    HistoryLeftListViewAdapter(Context context, ArrayList<HistoryDatatype> value) {
        this.context = context;
        // The caller's list itself replaces the empty initial list, so changes made through either
        // reference are seen by both.
        this.datas = value;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
        // Every item reports ID 0; the click handling works from the position instead.
        return 0;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is never reused, which the
        // SuppressLint covers. As a result, each row starts from the default colours.
        View vi = inflater.inflate(R.layout.history_left_list_model, parent,
                false);
        ImageView imageView1 = (ImageView) vi
                .findViewById(R.id.history_left_listview_model_imageview);
        TextView textview1 = (TextView) vi
                .findViewById(R.id.history_left_listview_model_textview1);


        RelativeLayout click_background = (RelativeLayout) vi.findViewById(R.id.history_left_listview_model_relativelayout);

        if (datas.get(position).getBitmap() != null)
            imageView1.setImageBitmap(datas.get(position).getBitmap());
        else {
            // With no bitmap held yet, Downloader is given the item, the target ImageView and the
            // entry's image string.
            Downloader download = new Downloader(context, datas.get(position), imageView1);
            download.ImageHistoryDownload(datas.get(position).getImage());
        }
        // The params are changed in place before the row is attached, so the new size takes effect
        // at its first layout.
        ViewGroup.LayoutParams params = imageView1.getLayoutParams();
        params.height = NameAndCategory.HistoryLeftFragmentImageSize;
        params.width = NameAndCategory.HistoryLeftFragmentImageSize;
        textview1.setText(datas.get(position).getTitle());
        textview1.setTextColor(Color.BLACK);
        textview1.setTextSize(NameAndCategory.HistoryLeftFragmentTextSize);

        // Only the selected row gets this styling; every other row keeps black text because no row
        // is ever reused.
        if (position == ShowHistoryNews.Current_page) {
            click_background.setBackgroundDrawable(new ColorDrawable(Color.parseColor(NameAndCategory.USING_COLOR)));
            textview1.setTextColor(Color.WHITE);
        }

        return vi;
    }


}
