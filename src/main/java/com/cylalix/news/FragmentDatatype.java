/*
 * Shows one news category as a list that can be pulled to refresh and extended with "load more".
 * onCreateView reads the category index, builds the list and its adapter over the shared datas
 * list, and queues a Volley request for the category's article list. Each answer is parsed with
 * Gson into total, and datas is rebuilt from its linfos so that row i and linfo i stay aligned for
 * clicks. A click stores a history row, then opens ShowNews with the row index and every lid. The
 * three AsyncTask classes fetch a list of lids first, then download each article one by one,
 * filling temp and array and appending to datas on the UI thread.
 */
package com.cylalix.news;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.costum.android.widget.PullAndLoadListView;
import com.costum.android.widget.PullToRefreshListView;
import com.cylalix.download.Datatype;
import com.cylalix.download.Downloader;
import com.cylalix.download.Lids;
import com.cylalix.download.MySingleton;
import com.cylalix.download.NewsItem;
import com.cylalix.download.NewsTotal;
import com.cylalix.newsdetail.LeftFragment;
import com.cylalix.newsdetail.ShowNews;
import com.google.gson.Gson;

import history.HistoryDatabase;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONObject;

public class FragmentDatatype extends Fragment {
	
	/**
	 * Set in onCreateView; every listener and task below reaches the list through this field.
	 */
	public PullAndLoadListView listview;
	public ProgressBar progressbar;
	private int pos;
	
	/**
	 * Scratch list the AsyncTasks fill in the background and return as their result; it is cleared
	 * at the start of a task only in two of the three.
	 */
	public ArrayList<Datatype> temp =  new ArrayList<Datatype>();		
	/**
	 * The one list every adapter in this class is built over, so changes made in place show after
	 * notifyDataSetChanged.
	 */
	public ArrayList<Datatype> datas=  new ArrayList<Datatype>();
	/**
	 * Articles fetched by the AsyncTasks, in the same order as the rows they add, so a row index
	 * can look up its lid here.
	 */
	public ArrayList<NewsItem> array = new ArrayList<NewsItem>();
	public ListViewAdapter adapter;	
	/**
	 * First index of the lid window LoadMoreDataTask fetches; only the ShowListView load-more
	 * listener advances it.
	 */
	public int start = 0;
	/**
	 * Article count asked of the server by the Volley load-more listener; it starts at 15 and
	 * grows by 10 per load more, and LoadMoreDataTask also uses it as its window width.
	 */
	public int size = 15;

	/**
	 * Last parsed server answer; the click listener from onCreateView reads lids from it by row
	 * index.
	 */
	NewsTotal total;
	
	public String content;
	
