/*
 * A filter row inflated from filter_layout, with a count badge, a title and a value field drawn as
 * Custom_TextView. It wraps a FieldDesc that must be set before init, reset, setSelectedCode,
 * getSelectionIndex or checkSingleValue, since each of these reads it. The row's clickable state
 * follows how many values the field still offers. selectT is the prompt shown while a choice is
 * still needed.
 */
package epr.selectiontool.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import epr.selectiontool.R;
import epr.selectiontool.repository.FieldDesc;

public class Filter_layout extends RelativeLayout {

	private Custom_TextView txtFilterNumber;
	private TextView txtTitle;
	private Custom_TextView txtValue;

	private FieldDesc field_desc;

	private int filterNumber = 0;
	private String selectT = "Select";

	public Filter_layout(Context context) {
		this(context, null, "Select");
	}

	public Filter_layout(Context context, AttributeSet attr, String selectT) {
		super(context, attr);
		this.selectT = selectT;
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.filter_layout, this);

		this.txtFilterNumber = (Custom_TextView) this
				.findViewById(R.id.txtFilterNumber);
		this.txtTitle = (TextView) this.findViewById(R.id.txtTitle);
		this.txtValue = (Custom_TextView) this.findViewById(R.id.txtValue);
	}

	public void reset() {
		this.setFilterNumber(0);
		// Clears the badge and the field's selection, shows the prompt again and makes the row
		// clickable once more.
		this.field_desc.reset();
		txtValue.setText(selectT);
		this.setClickable(true);
	}

	public FieldDesc getField_desc() {
		return field_desc;
	}

	public void setField_desc(FieldDesc field_desc) {
		this.field_desc = field_desc;
	}

	public void setSelectedCode(String code) {
		this.field_desc.setSelectedCode(code);
		// The field resolves the new code to its translated label, and that label replaces the
		// prompt.
		txtValue.setText(field_desc.getValueTranslation());
	}

	public int getSelectionIndex() {
		return field_desc.getSelectedIndex();
	}
		
	
	/*
	 * When no value is selected yet: if no value or just one value is left,
	 * disable the field and show that value, otherwise ask for a selection
	 */
	public void checkSingleValue() {
		if (field_desc.getSelectedCode().equals("")) { // No value selected yet
			if (field_desc.getAvailableValues().isEmpty()) {
				this.setClickable(false);
				txtValue.setText("");
			} else if (field_desc.getAvailableValues().size() == 1) {
				this.setClickable(false);
				txtValue.setText(field_desc.getValueTranslation(field_desc.getAvailableValues().get(0)));
			} else {
				txtValue.setText(selectT);
				this.setClickable(true);
			}
		}
	}

	/*
	 * Set the number of filters applied
	 */
	public void setFilterNumber(int nbr) {
		this.filterNumber = nbr;
		// INVISIBLE keeps the badge's space, so the row does not shift. Zero or a negative count
		// hides it, but the number text is still set.
		txtFilterNumber.setVisibility(this.filterNumber > 0 ? View.VISIBLE
				: View.INVISIBLE);
		txtFilterNumber.setText(String.valueOf(nbr));
	}

	/*
	 * Set the filter selected or not
	 */
	@Override
	public void setSelected(boolean b) {
		txtValue.setSelected(b);
		// Custom_TextView.setSelected only stores the flag, so the same text is set again to get
		// the value redrawn with the new fill colour.
		txtValue.setText(txtValue.getText());
	}

	public void setValue(String value) {
		txtValue.setText(value);
	}

	/*
	 * Initialisation of the filter
	 */

	public void init() {
		txtTitle.setText(field_desc.getTranslation());
	}

}
