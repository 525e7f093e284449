package app.lookup;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import info.telnolor.moucallernumberfind.R;

/**
 * Shown on the first visit to the Location screen; its button records the visit, so later visits
 * show the location message at once.
 */
public class WelcomeDialog extends Dialog
{
    public WelcomeDialog(final Activity activity)
    {
        super(activity);
        setContentView(R.layout.dialog_welcome);
        findViewById(R.id.WelcomeDialogOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Later visits read this "seen" flag to skip the dialog, so they must use the same
                // preference file name. apply writes to disk in the background.
                activity.getSharedPreferences("3C15FBAA7EF66C7BD6B939E6D865E84C", 0).edit().putBoolean("seen", true).apply();
                // Does what later visits do at once: shows the message and hides the loading view.
                activity.findViewById(R.id.LocationMsg).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.LocationLoading).setVisibility(View.GONE);
                dismiss();
            }
        });
    }
}
