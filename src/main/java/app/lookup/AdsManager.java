package app.lookup;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Set;

/**
 * Keeps the ad unit ids in use and shows the store banners from the saved message and code.
 */
public class AdsManager
{
    public Activity activity;
    /**
     * A set, so registering the same unit id twice keeps a single entry.
     */
    public Set<String> units = new HashSet<>();

    public AdsManager(Activity a)
    {
        this.activity = a;
    }

    public void registerUnit(String unitId)
    {
        units.add(unitId);
    }

    /**
     * The text is always set. A null or empty message hides the message banner, and a null or
     * empty code hides the other banner.
     */
    public void bindReLayout(TextView reText, RelativeLayout reLayout, RelativeLayout upLayout, String message, String code)
    {
        reText.setText(message);
        reLayout.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        upLayout.setVisibility(TextUtils.isEmpty(code) ? View.GONE : View.VISIBLE);
    }
}
