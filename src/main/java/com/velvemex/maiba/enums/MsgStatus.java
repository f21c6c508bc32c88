/*
 * Enum of three message outcomes, one of them a null message.
 */
package com.velvemex.maiba.enums;

public enum MsgStatus {
	OK,
	ERROR,
	NULL_MESSAGE;
}
