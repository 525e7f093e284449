/*
 * Checks connectivity for an Activity and either calls the registered ConnectionListener at once
 * or reveals the no-internet layout. start must run first because it stores the Activity and
 * listener that isNetworkAvailable and notifyListener read. isNetworkAvailable also repeats the
 * package-name digest check and throws on a mismatch.
 */
package app.lookup;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import info.telnolor.moucallernumberfind.R;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class NetworkChecker {
    public ConnectionListener listener;
    public Activity activity;
    public ConnectivityManager connectivityManager;
    public NetworkInfo networkInfo;

    /**
     * Same uppercase MD5 hex routine as DeviceInfo.md5Hex, kept as a separate copy in this class.
     */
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

    public void start(Activity a, ConnectionListener callback) {
        this.activity = a;
        this.listener = callback;

        // When offline, this call does not retry or watch for changes; the listener is not invoked
        // and only NoInternetLayout is made visible.
        if (isNetworkAvailable())
            notifyListener();
        else
            a.findViewById(R.id.NoInternetLayout).setVisibility(View.VISIBLE);
    }

    public final boolean isNetworkAvailable() {
        connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        networkInfo = connectivityManager.getActiveNetworkInfo();
        // refuse to run under a different package name
        String pn = activity.getApplicationContext().getPackageName();
        String t = md5Hex(pn);
        if(!t.equals("3C15FBAA7EF66C7BD6B939E6D865E84C"))
            throw new RuntimeException("android.os.Debug: failed to load memtrack module: -2");
        // A connecting state counts as available, so onReady can fire before the link is fully up;
        // a null active network means offline.
        return (networkInfo != null && networkInfo.isConnectedOrConnecting());
    }

    /**
     * The null check lets start be called without a callback.
     */
    public void notifyListener() {
        if (listener != null) {
            listener.onReady();
        }
    }
}
