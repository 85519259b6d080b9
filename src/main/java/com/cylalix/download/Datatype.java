package com.cylalix.download;

import android.graphics.Bitmap;

/**
 * One row of an article list. The bitmap starts null and is filled by Downloader once loaded, so
 * an adapter shows it directly the next time.
 */
public class Datatype {
	private Bitmap image;
	private String imageUrl;
	private String title;
	private String description;

	public Datatype(Bitmap image, String imageUrl, String title, String description) {
		this.image = image;
		this.imageUrl = imageUrl;
		this.title = title;
		this.description = description;
	}

	public Bitmap getImage() {
		return image;
	}

	public void setImage(Bitmap image) {
		this.image = image;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}
}
