/*
 * Draws a gray track with a green left handle and a cyan right handle and turns a touch stream
 * into handle moves. A down press picks a handle by distance. Later events clamp the held handle
 * to the travel range, and an up press finishes the hosting activity if a handle reached the
 * opposite end, then resets both handles.
 */
package com.sytadex.screenguru.hotchick3.unlockslide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;

import com.zincfish.android.Component;

/**
 * A track with a handle at each end; either handle dragged across to the other end unlocks, let go
 * earlier it goes back.
 */
public class DualSlidelockComponent extends Component {
	private Paint paint = new Paint();
	// The handles' centres; each is a circle as wide as twice the track's height.
	private float leftX, rightX;
	// -1 while the left handle is held, 1 the right one, 0 neither.
	private int held = 0;

	public DualSlidelockComponent(Context context, float iX, float iY,
			int iWidth, int iHeight) {
		super(context, 1, iX, iY, iWidth, iHeight);
		paint.setAntiAlias(true);
		reset();
	}

	/**
	 * Each handle starts one track height in from its end, which is also its limit of travel.
	 */
	private void reset() {
		leftX = getHeight();
		rightX = getWidth() - getHeight();
		held = 0;
	}

	@Override
	protected void drawCurrentFrame(Canvas canvas) {
		paint.setColor(Color.GRAY);
		canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
		paint.setColor(Color.GREEN);
		canvas.drawCircle(leftX, getHeight() / 2, getHeight(), paint);
		paint.setColor(Color.CYAN);
		canvas.drawCircle(rightX, getHeight() / 2, getHeight(), paint);
	}

	@Override
	public boolean onTouch(MotionEvent event) {
		float x = event.getX() - getAbsoluteX();
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			held = 0;
			// A hit must lie within twice the height of the track's centre line and of a handle's
			// centre. Where both handles are in reach, the left one wins.
			if (Math.abs(event.getY() - getAbsoluteY() - getHeight() / 2) < 2 * getHeight()) {
				if (Math.abs(x - leftX) < 2 * getHeight()) {
					held = -1;
				} else if (Math.abs(x - rightX) < 2 * getHeight()) {
					held = 1;
				}
			}
			return held != 0;
		}
		if (held == 0) {
			return false;
		}
		// Clamped to [height, width - height]: on a 320 wide, 20 high track, x = 5 becomes 20 and
		// x = 310 becomes 300.
		float to = Math.max(getHeight(), Math.min(x, getWidth() - getHeight()));
		if (held < 0) {
			leftX = to;
		} else {
			rightX = to;
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// The handle that is not held stays at its start, so only the held one can meet its
			// condition here.
			if (leftX >= getWidth() - getHeight() || rightX <= getHeight()) {
				((Activity) context).finish();
			}
			reset();
		}
		return true;
	}
}
