package com.velvemex.maiba.body;

/**
 * Login reply; data holds the signed-in user.
 */
public class HCUserLogin extends AllResponse {
	@Override
	public HCUserLogin_Data getData() {
		return (HCUserLogin_Data) getEData(HCUserLogin_Data.class);
	}
}
