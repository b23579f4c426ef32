/*
 * Mirrors a group-list answer: each GroupList entry pairs a Group with its member count. Every
 * value, counts and flags included, is a String, so callers compare with "1" or parse before any
 * arithmetic.
 */
package com.norvetro.zizisteward.bean;

import java.util.List;

/**
 * A list of groups (OPT 221: created and joined, OPT 222: friend groups).
 */
public class GroupListBean {

	private List<GroupList> grouplist;

	public List<GroupList> getGrouplist() {
		return grouplist;
	}

	public static class GroupList {
		private Group group;
		/** Member count. */
		private String size;

		public Group getGroup() {
			return group;
		}

		public String getSize() {
			return size;
		}
	}

	public static class Group {
		private String groupId;
		private String groupName;
		private String maxusers;
		/**
		 * is_open and is_owner are flag strings, not booleans. A missing key reads as null, so
		 * compare with the literal first, as "1".equals(is_owner).
		 */
		private String is_open;
		/** "1" when the user owns the group, "0" when the user joined it. */
		private String is_owner;
		private String description;
		private String groupImg;
		/** The label's name. */
		private String gname;

		public String getGroupId() {
			return groupId;
		}

		public String getGroupName() {
			return groupName;
		}

		public String getMaxusers() {
			return maxusers;
		}

		public String getIs_open() {
			return is_open;
		}

		public String getIs_owner() {
			return is_owner;
		}

		public String getDescription() {
			return description;
		}

		public String getGroupImg() {
			return groupImg;
		}

		public String getGname() {
			return gname;
		}
	}
}
