package epr.selectiontool;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import epr.selectiontool.components.widgets.ActionBar;
import epr.selectiontool.components.widgets.BottomBar;
import epr.selectiontool.repository.contactInfo;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ContactInfoActivity extends Activity
{
	private static final Pattern m_emailPattern = Pattern.compile("^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9\\-\\_]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$");
		
	private ActionBar actionBar;
	private BottomBar bottomBar;
	
	private Button btnoK;
	
	private EditText etContactName;
	private EditText etEmail;
	protected eprApplication app;
	
	private boolean isForNewContact = true;
	
	private Resources res;
	
	// The main entry point of activity
	public void onCreate(Bundle savedInstanceState) 
	{		
		super.onCreate(savedInstanceState);
				
		// Get access to the application
	    app = (eprApplication) getApplication();
	    
	    // Add mode is decided once, from the application's current contact. ContactActivity clears
	    // that contact before opening this screen for a new entry.
	    isForNewContact = (app.getCurrentContact() == null);
	    
	    // Get the resources
	    res = getResources();
	    
		// Set the components layout
        setContentView(R.layout.contact_info);
        
        // Set the top bar and update the contents
        actionBar = (ActionBar) this.findViewById(R.id.actionbar_ContactInfo);
        actionBar.setMainTitleText((app.getDB().getTranslation("I172")));
        
        // Set the button bar and add the click events listeners
        bottomBar = (BottomBar) this.findViewById(R.id.bottombar_ContactInfo);
		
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
		
		// The delete button is shown, and given a listener, only for an existing contact.
		bottomBar.getDelContactButton().setVisibility(isForNewContact ? View.GONE : View.VISIBLE);
		if (! isForNewContact)
		{
			bottomBar.getDelContactButton().setOnClickListener(
					new OnClickListener() 
					{
						public void onClick(View v) 
						{
							confirmDel();
						} 
					});
		}
        
        TextView tv = (TextView) this.findViewById(R.id.txtLabelContactName);
        tv.setText(app.getDB().getTranslation("I173"));
        
        etContactName = (EditText) this.findViewById(R.id.editContactName);
        // The prefilled text is set before the watchers are attached, so it does not trigger
        // checkEditing. The OK button keeps its layout state until the user edits a field.
        if (! isForNewContact)
        	etContactName.setText(app.getCurrentContact().getName());
        
        etContactName.addTextChangedListener(new TextWatcher() 
		{
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) 
			{
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) 
			{
			}

			@Override
			public void afterTextChanged(Editable s) 
			{
				checkEditing();
			}
		});
        
        etEmail = (EditText) this.findViewById(R.id.edit_eMailAddress);
        if (! isForNewContact)
        	etEmail.setText(app.getCurrentContact().geteMailAddress());
        
        etEmail.addTextChangedListener(new TextWatcher() 
		{
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) 
			{
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) 
			{
			}

			@Override
			public void afterTextChanged(Editable s) 
			{
				checkEditing();
			}
		});
        
        TextView tv1 = (TextView) this.findViewById(R.id.txtLabelEmail);
        tv1.setText(app.getDB().getTranslation("I65"));
        
        Button btn = (Button)this.findViewById(R.id.btnCancel);
        btn.setText((app.getDB().getTranslation("I177")));
        btn.setOnClickListener(
			new OnClickListener() {
				public void onClick(View view) {
					finish();
				}});
        
        btnoK = (Button)this.findViewById(R.id.btnOk);
        btnoK.setText("  " + (app.getDB().getTranslation("I176")) + "  ");
        btnoK.setOnClickListener(
			new OnClickListener() {
				public void onClick(View view) {
					save();
				}});
		    }

	// Function to confrim the deletation of the current contact
	private void confirmDel()
	{
		// The dialog cannot be dismissed with back or an outside touch, so the user must answer
		// Yes or No.
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
 		
		// set title
		alertDialogBuilder.setTitle(app.getDB().getTranslation("I175"));
 
		// set dialog message
		alertDialogBuilder
			.setCancelable(false)
			.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int id) {
					// if this button is clicked, delete the contact
					// and return to the contact list
					app.delCurrentContact();
					goBackToList();
				}
			  })
			.setNegativeButton("No",new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int id) {
					// if this button is clicked, just close
					// the dialog box and do nothing
					dialog.cancel();
				}
			});
 
		// create alert dialog
		AlertDialog alertDialog = alertDialogBuilder.create();
 
		// show alert
		alertDialog.show();
	}
	
	
	// Function that check the edit box for the email and contract name
	private void checkEditing()
	{
		// A name needs at least 2 characters, and the email must be non-empty and match
		// m_emailPattern.
		boolean enable = ( etContactName.getText().toString().length() > 1 && 
						   etEmail.getText().toString().length() > 0 &&
						   isValidEmailID (etEmail.getText().toString()));
		
		btnoK.setEnabled( enable );
	}
	
	// Function that verify if a certain string is a valid email address
	public static boolean isValidEmailID(String emailID) 
	{
		Matcher fit = m_emailPattern.matcher(emailID);
		return fit.matches();
	}
	
	// Function invoked when the user clivks the save button
	private void save()
	{
		// Sace changes
		if (isForNewContact)
			app.addNewContact(new contactInfo(etContactName.getText().toString(), etEmail.getText().toString()));
		else
			app.updateCurrentContact(etContactName.getText().toString(), etEmail.getText().toString());
			
		// Jump to the list activity
		goBackToList();
	}

	// Function that go to the list of contacts activity
	private void goBackToList()
	{
		// CLEAR_TOP removes the screens stacked above the contact list, including this one when it
		// was opened from the list.
		Intent myIntent = new Intent(this, ContactActivity.class);
		// Clear the activities stacked above the contact list
		myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(myIntent);
		finish();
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
