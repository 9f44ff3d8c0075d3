/*
 * Stand-in for the outside UI library com.zincfish.android, which no registry serves: only the
 * members that this app calls, written from its callers. A component has a place and a size on
 * its ScreenView, which draws it with the canvas moved to iX, iY and hands it touches in the
 * screen's coordinates.
 */
package com.zincfish.android;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;

public abstract class Component {
	protected Context context;
	protected ScreenView screen;
	protected float iX, iY;
	protected int iWidth, iHeight;

	public Component(Context context, int iTicker, float iX, float iY,
			int iWidth, int iHeight) {
		this.context = context;
		this.iX = iX;
		this.iY = iY;
		setSize(iWidth, iHeight);
	}

	public int getWidth() {
		return iWidth;
	}

	public int getHeight() {
		return iHeight;
	}

	public void setSize(int iWidth, int iHeight) {
		this.iWidth = iWidth;
		this.iHeight = iHeight;
	}

	public Context getContext() {
		return context;
	}

	public float getAbsoluteX() {
		return iX;
	}

	public float getAbsoluteY() {
		return iY;
	}

	public boolean isTouchedIn(float x, float y) {
		return x >= iX && x < iX + iWidth && y >= iY && y < iY + iHeight;
	}

	/** Called every frame delay; true asks for a redraw. */
	protected boolean animate() {
		return false;
	}

	protected abstract void drawCurrentFrame(Canvas canvas);

	/** True keeps the touch from the components after this one. */
	public boolean onTouch(MotionEvent event) {
		return false;
	}
}
