package com.cylalix.download;

/**
 * Article info of the news API: lid, title, description, image and link; content holds the
 * article's HTML when it was asked for.
 */
public class Linfo {
	private String lid;
	private String title;
	private String desc;
	private String image;
	private String url;
	private String content;

	public String getLid() {
		return lid;
	}

	public String getTitle() {
		return title;
	}

	public String getDesc() {
		return desc;
	}

	public String getImage() {
		return image;
	}

	public String getUrl() {
		return url;
	}

	public String getContent() {
		return content;
	}
}
