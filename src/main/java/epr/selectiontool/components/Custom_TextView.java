/*
 * Paints a background shape under a TextView's text, chosen by backgroundType: 1 a circle, 2 a
 * rounded rectangle, 3 a plain rectangle, and any other value nothing. The type comes from the
 * background_type styleable attribute or from setBackgroundType. A local selected flag only picks
 * the fill colour, light grey when set, and the change shows on the next draw.
 */
package epr.selectiontool.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

import epr.selectiontool.R;

public class Custom_TextView extends TextView {

	public static final int back_Circle = 1;
	public static final int back_Rectangle_With_Corner = 2;
	
	private int firstColumnWidth = 50;
	private int gapColumn = 3;
	private int backgroundType = back_Circle;
	private boolean selected = false;

	private Paint mPaint;

	/*
	 * Constructor
	 */
	public Custom_TextView(Context context) {
		this(context, null);
		setWillNotDraw(false);
	}

	public Custom_TextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.Custom_TextView);
		// It keeps 1 (circle) when the attribute is absent.
		backgroundType = arr.getInteger(R.styleable.Custom_TextView_background_type, backgroundType);
		arr.recycle();
		firstColumnWidth = (int) getResources().getDimension(
				R.dimen.number_column);
		gapColumn = (int) getResources().getDimension(R.dimen.gap_column);

		// Initial paint
		mPaint = new Paint();
		mPaint.setDither(true);
		mPaint.setAntiAlias(true);
	}
	
	@Override
	public void setSelected(boolean b) {
		this.selected = b;
	}
	
	@Override
	public boolean isSelected() {
		return this.selected;
	}
	
	public int getBackgroundType() {
		return this.backgroundType;
	}
	
	public void setBackgroundType(int value) {
		this.backgroundType = value;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		
		switch (backgroundType) {
		case back_Circle:
			drawCircle(canvas);
			break;
		case back_Rectangle_With_Corner:
			drawRectangleWithCorners(canvas);
			break;
		// Type 3 has no named constant; this literal selects the plain rectangle with a grey
		// border.
		case 3:
			drawRectangle(canvas);
			break;
		default:
			break;
		}
				
		// The text is drawn after the background so it appears on top of the shape.
		super.onDraw(canvas);

	}

	private void drawCircle(Canvas canvas) {
		// Drawing the back_ground to circle
		mPaint.setColor(selected ? Color.LTGRAY : Color.WHITE);
		mPaint.setStyle(Paint.Style.FILL);
		// The radius is half the smaller side minus 1 so the stroke stays inside the view.
		// Example: 40 x 30 gives min(20, 15) - 1 = 14, centred at (20, 15).
		float radius = (Math.min(getWidth() / 2, getHeight() / 2) - 1);
		canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius, mPaint);
		mPaint.setColor(Color.BLACK);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(1f);
		canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius, mPaint);
	}

	private void drawRectangleWithCorners(Canvas canvas) {
		// Drawing the back_ground to rounded rectangle
		mPaint.setColor(selected ? Color.LTGRAY : getResources().getColor(R.color.rectangle_corner_background));
		mPaint.setStyle(Paint.Style.FILL);
		// The rect is inset by the paddings. Example: height 50, paddings 5 and 5 give a rect from
		// y 5 to 45.
		RectF rect = new RectF(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
				getHeight() - getPaddingBottom());
		// The same rect is filled and then stroked in black, with corners rounded 13 in both axes.
		canvas.drawRoundRect(rect, 13, 13, mPaint);
		mPaint.setColor(Color.BLACK);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(1f);
		canvas.drawRoundRect(rect, 13, 13, mPaint);
	}
	
	private void drawRectangle(Canvas canvas) {
		// Drawing the back_ground to rectangle
		mPaint.setColor(selected ? Color.LTGRAY : getResources().getColor(R.color.rectangle_corner_background));
		mPaint.setStyle(Paint.Style.FILL);
		RectF rect = new RectF(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
				getHeight() - getPaddingBottom());
		canvas.drawRect(rect, mPaint);
		mPaint.setColor(getResources().getColor(R.color.greyed_border));
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(1f);
		canvas.drawRect(rect, mPaint);
	}

}
