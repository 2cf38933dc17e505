/*
 * Builds a side-by-side comparison of the products passed in the intent. onCreate reads the tool
 * id, data table, product ids and the user's criteria, then lists the criteria. It loads the
 * tool's fields, fills each FieldDesc with per-product values from one cursor per product, and
 * adds an Attribute_block for every field that got values, hiding blocks whose values all match.
 * It then overlays one full-height numbered button per product column; tapping a button opens
 * DatasheetActivity for that product. More and Less switch the identical fields on and off, and
 * that choice survives recreation through the "full" instance-state flag.
 */
package epr.selectiontool;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import epr.selectiontool.components.Attribute_block;
import epr.selectiontool.components.widgets.ActionBar;
import epr.selectiontool.components.widgets.BottomBar;
import epr.selectiontool.misc.mobile;
import epr.selectiontool.repository.FieldDesc;

import java.util.ArrayList;
import java.util.Vector;

public class ComparisonActivity extends Activity
{
	private String tableDataName;
	private ActionBar actionBar;
	private BottomBar bottomBar;
	private String applicationName;
	private String appID;
	protected eprApplication app;
	
		// The main entry point of an activity  
		public void onCreate(Bundle savedInstanceState) 
		{
	          super.onCreate(savedInstanceState);
	          
	          setContentView(R.layout.comparison);
	          
	          // Defaults to false, so a fresh start shows only the fields that differ between
	          // products.
	          boolean full = false;
	          if (savedInstanceState != null)
	        	  full = savedInstanceState.getBoolean("full");
	          
	          // Get access to the application
		      app = (eprApplication) getApplication();
		      
		      actionBar = (ActionBar) this.findViewById(R.id.actionbar_Comparison);
		      bottomBar = (BottomBar) this.findViewById(R.id.bottombar_Comparison);
		      bottomBar.getBackButton().setOnClickListener(
								new OnClickListener() 
								{
									public void onClick(View v) 
									{
										finish();
									} 
								});
		      
		      // The initial bar state is collapsed, so only More is offered.
		      bottomBar.setTextViewVisible(false); 
		      bottomBar.setMoreButtonVisible(true);
		      
		      bottomBar.getMoreButton().setOnClickListener(
					new OnClickListener() 
					{
						public void onClick(View v) 
						{
							changeSimilarFeaturesVisibility(true);
						} 
			          });
		      
		      bottomBar.getLessButton().setOnClickListener(
						new OnClickListener() 
						{
							public void onClick(View v) 
							{
								changeSimilarFeaturesVisibility(false);
							} 
				          });
		      
		      // Make Clickable on logo to return home
	          actionBar.getHomeButton().setOnClickListener(
					new OnClickListener() 
					{
						public void onClick(View v) 
						{
							close();
						} 
					});
	         
	          // If present use application name passed from the sender activity 
	          applicationName = getIntent().getStringExtra("applicationName");
	          actionBar.setMainTitleText(applicationName);
	         
	          // Retrieve tool id
	          appID = getIntent().getStringExtra("appID");
	          
	          // Retrieve the selected tool table
	          tableDataName = getIntent().getStringExtra("tableDataName");
	          
	          // Retrieve product list (product identifier)
	          ArrayList<String> products_id = getIntent().getStringArrayListExtra("products_id");
	          
	          // Create the criteria list view
	          LinearLayout criteriaLayout = (LinearLayout)this.findViewById(R.id.criteriaLayout);
	          TextView yourCriteriaTextView = (TextView)this.findViewById(R.id.yourCriteria);
	          
	          // Underline and bold both span the whole translated heading, from 0 to its length.
	          SpannableString spanString = new SpannableString(app.getDB().getTranslation("I46"));
	          spanString.setSpan(new UnderlineSpan(), 0, spanString.length(), 0);
	          spanString.setSpan(new StyleSpan(Typeface.BOLD), 0, spanString.length(), 0);
	          yourCriteriaTextView.setText(spanString);
	          
	          // Retrieve criteria (passed from sender activity)
	          ArrayList<String> criteriaTitles = getIntent().getStringArrayListExtra("criteriaTitles");
	          ArrayList<String> criteriaValues = getIntent().getStringArrayListExtra("criteriaValues");
	          
	          // criteriaTitles and criteriaValues are paired by index, so both lists must have the
	          // same length.
	          for (int i = 0; i < criteriaTitles.size(); i++ )
	          {
		          	// set the linear layout to put the criteria
		          	LinearLayout linearCriteria = new LinearLayout(this);
				    LinearLayout.LayoutParams LLParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
																					   LinearLayout.LayoutParams.WRAP_CONTENT); 
				    linearCriteria.setLayoutParams(LLParams);
				    criteriaLayout.addView(linearCriteria);
				    
				    // Add the criteria title
				    TextView criteriaTextView = new TextView(this);
				    criteriaTextView.setTextAppearance(this, R.style.criteriaValue);
				    criteriaTextView.setText(criteriaTitles.get(i) + ":");
				    linearCriteria.addView(criteriaTextView);
				    
				    // Add the criteria value
				    TextView valueTextView = new TextView(this);
				    valueTextView.setTextAppearance(this, R.style.criteriaTitle);
				    valueTextView.setText(" " + criteriaValues.get(i));
				    // Keeps each criterion value on a single line beside its title.
				    valueTextView.setLines(1);
				    linearCriteria.addView(valueTextView);
	          }
	          
