/*
 * Feeds the side list from a shared list of Datatype rows. Each row shows the item's cached bitmap
 * or starts a download for it, along with its title and description at sizes taken from
 * NameAndCategory. A row is highlighted when its index equals LeftFragment.detail_item_selected.
 * The list is held by reference, so callers change rows by editing it and calling
 * notifyDataSetChanged.
 */
package com.cylalix.newsdetail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylalix.download.Datatype;
import com.cylalix.download.Downloader;
import com.cylalix.news.NameAndCategory;
import com.cylalix.news.R;

import java.util.ArrayList;

public class LeftNewsDetailListAdapter extends BaseAdapter{
	ArrayList<Datatype> datas;
	LayoutInflater inflater;
	Context context;
	public LeftNewsDetailListAdapter(ArrayList<Datatype> d,Context context)
	{
		datas = d;
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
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
	public long getItemId(int arg0) {		
		return 0;
	}

	
	@Override
	public View getView(int position, View contentView, ViewGroup root) {
		// A fresh row is inflated on every call and contentView is not reused, so no highlight or
		// image from another row carries over.
		View view = inflater.inflate(R.layout.left_news_detail_model, root, false);	
		ImageView img =  (ImageView) view.findViewById(R.id.left_news_detail_model_imageview);
		TextView title = (TextView) view.findViewById(R.id.left_news_detail_model_textview1);
		TextView des = 	 (TextView)	view.findViewById(R.id.left_news_detail_model_textview3);	
		RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.left_news_detail_model_relativelayout);
		Bitmap tmp = datas.get(position).getImage();
		if(tmp!=null)
		{
			img.setImageBitmap(tmp);
		}
		else
		{
			// When there is no bitmap yet, the Downloader gets the item and the target view and
			// fills them from the item's image URL.
			Downloader download = new Downloader(context,datas.get(position),img);
			download.ImageDownload(datas.get(position).getImageUrl());
		}
		// The layout params are edited in place to make the image a square of the configured size.
		ViewGroup.LayoutParams para = img.getLayoutParams();
		para.height = NameAndCategory.NewsDetailLeftFragmentImageSize;
		para.width = NameAndCategory.NewsDetailLeftFragmentImageSize;
		title.setText(datas.get(position).getTitle());
		title.setTextSize(NameAndCategory.NewsDetailLeftFragmentTextSize);
		des.setText(datas.get(position).getDescription());
		des.setTextSize(NameAndCategory.NewsDetailLeftFragmentTextSize-1);
		// Only the selected row gets the accent background and white text; the others keep the
		// layout's defaults.
		if(position==LeftFragment.detail_item_selected)
		{
			layout.setBackgroundColor(Color.parseColor(NameAndCategory.USING_COLOR));
			title.setTextColor(Color.WHITE);
			des.setTextColor(Color.WHITE);
		}
		return view;
	}

}
