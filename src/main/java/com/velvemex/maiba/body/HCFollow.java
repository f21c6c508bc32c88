package com.velvemex.maiba.body;

/**
 * A user in the follow list.
 */
public class HCFollow extends HCUserInformation {
}
