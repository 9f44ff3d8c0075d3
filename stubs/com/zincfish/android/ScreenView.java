/*
 * Stand-in for the screen view of the outside UI library com.zincfish.android: it holds the
 * components in a list, draws them in that order, hands each touch to them in that order until one
 * takes it, and animates them every frame delay.
 */
package com.zincfish.android;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

public class ScreenView extends View {
	private ArrayList<Component> components = new ArrayList<Component>();
	private Runnable ticker = new Runnable() {
		public void run() {
			boolean changed = false;
			for (Component component : new ArrayList<Component>(components)) {
				changed |= component.animate();
			}
			if (changed) {
				invalidate();
			}
			postDelayed(this, getFrameDelay());
		}
	};

	public ScreenView(Context context) {
		super(context);
	}

	public int getFrameDelay() {
		return 50;
	}

	public void addComponent(Component component) {
		insertBefore(null, component);
	}

	/** Puts added ahead of existing in the list, or at its end when existing isn't there. */
	public void insertBefore(Component existing, Component added) {
		int index = components.indexOf(existing);
		added.screen = this;
		components.add(index == -1 ? components.size() : index, added);
		invalidate();
	}

	public void removeComponent(Component component) {
		components.remove(component);
		invalidate();
	}

	public int indexOfComponent(Component component) {
		return components.indexOf(component);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		postDelayed(ticker, getFrameDelay());
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(ticker);
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		for (Component component : components) {
			canvas.save();
			canvas.translate(component.iX, component.iY);
			component.drawCurrentFrame(canvas);
			canvas.restore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A copy, as handlers may add or remove components.
		for (Component component : new ArrayList<Component>(components)) {
			if (component.onTouch(event)) {
				break;
			}
		}
		invalidate();
		return true;
	}
}
