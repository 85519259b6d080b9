/*
 * Turns a list of Datatype news items into rows built from news_model, showing the first item as a
 * wide header and every later item as a thumbnail row. Each row layout contains both variants, and
 * getView hides the one it does not use. The image comes from the item's bitmap when present;
 * otherwise a Downloader gets the item and the target view and fetches the image URL. Thumbnail
 * size comes from NameAndCategory.MainActivitySmallImageSize, which LauncherActivity sets for the
 * screen size.
 */
package com.cylalix.news;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylalix.download.Datatype;
import com.cylalix.download.Downloader;

import java.util.ArrayList;

public class ListViewAdapter extends BaseAdapter {
	
	/**
	 * The caller's list is held directly, so getCount and getItem reflect changes to it once the
	 * list view is refreshed.
	 */
	ArrayList<Datatype> datas;
	LayoutInflater inflater;
	Context context;
	
	public ListViewAdapter(ArrayList<Datatype> datas, Context context) {
		this.datas=datas;
		this.context=context;
		this.inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	} 

	public int getCount() {
		return datas.size();
	}

	public Object getItem(int position) {
		return datas.get(position);
	}

	public long getItemId(int position) {
		// Every item reports id 0, so ids cannot tell items apart.
		return 0;
	}

	public View getView(int position, View contentView, ViewGroup root) {
		// A fresh row is inflated on every call and contentView is ignored, so rows are never
		// recycled and every lookup below runs again for each row.
		View view = inflater.inflate(R.layout.news_model, root, false);
		
		ImageView upImage=(ImageView)view.findViewById(R.id.news_model_up_imageview);
		TextView upTitle=(TextView)view.findViewById(R.id.news_model_up_textview1);
		TextView upDes=(TextView)view.findViewById(R.id.news_model_up_textview3);
		
		ImageView img=(ImageView)view.findViewById(R.id.news_model_imageview);
		final TextView title=(TextView)view.findViewById(R.id.news_model_textview1);
		final TextView des=(TextView)view.findViewById(R.id.news_model_textview3);
		
		RelativeLayout uplayout=(RelativeLayout)view.findViewById(R.id.news_model_up_relativelayout);
		RelativeLayout downlayout=(RelativeLayout)view.findViewById(R.id.news_model_relativelayout);
		
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		int swidth = windowManager.getDefaultDisplay().getWidth();
		
		
		if(position==0){   //First item uses the large header layout
			
			
			Bitmap tmp = datas.get(position).getImage();
            if(tmp != null) {
            	
            	upImage.setImageBitmap(tmp);
            	
            }else {
            	
                Downloader download = new Downloader(context, datas.get(position), upImage);
                download.ImageDownload(datas.get(position).getImageUrl());
            }
            
            ViewGroup.LayoutParams para=upImage.getLayoutParams();
            
            // The header height is the screen width divided by 1.62, truncated; for example, a
            // width of 1080 px gives 666 px. The params object is edited in place before the row
            // is first laid out.
            para.height = (int) (swidth/1.62);             //height from a 1.62 aspect ratio
         
            upTitle.setText(datas.get(position).getTitle());
            upTitle.setTextColor(Color.WHITE);
            
            upDes.setText(datas.get(position).getDescription());
            upDes.setTextSize(18f);
            upDes.setTextColor(Color.WHITE);
            
            img.setVisibility(View.GONE);
            title.setVisibility(View.GONE);
            des.setVisibility(View.GONE);
            downlayout.setVisibility(View.GONE);
            
		}else{           
			img.setImageBitmap(datas.get(position).getImage());
			
			Bitmap tmp = datas.get(position).getImage();
            if(tmp != null) {
            	
            	img.setImageBitmap(tmp);
            	
            }else {
            	
                Downloader download = new Downloader(context, datas.get(position), img);
                download.ImageDownload(datas.get(position).getImageUrl());
            }
            ViewGroup.LayoutParams para=img.getLayoutParams();
            // Raw pixel values set by screen size, for example 200 on normal screens and 75 on
            // small ones, giving a square thumbnail.
            para.height=NameAndCategory.MainActivitySmallImageSize;
            para.width=NameAndCategory.MainActivitySmallImageSize;  
          
           
            title.setText(datas.get(position).getTitle());
           
            title.setTextSize(18f);
            title.setTextColor(Color.BLACK);
            
            des.setText(datas.get(position).getDescription());
            
            // A 3-line title leaves room for 1 description line, and 4 or more lines leave none.
            // Shorter titles keep the layout's own limit. The lines are counted once the title
            // is laid out.
            title.post(new Runnable() {
                public void run() {
                    if(title.getLineCount()==3)
                        des.setMaxLines(1); 
                    else if(title.getLineCount()>=4)
                        des.setMaxLines(0); 
                }
            });
        
            des.setTextSize(18f);
            des.setTextColor(Color.BLACK);
           
            // Both variants share one layout, so each branch hides the other variant's views and
            // container.
            upImage.setVisibility(View.GONE);
            upTitle.setVisibility(View.GONE);
            upDes.setVisibility(View.GONE);
            uplayout.setVisibility(View.GONE);
		}
			
		return view;
	}

}
