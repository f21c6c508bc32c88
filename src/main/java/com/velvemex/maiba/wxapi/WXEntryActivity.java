/*
 * An Android activity whose creation does only the base Activity setup.
 */
package com.velvemex.maiba.wxapi;

import android.app.Activity;
import android.os.Bundle;

public class WXEntryActivity extends Activity{
	
	
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

}
