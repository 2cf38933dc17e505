/*
 * Shows one product's datasheet. onCreate takes the product ID from the launching intent and reads
 * general info, descriptions and document rows from the application database. addTitle and addLine
 * turn those rows into label/value rows in mainLinearLayout, and the tagged labels are then given
 * one shared width. A toggleable features bar sends taps, keyed by each button's numeric tag, to
 * displayRsc, which opens a web datasheet, a dimension viewer, a connecting-diagram viewer or the
 * mail dialog. The mail flow runs through manageMail, showContactsList, manageContactSelection and
 * checkEditing, which share fields for the address boxes, the send button and the contact dialog,
 * and it ends in sendMail.
 */
package epr.selectiontool;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import epr.selectiontool.adaptor.contactAdapter;
import epr.selectiontool.components.widgets.ActionBar;
import epr.selectiontool.components.widgets.BottomBar;
import epr.selectiontool.misc.HttpRequest;
import epr.selectiontool.misc.mobile;
import epr.selectiontool.repository.contactInfo;

import java.util.Arrays;
import java.util.List;

public class DatasheetActivity extends Activity {
	
	protected eprApplication app;
	private ActionBar actionBar;
	private BottomBar bottomBar;
	private LinearLayout tabFeatures;
	private ImageButton imageButtonDataTab;
	private ImageButton imageButtonDim;
	private ImageButton imageButtonConnecting;
	private ImageButton imageButtonEmail;
	private String applicationName;
	private String appID;
	private String productDimID;
	private String productConnectingDiag;
	private String productID;
	private Resources res;
	
