/*
 * Drives a product-selection screen where the user narrows a data table one criterion at a time.
 * onCreate builds one filter row per tool field and shares a single wheel among them; tapping a
 * row points the wheel at that field's values, and a finished scroll records the chosen code. Each
 * change calls reloadCriteria, which queries the database with the ordered list of applied
 * filters, rebuilds every field's available values and the set of matching product ids, then
 * updates the result count and the Next button. Applied filters form an ordered chain; changing or
 * resetting one discards every filter applied after it. Next opens a comparison screen for several
 * products or a datasheet for one.
 */
package epr.selectiontool;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import epr.selectiontool.components.Filter_layout;
import epr.selectiontool.components.Filter_list;
import epr.selectiontool.components.ValueArrayWheelAdapter;
import epr.selectiontool.components.widgets.ActionBar;
import epr.selectiontool.components.widgets.BottomBar;
import epr.selectiontool.misc.mobile;
import epr.selectiontool.repository.FieldDesc;
import epr.selectiontool.repository.ValueDesc;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Vector;

import kankan.wheel.widget.OnWheelClickedListener;
import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;

public class CriteriaSelectionActivity extends Activity {

	private String tableDataName;
	/**
	 * Field descriptors from getToolFields, in query column order; reloadCriteria relies on index
	 * i here matching cursor column i.
	 */
	private Vector<FieldDesc> listOfField;
	
	private ScrollView scrollView;
	
	/**
	 * Guard raised by reset and resetCurrentFilter; while true, manageWheelSelection does nothing,
	 * so wheel events fired during a reset cannot re-apply a selection.
	 */
	private boolean reseting = false;
	private boolean wheelScrolling = false;
	
	/**
	 * Filter row the wheel is currently bound to, or null when no row is selected.
	 */
	private Filter_layout currentSelection;
	private String applicationName;
	private String appID;
	
	/**
	 * Distinct product ids returned by the last reloadCriteria; its size drives the result text,
	 * the Next button and the branch taken in manageNextStep.
	 */
	private HashSet productId_res = new HashSet();
	
	/**
	 * Filters in the order the user applied them; the position in this list is the filter's number
	 * minus one, and it is the order passed to the selection query.
	 */
	private Vector<Filter_layout> appliedFilterList = new Vector<Filter_layout>();
	private Button resetButtonFilter;
	
	/**
	 * Largest result count for which Next is enabled.
	 */
	private int minSolution;
	private BottomBar bottomBar;
	
