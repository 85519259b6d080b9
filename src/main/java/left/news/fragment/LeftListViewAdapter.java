package left.news.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylalix.news.NameAndCategory;
import com.cylalix.news.R;
import com.mobeta.android.dslv.DragSortListView;

import java.util.ArrayList;

/**
 * Also handles drops from the DragSortListView by reordering the list and storing each title's new
 * index.
 */
public class LeftListViewAdapter extends BaseAdapter implements DragSortListView.DropListener
{
	ArrayList<Datatype> datas=new ArrayList<Datatype>();
	LayoutInflater inflater;
	Context context;
	SharedPreferences shared;
	SharedPreferences.Editor editor;
	
	public LeftListViewAdapter(Context context,ArrayList<Datatype> datas)
	{
		// Keeps the caller's list, not a copy, so reorders made in drop are seen by the list's
		// owner.
		this.datas=datas;
		inflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		shared=context.getSharedPreferences("vietnam", Context.MODE_PRIVATE);
		editor=shared.edit();
	}
	
	@Override
	public int getCount()
	{
		return datas.size();
	}

	@Override
	public Object getItem(int position)
	{
		return datas.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return datas.get(position).getSid();
	}
	
	@Override
	public boolean hasStableIds()
	{
		return true;
	}

	@Override
	public View getView(int position, View contentView,ViewGroup parent)
	{	
		View view=inflater.inflate(R.layout.left_listview_model, parent, false);
		
		// this is for listview of each item(grouping"image" and "news names")
		ImageView image=(ImageView)view.findViewById(R.id.left_listview_model_imageview);
		image.setImageResource(datas.get(position).getImage());
		ViewGroup.LayoutParams para=image.getLayoutParams();
		para.height=NameAndCategory.LeftFragmentImageSize;
		para.width=NameAndCategory.LeftFragmentImageSize;
		
		//this is for listview of each item(grouping "image" and "news names")
		TextView textview=(TextView)view.findViewById(R.id.left_listview_model_textview);
		textview.setText(datas.get(position).getTitle());
		textview.setTextSize(NameAndCategory.LeftFragmentTextSize);

		// following codes is for custom background color and text color when user click any item in leftfragment
		if(position==LeftFragement.ITEM_SELECTED_ITEM)
		{
			view.setBackgroundColor(Color.parseColor(NameAndCategory.USING_COLOR));
			textview.setTextColor(Color.WHITE);
		}
		
		return view;
	}

	@Override
	public void drop(int from, int to)
	{
		//	this method helps to drag and drop to change the sort position of each element.
		
		Datatype temp=datas.get(from);	 
		datas.remove(from);	// remove the object "Datatype" at index "from"
		// For example, dropping from 1 to 3 turns [A,B,C,D] into [A,C,D,B].
		datas.add(to, temp); // insert the index where it go.(change it to where it go)
		
		for (int i = 0; i < datas.size(); i++)
		{
			// The keys are title+"int", the same keys LeftFragement reads at start, so the order
			// survives a restart. Every row is rewritten, including the add entry.
			editor.putInt(datas.get(i).getTitle()+"int",i); // save the new position of each news under its title
		}
		editor.commit();
		
		// keep the highlight on the selected item, moved or shifted by the move
		if (from==LeftFragement.ITEM_SELECTED_ITEM)
		{
			LeftFragement.ITEM_SELECTED_ITEM=to;
		}
		else if (from<LeftFragement.ITEM_SELECTED_ITEM && to>=LeftFragement.ITEM_SELECTED_ITEM)
		{
			LeftFragement.ITEM_SELECTED_ITEM--;
		}
		else if (from>LeftFragement.ITEM_SELECTED_ITEM && to<=LeftFragement.ITEM_SELECTED_ITEM)
		{
			LeftFragement.ITEM_SELECTED_ITEM++;
		}
		notifyDataSetChanged();
	}
}
