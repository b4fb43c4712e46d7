/*
 * Shows a recommendation screen. It puts a custom top bar into the action bar, with a back button
 * that finishes the activity and a title set from a string resource, and looks up the list view.
 */
package com.tencent.camera;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.qqcamera.R;
import com.tencent.support.widget.TencentActionBar;

import java.util.ArrayList;
import java.util.HashMap;

public final class RecommendActivity extends Activity implements View.OnClickListener {
	
	private ListView listView;
	
	private ArrayList items = new ArrayList();
	private HashMap itemMap = new HashMap();
	
	private Button backButton;
	private TextView titleView;
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recommend_activity);
		
		TencentActionBar titleBar = (TencentActionBar)findViewById(R.id.recommend_top_bar);		
		// setCustomView runs before the lookups below so that the views from browser_top_bar can
		// be found.
		titleBar.setCustomView(R.layout.browser_top_bar);
		
		//init titleBar
		backButton = (Button) findViewById(R.id.browser_back);
        backButton.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.browser_title);
        titleView.setText(R.string.recommend_string);
        
        //init listview control
        listView = (ListView) findViewById(R.id.recommend_list_view);
        
	}

	@Override
	public void onClick(View v) {
		// Only the back button is handled; clicks from any other id are ignored.
		switch(v.getId()) {	               
	        case R.id.browser_back:
	           	finish();
                break;
            default:
                break;
		}
	}

}