	//Mail Specific
	private EditText sendTo;
	private EditText sendCc;
	private ImageButton imageButtonAddTo;
	private ImageButton imageButtonAddCc;
	/**
	 * Negative button of the mail dialog, used as Send; it is enabled only while checkEditing
	 * finds the addresses valid.
	 */
	private Button sendButton;
	/**
	 * True when the open contact picker fills the To box, false for Cc; showContactsList sets it
	 * and manageContactSelection reads it.
	 */
	private boolean selectContactForTo;
	private ListView contactsListView;
	private AlertDialog contactsListDialog;
	/**
	 * Position of the highlighted contact row, -1 while none; used to restore the previous row's
	 * stripe colour.
	 */
	private int currentSelection = -1;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.datasheet);
		app = (eprApplication) getApplication();
		res = getResources();
		
		actionBar = (ActionBar) findViewById(R.id.actionbar_Datasheet);
		bottomBar = (BottomBar) findViewById(R.id.bottombar_Datasheet);
		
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
		
		bottomBar.getLinkButton().setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setTabFeatures();
			}
		});
		
		bottomBar.setTextViewVisible(false);
		
		// Each child of the features bar must be an ImageButton whose tag is a numeric string,
		// because the cast below and the parsing in displayRsc depend on it.
		tabFeatures = (LinearLayout) findViewById(R.id.tab_features);
		// add listeners to each imagebutton
		for (int i=0; i < tabFeatures.getChildCount(); i++) {
			ImageButton imgButton = (ImageButton) tabFeatures.getChildAt(i);
			imgButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					displayRsc(v.getTag().toString());
				}
			});
		}
		
		imageButtonDataTab = (ImageButton) findViewById(R.id.imageButtonDataTab);
		imageButtonDim = (ImageButton) findViewById(R.id.imageButtonDim);
		imageButtonConnecting = (ImageButton) findViewById(R.id.imageButtonConnecting);
		imageButtonEmail = (ImageButton) findViewById(R.id.imageButtonEmail);
		
		// The web datasheet and mail buttons are enabled only if network access exists when the
		// screen is created; they are not re-checked later.
		imageButtonDataTab.setEnabled(mobile.hasInternetAccess(this));
		imageButtonEmail.setEnabled(imageButtonDataTab.isEnabled());
		productID = this.getIntent().getStringExtra("productID");
		
		
		actionBar.setMainTitleText(app.getDB().getTranslation("I48"));
		
		Cursor cursorGI = app.getDB().getGeneralInfo(productID);
		Cursor cursorDoc = app.getDB().getDocuments(productID);
		
		cursorGI.moveToFirst();
		
		// Column 5 holds the dimension drawing name, normalised to a resource-style name, e.g.
		// "AB-12" becomes "ab_12". The button is hidden when no such resource exists, and a null
		// or "null.png" value leaves it as the layout defines it.
		productDimID = cursorGI.getString(5);
		if (productDimID != null && !productDimID.equals("null.png")) {
			productDimID = productDimID.toLowerCase().replaceAll("-", "_");
			imageButtonDim.setVisibility((mobile.getIdentifier(this, productDimID, true) != 0) ? View.VISIBLE : View.GONE);
		}
		
		productConnectingDiag = cursorGI.getString(6);
		if (productConnectingDiag != null && !productConnectingDiag.equals("null.png")) {
			// The connecting diagram name also gets a "cd" prefix, so "AB-12" becomes "cdab_12".
			productConnectingDiag = "cd" + productConnectingDiag.toLowerCase().replaceAll("-", "_");
			imageButtonConnecting.setVisibility((mobile.getIdentifier(this, productConnectingDiag, false) != 0) ? View.VISIBLE : View.GONE);
		}
		
		ImageView imgProduct = (ImageView) findViewById(R.id.productPicture);
		// Product picture resource is "pp" plus column 2 in lower case, without the hyphen
		// replacement used above.
		String imgName = "pp" + cursorGI.getString(2).toLowerCase();
		imgProduct.setImageResource(mobile.getIdentifier(this, imgName, false));
		
		LinearLayout mainLinearLayout = (LinearLayout) findViewById(R.id.mainLinearLayout);
		TextView product_Range = (TextView) findViewById(R.id.product_Range);
		product_Range.setText(app.getDB().getTranslation(cursorGI.getString(1)));
		TextView product_Type = (TextView) findViewById(R.id.product_Type);
		product_Type.setText(cursorGI.getString(3));
		
		// General section: title, then the type (column 3), column 0 on the coloured stripe, and
		// column 4.
		addTitle("I49", mainLinearLayout);
		addLine("I50", cursorGI.getString(3), mainLinearLayout, false);
		addLine("I51", cursorGI.getString(0), mainLinearLayout, true);
		addLine("I52", cursorGI.getString(4), mainLinearLayout, false);
		cursorGI.close();
		
		// Adding short description (CD1), if not display in English
		Cursor cursorSD = app.getDB().getDescription(productID, app.getCurrentLanguageCode(), "CD1");
		cursorSD.moveToFirst();
		if (cursorSD.getCount() <= 0) {
			cursorSD.close();
			cursorSD = app.getDB().getDescription(productID, "en_US", "CD1");
			cursorSD.moveToFirst();
		}
		addLine("I53", cursorSD.getString(0), mainLinearLayout, true);
		cursorSD.close();
		
		// Adding long description (LD1)
		addLine("I54", "", mainLinearLayout, false);
		Cursor cursorLD = app.getDB().getDescription(productID, app.getCurrentLanguageCode(), "LD1");
		cursorLD.moveToFirst();
		if (cursorLD.getCount() <= 0) {
			cursorLD.close();
			cursorLD = app.getDB().getDescription(productID, "en_US", "LD1");
			cursorLD.moveToFirst();
		}
		addLine("", cursorLD.getString(0), mainLinearLayout, false);
		cursorLD.close();
		
		addTitle("I55", mainLinearLayout);
		cursorDoc.moveToFirst();
		// Each document row supplies a translation code (column 0) used as the label and a
		// document id (column 1) used as the value; rows with a null id are skipped.
		while (!cursorDoc.isAfterLast()) {
			String docType = cursorDoc.getString(0);
			String docID	 = cursorDoc.getString(1);
			if (docID != null) {
				addLine(docType, docID, mainLinearLayout, false);
			}
			cursorDoc.moveToNext();
		}
		// Both width passes below walk the children of mainLinearLayout, so they must run after
		// every row has been added.
		cursorDoc.close();
		
		// Size management of '<TextView>' without a <ImageView>'
		// 1- get the longest title
		float textSize = getLongestTextSize();
		// 2- set this size to all titles.
		setTitlesWidth((int)textSize);
		
		//check if bundle exist to know if the features_bar was set to visible
		if (savedInstanceState != null) {
			// A saved open features bar is restored by toggling it once. Analytics is sent only on
			// a fresh creation, so recreation after rotation does not log a second view; the
			// category depends on the "bySearch" extra.
			if(savedInstanceState.getBoolean("features_bar_opened")) {
			setTabFeatures();
			}
		}else{
			//Google Analytics
			mobile.sendGoogleAnalyticsEvent(this, this.getIntent().hasExtra("bySearch") ? "Search Engine" : "Main Characteristics Selection", "Display Datasheet", productID);
		}
		
	}	

	/**
	 * Toggles the features bar. When hidden it is INVISIBLE with height 1 rather than GONE.
	 * isShown is also false when an ancestor is hidden, so in that case the next call opens the
	 * bar.
	 */
	private void setTabFeatures() {
		boolean show = !tabFeatures.isShown();
		ViewGroup.LayoutParams params = tabFeatures.getLayoutParams();
		tabFeatures.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
		params.height = show ? ViewGroup.LayoutParams.WRAP_CONTENT : 1;
	    tabFeatures.setLayoutParams(params);
	}
	
	/**
	 * Appends a full-width row with the group-title background, holding one translated label with
	 * 5 units (via mobile.convert) of padding on each side.
	 */
	private void addTitle(String codeTranslation, LinearLayout mainLinearLayout) {
		LinearLayout ll = new LinearLayout(this);
		ViewGroup.LayoutParams lpl = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		ll.setBackgroundResource(R.drawable.datasheet_group_title);
		ll.setLayoutParams(lpl);
		ll.setOrientation(LinearLayout.HORIZONTAL);
		mainLinearLayout.addView(ll);
		
		String label = app.getDB().getTranslation(codeTranslation);
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		TextView textView = new TextView(this);
		textView.setLayoutParams(lp);
		textView.setPadding(mobile.convert(5, this), 0, mobile.convert(5, this), 0);
		textView.setText(label);
		textView.setTextAppearance(this, R.style.datasheetgroupTitle);
		ll.addView(textView);
	}
	
	/**
	 * Appends one row with an optional translated label and an optional literal value. A label
	 * that has a value is set to mobile.convert(250) wide and tagged "title" so the later passes
	 * can realign it; a label without a value spans the row. The value gets a left gap only when a
	 * label precedes it. Both strings are compared with equals, so neither may be null.
	 */
	private void addLine(String codeTitle, String value, LinearLayout mainLinearLayout, boolean withColoredBackground) {
		LinearLayout ll = new LinearLayout(this);
		ViewGroup.LayoutParams lpl = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		ll.setPadding(mobile.convert(5, this), 0, mobile.convert(5, this), 0);
		ll.setLayoutParams(lpl);
		if (withColoredBackground) ll.setBackgroundColor(getResources().getColor(R.color.color2));
		ll.setOrientation(LinearLayout.HORIZONTAL);
		mainLinearLayout.addView(ll);
		
		// Display title only if not empty
		if (!codeTitle.equals("")) {
			String label = app.getDB().getTranslation(codeTitle);
			ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(value.equals("")? ViewGroup.LayoutParams.MATCH_PARENT : mobile.convert(250, this), ViewGroup.LayoutParams.WRAP_CONTENT);
			TextView textViewLabel = new TextView(this);
			// Specific tag if real title (not just a simple <TextView>).
			if (!value.equals("")) textViewLabel.setTag("title");
			
			textViewLabel.setLayoutParams(lp);
			textViewLabel.setTextAppearance(this, R.style.datasheetLabel);
			textViewLabel.setText(label);
			ll.addView(textViewLabel);
		}
		
		// Display value only if not empty
		if (!value.equals("")) {
			ViewGroup.LayoutParams lpv = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			TextView textViewValue = new TextView(this);
			// If real title, adding padding
			if (!codeTitle.equals("")) textViewValue.setPadding(mobile.convert(10, this), 0, 0 ,0);
			
			textViewValue.setLayoutParams(lpv);
			textViewValue.setTextAppearance(this, R.style.datasheetValue);
			textViewValue.setText(value);
			ll.addView(textViewValue);
		}
	}
	
	/**
	 * Returns the widest pixel width among labels tagged "title", measured with each label's own
	 * Paint, or 0 when there are none. Only the first child of each row is checked, which is where
	 * addLine puts the label.
	 */
	private float getLongestTextSize() {
		float textSize = 0;
		
		LinearLayout mainLinearLayout = (LinearLayout) findViewById(R.id.mainLinearLayout);
		for (int i=0; i<mainLinearLayout.getChildCount(); i++) {
			LinearLayout currentLinearLayout = (LinearLayout)mainLinearLayout.getChildAt(i);
			if ((currentLinearLayout.getChildCount() != 0) && (currentLinearLayout.getChildAt(0) instanceof TextView)) {
				TextView twl = (TextView) currentLinearLayout.getChildAt(0);
				if ((twl.getTag() != null) && twl.getTag().equals("title")) {
					Paint textPaint = twl.getPaint();
					textSize = Math.max(textSize, textPaint.measureText(twl.getText().toString()));
				}
			}
		}
		return textSize;
	}
	
	/**
	 * Gives every tagged label the width from getLongestTextSize, capped at half the screen width.
	 * For example, a 300 px label on a 480 px wide screen gives every label 240 px.
	 */
	private void setTitlesWidth(int textSize) {
		Rect screenSize = mobile.gestDisplay(this);
		if (textSize > screenSize.width()/2) textSize = screenSize.width()/2;
		
		LinearLayout mainLinearLayout = (LinearLayout) findViewById(R.id.mainLinearLayout);
		for (int i=0; i<mainLinearLayout.getChildCount(); i++) {
			LinearLayout currentLinearLayout = (LinearLayout)mainLinearLayout.getChildAt(i);
			if ((currentLinearLayout.getChildCount() != 0) && (currentLinearLayout.getChildAt(0) instanceof TextView)) {
				TextView twl = (TextView) currentLinearLayout.getChildAt(0);
				if ((twl.getTag() != null) && twl.getTag().equals("title")) {
					LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) twl.getLayoutParams();
					params.width = textSize;
					twl.setLayoutParams(params);
				}
			}
		}
		
	}
	
	/**
	 * Tags 1 to 4 select the web datasheet, dimensions, connecting diagram and mail. The viewer
	 * cases pass the resource names built in onCreate. Mail returns early because it opens a
	 * dialog, not an activity. screenTitle stays empty for the web view.
	 */
	private void displayRsc(String rscType) {
		int resourceType = Integer.valueOf(rscType).intValue();

		Intent myIntent = null;
	    String screenTitle = "";
	    switch (resourceType) {
		case 1 :
			//Google Analytics
			mobile.sendGoogleAnalyticsEvent(this, "Datasheet", "Display Web Datatab", productID);
			
			myIntent = new Intent(this, WebViewActivity.class);
			myIntent.putExtra("productID", productID);
			break;
			
		case 2 :
			//Google Analytics
			mobile.sendGoogleAnalyticsEvent(this, "Datasheet", "Display Dimensions", productID);
			
			myIntent = new Intent(this, RscViewerActivity.class);
		    myIntent.putExtra("rscID", productDimID);
		    screenTitle = app.getDB().getTranslation("I185");
		    break;
			
		case 3 :
			//Google Analytics
			mobile.sendGoogleAnalyticsEvent(this, "Datasheet", "Display Connecting Diagram", productID);
			
			myIntent = new Intent(this, RscViewerActivity.class);
		    myIntent.putExtra("rscID", productConnectingDiag);
		    screenTitle = app.getDB().getTranslation("I186");
		    break;
			
		case 4 :
			manageMail();
			return;
	    } // end switch case
	    
	    myIntent.putExtra("screenTitle", screenTitle);
	    startActivity(myIntent);
	    	    
	}
	
	/**
	 * Builds the mail dialog. The positive button (I177) only cancels, and the negative button
	 * (I182) acts as Send. Each edit in either address box re-runs checkEditing.
	 * setCancelable(false) blocks dismissal by back or by an outside touch.
	 */
	private void manageMail() {
		// Get sendmail.xml view
		LayoutInflater li = LayoutInflater.from(this);
		View promptsView = li.inflate(R.layout.sendmail, null);
 
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
 
		alertDialogBuilder.setTitle(app.getDB().getTranslation("I179"));
		
		// set sendmail.xml to alertdialog builder
		alertDialogBuilder.setView(promptsView);
 
		sendTo = (EditText) promptsView.findViewById(R.id.editTextTo);
		sendTo.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count,	int after) {}
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			public void afterTextChanged(Editable s) {
				checkEditing();
			}
		});
		sendCc = (EditText) promptsView.findViewById(R.id.editTextCc);
		sendCc.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			public void onTextChanged(CharSequence s, int start, int before,int count) {}
			public void afterTextChanged(Editable s) { 
				checkEditing();
			}
		});
		
		// set dialog message
		alertDialogBuilder
			.setCancelable(false)
			.setPositiveButton(app.getDB().getTranslation("I177"),
			  new DialogInterface.OnClickListener() {
			    public void onClick(DialogInterface dialog,int id) {
				dialog.cancel();
			    }
			  })
			.setNegativeButton(app.getDB().getTranslation("I182"),
				  new DialogInterface.OnClickListener() {
				    public void onClick(DialogInterface dialog,int id) {
					sendMail(sendTo.getText().toString(), sendCc.getText().toString());
				    }
				  });
		
		imageButtonAddTo = (ImageButton) promptsView.findViewById(R.id.imageButtonAddTo);
		imageButtonAddCc = (ImageButton) promptsView.findViewById(R.id.imageButtonAddCc);
		
		imageButtonAddTo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showContactsList(true);
			}
		});
		
		imageButtonAddCc.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showContactsList(false);
			}
		});
		
 
		// create alert dialog
		AlertDialog alertDialog = alertDialogBuilder.create();
 
		// show it
		alertDialog.show();
		
		// getButton returns the button only after show(), so this must follow it. Send starts
		// disabled because both boxes are empty.
		sendButton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
		sendButton.setEnabled(false);
		
	}
	
	/**
	 * Opens a contact picker for To (true) or Cc (false). The flag is stored because the item
	 * listener reads it later. Cancel dismisses through contactsListDialog, which is assigned
	 * below before any click can happen.
	 */
	private void showContactsList(boolean forTo) {
		this.selectContactForTo = forTo;
		
		// Get select_contact.xml view
		LayoutInflater li = LayoutInflater.from(this);
		View contactsView = li.inflate(R.layout.select_contact, null);
		
		Button buttonCancel = (Button)contactsView.findViewById(R.id.btnCancel);
		buttonCancel.setText(app.getDB().getTranslation("I177"));
 
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
 
		alertDialogBuilder.setTitle(app.getDB().getTranslation("I170"));
		
		// set select_contact.xml to alertdialog builder
		alertDialogBuilder.setView(contactsView);
		
		buttonCancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				contactsListDialog.dismiss();
			}
 
		});

		// create alert dialog
		contactsListDialog = alertDialogBuilder.create();
		
		contactsListView = (ListView) contactsView.findViewById(R.id.contactsList);
		contactsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				int color;
				//set previous selected view to his default color
				if(currentSelection != -1 && currentSelection != position){
					// Restores the previous row's stripe: even positions use item_state_2 and odd
					// ones item_state_1. The row is found by its offset from the first visible
					// position; if it has scrolled out, getChildAt returns null and nothing is
					// recoloured.
					int colorPos = currentSelection%2;
					color = res.getColor(colorPos == 0 ? R.color.item_state_2 : R.color.item_state_1);
					
					int fv = parent.getFirstVisiblePosition();
			        View pView = parent.getChildAt(currentSelection - fv);
			        if(pView != null) pView.setBackgroundColor(color);
				}
				if(currentSelection != position){
					//set people selected
					((contactAdapter)parent.getAdapter()).setSelectedOne(position);
			        
			        //set current selected view to your custom color
			        color = res.getColor(R.color.item_selected);
			        view.setBackgroundColor(color);
			        
					currentSelection = position;
				}
				// A tap on the already highlighted row skips recolouring but still adds that
				// contact.
				manageContactSelection(position);
			}
		});
		
		List<contactInfo> values = app.getContactsList();
	    contactAdapter adapter = new contactAdapter(this, values, app.getDB());
	    contactsListView.setAdapter(adapter);
	    
	    contactsListDialog.show();
		
	}
	
	private void manageContactSelection(int index) {
		contactInfo selContact = (contactInfo)contactsListView.getItemAtPosition(index);
		
		if (this.selectContactForTo) { // list for the sendTo
			if (!Arrays.asList(sendTo.getText().toString().split(",")).contains(selContact.geteMailAddress())) {
				sendTo.setText( sendTo.getText().toString().length()>0 ? (sendTo.getText().toString() + "," + selContact.geteMailAddress()) : selContact.geteMailAddress());
				if (!sendTo.isFocused()) sendTo.requestFocus();
			}
		} else {                       // list for the sendCc
			if (!Arrays.asList(sendCc.getText().toString().split(",")).contains(selContact.geteMailAddress())) {
				sendCc.setText( sendCc.getText().toString().length()>0 ? (sendCc.getText().toString() + "," + selContact.geteMailAddress()) : selContact.geteMailAddress());
				if (!sendCc.isFocused()) sendCc.requestFocus();
			}
		}
		contactsListDialog.dismiss();
	}
	
	private void checkEditing() {
		boolean isValid = false;
		
		String sendToString = sendTo.getText().toString();
		if (sendToString.length()>0) {
			String[] address = sendToString.split(",");
			for (int i=0; i<address.length; i++) {
				isValid = ContactInfoActivity.isValidEmailID(address[i]);
				if (!isValid) break;
			}
		}
		
		String sendCcString = sendCc.getText().toString();
		if (isValid && (sendCcString.length()>0)) {
			String[] address = sendCcString.split(",");
			for (int i=0; i<address.length; i++) {
				isValid = ContactInfoActivity.isValidEmailID(address[i]);
				if (!isValid) break;
			}
		}
		
		this.sendButton.setEnabled(isValid);
	}
	
	/**
	 * Passes product id, To, Cc and the current language code to an HttpRequest task in that fixed
	 * order.
	 */
	private void sendMail(String sendTo, String sendCc) {
		HttpRequest request = new HttpRequest(this);
        request.execute(new String[]{productID, sendTo, sendCc, app.getCurrentLanguageCode()});
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
        // Stores whether the features bar is visible so onCreate can reopen it after recreation.
        super.onSaveInstanceState(outState);
        //get the state of the bool of the featuresBar
        outState.putBoolean("features_bar_opened",tabFeatures.isShown());

	}
	/**
	 * Returns to RangeSelectionActivity. CLEAR_TOP removes the activities above an existing
	 * instance of it, and finish removes this one as well.
	 */
	private void close(){
		Intent myIntent = new Intent(this, RangeSelectionActivity.class);
		myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    startActivity(myIntent);
	    finish();
	}
	
	
}
