/*
 * Gson target for the category answer. Gson builds Data through its no-argument constructor, so
 * the field initialisers run and a missing lids or linfos key leaves an empty list rather than
 * null.
 */
package com.cylalix.download;

import java.util.ArrayList;

/**
 * Answer of get_update_article_list_by_category: {"data":{"lids":[...],"linfos":[...]}}. linfos
 * is empty unless includearticleinfo=true.
 */
public class NewsTotal {
	private Data data;

	public Data getData() {
		return data;
	}

	public static class Data {
		private ArrayList<String> lids = new ArrayList<String>();
		private ArrayList<Linfo> linfos = new ArrayList<Linfo>();

		public ArrayList<String> getLids() {
			return lids;
		}

		public ArrayList<Linfo> getLinfos() {
			return linfos;
		}
	}
}
