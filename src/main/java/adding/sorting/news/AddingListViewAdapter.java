/*
 * Shows a list of news sources, each with an icon, a title and a checkbox. It keeps the checked
 * state in the "vietnam" SharedPreferences under the title plus "bl". The list passed to the
 * constructor is used in place as the shown list, while a copy taken at construction is the full
 * source for filtering. filter rebuilds the shown list from that copy with an accent- and
 * case-blind title match and asks the ListView to redraw.
 */
package adding.sorting.news;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylalix.news.NameAndCategory;
import com.cylalix.news.R;

import java.text.Normalizer;
import java.util.ArrayList;

public class AddingListViewAdapter extends BaseAdapter {
	LayoutInflater inflater;
	Context context;
	/**
	 * This is the same list object the caller passed in, so filtering also changes the caller's
	 * list.
	 */
	ArrayList<AddingDatatype> datas = new ArrayList<AddingDatatype>();
	/**
	 * The unfiltered copy; later changes to datas do not reach it.
	 */
	ArrayList<AddingDatatype> contain = new ArrayList<AddingDatatype>();
	SharedPreferences.Editor editor;
	SharedPreferences shared;

	public AddingListViewAdapter(Context c, ArrayList<AddingDatatype> buffer) {
		datas = buffer;
		inflater = (LayoutInflater) c
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		shared = c.getSharedPreferences("vietnam", Context.MODE_PRIVATE);
		editor = shared.edit();
		contain.addAll(buffer);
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
		return 0;
	}

	@Override
	public View getView(final int pos, View v, ViewGroup vg) {
		// A fresh row is inflated on every call, and the recycled view passed in is not reused.
		v = inflater.inflate(R.layout.adding_news_model, vg, false);
		// add image
		ImageView image = (ImageView) v
				.findViewById(R.id.adding_news_model_imageview);
		image.setImageResource(datas.get(pos).getImage());
		ViewGroup.LayoutParams para = image.getLayoutParams();
		para.height = NameAndCategory.AddingNewsImageSize;
		para.width = NameAndCategory.AddingNewsImageSize;
		// add title
		TextView textview = (TextView) v
				.findViewById(R.id.adding_news_model_textview);
		textview.setText(datas.get(pos).getTitle());
		textview.setTextSize(NameAndCategory.AddingNewsTextSize);
		// add boolean
		final CheckBox check = (CheckBox) v
				.findViewById(R.id.adding_news_model_checkbox);
		// The box starts from the saved preference, not from the item's own flag.
		check.setChecked(shared.getBoolean(datas.get(pos).getTitle() + "bl",
				false));
		check.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A click flips the item's flag, shows it and writes it under the same key, so the
				// choice survives a restart.
				datas.get(pos).setCheck(!datas.get(pos).getCheck());
				check.setChecked(datas.get(pos).getCheck());
				editor.putBoolean(datas.get(pos).getTitle() + "bl", datas
						.get(pos).getCheck());
				editor.commit();
			}
		});
		check.setPadding(0, 0, NameAndCategory.AddingNewsCheckboxPaddingRight,
				0);
		return v;
	}

	// filter the list by title
	public void filter(String charText) {
		// An empty query shows the whole copy again; a null query would throw here.
		charText = charText.toLowerCase();
		ArrayList<AddingDatatype> buffer = new ArrayList<AddingDatatype>();
		if (charText.length() == 0) {
			buffer.addAll(contain);
		} else {
			for (AddingDatatype bl : contain) {
				String temp = bl.getTitle();
				temp = Normalizer.normalize(temp, Normalizer.Form.NFD)
						.replaceAll("\\p{M}", "").toLowerCase();
				// Both sides are in NFD with the marks dropped, so accents are ignored: "dan tri"
				// matches "Dân Trí".
				charText = Normalizer.normalize(charText, Normalizer.Form.NFD)
						.replaceAll("\\p{M}", "").toLowerCase();
				if (temp.contains(charText)) {
					buffer.add(bl);
				}
			}
		}
		// The list is cleared and refilled rather than replaced, so the caller's reference keeps
		// matching what is shown.
		datas.clear();
		datas.addAll(buffer);
		notifyDataSetChanged();
	}
}
