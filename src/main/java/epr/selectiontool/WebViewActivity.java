/*
 * Shows a product web page inside a WebView, with bottom-bar buttons to close the screen and to
 * step back and forward through the page history. onCreate wires the buttons, turns cookies off,
 * and installs a WebViewClient. That client keeps every followed link inside the same WebView,
 * shows a rotating loading image while a page loads, and refreshes the history buttons when
 * loading ends. The first page is the URL saved in the instance state if there is one. Otherwise
 * it comes from the "productID" intent extra. onSaveInstanceState stores the current URL so that a
 * recreated activity reopens the same page.
 */
package epr.selectiontool;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import epr.selectiontool.components.widgets.BottomBar;

public class WebViewActivity extends Activity {
    protected eprApplication app;
    
    private ImageButton Web_BackwardButton;
    private ImageButton Web_ForwardButton;
    private BottomBar bottomBar;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webviewer);
        
        app = (eprApplication) getApplication();

        // Read only when no saved page exists; any value containing "http" anywhere is loaded as a
        // full URL.
        String productID = getIntent().getStringExtra("productID");
        
        bottomBar = (BottomBar) findViewById(R.id.bottombar);
        bottomBar.getBackButton().setOnClickListener(new View.OnClickListener() {
            
        	@Override
        	public void onClick(View v) { finish();	}
        });
        
        Web_BackwardButton = bottomBar.getWeb_BackwardButton();
        // Both history buttons start disabled and are enabled only by onPageFinished, according to
        // canGoBack and canGoForward.
        Web_BackwardButton.setEnabled(false);
        // The listeners reach myWebViewer through the field assigned below; clicks can only happen
        // after onCreate has returned, so it is set by then.
        Web_BackwardButton.setOnClickListener(new View.OnClickListener() {
        	@Override
        	public void onClick(View v) { myWebViewer.goBack();}});
        
        Web_ForwardButton =  bottomBar.getWeb_ForwardButton();
        Web_ForwardButton.setEnabled(false);
        Web_ForwardButton.setOnClickListener(new View.OnClickListener() {
        	@Override
        	public void onClick(View v) { myWebViewer.goForward();}});

        CookieManager cookieManager = CookieManager.getInstance();
        // CookieManager is a process-wide singleton, so this refuses cookies for every WebView in
        // the app, not just this one.
        cookieManager.setAcceptCookie(false);

        myWebViewer = ((WebView) findViewById(R.id.webViewer1));
        myWebViewer.setWebViewClient(new WebViewClient() {
        	
        	private final int PAGE_STARTED = 1;
            private final int PAGE_REDIRECTED = 2;
            // Records the last loading event: PAGE_REDIRECTED when a link is intercepted,
            // PAGE_STARTED when a load begins.
            private int webViewPreviousState;
            
        	@Override
            public boolean shouldOverrideUrlLoading(WebView view, String urlNewString) {
            	// Returning true tells the WebView the host handled the URL; the explicit loadUrl
            	// keeps the navigation in this view instead of handing it to another app.
            	webViewPreviousState = PAGE_REDIRECTED;            	
            	myWebViewer.loadUrl(urlNewString);
                return true;
            }
        	
        	
        	@Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Disabling the history buttons for the duration of a load means goBack and
                // goForward cannot be triggered mid-load.
                Web_BackwardButton.setEnabled(false);
                Web_ForwardButton.setEnabled(false);
              
                webViewPreviousState = PAGE_STARTED;
                RunAnimation();//Run Animation 
            }
            
            @Override
            public void onPageFinished(WebView view, String url) {
            	StopAnimation();
                // Button states are recomputed from the WebView's own history each time a page
                // finishes.
                Web_BackwardButton.setEnabled(myWebViewer.canGoBack());
                Web_ForwardButton.setEnabled(myWebViewer.canGoForward());
                myWebViewer.setVisibility(View.VISIBLE);
                if (webViewPreviousState == PAGE_STARTED) {
                }
            }
            
        });
        
        myWebViewer.getSettings().setJavaScriptEnabled(true);
        myWebViewer.getSettings().setBuiltInZoomControls(true);
        
        // Uses the key that onSaveInstanceState writes; TextUtils.isEmpty treats both a missing
        // value and "" as no saved page.
        if (savedInstanceState != null && !TextUtils.isEmpty(savedInstanceState.getString("currentWebPage"))) {
            String currentURL = savedInstanceState.getString("currentWebPage");
            myWebViewer.loadUrl(currentURL);
        }else {
        	if (productID.contains("http")) {
        		myWebViewer.loadUrl(productID);
        	} else myWebViewer.loadUrl("http://www.vendor.example/productdetails/" + productID);
        }
    }
    
    /**
     * Hides the WebView and shows the overlay with the rotating image; reset and clearAnimation
     * make a new page start restart the rotation from its beginning.
     */
    private void RunAnimation() {
    	  myWebViewer.setVisibility(View.GONE);
    	  RelativeLayout layoutAnimation = (RelativeLayout) findViewById(R.id.layoutAnimation);
    	  layoutAnimation.setVisibility(View.VISIBLE);
    	  Animation rotation = AnimationUtils.loadAnimation(WebViewActivity.this, R.anim.rotate_image);
    	  rotation.reset();
    	  ImageView rotatePearl = (ImageView) findViewById(R.id.animatedImage);
    	  rotatePearl.setVisibility(View.VISIBLE);
    	  rotatePearl.clearAnimation();
    	  rotatePearl.startAnimation(rotation);
    	 }
    
    /* Save the page state of the WebView. */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        if (myWebViewer != null) {
            // getUrl can be null before any page has loaded; onCreate's isEmpty check then falls
            // back to the intent extra.
            savedInstanceState.putString("currentWebPage", myWebViewer.getUrl());
        }
    }
    /**
     * Assigned in onCreate and shared by the button listeners, the WebViewClient and both
     * animation helpers.
     */
    private WebView myWebViewer;
    
    /**
     * Reverses RunAnimation: stops and hides the image, hides the overlay and shows the WebView
     * again.
     */
    private void StopAnimation() {
    	ImageView rotatePearl = (ImageView) findViewById(R.id.animatedImage);
    	rotatePearl.clearAnimation();
    	rotatePearl.setVisibility(View.GONE);
    	RelativeLayout layoutAnimation = (RelativeLayout) findViewById(R.id.layoutAnimation);
     	layoutAnimation.setVisibility(View.GONE);
     	myWebViewer.setVisibility(View.VISIBLE);
     }
}
