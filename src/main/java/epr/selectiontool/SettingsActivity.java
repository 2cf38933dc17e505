/*
 * Lists two translated entries, language and contact, and opens the matching screen when one is
 * tapped. The bottom bar's back button closes the screen.
 */
package epr.selectiontool;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import epr.selectiontool.components.widgets.ActionBar;
import epr.selectiontool.components.widgets.BottomBar;

public class SettingsActivity extends Activity {
	protected eprApplication app;
	private ListView listview;
	
	private ActionBar actionBar;
	private BottomBar bottomBar;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings);
		
		app = (eprApplication) this.getApplication();

		actionBar = (ActionBar) this.findViewById(R.id.actionbar_Settings);
		actionBar.setMainTitleText(app.getDB().getTranslation("I62"));
		bottomBar = (BottomBar) this.findViewById(R.id.bottombar_Settings);
		
		bottomBar.getBackButton().setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View view) { SettingsActivity.this.finish(); }
		});
		listview = (ListView) findViewById(R.id.itemsList);

		loadList();
	}

	private void loadList() {
		// The order of these entries sets the positions that manageSelection maps to screens.
		String[] items = new String[] { app.getDB().getTranslation("I178"),
				app.getDB().getTranslation("I169") };
		listview.setAdapter(new ArrayAdapter<String>(this,
				R.layout.text_item_list, items));

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				manageSelection(position);
			}
		});
	}

	/**
	 * Index 0 opens the language screen and index 1 the contact screen, following the item order
	 * built in loadList.
	 */
	private void manageSelection(int index) {
		Intent myIntent = null;
		switch (index) {
		case 0: // Change language
			myIntent = new Intent(this, LanguageActivity.class);
			break;
		case 1: // Contact
			myIntent = new Intent(this, ContactActivity.class);
			break;
		}

		startActivity(myIntent);
	}
}
