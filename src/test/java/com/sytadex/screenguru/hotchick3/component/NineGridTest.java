/*
 * Covers pattern creation and pattern unlock with style 1. With no pattern stored, the lock button
 * starts CreatePatternActivity. The first test walks through cancel, a first pattern that is too
 * short, a mismatch and a confirmed repeat, then checks the stored steps. The second test stores
 * 5-6-9-8 and draws on the lock screen's own grid. It checks a wrong pattern, the lockout while
 * the error shows, and the lock button hiding the grid again.
 */
package com.sytadex.screenguru.hotchick3.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.sytadex.screenguru.hotchick3.HotChickActicity;
import com.sytadex.screenguru.hotchick3.UnlockScreen;
import com.sytadex.screenguru.hotchick3.unlock9grid.CreatePatternActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NineGridTest {
	/** Taps the lock button with nothing stored, and opens the pattern screen it starts. */
	private CreatePatternActivity openCreate(HotChickActicity lock) {
		UnlockScreen screen = Finger.screen(lock);
		Finger.tap(screen, screen.lockButton);
		Intent intent = shadowOf(lock).getNextStartedActivity();
		assertEquals(CreatePatternActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(CreatePatternActivity.class, intent).setup().get();
	}

	@Test
	public void aPatternIsStoredOnlyWhenDrawnTwiceAlikeAndConfirmed() {
		Finger.chooseStyle(1);
		HotChickActicity lock = Finger.startLockScreen();
		CreatePatternActivity create = openCreate(lock);
		((Button) Finger.content(create, 1, 0)).performClick();
		assertTrue(create.isFinishing());
		create = openCreate(lock);
		View grid = Finger.content(create, 0);
		Button ok = (Button) Finger.content(create, 1, 1);
		// A three-cell pattern leaves OK disabled while four cells enable it; the 300 ms wait lets
		// the grid reset before the next pattern.
		Finger.pattern(grid, 0, 1, 2, 3);
		assertFalse(ok.isEnabled());
		Finger.wait(300);
		Finger.pattern(grid, 0, 1, 2, 3, 6);
		assertTrue(ok.isEnabled());
		ok.performClick();
		assertEquals("Confirm", ok.getText().toString());
		assertFalse(ok.isEnabled());
		Finger.pattern(grid, 0, 1, 2, 3, 6);
		assertTrue(ok.isEnabled());
		// A different second pattern gives the mismatch status and disables OK again.
		Finger.pattern(grid, 0, 1, 2, 5, 6);
		assertFalse(ok.isEnabled());
		Finger.wait(300);
		Finger.pattern(grid, 0, 1, 2, 3, 6);
		ok.performClick();
		assertTrue(create.isFinishing());

		UnlockScreen screen = Finger.screen(lock);
		Finger.tap(screen, screen.lockButton);
		// The stored steps are the cell numbers joined as digits, read back by the grid the lock
		// button creates.
		assertEquals("1236", screen.lockButton.ninegridLock.lock_step);
		assertEquals(2, screen.indexOfComponent(screen.lockButton.ninegridLock));
	}

	@Test
	public void theStoredPatternDrawnInTheLowerPartUnlocksAndAnotherDoesNot() {
		Finger.chooseStyle(1);
		HotChickActicity lock = Finger.startLockScreen();
		CreatePatternActivity create = openCreate(lock);
		Finger.pattern(Finger.content(create, 0), 0, 5, 6, 9, 8);
		Finger.content(create, 1, 1).performClick();
		Finger.pattern(Finger.content(create, 0), 0, 5, 6, 9, 8);
		Finger.content(create, 1, 1).performClick();

		UnlockScreen screen = Finger.screen(lock);
		Finger.tap(screen, screen.lockButton);
		// While the grid shows, the lock button's image switches to back at the same 216, 54
		// position.
		assertTrue(Finger.frame(screen).contains("drawable/back at (216,54)"));
		// The grid's top is 150 = 470 - 320, because it is the bottom square of the screen.
		Finger.pattern(screen, 150, 5, 6, 3, 2);
		assertFalse(lock.isFinishing());
		// While the error shows the grid takes no pattern, until it resets itself.
		Finger.pattern(screen, 150, 5, 6, 9, 8);
		assertFalse(lock.isFinishing());
		Finger.wait(300);

		Finger.tap(screen, screen.lockButton);
		// A second tap removes the grid and restores the lock image, and a third tap shows the
		// grid again.
		assertEquals(-1, screen.indexOfComponent(screen.lockButton.ninegridLock));
		assertTrue(Finger.frame(screen).contains("drawable/lock at (216,54)"));
		Finger.tap(screen, screen.lockButton);
		Finger.pattern(screen, 150, 5, 6, 9, 8);
		assertTrue(lock.isFinishing());
	}
}
