/*
 * Shows one article, given by its id, as a page of the reader. On view creation two downloads
 * start: one fetches the article with its content into a web view while a progress bar runs, the
 * other, LoadData, fetches the article info without content to learn its title, image and link.
 * Once that info is in and the page is the one the user sees, the title and link are copied into
 * ShowNews and the menu is rebuilt for sharing. getTime builds an HTML line with the category,
 * Vietnamese weekday, date and clock time, kept in the static time field.
 */
package com.cylalix.newsdetail;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.cylalix.download.Downloader;
import com.cylalix.download.NewsItem;
import com.cylalix.news.MainActivity;
import com.cylalix.news.NameAndCategory;
import com.cylalix.news.R;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class ShowNewsFragment extends Fragment {
	public WebView wv;
	public ProgressBar progressbar;
	public String imageUrl;
	public String title;
	public String content;
	View view;
	public static String time;
	public String lid;
	public String link;
	public ArrayList<String> links;	//Chứa tất cả các link ảnh của bài viết này

	/* Các biến thể hiện giao diện */
	public static String bgColor = "#FFFFFF";
	public static String textSize = "140";
	public static String textStyle = "Tahoma, Geneva, sans-serif";
	public static String textColor = "#000000";
	/**
	 * Composed once when the class loads from the four values above, so later changes to those
	 * values do not reach this string unless it is rebuilt.
	 */
	public static String setting = "<body bgcolor=\"" + bgColor + "\" text=\""
			+ textColor
			+ "\" style='font-family:" + textStyle
			+ ";font-size:" + textSize + "%;text-align:left;margin-top:0;margin-bottom:0;padding:0;word-wrap:break-word;'>";

	public ShowNewsFragment(String lid) {
		super();
		this.lid = lid;
		// Kept in the arguments too, which the system hands back when it recreates the fragment.
		Bundle args = new Bundle();
		args.putString("lid", lid);
		setArguments(args);
	}

	public ShowNewsFragment() {
		super();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		lid = getArguments().getString("lid");

		view = inflater.inflate(R.layout.show_news_database_detail, container,false);
		progressbar = (ProgressBar) view.findViewById(R.id.show_news_database_detail_progressBar);
		wv = (WebView) view.findViewById(R.id.show_news_database_detail_webview);
		// time is static, so each page that creates its view overwrites the value seen by every
		// page.
		time = getTime();		
		String url = "http://newsreader2.me.zing.vn/mrm/ver2/article?uid=YOUR_UID_HERE&lid="+lid+"&method=get_article_info&includecontent=true&contentencodinggzip=false";

		// This download, with content included, fills the web view and drives the progress bar;
		// LoadData below asks for the same article without content only to get its title, image
		// and link.
		Downloader download = new Downloader(getActivity(), wv, progressbar);
		download.StringDownloader(url);

		new LoadData().execute(lid);

		
		return view;
	}

	
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// The pager calls this when a page becomes current, which can happen before the article
		// info has loaded; title is then still null, nothing is shared, and onPostExecute makes
		// the call again once the info is in.
		shareIfVisible();
	}

	/**
	 * The reader's share item is built from ShowNews.title and link when its menu is made, so
	 * the article on screen sets them, once loaded, and has the menu made again.
	 */
	private void shareIfVisible() {
		if (getUserVisibleHint() && title != null && getActivity() != null) {
			ShowNews.title = title;
			ShowNews.link = link;
			getActivity().supportInvalidateOptionsMenu();
		}
	}

	/*Ham dung de set thoi gian va ten chuyen muc*/
	private String getTime() {
		
		// SimpleDateFormat uses the default locale, so the English day name is matched and swapped
		// for its Vietnamese label; under another locale no entry matches and the locale's own
		// name stays.
		String d[] = { "Sunday", "Monday", "Tuesday", "Wednesday", "Thursday","Friday", "Saturday" };
		String ngay[] = { "Chủ nhật", "Thứ hai", "Thứ ba", "Thứ tư", "Thứ năm",
				"Thứ sáu", "Thứ bảy" };

		SimpleDateFormat sdf = new SimpleDateFormat("EEEE");
		Date d1 = new Date();
		String dayOfTheWeek = sdf.format(d1);

		int i;
		for (i = 0; i < 7; i++) {
			if (dayOfTheWeek.equals(d[i])) {
				dayOfTheWeek = ngay[i];
				break;
			}
		}

		Calendar calendar = Calendar.getInstance();
		int thisYear = calendar.get(Calendar.YEAR);
		// Calendar months start at 0, hence the +1: on the 5th of March the date reads 5/3
		// followed by the year.
		int thisMonth = calendar.get(Calendar.MONTH) + 1;
		int thisDay = calendar.get(Calendar.DAY_OF_MONTH);
		SimpleDateFormat df = new SimpleDateFormat("HH:mm");
		String date = df.format(Calendar.getInstance().getTime());

		String category = "";
		// The category is the name of the first entry whose SID equals the selected source, and
		// stays empty when none matches.
		for (i = 0; i < NameAndCategory.NAME.length; i++) {
			if (MainActivity.SID == NameAndCategory.SID[i]) {
				category = NameAndCategory.NAME[i];
				break;
			}
		}

		return "<div><font style=\"font-size:80%\" color =\""
				+ NameAndCategory.USING_COLOR
				+ "\">"
				+ category
				+ " . </font><font style=\"color:#AAAAAA;font-size:80%\">"
				+ dayOfTheWeek + ", " + String.valueOf(thisDay) + "/"
				+ String.valueOf(thisMonth) + "/" + String.valueOf(thisYear)
				+ " | " + date + " GMT+7</font>";
	}

	
	
	private class LoadData extends AsyncTask<String, Void, String> {

		@Override
		protected void onCancelled() {
			
		}

		@Override
		protected String doInBackground(String... params) {

			if (!isCancelled()) {
				Downloader download = new Downloader();
				Gson gson = new Gson();
				String url = "http://newsreader2.me.zing.vn/mrm/ver2/article?uid=YOUR_UID_HERE&lid="+ params[0]+ "&method=get_article_info&includecontent=false&contentencodinggzip=false";
				String news = download.TextDownload(url);
				NewsItem element = gson.fromJson(news, NewsItem.class);
				// A download that yields nothing parses to null, and the task ends without setting
				// any field.
				if (element == null) {
					return null;
				}

				// Image and title are filled only while either is still missing, but link is
				// replaced on every run.
				if (imageUrl == null || title == null) {
					imageUrl = element.getData().getLinfo().getImage();
					title = element.getData().getLinfo().getTitle();
				}

				link = element.getData().getLinfo().getUrl();

			} else {
				return null;
			}

			// An empty string marks completion, which keeps it distinct from the null returned
			// after cancellation or a failed download.
			return "";
		}

		@Override
		protected void onPostExecute(String result) {
			shareIfVisible();
		}

	}
}
