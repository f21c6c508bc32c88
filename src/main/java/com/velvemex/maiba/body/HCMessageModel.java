package com.velvemex.maiba.body;

/**
 * Message-count reply; data holds an HCMessageCount object.
 */
public class HCMessageModel extends AllResponse {
}
