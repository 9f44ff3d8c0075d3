/*
 * Draws a "replay" control: a button bitmap centred above a text label, with the whole control
 * centred on the screen. The constructor measures the bitmap and the text, then computes the
 * component's size and every offset from them. A DOWN followed by an UP inside the control asks
 * the main activity to prepare the video again.
 */
package com.sytadex.screenguru.hotchick3.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;

import com.sytadex.screenguru.hotchick3.HotChickActicity;
import com.sytadex.screenguru.hotchick3.R;
import com.zincfish.android.Component;

public class ReplayComponent extends Component {
	private Paint paint = new Paint();
	private Bitmap button;
	private String tips;
	private int imgX = 0;
	private int strX = 0;
	private boolean isDown = false;

	public ReplayComponent(Context context) {
		// The 20x20 size and zero position passed here are replaced below once the bitmap and text
		// are measured.
		super(context, 1, 0f, 0f, 20, 20);
		paint.setAntiAlias(true);
		paint.setColor(Color.WHITE);
		paint.setTextSize(24);
		button = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.button);
		tips = context.getResources().getString(R.string.replay);
		int imgW = button.getWidth();
		int strW = (int) paint.measureText(tips);

		// Width is the larger of the two, so the other element is centred inside it.
		iWidth = imgW > strW ? imgW : strW;
		// Height is the button's height plus the text size, with the text baseline at the bottom
		// edge.
		iHeight = (int) (button.getHeight() + paint.getTextSize());

		// For example, with imgW 100 and strW 60 the width is 100, imgX is 0 and strX is 20.
		imgX = (iWidth - imgW) / 2;
		strX = (iWidth - strW) / 2;
		iX = (HotChickActicity.screenWidth - iWidth) / 2;
		iY = (HotChickActicity.screenHeight - iHeight) / 2;
	}

	@Override
	protected void drawCurrentFrame(Canvas canvas) {
		canvas.drawBitmap(button, imgX, 0, paint);
		canvas.drawText(tips, strX, iHeight, paint);
	}

	@Override
	public boolean onTouch(MotionEvent e) {
		if (isTouchedIn(e.getX(), e.getY())) {
			int action = e.getAction();
			if (action == MotionEvent.ACTION_DOWN) {
				isDown = true;
			} else if (action == MotionEvent.ACTION_UP) {
				// Only an UP preceded by a DOWN inside the control replays, and every UP inside
				// clears the flag.
				if (isDown) {
					// Any exception from preparing the video is printed and swallowed, so the
					// touch is still reported as consumed.
					try {
						HotChickActicity.instance.prepareVideo();
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
				isDown = false;
			}
			return true;
		}
		return false;
	}

}
