package com.velvemex.maiba.body;

/**
 * One entry of HCUserInformation.covers; no field of it is read.
 */
public class HCUserInformation_Covers {
}
