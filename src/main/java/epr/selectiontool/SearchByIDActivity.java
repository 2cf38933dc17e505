/*
 * Builds a product id from four wheels, where each wheel's values depend on the items chosen on
 * the wheels before it, and opens the data sheet for it. Wheel 1 holds two fixed values. When a
 * wheel stops scrolling, loadWheel refills every later wheel in order. Each refill queries the
 * database with the concatenated prefix and resets the filled wheel to its first item. Next joins
 * the current text of all four wheels.
 */
package epr.selectiontool;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import epr.selectiontool.components.widgets.ActionBar;
import epr.selectiontool.components.widgets.BottomBar;
import epr.selectiontool.misc.mobile;

import kankan.wheel.widget.OnWheelClickedListener;
import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

public class SearchByIDActivity extends Activity {

	protected eprApplication app;
	
	private ActionBar actionBar;
	private BottomBar bottomBar;
	private int wheelTextSize = 17;
	private WheelView wheel_pid1;
	private WheelView wheel_pid2;
	private WheelView wheel_pid3;
	private WheelView wheel_pid4;
	
	private boolean selectionInProgress = false;
	
    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.product_search_by_id);
        
        app = ((eprApplication)this.getApplication());
        
        actionBar = (ActionBar)this.findViewById(R.id.actionbar_SearchByID); 
		bottomBar = (BottomBar)this.findViewById(R.id.bottombar_SearchByID);
		
		bottomBar.getBackButton().setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View view) { finish(); }
		});
		
		bottomBar.getNextButton().setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View view) { loadDataSheet(); }
		});
        
		wheelTextSize = mobile.convert(wheelTextSize, this);
		wheel_pid1 = (WheelView) findViewById(R.id.pid1);
		wheel_pid2 = (WheelView) findViewById(R.id.pid2);
		wheel_pid3 = (WheelView) findViewById(R.id.pid3);
		wheel_pid4 = (WheelView) findViewById(R.id.pid4);
		initWheel(wheel_pid1, 1);
		initWheel(wheel_pid2, 2);
		initWheel(wheel_pid3, 3);
		initWheel(wheel_pid4, 4);
		
		actionBar.setMainTitleText(app.getDB().getTranslation("I66"));
		
		// Wheel 1 gets fixed values, and loadWheel(1) then fills wheels 2 to 4 in a chain from its
		// first item.
		String[] values = {"1SVR", "1SNA"};
		assignWheelValues(wheel_pid1, values);
		loadWheel(1);
		
    }
    
    /**
     * The tag holds the wheel number, 1 to 4, which the scroll listener passes to loadWheel to
     * know which wheels to refill.
     */
    private void initWheel(WheelView wheel, int tag){
    	wheel.setVisibleItems(2);
    	wheel.setCurrentItem(0);
    	wheel.setCyclic(false);
    	wheel.setTag(tag);
    	
    	OnWheelScrollListener listener = new OnWheelScrollListener() {
			
			public void onScrollingStarted(WheelView wheel) {
			}
			
			public void onScrollingFinished(WheelView wheel) {
				loadWheel((Integer)wheel.getTag());
			}
		};
    	wheel.addScrollingListener(listener);
    	
    	OnWheelClickedListener click = new OnWheelClickedListener() {
            public void onItemClicked(WheelView wheel, int itemIndex) {
                wheel.setCurrentItem(itemIndex, true);
            }
        };
        wheel.addClickingListener(click);
    }
    
    /**
     * Case n fills wheel n+1 from the texts of wheels 1 to n. If wheel 1 shows 1SVR, wheel 2 gets
     * getOrderCodeList(2, "1SVR"). Any other n does nothing.
     */
    private void manageWheelSelection(int wheelNum) {
    	String[] values;
    	switch (wheelNum) {
	    	case 1: //manage wheel 1
	    		String key = ((ArrayWheelAdapter<String>)wheel_pid1.getViewAdapter()).getItemText(wheel_pid1.getCurrentItem()).toString();
	    		values = app.getDB().getOrderCodeList(2, key);
	    		wheel_pid2.stopScrolling();
	    		assignWheelValues(wheel_pid2, values);
	    		break;
	    	case 2: //manage wheel 2
	    		key = ((ArrayWheelAdapter<String>)wheel_pid1.getViewAdapter()).getItemText(wheel_pid1.getCurrentItem()).toString();
	    		key += ((ArrayWheelAdapter<String>)wheel_pid2.getViewAdapter()).getItemText(wheel_pid2.getCurrentItem()).toString();
	    		values = app.getDB().getOrderCodeList(3, key);
	    		assignWheelValues(wheel_pid3, values);
	    		break;
	    	case 3: //manage wheel 3
	    		key = ((ArrayWheelAdapter<String>)wheel_pid1.getViewAdapter()).getItemText(wheel_pid1.getCurrentItem()).toString();
	    		key += ((ArrayWheelAdapter<String>)wheel_pid2.getViewAdapter()).getItemText(wheel_pid2.getCurrentItem()).toString();
	    		key += ((ArrayWheelAdapter<String>)wheel_pid3.getViewAdapter()).getItemText(wheel_pid3.getCurrentItem()).toString();
	    		values = app.getDB().getOrderCodeList(4, key);
	    		assignWheelValues(wheel_pid4, values);
	    		break;
	    	default:
    	}
    }
    
    private void stopAllScrolling() {
		wheel_pid1.stopScrolling();
		wheel_pid2.stopScrolling();
		wheel_pid3.stopScrolling();
		wheel_pid4.stopScrolling();	    	
    }
    
    
    /**
     * The id is the four current item texts joined in order, and bySearch tells the data sheet how
     * it was reached.
     */
    private void loadDataSheet() {
    	String productID = ((ArrayWheelAdapter<String>)wheel_pid1.getViewAdapter()).getItemText(wheel_pid1.getCurrentItem()).toString();
    	productID += ((ArrayWheelAdapter<String>)wheel_pid2.getViewAdapter()).getItemText(wheel_pid2.getCurrentItem()).toString();
    	productID += ((ArrayWheelAdapter<String>)wheel_pid3.getViewAdapter()).getItemText(wheel_pid3.getCurrentItem()).toString();
    	productID += ((ArrayWheelAdapter<String>)wheel_pid4.getViewAdapter()).getItemText(wheel_pid4.getCurrentItem()).toString();
    	
    	Intent myIntent = new Intent(this, DatasheetActivity.class);
		myIntent.putExtra("productID", productID);
		myIntent.putExtra("bySearch", true);
		startActivity(myIntent);
    }

    /**
     * The loop stops before 4, so when wheel 4 finishes nothing is posted. loadWheel(2) posts
     * refills of wheel 3 and then wheel 4. Both handlers belong to the same thread's queue, so
     * they run in posting order, and wheel 4 is built from wheel 3's new first item.
     */
    private void loadWheel(int wheelNum){
    	stopAllScrolling();
    	for (int i=wheelNum; i<4;i++) {
    		final int wheelIndex = i;
    		Handler handler = new Handler();
    		handler.post(new Runnable() {
    			
    			public void run() {
    				manageWheelSelection(wheelIndex);
    				
    			}
    		});
    	}
    	
    }
    
    /**
     * Each call installs a new styled adapter and jumps to item 0 without animation, so later
     * wheels read that item.
     */
    private void assignWheelValues(WheelView wheel, String[] values){
    	ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(this, values);
        adapter.setTextStyleID(R.style.wheel);
        wheel.setViewAdapter(adapter);
        wheel.setCurrentItem(0,false);
    }
}
