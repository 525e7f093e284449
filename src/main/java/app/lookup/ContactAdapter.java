/*
 * Binds a list of ContactEntry objects to rows of the contact_item layout, filling each row's
 * name, number and picture views from the entry at that position.
 */
package app.lookup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import info.telnolor.moucallernumberfind.R;

import java.util.ArrayList;

public class ContactAdapter extends ArrayAdapter<ContactEntry>
{
    /**
     * Holds the same list that is passed to the superclass, so getView reads rows from it while
     * the row count comes from the superclass's copy of the reference; assigning a different list
     * here would let the two disagree.
     */
    public ArrayList<ContactEntry> items = new ArrayList<>();

    public ContactAdapter(Context context, ArrayList<ContactEntry> items) {
        super(context, R.layout.contact_item, items);
        this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Rows are recycled: a passed-in convertView is reused and a new one is inflated only when
        // none is given, so every view below must be overwritten each time.
        if (convertView == null)
            convertView = inflater.inflate(R.layout.contact_item, parent, false);

        TextView name = (TextView) convertView.findViewById(R.id.name);
        TextView number = (TextView) convertView.findViewById(R.id.number);
        ImageView picture = (ImageView) convertView.findViewById(R.id.avatar);

        ContactEntry item = items.get(position);
        name.setText(item.getName());
        number.setText(item.getNumber());
        // Entries without a photo fall back to the default avatar; setting it explicitly also
        // replaces a bitmap left over from a recycled row.
        if(item.getPhoto()!=null)
            picture.setImageBitmap(item.getPhoto());
        else
            picture.setImageResource(R.drawable.default_avatar);

        return convertView;
    }

}
