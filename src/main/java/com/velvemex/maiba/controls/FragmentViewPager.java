/*
 * Holds a fragment list, a fragment manager and page-index fields, but has no methods that use
 * them.
 */
package com.velvemex.maiba.controls;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

public class FragmentViewPager{
	
	private List<Fragment> fragments;
	private FragmentManager fragmentManager;
	Boolean isSend = false;
	int pos =-1;
	
	// 当前 View 下标
	private int currentPageIndex = 0;

}
