/*
 * Feeds an array to a wheel widget, putting each item's text into R.id.value of
 * value_wheel_layout. An index out of range gives null text. A CharSequence is returned as it is
 * and anything else through toString. getItemAtIndex has no range check, so a bad index throws.
 */
package epr.selectiontool.components;

import android.content.Context;

import epr.selectiontool.R;

import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

public class ValueArrayWheelAdapter<T> extends AbstractWheelTextAdapter {

	private T[] items;

	public ValueArrayWheelAdapter(Context context, T[] items) {
		super(context, R.layout.value_wheel_layout, 0);
		
		setItemTextResource(R.id.value);
		this.items = items;
	}

	@Override
	public CharSequence getItemText(int index) {
		if (index >= 0 && index < items.length) {
			T item = items[index];
			if (item instanceof CharSequence) {
				return (CharSequence) item;
			}
			return item.toString();
		}
		return null;
	}

	@Override
	public int getItemsCount() {
		return items.length;
	}

	public Object getItemAtIndex(int pos) {
		return this.items[pos];
	}

}
