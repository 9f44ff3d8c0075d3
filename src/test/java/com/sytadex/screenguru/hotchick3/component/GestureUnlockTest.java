/*
 * Walks through the gesture unlock: style 2 is chosen, and the lock button starts
 * GestureUnlockActivity for result with request code 0. The activity is then built from that
 * intent. Strokes on its overlay first store an L shape, then show a Z being refused and a
 * slightly different L being accepted. The lock activity finishes once it receives the OK result.
 */
package com.sytadex.screenguru.hotchick3.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.sytadex.screenguru.hotchick3.HotChickActicity;
import com.sytadex.screenguru.hotchick3.R;
import com.sytadex.screenguru.hotchick3.UnlockScreen;
import com.sytadex.screenguru.hotchick3.unlockgesture.GestureUnlockActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class GestureUnlockTest {
	/**
	 * Points come in x, y pairs, down the left edge and along the bottom. L_AGAIN moves points by
	 * up to 10 pixels to show that recognition tolerates small differences, while Z_SHAPE follows
	 * another path.
	 */
	private static final float[] L_SHAPE = { 60, 60, 60, 160, 60, 260, 160, 260, 260, 260 };
	private static final float[] L_AGAIN = { 70, 50, 60, 160, 70, 250, 160, 270, 250, 260 };
	private static final float[] Z_SHAPE = { 60, 60, 260, 60, 160, 160, 60, 260, 260, 260 };

	/** Draws one stroke through the points, and waits for the overlay to hand the gesture on. */
	private void stroke(View overlay, float... xy) {
		// Each segment is split into ten evenly spaced events, so a five-point shape gives 40 down
		// and move events before the up.
		for (int i = 0; i < xy.length - 2; i += 2) {
			for (int step = 0; step < 10; step++) {
				// The product with a float difference makes this float division: step 3 from 60 to
				// 160 gives 60 + 300 / 10 = 90.
				float x = xy[i] + (xy[i + 2] - xy[i]) * step / 10;
				float y = xy[i + 1] + (xy[i + 3] - xy[i + 1]) * step / 10;
				Finger.touch(overlay, i + step == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y);
			}
		}
		Finger.touch(overlay, MotionEvent.ACTION_UP, xy[xy.length - 2], xy[xy.length - 1]);
		Finger.wait(1000);
	}

	@Test
	public void theFirstGestureIsStoredAndOnlyTheSameShapeUnlocks() {
		Finger.chooseStyle(2);
		HotChickActicity lock = Finger.startLockScreen();
		UnlockScreen screen = Finger.screen(lock);
		Finger.tap(screen, screen.lockButton);
		IntentForResult started = shadowOf(lock).getNextStartedActivityForResult();
		assertEquals(0, started.requestCode);
		GestureUnlockActivity gesture = Robolectric.buildActivity(GestureUnlockActivity.class,
				started.intent).setup().get();
		View overlay = Finger.content(gesture);
		TextView prompt = (TextView) Finger.content(gesture, 0);
		assertEquals(gesture.getString(R.string.gesture_new), prompt.getText().toString());

		stroke(overlay, L_SHAPE);
		assertEquals(gesture.getString(R.string.gesture_stored), prompt.getText().toString());
		stroke(overlay, Z_SHAPE);
		assertEquals(gesture.getString(R.string.gesture_wrong), prompt.getText().toString());
		assertFalse(gesture.isFinishing());
		stroke(overlay, L_AGAIN);
		assertTrue(gesture.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(gesture).getResultCode());

		// receiveResult sends the stored intent's result back through onActivityResult with the
		// request code it was started with.
		shadowOf(lock).receiveResult(started.intent, Activity.RESULT_OK, null);
		assertTrue(lock.isFinishing());
	}
}
