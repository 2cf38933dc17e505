// Small stand-in for the wheel widget library, written for this app.
package kankan.wheel.widget.adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Makes one view per item: the layout itemResource (0: a plain TextView) whose TextView
 * itemTextResource (0: the root itself) shows getItemText.
 */
public abstract class AbstractWheelTextAdapter {

	protected Context context;
	private int itemResource;
	private int itemTextResource;

	protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource) {
		this.context = context;
		this.itemResource = itemResource;
		this.itemTextResource = itemTextResource;
	}

	public void setItemTextResource(int itemTextResource) {
		this.itemTextResource = itemTextResource;
	}

	public abstract CharSequence getItemText(int index);

	public abstract int getItemsCount();

	public View getItem(int index, View view) {
		if (view == null) {
			if (itemResource == 0) {
				TextView t = new TextView(context);
				t.setGravity(Gravity.CENTER);
				view = t;
			} else {
				view = LayoutInflater.from(context).inflate(itemResource, null);
			}
			// A view kept for the next frame needs layout params: setText on a laid-out TextView
			// reads them.
			view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		TextView text = (TextView) (itemTextResource == 0 ? view : view.findViewById(itemTextResource));
		text.setText(getItemText(index));
		configureTextView(text);
		return view;
	}

	/**
	 * Empty in this stub, unlike the wheel library, whose version styles the view: text color,
	 * size, centered gravity, one line and a bold sans-serif font.
	 */
	protected void configureTextView(TextView view) {
	}
}
