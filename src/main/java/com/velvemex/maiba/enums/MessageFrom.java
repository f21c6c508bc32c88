/*
 * Enum of the two sides a message can come from.
 */
package com.velvemex.maiba.enums;

public enum MessageFrom {
	Server,
	Client;
}
