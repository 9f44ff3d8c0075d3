/*
 * Stacks a NineGride above a row of two equal-width buttons, Cancel and Next. setButtons maps a
 * grid status to whether OK is enabled. onClick then drives a two-pass flow: after the first
 * pattern, the grid keeps it as a temporary step and clears for a redraw. When the grid reports
 * status 5, the pattern is stored and the activity ends.
 */
package com.sytadex.screenguru.hotchick3.unlock9grid;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;

import com.sytadex.screenguru.hotchick3.HotChickActicity;
import com.sytadex.screenguru.hotchick3.R;
import com.zincfish.android.ScreenView;

/**
 * Takes a new nine-grid pattern: drawn, continued, drawn again and confirmed, it is stored.
 */
public class CreatePatternActivity extends Activity implements OnClickListener {
	private NineGride grid = null;
	private Button cancelButton = null;
	private Button okButton = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ScreenView screen = new ScreenView(this);
		// The grid is given the full screen size, although the layout below gives its ScreenView
		// only the height the button row leaves.
		grid = new NineGride(this, 1, 0, 0, HotChickActicity.screenWidth,
				HotChickActicity.screenHeight);
		screen.addComponent(grid);
		cancelButton = new Button(this);
		cancelButton.setText(R.string.cancel);
		cancelButton.setOnClickListener(this);
		okButton = new Button(this);
		okButton.setText(R.string.next);
		okButton.setOnClickListener(this);
		// OK starts disabled, because status 0 is neither of the accepted values.
		setButtons(0);
		LinearLayout buttons = new LinearLayout(this);
		buttons.addView(cancelButton, new LinearLayout.LayoutParams(0,
				LayoutParams.WRAP_CONTENT, 1));
		buttons.addView(okButton, new LinearLayout.LayoutParams(0,
				LayoutParams.WRAP_CONTENT, 1));
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		// Zero height with weight 1 makes the grid's view take all the height the button row
		// leaves.
		layout.addView(screen, new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, 0, 1));
		layout.addView(buttons);
		setContentView(layout);
	}

	/**
	 * Status 10 drawing, 1 refused, 2 first pattern taken, 4 mismatch, 5 confirmed: only 2 and 5
	 * let the pattern go on.
	 */
	public void setButtons(int status) {
		okButton.setEnabled(status == NineGride.SET_TWO || status == 5);
	}

	public void onClick(View v) {
		if (v == cancelButton) {
			finish();
		} else if (grid.status == 5) {
			grid.storeStepSet();
			finish();
		} else {
			// The first pattern is kept, to be drawn again.
			grid.setTempLockStep();
			grid.reSet();
			// The label change marks the next press as a confirmation; OK stays disabled until the
			// redraw reaches status 5.
			okButton.setText(R.string.confirm);
			setButtons(0);
		}
	}
}
