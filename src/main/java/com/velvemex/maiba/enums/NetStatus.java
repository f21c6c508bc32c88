/*
 * Enum of network states, including a connection still in progress.
 */
package com.velvemex.maiba.enums;

public enum NetStatus {
	SUCCESS,
	FAIL,
	CONNECTING;
}
