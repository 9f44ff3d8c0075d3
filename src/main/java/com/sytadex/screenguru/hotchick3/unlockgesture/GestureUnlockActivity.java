/*
 * Keeps a single gesture in a library file named gestures in the app's files directory, loaded in
 * onCreate. Both the starting prompt and the handling of each performed gesture depend on whether
 * that library is empty. An empty library stores and saves the first gesture. Otherwise the
 * gesture is recognized against the stored one, and the score of the first prediction decides.
 * Success returns RESULT_OK to the caller, whose onActivityResult finishes the lock screen for
 * request 0.
 */
package com.sytadex.screenguru.hotchick3.unlockgesture;

import android.app.Activity;
import android.gesture.Gesture;
import android.gesture.GestureLibraries;
import android.gesture.GestureLibrary;
import android.gesture.GestureOverlayView;
import android.gesture.GestureOverlayView.OnGesturePerformedListener;
import android.gesture.Prediction;
import android.os.Bundle;
import android.widget.TextView;

import com.sytadex.screenguru.hotchick3.R;

import java.io.File;
import java.util.ArrayList;

/**
 * The first gesture drawn is stored; after that, the stored gesture unlocks with RESULT_OK.
 */
public class GestureUnlockActivity extends Activity implements
		OnGesturePerformedListener {
	private static final String GESTURE_NAME = "unlock";
	// Scores above this are the stored gesture.
	private static final double MIN_SCORE = 2.0;
	private GestureLibrary library = null;
	private TextView prompt = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		library = GestureLibraries.fromFile(new File(getFilesDir(), "gestures"));
		library.load();
		prompt = new TextView(this);
		prompt.setText(library.getGestureEntries().isEmpty() ? R.string.gesture_new
				: R.string.gesture_draw);
		GestureOverlayView overlay = new GestureOverlayView(this);
		overlay.addView(prompt);
		overlay.addOnGesturePerformedListener(this);
		setContentView(overlay);
	}

	public void onGesturePerformed(GestureOverlayView overlay, Gesture gesture) {
		if (library.getGestureEntries().isEmpty()) {
			library.addGesture(GESTURE_NAME, gesture);
			library.save();
			prompt.setText(R.string.gesture_stored);
			return;
		}
		ArrayList<Prediction> predictions = library.recognize(gesture);
		// recognize returns predictions ordered best first, and with one stored gesture the first
		// prediction is that gesture.
		if (predictions.get(0).score > MIN_SCORE) {
			setResult(RESULT_OK);
			finish();
		} else {
			prompt.setText(R.string.gesture_wrong);
		}
	}
}
