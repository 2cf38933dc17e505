package epr.selectiontool;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.ListView;

import epr.selectiontool.adaptor.contactAdapter;
import epr.selectiontool.components.widgets.ActionBar;
import epr.selectiontool.components.widgets.BottomBar;
import epr.selectiontool.repository.contactInfo;

import java.util.List;

public class ContactActivity extends Activity 
{
	private ActionBar actionBar;
	private BottomBar bottomBar;
	
	protected eprApplication app;
	
	/**
	 * -1 means that no list item is selected yet.
	 */
	private int currentSelection = -1;
		
	private ListView listview;
	
	private Resources res;
	
	// The main entry point of activity
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		// Set the components layout
        setContentView(R.layout.contacts);
        
        app =  (eprApplication)getApplication();
        
        res = this.getResources();
        
        // Set the top bar and update the contents
        actionBar = (ActionBar) this.findViewById(R.id.actionbar_Contacts);
        actionBar.setMainTitleText((app.getDB().getTranslation("I170")));
        
        // Set the button bar and add the click events listeners
        bottomBar = (BottomBar) this.findViewById(R.id.bottombar_Contacts);
		
		actionBar.getHomeButton().setOnClickListener(
				new OnClickListener() 
				{ 
					public void onClick(View v) 
					{
						close();
					} 
				});
		
		bottomBar.getBackButton().setOnClickListener(
				new OnClickListener() 
				{
					public void onClick(View v) 
					{
						finish();
					} 
				});
		
		bottomBar.getAddContactButton().setOnClickListener(
				new OnClickListener() 
				{
					public void onClick(View v) 
					{
						// A null current contact makes ContactInfoActivity open in add mode.
						app.setCurrentContact(null);
						loadAddContactActivity();
					} 
				});
        
		// Show the stored contact list
        listview = (ListView ) findViewById(R.id.contactsList);
        
        // Load the list of contacts
        loadContactsList();
        
        listview.setOnItemClickListener(
        		new AdapterView.OnItemClickListener() {
					// Every click ends in manageSelection, including a repeat click on the item
					// that is already selected. A repeat click skips only the re-highlight.
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
					{
						// If exist a precedent selection and is not the same one:
						// deselect that
						if ( currentSelection != -1 &&
							currentSelection != position)
						{
							int color = res.getColor(R.color.item_state_2);
							
							int fv = parent.getFirstVisiblePosition();
						    // getChildAt counts only the visible rows, so the first visible
						    // position is subtracted from the adapter position. The result is null
						    // when the old row has scrolled off screen, and then no colour is
						    // reset.
						    View pView = parent.getChildAt(currentSelection-fv);
						    						    
						    if (pView != null)
						    	pView.setBackgroundColor( color );
						}
						
						// Verify if the user has clicked on a different item between equals consecutive clicks   
						if ( currentSelection != position )
						{
							// Function used to inform the data adapter of the new selection
							((contactAdapter)parent.getAdapter()).setSelectedOne(position);
						
							//Change the view background color
							int color2 = res.getColor(R.color.item_selected);
							view.setBackgroundColor(color2);
							
							// Remember the new selection
							currentSelection = position;
						}
						
						// Manage the click on the selected item
						manageSelection(position);
					}});
	}
	
	// Function to retrieve the list of contacts
	private void loadContactsList()
	{
		// Create a contact adapter
		List<contactInfo> values = app.getContactsList();
		
		// The adapter is built only in onCreate, so the list shows the contacts the application
		// held at that moment.
		contactAdapter adapter = new contactAdapter(this, values, app.getDB());
		          
        // Set the adapter to the list view
		listview.setAdapter(adapter);
	}

	// Function used to launch the new activity to add a contact
	private void loadAddContactActivity()
	{
		// The opened screen edits whatever contact the application holds as current, so callers
		// must set it first.
		Intent myIntent = new Intent(this, ContactInfoActivity.class);
		startActivity(myIntent);
	}
	
	// Function used to verify the selection and execute an action
	private void manageSelection(int index )
	{
		// Retrieve from the contact list the selected item
		app.setCurrentContact(( contactInfo)listview.getItemAtPosition(index));
		
		// Load the new activity to view the current selected contact
		loadAddContactActivity();
	}
	
	// Function to close the activity and return to the home page
	private void close ()
	{
		// Return to the home activity
		Intent myIntent = new Intent(this, RangeSelectionActivity.class);
		// Clear the activities stacked above the home activity
		myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(myIntent);
		finish();
	}
}