	public FragmentDatatype(){
		
		}
	/**
	 * pos indexes NameAndCategory.Cid. It is kept in the arguments too, which the system hands
	 * back when it recreates the fragment through the no-argument constructor.
	 */
	public FragmentDatatype(int position){
		pos = position;
		Bundle args = new Bundle();
		args.putInt("pos", position);
		setArguments(args);
	}
		
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	        Bundle savedInstanceState) {
		// The field is overwritten from the arguments, so the fragment must have been given a
		// "pos" argument, as the int constructor does.
		pos = getArguments().getInt("pos");

		final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		// The inflated layout is wrapped in a full-size FrameLayout, which is what the fragment
		// returns.
		FrameLayout fl = new FrameLayout(MainActivity.context);
		fl.setLayoutParams(params);
		
	    View view = inflater.inflate(R.layout.news_fragment_datatype, container, false);
	    
	    listview = (PullAndLoadListView) view.findViewById(R.id.news_pull_and_load_listview);
	    progressbar = (ProgressBar) view.findViewById(R.id.news_pull_and_load_listview_progressBar);
	    // The adapter is there before any answer, so a refresh or load more may come first.
	    adapter = new ListViewAdapter(datas,MainActivity.context);
	    listview.setAdapter(adapter);

	    fl.addView(view);
	    // First load asks for 10 articles of the category chosen by pos, starting from the newest.
	    String url = "http://newsreader2.me.zing.vn/mrm/ver2/article?&includearticleinfo=true&sid="+MainActivity.SID+"&count=10&articleinfocount=100&contentencodinggzip=false&firstlid=0&method=get_update_article_list_by_category&cid="+String.valueOf(NameAndCategory.Cid[pos]);
	    
	    JsonObjectRequest jsonObjReq = new JsonObjectRequest(url, null,
	            new Response.Listener<JSONObject>() {
	        @Override
	        public void onResponse(JSONObject response) {
	            Gson gson = new Gson();
	            // Kept in the field, because the click listener reads lids from total by the same
	            // index as the rows in datas.
	            total = gson.fromJson(response.toString(), NewsTotal.class);
	            // Emptied before the rows are rebuilt, so an answer replaces the rows instead of
	            // adding to them.
	            datas.clear();
	            
				for(int i=0; i < total.getData().getLinfos().size(); i++){
					
					Datatype element = new Datatype(null,
							total.getData().getLinfos().get(i).getImage(),
							total.getData().getLinfos().get(i).getTitle(),
							total.getData().getLinfos().get(i).getDesc());
				datas.add(element);	
				}
				// The new adapter still wraps the same datas instance, so later in-place changes
				// by refresh and load more keep showing.
				adapter = new ListViewAdapter(datas,MainActivity.context);
				listview.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				// The progress bar is hidden on success and on error alike, so it never stays
				// visible after the first answer.
				progressbar.setVisibility(View.INVISIBLE);

	        }
	    }, new Response.ErrorListener() {
	        @Override
	        public void onErrorResponse(VolleyError error) {
	        	Log.d("Minh", error.toString());
	        	progressbar.setVisibility(View.INVISIBLE);
	        }
	    });
	    
	    MySingleton.getInstance(getActivity()).addToRequestQueue(jsonObjReq);	
	     
	   
//////////////////// SHOW NEWS ///////////////////////////////////////////////////////////////////////////////////////	    
	    listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent,View view, int position, long id){

					// list positions are shifted by one because of the pull-to-refresh header
					String t = getTime();
					// The history row is labelled by getTime and keyed by the lid from total; a
					// result of -1 from insert only shows a short "fail" toast, and the article
					// opens anyway.
					if (HistoryDatabase.insert(MainActivity.context, t, datas.get(position-1).getImageUrl(), datas.get(position-1).getTitle(), total.getData().getLinfos().get(position-1).getLid()) == -1){
						Toast.makeText(MainActivity.context, "fail", Toast.LENGTH_SHORT).show();
					}

					Intent intent = new Intent(MainActivity.context, ShowNews.class);
					// Shared static that tells LeftFragment which item was chosen, set to the same
					// zero-based index passed as "Lan".
					LeftFragment.detail_item_selected = position -1;
					intent.putExtra("Lan", position-1);
					intent.putExtra("Bao", NameAndCategory.Cid[pos]);
					
					// This local list hides the datas field; it gathers every lid of total in row
					// order so ShowNews can move between articles.
					ArrayList<String> datas =  new ArrayList<String>();
					for(int i = 0 ; i < total.getData().getLinfos().size(); i++){
						datas.add(total.getData().getLinfos().get(i).getLid());
					}
					intent.putStringArrayListExtra("LISTOFLIDS", datas);
					MainActivity.context.startActivity(intent);
				}
			});
	   
//////////////////// REFRESH ///////////////////////////////////////////////////////////////////////////////////////	    
		listview.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
	            @Override
	            public void onRefresh() {
	            	Toast.makeText(MainActivity.context, "refresh", Toast.LENGTH_SHORT).show(); 
	            	// Refresh always asks for 15 articles from the newest, whatever the current
	            	// size is.
	            	String url = "http://newsreader2.me.zing.vn/mrm/ver2/article?&includearticleinfo=true&sid="+MainActivity.SID+"&count=15&articleinfocount=100&contentencodinggzip=false&firstlid=0&method=get_update_article_list_by_category&cid="+String.valueOf(NameAndCategory.Cid[pos]);
	            	
	            	    StringRequest stringRequest = new StringRequest(url,
	            	            new Response.Listener<String>() {
	            	        @Override
	            	        public void onResponse(String response) {
	            	        	 Gson gson = new Gson();
	            	        	 datas.clear();
	            	            // Rows are cleared before parsing and rebuilt from the new total,
	            	            // keeping rows and total index-aligned.
	            	            total = gson.fromJson(response,NewsTotal.class);
	            	           
	            				for(int i=0; i < total.getData().getLinfos().size(); i++){
	            					
	            					Datatype element = new Datatype(null,
	            							total.getData().getLinfos().get(i).getImage(),
	            							total.getData().getLinfos().get(i).getTitle(),
	            							total.getData().getLinfos().get(i).getDesc());
	            				datas.add(element);	
	            				}
	            				adapter.notifyDataSetChanged();
	            				// Ends the pull-to-refresh state; the error path calls it too so
	            				// the header never stays in loading.
	            				listview.onRefreshComplete();
	            	        }
	            	    }, new Response.ErrorListener() {
	            	        @Override
	            	        public void onErrorResponse(VolleyError error) {

	            	        	Log.d("Minh", error.toString());
	            	        	listview.onRefreshComplete();
	            	        }
	            	    });
	            	    MySingleton.getInstance(getActivity()).addToRequestQueue(stringRequest);	
	            		            
	            }
	        });
		
