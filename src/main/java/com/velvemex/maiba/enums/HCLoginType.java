/*
 * Int codes 0 to 6 for login kinds, the same values that DeviceLocalInformation keeps in its
 * logintype field.
 */
package com.velvemex.maiba.enums;

public class HCLoginType {
	
	public static final int LoginTypeEmail = 0;
	public static final int LoginTypeMobile = 1;
	public static final int LoginTypeSinaWeibo = 2;
	public static final int LoginTypeTaobao = 3;
	public static final int LoginTypeQQ = 4;
	public static final int LoginTypeTencent = 5;
	public static final int LoginTypeWeixin = 6;
}
