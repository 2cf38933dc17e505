/*
 * An image button that also strokes a thin black vertical line down one edge, to separate it from
 * its neighbours in the bar; an XML attribute picks the edge.
 */
package epr.selectiontool.components.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.util.AttributeSet;
import android.widget.ImageButton;

import epr.selectiontool.R;

public class ActionbarButton extends ImageButton {
	private Paint mPaint;
	private boolean onLeft = false;

	public ActionbarButton(Context iContext) {
		super(iContext);
		// Needed so the framework calls onDraw and the separator gets drawn; this constructor
		// leaves onLeft false, so the line goes on the right.
		setWillNotDraw(false);
		mPaint = new Paint();
		mPaint.setDither(true);
	}

	public ActionbarButton(Context iContext, AttributeSet iAttrs) {
		super(iContext, iAttrs);
		TypedArray arr = iContext.obtainStyledAttributes(iAttrs, R.styleable.ActionbarButton);
		// When the attribute is absent the line goes on the right edge.
		onLeft = arr.getBoolean(R.styleable.ActionbarButton_line_on_left, onLeft);
		arr.recycle();
		setWillNotDraw(false);
		mPaint = new Paint();
		mPaint.setDither(true);
	}

	// Draws a one-pixel separator line on the left or right edge
	@Override
	protected void onDraw(Canvas iCanvas) {
		super.onDraw(iCanvas);
		mPaint.setColor(Color.BLACK);
		mPaint.setStrokeWidth(1);
		mPaint.setStyle(Style.STROKE);
		if(onLeft){
			iCanvas.drawLine(0, 0, 0, getHeight(), mPaint);
		}
		else {
			// Pixel columns run from 0 to width minus 1, so a 48-pixel-wide button gets its line
			// at x 47, still inside the view.
			iCanvas.drawLine(getWidth() - 1, 0, getWidth() - 1 , getHeight(), mPaint);
		}
	}
	
	
}
