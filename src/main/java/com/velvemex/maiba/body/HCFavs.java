package com.velvemex.maiba.body;

/**
 * A user in the profile's third list.
 */
public class HCFavs extends HCUserInformation {
}
