/*
 * Two int codes, 1 and 2; zero matches neither of them.
 */
package com.velvemex.maiba.enums;

public class DataLoadDirection {

	public static final int Refresh = 1;
	public static final int LoadMore = 2;
}
