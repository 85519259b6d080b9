/*
 * Builds the right-hand menu panel and wires two rows in it, one for reading history and one for
 * bookmarks. A click on either row loads every stored entry through the matching database helper.
 * On an empty list it shows a short toast; otherwise it starts the matching list activity. In both
 * cases the sliding menu then switches back to the main content.
 */
package right.news.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import bookmark.BookmarkActivity;
import bookmark.BookmarkDatabase;
import bookmark.BookmarkDatatype;

import com.cylalix.news.MainActivity;
import com.cylalix.news.R;

import history.HistoryActivity;
import history.HistoryDatabase;
import history.HistoryDatatype;

import java.util.ArrayList;

public class RightNewsFragment extends Fragment
{

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState)
	{
		View view=inflater.inflate(R.layout.right_news_fragment, container, false);
		
		RelativeLayout histLayout = (RelativeLayout) view.findViewById(R.id.right_news_fragment_layout1);
		histLayout.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The whole list is fetched only to test whether it is empty, so with no history
				// rows the activity is never opened.
				ArrayList<HistoryDatatype> data=HistoryDatabase.getAllData(getActivity());
				if (data.isEmpty())
				{
					Toast.makeText(getActivity(), "Rỗng", Toast.LENGTH_SHORT).show();
				}
				else
				{
					Intent intent=new Intent(getActivity(),HistoryActivity.class);
					getActivity().startActivity(intent);
				}
				MainActivity.slidingmenu.showContent();
			}
		});
		
		RelativeLayout readBookMark=(RelativeLayout)view.findViewById(R.id.right_news_fragment_layout3);
		readBookMark.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				ArrayList<BookmarkDatatype> data=BookmarkDatabase.getAllData(getActivity());
				if (data.isEmpty())
				{
					Toast.makeText(getActivity(), "Rỗng", Toast.LENGTH_SHORT).show();
				}
				else
				{
					// The content is shown here before the activity starts, and again below for
					// the empty case too.
					MainActivity.slidingmenu.showContent();
					Intent intent=new Intent(getActivity(),BookmarkActivity.class);
					getActivity().startActivity(intent);
				}
				MainActivity.slidingmenu.showContent();
			}
		});
		return view;
	}
}
