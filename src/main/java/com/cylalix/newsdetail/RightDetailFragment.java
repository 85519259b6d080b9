/*
 * Side pane with share and save actions for the article on screen in the pager. Share only shows a
 * toast. Save reads the page at NewsDetailListFragment.currentFragment from the static arr and
 * writes its time label, image URL, title and lid to the bookmark database.
 */
package com.cylalix.newsdetail;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import bookmark.BookmarkDatabase;

import com.cylalix.news.R;

import java.util.Calendar;

public class RightDetailFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.right_news_detail_fragment,
				container, false);

		RelativeLayout shareLayout = (RelativeLayout) view
				.findViewById(R.id.right_news_detail_fragment_layout1);
		shareLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The toast text means "share", and no share action follows it.
				Toast.makeText(getActivity(), "Chia Sẻ", Toast.LENGTH_SHORT)
						.show();
			}
		});
		RelativeLayout bookmarkLayout = (RelativeLayout) view
				.findViewById(R.id.right_news_detail_fragment_layout2);
		bookmarkLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Toast.makeText(getActivity(), "Lưu Tin", Toast.LENGTH_SHORT)
						.show();

				// The page read here is the index the pager last recorded, so the pager must have
				// been built for arr to hold it.
				String url = NewsDetailListFragment.arr.get(NewsDetailListFragment.currentFragment).imageUrl;

				Calendar c = Calendar.getInstance();
				// Same label as the ShowListView click handler: hour, minute, day and zero-based
				// month joined by colons.
				String t = String.valueOf(c.get(Calendar.HOUR))+":"	+String.valueOf(c.get(Calendar.MINUTE))+":"+String.valueOf(c.get(Calendar.DATE))+":"	+String.valueOf(c.get(Calendar.MONTH));
				String lid = NewsDetailListFragment.arr.get(NewsDetailListFragment.currentFragment).lid;
				final String title = NewsDetailListFragment.arr.get(NewsDetailListFragment.currentFragment).title;
				try{
					// Nothing is saved when the image URL or the title is null, and the toast asks
					// the user to try again.
					if(url!=null&&title!=null)
					{			

						BookmarkDatabase.insert(getActivity(),t,url,title,lid);

					}						
					else
					{
						Toast.makeText(getActivity(),
								"Thử lại", Toast.LENGTH_SHORT).show();
					}
				}catch(Exception e)
				{					
					// Any exception inside the try, such as one from the insert, only shows a
					// toast asking the user to retry in 5 seconds.
					Toast.makeText(getActivity(),
							"Thử lại sau 5 giây", Toast.LENGTH_SHORT).show();
				}
			}
		});

		return view;
	}
}
