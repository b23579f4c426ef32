/*
 * Holds the three lists of the medical home answer, with one nested type per list. Every value,
 * prices included, is kept as a String, so any arithmetic on prices needs parsing first.
 */
package com.norvetro.zizisteward;

import java.util.List;

/**
 * The medical home page's data (OPT 301).
 */
public class MedicalHomeBean {

	/**
	 * Field names double as the JSON keys when Gson reads them by reflection. A key absent from
	 * the answer leaves its list null, not empty.
	 */
	private List<Advertisements> advertisements;
	private List<Amedicalr> amedicalr;
	private List<Famousdoctor> famousdoctor;

	public List<Advertisements> getAdvertisements() {
		return advertisements;
	}

	public List<Amedicalr> getAmedicalr() {
		return amedicalr;
	}

	public List<Famousdoctor> getFamousdoctor() {
		return famousdoctor;
	}

	/** A banner: its picture and the page it links to. */
	public static class Advertisements {
		private String image_filename;
		private String url;

		public String getImage_filename() {
			return image_filename;
		}

		public String getUrl() {
			return url;
		}
	}

	/** A recommended examination. */
	public static class Amedicalr {
		private String id;
		private String sname;
		private String bname;
		private String sprice;
		private String cost_price;
		private String spicfirst;

		public String getId() {
			return id;
		}

		public String getSname() {
			return sname;
		}

		public String getBname() {
			return bname;
		}

		public String getSprice() {
			return sprice;
		}

		public String getCost_price() {
			return cost_price;
		}

		public String getSpicfirst() {
			return spicfirst;
		}
	}

	/** A recommended doctor; the page reads none of its fields yet. */
	public static class Famousdoctor {
	}
}
