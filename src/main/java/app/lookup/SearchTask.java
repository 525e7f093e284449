/*
 * Runs one lookup request off the main thread: doInBackground POSTs its first parameter to a fixed
 * HTTPS endpoint and returns the response text, and onPostExecute writes the outcome into the
 * Activity's profile views. Any exception or non-200 status collapses into the same sentinel
 * string, which onPostExecute checks first. A Firebase Performance trace starts in doInBackground
 * and stops in onPostExecute, so one task measures one request. Other bodies pass through
 * DeviceInfo.decodeResponse before they are displayed.
 */
package app.lookup;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import info.telnolor.moucallernumberfind.R;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SearchTask extends AsyncTask<String, Void, String>
{
    public Activity activity;
    public Trace trace;

    public SearchTask(Activity a)
    {
        this.activity = a;
        // Each task creates its own trace, and an AsyncTask instance runs only once, so each
        // search gets a separate trace.
        this.trace = FirebasePerformance.getInstance().newTrace("SearchTrace");
    }

    public static final String md5Hex(String message)
    {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(message.getBytes());
            byte[] digestBytes = md.digest();
            StringBuilder sb ;
            sb = new StringBuilder();
            for(byte b: digestBytes )
            {
                String hs = Integer.toHexString(0xff & b);
                while(hs.length()<2)
                    hs = "0" + hs;
                sb.append(hs);
            }
            return sb.toString().toUpperCase();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public String doInBackground(String... params)
    {
        // The trace starts on the background thread and stops on the UI thread, so the measured
        // time includes the network call and the hop back.
        trace.start();
        HttpURLConnection connection = null;
        try
        {
            // The preferences file is named by the digest string; the value stored under key T is
            // sent as a header, with a fixed default when it is absent.
            SharedPreferences prefs = activity.getSharedPreferences("3C15FBAA7EF66C7BD6B939E6D865E84C",0);
            String targetURL = "https://lookup-service.example/v1/S.php";
            URL url = new URL(targetURL);
            // Wrapping the connection with FirebasePerfUrlConnection records it as a network
            // request in Firebase Performance.
            connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Fetch-Dns-Encoding","REQUEST_KEY_PLACEHOLDER");
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            connection.setRequestProperty("Content-Range-Bytes", prefs.getString("T","Ep3Da9q"));
            // If ANDROID_ID is null, getBytes throws here and the catch returns the failure
            // sentinel.
            connection.setRequestProperty("Remote-Length-Cache", Base64.encodeToString(Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID).getBytes("UTF-8"), Base64.DEFAULT));
            // Redirects are not followed, so a 3xx reply counts as a non-200 status and yields the
            // failure sentinel.
            connection.setInstanceFollowRedirects(false);
            connection.setRequestProperty( "Cache-Control", "no-cache");
            connection.setDefaultUseCaches(false);
            connection.setUseCaches(false);
            // refuse to run under a different package name
            String pn = activity.getApplicationContext().getPackageName();
            String t = md5Hex(pn);
            if(!t.equals("3C15FBAA7EF66C7BD6B939E6D865E84C"))
                throw new RuntimeException("android.os.Debug: failed to load memtrack module: -2");

            // The body is params[0] written as UTF-8; with no parameters the index throws and the
            // task returns the sentinel.
            BufferedOutputStream out = new BufferedOutputStream(connection.getOutputStream());
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(out, "UTF-8"));
            writer.write(params[0]);
            writer.flush();
            writer.close();
            out.close();
            connection.connect();
            String response;
            // Only a 200 status reads the body; every other code maps to the sentinel.
            int responseCode = connection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK)
            {
                BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                StringBuilder sb = new StringBuilder();
                String line = "";
                // Lines are rejoined with '\n'; the newline after the last line is dropped.
                while ((line = reader.readLine()) != null)
                {
                    sb.append(line);
                    sb.append('\n');
                }
                // For a body of "ab\ncd\n", readLine yields "ab" and "cd", sb becomes "ab\ncd\n",
                // and trimming gives "ab\ncd"; an empty body stays empty.
                response = sb.length() > 0 ? sb.substring(0, sb.length() - 1) : "";
            }
            else
                response = "F71C1F4C";
            connection.disconnect();
            return response;
        }
        catch(Exception ex)
        {
            if (connection != null)
                connection.disconnect();
            // Exceptions, including the package-name mismatch, end here and return the same
            // sentinel as a non-200 status.
            return "F71C1F4C";
        }
    }

    @Override
    public void onPostExecute(String s)
    {
        trace.stop();
        TextView headerName = activity.findViewById(R.id.ProfileHeaderName);
        TextView profileName = activity.findViewById(R.id.ProfileName);

        RelativeLayout btLayout = activity.findViewById(R.id.BTLayout);
        TextView btText = activity.findViewById(R.id.BTTxt);

        // The failure sentinel sets both name views to a "currently unavailable" label and shows a
        // toast saying the search server is busy; the toast is posted again after 3000 ms, so two
        // long toasts appear in a row.
        if("F71C1F4C".equals(s))
        {
            headerName.setText("غير متوفر حاليا");
            profileName.setText("غير متوفر حاليا");
            Toast.makeText(activity, "نواجه حاليا ضغط كبير على خادم البحث، المرجو اعادة المحاولة في وقت لاحق، نعتذر جدا على هذا الازعاج.", Toast.LENGTH_LONG).show();
            new Handler().postDelayed(
                    new Runnable() {
                        public void run() {
                            Toast.makeText(activity, "نواجه حاليا ضغط كبير على خادم البحث، المرجو اعادة المحاولة في وقت لاحق، نعتذر جدا على هذا الازعاج.",Toast.LENGTH_LONG).show();
                        }
                    },
                    3000);
            return;
        }

        // An empty 200 body shows the unavailable label without a toast.
        if( TextUtils.isEmpty( s ) )
        {
            headerName.setText("غير متوفر حاليا");
            profileName.setText("غير متوفر حاليا");
            return;
        }

        // This exact reply also reveals BTLayout with a server-error message, besides the
        // unavailable labels.
        if(s.equals("T6l0wXhjJn"))
        {
            headerName.setText("غير متوفر حاليا");
            profileName.setText("غير متوفر حاليا");
            btLayout.setVisibility(View.VISIBLE);
            btText.setText("حدث خطأ في السيرفر، المرجو المحاولة لاحقا");
        }
        else
        {
            // Any other body is decoded; if decoding fails, decodeResponse returns an empty
            // string, so both name views end up blank rather than showing the unavailable label.
            String decodedS = DeviceInfo.decodeResponse(s);
            headerName.setText(decodedS);
            profileName.setText(decodedS);
        }
    }
}
