package app.lookup;

import android.app.Activity;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/**
 * One row of text per country, as "country (+code)".
 */
public class CountryCodesAdapter extends ArrayAdapter<String>
{
    public CountryCodesAdapter(Activity activity, ArrayList<String> items)
    {
        // Uses the platform's single-line row, so each string is the whole text of its row.
        super(activity, android.R.layout.simple_list_item_1, items);
    }
}
