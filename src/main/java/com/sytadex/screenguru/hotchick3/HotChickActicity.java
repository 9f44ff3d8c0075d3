/*
 * Builds the lock screen as a FrameLayout with a full-window video underneath and the unlock
 * screen's component layer drawn over it. onCreate records the display size in static fields
 * before it builds UnlockScreen, because that constructor reads them. When the video completes, a
 * replay component is added to the screen, and prepareVideo removes it and restarts playback, so
 * at most one replay button exists at a time. Back closes an open slide UI instead of leaving, and
 * an OK result for request 0 finishes the activity.
 */
package com.sytadex.screenguru.hotchick3;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.sytadex.screenguru.hotchick3.component.ReplayComponent;

/**
 * The lock screen: a video plays behind the UnlockScreen; when it ends a replay button shows.
 */
public class HotChickActicity extends Activity implements OnCompletionListener {
	public static int screenWidth = 0;
	public static int screenHeight = 0;
	public static HotChickActicity instance = null;
	private VideoView video = null;
	private UnlockScreen screen = null;
	private ReplayComponent replay = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		// These statics are set before the views below are built, because their constructors read
		// them.
		Global.ScreenWidth = screenWidth;
		// instance is replaced on every onCreate, so it always points at the most recently created
		// activity.
		instance = this;

		FrameLayout layout = new FrameLayout(this);
		video = new VideoView(this);
		video.setOnCompletionListener(this);
		// The video is added first, so it lies beneath the unlock screen in the FrameLayout's
		// drawing order.
		layout.addView(video);
		screen = new UnlockScreen(this);
		layout.addView(screen);
		setContentView(layout);
		prepareVideo();
	}

	/** Takes the replay button away and plays the video from the start. */
	public void prepareVideo() {
		// On the first call from onCreate there is no replay button yet, so nothing is removed.
		if (replay != null) {
			screen.removeComponent(replay);
			replay = null;
		}
		video.setVideoURI(Uri.parse("android.resource://" + getPackageName()
				+ "/" + R.raw.video));
		video.start();
	}

	public void onCompletion(MediaPlayer mp) {
		// Each completion creates a new replay component, and prepareVideo removes it again, so
		// completions and replays must alternate.
		replay = new ReplayComponent(this);
		screen.addComponent(replay);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The lock button is off the screen only while a slide UI shows.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& screen.indexOfComponent(screen.lockButton) == -1) {
			screen.lockButton.hideSlide();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 0 is the gesture unlock.
		if (requestCode == 0 && resultCode == RESULT_OK) {
			finish();
		}
	}
}
