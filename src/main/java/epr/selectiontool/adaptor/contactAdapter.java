/*
 * Adapter that renders contactInfo items as rows showing a name and an e-mail address, with at
 * most one row highlighted. getView builds each row from the list entry at its position. It
 * colours the row item_selected when the position equals selectedOne, and item_state_2 otherwise.
 * setSelectedOne moves the highlight. Rows already on screen keep their colour until the list view
 * asks for them again, for example after notifyDataSetChanged.
 */
package epr.selectiontool.adaptor;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import epr.selectiontool.R;
import epr.selectiontool.repository.DataBaseHelper;
import epr.selectiontool.repository.contactInfo;

import java.util.List;

/**
 * This class allows showing a list of contact in the row style
 * 
 */
public class contactAdapter extends ArrayAdapter<contactInfo> {
    private final Context context;
    private final List<contactInfo> list;
    /**
     * Holds -1 when no row is highlighted, since positions start at 0.
     */
    private int selectedOne;
    private DataBaseHelper myDatabaseHelper;
    
    public contactAdapter(Context context, List<contactInfo> list, DataBaseHelper myDatabaseHelper) {
        // getView builds every row itself, so the row layout actually shown is the one inflated
        // there, not the id given to the superclass.
        super(context, R.layout.range_item_layout, list);
        this.selectedOne = -1;
        this.context = context;
        this.list = list;
        this.myDatabaseHelper = myDatabaseHelper;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on each call and convertView is not reused, so no colour or text
        // from a recycled row needs resetting.
        View rowView = inflater.inflate(R.layout.contact_item_layout, parent, false);
        TextView textViewContactName = (TextView) rowView.findViewById(R.id.contact_name);
        TextView textView_eMailAddress = (TextView) rowView.findViewById(R.id.email_address);
        contactInfo currentContactItem = list.get(position);
        textViewContactName.setText(currentContactItem.getName());
        textView_eMailAddress.setText(currentContactItem.geteMailAddress());

        Resources res = context.getResources();
        // With selectedOne set to 2, only the row at position 2 gets the selected colour, and all
        // others get item_state_2.
        if (position == this.selectedOne) {
            int backgroundColor = res.getColor(R.color.item_selected);
            rowView.setBackgroundColor(backgroundColor);
        } else {
            int backgroundColor = res.getColor(R.color.item_state_2);
            rowView.setBackgroundColor(backgroundColor);
        }

        return rowView;
    }//end-getView

    /**
     * @param selectedOne the selectedOne to set
     */
    public void setSelectedOne(int selectedOne) {
        // Takes any int; a value outside the list's positions, such as -1, leaves every row
        // unhighlighted.
        this.selectedOne = selectedOne;
    }
   
    
}
