/*
 * Shows the help string as a single TextView set as the whole content view, with no key or touch
 * handling of its own.
 */
package com.sytadex.screenguru.hotchick3.mainmenu;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.sytadex.screenguru.hotchick3.R;

/** How to unlock; Back returns to the lock screen. */
public class Help extends Activity {
	public static final String startFrom = "startFrom";
	public static final int startfrom_finger = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setText(R.string.help);
		setContentView(text);
	}
}
