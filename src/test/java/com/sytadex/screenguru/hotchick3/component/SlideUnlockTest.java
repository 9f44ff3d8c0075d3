/*
 * Checks that the settings choice reaches the default preferences file, then exercises both slide
 * styles. With no style chosen, the lock button opens the single slide with a clock and hides the
 * ad and itself; with style 3 it opens the dual slide. Each unlock test first shows that a drag
 * stopped short leaves the activity running, then that one reaching the end finishes it.
 */
package com.sytadex.screenguru.hotchick3.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.text.format.Time;
import android.view.KeyEvent;

import com.sytadex.screenguru.hotchick3.HotChickActicity;
import com.sytadex.screenguru.hotchick3.UnlockScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SlideUnlockTest {
	@Test
	public void theSettingsScreenStoresTheChosenStyleWhereTheLockButtonReadsIt() {
		Finger.chooseStyle(2);
		assertEquals("2", RuntimeEnvironment.getApplication().getSharedPreferences(
				"com.sytadex.screenguru.hotchick3_preferences", Context.MODE_PRIVATE)
				.getString("unlock_style", null));
	}

	@Test
	public void slideShowsTheClockAndUnlocksOnlyAtTheRightEndAndBackHidesIt() {
		HotChickActicity activity = Finger.startLockScreen();
		UnlockScreen screen = Finger.screen(activity);
		ImageButtonComponent lock = screen.lockButton;
		Finger.tap(screen, lock);
		assertEquals(-1, screen.indexOfComponent(lock));
		assertEquals(-1, screen.indexOfComponent(screen.ad));
		// The expected clock text uses the same fields as the drawn one: hour and minute, then
		// month, day and weekday, where Time's month is zero-based.
		Time now = new Time();
		now.setToNow();
		String[] weekdays = { "SUN", "MON", "TUE", "WED", "THU", "FRI", "SAT" };
		String drawn = Finger.frame(screen);
		assertTrue(drawn, drawn.contains(String.format("\n%02d:%02d\n%02d - %02d  %s",
				now.hour, now.minute, now.month + 1, now.monthDay, weekdays[now.weekDay])));
		assertTrue(drawn.contains("drawable/move_1 at (0,398)"));

		// x 200 leaves the handle short of the right end, so the release returns it to 0, as the
		// next frame shows.
		Finger.drag(screen, 32, 430, 200, 430);
		assertFalse(activity.isFinishing());
		assertTrue(Finger.frame(screen).contains("drawable/move_1 at (0,398)"));

		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN,
				KeyEvent.KEYCODE_BACK));
		assertNull(lock.slideLock);
		assertEquals(1, screen.indexOfComponent(screen.helpButton));
		assertFalse(activity.isFinishing());

		Finger.tap(screen, lock);
		Finger.drag(screen, 32, 430, 200, 430, 300, 430);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void dualSlideUnlocksFromEitherSideOnlyAtTheOtherEnd() {
		Finger.chooseStyle(3);
		// Each row drags one handle, from the left end to x 310 and from the right end to x 10.
		// The first drag of each pass stops at the centre, 160.
		for (float[] drag : new float[][] { { 20, 323, 310, 323 }, { 300, 323, 10, 323 } }) {
			HotChickActicity activity = Finger.startLockScreen();
			UnlockScreen screen = Finger.screen(activity);
			Finger.tap(screen, screen.lockButton);
			assertEquals(0, screen.indexOfComponent(screen.lockButton.androidClock));
			Finger.drag(screen, drag[0], drag[1], 160, drag[3]);
			assertFalse(activity.isFinishing());
			Finger.drag(screen, drag);
			assertTrue(activity.isFinishing());
		}
	}
}
