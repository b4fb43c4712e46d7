/*
 * Activity with no content of its own that closes itself when back is pressed.
 */
package com.tencent.CloudService;

import android.app.Activity;
import android.os.Bundle;

public class CloudAccountActivity extends Activity {

private static final String TAG = "CloudAccountActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    @Override
    public void onBackPressed() {
    	
    	finish();
        super.onBackPressed();
    }
 
}