	          // Retrieve tool field
	          Vector<FieldDesc> listOfField = app.getDB().getToolFields(appID);
	          
	          // Init the list of product for each field
	          for (int i = 0; i < listOfField.size(); i++)
	          {
	        	  FieldDesc currentField = listOfField.get(i);
	        	  // Every field is prepared with the full product id list before the loop below
	        	  // adds any values to it.
	        	  currentField.initProductFeaturesMap(products_id );
	          }
	          
	          // Fill the list of product feature for each field
	          for (int i = 0; i < products_id.size(); i++)
	          {
	        	  String currentId = products_id.get(i);
	        	  
	        	  // Retrieve the row data and search the correct position of data related to the current field
		          Cursor cursor = app.getDB().getProductID_Data(tableDataName, listOfField, currentId);
		          
		          cursor.moveToFirst();
		          while (cursor.isAfterLast() == false)
		          {
		        	  for (int j = 0; j < listOfField.size(); j++)
		        	  {
		        		  FieldDesc currentField = listOfField.get(j);
		        		  
		        		  // A value of "<no>" in any letter case is skipped, leaving that product
		        		  // without an entry for the field. For example, "<NO>" lowercases to
		        		  // "<no>" and is dropped, while "No" is kept.
		        		  if ( !cursor.getString(j).toLowerCase().equals("<no>"))
		        		  {
		        			  currentField.addProductFeature(currentId, cursor.getString(j));
		        		  }
		        		  else
		        			  System.err.println("NO Value");
		          	  }
		        	  
		        	  // When a product id has several rows, each row adds its values again under
		        	  // the same id.
		        	  cursor.moveToNext(); 
		          }
		          cursor.close();
	          }
	          
	          // p.x, the checkbox image width, sets the width of each product column; the margins
	          // and the label height allowance come from mobile.convert.
	          Point p = mobile.getImageDimension(this, R.drawable.checkbox_valid);
	          int rightMargin = mobile.convert(10,this);
	          int mainRightMargin = mobile.convert(8,this);
	          int hTextNumSol  = mobile.convert(25,this);         
	          
	          TextView txtselectandcompare = (TextView) findViewById(R.id.txtselectandcompare);
	          txtselectandcompare.setText(app.getDB().getTranslation("I47") + "  ");
		      
		      ImageView arrowselectandcompare = (ImageView) findViewById(R.id.arrowselectandcompare);
		      
		      Animation myFadeInAnimation = AnimationUtils.loadAnimation(this, R.drawable.fading_fadout);
		      arrowselectandcompare.startAnimation(myFadeInAnimation);
		      // The right padding reserves one column per product. For example, 3 products with
		      // p.x 40 and hTextNumSol 50 give 3 × (40 + 50) = 270 pixels.
		      arrowselectandcompare.setPadding(0, 0, products_id.size() * (p.x + hTextNumSol), 0);
		      
	          RelativeLayout currentRL = (RelativeLayout) findViewById(R.id.mainRelativeLayoutAttributes);
	          LinearLayout currentAttributesList =(LinearLayout ) findViewById(R.id.mainLinearLayoutAttributes);
	            
	          // Populate the list of attributes
	          for (int i = 0; i < listOfField.size(); i++)
	          {
		          // Create the layout for the data
		          FieldDesc currentField = listOfField.get(i);
		          
		          // Verify if the current field is has an associated product feature
		          if (currentField.getProductsValues().size() > 0)
		          {
		        	  // Add the field attribute layout
		        	  Attribute_block newBlock = new Attribute_block(this, null);
		        	  newBlock.setFieldDesc(currentField);
		        	  newBlock.init();
		        	  
		        	  // Starts collapsed: a block whose products all share the same value is
		        	  // hidden until More is pressed.
		        	  newBlock.setVisibility( currentField.areAllFeaturesSimilar() ? View.GONE : View.VISIBLE );
		        	  currentAttributesList.addView( newBlock );
		          }
	          }
	          
