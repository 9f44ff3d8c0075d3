/*
 * Stand-in for the ad service's banner, which is not rebuilt: a solid banner with the word AD.
 */
package ad;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.zincfish.android.Component;

public class AdBanner extends Component {
	private Paint paint = new Paint();

	public AdBanner(Context context, int iWidth, int iHeight) {
		super(context, 1, 0, 0, iWidth, iHeight);
		paint.setTextSize(iHeight / 2);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	@Override
	protected void drawCurrentFrame(Canvas canvas) {
		paint.setColor(Color.YELLOW);
		canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
		paint.setColor(Color.BLACK);
		canvas.drawText("AD", getWidth() / 2, getHeight() * 2 / 3, paint);
	}
}
