/*
 * Gives a typed handle from the base getInstance, keyed by this class's full name, and adds no
 * request method of its own.
 */
package com.velvemex.maiba.dal;

import android.content.Context;

/**
 * 获取样本信息
 *
 *
 */
public class CMDs_GetSampleInfo extends CMDs {
	public static CMDs_GetSampleInfo getInstance(Context mContext) {
		return (CMDs_GetSampleInfo) getInstance(CMDs_GetSampleInfo.class
				.getName(), mContext);
	}

}
