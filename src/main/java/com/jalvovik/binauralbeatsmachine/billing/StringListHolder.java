/*
 * Holds one static, mutable list of strings; getItems returns that same list to every caller.
 */
package com.jalvovik.binauralbeatsmachine.billing;

import java.util.ArrayList;

public final class StringListHolder {
	private static ArrayList<String> items = new ArrayList<String>();

	public static final ArrayList<String> getItems() {
		return items;
	}

}
