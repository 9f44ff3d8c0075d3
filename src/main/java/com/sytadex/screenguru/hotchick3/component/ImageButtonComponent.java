/*
 * Implements a tappable bitmap button for the unlock screen, and it casts its screen to
 * UnlockScreen throughout. A help button opens the Help activity for a result. A lock button reads
 * the "unlock_style" preference and toggles one overlay: a slide lock with a clock, the nine-grid
 * pattern, a gesture activity, or a dual slide lock with an Android clock. Opening the slide or
 * dual overlay removes the screen's ad, lockButton and helpButton, and closing it adds them back.
 * The overlay fields record which overlay is open, and hideSlide closes the slide or dual overlay
 * from outside.
 */
package com.sytadex.screenguru.hotchick3.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import com.sytadex.screenguru.hotchick3.HotChickActicity;
import com.sytadex.screenguru.hotchick3.R;
import com.sytadex.screenguru.hotchick3.UnlockScreen;
import com.sytadex.screenguru.hotchick3.mainmenu.Help;
import com.sytadex.screenguru.hotchick3.unlock9grid.CreatePatternActivity;
import com.sytadex.screenguru.hotchick3.unlock9grid.NineGridComponent;
import com.sytadex.screenguru.hotchick3.unlockgesture.GestureUnlockActivity;
import com.sytadex.screenguru.hotchick3.unlockslide.DualSlidelockComponent;
import com.sytadex.screenguru.hotchick3.unlockslide.SlidelockComponent;
import com.zincfish.android.Component;

public class ImageButtonComponent extends Component {
	public final static int TYPE_HELP = 0;
	public final static int TYPE_LOCK = 1;
	private Bitmap img = null;
	private Bitmap imgBack = null;
	private Bitmap imgShown = null;

	private boolean isDown = false;
	private Paint paint = new Paint();
	private int type = TYPE_LOCK;
	/**
	 * slideLock and dualLock are non-null only while their overlay is open, and clock or
	 * androidClock is added alongside them; ninegridLock is created once and reused, and whether
	 * it is open is checked through indexOfComponent.
	 */
	NineGridComponent ninegridLock = null;
	SlidelockComponent slideLock = null;
	ClockComponent clock = null;
	AndroidClockComponent androidClock = null;
	DualSlidelockComponent dualLock = null;

