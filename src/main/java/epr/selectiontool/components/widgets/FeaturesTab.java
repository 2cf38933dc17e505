package epr.selectiontool.components.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import epr.selectiontool.R;

/**
 * Row of four image buttons inflated from R.layout.features_tab.
 */
public class FeaturesTab extends LinearLayout {
	private Resources res;
	private LayoutInflater mInflater;
	private LinearLayout mTabView;
	private ImageButton imageButtonDataTab, 
	imageButtonDim, 
	imageButtonConnecting,imageButtonEmail;



	/**
	 * This constructor inflates nothing, so all button fields stay null.
	 */
	public FeaturesTab(Context context) {
		super(context);
		setWillNotDraw(false);
	}

	public FeaturesTab(Context context, AttributeSet attrs) {
		super(context, attrs);
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without attaching, so the return value is the layout's own root, which is then
		// added once as this view's child; the lookups below search that root.
		mTabView = (LinearLayout) mInflater.inflate(R.layout.features_tab, this, false);
		addView(mTabView);
		imageButtonDataTab = (ImageButton) mTabView.findViewById(R.id.imageButtonDataTab);
		imageButtonDim = (ImageButton) mTabView.findViewById(R.id.imageButtonDim);
		imageButtonConnecting = (ImageButton) mTabView.findViewById(R.id.imageButtonConnecting);
		imageButtonEmail=(ImageButton) mTabView.findViewById(R.id.imageButtonEmail);
	}
	

	
	
}
