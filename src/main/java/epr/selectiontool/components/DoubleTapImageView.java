/*
 * An ImageView whose touches go to a GestureDetector, where a double tap toggles its size between
 * the screen size and a natural size. onDown returns true so the detector keeps getting the rest
 * of the gesture and can see the second tap. setConfig must come before the first toggle, since
 * changeView reads both sizes. requestRefresh posts the same toggle to a Handler on the calling
 * thread so it runs after the current work.
 */
package epr.selectiontool.components;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

import epr.selectiontool.components.widgets.BottomBar;

public class DoubleTapImageView extends ImageView {

	private GestureDetector gestureDetector;
	private boolean normalView = false;
	private boolean isAdjustable = false;	
	private boolean isPortrait = false;
	
	private Point screenSize;
	private Point imageSize;
	private BottomBar bottomBar;
	public void setBottomBar(BottomBar bottomBar) {
		this.bottomBar = bottomBar;
	}
	
	public DoubleTapImageView(Context context) {
		this(context, null);
	}


	public DoubleTapImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		gestureDetector = new GestureDetector(context, new GestureListener());
	}
	
	public void setConfig(Point imageSize, Point screenSize, boolean isAdjustable, boolean isPortrait) {
		this.imageSize = imageSize;
		this.screenSize = screenSize;
		this.isAdjustable = isAdjustable;
		setAdjustViewBounds(isAdjustable);
		this.isPortrait = isPortrait;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return gestureDetector.onTouchEvent(event);
	}

	public void requestRefresh() {
		Handler mHandler = new Handler();
		mHandler.post(new Runnable() {
		    @Override
		    public void run() {
		    	changeView();
		    }
		});
	}
	
	/*
	 * Toggle between the natural size and the screen size
	 */
	public void changeView() {
		ViewGroup.LayoutParams lp = getLayoutParams();
		
		// The first toggle always takes the else branch. Only adjustable views alternate, and they
		// fill the screen along any side where the image is smaller. Example: image 1500 x 400 on
		// a 1080 x 1920 screen gives WRAP_CONTENT width and 1920 height.
		if (normalView && isAdjustable) {
			lp.width = imageSize.x < screenSize.x ? screenSize.x : ViewGroup.LayoutParams.WRAP_CONTENT;
			lp.height = imageSize.y < screenSize.y ? screenSize.y : ViewGroup.LayoutParams.WRAP_CONTENT;
			this.setLayoutParams(lp);
		} else {
			lp.width = screenSize.x;
			lp.height = screenSize.y;
			this.setLayoutParams(lp);
			if (bottomBar != null)
				bottomBar.setText(" ");
		}
		// Flipped after either branch, so each call swaps which branch the next call takes.
		normalView = !normalView;
	}

	private class GestureListener extends
			GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onDown(MotionEvent e) {
			return true;
		}

		@Override
		public boolean onDoubleTap(MotionEvent e) {
			changeView();
			return true;
		}
	}

}
