/*
 * Lists the range items of one level from the application's database and lets the user walk down
 * into sub-levels or, at a leaf item, open the criteria screen. The level id and the highlighted
 * row live in two fields. onCreate restores them from the saved bundle, or else from the
 * application, and they are written back to the application when stepping up and before the
 * criteria screen starts. A row click first repaints the highlight, then manageSelection picks
 * between loading a sub-level and leaving. Back, from the bar or the device, steps up one level
 * while above level 1 and finishes at the top.
 */
package epr.selectiontool;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import epr.selectiontool.adaptor.productRangeAdapter;
import epr.selectiontool.components.widgets.ActionBar;
import epr.selectiontool.components.widgets.BottomBar;
import epr.selectiontool.repository.rangeItem;

import java.util.List;

public class RangeSelectionActivity extends Activity {

	protected eprApplication app;
	private Resources res;
	/**
	 * List position of the highlighted row in the current level, or -1 when no row is highlighted.
	 */
	private int previousOne = -1;
	/**
	 * Id of the level being listed, where 1 is the top. Stepping up divides it by 10, so 12 goes
	 * back to 1.
	 */
	private int currentLevelId = 1;
	private BottomBar bottomBar;
	private Handler handler;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.range_selection);
		
		res = getResources();
		app = ((eprApplication)this.getApplication());
		
		ActionBar actionBar = (ActionBar)this.findViewById(R.id.actionbar); 
        if (actionBar!=null){
        	actionBar.setMainTitleText(app.getDB().getTranslation("I11"));
        }
        
		bottomBar = (BottomBar)this.findViewById(R.id.bottombar);
		
		// A bundle takes priority over the application's stored values, and onSaveInstanceState
		// always writes the level key.
		if (savedInstanceState!=null) {
			if (savedInstanceState.containsKey("currentSelection")) {
				previousOne = savedInstanceState.getInt("currentSelection");
			}
			
			currentLevelId = savedInstanceState.getInt("currentLevelId");
			
		} else {
			previousOne = app.getPreviousOne();
			currentLevelId = app.getCurrentLevelId();
		}
		
		List<rangeItem> values = app.getDB().getAllItemsLevel(String.valueOf(currentLevelId));
	    productRangeAdapter adapter = new productRangeAdapter(this,	values, app.getDB());
	    // With -1 the adapter is left with no highlighted row.
	    if (previousOne!=-1) {
	    	adapter.setSelectedOne(previousOne);
	    }
	    
		ListView listView = (ListView) findViewById(R.id.rangeList);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	        	public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
	        		// Child views are indexed from the first visible row. With previousOne 12 and
	        		// first visible 10, child 2 is repainted. pView is null when the old row has
	        		// scrolled off screen.
	        		if (previousOne!=-1 && previousOne!=position){
	        			int background = res.getColor(R.color.item_state_2);
	        			//deselect from GUI
	            		int firstVisiblePosition = parent.getFirstVisiblePosition();
	            		View pView = parent.getChildAt(previousOne - firstVisiblePosition);
	            		if (pView!=null) pView.setBackgroundColor(background);
	        		}
	        		
	        		// Tapping the row that is already highlighted skips the repaint, but
	        		// manageSelection still runs below.
	        		if (previousOne != position) {
	        			((productRangeAdapter)parent.getAdapter()).setSelectedOne(position);
	        			//select from GUI
		        		view.setBackgroundColor(res.getColor(R.color.item_selected));
		        		previousOne = position;
	        		}
	        		
	        		manageSelection(position);
	        }
	    });
		
		listView.setAdapter(adapter);
		
		if (actionBar!=null){
            actionBar.getInfoButton().setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View view) { loadInformation(); }
			});
            
            actionBar.getSettingsButton().setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View view) { loadSettings(); }
			});
		}
		
		if (bottomBar!=null) {
			bottomBar.getBackButton().setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View view) { goPreviousLevel(); }
			});
			// Back is shown only below the top level, and search only on it.
			bottomBar.setBackButtonVisible(currentLevelId>1);
			
			bottomBar.setSearchButtonVisible(currentLevelId>1 ? false : true);
			bottomBar.getSearchButton().setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View view) { search(); }
			});
        }
	}
	
	/**
	 * row is used directly as a child index, so it counts visible children rather than list
	 * positions.
	 */
	private void manageRowSelection(int row){
		ListView list = (ListView) findViewById(R.id.rangeList);
		View pView = list.getChildAt(row);
		pView.setBackgroundColor(res.getColor(R.color.item_selected));
	}
	
	/**
	 * Steps up one level and clears the selection, here and in the application. The buttons are
	 * set for the level reached, as onCreate sets them.
	 */
	private void goPreviousLevel() {
		//go previous level
		currentLevelId = currentLevelId/10;
		previousOne = -1;
		// Keeping the level in the application lets a later onCreate with no bundle reopen this
		// level.
		app.setCurrentLevelId(currentLevelId);
		app.setPreviousOne(-1);
		
		ListView list = (ListView) findViewById(R.id.rangeList);
		((productRangeAdapter)list.getAdapter()).setNewList(app.getDB().getAllItemsLevel(String.valueOf(currentLevelId)));
		
		if (bottomBar!=null) {
			bottomBar.setBackButtonVisible(currentLevelId>1);
			bottomBar.setSearchButtonVisible(currentLevelId>1 ? false : true);
		}
	}
	
	private void loadInformation() {
		Intent myIntent = new Intent(this, AboutUsActivity.class);
		this.startActivity(myIntent);
	}
	
	private void loadSettings() {
		Intent myIntent = new Intent(this, SettingsActivity.class);
		this.startActivity(myIntent);
	}
	
	private void manageSelection(int selection){
		ListView list = (ListView) findViewById(R.id.rangeList);
		rangeItem currentSelection = (rangeItem) list.getItemAtPosition(selection);
		
		// A null or empty table name marks a branch item. Any other value is a leaf naming the
		// data table for the criteria screen.
		if (currentSelection.getTableDataName()==null || currentSelection.getTableDataName().equals("")) {
			// Load sub-level of ranges
			previousOne = -1;
			currentLevelId = currentSelection.getSubLevelId();
			((productRangeAdapter)list.getAdapter()).setNewList(app.getDB().getAllItemsLevel(String.valueOf(currentLevelId)));
			
			// invalidateViews redraws the rows from the new list, and setSelection(0) scrolls back
			// to the top.
			list.invalidateViews();
			list.setSelection(0);
			if (bottomBar!=null) {
				// A sub-level is always below the top, so back is shown and search is hidden.
				bottomBar.setBackButtonVisible(true);
				bottomBar.setSearchButtonVisible(false);
			}
			
		} else {
			// Load criteria selection
			loadCriteriaSelectionActivity(currentSelection.getMainTitle(), currentSelection.getAppID(), currentSelection.getTableDataName(), currentSelection.getMinSol());
		}
	}

	/**
	 * The level and selection are stored first so this list comes back as it was when the user
	 * returns. The title is passed already translated.
	 */
	private void loadCriteriaSelectionActivity(String applicationName, String appID, String tableDataName, int minSol) {
        app.setCurrentLevelId(currentLevelId);
        app.setPreviousOne(previousOne);
		Intent myIntent = new Intent(this, CriteriaSelectionActivity.class);
		myIntent.putExtra("applicationName", app.getDB().getTranslation(applicationName));
		myIntent.putExtra("appID", appID);
		myIntent.putExtra("dataTableName", tableDataName);
		myIntent.putExtra("minSol", minSol);
		this.startActivity(myIntent);
	}
	
	private void search() {
		Intent myIntent = new Intent(this, SearchByIDActivity.class);
		this.startActivity(myIntent);
	}
	
	public void onBackPressed() {
		// The back button is visible only when currentLevelId is above 1, so this mirrors the bar
		// button.
		if (bottomBar.getBackButton().isShown()) {
			goPreviousLevel();
		}
		else {
			this.finish();
		}
	}
	
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		
		// Save UI state changes to the savedInstanceState.
		// This bundle will be passed to onCreate if the process is
		// killed and restarted.
		savedInstanceState.putInt("currentSelection", previousOne);
		savedInstanceState.putInt("currentLevelId", currentLevelId);
	}
}
