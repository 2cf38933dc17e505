/*
 * A custom title bar that inflates the actionbar layout, caches its title text and five buttons,
 * and adds the layout as its only child. XML attributes on the ActionBar element choose which
 * buttons start visible. After that, the setters show or hide parts and the getters hand out the
 * buttons so callers can wire their clicks. All lookups finish in the constructor, so every other
 * method works on those cached references.
 */
package epr.selectiontool.components.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import epr.selectiontool.R;

public class ActionBar extends RelativeLayout {

	private Resources res;
	private LayoutInflater mInflater;
	private RelativeLayout mBarView;
	private ImageButton helpButton, settingsButton, infoButton, homeButton;
	private Button  resetButton;
	private TextView mainTitleTextView;


	public ActionBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		res = getResources();
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent, so the bar view stays detached while the lookups below search
		// it directly; the addView at the end of the constructor attaches it.
		mBarView = (RelativeLayout) mInflater.inflate(R.layout.actionbar, null);
		helpButton = (ImageButton) mBarView.findViewById(R.id.imageButtonHelp);
		settingsButton =  (ImageButton) mBarView.findViewById(R.id.imageButtonSettings);
		infoButton =  (ImageButton) mBarView.findViewById(R.id.imageButtonInfo);
		resetButton =  (Button) mBarView.findViewById(R.id.imageButtonReset);
		homeButton =  (ImageButton) mBarView.findViewById(R.id.imageButtonHome);
		mainTitleTextView =  (TextView) mBarView.findViewById(R.id.mainTitle);
		// A missing attribute hides its button.
		TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.ActionBar);
		boolean showHelpButton = arr.getBoolean(R.styleable.ActionBar_with_help, false);
		// Help and info use GONE here, which frees their space in the layout, while settings,
		// reset, home and every setter use INVISIBLE, which keeps the space held.
		helpButton.setVisibility(showHelpButton? View.VISIBLE: View.GONE);
		boolean showInfoButton = arr.getBoolean(R.styleable.ActionBar_with_info, false);
		infoButton.setVisibility(showInfoButton? View.VISIBLE: View.GONE);
		boolean showSettingsButton = arr.getBoolean(R.styleable.ActionBar_with_settings, false);
		settingsButton.setVisibility(showSettingsButton? View.VISIBLE: View.INVISIBLE);
		boolean showResetButton = arr.getBoolean(R.styleable.ActionBar_with_reset, false);
		resetButton.setVisibility(showResetButton? View.VISIBLE: View.INVISIBLE);
		boolean showHomeButton = arr.getBoolean(R.styleable.ActionBar_with_home, false);
		homeButton.setVisibility(showHomeButton? View.VISIBLE: View.INVISIBLE);
		// The styled attributes are released once read, so arr must not be used after this call.
		arr.recycle();
		addView(mBarView);
	}
	
	public void setHelpButtonVisible(boolean _param) {
		helpButton.setVisibility(_param? View.VISIBLE: View.INVISIBLE);
	}
	
	public void setInfoButtonVisible(boolean _param) {
		infoButton.setVisibility(_param? View.VISIBLE: View.INVISIBLE);
	}
	
	public void setSettingsButtonVisible(boolean _param) {
		settingsButton.setVisibility(_param? View.VISIBLE: View.INVISIBLE);
	}
	
	public void setMainTitleTextViewVisible(boolean param) {
		mainTitleTextView.setVisibility(param? View.VISIBLE: View.INVISIBLE);
	}
	
	public void setMainTitleText(String _text) {
		mainTitleTextView.setText(_text);
	}
	
	/**
	 * Returns the button itself, so a caller can attach its click listener or change its state
	 * directly.
	 */
	public ImageButton getInfoButton(){
		return infoButton;
	}
	
	public ImageButton getSettingsButton(){
		return settingsButton;
	}
	
	public ImageButton getHelpButton(){
		return helpButton;
	}
	
	public ImageButton getHomeButton(){
		return homeButton;
	}
	
	public void setResetButtonText(String text){
		resetButton.setText(text);
	}
	
	public Button getResetButton(){
		return resetButton;
	}
	
}
