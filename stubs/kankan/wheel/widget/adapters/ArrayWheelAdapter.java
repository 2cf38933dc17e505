// Small stand-in for the wheel widget library, written for this app.
package kankan.wheel.widget.adapters;

import android.content.Context;
import android.widget.TextView;

public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {

	private T[] items;
	private int textStyle;

	public ArrayWheelAdapter(Context context, T[] items) {
		super(context, 0, 0);
		this.items = items;
	}

	public void setTextStyleID(int styleResId) {
		textStyle = styleResId;
	}

	@Override
	protected void configureTextView(TextView view) {
		if (textStyle != 0) view.setTextAppearance(context, textStyle);
	}

	@Override
	public CharSequence getItemText(int index) {
		return index >= 0 && index < items.length ? items[index].toString() : null;
	}

	@Override
	public int getItemsCount() {
		return items.length;
	}
}
