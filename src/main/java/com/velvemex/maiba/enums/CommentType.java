/*
 * Int codes 0 to 3 for the kinds of comment content.
 */
package com.velvemex.maiba.enums;

public class CommentType {
	
	public static final int TypeText = 0;
	public static final int TypePicture = 1;
	public static final int TypeVoice = 2;
	public static final int TypeMTV = 3;
}
