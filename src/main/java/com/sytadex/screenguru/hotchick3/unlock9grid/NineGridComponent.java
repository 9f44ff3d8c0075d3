/*
 * Adapts NineGride to sit at an offset inside a screen view by shifting drawing and touches back
 * to the grid's own origin around the super calls. When a pattern is finished, setOverStatus
 * closes the hosting activity only if the second step equals lock_step.
 */
package com.sytadex.screenguru.hotchick3.unlock9grid;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;

/**
 * The lock screen's nine-grid: the stored pattern unlocks; a wrong one shows red until the grid
 * resets itself.
 */
public class NineGridComponent extends NineGride {

	public NineGridComponent(Context context, int iTicker, int iX, int iY,
			int iWidth, int iHeight) {
		super(context, iTicker, iX, iY, iWidth, iHeight);
	}

	@Override
	protected void drawCurrentFrame(Canvas canvas) {
		// NineGride moves the canvas to iX, iY itself, where the screen view has already moved it.
		canvas.clipRect(0, 0, getWidth(), getHeight());
		canvas.translate(-iX, -iY);
		super.drawCurrentFrame(canvas);
	}

	@Override
	public boolean onTouch(MotionEvent event) {
		// NineGride hit-tests in its own coordinates; the screen view hands in the screen's.
		event.offsetLocation(-iX, -iY);
		boolean used = super.onTouch(event);
		// The event is put back to screen coordinates, because the same object is used again after
		// this call.
		event.offsetLocation(iX, iY);
		return used;
	}

	@Override
	public void setOverStatus() {
		if (getSecondStep().equals(lock_step)) {
			((Activity) context).finish();
		}
	}
}