////////LOAD MORE///////////////////////////////////////////////////////////////////////////////////////		
		listview.setOnLoadMoreListener(new PullAndLoadListView.OnLoadMoreListener() {
	            @Override
	            public void onLoadMore() {
	            	Toast.makeText(MainActivity.context, "load more", Toast.LENGTH_SHORT).show();  
	            	// The count grows before the request is built: from the starting 15 the first
	            	// load more asks for 25 articles, the second for 35.
	            	size += 10 ;
	            	 String url = "http://newsreader2.me.zing.vn/mrm/ver2/article?&includearticleinfo=true&sid="+MainActivity.SID+"&count="+String.valueOf(size)+"&articleinfocount=100&contentencodinggzip=false&firstlid=0&method=get_update_article_list_by_category&cid="+String.valueOf(NameAndCategory.Cid[pos]);
	            	 
	 	     StringRequest stringRequest = new StringRequest(url,
	 	              new Response.Listener<String>() {
	 	         @Override
	 	         public void onResponse(String response) {
	 	         	 Gson gson = new Gson();
	 	             total = gson.fromJson(response,NewsTotal.class);
	 	            
	 				// The server returns the list from the first article each time, and articles
	 				// published since then shift it, so the rows are built again from the answer
	 				// to stay index-aligned with total. Example: 10 rows shown and 25 returned
	 				// gives 25 rows.
	 				datas.clear();
	 				for(int i=0; i < total.getData().getLinfos().size(); i++){
	 					
	 					Datatype element = new Datatype(null,
	 							total.getData().getLinfos().get(i).getImage(),
	 							total.getData().getLinfos().get(i).getTitle(),
	 							total.getData().getLinfos().get(i).getDesc());
	 				datas.add(element);	
	 				}
	 				adapter.notifyDataSetChanged();
	 				listview.onLoadMoreComplete();
	 			
	 	         }
	 	     }, new Response.ErrorListener() {
	 	         @Override
	 	         public void onErrorResponse(VolleyError error) {
	 	         	Log.d("Minh", error.toString());
	 	         	// The count is taken back on failure, so the next load more asks for the same
	 	         	// number again: 25 failing leaves size at 15, and the retry asks for 25.
	 	         	size -= 10;
	 	         	listview.onLoadMoreComplete();
	 	         }
	 	     });
	 	    MySingleton.getInstance(getActivity()).addToRequestQueue(stringRequest);		 	     
	            	 
	            }
	        });
		return fl;	
	}// END ON CREATE VIEW
	
	/**
	 * Loads a window of articles in the background: params[0] is a URL returning the category's
	 * lids, then each lid from start up to start+size, clipped to the list length, is fetched with
	 * its own blocking request.
	 */
	private class LoadMoreDataTask extends AsyncTask<String, Void, ArrayList<Datatype>>{			
		@Override
		protected ArrayList<Datatype> doInBackground(String... params) {
		
			if(isCancelled()){
				return null;
			}
			
			Downloader download= new Downloader();
			// Blocking download; doInBackground runs off the UI thread, which is why these
			// downloads may block.
			String ListOfLids = download.TextDownload(params[0]);
			Gson gson = new Gson();
			Lids item = gson.fromJson(ListOfLids, Lids.class);
			
			temp.clear();

			// A window that starts past the end fetches nothing and returns an empty temp. With
			// start 10 and size 15: 30 lids fetch indexes 10 to 24, 20 lids fetch 10 to 19, and 10
			// lids fetch none.
			if(item.getData().getLids().size() > start){
				if(item.getData().getLids().size() < (start+size)){
					for(int i = start ; i < item.getData().getLids().size(); i++){		
						String url = "http://newsreader2.me.zing.vn/mrm/ver2/article?uid=24005&lid="+ item.getData().getLids().get(i) + "&method=get_article_info&includecontent=false&contentencodinggzip=false";
						String news = download.TextDownload(url);
						NewsItem element = gson.fromJson(news, NewsItem.class);
						// array gets the articles in the same order as temp, so a row's lid can
						// later be found by its index.
						array.add(element);
						Datatype dt = new Datatype(null,element.getData().getLinfo().getImage(),element.getData().getLinfo().getTitle(),element.getData().getLinfo().getDesc());
						temp.add(dt);
					}
				}
				else{
					for(int i = start ; i < (start+size); i++){		
						String url = "http://newsreader2.me.zing.vn/mrm/ver2/article?uid=24005&lid="+ item.getData().getLids().get(i) + "&method=get_article_info&includecontent=false&contentencodinggzip=false";
						String news = download.TextDownload(url);
						NewsItem element = gson.fromJson(news, NewsItem.class);
						array.add(element);
						Datatype dt = new Datatype(null,element.getData().getLinfo().getImage(),element.getData().getLinfo().getTitle(),element.getData().getLinfo().getDesc());
						temp.add(dt);
					}
				}
			}
			return temp;
			}

		@Override
		protected void onPostExecute(ArrayList<Datatype> result) {			
			// Runs on the UI thread, so the rows are appended to the list the adapter shows before
			// it is told to redraw.
			datas.addAll(result);
			adapter.notifyDataSetChanged();
			listview.onLoadMoreComplete();
		}
		
		/**
		 * Ends the load-more state, so the footer does not stay busy when the task is cancelled.
		 */
		protected void onCancelled(){
			listview.onLoadMoreComplete();

		}
		
	}
	
	
	
	/**
	 * Rebuilds the whole list: it fetches the lids from params[0], empties temp, datas and array,
	 * then downloads every listed article in order.
	 */
	private class PullToRefreshDataTask extends AsyncTask<String, Void, ArrayList<Datatype>>{
		
		@Override
		protected ArrayList<Datatype> doInBackground(String... params) {
	
			if(isCancelled()){
				return null;
			}
			
			Downloader download= new Downloader();
			String ListOfLids = download.TextDownload(params[0]);
			Gson gson = new Gson();
			Lids item = gson.fromJson(ListOfLids, Lids.class);
			
			
			temp.clear();
			datas.clear();
			array.clear();
			for(int i = 0 ; i < item.getData().getLids().size(); i++){		
				String url = "http://newsreader2.me.zing.vn/mrm/ver2/article?uid=24005&lid="+ item.getData().getLids().get(i) + "&method=get_article_info&includecontent=false&contentencodinggzip=false";
				String news = download.TextDownload(url);
				NewsItem element = gson.fromJson(news, NewsItem.class);
				array.add(element);
				Datatype dt = new Datatype(null,element.getData().getLinfo().getImage(),element.getData().getLinfo().getTitle(),element.getData().getLinfo().getDesc());
				temp.add(dt);
				
			}
			return temp;
			}

		@Override
		protected void onPostExecute(ArrayList<Datatype> result) {
			// datas was emptied in the background, so adding the result leaves exactly the new
			// articles as rows.
			datas.addAll(result);
			adapter.notifyDataSetChanged();
			listview.onRefreshComplete();
		}
		
		protected void onCancelled(){
			listview.onRefreshComplete();
		}
	}
	
	
	
	    /**
	     * First-load variant built on AsyncTask: it downloads every lid's article, then in
	     * onPostExecute shows the rows and installs refresh, load-more and click listeners that
	     * use the AsyncTasks above.
	     */
	    private class ShowListView extends AsyncTask<String, Void, ArrayList<Datatype>>{

	    	@Override
	    	protected ArrayList<Datatype> doInBackground(String... params) {
	    		
	    		Downloader download= new Downloader();
	    		String ListOfLids = download.TextDownload(params[0]);
	    		Gson gson = new Gson();
	    		Lids item = gson.fromJson(ListOfLids, Lids.class);
	    	
	    		
	    		for(int i = 0 ; i < item.getData().getLids().size(); i++){		
	    			String url = "http://newsreader2.me.zing.vn/mrm/ver2/article?uid=24005&lid="+ item.getData().getLids().get(i) + "&method=get_article_info&includecontent=false&contentencodinggzip=false";
	    			String news = download.TextDownload(url);
	    			NewsItem element = gson.fromJson(news, NewsItem.class);
	    			array.add(element);
	    			Datatype dt = new Datatype(null,element.getData().getLinfo().getImage(),element.getData().getLinfo().getTitle(),element.getData().getLinfo().getDesc());

	    			// temp is not cleared here, so rows are added after anything it already holds.
	    			temp.add(dt);	    			
	    		}
	    		return temp;
	    	}

	    	@Override
	    	protected void onPostExecute(ArrayList<Datatype> result) {
	              datas.addAll(result);
	    		  // A new adapter over the same datas list, as in the Volley path.
	    		  adapter = new ListViewAdapter(datas,MainActivity.context);
	    		  listview.setAdapter(adapter);
	    		  adapter.notifyDataSetChanged();
	    		  progressbar.setVisibility(View.INVISIBLE);

	    		  listview.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
	    	            @Override
	    	            public void onRefresh() {
	    	            	
	    	            	Toast.makeText(MainActivity.context, "refresh", Toast.LENGTH_SHORT).show(); 
	    	            	// This refresh asks the server for 10 lids without article info;
	    	            	// PullToRefreshDataTask then fetches each article by its lid.
	    	            	String url = "http://newsreader2.me.zing.vn/mrm/ver2/article?&includearticleinfo=false&sid="+MainActivity.SID+"&count=10&articleinfocount=100&contentencodinggzip=false&firstlid=0&method=get_update_article_list_by_category&cid="+String.valueOf(NameAndCategory.Cid[pos]);
	    	            	new PullToRefreshDataTask().execute(url);	            		            
	    	            }
	    	        });
	    		  
	    		listview.setOnLoadMoreListener(new PullAndLoadListView.OnLoadMoreListener() {
	    	            @Override
	    	            public void onLoadMore() {
	    	            	Toast.makeText(MainActivity.context, "load more", Toast.LENGTH_SHORT).show();  
	    	            	// start moves before the task runs, so the first load more fetches lid
	    	            	// indexes from 10 up, from a list asked with count=100.
	    	            	start += 10 ;
	    	            	 String url = "http://newsreader2.me.zing.vn/mrm/ver2/article?&includearticleinfo=false&sid="+MainActivity.SID+"&count=100&articleinfocount=100&contentencodinggzip=false&firstlid=0&method=get_update_article_list_by_category&cid="+String.valueOf(NameAndCategory.Cid[pos]);
	    	            	 new LoadMoreDataTask().execute(url);
	    	            }
	    	        });
	    		
	    		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	    				public void onItemClick(AdapterView<?> parent,View view, int position, long id){
	    					
	    					String t = getTime();
	    					
	    					// Here the lid comes from array rather than total, since this path
	    					// fills array in the same order as datas.
	    					if(HistoryDatabase.insert(MainActivity.context, t, datas.get(position-1).getImageUrl() ,datas.get(position-1).getTitle(),array.get(position-1).getData().getLinfo().getLid())==-1){
	    						Toast.makeText(MainActivity.context, "fail", Toast.LENGTH_SHORT).show();
	    					}
							
							
	    					Intent intent = new Intent(MainActivity.context, ShowNews.class);			
	    					intent.putExtra("Lan", position-1);
	    					intent.putExtra("Bao", NameAndCategory.Cid[pos]);
	    					ArrayList<String> datas =  new ArrayList<String>();
	    					for(int i = 0 ; i < array.size(); i++){
	    						datas.add(array.get(i).getData().getLinfo().getLid());
	    					}
	    					intent.putStringArrayListExtra("LISTOFLIDS", datas);
	    					MainActivity.context.startActivity(intent);
	    				}
	    			});
	           }
     }
	    
	/**
	 * Builds the label stored with a history row: the name of the paper whose SID matches the
	 * current one, the time, then day/month/year.
	 */
	private String getTime(){
		
		final Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH);
		// Calendar.MONTH counts from 0, so March comes back as 2 and is shown as 3.
		month = month + 1;
		int day = c.get(Calendar.DAY_OF_MONTH);
		
		// HH gives a 24-hour clock, so a quarter past two in the afternoon formats as 14:15.
		SimpleDateFormat df = new SimpleDateFormat("HH:mm");
		String currentdate = df.format(Calendar.getInstance().getTime());
		String nameofpaper= "";
		// Linear search over the parallel NAME and SID arrays; the first match wins, and with no
		// match the name stays the empty string.
		for(int i = 0 ; i < NameAndCategory.NAME.length; i++){
			if(MainActivity.SID == NameAndCategory.SID[i]){
				nameofpaper = NameAndCategory.NAME[i];
				break;
			}
		}
		// Day and month are not zero-padded, so the fifth of March reads 5/3.
		return nameofpaper+" . " +currentdate+ " - " +String.valueOf(day)+"/"+String.valueOf(month)+"/"+String.valueOf(year);
	}	    
    
   }
