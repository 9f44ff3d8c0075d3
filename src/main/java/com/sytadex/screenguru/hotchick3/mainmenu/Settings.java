/*
 * Builds its entire screen from the settings XML resource; the framework keeps the chosen values
 * in the package's default shared preferences.
 */
package com.sytadex.screenguru.hotchick3.mainmenu;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.sytadex.screenguru.hotchick3.R;

/** Chooses the unlock style that the lock button reads. */
public class Settings extends PreferenceActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.settings);
	}
}
