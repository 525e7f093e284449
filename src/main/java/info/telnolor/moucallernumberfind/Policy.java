package info.telnolor.moucallernumberfind;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows the policy page named by the PageID extra: TOS or PrivacyPolicy.
 */
public class Policy extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WebView webView = new WebView(this);
        setContentView(webView);
        // A missing PageID extra appends the text "null", because Java string concatenation turns
        // a null into "null".
        webView.loadUrl("https://policy.example/" + getIntent().getStringExtra("PageID"));
    }
}
