/*
 * Shows an article's images as pages in a swipeable pager, one ShowImageFragment per image link
 * taken from the starting intent, and opens it at the page that was tapped. A counter above the
 * pager shows the current page number out of the total. A menu item downloads the image on screen
 * in a background task and writes it as a PNG into the Download folder of external storage, named
 * from the article title. Each page loads its own image into a view sized to the screen width and
 * shows its description under it.
 */
package com.cylalix.newsdetail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.cylalix.download.Downloader;
import com.cylalix.news.R;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class ShowImageActivity extends SherlockFragmentActivity {

	TextView textview;
	ViewPager pager;
	int position = 0;
	String title;

	/**
	 * One fragment per image link, in link order; the pager adapter is given this same list, so
	 * its size is the page count shown in the counter.
	 */
	ArrayList<ShowImageFragment> datas = new  ArrayList<ShowImageActivity.ShowImageFragment>();
	
	String content;
	ArrayList<String> links;
	
	
	public ShowImageActivity() {
		super();
	}

	public ShowImageActivity(String content, ArrayList<String> links) {
		super();
		this.content = content;
		this.links = links;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_image);
		
		/*Bật actionbar lên*/
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setBackgroundDrawable(new  ColorDrawable(Color.BLACK));
		
		
		/*Khai báo biến và lấy intent*/
		position = getIntent().getIntExtra("Position", 0);
		// Extras read here are the starting page, the content, the image links and the title; the
		// image link list must be present, since the loop below calls size() on it and a missing
		// list throws NullPointerException.
		content = getIntent().getExtras().get("CONTENT").toString();
		links = getIntent().getStringArrayListExtra("IMAGE LINKS");
		title = getIntent().getStringExtra("TITLE");
		
		textview = (TextView) findViewById(R.id.newsdetail_show_image_textview);
		pager = (ViewPager) findViewById(R.id.newsdetail_show_image_viewpager);
		
		/*Tạo các fragment của chừng nào cho bằng số ảnh cần hiển thị*/
		for(int i = 0; i< links.size(); i++){
			// Every page is given a null description, so the caption under each image shows no
			// text.
			ShowImageFragment fragment = new  ShowImageFragment(links.get(i), null);
			datas.add(fragment);
		}
		
		/*Tạo adapter cho pager*/
		MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager(), datas);
		pager.setAdapter(adapter);
		// position is the index of the image that was tapped; the default of 0 opens the first
		// image.
		pager.setCurrentItem(position);
		
		/*Textview hiển thị bao nhiêu ảnh*/
		
		textview.setText(String.valueOf(pager.getCurrentItem()+1)+ "/" + String.valueOf(datas.size()));
		
		/*Thay đổi số khi vuốt*/
		
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int arg0) {
				
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				// The counter is recomputed from the pager's current index each time the scroll
				// state changes; on page index 2 of 5 images it reads 3/5.
				textview.setText(String.valueOf(pager.getCurrentItem()+1)+ "/" + String.valueOf(datas.size()));
				
			}
		});
	}
	
	/**
	 * Compresses the bitmap at JPEG quality 100 into the app-private file photo.jpg, so each call
	 * replaces the previous file; it returns true on success and false after logging any
	 * exception.
	 */
	public boolean saveImageToInternalStorage(Bitmap image, Context ctx) {

        try {

            // Use the compress method on the Bitmap object to write image to
            // the OutputStream
            FileOutputStream fos = ctx.openFileOutput("photo.jpg",Context.MODE_WORLD_READABLE);

            // Writing the bitmap to the output stream

            image.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();
            return true;

        } catch (Exception e) {
            Log.e("saveToInternalStorage()", e.getMessage());
            return false;
        }
    }
	
	/**
	 * Writes the bitmap as a PNG into the Download folder of external storage, creating the folder
	 * when missing; it returns false when the name resolves outside that folder or when any step
	 * throws.
	 */
	public boolean saveImageToExternalStorage(Bitmap finalBitmap) {

        String root = Environment.getExternalStorageDirectory().getAbsolutePath()+"/Download/";

        try {

            File myDir = new File(root);
            if (!myDir.exists()) {

                myDir.mkdirs();

            }
            // Only hours, minutes and seconds go into the name: a title of Flood saved at 14:05:09
            // becomes Flood-14:05:09.png, and a second save of that title within the same second
            // gets the same name and replaces the earlier file below.
            SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");
    		String date = df.format(Calendar.getInstance().getTime());
             String name = title + "-" +  date +".png";
            File file = new File(root, name);
            // The name comes from the article title, so a title holding a path separator or .. can
            // point elsewhere; comparing canonical paths against the folder plus a separator
            // refuses any file that is not inside the folder.
            if (!file.getCanonicalPath().startsWith(myDir.getCanonicalPath() + File.separator)) {
                return false;
            }
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();

            FileOutputStream out = new FileOutputStream(file);
            finalBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
            return true;

        } catch (Exception e) {

            Log.e("saveToExternalStorage()", e.getMessage());
            return false;
        }
    }
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
		/*Inflate menu ra*/
		getSupportMenuInflater().inflate(R.menu.show_image, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		int itemId = item.getItemId();
		
		if(itemId == android.R.id.home){
			finish();
		}else if(itemId == R.id.show_image){
			// The image of the page now on screen is downloaded off the main thread; saving and
			// the message happen in onPostExecute.
			new LoadData().execute(links.get(pager.getCurrentItem()));
		}else{
			return super.onOptionsItemSelected(item);
		}
		
		return true;
	}
	
	
	private class LoadData extends AsyncTask<String, Void, Bitmap>{

		@Override
		protected Bitmap doInBackground(String... params) {
			Downloader download = new  Downloader();
			return download.DownloadingImage(params[0]);
		}
		
		@Override
		protected void onPostExecute(Bitmap result) {
			// A failed download gives no bitmap, and nothing is saved.
			if(result != null && saveImageToExternalStorage(result)){
				// When saving fails, no message is shown.
				Toast.makeText(getBaseContext(), "Tải thành công", Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	
	
	/*Lớp dùng adapter cho các fragment*/
	private class MyPagerAdapter extends FragmentPagerAdapter{

		/**
		 * The activity's own fragment list, so getItem returns those existing instances instead of
		 * creating new ones.
		 */
		ArrayList<ShowImageFragment> datas;
		
		public MyPagerAdapter(FragmentManager fm, ArrayList<ShowImageFragment> datas) {
			super(fm);
			this.datas = datas;
		}

		@Override
		public Fragment getItem(int pos) {
			return this.datas.get(pos);
		}

		@Override
		public int getCount() {
			return this.datas.size() ;
		}
	}
	
	/*Dùng để chứa các fragment của activity này*/
	public static class ShowImageFragment extends Fragment{

		String url;
		String des;
		
		/**
		 * The system recreates the page through this constructor and hands back its arguments.
		 */
		public ShowImageFragment() {
		}
		
		public ShowImageFragment(String url, String des) {
			this.url = url;
			this.des = des;
			Bundle args = new Bundle();
			args.putString("url", url);
			args.putString("des", des);
			setArguments(args);
		}
		
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
			// The values are read from the arguments rather than the fields, because a page
			// rebuilt through the empty constructor has only its arguments.
			url = getArguments().getString("url");
			des = getArguments().getString("des");
			
			View view = inflater.inflate(R.layout.newsdetail_show_image_fragment, container, false);
			ImageView image = (ImageView) view.findViewById(R.id.news_detail_showimage_imageview);
			TextView description = (TextView) view.findViewById(R.id.news_detail_showimage_description);
			
			/*Tạo height và width cho ảnh theo tỉ lệ truyền thống*/
			WindowManager windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
			final int  swidth = windowManager.getDefaultDisplay().getWidth();
			ViewGroup.LayoutParams para = image.getLayoutParams();
			para.width = swidth;
			// The image takes the full screen width and that width divided by 1.62 as its height,
			// truncated: a screen 720 pixels wide gives 720 by 444.
			para.height = (int) (swidth/1.62);
			
			Downloader download = new  Downloader(getActivity(), image);
			download.ImageDownload(url);
			
			/*Set mô tả cho fragment*/
			description.setText(des);
		
			return view;
		}
	}

	
	
}
