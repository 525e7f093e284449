/*
 * Dialog showing one contact's number, closed by its own button; the constructor only builds it,
 * and showing it is left to whoever creates it.
 */
package app.lookup;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import info.telnolor.moucallernumberfind.R;

/**
 * Shows the number of the tapped contact, with a button that closes it.
 */
public class ContactDetailDialog extends Dialog
{
    public ContactDetailDialog(Activity activity, String number)
    {
        super(activity);
        // Views are looked up in the layout set here, so this call must come before the
        // findViewById calls below.
        setContentView(R.layout.dialog_contact_detail);
        ((TextView) findViewById(R.id.ContactDetailNumber)).setText(number);
        findViewById(R.id.ContactDetailClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
