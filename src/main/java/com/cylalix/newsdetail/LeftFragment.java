/*
 * Shows the article list for the current category and source in a side list with pull-to-refresh
 * and load-more, and opens a paged reader when a row is tapped. onCreateView builds the list and
 * queues one Volley request. Each response is parsed with Gson into total and copied row by row
 * into datas, which the adapter reads. Refresh and load-more refill the same datas and notify the
 * adapter. A tap records the article in history, collects the lids from total in row order and
 * swaps a NewsDetailListFragment into content_frame at that index. The three AsyncTask classes do
 * the same work by downloading a lid list and then each article on a background thread, filling
 * both array and datas.
 */
package com.cylalix.newsdetail;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.costum.android.widget.PullAndLoadListView;
import com.costum.android.widget.PullToRefreshListView;
import com.cylalix.download.Datatype;
import com.cylalix.download.Downloader;
import com.cylalix.download.Lids;
import com.cylalix.download.MySingleton;
import com.cylalix.download.NewsItem;
import com.cylalix.download.NewsTotal;
import com.cylalix.news.MainActivity;
import com.cylalix.news.NameAndCategory;
import com.cylalix.news.R;
import com.google.gson.Gson;

import history.HistoryDatabase;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class LeftFragment extends Fragment {
	/**
	 * Last parsed response. Click handlers read lids from it, so its order must match datas, which
	 * is rebuilt from the same response every time.
	 */
	NewsTotal total;
	/**
	 * Shared by reference with the adapter, so it is cleared and refilled in place rather than
	 * replaced.
	 */
	public ArrayList<Datatype> datas = new ArrayList<Datatype>();
	public LeftNewsDetailListAdapter adapter;
	public PullAndLoadListView listview;
	public ProgressBar progressbar;
	/**
	 * Index into datas of the highlighted row. It is static so the adapter can compare each row
	 * position against it, and it keeps its value across fragment instances.
	 */
	public static int detail_item_selected = 0;
	/**
	 * Full article responses filled by the AsyncTask classes. Their click handler reads lids from
	 * here, in the same order as datas.
	 */
	public ArrayList<NewsItem> array = new ArrayList<NewsItem>();
	public int start =1;
	/**
	 * Each load-more asks for 10 more articles than the last, 25 first with the default of 15.
	 */
	public int size =15;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.left_newsdetail_fragment,
				container, false);
		listview = (PullAndLoadListView) view
				.findViewById(R.id.pull_and_load_listview);
		progressbar =(ProgressBar) view.findViewById(R.id.left_newsdetail_progressbar);
		// The adapter is there before any answer, so a refresh or load more may come first.
		adapter = new LeftNewsDetailListAdapter(datas, getActivity());
		listview.setAdapter(adapter);
		// The first load asks for 15 articles of ShowNews.cid under MainActivity.SID, starting
		// from firstlid=0.
		String url ="http://newsreader2.me.zing.vn/mrm/ver2/article?&includearticleinfo=true&sid="+String.valueOf(MainActivity.SID)+"&count=15&articleinfocount=100&contentencodinggzip=false&firstlid=0&method=get_update_article_list_by_category&cid="+String.valueOf(ShowNews.cid);
		StringRequest request = new StringRequest(url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				Gson gson = new Gson();
				total = gson.fromJson(response, NewsTotal.class);
				// Clearing before the copy keeps the rows from doubling if a refresh response
				// already filled datas.
				datas.clear();
				for(int i = 0; i< total.getData().getLinfos().size();i++)
				{								
					Datatype element = new Datatype(null,total.getData().getLinfos().get(i).getImage(),total.getData().getLinfos().get(i).getTitle(),total.getData().getLinfos().get(i).getDesc());
					datas.add(element);
				}
				// The new adapter wraps the same datas list, so later in-place refills still reach
				// it.
				adapter = new LeftNewsDetailListAdapter(datas, getActivity());
				listview.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				// The progress bar is hidden on success and on error alike.
				progressbar.setVisibility(View.INVISIBLE);
			}

		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Log.d("TUAN", error.toString());
				progressbar.setVisibility(View.INVISIBLE);
			}
		});


		// MySingleton holds the request queue. Volley calls the listeners back on the main thread,
		// after onCreateView has returned.
		MySingleton.getInstance(getActivity()).addToRequestQueue(request);


		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// List positions run one ahead of datas, so every lookup here subtracts one; for
				// example, a tap at position 3 selects datas index 2.
				detail_item_selected = position-1;
				// Repaints the rows so the adapter moves the highlight to the new index.
				adapter.notifyDataSetChanged();
				String t = getTime();
				// The history entry stores the label from getTime, the row's image URL and title,
				// and the lid from total at the same index. A return of -1 only shows a toast, and
				// the pager still opens.
				long rID = HistoryDatabase.insert(getActivity(),t,datas.get(position-1).getImageUrl(),datas.get(position-1).getTitle(),total.getData().getLinfos().get(position-1).getLid());
				if(rID==-1)
				{
					Toast.makeText(getActivity(), "fail", Toast.LENGTH_LONG).show();
				}

                //Create lids list
				ArrayList<String> datas = new ArrayList<String>();
				for(int i=0;i<total.getData().getLinfos().size();i++)
				{
					datas.add(total.getData().getLinfos().get(i).getLid());
				}

				// Opens the pager at the tapped index, and then the sliding view shows the content
				// pane.
				selectItem(position-1, datas);

				ShowNews.sliding.showContent();
			}
		});

		listview.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				// A refresh always requests the first 15 articles, whatever value size has
				// reached.
				String url ="http://newsreader2.me.zing.vn/mrm/ver2/article?&includearticleinfo=true&sid="+String.valueOf(MainActivity.SID)+"&count=15&articleinfocount=100&contentencodinggzip=false&firstlid=0&method=get_update_article_list_by_category&cid="+String.valueOf(ShowNews.cid);

				StringRequest req = new StringRequest(url, new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Gson gson = new Gson();
						// The existing adapter already points at datas, so refilling the list in
						// place and notifying is enough.
						datas.clear();
						total = gson.fromJson(response, NewsTotal.class);
						for(int i=0;i<total.getData().getLinfos().size();i++)
						{
							Datatype element = new Datatype(null,total.getData().getLinfos().get(i).getImage(),total.getData().getLinfos().get(i).getTitle(),total.getData().getLinfos().get(i).getDesc());
							datas.add(element);
						}
						adapter.notifyDataSetChanged();
						// onRefreshComplete runs on both success and error, so the pull header is
						// released either way.
						listview.onRefreshComplete();

					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Log.d("Tuan", error.toString());
						listview.onRefreshComplete();
					}
				});
				MySingleton.getInstance(getActivity()).addToRequestQueue(req);

			}		
		});



		listview.setOnLoadMoreListener(new PullAndLoadListView.OnLoadMoreListener() {

			@Override
			public void onLoadMore() {						
				// Load-more does not page by offset. It requests again from firstlid=0 with a
				// larger count, so the rows are built again from the response, which articles
				// published since may have shifted.
				String url ="http://newsreader2.me.zing.vn/mrm/ver2/article?&includearticleinfo=true&sid="+String.valueOf(MainActivity.SID)+"&count="+String.valueOf(size += 10)+"&articleinfocount=100&contentencodinggzip=false&firstlid=0&method=get_update_article_list_by_category&cid="+String.valueOf(ShowNews.cid);
				StringRequest req = new StringRequest(url, new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Gson gson = new Gson();
						total = gson.fromJson(response, NewsTotal.class);
									datas.clear();
									for(int i=0;i<total.getData().getLinfos().size();i++)
									{
										Datatype element = new Datatype(null,total.getData().getLinfos().get(i).getImage(),total.getData().getLinfos().get(i).getTitle(),total.getData().getLinfos().get(i).getDesc());
										datas.add(element);

									}
									adapter.notifyDataSetChanged();
									listview.onLoadMoreComplete();


					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Log.d("Tuan", error.toString());
						// Undoing the increment made when the URL was built makes the next
						// load-more ask for the same count again; for example, 25 stays 25 after a
						// failed try.
						size -= 10;
						listview.onLoadMoreComplete();
					}
				});
				MySingleton.getInstance(getActivity()).addToRequestQueue(req);
			}
		});

		return view;
	}



	/**
	 * Fetches the lid list at url[0], then the info of each article one request at a time,
	 * appending to array and datas without clearing them. onPostExecute installs a new adapter
	 * over the result and replaces the list listeners with its own.
	 */
	public class ShowListView extends
	AsyncTask<String, Void, ArrayList<Datatype>> {
		@Override
		protected ArrayList<Datatype> doInBackground(String... url) {
			Downloader download = new Downloader();
			String ListOfLids = download.TextDownload(url[0]);
			Gson gson = new Gson();
			Lids item = gson.fromJson(ListOfLids, Lids.class);
			// Each article costs one blocking download, so n lids mean n+1 requests in sequence.
			for (int i = 0; i < item.getData().getLids().size(); i++) {
				String url1 = "http://newsreader2.me.zing.vn/mrm/ver2/article?uid=24005&lid="
						+ item.getData().getLids().get(i)
						+ "&method=get_article_info&includecontent=false&contentencodinggzip=false";
				String news = download.TextDownload(url1);
				NewsItem element = gson.fromJson(news, NewsItem.class);
				array.add(element);
				Datatype dt = new Datatype(null, element.getData().getLinfo()
						.getImage(), element.getData().getLinfo().getTitle(),
						element.getData().getLinfo().getDesc());
				datas.add(dt);
			}
			// Returns the shared datas list itself, so result and datas are the same object in
			// onPostExecute.
			return datas;


		}

		@Override
		protected void onPostExecute(ArrayList<Datatype> result) {		
			adapter = new LeftNewsDetailListAdapter(result, getActivity());
			listview.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			// These replace the Volley-based listeners set in onCreateView: refresh only shows a
			// toast and load-more does nothing.
			listview.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {

				@Override
				public void onRefresh() {
					Toast.makeText(getActivity(), "refresh", Toast.LENGTH_SHORT)
					.show();				
				}
			});
			listview.setOnLoadMoreListener(new PullAndLoadListView.OnLoadMoreListener() {

				@Override
				public void onLoadMore() {}
			});

			// REGISTER LISTENER
			listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {	
					Calendar c = Calendar.getInstance(); 
					// The label joins the 12-hour HOUR, the minute, the day of month and the
					// zero-based month with colons, unlike the format of getTime.
					String t = String.valueOf(c.get(Calendar.HOUR))+":"	+String.valueOf(c.get(Calendar.MINUTE))+":"+String.valueOf(c.get(Calendar.DATE))	+":"+String.valueOf(c.get(Calendar.MONTH));
					// The lid comes from array here, not from total, since this path never fills
					// total.
					long rID = HistoryDatabase.insert(getActivity(),t,datas.get(position-1).getImageUrl(),datas.get(position-1).getTitle(),array.get(position-1).getData().getLinfo().getLid());
					if(rID==-1)
					{
						Toast.makeText(getActivity(), "fail", Toast.LENGTH_LONG).show();
					}
					//Create lids list
					ArrayList<String> datas = new ArrayList<String>();
					for(int i=0;i<array.size();i++)
					{
						datas.add(array.get(i).getData().getLinfo().getLid());
					}

					selectItem(position-1, datas);	
					ShowNews.sliding.showContent();

				}
			});
		}
	}

	/**
	 * Clears datas and array first and then refills them with content included for each article,
	 * so the list is replaced rather than extended.
	 */
	public class PullToRefreshDataTask extends     AsyncTask<String, Void, ArrayList<Datatype>> {
		@Override
		protected ArrayList<Datatype> doInBackground(String... url) {
			// A task cancelled before it starts skips every download and returns null.
			if(isCancelled()) {
				return null;
			}

			Downloader download = new Downloader();
			String ListOfLids = download.TextDownload(url[0]);
			Gson gson = new Gson();
			Lids item = gson.fromJson(ListOfLids, Lids.class);
			datas.clear();
			array.clear();
			for(int i=0;i<item.getData().getLids().size();i++)
			{
				String url1 ="http://newsreader2.me.zing.vn/mrm/ver2/article?uid=24005&lid="+item.getData().getLids().get(i)+"&method=get_article_info&includecontent=true&contentencodinggzip=false";
				String news = download.TextDownload(url1);								
				NewsItem element = gson.fromJson(news,NewsItem.class);
				array.add(element);
				Datatype dt = new Datatype(null,element.getData().getLinfo().getImage(),element.getData().getLinfo().getTitle(),element.getData().getLinfo().getDesc());
				datas.add(dt);
			}

			return datas;
		}

		@Override
		protected void onPostExecute(ArrayList<Datatype> result) {
			// Notifies the shared adapter instead of using result, since both hold the same list.
			adapter.notifyDataSetChanged();
			listview.onRefreshComplete();
		}

		protected void onCancelled() {
			listview.onLoadMoreComplete();
		}
	}

	/**
	 * Appends each fetched article to array and datas without clearing them, and requests the info
	 * without content.
	 */
	private class LoadMoreDataTask extends AsyncTask<String, Void, ArrayList<Datatype>> {
		@Override
		protected ArrayList<Datatype> doInBackground(String... url) {
			if(isCancelled())
			{
				return null;
			}

			Downloader download = new Downloader();
			String ListOfLids = download.TextDownload(url[0]);
			Gson gson = new Gson();
			Lids item = gson.fromJson(ListOfLids, Lids.class);
			for (int i = 0; i < item.getData().getLids().size(); i++) {
				String url1 = "http://newsreader2.me.zing.vn/mrm/ver2/article?uid=24005&lid="
						+ item.getData().getLids().get(i)
						+ "&method=get_article_info&includecontent=false&contentencodinggzip=false";
				String news = download.TextDownload(url1);
				NewsItem element = gson.fromJson(news, NewsItem.class);
				array.add(element);
				Datatype dt = new Datatype(null, element.getData().getLinfo()
						.getImage(), element.getData().getLinfo().getTitle(),
						element.getData().getLinfo().getDesc());
				datas.add(dt);

			}
			return datas;
		}

		@Override
		protected void onPostExecute(ArrayList<Datatype> result) {		
			adapter.notifyDataSetChanged();
			listview.onRefreshComplete();
		}

		protected void onCancelled() {
			listview.onLoadMoreComplete();
		}
	}

	/**
	 * Builds the history label "name . HH:mm - d/m/yyyy". The name is the NAME entry whose SID
	 * matches MainActivity.SID, or empty if none does. Calendar.MONTH is zero-based, hence the +1,
	 * so MONTH 0 prints as 1.
	 */
	private String getTime()
	{
		Calendar c = Calendar.getInstance();
		 int year = c.get(Calendar.YEAR);  
		 int month = c.get(Calendar.MONTH)+1;  
		 int date = c.get(Calendar.DATE);  
		 SimpleDateFormat df = new SimpleDateFormat("HH:mm");
		 Calendar e = Calendar.getInstance();
		 String curTime = df.format(e.getTime());
		 String name ="";
		 // The search stops at the first matching SID.
		 for(int i =0;i<NameAndCategory.NAME.length;i++)
		 {
			 if(MainActivity.SID==NameAndCategory.SID[i])
			 {
				 name = NameAndCategory.NAME[i];
				 break;
				 
			 }
		 }
		return name+" . "+ curTime +" - "+String.valueOf(date)+"/"+String.valueOf(month)+"/"+String.valueOf(year);
	}
	/**
	 * Replaces whatever is in content_frame with a pager over lids opened at position, then marks
	 * that row checked in the list.
	 */
	private void selectItem(int position,ArrayList<String> lids) {
		Fragment fragment = new NewsDetailListFragment(getFragmentManager(),lids,position); 
		FragmentManager fragmentManager = getFragmentManager();
		fragmentManager.beginTransaction()
		.replace(R.id.content_frame, fragment).commit();
		listview.setItemChecked(position, true);
	}
}