	private ActionBar actionBar;
	private int wheelHeight;
	private Resources res;
	protected eprApplication app;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.criteria_selection);
		
        actionBar = (ActionBar) findViewById(R.id.actionbar_criteria);
        bottomBar = (BottomBar) findViewById(R.id.bottombar);
        
        wheelHeight = mobile.getWheelHeight(this);
        
        applicationName = getIntent().getStringExtra("applicationName");
        appID = getIntent().getStringExtra("appID");
        tableDataName = getIntent().getStringExtra("dataTableName");
        // A missing "minSol" extra falls back to 3.
        minSolution = getIntent().getIntExtra("minSol", 3);
        
        res = getResources();
        app = (eprApplication)getApplication();        
        
        actionBar.setMainTitleText(applicationName);
        
        actionBar.setResetButtonText(app.getDB().getTranslation("I44"));
        // Disabled until the user touches a filter, or until a restored state contains applied
        // filters.
        actionBar.getResetButton().setEnabled(false);
        actionBar.getResetButton().setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				reset();
			}
        });
                
        scrollView = (ScrollView)findViewById(R.id.mainScroller);
        
        
        // Bottom bar
        bottomBar.getBackButton().setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				finish();
			}
		});       
        
        bottomBar.setTextViewVisible(true);
        
        bottomBar.setNextButtonVisible(true);
        bottomBar.getNextButton().setEnabled(false);
        bottomBar.getNextButton().setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
								
				manageNextStep();
			}
		});
        
        resetButtonFilter = (Button)findViewById(R.id.buttonResetFilter);
        resetButtonFilter.setText(app.getDB().getTranslation("I44"));
        resetButtonFilter.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				resetCurrentFilter();
			}
		});
        
        Filter_list currentFilterList = (Filter_list)findViewById(R.id.mainLinearLayout);               
       
        // Each field gets one row, added in list order, sharing the same click handler so
        // manageSelection can tell rows apart by the view passed in.
        listOfField = app.getDB().getToolFields(appID);
        String selectT = app.getDB().getTranslation("I61");
        
        Enumeration<FieldDesc> fieldEnum = listOfField.elements();
        while(fieldEnum.hasMoreElements()){
        	FieldDesc field = fieldEnum.nextElement();
            Filter_layout filterLayout = new Filter_layout(this,null,selectT);
            filterLayout.setField_desc(field);
            filterLayout.init();
            
            filterLayout.setOnClickListener(
        			new View.OnClickListener() {
        				public void onClick(View arg0) {
        					manageSelection(arg0);        					
        				}
        			});
            currentFilterList.addView(filterLayout);
        }
        // we init the wheel now
        initWheel(R.id.p1);
        
        // we restore the previous state
        if(savedInstanceState!=null){
        	// Reads back what onSaveInstanceState wrote; when nothing was saved, getInt yields 0
        	// and the loop is skipped.
        	int nbrFilters = savedInstanceState.getInt("nbrFilter");
        	for(int i=0; i< nbrFilters;i++){
        		int filterIndex = savedInstanceState.getInt("filterIndex"+i);
        		String selectedCode = savedInstanceState.getString("filterSelectedCode"+i);
        		String [] availableValues = savedInstanceState.getStringArray("filterAvailableValues"+i);
        		
        		// The saved index is the row's position among the list's children, so rows must be
        		// rebuilt in the same order as before for it to point at the same field.
        		Filter_layout currentFilterLayout = (Filter_layout)currentFilterList.getChildAt(filterIndex);
        		currentFilterLayout.getField_desc().addArrayOfAvailableValue(availableValues);
        		currentFilterLayout.setSelectedCode(selectedCode);
        		// Numbers are 1-based and follow the saved order, matching the numbering
        		// manageSelection assigns.
        		currentFilterLayout.setFilterNumber(i+1);
        		
        		appliedFilterList.add(currentFilterLayout);
        	}
        	
        	if(nbrFilters>0){
        		// we enable the resetButton
        		actionBar.getResetButton().setEnabled(true);
        	}
        }            
        
        // Runs even without saved state so the initial result count and available values are
        // shown.
        reloadCriteria();
    }
	
	
	
	private void initWheel(int id) {
        final WheelView wheel = (WheelView) findViewById(id);
        // Two visible items, no wrap-around, starting at the first value.
        wheel.setVisibleItems(2);
        wheel.setCurrentItem(0);
        wheel.setCyclic(false);
        wheel.addScrollingListener(new OnWheelScrollListener() {
        	
            public void onScrollingStarted(WheelView wheel) {
            	wheelScrolling = true;
            }
            
            // A finished scroll is the point where the wheel's value is taken as the filter's
            // choice, with pruning of later filters enabled.
            public void onScrollingFinished(WheelView wheel) {
            	wheelScrolling = false;
            	
            	manageWheelSelection(wheel,true);            	
            }
        });
        
        OnWheelClickedListener click = new OnWheelClickedListener() {
            @SuppressWarnings("unchecked")
			public void onItemClicked(WheelView wheel, int itemIndex) {
                // A tap only scrolls the wheel to the tapped item with animation.
                wheel.setCurrentItem(itemIndex, true);
            }
        };
        wheel.addClickingListener(click);
        
    }
	
	
	@SuppressWarnings("unchecked")
	private void manageWheelSelection(WheelView wheel,boolean checkNextFilter){
		
		try{
		if(!reseting){
			// We remove the next filter if it's not the same selection
			ValueDesc currentWheelSelection = (ValueDesc)((ValueArrayWheelAdapter)wheel.getViewAdapter()).getItemAtIndex(wheel.getCurrentItem());
			if(checkNextFilter && !currentSelection.getField_desc().getSelectedCode().equals(currentWheelSelection.getCode())){			
				
				int filterNumber = appliedFilterList.indexOf(currentSelection);
				
				while(appliedFilterList.size()-1>filterNumber){
					Filter_layout oldOne = appliedFilterList.remove(appliedFilterList.size()-1);
					oldOne.reset();
				}
			}
			
			currentSelection.setSelectedCode(currentWheelSelection.getCode());
			
			
			reloadCriteria();
		}
		}catch(Exception e){}
		
	}
	
	/**
	 * 
	 * Reset the available Values of the field
	 * 
	 * @param resetWholeSelection boolean value to determine if we must reset a whole selection or not
	 * 
	 */
	private void resetFieldsAvailableValues(boolean resetWholeSelection) {
		for(int i = 0;i<listOfField.size();i++){
    		// With false, only fields with no selection lose their values, so fields already
    		// chosen keep their value lists while the others are refilled by the next query.
    		if((resetWholeSelection) || (!listOfField.get(i).hasSelectionBeenDone()) ){
    			listOfField.get(i).resetAvailableValues();
    		}    		
    	}		
	}


	/**
	 * 
	 *  Parse all filters to verify if there is an available value whereas one field contains only one available Value. 
	 * If this case applies, we set the value by default
	 * 
	 */
	private void refreshAllFilters() {
		Filter_list currentFilterList = (Filter_list)findViewById(R.id.mainLinearLayout);
		
		// Lets each row react to its freshly loaded values; per the method comment, a field left
		// with one value gets it by default.
		for (int i = 0; i < currentFilterList.getChildCount(); i++) {
			Filter_layout currentFilter = (Filter_layout) currentFilterList.getChildAt(i);
			currentFilter.checkSingleValue();
		}
		
	}
	
	
	/**
	 * Rebuilds all derived state from the database: clears unselected fields' values and the id
	 * set, then re-reads every matching row.
	 */
	private void reloadCriteria() {
		resetFieldsAvailableValues(false);
		
		productId_res.clear();
		
		// Each row holds one column per field in listOfField order, followed by the product id
		// column.
		Cursor cursor = app.getDB().getDataSelection(tableDataName, listOfField, appliedFilterList);
		
		cursor.moveToFirst();
		
		// We insert each available value in the corresponding field
		while (!cursor.isAfterLast()) {
			int i;
			for(i=0;i<listOfField.size();i++){				
				FieldDesc currentField = listOfField.get(i);				
				// Example: with 3 fields, columns 0 to 2 feed the fields and the loop leaves i at
				// 3.
				currentField.addAvailableValue(cursor.getString(i));
			}
			
			// Column i is the one right after the field columns; the HashSet drops ids repeated
			// across rows.
			productId_res.add(cursor.getString(i));					
			cursor.moveToNext();			
		}
		
		cursor.close();
		
		// Update UI
		
		bottomBar.setText(productId_res.size()  + " " + app.getDB().getTranslation("I45"));
				
		// Next is enabled only when there is a result and the count is at or below minSolution,
		// which defaults to 3 when the intent carries no "minSol".
		bottomBar.getNextButton().setEnabled(productId_res.size()>0 && productId_res.size()<=minSolution);
		
		// Runs after the values are loaded, since the rows inspect the new value sets.
		refreshAllFilters();
	}
	
	/**
	 * Clears every row and the whole applied chain, hides the wheel and drops the selection before
	 * reloading, so the query runs with no filters.
	 */
	public void reset() {
		reseting = true;
		actionBar.getResetButton().setEnabled(false);
		
        Filter_list currentFilterList = (Filter_list)findViewById(R.id.mainLinearLayout);
        
        for (int i = 0; i < currentFilterList.getChildCount(); i++) {
        	Filter_layout currentFilter = (Filter_layout) currentFilterList.getChildAt(i);
			currentFilter.reset();
		}
        
        appliedFilterList.clear();
        setWheel(false);
        if(currentSelection!=null){
        	currentSelection.setSelected(false);
        	currentSelection=null;
        }
        
               
        reloadCriteria();
        reseting = false;
	}
	
	
	/**
	 * When a filter is selected, this method displays the wheel for it,
	 * or hides the wheel if the same filter is selected again
	 * 
	 * 
	 * @param currentView current view selected
	 */
	@SuppressWarnings("unchecked")
	private void manageSelection(View currentView) {
		boolean isNewFilter = false;       
		int wheelIndex=0;
		// Another row was selected before; it is deselected and the wheel will be rebound.
		if(currentSelection!=null && currentSelection!=currentView) {
			currentSelection.setSelected(false);
			isNewFilter = true;
        }
		
		final WheelView wheel = (WheelView) findViewById(R.id.p1);
		
		// Rebinds the wheel when a different row is tapped or the wheel is hidden; tapping the
		// selected row while the wheel is shown takes the else branch and hides it.
		if(isNewFilter || !wheel.isShown()){
			
			currentSelection = (Filter_layout)currentView;
    		currentSelection.setSelected(true);
			boolean newSelection = false;
    		        
        	
        	// A first tap appends the row to the chain and numbers it by the new list size, so the
        	// first filter is 1; a row already in the chain reopens at its current choice.
        	if(!appliedFilterList.contains(currentSelection)){
        		appliedFilterList.add(currentSelection);
        		currentSelection.setFilterNumber(appliedFilterList.size());
        		newSelection=true;
        	}else{
        		wheelIndex = currentSelection.getSelectionIndex(); 
        	}
        	
    		

        	// The adapter is built from the field's current values, which reflect the filters
        	// applied before this one.
        	wheel.setViewAdapter(new ValueArrayWheelAdapter(this,currentSelection.getField_desc().getValuesAsArray()));
        	setWheel(true);
        	wheel.setCurrentItem(wheelIndex);
        	
        	// A newly added filter immediately takes the value at index 0, without pruning, since
        	// nothing follows it in the chain yet.
        	if(newSelection) manageWheelSelection(wheel,false);
        	
			// we make the currentView visible in order to put the filter wheel on top of the screen
			makeViewVisible();
		}else{
			if(wheel.isShown()){
				setWheel(false);
				currentSelection.setSelected(false);
			}
		}
		
		// Enabled on any row tap, including one that only hides the wheel.
		actionBar.getResetButton().setEnabled(true);
	}
	
	
	/**
	 * 
	 * Reset the current filter and all filter applied after the current filter
	 * 
	 */
	private void resetCurrentFilter(){
		// Removes the current filter and every later one; unlike manageWheelSelection the loop
		// uses >=, so the current one goes too. Example: [A, B, C] with B current gives index 1,
		// removing C then B and leaving [A].
		reseting=true;
		
		int filterNumber = appliedFilterList.indexOf(currentSelection);
		while(appliedFilterList.size()-1>=filterNumber){
			Filter_layout oldOne = appliedFilterList.remove(appliedFilterList.size()-1);
			oldOne.reset();
		}
		
		setWheel(false);
		if(currentSelection!=null){
			currentSelection.setSelected(false);
			currentSelection=null;
        }
		
		reloadCriteria();
		reseting=false;
		
	}
	
	
	/**
	 * 
	 * Scroll so that the selected filter is visible, centered if possible
	 * 
	 * 
	 */
	private void makeViewVisible() {
				
		// Posted to the main thread queue so the measurement runs after the pending layout pass
		// that shows the wheel.
		Handler handler = new Handler();                        
        handler.post(new Runnable(){
               public void run(){
            	   Rect hitRect = new Rect();
                   currentSelection.getHitRect(hitRect);

                   Rect scrollBounds = new Rect();
                   scrollView.getDrawingRect(scrollBounds);
                   if (!scrollBounds.contains(hitRect)) {
                       // not contains whole
                
                       Filter_list currentFilterList = (Filter_list)findViewById(R.id.mainLinearLayout);
                       // Full content height including padding, used as the scroll limit.
                       int totHeight = currentFilterList.getHeight()+currentFilterList.getPaddingTop()+currentFilterList.getPaddingBottom();

                       int scrollHeight = scrollBounds.height();
                       int viewHeight = hitRect.height();
                       // Offset that centers the row vertically. Example: viewport 800, row 100
                       // gives 350; a row top of 1000 gives posY 650, then clamped to the range 0
                       // to totHeight minus 800.
                       int centerY = (scrollHeight-viewHeight)/2;
                       
                       int posY = hitRect.top-centerY;

                       if(posY<0) {
                           posY = 0;
                       } else if(posY+scrollHeight>totHeight) {
                           posY = totHeight-scrollHeight;
                       }

                       scrollView.smoothScrollTo(0,posY);
                   }
            	  
               }
        });
	}
	
	private void setWheel(boolean visible){
		final WheelView wheel = (WheelView) findViewById(R.id.p1);
		
		ViewGroup.LayoutParams params = wheel.getLayoutParams();
		
		// INVISIBLE still reserves layout space, so the height is also changed below.
		wheel.setVisibility(visible?View.VISIBLE:View.INVISIBLE);
		resetButtonFilter.setVisibility(visible?View.VISIBLE:View.INVISIBLE);
		
		// With COMPLEX_UNIT_PX the value comes back unchanged, so pixelHeight equals wheelHeight.
		int pixelHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, wheelHeight, getResources().getDisplayMetrics());
		
		// The hidden wheel is collapsed to 1 pixel rather than 0.
		params.height = visible?pixelHeight:1;
		wheel.setLayoutParams(params);
	}
	
	
	public void onSaveInstanceState(Bundle savedInstanceState){
		super.onSaveInstanceState(savedInstanceState);
		
		// Nothing is written when no filter is applied, which onCreate reads as a count of 0.
		if(appliedFilterList.size()>0){
			// we save the state
			
			savedInstanceState.putInt("nbrFilter", appliedFilterList.size());
			
			for (int i = 0; i < appliedFilterList.size(); i++) {
				Filter_layout currentFilter = appliedFilterList.get(i);
				// Stores the row's child position, not its filter number; keys are suffixed with
				// the chain position so onCreate can rebuild the chain in order.
				savedInstanceState.putInt("filterIndex"+i, ((LinearLayout)currentFilter.getParent()).indexOfChild(currentFilter));				
				savedInstanceState.putString("filterSelectedCode"+i, appliedFilterList.get(i).getField_desc().getSelectedCode());
				
				// Available values are saved so the wheel shows the same list after restore,
				// before reloadCriteria refills unselected fields.
				savedInstanceState.putStringArray("filterAvailableValues"+i, appliedFilterList.get(i).getField_desc().getAvailableValuesAsArray());
			}
			
		}
	}
	
	/**
	 * 
	 * This method is use to determine the way we have to go
	 * 
	 */
	private void manageNextStep() {
		
		Intent myIntent;
		
		// Next is enabled only with one or more results, so this branch covers several products
		// and the else branch exactly one.
		if(productId_res.size()>1){
			
			myIntent = new Intent(this, ComparisonActivity.class);
			
			ArrayList al = new ArrayList(productId_res.size());
			al.addAll(productId_res);
			myIntent.putStringArrayListExtra("products_id", al);
			
			// we request the criteriaChoosen list
			ArrayList<String> criteriaTitles = new ArrayList<String>(appliedFilterList.size());
			ArrayList<String> criteriaValues = new ArrayList<String>(appliedFilterList.size());
			
			for(int i = 0;i<appliedFilterList.size();i++){
				// We parse all the filters one by one 
				Filter_layout currentFilter = appliedFilterList.get(i);
				criteriaTitles.add(currentFilter.getField_desc().getTranslation());
				criteriaValues.add(currentFilter.getField_desc().getValueTranslation());
			}
			
			myIntent.putStringArrayListExtra("criteriaTitles", criteriaTitles);
			myIntent.putStringArrayListExtra("criteriaValues", criteriaValues);
			
		}else{
			// One result
			myIntent = new Intent(this, DatasheetActivity.class);
			// The set holds a single id here, so element 0 is that product.
			String productID = productId_res.toArray()[0].toString();
			myIntent.putExtra("productID", productID);
		}

		// Both destinations receive the application name, id and table name so they can query the
		// same data.
		myIntent.putExtra("applicationName", applicationName);
		myIntent.putExtra("appID", appID);
		myIntent.putExtra("tableDataName", tableDataName);
		startActivity(myIntent);
	}
}
