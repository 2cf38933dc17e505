/*
 * Shows an about screen with a title, a back button that closes the activity, and three text links
 * that each open a web page inside WebViewActivity. Internet access is checked once, when the
 * screen is created. The first link takes the result of that check, and the other two copy the
 * first link's enabled state. A disabled link is drawn in the grey colour, and the click handler
 * is still attached to it.
 */
package epr.selectiontool;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import epr.selectiontool.components.widgets.ActionBar;
import epr.selectiontool.components.widgets.BottomBar;
import epr.selectiontool.misc.mobile;

public class AboutUsActivity extends Activity 
{
	private ActionBar actionBar;
	private BottomBar bottomBar;
	
	/**
	 * Packed ARGB colour ints with full alpha, passed straight to setTextColor for enabled and
	 * disabled links.
	 */
	private int linkEnabled = 0xFF004178;
	private int linkDisable = 0xFFBBBBBB;
	
	public void onCreate(Bundle icicle) 
	{
          super.onCreate(icicle);
          setContentView(R.layout.about_us);
        		
          actionBar = (ActionBar) this.findViewById(R.id.actionbar_AboutUs);
          actionBar.setMainTitleText("About us");
          
          bottomBar = (BottomBar) this.findViewById(R.id.bottombar_AboutUs);
          bottomBar.getBackButton().setOnClickListener(
					new OnClickListener() 
					{
						public void onClick(View v) 
						{
							finish();
						} 
					});
         
          //Link 1
          TextView link1 = (TextView) findViewById(R.id.linkToABB);
          link1.setOnClickListener(new OnClickListener(){

				@Override
				public void onClick(View v) {
					openWebPage("http://www.vendor.example/");

				}});
          
          // Connectivity is sampled only here, so the links keep this state if access changes
          // while the screen stays open.
          link1.setEnabled(mobile.hasInternetAccess(this));
          link1.setTextColor(link1.isEnabled() ? linkEnabled : linkDisable);
          
          //Link 2
          TextView link2 = (TextView) findViewById(R.id.linkToLowVoltageProducts);
          link2.setOnClickListener(new OnClickListener(){

				@Override
				public void onClick(View v) 
				{
					openWebPage("http://www.vendor.example/lowvoltage");
				}});
          
          // The first link's result is reused rather than queried again, so all three links always
          // agree.
          link2.setEnabled(link1.isEnabled());
          link2.setTextColor(link1.isEnabled() ? linkEnabled : linkDisable);
          
          // Link 3
          TextView link3 = (TextView) findViewById(R.id.linkToEPR);
          link3.setOnClickListener(new OnClickListener(){

				@Override
				public void onClick(View v) 
				{
					openWebPage("http://www.vendor.example/product/us/9AAC100114.aspx");
				}});
          
          link3.setEnabled(link1.isEnabled());
          link3.setTextColor(link1.isEnabled() ? linkEnabled : linkDisable);
  	}
	
	
	private void openWebPage(String link)
	{
		  Intent myIntent = new Intent(this, WebViewActivity.class);
		  // The page address travels under the "productID" extra key, so WebViewActivity has to
		  // read it from that key.
		  myIntent.putExtra("productID", link);
		  startActivity(myIntent);
	}
}
