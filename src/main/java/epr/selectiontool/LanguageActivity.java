/*
 * Lists eight fixed languages, highlights the one matching the application's current language
 * code, and on a tap saves the chosen code and returns to RangeSelectionActivity. The highlighted
 * position lives in currentSelection, which the item listener updates and the adapter mirrors
 * through setSelectedOne.
 */
package epr.selectiontool;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import epr.selectiontool.adaptor.languageAdapter;
import epr.selectiontool.components.widgets.ActionBar;
import epr.selectiontool.components.widgets.BottomBar;
import epr.selectiontool.repository.languageItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LanguageActivity extends Activity {

	protected eprApplication app;
	private Resources res;
	private ActionBar actionBar;
	private BottomBar bottomBar;
	private ListView listview;
	/**
	 * Highlighted row position, -1 until onCreate sets it from getLanguagePos.
	 */
	private int currentSelection = -1;
	private List<languageItem> items = new ArrayList<languageItem>();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.languages);
		
		app  = (eprApplication) getApplication();
		res = getResources();
		
		this.actionBar = (ActionBar) findViewById(R.id.actionbar_Languages);
		actionBar.setMainTitleText(this.app.getDB().getTranslation("I63"));
		this.bottomBar = (BottomBar) findViewById(R.id.bottombar_Languages);
		
		actionBar.getHomeButton().setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				close();
			}
		});
		
		bottomBar.getBackButton().setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		
		listview = (ListView) findViewById(R.id.languagesList);
		// The order of insertion fixes the list positions that getLanguagePos and the click
		// listener rely on.
		this.items.add(new languageItem("zh_CN", "Chinese", "zh"));
		this.items.add(new languageItem("de_DE", "German", "de"));
		this.items.add(new languageItem("en_US", "English", "en"));
		this.items.add(new languageItem("fr_FR", "French", "fr"));
		this.items.add(new languageItem("pl_PL", "Polish", "pl"));
		this.items.add(new languageItem("ru_RU", "Russian", "ru"));
		this.items.add(new languageItem("es_ES", "Spanish", "es"));
		this.items.add(new languageItem("tr_TR", "Turkish", "tr"));
	    
	    languageAdapter adapter = new languageAdapter(this, this.items, this.app.getDB());
	    // Runs after the items are added. The adapter receives the same position so that the
	    // current language is drawn highlighted.
	    this.currentSelection = this.getLanguagePos();
	    
	    adapter.setSelectedOne(this.currentSelection);
	    
	    listview.setAdapter(adapter);
	    
	    listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				int color;
				//set previous selected view to his default color
				if(currentSelection != -1 && currentSelection != position){
					
					// Every deselected row goes back to item_state_2, whatever its position.
					color = res.getColor(R.color.item_state_2);
					
					int fv = parent.getFirstVisiblePosition();
			        View pView = parent.getChildAt(currentSelection - fv);
			        if(pView != null) pView.setBackgroundColor(color);
				}
				if(currentSelection != position){
					//set languages selected
					((languageAdapter)parent.getAdapter()).setSelectedOne(position);
			        
			        //set current selected view to your custom color
			        color = res.getColor(R.color.item_selected);
			        view.setBackgroundColor(color);
			        
					currentSelection = position;
				}
				manageSelection(position);
			}
		});
	}
	
	/**
	 * Returns the index of the item whose code equals the current language code, e.g. fr_FR gives
	 * 3. With no match, the loop ends with pos equal to the list size, 8.
	 */
	private int getLanguagePos(){
		int pos = 0;
		for (Iterator<languageItem> itera = this.items.iterator(); itera.hasNext(); pos++) {
			languageItem item = itera.next();
			if(item.getCode().equals(this.app.getCurrentLanguageCode())) {
				return pos;
			}
	    }
		return pos;
	}
	
	private void manageSelection(int index){
		languageItem selLanguage = (languageItem)listview.getItemAtPosition(index);
		// Saves the chosen code with flag true, then closes this screen at once.
		this.app.saveLanguage(selLanguage.getCode(), true);
		this.close();
		
	}
	
	/**
	 * CLEAR_TOP brings back an existing RangeSelectionActivity and drops the activities above it,
	 * and finish removes this one.
	 */
	private void close(){
		Intent myIntent = new Intent(this, RangeSelectionActivity.class);
		myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    startActivity(myIntent);
		finish();
	}
}
