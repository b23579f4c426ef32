/*
 * Lists the group labels, each a name with its pictures. Splitting icon on commas gives the single
 * paths, and an empty icon yields one empty path.
 */
package com.norvetro.zizisteward.bean;

import java.util.List;

/**
 * The group labels (OPT 220).
 */
public class GrouplabelBean {

	private List<Grouplabel> grouplabel;

	public List<Grouplabel> getGrouplabel() {
		return grouplabel;
	}

	public static class Grouplabel {
		private String gname;
		/** Comma-separated picture paths. */
		private String icon;

		public String getGname() {
			return gname;
		}

		public String getIcon() {
			return icon;
		}
	}
}
