package app.lookup;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import info.telnolor.moucallernumberfind.R;

/**
 * Asks for the access code; the Enter button hands the typed code to the listener, which
 * dismisses the dialog.
 */
public class AccessCodeDialog extends Dialog
{
    /**
     * Enter does not close the dialog itself; the listener has to call dismiss, or the dialog
     * stays open.
     */
    public AccessCodeDialog(Activity activity, final AccessCodeListener listener)
    {
        super(activity);
        setContentView(R.layout.dialog_access_code);
        final EditText input = (EditText) findViewById(R.id.AccessCodeInput);
        findViewById(R.id.AccessCodeEnter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Spaces around the typed code are trimmed before it reaches the listener.
                listener.btnEnter(input.getText().toString().trim());
            }
        });
    }
}
