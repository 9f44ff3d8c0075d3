/*
 * Draws a clock strip: a tiled background bitmap, a large hour:minute line centred near the top,
 * and a smaller month/day/weekday line beneath it. The constructor loads localized weekday labels
 * into a shared static table, then init measures both lines once to fix their positions. animate
 * adds up the screen's frame delay and rebuilds both strings about once per 1000 units, reporting
 * a change only then. drawCurrentFrame switches the text size before each line because one Paint
 * serves both.
 */
package com.sytadex.screenguru.hotchick3.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.text.format.Time;
import android.view.MotionEvent;

import com.sytadex.screenguru.hotchick3.HotChickActicity;
import com.sytadex.screenguru.hotchick3.R;
import com.zincfish.android.Component;

public class ClockComponent extends Component {
	/**
	 * 星期的单位
	 */
	private final static String[] WEEKS = { "日", "一", "二", "三", "四", "五", "六" };
	private Bitmap bg = null;
	private Paint paint = new Paint();
	private String time = "", date = "";
	private float time_height, time_width, time_x, time_y;
	private float date_height, date_width, date_x, date_y;
	private final static int SPACE = 5;

	private int count = 0;

	public ClockComponent(Context context, int iX, int iY, int iWidth,
			int iHeight, Bitmap bg) {
		super(context, 1, iX, iY, iWidth, iHeight);
		this.bg = bg;
		// Width stays as passed in, but height is forced to the background bitmap's height.
		setSize(getWidth(), this.bg.getHeight());
		WEEKS[0] = context.getResources().getString(R.string.ri);
		WEEKS[1] = context.getResources().getString(R.string.yi);
		WEEKS[2] = context.getResources().getString(R.string.er);
		WEEKS[3] = context.getResources().getString(R.string.san);
		WEEKS[4] = context.getResources().getString(R.string.si);
		WEEKS[5] = context.getResources().getString(R.string.wu);
		WEEKS[6] = context.getResources().getString(R.string.liu);
		init();
	}

	private void init() {
		paint.setAntiAlias(true);
		paint.setColor(Color.WHITE);
		paint.setStyle(Style.FILL);
		getTime();
		if (HotChickActicity.screenWidth >= 480) {
			paint.setTextSize(90);
		} else {
			paint.setTextSize(60);
		}
		// Measures a fixed template rather than the current time, so the x position is computed
		// once and never recalculated when the digits change.
		time_width = paint.measureText("00:00");
		time_height = paint.getTextSize();
		time_x = (getWidth() - time_width) / 2;
		// The baseline sits one text size below the top so the digits fit inside the strip.
		time_y = time_height;
		if (HotChickActicity.screenWidth >= 480) {
			paint.setTextSize(26);
		} else {
			paint.setTextSize(18);
		}
		// The sample string depends on whether entry 0 still equals the literal character after
		// loading resources.
		if (WEEKS[0].equals("日")) {
			date_width = paint.measureText("08月27日  星期五");
		} else {
			date_width = paint.measureText("08 - 27  WEN");
		}
		date_height = paint.getTextSize();
		date_x = (getWidth() - date_width) / 2;
		// The date baseline sits SPACE plus its own size below the time baseline; for example, on
		// screens at least 480 wide it is 90 + 5 + 26 = 121.
		date_y = time_y + SPACE + date_height;
	}

	@Override
	protected boolean animate() {
		boolean changed = false;
		count += screen.getFrameDelay();
		// On reaching 1000 the counter resets to zero, discarding any excess, so updates drift
		// slightly later than exact steps.
		if (count >= 1000) {
			count = 0;
			changed = true;
			getTime();
		}
		return changed;
	}

	private void getTime() {
		Time time = new Time();
		time.setToNow();
		// Time.month is zero-based, so 1 is added; weekDay 0 is Sunday and indexes WEEKS directly.
		int month = time.month + 1;
		int day = time.monthDay;
		int hour = time.hour;
		int minute = time.minute;
		int weekday = time.weekDay;
		this.time = changeTwoNum(hour) + ":" + changeTwoNum(minute);
		this.date = changeTwoNum(month) + " "
				+ context.getResources().getString(R.string.yue)
				+ changeTwoNum(day) + " "
				+ context.getResources().getString(R.string.ri_xingqi)
				+ WEEKS[weekday];
	}

	private String changeTwoNum(int i) {
		// Pads single digits, so 7 becomes "07"; values of 10 or more are unchanged.
		return (i < 10) ? ("0" + i) : String.valueOf(i);
	}

	@Override
	protected void drawCurrentFrame(Canvas canvas) {
		// Tiles the background from x = 0 in steps of its width until the component width is
		// covered; the last tile may run past the edge.
		for (int i = 0; i < getWidth(); i += bg.getWidth()) {
			canvas.drawBitmap(bg, i, 0, paint);
		}

		// The size must be set here because the shared paint was left at the date size by init and
		// by the previous frame.
		if (HotChickActicity.screenWidth >= 480) {
			paint.setTextSize(90);
		} else {
			paint.setTextSize(60);
		}
		canvas.drawText(time, time_x, time_y, paint);

		if (HotChickActicity.screenWidth >= 480) {
			paint.setTextSize(26);
		} else {
			paint.setTextSize(18);
		}
		canvas.drawText(date, date_x, date_y, paint);
	}

	@Override
	public boolean onTouch(MotionEvent event) {
		// Touches are never consumed.
		return false;
	}

}
