/*
 * Int codes 0 through 5, one per action, kept as plain constants rather than an enum.
 */
package com.velvemex.maiba.enums;

public class Action {
	public static final int LOGIN=0x0;
	public static final int SEND=0x1;
	public static final int RECEIVE=0x2;
	public static final int CONVEY=0x3;
	public static final int MESSAGECOUNT=0x4;
	public static final int LOGOUT = 0x5;
	
}