	          Button previousButton = null;
	          for (int i = 0; i < products_id.size(); i++ )
	          {
	        	  // Add button listener
	        	  Button button = new Button(this);
	              // Ids start at 1, so each LEFT_OF rule can refer to the previous button by its
	              // id.
	              button.setId(i+1);
	              // Buttons are placed right to left and take the products in reverse order. With
	              // 3 products, i=0 gets products_id[2], sits rightmost and is labelled 3, while
	              // i=2 gets products_id[0], sits leftmost and is labelled 1.
	              button.setTag(products_id.get(products_id.size() - 1 - i));
	              button.setBackgroundResource(R.drawable.selector_productid);
			      
			      RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(p.x+rightMargin, LayoutParams.FILL_PARENT);
		          // Add positioning rule 
			      if (i == 0)
			      {
			    	  // The first button sits at the list's right edge and each later button goes
			    	  // left of the previous one.
			    	  lp.addRule(RelativeLayout.ALIGN_RIGHT, currentAttributesList.getId());
			    	  
			    	  lp.setMargins(0, 5, mainRightMargin, 0);
			      }
			      else
			      {
			    	  // previousButton is set here, because any i above 0 means the loop body has
			    	  // already run once.
			    	  lp.addRule(RelativeLayout.LEFT_OF, previousButton.getId());
			    	  lp.setMargins(0, 5, rightMargin, 0);
			      }
			      
			      // Every button spans the full height of the attribute list.
			      lp.addRule(RelativeLayout.ALIGN_TOP, currentAttributesList.getId());
			      lp.addRule(RelativeLayout.ALIGN_BOTTOM, currentAttributesList.getId());
			      
			      button.setLayoutParams(lp);
			
			      //Manage the number of the solution
					TextView textView = new TextView(this);
					textView.setTextAppearance(this, R.style.filterNumber);
					textView.setBackgroundResource(R.drawable.solnum);
					textView.setGravity(Gravity.CENTER_HORIZONTAL);
					
					// The label number is size minus i, which matches the reversed tag, so the
					// number shown is the product's 1-based position in products_id.
					textView.setText(String.valueOf( (products_id.size() -i) ));
					RelativeLayout.LayoutParams lpText = new RelativeLayout.LayoutParams(p.x+rightMargin, (int)getResources().getDimension(R.dimen.h_numsol));
					lpText.addRule(RelativeLayout.ALIGN_TOP, button.getId());
					lpText.addRule(RelativeLayout.ALIGN_LEFT, button.getId());
					
					textView.setLayoutParams(lpText);
					
					// Inserting at index 0 puts the view first in drawing order, beneath views
					// already in the layout; the button, added later at index 0, lands beneath its
					// own label.
					currentRL.addView(textView, 0);
			      
			      button.setOnClickListener(
						new OnClickListener() {
							public void onClick(View view) {
								// The tag holds the product id string set above, not the button's
								// position.
								manageNextStep(view.getTag().toString());
							}});
			      
		          currentRL.addView(button, 0);
		          
		          previousButton = button;
	          }
	        
	          // Reapplies the expanded state saved before the activity was recreated.
	          if (full)
	        	  changeSimilarFeaturesVisibility(true);
		}
		
		@Override
		public void onSaveInstanceState(Bundle savedInstanceState) 
		{
		  super.onSaveInstanceState(savedInstanceState);
		  // isShown is true only while Less is visible on screen, which this class sets only in
		  // the expanded state.
		  savedInstanceState.putBoolean("full", bottomBar.getLessButton().isShown());
		}
		
		private void close ()
		{
			// Return to the home activity
			Intent myIntent = new Intent(this, RangeSelectionActivity.class);
			
			// CLEAR_TOP drops the activities stacked above RangeSelectionActivity, and finish also
			// closes this one.
			myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			
			startActivity(myIntent);
			
			finish();
		}
		
		private void changeSimilarFeaturesVisibility (boolean makeVisible)
		{
			LinearLayout currentAttributesList =(LinearLayout ) findViewById(R.id.mainLinearLayoutAttributes);
			Attribute_block currentBlock;
			
			// Iteration begins at index 1, so child 0 keeps its visibility; each later child is
			// cast to Attribute_block.
			for (int i = 1; i < currentAttributesList.getChildCount(); i++)
			{
				currentBlock = (Attribute_block) currentAttributesList.getChildAt(i);
				// Expanding shows every block, while collapsing hides only blocks whose features
				// are all similar.
				if ( currentBlock.getFieldDesc().areAllFeaturesSimilar() && !makeVisible)
				{
					currentBlock.setVisibility(View.GONE);
				}
				else
				{
					currentBlock.setVisibility(View.VISIBLE);
				}
			}
			
			// More and Less are always set to opposite visibility, so exactly one of them is
			// offered.
			if (makeVisible)
				bottomBar.setMoreButtonVisible(false);
			else
				bottomBar.setMoreButtonVisible(true);
			
			bottomBar.setLessButtonVisible(makeVisible);
		}
	
		private void manageNextStep(String productID) 
		{
			Intent myIntent = new Intent(this, DatasheetActivity.class);
			
			// DatasheetActivity receives the product id under the "productID" key.
			myIntent.putExtra("productID", productID);
			
			startActivity(myIntent);
		}
	}
