/*
 * Adapter for rangeItem rows, each showing a translated title, an optional translated detail line
 * and a picture. getView looks up both texts through DataBaseHelper.getTranslation, hides the
 * detail when the item has no message, and highlights the row whose position equals selectedOne.
 * setNewList swaps the whole content through ArrayAdapter's clear and add and drops the highlight.
 * ArrayAdapter built with a List works on that same list object, so the list field read by getView
 * always reflects these changes.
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
import epr.selectiontool.repository.rangeItem;

import java.util.List;

public class productRangeAdapter extends ArrayAdapter<rangeItem> {
    private final Context context;
    private final List<rangeItem> list;
    /**
     * -1 marks no highlighted row; it is set by the constructor and again by setNewList.
     */
    private int selectedOne;
    private DataBaseHelper myDatabaseHelper;
    
    public productRangeAdapter(Context context, List<rangeItem> list, DataBaseHelper myDatabaseHelper){
        super(context, R.layout.range_item_layout, list);
        this.selectedOne = -1;
        this.context = context;
        this.list = list;
        this.myDatabaseHelper = myDatabaseHelper;
    }
    
    /**
     * newList must not be the same object as the adapter's list, because clear() empties it before
     * the copy loop reads it, which would leave the adapter empty.
     */
    public void setNewList(List<rangeItem> newList){
        this.clear();
        for (int i = 0; i < newList.size(); i++){
            this.add(newList.get(i));
        }
        this.notifyDataSetChanged();
        // Positions in the new list no longer refer to the old items, so the highlight is cleared
        // rather than moved onto an unrelated row.
        selectedOne = -1;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.range_item_layout, parent, false);
        TextView textViewTitle = (TextView) rowView.findViewById(R.id.title);
        TextView textViewDetail = (TextView) rowView.findViewById(R.id.detail);
        ImageView imageView = (ImageView) rowView.findViewById(R.id.picture);
        rangeItem currentRangeItem = list.get(position);
        
        // The stored title is used as a lookup key for getTranslation, so the displayed text
        // follows the language loaded into the database helper.
        textViewTitle.setText(myDatabaseHelper.getTranslation(currentRangeItem.getMainTitle()));
        // With no message, the detail view is set to GONE so the row collapses to the title;
        // because each row is newly inflated, this never affects another row.
        if ( currentRangeItem.getMessage() != null ){
            textViewDetail.setText(myDatabaseHelper.getTranslation(currentRangeItem.getMessage()));
        } else {
            textViewDetail.setVisibility(TextView.GONE);
        }
        // The file name is lowercased before lookup because Android resource names are lowercase;
        // true is passed as the third argument, unlike in the language adapter.
        imageView.setImageResource(mobile.getIdentifier(context, currentRangeItem.getImageFileName().toLowerCase(), true));
        
        Resources res = context.getResources();
        // Same rule as the other adapters: only the row at selectedOne gets item_selected.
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
        this.selectedOne = selectedOne;
    }
    
    
}
