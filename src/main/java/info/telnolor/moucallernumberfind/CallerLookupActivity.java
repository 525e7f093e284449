package info.telnolor.moucallernumberfind;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.lookup.AccessCodeDialog;
import app.lookup.AccessCodeListener;
import app.lookup.AdsManager;
import app.lookup.ConnectionListener;
import app.lookup.ContactAdapter;
import app.lookup.ContactDetailDialog;
import app.lookup.ContactEntry;
import app.lookup.CountryCodesAdapter;
import app.lookup.DeviceInfo;
import app.lookup.NetworkChecker;
import app.lookup.PermissionCallback;
import app.lookup.PermissionRequester;
import app.lookup.SearchTask;
import app.lookup.WelcomeDialog;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;

public class CallerLookupActivity extends Activity {

    TextView welcomeError;
    TextView welcomeBottomText;
    TextView welcomeGdpr;
    TextView permissionsTitle;
    TextView permissionsWarning;
    TextView menuOption1;
    TextView menuOption2;
    TextView menuOption3;
    TextView menuOption5;
    TextView menuOption6;
    TextView menuOption7;
    TextView countryError;
    TextView profileHeaderName;
    TextView profileName;
    TextView profileNumber;
    TextView profileNumberType;
    TextView profileCarrier;
    TextView profileEmail;
    TextView profileCountry;
    TextView profileCountryCode;
    TextView locationMsg;
    TextView reText;
    TextView btText;

    EditText numberInput;

    Spinner countrySpinner;

    Button welcomeStartButton;
    Button permissionsGiveButton;
    Button formSubmitButton;
    Button profileCancelButton;
    Button settingSaveButton;
    Button noInternetButton;
    Button reButton;
    Button btButton;

    ImageView progressImage;
    ImageView profileAvatar;

    ProgressBar progressBar;
    ProgressBar locationLoading;
    ProgressBar noInternetProgress;

    ImageButton profileCallButton;
    ImageButton profileSmsButton;
    ImageButton profileBlockButton;

    RelativeLayout welcomeLayout;
    RelativeLayout permissionsLayout;
    RelativeLayout menuLayout;
    RelativeLayout formLayout;
    RelativeLayout progressLayout;
    RelativeLayout profileLayout;
    RelativeLayout locationLayout;
    RelativeLayout countryCodesLayout;
    RelativeLayout contactsLayout;
    RelativeLayout settingsLayout;
    RelativeLayout settingsLoading;
    RelativeLayout settingsError;
    RelativeLayout noInternetLayout;
    RelativeLayout loadingLayout;
    RelativeLayout reLayout;
    RelativeLayout upLayout;
    RelativeLayout btLayout;

    ListView countryCodesList;
    ListView contactsList;

    LinearLayout menuAdBannerLayout;
    LinearLayout profileAdBannerLayout;

    View.OnClickListener clickListener;

    AdView menuAdView;
    AdView profileAdView;

    InputMethodManager inputMethodManager;

    FirebaseAnalytics analytics;

    ArrayList<ContactEntry> contactEntries;
    ArrayList<String> countryNamesList;

    ConsentInformation consentInformation;
    ConsentForm consentForm;

    AdsManager adsManager;

    private NetworkChecker networkChecker = new NetworkChecker();

    PermissionRequester permissionRequester = new PermissionRequester();

    InterstitialAd interstitialAd;

    Handler handler;

    ContactEntry selectedContact;

    ListAdapter countryCodesAdapter;
    ListAdapter contactAdapter;

    ConnectivityManager connectivityManager;
    NetworkInfo networkInfo;

    int adConsentMode;
    int loopIndex;
    int interstitialClicks;

    String selectedCountry;
    String formattedNumber;
    String androidId;
    String lookupType;
    String simCountryCode;
    String enteredNumber;
    String[] publisherIds = {"pub-0000000000000000"};
    String previousScreen;
    String currentScreen;
    String interstitialUnitId;
    String bannerUnitId;
    String ignoredPublisherId;
    String[] countryIsoCodes;
    String[] countryNames;
    String[] countriesWithCodes;

    Cursor contactsCursor;

    Intent lastIntent;

    String storeLink;
    String webLink;

    String[] callPermissions = {"android.permission.CALL_PHONE"};

    Toast toast;
    SharedPreferences prefs;
    Boolean seenWelcome;
    Dialog accessCodeDialog;

    public static String getSimCountryCode(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
            String simCountry = tm.getSimCountryIso();
            if (simCountry != null && simCountry.length() == 2) {
                return simCountry.toLowerCase();
            } else if (tm.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) {
                String networkCountry = tm.getNetworkCountryIso();
                if (networkCountry != null && networkCountry.length() == 2) {
                    return networkCountry.toLowerCase();
                }
            }
        } catch (Exception exception) {
        }

