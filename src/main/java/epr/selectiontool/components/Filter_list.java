/*
 * Paints two bordered background columns behind the children of a LinearLayout. The first runs
 * from gapColumn to the number_column width in color1. The second runs from firstColumnWidth + 2 *
 * gapColumn to the width minus 2 * gapColumn in color2. Example: number_column 40, gap 3 and width
 * 300 give columns 3..40 and 46..294.
 */
package epr.selectiontool.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import epr.selectiontool.R;

public class Filter_list extends LinearLayout {

	private int firstColumnWidth = 50;
	private int gapColumn = 3;
	private int gBorder;
	
	
	private Paint mPaint;
	private static Paint PAINT = new Paint(Paint.ANTI_ALIAS_FLAG);

	/*
	 * Constructor
	 */
	public Filter_list(Context context) {
		this(context, null);
		setWillNotDraw(false);
	}

	public Filter_list(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
		firstColumnWidth = (int)getResources().getDimension(R.dimen.number_column);
		gapColumn = (int)getResources().getDimension(R.dimen.gap_column);
		// Initial paint
		mPaint = new Paint();
		mPaint.setDither(true);
		gBorder = getResources().getColor(R.color.greyed_border);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Drawing the first column
		mPaint.setColor(getResources().getColor(R.color.color1));
		mPaint.setStyle(Paint.Style.FILL);
		
		canvas.drawRect(new Rect(gapColumn, gapColumn, firstColumnWidth, getHeight()), mPaint);
		// Add the border line
		mPaint.setColor(gBorder);
		mPaint.setStrokeWidth(1f);
		mPaint.setStyle(Paint.Style.STROKE);
		// The stroke uses getHeight() - 1 so the bottom border stays inside the view.
		canvas.drawRect(new Rect(gapColumn, gapColumn, firstColumnWidth, getHeight() - 1), mPaint);
		
		// Drawing the Field_block column
		mPaint.setColor(getResources().getColor(R.color.color2));
		mPaint.setStyle(Paint.Style.FILL);
		canvas.drawRect(new Rect(firstColumnWidth + (gapColumn * 2), gapColumn, getWidth() - (gapColumn * 2), getHeight()), mPaint);

		// Add the border line
		mPaint.setColor(gBorder);
		mPaint.setStrokeWidth(1f);
		mPaint.setStyle(Paint.Style.STROKE);
		canvas.drawRect(new Rect(firstColumnWidth + (gapColumn * 2), gapColumn, 
								getWidth() - (gapColumn * 2), getHeight() - 1), mPaint);

	}

}
