/*
 * Adapter that shows languageItem entries as rows, each with a designation label and a picture,
 * and can highlight one chosen row. getView inflates img_text_item_list for every position and
 * fills it from the matching list entry. It then picks the background colour by comparing the
 * position with selectedOne. setSelectedOne changes which row is highlighted the next time the
 * list view asks for its rows.
 */
package epr.selectiontool.adaptor;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import epr.selectiontool.R;
import epr.selectiontool.misc.mobile;
import epr.selectiontool.repository.DataBaseHelper;
import epr.selectiontool.repository.languageItem;

import java.util.List;

public class languageAdapter extends ArrayAdapter<languageItem> {
    private final Context context;
    private final List<languageItem> list;
    /**
     * Holds -1 when no row is highlighted; the constructor sets it to that value.
     */
    private int selectedOne;
    private DataBaseHelper myDatabaseHelper;

    public languageAdapter(Context context, List<languageItem> list, DataBaseHelper myDatabaseHelper) {
        super(context, R.layout.img_text_item_list, list);
        this.selectedOne = -1;
        this.context = context;
        this.list = list;
        this.myDatabaseHelper = myDatabaseHelper;
    }
    
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // A fresh row is inflated on every call and convertView is ignored, so each row starts
        // from the layout's default state.
        View rowView = inflater.inflate(R.layout.img_text_item_list, parent, false);
        TextView textView = (TextView) rowView.findViewById(R.id.label);
        ImageView imageView = (ImageView) rowView.findViewById(R.id.picture);
        
        languageItem currentItem = list.get(position);
        textView.setText(currentItem.getDesignation());
        // The image id is converted to a drawable resource id by mobile.getIdentifier, with false
        // as its third argument, and the result goes straight to setImageResource.
        imageView.setImageResource(mobile.getIdentifier(context, currentItem.getImgID(), false));
        
        Resources res = context.getResources();
        // Exactly one position can match selectedOne; for example, with selectedOne at 0 only the
        // first language row uses item_selected.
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
        // Callers choose the index; the adapter does not check it against the list size.
        this.selectedOne = selectedOne;
    }
   

    
}// end-class
