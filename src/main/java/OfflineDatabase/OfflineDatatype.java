package OfflineDatabase;

import android.graphics.Bitmap;

import java.util.ArrayList;

/**
 * One stored article: its source, category, HTML and images, as HtmlTextDatabase.getAllData
 * hands them out.
 */
public class OfflineDatatype {
	private String news;
	private String catagory;
	private String html;
	private ArrayList<Bitmap> image;

	public OfflineDatatype(String news, String catagory, String html, ArrayList<Bitmap> image) {
		this.news = news;
		this.catagory = catagory;
		this.html = html;
		this.image = image;
	}

	public String getNews() {
		return news;
	}

	public String getCatagory() {
		return catagory;
	}

	public String getHtml() {
		return html;
	}

	public ArrayList<Bitmap> getImage() {
		return image;
	}
}
