package left.news.fragment;

import adding.sorting.news.AddingNews;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.cylalix.news.MainActivity;
import com.cylalix.news.NameAndCategory;
import com.cylalix.news.R;
import com.cylalix.news.SampleListFragment;
import com.mobeta.android.dslv.DragSortController;
import com.mobeta.android.dslv.DragSortListView;

import java.util.ArrayList;

public class LeftFragement extends Fragment
{
	View contentView;
	public static LeftListViewAdapter adapter;
	ArrayList<Datatype> datas=new ArrayList<Datatype>();
	public static int REQUEST_CODE=0;
	public static int ITEM_SELECTED_ITEM=0;
	String array[];
	int[] image;
	DragSortListView listview;
	SharedPreferences shared;
	ImageView showHistory,showBookmark;
	/**
	 * Slots are indexed by the saved position, so every stored position must lie in 0 to 99; a
	 * value of 100 or more throws ArrayIndexOutOfBoundsException.
	 */
	Datatype tempArray[]=new Datatype[100]; // "100" is to contain many information(News).
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState)
	{
		contentView=inflater.inflate(R.layout.left_fragment_view, container, false);
		
		// get information of news from "NameAndCategory" class
		array=NameAndCategory.NAME;
		image=NameAndCategory.IMAGE;
		
		shared=getActivity().getSharedPreferences("vietnam", Context.MODE_PRIVATE);
		
		// xep cac news ra vi tri danh dau trc do
		for (int i = 0; i < image.length; i++)	
		{
			//neu can khai bao nhung tin nao muon hien thi
			if (shared.getBoolean(array[i]+"bl",false))
			{
				// A news item marked for display but with no saved position goes into slot 99, the
				// last one.
				int pos = shared.getInt(array[i]+"int", 99);
				// If two news items share a saved position, the one later in NAME overwrites the
				// earlier one. The loop runs over IMAGE's length, so NAME and SID must be at least
				// as long.
				tempArray[pos]=new Datatype(image[i], array[i],NameAndCategory.SID[i] , null);
			}
		}
		
		// collect the news in their saved order
		for (int i = 0; i < tempArray.length; i++)
		{
			// Empty slots are skipped, so gaps in the saved positions close up. For example,
			// positions 0, 3 and 7 become list indices 0, 1 and 2.
			if (tempArray[i]!=null)
			{
				datas.add(tempArray[i]);
			}
		}
		datas.add(new Datatype(R.drawable.add, "Thêm nguồn báo", -1, null)); // Last item in listview. 
		
		listview=(DragSortListView) contentView.findViewById(R.id.left_fragment_listview);
		
		// support drap and drop, touch and drop in listview
		DragSortController control=new DragSortController(listview, 0, DragSortController.ON_LONG_PRESS, DragSortController.FLING_REMOVE);
		listview.setOnTouchListener(control); // notification when there is an "Touch" in listview
		
		// The adapter keeps this same list, so a drag reorders datas here too, and the click
		// handler reads the new order.
		adapter=new LeftListViewAdapter(getActivity(), datas);   // build the object LeftListviewAdapter
		listview.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id)
			{
				listview.setItemChecked(position, true); // set the item that viewer just clicked to "True"
				
				// Note: we should use "datas.size()-1"  instead of "datas.size()" when use if(...).in OnItemClickListener().
				if (position!=datas.size()-1) 	// !=: not equal
				{
					// The add entry never becomes the highlighted item, so the previous selection
					// stays marked.
					ITEM_SELECTED_ITEM=position;
					SampleListFragment.Current_Page=0;
				}
				// For the add entry, this sets SID to -1.
				MainActivity.SID=datas.get(position).getSid();
				MainActivity.slidingmenu.showContent();
				selectItem(position);	// when user just click in the item this position, call this function selectItem(position)
				
				UpdateIconAndTitle(position);
				
				if (position==datas.size()-1) // if user click the last item on listview, execute the following
				{
					// go to "Add News activits", user can add more the news that it has checked past.
					Intent lastintent=new Intent(getActivity(),AddingNews.class); // Adding News-Activity start.
					getActivity().startActivityForResult(lastintent, REQUEST_CODE);
				}
			}
		});
		return  contentView;
	}
	
	private void UpdateIconAndTitle(int position)
	{
		// The colour is set before the search, so it changes even when no SID matches, as with the
		// add entry's -1. In that case the title and icon stay as they were.
		MainActivity.actionbar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(NameAndCategory.USING_COLOR)));
		for (int i = 0; i < NameAndCategory.SID.length; i++)
		{
			if (MainActivity.SID==NameAndCategory.SID[i])
			{
				MainActivity.actionbar.setTitle(NameAndCategory.NAME[i]);
				MainActivity.actionbar.setIcon(NameAndCategory.IMAGE[i]);
				break;
			}
		}
		
	}
	
	private void selectItem(int position)
	{
		// position is the position that fragment will go.
		SampleListFragment.position=position;
		Fragment fragment=new SampleListFragment();
		FragmentManager fragmentManager=getFragmentManager();
		fragmentManager.beginTransaction().replace(R.id.content_frame, fragment).commit();
		listview.setItemChecked(position, true); // set the item that viewer just clicked to "true"
	}
}