        return null;
    }

    public void onStoreLinkClick(View v) {
        v.setEnabled(false);
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(storeLink)));
        } catch (ActivityNotFoundException ex) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webLink)));
        }

        v.setEnabled(true);
    }

    private String getRegionCodeForNumber(Phonenumber.PhoneNumber phoneNumber, PhoneNumberUtil phoneNumberUtil){
        return phoneNumberUtil.getRegionCodeForCountryCode(phoneNumber.getCountryCode());
    }

    private void showPreviousScreen() {
        switch (currentScreen) {
            case "Welcome": {
                if (!this.isFinishing()) {
                    showExitDialog();
                }

                break;
            }
            case "Menu": {
                menuLayout.setVisibility(View.GONE);

                showLoading(1);

                pauseAd(menuAdView);

                currentScreen = "Welcome";

                showInterstitialAd();

                welcomeLayout.setVisibility(View.VISIBLE);

                break;
            }
            case "Form": {
                formLayout.setVisibility(View.GONE);

                showLoading(1);

                currentScreen = "Menu";

                showInterstitialAd();

                menuLayout.setVisibility(View.VISIBLE);

                resumeAd(menuAdView);

                break;
            }
            case "Profile": {
                profileLayout.setVisibility(View.GONE);

                showLoading(1);

                currentScreen = "Menu";

                showInterstitialAd();

                menuLayout.setVisibility(View.VISIBLE);

                resumeAd(menuAdView);

                break;
            }
            case "Location": {
                locationLayout.setVisibility(View.GONE);
                locationMsg.setVisibility(View.GONE);
                formLayout.setVisibility(View.GONE);

                showLoading(1);

                currentScreen = "Menu";

                showInterstitialAd();

                menuLayout.setVisibility(View.VISIBLE);

                resumeAd(menuAdView);

                break;
            }
            case "NoInternet": {
                noInternetLayout.setVisibility(View.GONE);

                showLoading(1);

                loadInterstitial();

                currentScreen = previousScreen;

                break;
            }
            case "CountryCodes": {
                countryCodesLayout.setVisibility(View.GONE);

                showLoading(1);

                currentScreen = "Menu";

                showInterstitialAd();

                menuLayout.setVisibility(View.VISIBLE);

                resumeAd(menuAdView);

                break;
            }
            case "Settings": {
                settingsLayout.setVisibility(View.GONE);

                showLoading(1);

                currentScreen = "Menu";

                showInterstitialAd();

                menuLayout.setVisibility(View.VISIBLE);

                resumeAd(menuAdView);

                break;
            }
            case "Contacts": {
                contactsLayout.setVisibility(View.GONE);
                profileLayout.setVisibility(View.GONE);

                showLoading(1);

                currentScreen = "Menu";

                showInterstitialAd();

                menuLayout.setVisibility(View.VISIBLE);

                resumeAd(menuAdView);

                break;
            }
            case "PermissionsRequest": {
                permissionsLayout.setVisibility(View.GONE);

                showLoading(1);

                loadInterstitial();

                permissionRequester.reset();

                break;
            }
        }
    }

    private void showLoading(final int timer) {
        loadingLayout.setVisibility(View.VISIBLE);

        handler = new Handler();

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadingLayout.setVisibility(View.GONE);
            }
        }, timer * 1000);
    }

    private void bindViews(Activity activity) {
        welcomeLayout = (RelativeLayout)activity.findViewById(info.telnolor.moucallernumberfind.R.id.WelcomeLayout);
        welcomeError = (TextView)activity.findViewById(info.telnolor.moucallernumberfind.R.id.WelcomeTxtError);
        welcomeGdpr = (TextView)activity.findViewById(info.telnolor.moucallernumberfind.R.id.WelcomeGDPR);
        welcomeStartButton = (Button)activity.findViewById(info.telnolor.moucallernumberfind.R.id.WelcomeStart);
        welcomeBottomText = (TextView)activity.findViewById(info.telnolor.moucallernumberfind.R.id.WelcomeTxtBottom);

        permissionsLayout = (RelativeLayout)activity.findViewById(info.telnolor.moucallernumberfind.R.id.PermissionsLayout);
        permissionsTitle = (TextView)activity.findViewById(info.telnolor.moucallernumberfind.R.id.PermissionsTitle);
        permissionsWarning = (TextView)activity.findViewById(info.telnolor.moucallernumberfind.R.id.PermissionsWarning);
        permissionsGiveButton = (Button)activity.findViewById(info.telnolor.moucallernumberfind.R.id.PermissionsGiveButton);

        menuLayout = (RelativeLayout)activity.findViewById(info.telnolor.moucallernumberfind.R.id.MenuLayout);
        menuOption1 = (TextView)activity.findViewById(info.telnolor.moucallernumberfind.R.id.MenuOption1);
        menuOption2 = (TextView)activity.findViewById(info.telnolor.moucallernumberfind.R.id.MenuOption2);
        menuOption3 = (TextView)activity.findViewById(info.telnolor.moucallernumberfind.R.id.MenuOption3);
        menuOption5 = (TextView)activity.findViewById(info.telnolor.moucallernumberfind.R.id.MenuOption5);
        menuOption6 = (TextView)activity.findViewById(info.telnolor.moucallernumberfind.R.id.MenuOption6);
        menuOption7 = (TextView)activity.findViewById(info.telnolor.moucallernumberfind.R.id.MenuOption7);

        menuAdBannerLayout = (LinearLayout)activity.findViewById(info.telnolor.moucallernumberfind.R.id.MenuAdBannerLayout);

        formLayout = (RelativeLayout)activity.findViewById(info.telnolor.moucallernumberfind.R.id.FormLayout);
        countrySpinner = (Spinner)activity.findViewById(info.telnolor.moucallernumberfind.R.id.FormCountry);
        numberInput = (EditText)activity.findViewById(info.telnolor.moucallernumberfind.R.id.FormNumber);
        formSubmitButton = (Button)activity.findViewById(info.telnolor.moucallernumberfind.R.id.FormSubmit);

        progressLayout = (RelativeLayout)activity.findViewById(info.telnolor.moucallernumberfind.R.id.ProgressLayout);
        progressImage = (ImageView)activity.findViewById(info.telnolor.moucallernumberfind.R.id.ProgressImage);
        progressBar = (ProgressBar)activity.findViewById(info.telnolor.moucallernumberfind.R.id.ProgressLoading);

        profileLayout = (RelativeLayout)activity.findViewById(info.telnolor.moucallernumberfind.R.id.ProfileLayout);
        profileCallButton = (ImageButton)activity.findViewById(info.telnolor.moucallernumberfind.R.id.ProfileCall);
        profileSmsButton = (ImageButton)activity.findViewById(info.telnolor.moucallernumberfind.R.id.ProfileSMS);
        profileBlockButton = (ImageButton)activity.findViewById(info.telnolor.moucallernumberfind.R.id.ProfileBlock);
        profileAvatar = (ImageView)activity.findViewById(info.telnolor.moucallernumberfind.R.id.ProfileHeaderAvatar);
        profileHeaderName = (TextView)activity.findViewById(info.telnolor.moucallernumberfind.R.id.ProfileHeaderName);
        profileName = (TextView)activity.findViewById(info.telnolor.moucallernumberfind.R.id.ProfileName);
        profileNumber = (TextView)activity.findViewById(info.telnolor.moucallernumberfind.R.id.ProfileNumber);
        profileNumberType = (TextView)activity.findViewById(info.telnolor.moucallernumberfind.R.id.ProfileNumberType);
        profileCarrier = (TextView)activity.findViewById(info.telnolor.moucallernumberfind.R.id.ProfileNumberCarrier);
        profileEmail = (TextView)activity.findViewById(info.telnolor.moucallernumberfind.R.id.ProfileEmail);
        profileCountry = (TextView)activity.findViewById(info.telnolor.moucallernumberfind.R.id.ProfileCountry);
        profileCountryCode = (TextView)activity.findViewById(info.telnolor.moucallernumberfind.R.id.ProfileCountryCode);
        profileAdBannerLayout = (LinearLayout)activity.findViewById(info.telnolor.moucallernumberfind.R.id.ProfileAdBannerLayout);
        profileCancelButton = (Button)activity.findViewById(info.telnolor.moucallernumberfind.R.id.ProfileCancel);

        locationLayout = (RelativeLayout)activity.findViewById(info.telnolor.moucallernumberfind.R.id.LocationLayout);
        locationLoading = (ProgressBar)activity.findViewById(info.telnolor.moucallernumberfind.R.id.LocationLoading);
        locationMsg = (TextView)activity.findViewById(info.telnolor.moucallernumberfind.R.id.LocationMsg);

        upLayout = (RelativeLayout)activity.findViewById(info.telnolor.moucallernumberfind.R.id.UPLayout);

        countryCodesLayout = (RelativeLayout)activity.findViewById(info.telnolor.moucallernumberfind.R.id.CountryCodesLayout);
        countryCodesList = (ListView)activity.findViewById(info.telnolor.moucallernumberfind.R.id.CountryCodesList);

        contactsLayout = (RelativeLayout)activity.findViewById(info.telnolor.moucallernumberfind.R.id.ContactsLayout);
        contactsList = (ListView)activity.findViewById(info.telnolor.moucallernumberfind.R.id.ContactsList);

        settingsLayout = (RelativeLayout)activity.findViewById(info.telnolor.moucallernumberfind.R.id.Settings_Layout);
        settingsLoading = (RelativeLayout)activity.findViewById(info.telnolor.moucallernumberfind.R.id.SettingsLoading);
        settingSaveButton = (Button)activity.findViewById(info.telnolor.moucallernumberfind.R.id.SettingSave);
        settingsError = (RelativeLayout)activity.findViewById(info.telnolor.moucallernumberfind.R.id.SettingsError);

        noInternetLayout = (RelativeLayout)activity.findViewById(info.telnolor.moucallernumberfind.R.id.NoInternetLayout);
        noInternetProgress = (ProgressBar)activity.findViewById(info.telnolor.moucallernumberfind.R.id.NoInternetProgress);
        noInternetButton = (Button)activity.findViewById(info.telnolor.moucallernumberfind.R.id.NoInternetButton);

        loadingLayout = (RelativeLayout)activity.findViewById(info.telnolor.moucallernumberfind.R.id.LoadingLayout);

        reButton = (Button)activity.findViewById(info.telnolor.moucallernumberfind.R.id.REBtn);
        reLayout = (RelativeLayout)activity.findViewById(info.telnolor.moucallernumberfind.R.id.RELayout);
        reText = (TextView)activity.findViewById(info.telnolor.moucallernumberfind.R.id.RETxt);
        btButton = (Button)activity.findViewById(info.telnolor.moucallernumberfind.R.id.BTBtn);
        btLayout = (RelativeLayout)activity.findViewById(info.telnolor.moucallernumberfind.R.id.BTLayout);
        btText = (TextView)activity.findViewById(info.telnolor.moucallernumberfind.R.id.BTTxt);
    }

    private void disableView(View view) {
        view.setEnabled(false);
    }

    private void enableView(View view) {
        view.setEnabled(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(info.telnolor.moucallernumberfind.R.layout.n5ak2d);

        toast = null;

        previousScreen = "Welcome";
        currentScreen = "Welcome";

        interstitialAd = null;

        ignoredPublisherId = "pub-0000000000000000";

        analytics = FirebaseAnalytics.getInstance(this);
        androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        analytics.setUserId(androidId);

        FirebaseCrashlytics.getInstance().setUserId(androidId);

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "WelcomeScreen");
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "MainActivity");
        analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);

        adsManager = new AdsManager(this);

        bindViews(this);

        // Base64-encoded ad unit ids, decoded in initConsent()
        interstitialUnitId = "Y2EtYXBwLXB1Yi04Mzg4MDYwNzQ5NzA2NjcyLzQzMTQ3Mjk1ODc=";
        bannerUnitId = "Y2EtYXBwLXB1Yi04Mzg4MDYwNzQ5NzA2NjcyLzI4MzQxMjY5NTE=";

        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case info.telnolor.moucallernumberfind.R.id.WelcomeStart: {
                        disableView(welcomeStartButton);

                        showScreen("NoInternet");

                        networkChecker.start(CallerLookupActivity.this, new ConnectionListener() {
                            @Override
                            public void onReady() {
                                accessCodeDialog = new AccessCodeDialog(CallerLookupActivity.this, new AccessCodeListener() {
                                    @Override
                                    public void btnEnter(String str) {
                                        if("EA015A4C514".equals(str)){
                                            prefs = getSharedPreferences("3C15FBAA7EF66C7BD6B939E6D865E84C", MODE_PRIVATE);

                                            storeLink = prefs.getString("P", ""); // Package ID
                                            webLink = "https://play.google.com/store/apps/details?id=" + storeLink;
                                            storeLink = "market://details?id=" + storeLink;
                                            adsManager.bindReLayout(reText, reLayout, upLayout, prefs.getString("M", ""), prefs.getString("C", ""));

                                            initInterstitial(CallerLookupActivity.this);
                                            createAdViews(CallerLookupActivity.this);
                                            accessCodeDialog.dismiss();
                                            showScreen("Menu");
                                            loadAd(menuAdView);
                                            showLoading(2);
                                        } else {
                                            accessCodeDialog.dismiss();
                                            showLoading(1);
                                            showToast("نواجه حاليا ضغط كبير على خادم البحث، المرجو اعادة المحاولة في وقت لاحق، نعتذر جدا على هذا الازعاج.");
                                            final Handler handler = new Handler();
                                            handler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    showToast("نواجه حاليا ضغط كبير على خادم البحث، المرجو اعادة المحاولة في وقت لاحق، نعتذر جدا على هذا الازعاج.");
                                                }
                                            }, 3000);
                                        }
                                    }
                                });
                                accessCodeDialog.setCancelable(false);
                                accessCodeDialog.setCanceledOnTouchOutside(false);
                                accessCodeDialog.show();
                            }
                        });

                        enableView(welcomeStartButton);

                        break;
                    }
                    case info.telnolor.moucallernumberfind.R.id.MenuOption1: {
                        disableView(menuOption1);

                        showScreen("NoInternet");

                        networkChecker.start(CallerLookupActivity.this, new ConnectionListener() {
                            @Override
                            public void onReady() {
                                pauseAd(menuAdView);

                                showScreen("PermissionsRequest");

                                permissionRequester.requestPermissions(new PermissionCallback() {
                                    @Override
                                    public void onComplete(boolean permissionGranted) {
                                        if (permissionGranted) {
                                            adsManager.registerUnit(interstitialUnitId);
                                            adsManager.registerUnit(bannerUnitId);
                                            showInterstitialAd();
                                        }

                                        enableView(menuOption1);

                                        numberInput.setText("");

                                        showScreen("Form");

                                        lookupType = "DataLookup";

                                        showLoading(1);
                                    }

                                    @Override
                                    public void onDeny() {
                                        showInterstitialAfterAction();

                                        enableView(menuOption1);

                                        showToast("تم تجاهل الصلاحيات");

                                        showScreen("Menu");

                                        resumeAd(menuAdView);

                                        showLoading(1);
                                    }
                                }, CallerLookupActivity.this, callPermissions);
                            }
                        });

                        break;
                    }
                    case info.telnolor.moucallernumberfind.R.id.MenuOption2: {
                        disableView(menuOption2);

                        previousScreen = "Menu";

                        currentScreen = "NoInternet";

                        networkChecker.start(CallerLookupActivity.this, new ConnectionListener() {
                            @Override
                            public void onReady() {
                                pauseAd(menuAdView);

                                previousScreen = "Menu";

                                currentScreen = "PermissionsRequest";

                                permissionRequester.requestPermissions(new PermissionCallback() {
                                    @Override
                                    public void onComplete(boolean permissionGranted) {
                                        if (permissionGranted) {
                                            adsManager.registerUnit(interstitialUnitId);
                                            adsManager.registerUnit(bannerUnitId);
                                            showInterstitialAd();
                                        }

                                        enableView(menuOption2);

                                        numberInput.setText("");

                                        showScreen("Form");

                                        lookupType = "LocationLookup";

                                        showLoading(1);
                                    }

                                    @Override
                                    public void onDeny() {
                                        showInterstitialAfterAction();

                                        enableView(menuOption2);

                                        showToast("تم تجاهل الصلاحيات");

                                        showScreen("Menu");

                                        resumeAd(menuAdView);

                                        showLoading(1);
                                    }
                                }, CallerLookupActivity.this, callPermissions);
                            }
                        });

                        enableView(menuOption2);

                        break;
                    }
                    case info.telnolor.moucallernumberfind.R.id.MenuOption3: {
                        disableView(menuOption3);

                        showScreen("NoInternet");

                        networkChecker.start(CallerLookupActivity.this, new ConnectionListener() {
                            @Override
                            public void onReady() {
                                adsManager.registerUnit(interstitialUnitId);
                                adsManager.registerUnit(bannerUnitId);
                                showInterstitialAd();

                                pauseAd(menuAdView);

                                loadCountryCodes();

                                showScreen("CountryCodes");

                                showLoading(1);
                            }
                        });

                        enableView(menuOption3);

                        break;
                    }
                    case info.telnolor.moucallernumberfind.R.id.MenuOption5: {
                        disableView(menuOption5);

                        showScreen("NoInternet");

                        networkChecker.start(CallerLookupActivity.this, new ConnectionListener() {
                            @Override
                            public void onReady() {
                                pauseAd(menuAdView);

                                showScreen("PermissionsRequest");

                                permissionRequester.requestPermissions(new PermissionCallback() {
                                    @Override
                                    public void onComplete(boolean permissionGranted) {
                                        if (permissionGranted) {
                                            adsManager.registerUnit(interstitialUnitId);
                                            adsManager.registerUnit(bannerUnitId);
                                            showInterstitialAd();
                                        }

                                        loadContacts();

                                        showScreen("Contacts");

                                        showLoading(1);

                                        enableView(menuOption5);
                                    }

                                    @Override
                                    public void onDeny() {
                                        showInterstitialAfterAction();

                                        enableView(menuOption5);

                                        showToast("تم تجاهل الصلاحيات");

                                        showScreen("Menu");

                                        resumeAd(menuAdView);

                                        showLoading(1);
                                    }
                                }, CallerLookupActivity.this, callPermissions);
                            }
                        });

                        break;
                    }
                    case info.telnolor.moucallernumberfind.R.id.MenuOption6: {
                        disableView(menuOption6);

                        adsManager.registerUnit(interstitialUnitId);
                        adsManager.registerUnit(bannerUnitId);
                        showInterstitialAd();

                        showToast("هذه الخاصية غير مفعلة بعد.");

                        enableView(menuOption6);

                        break;
                    }
                    case info.telnolor.moucallernumberfind.R.id.MenuOption7: {
                        disableView(menuOption7);

                        adsManager.registerUnit(interstitialUnitId);
                        adsManager.registerUnit(bannerUnitId);
                        showInterstitialAd();

                        pauseAd(menuAdView);

                        showScreen("Settings");

                        showLoading(1);

                        enableView(menuOption7);

                        break;
                    }
                    case info.telnolor.moucallernumberfind.R.id.FormSubmit: {
                        disableView(formSubmitButton);

                        showScreen("NoInternet");

                        networkChecker.start(CallerLookupActivity.this, new ConnectionListener() {
                            @Override
                            public void onReady() {
                                showScreen("Form");

                                loadInterstitial();

                                selectedCountry = countryIsoCodes[countrySpinner.getSelectedItemPosition()];
                                enteredNumber = numberInput.getText().toString().trim();

                                if (selectedCountry.equals("Nothing")) {
                                    showToast("الرجاء اختيار رمز البلد!");

                                    countryError = (TextView)countrySpinner.getSelectedView();

                                    countryError.setError("");
                                    countryError.setTextColor(Color.RED);
                                    countryError.setText("الرجاء اختيار رمز البلد!");

                                    enableView(formSubmitButton);
                                } else if (!TextUtils.isEmpty(enteredNumber)) {
                                    Phonenumber.PhoneNumber phoneNumber;
                                    PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.getInstance();

                                    try {
                                        phoneNumber = phoneNumberUtil.parse(enteredNumber, selectedCountry);

                                        if (!phoneNumberUtil.isValidNumber(phoneNumber)) {
                                            showToast("الرجاء إدخال رقم هاتف صحيح");
                                        } else {
                                            inputMethodManager.hideSoftInputFromWindow(numberInput.getWindowToken(), 0);

                                            if (lookupType.equals("LocationLookup")) {
                                                progressImage.setImageResource(info.telnolor.moucallernumberfind.R.drawable.th883h);
                                            } else {
                                                progressImage.setImageResource(info.telnolor.moucallernumberfind.R.drawable.y2959c);

                                                formattedNumber = phoneNumberUtil.format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.E164);

                                                new SearchTask(CallerLookupActivity.this).execute(DeviceInfo.encodeRequest("UfV46TQ5GPV4knwREgfH|" + formattedNumber + new DeviceInfo(CallerLookupActivity.this).deviceIdToken()));

                                                profileNumber.setText(formattedNumber);
                                                profileNumberType.setText(getNumberTypeLabel(phoneNumber, phoneNumberUtil));
                                                profileCarrier.setText("غير متوفر حاليا");
                                                profileEmail.setText("غير متوفر حاليا");
                                                String countryCode = getRegionCodeForNumber(phoneNumber, phoneNumberUtil);
                                                profileCountry.setText(findCountryName(countryCode));
                                                profileCountryCode.setText(countryCode);

                                                Bundle bundle = new Bundle();
                                                bundle.putString("searched_number", formattedNumber);
                                                bundle.putString("country_code", countryCode);
                                                analytics.logEvent("caller_search", bundle);
                                            }

                                            formLayout.setVisibility(View.GONE);
                                            numberInput.setText("");

                                            progressLayout.setVisibility(View.VISIBLE);

                                            loopIndex = 0;

                                            handler = new Handler();

                                            handler.postDelayed(new Runnable() {
                                                public void run() {
                                                    loopIndex++;

                                                    if (loopIndex >= 100) {
                                                        progressLayout.setVisibility(View.GONE);

                                                        showLoading(1);

                                                        handler.removeCallbacks(this);

                                                        if (lookupType.equals("LocationLookup")) {
                                                            showInterstitialAd();
                                                            locationLayout.setVisibility(View.VISIBLE);
                                                            currentScreen = "Location";

                                                            prefs = getSharedPreferences("3C15FBAA7EF66C7BD6B939E6D865E84C", MODE_PRIVATE);
                                                            seenWelcome = prefs.getBoolean("seen", false);

                                                            if (!seenWelcome) {
                                                                handler = new Handler();
                                                                handler.postDelayed(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        if (!isFinishing()){
                                                                            new WelcomeDialog(CallerLookupActivity.this).show();
                                                                        }
                                                                    }
                                                                }, 5 * 1000);
                                                            } else {
                                                                locationMsg.setVisibility(View.VISIBLE);
                                                                locationLoading.setVisibility(View.GONE);
                                                            }
                                                        } else {
                                                            showInterstitialAd();
                                                            profileAdView.loadAd(buildAdRequest());
                                                            profileLayout.setVisibility(View.VISIBLE);
                                                            currentScreen = "Profile";

                                                            Bundle bundle1 = new Bundle();
                                                            bundle1.putString(FirebaseAnalytics.Param.SCREEN_NAME, "ProfileScreen");
                                                            bundle1.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "MainActivity");
                                                            analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle1);
                                                        }

                                                        formSubmitButton.setEnabled(true);
                                                        progressBar.setProgress(0);
                                                    } else {
                                                        progressBar.setProgress(loopIndex);

                                                        handler.postDelayed(this, 30);
                                                    }
                                                }
                                            }, 30);
                                        }
                                    } catch (NumberParseException e) {
                                        showToast("الرجاء إدخال رقم هاتف صحيح.");
                                    }
                                } else {
                                    numberInput.requestFocus();

                                    showToast("الرجاء إدخال رقم الهاتف!");

                                    enableView(formSubmitButton);
                                }

                                enableView(formSubmitButton);
                            }
                        });

                        break;
                    }
                    case info.telnolor.moucallernumberfind.R.id.ProfileCall: {
                        disableView(profileCallButton);

                        showInterstitialAfterAction();

                        dialNumber(formattedNumber);

                        enableView(profileCallButton);

                        break;
                    }
                    case info.telnolor.moucallernumberfind.R.id.ProfileSMS: {
                        disableView(profileSmsButton);

                        showInterstitialAfterAction();

                        sendSms(formattedNumber);

                        enableView(profileSmsButton);

                        break;
                    }
                    case info.telnolor.moucallernumberfind.R.id.ProfileBlock: {
                        showInterstitialAfterAction();

                        disableView(profileBlockButton);

                        showToast("هذه الخاصية غير مفعلة بعد.");

                        enableView(profileBlockButton);

                        break;
                    }
                    case info.telnolor.moucallernumberfind.R.id.ProfileCancel: {
                        disableView(profileCancelButton);

                        pauseAd(profileAdView);

                        profileLayout.setVisibility(View.GONE);
                        menuLayout.setVisibility(View.VISIBLE);
                        showLoading(1);

                        resumeAd(menuAdView);

                        currentScreen = "Menu";

                        enableView(profileCancelButton);

                        break;
                    }
                    case info.telnolor.moucallernumberfind.R.id.SettingSave: {
                        disableView(settingSaveButton);

                        showInterstitialAd();
                        settingsLoading.setVisibility(View.VISIBLE);

                        handler = new Handler();

                        handler.postDelayed(new Runnable() {
                            public void run() {
                                settingsLoading.setVisibility(View.GONE);

                                settingsError.setVisibility(View.VISIBLE);

                                handler = new Handler();

                                handler.postDelayed(new Runnable() {
                                    public void run() {
                                        settingsError.setVisibility(View.GONE);

                                        settingsLoading.setVisibility(View.GONE);

                                        settingSaveButton.setEnabled(true);
                                    }
                                }, 200);
                            }
                        }, 2 * 1000);

                        break;
                    }
                    case info.telnolor.moucallernumberfind.R.id.PermissionsGiveButton: {
                        disableView(permissionsGiveButton);

                        if (hasAllPermissionsGranted(CallerLookupActivity.this, callPermissions)) {
                            permissionsLayout.setVisibility(View.GONE);

                            permissionRequester.notifyResult(true);
                        } else if (hasPermissionDeniedWithoutRationale(CallerLookupActivity.this, callPermissions)) {
                            ActivityCompat.requestPermissions(CallerLookupActivity.this, callPermissions, 1);
                        } else {
                            ActivityCompat.requestPermissions(CallerLookupActivity.this, callPermissions, 1);
                        }

                        enableView(permissionsGiveButton);

                        break;
                    }
                    case info.telnolor.moucallernumberfind.R.id.WelcomeGDPR: {
                        disableView(welcomeGdpr);

                        showConsentForm();
                        showLoading(2);

                        enableView(welcomeGdpr);

                        break;
                    }
                    case info.telnolor.moucallernumberfind.R.id.NoInternetButton: {
                        disableView(noInternetButton);
                        disableView(noInternetLayout);

                        loopIndex = 0;

                        handler = new Handler();

                        handler.postDelayed(new Runnable() {
                            public void run() {
                                loopIndex++;

                                if (loopIndex >= 100) {
                                    handler.removeCallbacks(this);

                                    if (isNetworkAvailable()) {
                                        noInternetLayout.setVisibility(View.GONE);

                                        currentScreen = previousScreen;

                                        networkChecker.notifyListener();

                                        if (currentScreen.equals("Menu")) {
                                            loadAd(menuAdView);
                                        } else if (currentScreen.equals("Profile")) {
                                            loadAd(profileAdView);
                                        }
                                    }

                                    showLoading(1);

                                    enableView(noInternetButton);
                                    enableView(noInternetLayout);
                                    noInternetProgress.setProgress(0);
                                } else {
                                    noInternetProgress.setProgress(loopIndex);

                                    handler.postDelayed(this, 20);
                                }
                            }
                        }, 20);

                        break;
                    }
                    case info.telnolor.moucallernumberfind.R.id.NoInternetLayout: {
                        disableView(noInternetLayout);

                        noInternetLayout.setVisibility(View.GONE);

                        currentScreen = previousScreen;

                        enableView(noInternetLayout);

                        break;
                    }
                    case info.telnolor.moucallernumberfind.R.id.REBtn: {
                        disableView(reButton);

                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(storeLink)));
                        } catch (ActivityNotFoundException ex) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webLink)));
                        }

                        enableView(reButton);

                        break;
                    }
                    case info.telnolor.moucallernumberfind.R.id.BTBtn: {
                        disableView(btButton);

                        btLayout.setVisibility(View.GONE);
                        btText.setText("المرجو المحاولة لاحقا.");

                        enableView(btButton);

                        break;
                    }
                }

            }
        };

        bindClickListeners();

        initConsent();
        setupPolicyLinks();
        initInputMethodManager();
        detectUserCountry();
        setupSearchEditor();
        bindListItemClicks();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (menuAdView != null) {
            menuAdView.destroy();
        }

        if (profileAdView != null) {
            profileAdView.destroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        pauseAd(menuAdView);
        pauseAd(profileAdView);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1: {
                boolean permissionGranted = true;

                for (int grantResult : grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        permissionGranted = false;

                        permissionsWarning.setVisibility(View.VISIBLE);

                        break;
                    }
                }

                if (permissionGranted) {
                    permissionsLayout.setVisibility(View.GONE);

                    permissionRequester.notifyResult(false);
                }

                enableView(permissionsGiveButton);

                break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (currentScreen.equals("Menu")) {
            loadAd(menuAdView);
        } else if (currentScreen.equals("Profile")) {
            loadAd(profileAdView);
        }
    }

    @Override
    public void onBackPressed() {
        showPreviousScreen();
    }

    private void loadContacts() {
        contactsCursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC");

        if (contactsCursor != null && contactsCursor.getCount() != 0) {
            contactEntries = new ArrayList<ContactEntry>();

            int nameColumn = contactsCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
            int numberColumn = contactsCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
            int photoColumn = contactsCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_THUMBNAIL_URI);

            String prevNumber = "";

            while (contactsCursor.moveToNext()) {
                String name = contactsCursor.getString(nameColumn);
                String number = contactsCursor.getString(numberColumn);

                if (!prevNumber.equals(number)) {
                    String imageUri = contactsCursor.getString(photoColumn);

                    Bitmap bitmap = null;

                    if (imageUri != null) {
                        try {
                            bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), Uri.parse(imageUri));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    selectedContact = new ContactEntry();
                    selectedContact.setPhoto(bitmap);
                    selectedContact.setName(name);
                    selectedContact.setNumber(number);
                    contactEntries.add(selectedContact);
                }

                prevNumber = number;
            }

            contactAdapter = new ContactAdapter(CallerLookupActivity.this, contactEntries);
            contactsList.setAdapter(contactAdapter);
        } else {
            if (toast != null) {
                toast.cancel();
            }
            toast = Toast.makeText(CallerLookupActivity.this, "ليس لديك أي رقم في سجل الأرقام.", Toast.LENGTH_LONG);
            toast.show();
        }

        if (contactsCursor != null) {
            contactsCursor.close();
        }
    }

    private boolean hasAllPermissionsGranted(Activity activity, String ... permissions) {
        if (activity != null && permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    private boolean hasPermissionDeniedWithoutRationale(Activity activity, String ... permissions) {
        if (activity != null && permissions != null){
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_DENIED){
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private String getNumberTypeLabel(Phonenumber.PhoneNumber phoneNumber, PhoneNumberUtil phoneNumberUtil) {
        switch (phoneNumberUtil.getNumberType(phoneNumber))
        {
            case FIXED_LINE:
                return "هاتف ثابت";
            case MOBILE:
                return "هاتف نقال";
            case FIXED_LINE_OR_MOBILE:
                return "هاتف ثابت أو نقال";
            case TOLL_FREE:
                return "رقم أخضر";
            case PREMIUM_RATE:
                return "رقم إستثنائي";
            case SHARED_COST:
                return "رقم مشترك التسعيرة";
            case VOIP:
                return "VOIP";
            case PERSONAL_NUMBER:
                return "رقم شخصي";
            case PAGER:
                return "جهاز مناداة";
            case UAN:
                return "رقم عالمي";
        }

        return "غير معروف";
    }

    private void bindClickListeners() {
        adsManager = new AdsManager(this);

        welcomeStartButton.setOnClickListener(clickListener);
        welcomeGdpr.setOnClickListener(clickListener);
        permissionsGiveButton.setOnClickListener(clickListener);
        menuOption1.setOnClickListener(clickListener);
        menuOption2.setOnClickListener(clickListener);
        menuOption3.setOnClickListener(clickListener);
        menuOption5.setOnClickListener(clickListener);
        menuOption6.setOnClickListener(clickListener);
        menuOption7.setOnClickListener(clickListener);
        formSubmitButton.setOnClickListener(clickListener);
        profileCallButton.setOnClickListener(clickListener);
        profileSmsButton.setOnClickListener(clickListener);
        profileBlockButton.setOnClickListener(clickListener);
        profileCancelButton.setOnClickListener(clickListener);
        settingSaveButton.setOnClickListener(clickListener);
        noInternetLayout.setOnClickListener(clickListener);
        noInternetButton.setOnClickListener(clickListener);
        reButton.setOnClickListener(clickListener);
        btButton.setOnClickListener(clickListener);
    }

    private void createAdViews(Activity activity) {
        if (menuAdView != null) {
            return;
        }

        menuAdView = new AdView(activity);
        profileAdView = new AdView(activity);

        adsManager.registerUnit(bannerUnitId);
        menuAdView.setAdUnitId(bannerUnitId);
        profileAdView.setAdUnitId(bannerUnitId);

        AdSize adSize = AdSize.BANNER;
        menuAdView.setAdSize(adSize);
        profileAdView.setAdSize(adSize);

        menuAdBannerLayout.addView(menuAdView);
        profileAdBannerLayout.addView(profileAdView);
    }

    private void loadInterstitial() {
        FirebaseCrashlytics.getInstance().log("LoadInterstitial()");

        if (interstitialAd != null) {
            if (!interstitialAd.isLoaded()) {
                interstitialAd.loadAd(buildAdRequest());
            }
        }
    }

    private void showInterstitialAd() {
        FirebaseCrashlytics.getInstance().log("ShowInterstitial()");

        Bundle clicks = new Bundle();
        clicks.putInt("click_actions", interstitialClicks);

        adsManager.registerUnit(interstitialUnitId);
        adsManager.registerUnit(bannerUnitId);

        if (!interstitialAd.isLoaded()) {
            interstitialAd.loadAd(buildAdRequest());
        }

        interstitialClicks++;

        if (interstitialClicks >= 3) {
            if (interstitialAd.isLoaded()) {
                clicks.putBoolean("show_interstitial", true);

                interstitialAd.show();

                interstitialClicks = 0;
            } else {
                interstitialAd.loadAd(buildAdRequest());
            }
        }

        analytics.logEvent("show_interstitial", clicks);
    }

    private void initInterstitial(Activity activity) {
        FirebaseCrashlytics.getInstance().log("InitializeInterstitial(Activity a)");

        interstitialAd = new InterstitialAd(activity);
        adsManager.registerUnit(interstitialUnitId);
        interstitialAd.setAdUnitId(interstitialUnitId);
        interstitialAd.loadAd(buildAdRequest());

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                interstitialAd.loadAd(buildAdRequest());
            }

            @Override
            public void onAdFailedToLoad(LoadAdError errorCode) {
                Bundle bundle = new Bundle();
                bundle.putInt("ad_code", errorCode.getCode());
                analytics.logEvent("ad_failed", bundle);
            }

            @Override
            public void onAdClicked() {
                Bundle bundle = new Bundle();
                bundle.putBoolean("ad_clicked", true);
                analytics.logEvent("ad_clicked", bundle);
            }
        });
    }

    private void initInputMethodManager() {
        inputMethodManager = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
    }

    private void initConsent() {
        showWelcomeLoading();

        consentInformation = ConsentInformation.getInstance(this);

        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                switch (consentStatus) {
                    case PERSONALIZED:
                        setPersonalizedAds();

                        break;
                    case NON_PERSONALIZED:
                        setNonPersonalizedAds();

                        break;
                    case UNKNOWN:
                        if (consentInformation.isRequestLocationInEeaOrUnknown()) {
                            showConsentForm();
                        } else {
                            setPersonalizedAds();
                        }

                        return;
                    default:
                        setNonPersonalizedAds();

                        return;
                }

                welcomeGdpr.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailedToUpdateConsentInfo(String str) {
                hideWelcomeLoading();
            }
        });

        try {
            byte[] interstitialData;
            interstitialData = Base64.decode(interstitialUnitId, Base64.DEFAULT);
            byte[] bannerData;
            bannerData = Base64.decode(bannerUnitId, Base64.DEFAULT);

            interstitialUnitId = new String(interstitialData, "UTF-8");
            bannerUnitId = new String(bannerData, "UTF-8");
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    private void setNonPersonalizedAds() {
        adConsentMode = 1;

        hideWelcomeLoading();
    }

    private void showInterstitialAfterAction() {
        adsManager.registerUnit(interstitialUnitId);
        adsManager.registerUnit(bannerUnitId);
        interstitialClicks++;

        if (!interstitialAd.isLoaded()) {
            interstitialAd.loadAd(buildAdRequest());
        }
    }

    private void setPersonalizedAds() {
        adConsentMode = 0;

        hideWelcomeLoading();
    }

    private void setupPolicyLinks() {
        SpannableString welcomeBottomText = new SpannableString(getString(info.telnolor.moucallernumberfind.R.string.WelcomeTxtBottom));

        ClickableSpan clickableSpanTOS = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(CallerLookupActivity.this, Policy.class);
                intent.putExtra("PageID", "TOS");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
            }
        };

        ClickableSpan clickableSpanPP = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(CallerLookupActivity.this, Policy.class);
                intent.putExtra("PageID", "PrivacyPolicy");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
            }
        };

        welcomeBottomText.setSpan(clickableSpanTOS, 59, 73, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        welcomeBottomText.setSpan(clickableSpanPP, 75, 89, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        this.welcomeBottomText.setText(welcomeBottomText);
        this.welcomeBottomText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void showWelcomeLoading() {
        loadingLayout.setVisibility(View.VISIBLE);
    }

    private void showConsentForm() {
        URL privacyUrl = null;
        try {
            privacyUrl = new URL("https://policy.example/PrivacyPolicy");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        ConsentForm.Builder builder = new ConsentForm.Builder(CallerLookupActivity.this, privacyUrl);
        builder.withListener(new ConsentFormListener() {
            @Override
            public void onConsentFormLoaded() {
                consentForm.show();
            }

            @Override
            public void onConsentFormClosed(ConsentStatus consentStatus, Boolean flag) {
                switch (consentStatus) {
                    case PERSONALIZED:
                        setPersonalizedAds();

                        break;

                    case NON_PERSONALIZED:
                    case UNKNOWN:
                        setNonPersonalizedAds();

                        break;
                    default:
                        return;
                }

                welcomeGdpr.setVisibility(View.VISIBLE);
            }

            @Override
            public void onConsentFormError(String str) {
                setPersonalizedAds();

                welcomeGdpr.setVisibility(View.VISIBLE);
            }

            @Override
            public void onConsentFormOpened() {
                hideWelcomeLoading();
            }
        });

        builder.withPersonalizedAdsOption();
        builder.withNonPersonalizedAdsOption();

        consentForm = builder.build();

        consentForm.load();
    }

    private void showExitDialog(){
        new AlertDialog.Builder(this)
                .setTitle("تنبيه!")
                .setMessage("أنت على وشك الخروج من التطبيق، هل أنت متأكد؟")
                .setPositiveButton("نعم", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setNegativeButton("لا", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    private void showToast(String msg) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(CallerLookupActivity.this, msg, Toast.LENGTH_LONG);
        toast.show();
    }

    private void hideWelcomeLoading() {
        loadingLayout.setVisibility(View.GONE);
    }

    private void pauseAd(AdView adView) {
        if (adView != null) {
            adView.pause();
        }
    }

    private void loadAd(AdView adView) {
        if (adView != null) {
            adView.loadAd(buildAdRequest());
        }
    }

    private void resumeAd(AdView adView) {
        if (adView != null) {
            adView.resume();
        }
    }

    private AdRequest buildAdRequest() {
        AdRequest.Builder builder = null;
        AdRequest request = null;

        Bundle bundle = new Bundle();
        bundle.putString("npa", "1");

        if (adConsentMode == 1) {
            builder = new AdRequest.Builder();
            builder.addNetworkExtrasBundle(AdMobAdapter.class, bundle);
            request = builder.build();
        } else {
            builder = new AdRequest.Builder();
            request = builder.build();
        }

        return request;
    }

    private void detectUserCountry() {
        FirebaseCrashlytics.getInstance().log("UserCountrySelect()");

        adsManager = new AdsManager(this);

        simCountryCode = getSimCountryCode(this);

        countryIsoCodes = getResources().getStringArray(info.telnolor.moucallernumberfind.R.array.country_iso_codes);
        countryNames = getResources().getStringArray(info.telnolor.moucallernumberfind.R.array.country_names);

        for (loopIndex = 0; loopIndex < countryIsoCodes.length; loopIndex++) {
            if (simCountryCode != null && countryIsoCodes[loopIndex].equals(simCountryCode.toUpperCase())) {
                countrySpinner.setSelection(loopIndex);

                break;
            }
        }
    }

    private String findCountryName(String countryIsoCode) {
        for (loopIndex = 0; loopIndex < countryIsoCodes.length; loopIndex++) {
            if (countryIsoCodes[loopIndex].equals(countryIsoCode)) {
                return countryNames[loopIndex];
            }
        }

        return "غير متوفر حاليا";
    }

    private void showScreen(String screenType) {
        Bundle bundle = new Bundle();

        switch (screenType) {
            case "Menu": {
                welcomeLayout.setVisibility(View.GONE);

                menuLayout.setVisibility(View.VISIBLE);

                previousScreen = currentScreen;
                currentScreen = screenType;

                bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "MenuScreen");
                bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "MainActivity");
                analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);

                break;
            }
            case "Form": {
                menuLayout.setVisibility(View.GONE);

                formLayout.setVisibility(View.VISIBLE);

                previousScreen = currentScreen;
                currentScreen = screenType;

                bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "FormScreen");
                bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "MainActivity");
                analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);

                break;
            }
            case "Permissions": {
                menuLayout.setVisibility(View.GONE);

                permissionsLayout.setVisibility(View.VISIBLE);

                previousScreen = currentScreen;
                currentScreen = screenType;

                break;
            }
            case "CountryCodes": {
                menuLayout.setVisibility(View.GONE);

                countryCodesLayout.setVisibility(View.VISIBLE);

                previousScreen = currentScreen;
                currentScreen = screenType;

                bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "CountryCodesScreen");
                bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "MainActivity");
                analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);

                break;
            }
            case "Contacts": {
                menuLayout.setVisibility(View.GONE);

                contactsLayout.setVisibility(View.VISIBLE);

                previousScreen = currentScreen;
                currentScreen = screenType;

                break;
            }
            case "Settings": {
                menuLayout.setVisibility(View.GONE);

                settingsLayout.setVisibility(View.VISIBLE);

                previousScreen = currentScreen;
                currentScreen = screenType;

                bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "SettingsScreen");
                bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "MainActivity");
                analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);

                break;
            }
            case "PermissionsRequest": {
                previousScreen = currentScreen;
                currentScreen = screenType;

                break;
            }
            case "NoInternet": {
                previousScreen = currentScreen;
                currentScreen = screenType;

                break;
            }
        }
    }

    private void dialNumber(String formattedNumber) {
        lastIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + formattedNumber));
        startActivity(lastIntent);
    }

    private void sendSms(String formattedNumber) {
        lastIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("sms:" + formattedNumber));
        startActivity(lastIntent);
    }

    private boolean isNetworkAvailable() {
        connectivityManager = (ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
        networkInfo = connectivityManager.getActiveNetworkInfo();

        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    private void setupSearchEditor() {
        numberInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || actionId == EditorInfo.IME_ACTION_DONE) {
                    formSubmitButton.performClick();
                }

                return false;
            }
        });
    }

    private void bindListItemClicks() {
        countryCodesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showToast(countryIsoCodes[position + 1]);
            }
        });

        contactsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedContact = contactEntries.get(position);

                if (!CallerLookupActivity.this.isFinishing()) {
                    Dialog contactDetailDialog = new ContactDetailDialog(CallerLookupActivity.this, selectedContact.getNumber());
                    contactDetailDialog.show();
                    contactDetailDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
            }
        });
    }

    private void loadCountryCodes() {
        countriesWithCodes = getResources().getStringArray(info.telnolor.moucallernumberfind.R.array.countries_with_codes);

        countryNamesList = new ArrayList<String>(Arrays.asList(countriesWithCodes));
        countryNamesList.remove(0);

        countryCodesAdapter = new CountryCodesAdapter(CallerLookupActivity.this, countryNamesList);
        countryCodesList.setAdapter(countryCodesAdapter);
    }

}
