/*
 * Wraps the finelist array. Each BoutiqueInfo keeps an id, a name and a picture path, all as
 * Strings, and finelist is null when the key is missing.
 */
package com.norvetro.zizisteward.bean;

import java.util.List;

/**
 * The boutique list (OPT 23).
 */
public class BoutiqueBean {

	private List<BoutiqueInfo> finelist;

	public List<BoutiqueInfo> getFinelist() {
		return finelist;
	}

	public static class BoutiqueInfo {
		private String id;
		private String tname;
		private String type_img;

		public String getId() {
			return id;
		}

		public String getTname() {
			return tname;
		}

		public String getType_img() {
			return type_img;
		}
	}
}
