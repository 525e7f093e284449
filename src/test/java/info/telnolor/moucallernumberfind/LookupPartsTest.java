/*
 * Tests the lookup pieces around the menu flows: the contacts screen, fed by a test contacts
 * provider, back navigation and the exit prompt, server replies passed straight to
 * SearchTask.onPostExecute, the store banners, and DeviceInfo's hashing, random, request-encoding
 * and reply-decoding helpers. reply() builds replies in the layout that decodeResponse accepts.
 * The package check refuses DeviceInfo and NetworkChecker calls with REFUSED, while
 * SearchTask.doInBackground returns a fixed reply.
 */
package info.telnolor.moucallernumberfind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.Settings;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.lookup.DeviceInfo;
import app.lookup.NetworkChecker;
import app.lookup.SearchTask;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class LookupPartsTest extends ActivityTestBase {
    static final String UNAVAILABLE = "غير متوفر حاليا";

    /** The device's contacts provider, holding the rows a test gives it. */
    public static class ContactsProvider extends ContentProvider {
        /**
         * Static rows shared by every provider instance, so each test that needs particular
         * contacts clears them before registering the provider.
         */
        static final List<Object[]> rows = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The projection, selection and order arguments are ignored; every query returns all
            // rows in these three columns.
            MatrixCursor cursor = new MatrixCursor(new String[]{Phone.DISPLAY_NAME, Phone.NUMBER, Phone.PHOTO_THUMBNAIL_URI});
            for (Object[] row : rows) {
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void contactsListOneRowPerNumberWithPhotoOrDefaultAvatar() {
        // A real file URI lets the screen load the photo. The third contact's null URI gets the
        // default avatar.
        String photo = Uri.fromFile(new File("src/main/res/drawable/th883h.png").getAbsoluteFile()).toString();
        ContactsProvider.rows.clear();
        // Two identical name and number rows collapse into one list row, so three rows give an
        // adapter count of 2.
        ContactsProvider.rows.add(new Object[]{"أمينة", "0611111111", photo});
        ContactsProvider.rows.add(new Object[]{"أمينة", "0611111111", photo});
        ContactsProvider.rows.add(new Object[]{"عمر", "0622222222", null});
        Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
        openMenu();
        openWithPermission(R.id.MenuOption5);
        assertTrue(shown(R.id.ContactsLayout));

        ListView list = view(R.id.ContactsList);
        ListAdapter adapter = list.getAdapter();
        assertEquals(2, adapter.getCount());
        View row = adapter.getView(0, null, list);
        assertEquals("أمينة", ((TextView) row.findViewById(R.id.name)).getText().toString());
        assertNotEquals(R.drawable.default_avatar, shadowOf(((ImageView) row.findViewById(R.id.avatar)).getDrawable()).getCreatedFromResId());
        // Row 1 reuses row 0's view, so the avatar must be reset to the default rather than keep
        // the previous photo.
        row = adapter.getView(1, row, list);
        assertEquals("0622222222", ((TextView) row.findViewById(R.id.number)).getText().toString());
        assertEquals(R.drawable.default_avatar, shadowOf(((ImageView) row.findViewById(R.id.avatar)).getDrawable()).getCreatedFromResId());

        // Tapping a row opens ContactDetailDialog with that row's number, and its close button
        // dismisses it.
        list.performItemClick(row, 1, 1);
        Dialog detail = ShadowDialog.getLatestDialog();
        assertEquals("0622222222", ((TextView) detail.findViewById(R.id.ContactDetailNumber)).getText().toString());
        detail.findViewById(R.id.ContactDetailClose).performClick();
        assertFalse(detail.isShowing());
    }

    @Test
    public void noContactsToasts() {
        ContactsProvider.rows.clear();
        Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
        openMenu();
        openWithPermission(R.id.MenuOption5);
        // With no rows, opening contacts ends in a toast saying the number log is empty.
        assertEquals("ليس لديك أي رقم في سجل الأرقام.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backFromWelcomeAsksBeforeExit() {
        start();
        activity.onBackPressed();
        // Back on the welcome screen opens a confirmation alert instead of leaving, and its
        // positive button finishes the activity.
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("تنبيه!", shadowOf(exit).getTitle().toString());
        exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backFromEachScreenReturnsToMenuOrWelcome() {
        openMenu();
        // Each pair is a menu option and the layout it opens. The branches below open them as each
        // needs: settings directly, country codes behind the package check, and the form and
        // contacts behind the check plus the permission screen.
        int[][] screens = {{R.id.MenuOption7, R.id.Settings_Layout}, {R.id.MenuOption3, R.id.CountryCodesLayout},
                {R.id.MenuOption1, R.id.FormLayout}, {R.id.MenuOption5, R.id.ContactsLayout}};
        // The provider must be registered before the contacts option queries it.
        Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
        for (int[] screen : screens) {
            if (screen[0] == R.id.MenuOption7) {
                view(screen[0]).performClick();
            } else if (screen[0] == R.id.MenuOption3) {
                clickBehindCheck(screen[0]);
            } else {
                openWithPermission(screen[0]);
            }
            assertTrue(shown(screen[1]));
            activity.onBackPressed();
            assertFalse(shown(screen[1]));
            assertTrue(shown(R.id.MenuLayout));
            assertEquals("Menu", activity.currentScreen);
        }

        // After a refused click, the first back only returns currentScreen to Menu, and a second
        // back leaves the menu for the welcome screen.
        refused(() -> view(R.id.MenuOption3).performClick());
        activity.onBackPressed();
        assertEquals("Menu", activity.currentScreen);

        activity.onBackPressed();
        assertTrue(shown(R.id.WelcomeLayout));
        assertFalse(shown(R.id.MenuLayout));
    }

    @Test
    public void backOnPermissionScreenIgnoresPermissions() {
        openMenu();
        clickBehindCheck(R.id.MenuOption1);
        assertTrue(shown(R.id.PermissionsLayout));
        // Back on the permission screen hides it, toasts that permissions were ignored and returns
        // to the menu. MenuOption1 stays enabled, so it can be tried again.
        activity.onBackPressed();
        assertFalse(shown(R.id.PermissionsLayout));
        assertEquals("تم تجاهل الصلاحيات", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(R.id.MenuLayout));
        assertTrue(view(R.id.MenuOption1).isEnabled());
    }

    @Test
    public void serverReplyFillsNamesOrShowsUnavailable() {
        start();
        TextView name = view(R.id.ProfileName);
        // onPostExecute is called directly, with no network. This reply shows UNAVAILABLE as the
        // name, plus one toast now and another after idling 3 s.
        new SearchTask(activity).onPostExecute("F71C1F4C");
        assertEquals(UNAVAILABLE, name.getText().toString());
        assertEquals(1, ShadowToast.shownToastCount());
        idle(3000);
        assertEquals(2, ShadowToast.shownToastCount());

        // An empty reply shows UNAVAILABLE in the header too and leaves BTLayout hidden.
        new SearchTask(activity).onPostExecute("");
        assertEquals(UNAVAILABLE, ((TextView) view(R.id.ProfileHeaderName)).getText().toString());
        assertFalse(shown(R.id.BTLayout));

        // This reply shows BTLayout with a server-error text instead, and BTBtn hides it again.
        new SearchTask(activity).onPostExecute("T6l0wXhjJn");
        assertTrue(shown(R.id.BTLayout));
        assertEquals("حدث خطأ في السيرفر، المرجو المحاولة لاحقا", ((TextView) view(R.id.BTTxt)).getText().toString());
        view(R.id.BTBtn).performClick();
        assertFalse(shown(R.id.BTLayout));

        // A well-formed reply fills both the profile name and the header name with the decoded
        // text.
        new SearchTask(activity).onPostExecute(reply("05abcdeأحمد"));
        assertEquals("أحمد", name.getText().toString());
        assertEquals("أحمد", ((TextView) view(R.id.ProfileHeaderName)).getText().toString());
    }

    /** A server reply: 23 characters of lead, then Base64 of 17 more and the text. */
    static String reply(String text) {
        // Base64.DEFAULT wraps long output and ends with a newline, so decodeResponse must accept
        // line breaks in the body.
        String body = Base64.encodeToString(("A2345678901234567" + text).getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);
        return "é12345678901234567890123" + body;
    }

    @Test
    public void storeLinksShowFromSavedValuesAndOpenMarketOrWeb() {
        start();
        // Saved values drive the banners: M becomes RETxt and shows RELayout, a non-empty C shows
        // UPLayout, and P is the package the links open.
        activity.getSharedPreferences("3C15FBAA7EF66C7BD6B939E6D865E84C", 0).edit()
                .putString("P", "org.example.other").putString("M", "جرب تطبيقنا الجديد").putString("C", "2").commit();
        enterCode("EA015A4C514");
        assertTrue(shown(R.id.RELayout));
        assertEquals("جرب تطبيقنا الجديد", ((TextView) view(R.id.RETxt)).getText().toString());
        assertTrue(shown(R.id.UPLayout));

        // REBtn opens the market: URI for package P.
        view(R.id.REBtn).performClick();
        assertEquals("market://details?id=org.example.other", shadowOf(activity).getNextStartedActivity().getDataString());

        String web = "https://play.google.com/store/apps/details?id=org.example.other";
        // Only the web store URL gets a resolving activity, and activity checking is turned on.
        // The UPLayout click therefore falls back from the market URI to the web URL and leaves
        // the layout enabled.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        shadowOf(activity.getApplication()).checkActivities(true);
        activity.onStoreLinkClick(view(R.id.UPLayout));
        assertEquals(web, shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(view(R.id.UPLayout).isEnabled());
    }

    @Test
    public void deviceInfoHelpersAndPackageRefusal() {
        start();
        // md5Hex gives upper-case hex, checked against the standard MD5 value for abc.
        assertEquals("900150983CD24FB0D6963F7D28E17F72", DeviceInfo.md5Hex("abc"));
        assertEquals("", DeviceInfo.randomString(0));
        // randomString uses only ASCII letters and digits, and length 0 gives an empty string.
        assertTrue(DeviceInfo.randomString(40).matches("[A-Za-z0-9]{40}"));

        String request = DeviceInfo.encodeRequest("UfV46TQ5GPV4knwREgfH|+212612345678|id");
        // encodeRequest puts a 26-character lead before the Base64 body: 17 alphanumerics, é, then
        // 8 alphanumerics. The body decodes back to the input unchanged.
        assertTrue(request.substring(0, 26).matches("[A-Za-z0-9]{17}é[A-Za-z0-9]{8}"));
        assertEquals("UfV46TQ5GPV4knwREgfH|+212612345678|id",
                new String(Base64.decode(request.substring(26), Base64.DEFAULT), StandardCharsets.UTF_8));

        DeviceInfo info = new DeviceInfo(activity);
        // Building the payload or the device id token stops at the package check with REFUSED.
        refused(info::buildPayload);
        refused(info::deviceIdToken);
    }

    @Test
    public void decodeResponseDropsFillerAndPaddingOrGivesEmpty() {
        // The text begins with a two-digit count of filler characters to drop: 05abcdeX drops
        // abcde and gives X, and 00Ali drops nothing and gives Ali.
        assertEquals("X", DeviceInfo.decodeResponse(reply("05abcdeX")));
        // Extra characters in front of a reply still decode to the same text.
        assertEquals("Ali", DeviceInfo.decodeResponse("à-ç" + reply("00Ali")));
        // Input that is too short, a body that is not Base64, and a non-numeric count each give an
        // empty string rather than an exception.
        assertEquals("", DeviceInfo.decodeResponse("short"));
        assertEquals("", DeviceInfo.decodeResponse("12345678901234567890123!!!notbase64"));
        assertEquals("", DeviceInfo.decodeResponse(reply("xyabc")));
    }

    @Test
    public void packageCheckRefusesNetworkCheckerAndSearchTask() {
        start();
        NetworkChecker checker = new NetworkChecker();
        // NetworkChecker needs its activity field set before isNetworkAvailable, which the package
        // check then refuses.
        checker.activity = activity;
        refused(checker::isNetworkAvailable);

        // With an ANDROID_ID set, doInBackground returns F71C1F4C, the reply that onPostExecute
        // turns into UNAVAILABLE and two toasts.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        assertEquals("F71C1F4C", new SearchTask(activity).doInBackground("request"));
    }
}
