/*
 * Test helpers for starting activities through Robolectric, choosing a setting through the real
 * preference dialog and dispatching synthetic MotionEvents to views. Coordinates are screen pixels
 * of the 320 by 470 test display. frame renders a view into a bitmap of that size and returns
 * Robolectric's text description of it, which the tests search for bitmap names, positions and
 * drawn strings. wait advances the main looper's clock, which is how timed resets and posted work
 * get to run.
 */
package com.sytadex.screenguru.hotchick3.component;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.preference.PreferenceScreen;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.sytadex.screenguru.hotchick3.HotChickActicity;
import com.sytadex.screenguru.hotchick3.UnlockScreen;
import com.sytadex.screenguru.hotchick3.mainmenu.Settings;
import com.zincfish.android.Component;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

/** Starts the app's screens and touches them as a finger would. */
class Finger {
	static HotChickActicity startLockScreen() {
		return Robolectric.buildActivity(HotChickActicity.class).setup().get();
	}

	/** Picks the unlock style in the settings screen's list, as a user does. */
	static void chooseStyle(int index) {
		Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
		PreferenceScreen root = settings.getPreferenceScreen();
		// Clicking item 0 of the root opens the first preference's choice dialog.
		root.onItemClick(null, null, 0, 0);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// index is the list position, and chooseStyle(2) ends with "2" stored under unlock_style,
		// as SlideUnlockTest checks.
		dialog.getListView().performItemClick(null, index, index);
		// The dialog's own dismissal is posted to its window, where it doesn't run here.
		dialog.dismiss();
		wait(0);
	}

	/** The activity's content view, or the child at the given path in it. */
	static View content(android.app.Activity activity, int... path) {
		// Child 0 of the content frame is the view passed to setContentView, and each path entry
		// descends one ViewGroup level.
		View view = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		for (int i : path) {
			view = ((ViewGroup) view).getChildAt(i);
		}
		return view;
	}

	static UnlockScreen screen(HotChickActicity activity) {
		return (UnlockScreen) content(activity, 1);
	}

	static void touch(View view, int action, float x, float y) {
		// Down time, event time and meta state are all 0, and the event is recycled after
		// dispatch, so it must not be kept by a view.
		MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	static void tap(View view, float x, float y) {
		touch(view, MotionEvent.ACTION_DOWN, x, y);
		touch(view, MotionEvent.ACTION_UP, x, y);
	}

	static void tap(View view, Component component) {
		tap(view, component.getAbsoluteX() + component.getWidth() / 2,
				component.getAbsoluteY() + component.getHeight() / 2);
	}

	/** Down at the first point, a move to each next one with a frame drawn after each, up at the last. */
	static void drag(View view, float... xy) {
		for (int i = 0; i < xy.length; i += 2) {
			// The first pair is the down and the rest are moves. Because the up repeats the last
			// pair, at least one pair is needed.
			touch(view, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, xy[i], xy[i + 1]);
			frame(view);
		}
		touch(view, MotionEvent.ACTION_UP, xy[xy.length - 2], xy[xy.length - 1]);
	}

	/** Draws the nine-grid pattern through the numbered cells of a grid whose top is at top. */
	static void pattern(View view, float top, int... cells) {
		float[] xy = new float[cells.length * 2];
		for (int i = 0; i < cells.length; i++) {
			// For cell 6, column (6 - 1) % 3 = 2 gives x 260 and row (6 - 1) / 3 = 1 gives y top +
			// 200; cells 1 to 9 run across rows of three, 100 pixels apart.
			xy[2 * i] = 60 + 100 * ((cells[i] - 1) % 3);
			xy[2 * i + 1] = top + 100 + 100 * ((cells[i] - 1) / 3);
		}
		drag(view, xy);
	}

	/** Draws the view as the screen does, and says what was drawn: bitmaps, then texts. */
	static String frame(View view) {
		// 320 by 470 matches the test display size that LockScreenTest checks.
		Bitmap bitmap = Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		view.draw(canvas);
		StringBuilder drawn = new StringBuilder(shadowOf(bitmap).getDescription());
		for (int i = 0; i < shadowOf(canvas).getTextHistoryCount(); i++) {
			drawn.append('\n').append(shadowOf(canvas).getDrawnTextEvent(i).text);
		}
		return drawn.toString();
	}

	static void wait(int millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}
}
