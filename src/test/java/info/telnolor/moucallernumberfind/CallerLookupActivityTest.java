/*
 * Drives CallerLookupActivity through its screens as a user does, using ActivityTestBase's start,
 * enterCode, clickBehindCheck, openWithPermission and fillForm. Each test starts a fresh activity.
 * Screens are judged by view visibility and by the activity's currentScreen field, and messages by
 * the latest toast or dialog. Network actions first throw the REFUSED exception, and the
 * no-internet retry button, followed by about two seconds of idling, carries them on.
 */
package info.telnolor.moucallernumberfind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class CallerLookupActivityTest extends ActivityTestBase {
    /**
     * Toast text for a rejected access code. The same toast appears once at once and once more
     * after a delay.
     */
    static final String BUSY = "نواجه حاليا ضغط كبير على خادم البحث، المرجو اعادة المحاولة في وقت لاحق، نعتذر جدا على هذا الازعاج.";
    /**
     * Toast for features the app offers but does not run yet, such as MenuOption6 and the
     * profile's block button.
     */
    static final String NOT_ENABLED = "هذه الخاصية غير مفعلة بعد.";

    @Test
    public void startShowsWelcomeWithConsentLinksAndSimCountry() {
        // The SIM country is set before start so the country spinner can preselect it. The
        // lowercase ma ends up as the entry whose ISO code is MA.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setSimCountryIso("ma");
        start();

        assertTrue(shown(R.id.WelcomeLayout));
        assertFalse(shown(R.id.LoadingLayout));
        // The consent choice dialog opens at start when no choice has been saved yet.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        Spanned text = (Spanned) ((TextView) view(R.id.WelcomeTxtBottom)).getText();
        // The bottom welcome text holds exactly two clickable links, which
        // policyLinksOpenTheirPages follows.
        assertEquals(2, text.getSpans(0, text.length(), ClickableSpan.class).length);
        int selected = ((Spinner) view(R.id.FormCountry)).getSelectedItemPosition();
        assertEquals("MA", activity.countryIsoCodes[selected]);
    }

    @Test
    public void policyLinksOpenTheirPages() {
        start();
        Spanned text = (Spanned) ((TextView) view(R.id.WelcomeTxtBottom)).getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        String[] pages = {"TOS", "PrivacyPolicy"};
        // Link order matters: span 0 carries the terms text and opens TOS, span 1 the privacy text
        // and opens PrivacyPolicy.
        for (int i = 0; i < 2; i++) {
            assertEquals(i == 0 ? "شروط الاستخدام" : "سياسة الخصوصية",
                    text.subSequence(text.getSpanStart(links[i]), text.getSpanEnd(links[i])).toString());
            links[i].onClick(view(R.id.WelcomeTxtBottom));
            // Clicking a span starts Policy with the page name as the PageID extra. That intent is
            // then fed to a real Policy activity to check the URL its WebView loads.
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(Policy.class.getName(), intent.getComponent().getClassName());
            assertEquals(pages[i], intent.getStringExtra("PageID"));

            Policy policy = Robolectric.buildActivity(Policy.class, intent).setup().get();
            // Policy sets a bare WebView as its content, so the WebView is the only child of the
            // content frame.
            WebView page = (WebView) ((ViewGroup) policy.findViewById(android.R.id.content)).getChildAt(0);
            assertEquals("https://policy.example/" + pages[i], shadowOf(page).getLastLoadedUrl());
        }
    }

    @Test
    public void consentChoiceSetsAdRequestsAndIsKept() {
        start();
        assertFalse(shown(R.id.WelcomeGDPR));
        // Picking item 1 sets adConsentMode to 1 and reveals the WelcomeGDPR button, which reopens
        // the same form.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals(1, activity.adConsentMode);
        assertTrue(shown(R.id.WelcomeGDPR));

        view(R.id.WelcomeGDPR).performClick();
        AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(form.isShowing());
        // Item 0 in the reopened form changes the mode to 0.
        shadowOf(form).clickOnItem(0);
        assertEquals(0, activity.adConsentMode);

        // Recorded dialogs are cleared before a second start. This shows that the saved choice
        // suppresses the consent dialog and keeps WelcomeGDPR visible.
        ShadowAlertDialog.reset();
        start();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(shown(R.id.WelcomeGDPR));
    }

    @Test
    public void accessCodeOpensMenuOrShowsServerBusyTwice() {
        start();
        // A wrong code closes the dialog without opening the menu and shows BUSY. Idling 3 s shows
        // it again, so the toast count goes from 1 to 2.
        Dialog dialog = enterCode("A1B2C3");
        assertFalse(dialog.isShowing());
        assertFalse(shown(R.id.MenuLayout));
        assertEquals(BUSY, ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());
        idle(3000);
        assertEquals(2, ShadowToast.shownToastCount());

        // The accepted code replaces the welcome screen with the menu, creates the interstitial
        // and puts an AdView in the menu banner. Both store banners stay hidden because no message
        // or code has been saved.
        dialog = enterCode("EA015A4C514");
        assertFalse(dialog.isShowing());
        assertTrue(shown(R.id.MenuLayout));
        assertFalse(shown(R.id.WelcomeLayout));
        assertNotNull(activity.interstitialAd);
        assertTrue(((ViewGroup) view(R.id.MenuAdBannerLayout)).getChildAt(0) instanceof AdView);
        assertFalse(shown(R.id.RELayout));
        assertFalse(shown(R.id.UPLayout));
    }

    @Test
    public void noInternetRetryWaitsForNetworkAndTapHidesLayout() {
        start();
        ConnectivityManager connectivity = activity.getSystemService(ConnectivityManager.class);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // Removing the active network makes the next connectivity check fail. The original network
        // info is kept so it can be restored later.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // The click still ends in REFUSED, and afterwards the activity's current screen is
        // NoInternet.
        refused(() -> view(R.id.WelcomeStart).performClick());
        assertEquals("NoInternet", activity.currentScreen);

        view(R.id.NoInternetButton).performClick();
        // Partway through the retry wait the progress bar has advanced. After 2100 ms in total the
        // check has run again, and with still no network the screen stays NoInternet with an alert
        // dialog shown.
        idle(1000);
        assertTrue(((ProgressBar) view(R.id.NoInternetProgress)).getProgress() > 0);
        idle(1100);
        assertEquals("NoInternet", activity.currentScreen);
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);

        // With the network restored, the same retry returns to Welcome and carries on the start
        // action, which opens the access-code dialog.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        view(R.id.NoInternetButton).performClick();
        idle(2100);
        assertEquals("Welcome", activity.currentScreen);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        refused(() -> view(R.id.WelcomeStart).performClick());
        // Tapping the no-internet layout itself only hides it; the screen name stays Welcome.
        view(R.id.NoInternetLayout).performClick();
        assertFalse(shown(R.id.NoInternetLayout));
        assertEquals("Welcome", activity.currentScreen);
    }

    @Test
    public void numberLookupAsksPermissionThenChecksFormAndStopsAtRequestCheck() {
        openMenu();
        // MenuOption1 passes the package check and then shows the permission screen rather than
        // the form.
        clickBehindCheck(R.id.MenuOption1);
        assertTrue(shown(R.id.PermissionsLayout));
        // The give button asks the system for CALL_PHONE. Results are then delivered by hand:
        // denied shows the warning and keeps the screen, granted hides it and opens the form.
        view(R.id.PermissionsGiveButton).performClick();
        assertEquals(CALL[0], shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        activity.onRequestPermissionsResult(1, CALL, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(shown(R.id.PermissionsWarning));
        activity.onRequestPermissionsResult(1, CALL, new int[]{PackageManager.PERMISSION_GRANTED});
        assertFalse(shown(R.id.PermissionsLayout));
        assertTrue(shown(R.id.FormLayout));

        submitValidNumber();
        // The national number 0612345678 with country MA is stored with its leading 0 dropped and
        // +212 prefixed, giving +212612345678.
        assertEquals("+212612345678", activity.formattedNumber);
    }

    @Test
    public void formRefusesMissingCountryEmptyAndInvalidNumbers() {
        openMenu();
        openWithPermission(R.id.MenuOption1);

        // Picking the entry whose ISO code is Nothing leaves no country chosen. The error appears
        // on the spinner's selected row, with its own text and an error mark, not as a toast.
        fillForm("Nothing", "0612345678");
        clickBehindCheck(R.id.FormSubmit);
        TextView country = (TextView) ((Spinner) view(R.id.FormCountry)).getSelectedView();
        assertEquals("الرجاء اختيار رمز البلد!", country.getText().toString());
        assertNotNull(country.getError());

        // Empty, four-digit and letter-only numbers each get their own toast. The two
        // invalid-number texts differ only by a final full stop, so the exact string tells which
        // check fired.
        fillForm("MA", "");
        clickBehindCheck(R.id.FormSubmit);
        assertEquals("الرجاء إدخال رقم الهاتف!", ShadowToast.getTextOfLatestToast());

        fillForm("MA", "0123");
        clickBehindCheck(R.id.FormSubmit);
        assertEquals("الرجاء إدخال رقم هاتف صحيح", ShadowToast.getTextOfLatestToast());

        fillForm("MA", "abc");
        clickBehindCheck(R.id.FormSubmit);
        assertEquals("الرجاء إدخال رقم هاتف صحيح.", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(R.id.FormLayout));

        // The keyboard Done action on the number field submits like the button, so it also stops
        // at the package check.
        refused(() -> ((EditText) view(R.id.FormNumber)).onEditorAction(EditorInfo.IME_ACTION_DONE));
    }

    @Test
    public void profileActionsCallTextBlockAndCancel() {
        openMenu();
        openWithPermission(R.id.MenuOption1);
        submitValidNumber();

        // The profile actions use formattedNumber: call starts ACTION_CALL with a tel: URI, SMS
        // opens an sms: URI, and block only toasts NOT_ENABLED.
        view(R.id.ProfileCall).performClick();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:+212612345678", call.getDataString());
        view(R.id.ProfileSMS).performClick();
        assertEquals("sms:+212612345678", shadowOf(activity).getNextStartedActivity().getDataString());
        view(R.id.ProfileBlock).performClick();
        assertEquals(NOT_ENABLED, ShadowToast.getTextOfLatestToast());

        // Cancel returns to the menu and sets currentScreen back to Menu.
        view(R.id.ProfileCancel).performClick();
        assertTrue(shown(R.id.MenuLayout));
        assertEquals("Menu", activity.currentScreen);
    }

    @Test
    public void locationLookupShowsWelcomeDialogOnlyTheFirstTime() {
        openMenu();
        // MenuOption2 uses the same form. Submitting shows a progress screen with the th883h image
        // for about three seconds before the Location screen.
        openWithPermission(R.id.MenuOption2);
        fillForm("MA", "0612345678");
        clickBehindCheck(R.id.FormSubmit);
        assertTrue(shown(R.id.ProgressLayout));
        assertEquals(R.drawable.th883h, shadowOf(((ImageView) view(R.id.ProgressImage)).getDrawable()).getCreatedFromResId());
        idle(3100);
        assertFalse(shown(R.id.ProgressLayout));
        assertTrue(shown(R.id.LocationLayout));
        // On this first visit the location message stays hidden until the welcome dialog, which
        // appears after five more seconds, is confirmed.
        assertFalse(shown(R.id.LocationMsg));

        idle(5000);
        Dialog welcome = ShadowDialog.getLatestDialog();
        welcome.findViewById(R.id.WelcomeDialogOk).performClick();
        assertFalse(welcome.isShowing());
        assertTrue(shown(R.id.LocationMsg));
        assertFalse(shown(R.id.LocationLoading));
        // Confirming stores the seen flag in shared preferences, so it outlives leaving the
        // screen.
        assertTrue(activity.getSharedPreferences("3C15FBAA7EF66C7BD6B939E6D865E84C", 0).getBoolean("seen", false));

        // Back hides the message again. On the second visit the seen flag makes the message show
        // as soon as the Location screen does, with no dialog.
        activity.onBackPressed();
        assertTrue(shown(R.id.MenuLayout));
        assertFalse(shown(R.id.LocationMsg));
        openWithPermission(R.id.MenuOption2);
        fillForm("MA", "0612345678");
        clickBehindCheck(R.id.FormSubmit);
        idle(3100);
        assertTrue(shown(R.id.LocationMsg));
    }

    @Test
    public void countryCodesListEveryCountryAndTapToastsItsCode() {
        openMenu();
        clickBehindCheck(R.id.MenuOption3);
        assertTrue(shown(R.id.CountryCodesLayout));
        ListView list = view(R.id.CountryCodesList);
        String[] rows = activity.getResources().getStringArray(R.array.countries_with_codes);
        // The first row of countries_with_codes is left out of the list, so the adapter has one
        // fewer item and its item 0 is array row 1.
        assertEquals(rows.length - 1, list.getAdapter().getCount());
        assertEquals(rows[1], list.getAdapter().getItem(0));
        // Positions shift by the same one: tapping position 4 toasts countryIsoCodes[5].
        list.performItemClick(null, 4, 4);
        assertEquals(activity.countryIsoCodes[5], ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void notYetEnabledOptionToasts() {
        openMenu();
        view(R.id.MenuOption6).performClick();
        assertEquals(NOT_ENABLED, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settingsSaveShowsLoadingThenErrorForAMoment() {
        openMenu();
        view(R.id.MenuOption7).performClick();
        assertTrue(shown(R.id.Settings_Layout));
        // Saving shows the loading view for 2 s, then the error view, which hides again 200 ms
        // later.
        view(R.id.SettingSave).performClick();
        assertTrue(shown(R.id.SettingsLoading));
        idle(2000);
        assertFalse(shown(R.id.SettingsLoading));
        assertTrue(shown(R.id.SettingsError));
        idle(200);
        assertFalse(shown(R.id.SettingsError));
    }

    @Test
    public void adsAndAnalyticsGoThroughStandIns() {
        openMenu();
        // The profile screen's banner already holds its AdView once the menu opens, before the
        // profile is ever visited.
        assertTrue(((ViewGroup) view(R.id.ProfileAdBannerLayout)).getChildAt(0) instanceof AdView);
        // Opening the menu logs a screen_view event naming MenuScreen under the FirebaseAnalytics
        // tag.
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").stream().anyMatch(l -> l.msg.contains("screen_view") && l.msg.contains("MenuScreen")));

        // Logs are cleared so only the clicks below count. The first two MenuOption6 clicks log
        // nothing for InterstitialAd, and the third logs once and leaves the interstitial loaded.
        ShadowLog.clear();
        view(R.id.MenuOption6).performClick();
        view(R.id.MenuOption6).performClick();
        assertTrue(ShadowLog.getLogsForTag("InterstitialAd").isEmpty());
        view(R.id.MenuOption6).performClick();
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
        assertTrue(activity.interstitialAd.isLoaded());
    }
}
