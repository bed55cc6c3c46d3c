/*
 * Supplies the home grid's entries from the grid_array string resource, one plain text cell per
 * entry.
 */
package pritevo.futuristic.info.solution.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import pritevo.futuristic.info.solution.R;

public class HomeGridAdapter extends ArrayAdapter<String> {

    public HomeGridAdapter(Context context) {
        // The cell at each position shows the array entry with the same index.
        super(context, android.R.layout.simple_list_item_1,
                context.getResources().getStringArray(R.array.grid_array));
    }
}
