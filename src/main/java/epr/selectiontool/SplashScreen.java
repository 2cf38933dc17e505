package epr.selectiontool;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import epr.selectiontool.misc.mobile;

/**
 * Shows a splash image sized to the screen and opens the database. After 3 seconds it replaces
 * itself with the range list.
 */
public class SplashScreen extends Activity {

	/**
	 * The chosen index is the first threshold that minSize does not exceed, and above 1080 it is
	 * 4. For example, 320 gives "m", 720 gives "xh" and 1200 gives "xxx".
	 */
	private int[] splashMinSize = {320, 480, 800, 1080};
	private String[] splashName = {"m", "h", "xh", "xx", "xxx"};
	private boolean alreadyLoaded = false;
	private Handler handler = new Handler();
    
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_screen);
        
        ImageView splashLayout = (ImageView)findViewById(R.id.splashlayout);
        
        
        int minSize = mobile.getMinSize(this);
        
        // pick the splash image matching the smallest screen dimension
        int sizeIndex = 0;
        while (sizeIndex<splashMinSize.length && minSize>splashMinSize[sizeIndex]) sizeIndex++;
        if (sizeIndex==splashMinSize.length) sizeIndex = 4;
        
        int imgId = mobile.getIdentifier(this, "splash_screen_"+splashName[sizeIndex], false);
        splashLayout.setImageResource(imgId);
        

		// Every instance schedules the launch. An instance destroyed to be recreated drops its own
		// in onDestroy, so the range list is opened once, by the instance on screen.
		handler.postDelayed(new Runnable() {
			
			public void run() {
				finish();
				
				Intent intent = new Intent(SplashScreen.this, RangeSelectionActivity.class);
				startActivity(intent);
				
			}
		}, 3000);
		// A recreated instance opens the database only when its process was restarted.
		if (savedInstanceState!=null)
			alreadyLoaded = ((eprApplication)getApplication()).getDB() != null;
    }
    
    public void onDestroy() {
		if (isChangingConfigurations()) handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
    
    public void onStart() {
		super.onStart();
		// The database is opened by a fresh start, or by a recreated instance in a new process,
		// posted to run after onStart returns.
		if (!alreadyLoaded) {
			alreadyLoaded = true;
			handler.post(new Runnable() {
                public void run() {
                	((eprApplication)SplashScreen.this.getApplication()).openDataBase();	
                }
			});
		}
	}
    
    public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		
		// Save UI state changes to the savedInstanceState.
		// This bundle will be passed to onCreate if the process is
		// killed and restarted.
		savedInstanceState.putBoolean("splashloaded", true);
	}

}
