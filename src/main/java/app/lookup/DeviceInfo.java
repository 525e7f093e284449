/*
 * Gathers device and build details into JSON and wraps them in a padded Base64 envelope for
 * requests, and unwraps server responses by stripping padding in the reverse order. buildPayload
 * and deviceIdToken both hash the running package name with md5Hex and throw if it differs from a
 * fixed digest, so both fail under any other package. encodeRequest and decodeResponse are static
 * and keep no state; an instance only holds the Activity used for settings, resources and package
 * lookups.
 */
package app.lookup;

import android.app.Activity;
import android.os.Build;
import android.provider.Settings;
import android.util.Base64;

import info.telnolor.moucallernumberfind.R;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Random;

import org.json.JSONObject;

public class DeviceInfo
{
    public Activity activity;

    public DeviceInfo(Activity a)
    {
        this.activity = a;
    }

    /**
     * Draws len characters uniformly from the 62 letters and digits with a fresh java.util.Random;
     * for example, randomString(3) might give "aZ7", and len 0 gives an empty string.
     */
    public static String randomString(int len)
    {
        final String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        Random rnd = new Random();
        StringBuilder sb = new StringBuilder( len );
        for( int i = 0; i < len; i++ )
            sb.append( chars.charAt( rnd.nextInt(chars.length()) ) );
        return sb.toString();
    }

    // random padding, a separator character, more padding, then the Base64 payload
    public static String encodeRequest(String s)
    {
        try
        {
            byte[] bb = s.getBytes("UTF-8");
            // The result is 17 random characters, the separator, 8 more, then the Base64 of the
            // UTF-8 bytes; a request of "{}" becomes 26 padding characters followed by "e30=" and
            // the line break that Base64.DEFAULT appends.
            return randomString(17) + "é" + randomString(8) + Base64.encodeToString(bb, Base64.DEFAULT);
        }
        catch (UnsupportedEncodingException e) { return "T9re2DN"; }
    }

    /**
     * Reverses a response envelope: after the filler characters are removed, 23 characters are
     * skipped, the rest is Base64-decoded, 17 more characters are skipped, and a two-digit count
     * says how much further padding to drop. Any failure, such as a short input, bad Base64 or a
     * non-numeric count, returns an empty string.
     */
    public static String decodeResponse(String response)
    {
        try
        {
            // drop filler characters and the fixed-length prefix before decoding
            String s = response.replace("é","").replace("à","").replace("ç","").replace("-","");
            s = s.substring(23);
            byte[] b = Base64.decode(s, Base64.DEFAULT);
            String ss = new String(b, "UTF-8");
            ss = ss.substring(17);
            // the next two digits give the length of the padding that follows them
            int startLen = Integer.parseInt( ss.substring(0,2) );
            ss = ss.substring(startLen+2);
            return ss;
        }
        catch (Exception e) { return ""; }
    }

    /**
     * Hashes message's bytes in the platform default charset and renders them as 32 uppercase hex
     * digits; masking with 0xff keeps negative bytes to two digits, and single digits get a
     * leading zero (0x0a gives "0A"). Returns an empty string only if MD5 is unavailable.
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

    public String buildPayload()
    {
        // refuse to run under a different package name
        String pn = activity.getApplicationContext().getPackageName();
        String t = md5Hex(pn);
        if(!t.equals("3C15FBAA7EF66C7BD6B939E6D865E84C"))
            throw new RuntimeException("android.os.Debug: failed to load memtrack module: -2");
        try
        {
            JSONObject j = new JSONObject();
            // Keys are two-letter codes; the version code and name are fixed literals here rather
            // than read from the package.
            j.put("au","AUTH_KEY_PLACEHOLDER");
            j.put("di", Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));
            j.put("pn", activity.getApplicationContext().getPackageName());
            j.put("an", activity.getResources().getString(R.string.AppName));
            j.put("vc", 13);
            j.put("vn", "13.5");
            j.put("bt", "release");
            j.put("re", Build.VERSION.RELEASE);
            j.put("si", ""+Build.VERSION.SDK_INT);
            j.put("br", Build.BRAND);
            j.put("de", Build.DEVICE);
            j.put("ma", Build.MANUFACTURER);
            j.put("mo", Build.MODEL);
            j.put("pr", Build.PRODUCT);
            j.put("ti", Build.TIME);
            String json = j.toString();
            // Callers receive the padded envelope rather than raw JSON; any failure while building
            // the JSON returns a fixed literal instead.
            return encodeRequest(json);
        }
        catch (Exception e) { return "R8a9VsQ"; }
    }

    /**
     * Returns a pipe followed by the ANDROID_ID, after the same package-name check as
     * buildPayload; if the ID is null, string concatenation yields "|null".
     */
    public String deviceIdToken()
    {
        String pn = activity.getApplicationContext().getPackageName();
        String t = md5Hex(pn);
        if(!t.equals("3C15FBAA7EF66C7BD6B939E6D865E84C"))
            throw new RuntimeException("android.os.Debug: failed to load memtrack module: -2");
        String j = "|" + Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        return j;
    }

}
