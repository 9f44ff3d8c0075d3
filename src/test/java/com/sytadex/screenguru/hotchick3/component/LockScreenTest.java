/*
 * Checks the lock screen's starting state, the replay button's life cycle and the help button's
 * navigation on the 320 by 470 test display. Component indices confirm UnlockScreen's add order.
 * The video is read through Robolectric's shadow, whose state records start and pause calls
 * instead of playing anything. The replay test first shows that a tap does nothing before the
 * video ends, then fires the completion listener by hand.
 */
package com.sytadex.screenguru.hotchick3.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.VideoView;

import com.sytadex.screenguru.hotchick3.Global;
import com.sytadex.screenguru.hotchick3.HotChickActicity;
import com.sytadex.screenguru.hotchick3.R;
import com.sytadex.screenguru.hotchick3.UnlockScreen;
import com.sytadex.screenguru.hotchick3.mainmenu.Help;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {
	@Test
	public void startShowsTheButtonsFullScreenOverThePlayingVideo() {
		HotChickActicity activity = Finger.startLockScreen();
		assertEquals(activity, HotChickActicity.instance);
		assertEquals(320, HotChickActicity.screenWidth);
		assertEquals(470, HotChickActicity.screenHeight);
		assertEquals(320, Global.ScreenWidth);
		assertTrue((activity.getWindow().getAttributes().flags
				& WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		UnlockScreen screen = Finger.screen(activity);
		assertEquals(0, screen.indexOfComponent(screen.ad));
		assertEquals(1, screen.indexOfComponent(screen.lockButton));
		assertEquals(2, screen.indexOfComponent(screen.helpButton));
		// Child 0 of the FrameLayout is the video, added before the unlock screen at child 1.
		ShadowVideoView video = shadowOf((VideoView) Finger.content(activity, 0));
		assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
		// Only the ending is checked, because the start of the URI holds the package name.
		assertTrue(video.getVideoURIString().endsWith("/" + R.raw.video));
	}

	@Test
	public void theReplayButtonShowsAtTheCentreWhenTheVideoEndsAndATapPlaysItAgain() {
		HotChickActicity activity = Finger.startLockScreen();
		UnlockScreen screen = Finger.screen(activity);
		VideoView video = (VideoView) Finger.content(activity, 0);
		video.pause();
		// This is the screen centre, 160 by 235. With no replay button yet, the tap must leave the
		// video paused.
		Finger.tap(screen, 160, 235);
		assertEquals(ShadowVideoView.PAUSE, shadowOf(video).getCurrentVideoState());

		// A null player is enough, because onCompletion ignores its argument.
		shadowOf(video).getOnCompletionListener().onCompletion(null);
		String drawn = Finger.frame(screen);
		assertTrue(drawn.contains("drawable/button at (112,199)") && drawn.contains("\nReplay"));
		// The button is 48 high and its text 24: the replay button ends 36 below the centre.
		Finger.tap(screen, 160, 235 + 40);
		assertEquals(ShadowVideoView.PAUSE, shadowOf(video).getCurrentVideoState());
		Finger.tap(screen, 160, 235);
		assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());

		// The replay tap removed the button, so a tap at the same spot no longer restarts a paused
		// video.
		video.pause();
		assertFalse(Finger.frame(screen).contains("Replay"));
		Finger.tap(screen, 160, 235);
		assertEquals(ShadowVideoView.PAUSE, shadowOf(video).getCurrentVideoState());
	}

	@Test
	public void theHelpButtonOpensTheHelpAndBackReturns() {
		HotChickActicity activity = Finger.startLockScreen();
		UnlockScreen screen = Finger.screen(activity);
		Finger.tap(screen, screen.helpButton);
		// Robolectric records the start instead of launching Help, so Help is built by hand from
		// the recorded intent.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Help.class.getName(), intent.getComponent().getClassName());
		Help help = Robolectric.buildActivity(Help.class, intent).setup().get();
		assertEquals(activity.getString(R.string.help),
				((TextView) Finger.content(help)).getText().toString());
		// Help has no override of its own, so onBackPressed takes the default finishing path.
		help.onBackPressed();
		assertTrue(help.isFinishing());
	}
}
