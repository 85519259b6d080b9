/*
 * Gson target for the article-info answer; StringDownloader reads data.linfo from it.
 */
package com.cylalix.download;

/**
 * Answer of get_article_info: {"data":{"linfo":{...}}}.
 */
public class NewsItem {
	private Data data;

	public Data getData() {
		return data;
	}

	public static class Data {
		private Linfo linfo;

		public Linfo getLinfo() {
			return linfo;
		}
	}
}
