package com.velvemex.maiba.body;

/**
 * Reply to a written comment; only code is read.
 */
public class HCWriteCommentReturn extends AllResponse {
}
