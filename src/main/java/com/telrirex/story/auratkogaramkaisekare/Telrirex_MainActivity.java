/*
 * Inflates the main layout and adds the promoted-apps fragment into R.id.evergreen with the
 * platform fragment manager, not the support one.
 */
package com.telrirex.story.auratkogaramkaisekare;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/** The launcher: the categories above, the promoted apps below. */
public class Telrirex_MainActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.telrirex_activity_main);
		// On recreation the fragment comes back from saved state, and adding it again would give
		// two copies.
		if (savedInstanceState == null) {
			getFragmentManager().beginTransaction().add(R.id.evergreen, new Telrirex_EverGreenAppFragment()).commit();
		}
	}
}
