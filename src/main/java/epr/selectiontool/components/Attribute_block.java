/*
 * Builds a table block for one field: a header row with the field's translated title and a spacer,
 * then one row per value with its translation and one checkbox image per product. setFieldDesc
 * must come before init, which reads the field to build every row. onDraw then paints the first
 * column's background, a header cell in a second colour and a border. The column's right edge
 * comes from refView, the last value text built by init, or the title when the field has no
 * values.
 */
package epr.selectiontool.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import epr.selectiontool.R;
import epr.selectiontool.misc.mobile;
import epr.selectiontool.repository.FieldDesc;
import epr.selectiontool.repository.ValueDesc;

import java.util.Iterator;
import java.util.Vector;

public class Attribute_block extends LinearLayout {

	private TextView mainTitle;
	/**
	 * Recomputed in each onDraw from refView, so the initial 50 is only a placeholder until the
	 * first draw.
	 */
	private int firstColumnWidth = 50;

	private FieldDesc currentField;
	private Paint mPaint;
	private static Paint PAINT = new Paint(Paint.ANTI_ALIAS_FLAG);
	
	private TextView refView = null;

	/*
	 * Constructor
	 */
	public Attribute_block(Context context) {
		this(context, null);
		setWillNotDraw(false);
	}

	public Attribute_block(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
		setOrientation(VERTICAL);
		// Only the left and top get this padding, and onDraw starts its rectangles at these
		// paddings.
		int marge = mobile.convert(3,getContext());
		this.setPadding(marge, marge, 0, 0);
		// Initial paint
		mPaint = new Paint();
		mPaint.setDither(true);
	}

	public void setFieldDesc(FieldDesc fd) {
		this.currentField = fd;
	}

	public FieldDesc getFieldDesc() {
		return this.currentField;
	}

	public void init() {		

		int leftMarge = mobile.convert(3, getContext());
		int rightMarge = mobile.convert(20, getContext());
		int lastRightMarge = mobile.convert(13, getContext());
		int rightMargeText = mobile.convert(15, getContext());
		
		// Add a linear layout that will contain
		// the Attribute_block title and the number of product selected
		LinearLayout ln = new LinearLayout(getContext());
		ln.setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		addView(ln);
		
		// The product count sets how many checkbox columns each value row gets and the width of
		// the header spacer.
		int nbrProducts = currentField.getNumberOfProducts();
		// The checkbox drawable's size is read so the header spacer can match the width of the
		// checkbox columns below it.
		Point p = mobile.getImageDimension(getContext(), R.drawable.checkbox_valid);
				
		// Add the Attribute_block title
		mainTitle = new TextView(getContext(), null);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// The value texts reuse this same LayoutParams object, so the title and every value share
		// one weight.
		lp.weight = 0.1f;
		mainTitle.setLayoutParams(lp);
		mainTitle.setTextAppearance(getContext(), R.style.blockAttributeTitle);
		mainTitle.setPadding(leftMarge, 1, rightMargeText, 0);
		mainTitle.setText(currentField.getTranslation());
		ln.addView(mainTitle);
		// The title stands for the first column until a value row replaces it below.
		refView = mainTitle;
		// add empty view
		
		View v = new View(getContext());
		// Mirrors the per-checkbox right padding used in the rows so the header lines up with
		// them. Example: image width 30, rightMarge 20, lastRightMarge 13 and three products give
		// 90 + 40 + 13 = 143.
		int margeOnTheRight = (((p.x)*nbrProducts)
				+ (rightMarge * (nbrProducts - 1))
				+ lastRightMarge);
		v.setLayoutParams(new LinearLayout.LayoutParams(margeOnTheRight, ViewGroup.LayoutParams.WRAP_CONTENT));
		v.setPadding(0, 0, rightMarge, 0);
		ln.addView(v);
		
		// Add one row per value, with a checkbox per product
		// visible when the feature is available
		// Get the values
		Vector<ValueDesc> vd = currentField.getProductsValues();

		if (vd.size() > 0) {
			Iterator<ValueDesc> itera = vd.iterator();
			while (itera.hasNext()) {
				LinearLayout llValue = new LinearLayout(getContext());
				llValue.setOrientation(LinearLayout.HORIZONTAL);
				llValue.setLayoutParams(new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				addView(llValue);
				ValueDesc currentValue = itera.next();
				TextView currentTextViewValue = new TextView(getContext(), null);
				currentTextViewValue.setLayoutParams(lp);
				currentTextViewValue.setTextAppearance(getContext(), R.style.blockAttributeValue);
				currentTextViewValue.setPadding(leftMarge, 0, rightMargeText, 0);
				currentTextViewValue.setText(currentValue.getTranslation());
				llValue.addView(currentTextViewValue);
				// Each new row replaces the reference, so the last value's text view decides the
				// first column's width in onDraw.
				refView = currentTextViewValue;

				for (int l_P = 0; l_P < nbrProducts; l_P++) {
					ImageView img = new ImageView(getContext());
					img.setLayoutParams(new LinearLayout.LayoutParams(
		                    ViewGroup.LayoutParams.WRAP_CONTENT,
		                    ViewGroup.LayoutParams.WRAP_CONTENT));
					// Every checkbox except the last is followed by rightMarge and the last by
					// lastRightMarge, the same sums as the header spacer.
					img.setPadding(0,0, l_P < (nbrProducts - 1) ? rightMarge : lastRightMarge,0);
					img.setImageResource(R.drawable.checkbox_valid);
					// INVISIBLE rather than GONE keeps the image's space, so checkbox columns stay
					// aligned across rows even where a feature is missing.
					img.setVisibility(currentField.isFeatureAvailable(l_P, currentValue.getCode()) ? View.VISIBLE : View.INVISIBLE);
					llValue.addView(img);
				}
			}
		}		
	}

	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The right padding is subtracted so the coloured column ends where the text area ends,
		// not after its right padding.
		firstColumnWidth = refView.getWidth() - refView.getPaddingRight();
		
		mPaint.setColor(getResources().getColor(R.color.color2));
		mPaint.setStyle(Paint.Style.FILL);
		canvas.drawRect(new Rect(getPaddingLeft(), getPaddingTop(), firstColumnWidth, getHeight()), mPaint);
		// Draw the first row
		mPaint.setColor(getResources().getColor(R.color.color1));
		mPaint.setStyle(Paint.Style.FILL);
		// The header cell's height is the title's height plus its top and bottom padding plus this
		// block's top padding, painted over the first fill.
		canvas.drawRect(new Rect(getPaddingLeft(), getPaddingTop(), firstColumnWidth,
				mainTitle.getHeight() + mainTitle.getPaddingTop()
						+ mainTitle.getPaddingBottom() + getPaddingTop()),
				mPaint);
		
		

		// Add the border line
		mPaint.setColor(getResources().getColor(R.color.greyed_border));
		mPaint.setStrokeWidth(1f);
		mPaint.setStyle(Paint.Style.STROKE);
		// getHeight() - 1 keeps the 1-pixel stroke's bottom edge inside the view.
		canvas.drawRect(new Rect(getPaddingLeft(), getPaddingTop(),
				firstColumnWidth, getHeight() - 1), mPaint);
	
	}

}
