/*
 * Shows two intent extras, categoryName and detail, in the layout's two text views. It does no
 * database lookup, so a missing extra leaves its view empty.
 */
package com.telrirex.story.auratkogaramkaisekare;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/** Shows the name and detail of the category tapped in Telrirex_FragementTopics. */
public class Telrirex_DetailActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.telrirex_activity_detail);
		((TextView) findViewById(R.id.txt_category_name)).setText(getIntent().getStringExtra("categoryName"));
		((TextView) findViewById(R.id.txt_category_detail)).setText(getIntent().getStringExtra("detail"));
	}
}