	public ImageButtonComponent(Context context, int iX, int iY, int iWidth,
			int iHeight, Bitmap img, int type) {
		super(context, 1, iX, iY, iWidth, iHeight);
		this.img = img;
		this.type = type;
		paint.setAntiAlias(true);
		// Only lock buttons load the back image, so imgBack stays null for help buttons.
		if (type == TYPE_LOCK) {
			imgBack = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.back);
		}
		// imgShown becomes imgBack while the nine-grid is open and img again when it closes.
		imgShown = this.img;
	}

	@Override
	protected void drawCurrentFrame(Canvas canvas) {
		if (imgShown != null) {
			canvas.drawBitmap(imgShown, 0, 0, paint);
		}
	}

	/**
	 * Removes the slide overlay if present, otherwise the dual one, together with its clock, then
	 * re-adds the lock and help buttons and restores the normal image.
	 */
	public void hideSlide() {
		if (slideLock != null) {
			screen.removeComponent(slideLock);
			screen.removeComponent(clock);
			slideLock = null;
		} else if (dualLock != null) {
			screen.removeComponent(dualLock);
			screen.removeComponent(androidClock);
			dualLock = null;
		}

		screen
				.addComponent(((UnlockScreen) screen).lockButton);
		screen
				.addComponent(((UnlockScreen) screen).helpButton);
		imgShown = img;
	}

	@Override
	public boolean onTouch(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		// The hit area extends one width and one height beyond each side, so it covers three times
		// the button in each direction; for example, a button at x = 100 with width 50 accepts x
		// between 50 and 200.
		if (x > (getAbsoluteX() - getWidth())
				&& x < (getAbsoluteX() + 2 * getWidth())
				&& y > (getAbsoluteY() - getHeight())
				&& y < (getAbsoluteY() + 2 * getHeight())) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				// An UP without an earlier DOWN in the area is not consumed, so a drag that
				// started elsewhere cannot trigger the button.
				if (!isDown)
					return false;

				isDown = false;
				//开启锁屏
				switch (type) {
				case TYPE_HELP: {
					Intent intent = new Intent(getContext(),Help.class);
					intent.putExtra(Help.startFrom, Help.startfrom_finger);
					((Activity) getContext()).startActivityForResult(intent,10);
					break;
				}
				case TYPE_LOCK: {
					SharedPreferences sp = getContext()
							.getSharedPreferences(
									"com.sytadex.screenguru.hotchick3_preferences",
									Context.MODE_PRIVATE);
					// Defaults to "0" (slide) when unset; "1" selects the nine-grid, "2" the
					// gesture activity, and any other value the dual lock.
					String unlocktype = sp.getString("unlock_style", "0");
					if (unlocktype.equals("0")) {
						// slide
						if (slideLock == null) {
							screen.removeComponent(
									((UnlockScreen) screen).ad);
							screen.removeComponent(
									((UnlockScreen) screen).lockButton);
							screen.removeComponent(
									((UnlockScreen) screen).helpButton);
							Bitmap top_bg = BitmapFactory.decodeResource(
									context.getResources(), R.drawable.top_bg);
							// The clock spans the screen width at the top with the top
							// background's height, and the slide lock is placed so its bottom
							// background ends at the screen's bottom edge.
							clock = new ClockComponent(
									context,
									0,
									0,
									HotChickActicity.screenWidth,
									top_bg.getHeight(),
									top_bg);
							screen.addComponent(clock);

							Bitmap bottom_bg = BitmapFactory.decodeResource(
									context.getResources(),
									R.drawable.bottom_bg);
							Bitmap img = BitmapFactory.decodeResource(
									context.getResources(), R.drawable.move_1);
							slideLock = new SlidelockComponent(
									context,
									0,
									HotChickActicity.screenHeight
											- bottom_bg.getHeight(),
									HotChickActicity.screenWidth,
									bottom_bg.getHeight(),
									bottom_bg,
									img);
							screen.addComponent(slideLock);
						} else {
							screen
									.removeComponent(
											slideLock);
							screen.addComponent(
									((UnlockScreen) screen).ad);
							screen.addComponent(
									((UnlockScreen) screen).lockButton);
							screen.addComponent(
									((UnlockScreen) screen).helpButton);
							slideLock = null;
							imgShown = img;
						}

						// Returns here instead of breaking, so the slide branch always consumes
						// the UP.
						return true;
					} else if (unlocktype.equals("1")) {
						// 9grid

						if (screen.indexOfComponent(
								ninegridLock) == -1) {
							// Created lazily on first use, with its top at screenHeight -
							// screenWidth.
							if (ninegridLock == null) {
								ninegridLock = new NineGridComponent(context,
										1,
										0,
										HotChickActicity.screenHeight
												- HotChickActicity.screenWidth,
										HotChickActicity.screenWidth,
										HotChickActicity.screenHeight);
							}
							// State is reset and the stored pattern reloaded on every opening; if
							// no pattern is stored, the pattern-creation activity is launched and
							// the grid is not shown.
							ninegridLock.reSet();
							ninegridLock.getStatusFromStore();
							if (ninegridLock.lock_step == null
									|| ninegridLock.lock_step.equals("")) {
								getContext().startActivity(
										new Intent(getContext(),
												CreatePatternActivity.class));
								return true;
							}

							// Placed in the component list ahead of the help button, and the
							// button switches to the back image while the grid is open.
							screen.insertBefore(((UnlockScreen) screen).helpButton, ninegridLock);
							imgShown = imgBack;
						} else {
							screen
									.removeComponent(
											ninegridLock);
							imgShown = img;
						}
					} else if (unlocktype.equals("2")) {
						//gesture
						Intent i = new Intent(context, GestureUnlockActivity.class);
		            	((Activity) context).startActivityForResult(i, 0);
					} else {
						// dual lock
						if (dualLock == null) {
							screen.removeComponent(
									((UnlockScreen) screen).ad);
							screen.removeComponent(
									((UnlockScreen) screen).lockButton);
							screen.removeComponent(
									((UnlockScreen) screen).helpButton);
							// The Android clock starts at one fifth of the screen height with that
							// same height, and the dual lock sits at two thirds of the height with
							// a height of 20.
							androidClock = new AndroidClockComponent(
									context,
									0f,
									HotChickActicity.screenHeight / 5,
									HotChickActicity.screenWidth,
									HotChickActicity.screenHeight / 5);
							screen.addComponent(androidClock);
							dualLock = new DualSlidelockComponent(
									context,
									0f,
									HotChickActicity.screenHeight * 2 / 3,
									HotChickActicity.screenWidth,
									20);
							screen.addComponent(dualLock);
						} else {
							screen
									.removeComponent(
											dualLock);
							screen.addComponent(
									((UnlockScreen) screen).ad);
							screen.addComponent(
									((UnlockScreen) screen).lockButton);
							screen.addComponent(
									((UnlockScreen) screen).helpButton);
							dualLock = null;
							imgShown = img;
						}
					}
					break;
				}
				default:
					break;
				}

			} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
				isDown = true;
			}
			// Any event inside the hit area is consumed, including moves.
			return true;
		}
		return false;
	}

}
