/*
 * Draws a three-by-three pattern-lock grid on a component, records the cells a finger passes over,
 * and checks the finished path. Touch events update the finger position and mark cells. Each frame
 * redraws the prompt, connecting lines, cells and direction arrows from the shared selection list
 * and flags. On lift, a path of fewer than four cells, or one that differs from a held lock_step,
 * is flagged as an error, and setOverStatus reports a status code to the hosting
 * CreatePatternActivity. While the error flag is set, animate advances a frame counter that later
 * calls reSet to clear the grid.
 */
package com.sytadex.screenguru.hotchick3.unlock9grid;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;

import com.sytadex.screenguru.hotchick3.Global;
import com.sytadex.screenguru.hotchick3.R;
import com.zincfish.android.Component;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class NineGride extends Component {

	/**
	 * Preferences file name used by both getStatusFromStore and storeStepSet; the two methods must
	 * share it and the keys below for a saved pattern to be read back.
	 */
	private static final String data_name = "com.sytadex.ninegride";
	private static final String LOCK_STEP = "LOCK_STEP";
	private static final String STEP_STATUS = "STEP_STATUS";
	/**
	 * Status codes passed to CreatePatternActivity.setButtons: SET_ONE after a rejected first
	 * drawing, SET_TWO after an accepted one; setOverStatus also sends 4 and 5 for a failed or
	 * matching confirmation.
	 */
	public static final int SET_ONE = 1;
	public static final int SET_TWO = 2;
	private static final int LOCK_SCREEN = 3;

	/**
	 * Cells in row-major order: slot i holds cell number i + 1, so slot 0 is top-left and slot 8
	 * bottom-right.
	 */
	public NineGrideItem[] items = new NineGrideItem[9];
	public int screenWidth = 320;
	public int item_width = 20;
	public int item_height = 20;
	/**
	 * Distance between the left (or top) edges of neighbouring cells, set in the constructor as
	 * gap plus cell size.
	 */
	public int every_width = 0;
	public int every_height = 0;
	public Bitmap unSelected = null;
	public Bitmap Selected_blue = null;
	public Bitmap Selected_red = null;
	public Bitmap trangle_red = null;
	public Bitmap trangle_blue = null;
	public Bitmap trangle_currentUse = null;
	public Bitmap selected_center = null;
	public Bitmap unselected_center = null;
	Paint paint = new Paint();
	/**
	 * Last cell added to the path; drawLines starts the trailing line to the finger from this
	 * cell.
	 */
	private NineGrideItem currentSelectedItem = null;
	/**
	 * Latest finger position, or -1 on both axes after the finger lifts, which turns off hit
	 * testing and the trailing line.
	 */
	private float currentTouch_x = 0;
	private float currentTouch_y = 0;
	/**
	 * Cells in the order they were entered; each cell appears at most once, because only
	 * unselected cells are added and only reSet clears selection.
	 */
	private ArrayList<NineGrideItem> selectedItems = new ArrayList<NineGrideItem>();
	private boolean isSetError = false;
	private boolean isSetOk = false;
	private boolean isSetOver = false;
	/**
	 * Set on lift so drawLines stops drawing the segment that follows the finger.
	 */
	private boolean isActionUp = false;
	/**
	 * showIndex counts setOverStatus calls; once it exceeds setOverShowCount, setOverStatus resets
	 * the grid.
	 */
	private int setOverShowCount = 15;
	private int showIndex = 0;
	public int dividerWidth = 0;
	public int gride_margin_top = 0;
	public String top_text = null;
	public boolean isTouchDown = false;
	public int status = 0;
	/**
	 * First drawn path held for confirmation; while null the grid is in first-drawing mode,
	 * otherwise each new path is compared against it.
	 */
	public String lock_step = null;
	private SharedPreferences share = null;
	/**
	 * Limit and counter for setError, which animate advances once per call while an error is
	 * shown.
	 */
	int error_count = 5;
	int error_index = 0;

	public NineGride(Context context, int iTicker, int iX, int iY, int iWidth,
			int iHeight) {
		super(context, iTicker, iX, iY, iWidth, iHeight);
		unSelected = decodeRaw(R.drawable.unselected);
		Selected_blue = decodeRaw(R.drawable.selected);
		Selected_red = decodeRaw(R.drawable.selected_error);
		selected_center = decodeRaw(R.drawable.selected_center);
		unselected_center = decodeRaw(R.drawable.unselected_center);
		trangle_red = decodeRaw(R.drawable.trangle_red);
		trangle_blue = decodeRaw(R.drawable.trangle_blue);

		item_width = unSelected.getWidth();
		item_height = unSelected.getHeight();
		// Three cells and four equal gaps fill the screen width; with a 480-pixel screen and
		// 100-pixel cells the gap is (480 - 300) / 4 = 45, so neighbouring cells start 145 pixels
		// apart.
		dividerWidth = (Global.ScreenWidth - 3 * item_width) / 4;
		every_width = dividerWidth + item_width;
		every_height = dividerWidth + item_height;
		// The grid starts three gaps below the component top, leaving room for the prompt text.
		gride_margin_top = 3 * dividerWidth;

		for (int i = 0; i < items.length; i++) {
			// Column is i % 3 and row is i / 3; continuing the example, i = 4 (cell 5) lands at x
			// = 145 + 45 = 190 and y = 145 + 135 = 280.
			int iX_item = (i % 3) * every_width + dividerWidth;
			int iY_item = (i / 3) * every_height + gride_margin_top;
			int item_index = i + 1;
			items[i] = new NineGrideItem(iX_item, iY_item, item_width,
					item_height, item_index);
		}
		top_text = context.getResources().getString(R.string.huajiesuotuan);

	}

	/*
	 * decode a bitmap resource, closing its stream
	 */
	private Bitmap decodeRaw(int id) {
		// The stream is closed in finally whether or not decoding succeeds; a failure to close is
		// ignored, and the decoded bitmap is returned as is.
		InputStream in = context.getResources().openRawResource(id);
		try {
			return BitmapFactory.decodeStream(in);
		} finally {
			try {
				in.close();
			} catch (IOException e) {
			}
		}
	}

	/*
	 * get Status
	 */
	public void getStatusFromStore() {
		// Reads the saved status code and pattern; missing keys give 0 and an empty string.
		share = context.getSharedPreferences(data_name, Context.MODE_PRIVATE);
		status = share.getInt(STEP_STATUS, 0);
		lock_step = share.getString(LOCK_STEP, "");
	}

	/*
	 * store current step setting
	 */
	public void storeStepSet() {
		// Writes only the pattern, not status; commit writes synchronously before returning.
		share = context.getSharedPreferences(data_name, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = share.edit();
		editor.putString(LOCK_STEP, lock_step);
		editor.commit();
	}

	/*
	 * draw the arrows pointing from each selected item to the next one
	 */
	public void drawTrange(Canvas canvas) {
		NineGrideItem itemS;
		NineGrideItem itemE;
		// Each pass saves and restores the canvas, so one arrow's translate and rotate don't carry
		// over to the next; the last cell of the path gets no arrow.
		for (int i = 0; i < selectedItems.size(); i++) {
			canvas.save();
			itemS = selectedItems.get(i);
			if (i + 1 < selectedItems.size()) {
				itemE = selectedItems.get(i + 1);
				// Moves the origin to the start cell's centre so the rotation below turns the
				// arrow around it; angles run clockwise because y grows downward.
				canvas.translate(itemS.center_x, itemS.center_y);
				paint.setColor(Color.WHITE);
				// Same row: a higher cell number lies to the right, so 0 points right and 180
				// points left.
				if (itemE.center_y == itemS.center_y) {

					if (itemS.item_index < itemE.item_index) {
						canvas.rotate(0);
					} else {
						canvas.rotate(180);
					}

				} else if (itemE.center_x == itemS.center_x) {
					// Same column: a higher number lies below, so 90 points down and 270 points
					// up.
					if (itemS.item_index < itemE.item_index) {
						canvas.rotate(90);
					} else {
						canvas.rotate(270);
					}
				} else {
					// atan only covers -90 to 90 degrees, so when the end cell lies left of the
					// start the angle is turned half a turn. With square cells, cell 1 to 5 gives
					// slope 1 and 45 degrees; cell 5 to 1 also gives 45, but the end is to the
					// left, so 45 - 180 = -135, pointing up-left.
					double delta = (itemE.center_y - itemS.center_y)
							/ (itemE.center_x - itemS.center_x);
					double degree_arc = Math.atan(delta);
					float degree = arc_degree(degree_arc);
					if (degree > 0 && itemE.iX < itemS.iX) {
						degree = degree - 180;
					} else if (degree < 0 && itemE.iX < itemS.iX) {
						degree = degree + 180;
					}
					canvas.rotate(degree);
				}
				if (isSetError) {

					// The arrow sits a quarter cell width ahead of the centre and is centred
					// vertically on the line, using the blue arrow's height for both colours.
					canvas.drawBitmap(this.trangle_red, item_width / 4,
							-trangle_blue.getHeight() / 2, paint);
				} else {
					canvas.drawBitmap(this.trangle_blue, item_width / 4,
							-trangle_blue.getHeight() / 2, paint);
				}

			}
			canvas.restore();
		}
	}

	/*
	 * calculate arc to degree
	 */
	public float arc_degree(double arc) {
		// Converts radians to degrees, e.g. PI / 4 gives 45.
		return (float) ((arc * 180) / (Math.PI));
	}

	/*
	 * draw lines of user set
	 */
	public void drawLines(Canvas canvas) {
		// Sets stroke width, cap and join on the shared paint, and they stay set for the cells and
		// arrows drawn later in the frame.
		paint.setColor(0xFFBBBBBB);
		paint.setStrokeWidth(36);// 设置线的粗细宽度
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeJoin(Paint.Join.ROUND);
		NineGrideItem itemS;
		NineGrideItem itemE;
		// Draws one segment for each consecutive pair of path cells.
		for (int i = 0; i < selectedItems.size(); i++) {
			itemS = selectedItems.get(i);
			if (i + 1 < selectedItems.size()) {
				itemE = selectedItems.get(i + 1);
				canvas.drawLine(itemS.center_x, itemS.center_y, itemE.center_x,
						itemE.center_y, paint);
			}
		}
		// Trailing segment from the last cell to the finger, drawn only while the finger is still
		// down.
		if (currentSelectedItem != null && !isActionUp
				&& currentTouch_x != -1f && currentTouch_y != -1f) {
			canvas.drawLine(currentSelectedItem.center_x,
					currentSelectedItem.center_y, currentTouch_x,
					currentTouch_y, paint);
		}
	}

	/*
	 * set the selected item of a gride
	 */
	public void setItemSelected() {
		// This runs for each touch event and again each frame, against the latest touch point.
		if (currentTouch_x != -1f && currentTouch_y != -1f) {
			// The hit test uses strict bounds, so a point exactly on a cell edge selects nothing;
			// cells already selected are skipped, so passing over a cell again doesn't add it
			// twice.
			for (int i = 0; i < items.length; i++) {
				NineGrideItem item = items[i];
				if (!item.isSelected) {
					if (currentTouch_x > item.iX
							&& currentTouch_x < item.iX + item_width
							&& currentTouch_y > item.iY
							&& currentTouch_y < item.iY + item_height) {

						if (!item.isSelected) {
							item.isSelected = true;
							this.currentSelectedItem = item;
							if (!selectedItems.contains(item)) {
								System.out.println("add--------------------");
								selectedItems.add(item);
							}
						}
					}
				}
			}
		}
	}

	/*
	 * recover the gride
	 */
	public void reSet() {
		// Returns the grid to its pre-drawing state by clearing the marks, the path, every flag
		// and showIndex; lock_step and status are kept, and the prompt depends on whether
		// lock_step is held.
		for (int i = 0; i < items.length; i++) {
			NineGrideItem item = items[i];
			item.isSelected = false;
		}
		System.out.println("clear------------");
		selectedItems.clear();
		System.out.println("clear------------");
		isSetOver = false;
		isSetError = false;
		isActionUp = false;
		isSetOk = false;
		isTouchDown = false;
		showIndex = 0;
		if (lock_step == null) {
			top_text = context.getResources().getString(R.string.huajiesuotuan);
		} else {
			top_text = context.getResources().getString(
					R.string.zaicihuajiesuotuan);
		}
	}

	@Override
	protected void drawCurrentFrame(Canvas canvas) {
		// Fills the whole component black before translating to its offset; the draw order (text,
		// selection update, lines, cells, arrows) puts lines under cells and arrows on top.
		paint.setColor(Color.BLACK);
		canvas.drawRect(new Rect(0, 0, getWidth(), getHeight()), paint);
		canvas.save();
		canvas.translate(iX, iY);

		this.drawTopText(canvas);
		System.out.println("draw--->  " + isSetOver + " " + isSetError);

		setItemSelected();

		drawLines(canvas);

		for (int i = 0; i < items.length; i++) {
			NineGrideItem item = items[i];
			item.draw(canvas);
		}

		drawTrange(canvas);

		canvas.restore();
	}

	/*
	 * draw the top text
	 */
	public void drawTopText(Canvas canvas) {
		// Prompt priority: the release hint while drawing, then the confirm prompt while lock_step
		// is held, then the retry message after an error, then top_text. Each prompt is centred by
		// halving the component width minus its measured width, with the baseline at one fifteenth
		// of the height.
		if (this.isTouchDown && this.selectedItems.size() > 0) {
			canvas.save();
			paint.setAntiAlias(true);
			paint.setColor(Color.WHITE);
			paint.setTextSize(18);
			canvas.translate((iWidth - paint.measureText(context.getResources()
					.getString(R.string.wanchengshisongkaishouzhi))) / 2,
					iHeight / 15);
			canvas.drawText(context.getResources().getString(
					R.string.wanchengshisongkaishouzhi), 0, 0, paint);
			canvas.restore();
		} else if (lock_step != null) {
			canvas.save();
			paint.setAntiAlias(true);
			paint.setColor(Color.WHITE);
			paint.setTextSize(18);
			canvas.translate((iWidth - paint.measureText(context.getResources()
					.getString(R.string.zaicihuajiesuotuan))) / 2, iHeight / 15);
			canvas.drawText(context.getResources().getString(
					R.string.zaicihuajiesuotuan), 0, 0, paint);
			canvas.restore();
		} else if (this.isSetError) {
			canvas.save();
			paint.setAntiAlias(true);
			paint.setColor(Color.WHITE);
			paint.setTextSize(18);
			canvas.translate((iWidth - paint.measureText(context.getResources()
					.getString(R.string.baoqianqingchongshi))) / 2, iHeight / 15);
			canvas.drawText(context.getResources().getString(
					R.string.baoqianqingchongshi), 0, 0, paint);
			canvas.restore();
		} else if (this.top_text != null) {

			canvas.save();
			paint.setAntiAlias(true);
			paint.setColor(Color.WHITE);
			paint.setTextSize(18);
			canvas.translate((iWidth - paint.measureText(top_text)) / 2,
					iHeight / 15);
			canvas.drawText(top_text, 0, 0, paint);
			canvas.restore();
		}
	}

	/*
	 * do over when the user set a step
	 */
	public void setOverStatus() {
		// Without lock_step, an error gives SET_ONE and a success SET_TWO; with lock_step, 5 means
		// the path matches and 4 means it does not. The context must be a CreatePatternActivity
		// here, or the cast throws ClassCastException.
		showIndex++;
		System.out.println("dfdddfdfdfdfd> " + showIndex);
		if (showIndex > setOverShowCount) {
			this.reSet();
		}
		if (lock_step == null) {
			if (this.isSetError) {
				CreatePatternActivity activity = (CreatePatternActivity) context;
				status = NineGride.SET_ONE;
				activity.setButtons(status);
			} else if (isSetOk) {
				CreatePatternActivity activity = (CreatePatternActivity) context;
				status = NineGride.SET_TWO;
				activity.setButtons(status);
			}
		} else if (lock_step != null) {
			System.out.println("lock_step-->  " + lock_step);
			System.out.println("second step--> " + getSecondStep());
			if (getSecondStep().equals(this.lock_step)) {
				CreatePatternActivity activity = (CreatePatternActivity) context;
				status = 5;
				activity.setButtons(status);
			} else {
				CreatePatternActivity activity = (CreatePatternActivity) context;
				status = 4;
				activity.setButtons(status);
			}
		}
	}

	@Override
	public boolean onTouch(MotionEvent event) {
		System.out.println("isSetError--> ontouch" + this.isSetError
				+ "  lock_step " + (lock_step == null ? "null" : lock_step));
		// While an error is shown, touches are refused with false until the animate counter's
		// reSet clears the flag.
		if (!this.isSetError) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				if (lock_step == null) {
					// Code 10 is sent on touch-down only in first-drawing mode and only when the
					// host is that activity.
					if (context instanceof CreatePatternActivity) {
						((CreatePatternActivity) context).setButtons(10);
					}
				}
				isTouchDown = true;
				currentTouch_x = event.getX();
				currentTouch_y = event.getY();
				setItemSelected();
			} else if (event.getAction() == MotionEvent.ACTION_MOVE) {

				currentTouch_x = event.getX();
				currentTouch_y = event.getY();
				setItemSelected();
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				System.out
						.println("up-----------------------------------------------");
				// Two independent checks, either of which sets the error: fewer than four cells,
				// or a confirmation path unlike lock_step. With lock_step "1596", drawing 1-5-9
				// fails both.
				if (selectedItems.size() < 4) {
					System.out.println("error===1");
					this.isSetError = true;
				}
				if (lock_step != null) {
					if (!lock_step.equals(getSecondStep())) {
						System.out.println("error===2");
						isSetError = true;
					}
				}
				if (this.isSetError) {

					top_text = context.getResources().getString(
							R.string.zhishaolianjiesigedian);
				} else {
					top_text = context.getResources().getString(
							R.string.yangshiyiluzhi);
					isSetOk = true;
				}
				// -1 marks the lifted finger for the hit test and the trailing line.
				currentTouch_x = -1;
				currentTouch_y = -1;
				showIndex = 0;
				isTouchDown = false;
				isSetOver = true;
				isActionUp = true;
				// isSetOver was just set, so setOverStatus always runs on lift.
				if (this.isSetOver) {
					setOverStatus();
				}
				System.out
						.println("up-----------------------------------------------end"
								+ isSetError);
			}
			return true;
		} else {
			// Clears touch-down so the cells draw their unselected centre while the error is
			// shown.
			isTouchDown = false;
			return false;
		}
	}

	/**
	 * One cell: its position and size in component coordinates, its 1-based number and its
	 * selection flag; the centre is computed once in the constructor.
	 */
	private class NineGrideItem {
		public float iX;
		public float iY;
		public float width;
		public float height;
		public boolean isSelected = false;
		public float center_x;
		public float center_y;
		public int item_index;

		public NineGrideItem(float iX, float iY, float width, float height,
				int item_index) {
			this.iX = iX;
			this.iY = iY;
			this.width = width;
			this.height = height;

			this.item_index = item_index;
			isSelected = false;
			center_x = iX + width / 2;
			center_y = iY + height / 2;
		}

		public void draw(Canvas canvas) {
			canvas.save();
			canvas.translate(this.iX, this.iY);

			// The ring is blue normally and red while the error flag is set; the selected centre
			// dot appears only while the finger is down.
			if (isSelected) {
				if (!NineGride.this.isSetError) {
					canvas.drawBitmap(NineGride.this.Selected_blue, 0, 0, paint);
				} else {
					canvas.drawBitmap(NineGride.this.Selected_red, 0, 0, paint);
				}

				if (isTouchDown) {
					// The dot is offset by half the size difference between the selected and
					// unselected ring bitmaps.
					canvas.drawBitmap(NineGride.this.selected_center,
							(Selected_blue.getWidth() - unSelected.getWidth())
									/ 2,
							(Selected_blue.getHeight() - unSelected.getHeight())
									/ 2, paint);
				} else {
					canvas.drawBitmap(NineGride.this.unselected_center,
							(Selected_blue.getWidth() - unSelected.getWidth())
									/ 2,
							(Selected_blue.getHeight() - unSelected.getHeight())
									/ 2, paint);
				}
			} else {
				canvas.drawBitmap(NineGride.this.unSelected, 0, 0, paint);

				canvas.drawBitmap(NineGride.this.unselected_center, (Selected_blue.getWidth()-unSelected.getWidth())/2, (Selected_blue.getHeight()-unSelected.getHeight())/2, paint);
			}
			canvas.restore();

		}
	}

	/**
	 * Builds lock_step from the current path by joining the cell numbers, e.g. 1→5→9→6 gives
	 * "1596"; because every number is a single digit, each string matches exactly one path.
	 */
	public void setTempLockStep() {
		System.out.println("====================" + this.selectedItems.size());
		StringBuffer step = new StringBuffer();
		for (int i = 0; i < this.selectedItems.size(); i++) {
			NineGrideItem item = this.selectedItems.get(i);
			System.out.println("i==> " + item.item_index);
			step.append(item.item_index);
		}
		this.lock_step = step.toString();
		System.out.println("lock_step-->  " + lock_step);
		System.out.println("====================");
	}

	/**
	 * Uses the same encoding as setTempLockStep but returns the string without storing it, so a
	 * confirmation path can be compared with lock_step.
	 */
	public String getSecondStep() {
		StringBuffer step = new StringBuffer();
		for (int i = 0; i < this.selectedItems.size(); i++) {
			NineGrideItem item = this.selectedItems.get(i);
			step.append(item.item_index);
		}
		return step.toString();
	}

	@Override
	protected boolean animate() {
		System.out.println("error_index--> " + error_index);
		if (isSetError || error_index > 0) {
			setError();
			return true;
		} else {
			return false;
		}
	}

	public void setError() {

		// Starting from 0 with an error, calls 1 to 3 only count; call 4 equals error_count - 1
		// and resets the grid, which clears isSetError; call 5 reaches 5, zeroes the counter and
		// resets again, after which animate returns false.
		if (error_index < error_count) {
			error_index++;
		}
		if (error_index == error_count - 1) {
			reSet();
		} else if (error_index >= error_count) {
			error_index = 0;
			reSet();
		}
	}
}
