/*
 * Shows the image resource named by the "rscID" extra, under a title from the "screenTitle" extra.
 * Sizing is done in onSizeChanged, which runs from the bottom bar's resize listener because the
 * bar heights are only known after layout. Home returns to the range list, and back closes only
 * this screen.
 */
package epr.selectiontool;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import epr.selectiontool.components.DoubleTapImageView;
import epr.selectiontool.components.widgets.ActionBar;
import epr.selectiontool.components.widgets.BottomBar;
import epr.selectiontool.components.widgets.listeners.MyOnResizeListener;
import epr.selectiontool.misc.mobile;

public class RscViewerActivity extends Activity {

	private String rscID;
	protected eprApplication app;
	
	private ActionBar actionBar;
	private BottomBar bottomBar;
	
	private GestureDetector gestureDetector;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rsc_viewer);
		
		app = ((eprApplication)this.getApplication());		
		
		actionBar = (ActionBar)this.findViewById(R.id.actionbar_rscviewer); 
		bottomBar = (BottomBar)this.findViewById(R.id.bottombar_rscviewer);
		if (actionBar!=null){
        	actionBar.getHomeButton().setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View view) { close(); }
			});
		}
		
		bottomBar.getBackButton().setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View view) { finish(); }
		});
		bottomBar.setTextViewVisible(true);
		
		rscID = this.getIntent().getStringExtra("rscID");
		String screenTitle = this.getIntent().getStringExtra("screenTitle");
		
		actionBar.setMainTitleText(screenTitle);
		
		MyOnResizeListener olrResized = new MyOnResizeListener() {
			
			public void OnResize(int id, int xNew, int yNew, int xOld, int yOld) {
				RscViewerActivity.this.onSizeChanged();
				
			}
		};
		bottomBar.SetOnResizeListener(olrResized);		
	}
	
	public void onSizeChanged() {
		Rect screenSize = mobile.gestDisplay(this);
		
		// The third argument is true when the id contains a dot.
		int resourceID = mobile.getIdentifier(this, rscID, rscID.indexOf(".")!=-1);
		Point imageSize = mobile.getImageDimension(this, resourceID);
		
		DoubleTapImageView rscImageView = (DoubleTapImageView) findViewById(R.id.rsc_image);
		rscImageView.setBottomBar(bottomBar);
		rscImageView.setImageResource(resourceID);
		rscImageView.setEnabled(false);
		
		// The image area is the screen width by the parent layout height minus both bars. For
		// example, a 600-pixel layout with 120 pixels of bars leaves 480.
		int totalBarHeight = actionBar.getHeight() + bottomBar.getHeight();
		int LinearLayoutHeight = ((LinearLayout)bottomBar.getParent()).getHeight();
		
		// The bounds are strict, so in a 320 by 480 area a 300 by 400 image fits but a
		// 320-pixel-wide one does not.
		boolean fits = imageSize.x < screenSize.width() &&
					   imageSize.y < LinearLayoutHeight-totalBarHeight;
		
		Point imageArea = new Point();
		imageArea.set(screenSize.width(), LinearLayoutHeight-totalBarHeight);
		
		// The third argument is true exactly when the image does not fit.
		rscImageView.setConfig(imageSize, imageArea, fits ? false : true, mobile.isPortraitMode(this));
		
		rscImageView.requestRefresh();
	}
	
	
	/**
	 * CLEAR_TOP brings the existing range list forward and drops the activities above it; this one
	 * then finishes.
	 */
	private void close(){
		Intent myIntent = new Intent(this, RangeSelectionActivity.class);
		myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    startActivity(myIntent);
	    finish();
	}
	
	private class GestureListener extends GestureDetector.SimpleOnGestureListener {
	    @Override public boolean onDown(MotionEvent e) { 
    	    return true; 
	    }
	    
	    @Override
	    public boolean onDoubleTap(MotionEvent e) {
	        return true;
	    }	    
	}


}
