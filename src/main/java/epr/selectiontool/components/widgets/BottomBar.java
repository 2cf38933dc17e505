/*
 * A custom bottom toolbar that inflates the bottombar layout, adds it as its only child, and
 * caches its navigation, search, link, contact and web buttons plus a result text view. XML
 * attributes on the BottomBar element choose which buttons start visible. The setters change
 * visibility later, and the getters return the buttons for callers to wire. The bar also reports
 * its own size changes, tagged with its view id, to one optional resize listener.
 */
package epr.selectiontool.components.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import epr.selectiontool.R;
import epr.selectiontool.components.widgets.listeners.MyOnResizeListener;

public class BottomBar extends RelativeLayout {

	private Resources res;
	private LayoutInflater mInflater;
	private RelativeLayout mBarView;
	private ImageButton backButton, searchButton, 
	nextButton,moreButton,lessButton,linkButton,addContactButton,delContactButton,Web_BackwardButton,Web_ForwardButton;
	private TextView textView;
	/**
	 * The single resize listener. It stays null until SetOnResizeListener is called, and size
	 * changes are then sent only to it.
	 */
	private MyOnResizeListener orl;

	public BottomBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		res = getResources();
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Detached root: the lookups below search it directly, and addView attaches it at the end
		// of the constructor.
		mBarView = (RelativeLayout) mInflater.inflate(R.layout.bottombar, null);
		backButton = (ImageButton) mBarView.findViewById(R.id.imageButtonBack);
		searchButton =  (ImageButton) mBarView.findViewById(R.id.imageButtonSearch);
		// The search icon is set from code here, replacing whatever drawable the layout gives that
		// button.
		searchButton.setImageDrawable(res.getDrawable(R.drawable.loupe));
		nextButton =  (ImageButton) mBarView.findViewById(R.id.imageButtonNext);
		moreButton =  (ImageButton) mBarView.findViewById(R.id.imageButtonMore);
		lessButton =  (ImageButton) mBarView.findViewById(R.id.imageButtonLess);
		linkButton =  (ImageButton) mBarView.findViewById(R.id.imageButtonLink);
		addContactButton =  (ImageButton) mBarView.findViewById(R.id.imageButtonAddContact);
		delContactButton =  (ImageButton) mBarView.findViewById(R.id.imageButtonDelContact);
		Web_BackwardButton =  (ImageButton) mBarView.findViewById(R.id.imageButtonWeb_backward);
		Web_ForwardButton =  (ImageButton) mBarView.findViewById(R.id.imageButtonWeb_forward);
		textView = (TextView) mBarView.findViewById(R.id.txtnbrsolutions);
		// A missing attribute leaves its button INVISIBLE. More, less and the text view have no
		// flag and keep the layout's visibility.
		TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.BottomBar);
		boolean showBackButton = arr.getBoolean(R.styleable.BottomBar_with_back, false);
		backButton.setVisibility(showBackButton? View.VISIBLE: View.INVISIBLE);
		boolean showSearchButton = arr.getBoolean(R.styleable.BottomBar_with_search, false);
		searchButton.setVisibility(showSearchButton? View.VISIBLE: View.INVISIBLE);
		boolean showNextButton =  arr.getBoolean(R.styleable.BottomBar_with_next, false);
		nextButton.setVisibility(showNextButton? View.VISIBLE: View.INVISIBLE);
		boolean showLinkButton =  arr.getBoolean(R.styleable.BottomBar_with_link, false);
		linkButton.setVisibility(showLinkButton? View.VISIBLE: View.INVISIBLE);
		boolean showAddContButton =  arr.getBoolean(R.styleable.BottomBar_with_add_contact, false);
		addContactButton.setVisibility(showAddContButton? View.VISIBLE: View.INVISIBLE);
		boolean showDelContButton =  arr.getBoolean(R.styleable.BottomBar_with_del_contact, false);
		delContactButton.setVisibility(showDelContButton? View.VISIBLE: View.INVISIBLE);
		boolean showWeb_BackButton =  arr.getBoolean(R.styleable.BottomBar_with_web_features, false);
		Web_BackwardButton.setVisibility(showWeb_BackButton? View.VISIBLE: View.INVISIBLE);
		// Forward follows the same flag as backward, so both start shown or hidden
		// together. Their setters can change them separately afterwards.
		Web_ForwardButton.setVisibility(showWeb_BackButton? View.VISIBLE: View.INVISIBLE);
		arr.recycle();
		addView(mBarView);
	}
	
	/**
	 * Replaces any earlier listener, and passing null stops the callbacks. Size changes made
	 * before this call, such as the one from the first layout, are not replayed.
	 */
	public void SetOnResizeListener(MyOnResizeListener _orl) {
		orl = _orl;
	}
	
	/**
	 * Called by the framework when layout gives this bar a new size, for example from 0 by 0 to
	 * 720 by 96 on first layout. Passing getId lets one listener tell several bars apart.
	 */
	@Override
	protected void onSizeChanged(int xNew, int yNew, int xOld, int yOld) {
		super.onSizeChanged(xNew, yNew, xOld, yOld);
		if (orl != null)
			orl.OnResize(this.getId(), xNew, yNew, xOld, yOld);
	}
	/**
	 * Like every setter here, false gives INVISIBLE, so the button keeps its space and its
	 * neighbours in the relative layout do not shift.
	 */
	public void setBackButtonVisible(boolean param){
		backButton.setVisibility(param?View.VISIBLE:View.INVISIBLE);
	}
	public void setNextButtonVisible(boolean param){
		nextButton.setVisibility(param?View.VISIBLE:View.INVISIBLE);
	}
	public void setSearchButtonVisible(boolean param){
		searchButton.setVisibility(param?View.VISIBLE:View.INVISIBLE);
	}
	/**
	 * More and less are shown only through these setters, since no attribute sets them in the
	 * constructor.
	 */
	public void setMoreButtonVisible(boolean param){
		moreButton.setVisibility(param?View.VISIBLE:View.INVISIBLE);
	}
	public void setLessButtonVisible(boolean param){
		lessButton.setVisibility(param?View.VISIBLE:View.INVISIBLE);
	}
	public void setLinkButtonVisible(boolean param){
		linkButton.setVisibility(param?View.VISIBLE:View.INVISIBLE);
	}
	
	public void setAddContactButtonVisible(boolean param){
		addContactButton.setVisibility(param?View.VISIBLE:View.INVISIBLE);
	}
	
	public void setDelContactButtonVisible(boolean param){
		delContactButton.setVisibility(param?View.VISIBLE:View.INVISIBLE);
	}
	public void setWeb_BackwardButtonVisible(boolean param){
		Web_BackwardButton.setVisibility(param?View.VISIBLE:View.INVISIBLE);
	}
	public void setWeb_ForwardButtonVisible(boolean param){
		Web_ForwardButton.setVisibility(param?View.VISIBLE:View.INVISIBLE);
	}
	
	public void setTextViewVisible(boolean param) {
		textView.setVisibility(param? View.VISIBLE: View.INVISIBLE);
	}
	
	/**
	 * Sets the result text view's text; its visibility is changed separately by
	 * setTextViewVisible.
	 */
	public void setText(String _text) {
		textView.setText(_text);
	}
	
	/**
	 * Returns the live button so a caller can attach its click handler.
	 */
	public ImageButton getBackButton(){
		return backButton;
	}
	
	public ImageButton getNextButton(){
		return nextButton;
	}
	
	public ImageButton getSearchButton(){
		return searchButton;
	}
	public ImageButton getMoreButton(){
		return moreButton;
	}
	public ImageButton getLessButton(){
		return lessButton;
	}
	
	public ImageButton getLinkButton(){
		return linkButton;
	}
	
	public ImageButton getAddContactButton(){
		return addContactButton;
	}
	
	public ImageButton getDelContactButton(){
		return delContactButton;
	}
	public ImageButton getWeb_BackwardButton(){
		return Web_BackwardButton;
	}
	public ImageButton getWeb_ForwardButton(){
		return Web_ForwardButton;
	}
	
}
