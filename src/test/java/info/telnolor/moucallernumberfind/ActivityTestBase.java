package info.telnolor.moucallernumberfind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.function.ThrowingRunnable;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

/** Starts the app and walks it as a user does; every network action begins behind the package check. */
@RunWith(RobolectricTestRunner.class)
public abstract class ActivityTestBase {
    /**
     * The message of the exception the package check throws; refused compares it character for
     * character.
     */
    static final String REFUSED = "android.os.Debug: failed to load memtrack module: -2";
    static final String[] CALL = {Manifest.permission.CALL_PHONE};

    CallerLookupActivity activity;

    /**
     * setup runs create, start and resume, then idle(0) runs the tasks that are already due.
     */
    void start() {
        activity = Robolectric.buildActivity(CallerLookupActivity.class).setup().get();
        idle(0);
    }

    /**
     * Moves the paused main looper's clock forward and runs every task due within that time.
     */
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    boolean shown(int id) {
        return view(id).getVisibility() == View.VISIBLE;
    }

    /**
     * Passes only if the action throws a RuntimeException with exactly the REFUSED message.
     */
    static void refused(ThrowingRunnable action) {
        assertEquals(REFUSED, assertThrows(RuntimeException.class, action).getMessage());
    }

    /** The click stops at the package check; the no-internet retry carries its action on. */
    void clickBehindCheck(int id) {
        // The click throws at the check; pressing the no-internet retry then carries the action
        // on.
        refused(() -> view(id).performClick());
        view(R.id.NoInternetButton).performClick();
        // 2100 ms is past the end of the retry's countdown, so the pending action has run when
        // this returns.
        idle(2100);
    }

    Dialog enterCode(String code) {
        clickBehindCheck(R.id.WelcomeStart);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.AccessCodeInput)).setText(code);
        dialog.findViewById(R.id.AccessCodeEnter).performClick();
        return dialog;
    }

    void openMenu() {
        start();
        // Only this code opens the menu; any other code gets the server-busy toast.
        enterCode("EA015A4C514");
        // The menu appears only after this wait.
        idle(2000);
    }

    /** Menu option behind the check, then the permission screen with CALL_PHONE already granted. */
    void openWithPermission(int option) {
        // Granted before the click, so the give button on the permission screen goes straight
        // through.
        shadowOf(activity.getApplication()).grantPermissions(CALL);
        clickBehindCheck(option);
        view(R.id.PermissionsGiveButton).performClick();
    }

    void fillForm(String iso, String number) {
        ((Spinner) view(R.id.FormCountry)).setSelection(Arrays.asList(activity.countryIsoCodes).indexOf(iso));
        ((EditText) view(R.id.FormNumber)).setText(number);
        idle(0);
    }

    /** A valid number on the number lookup: its request stops at DeviceInfo's package check. */
    void submitValidNumber() {
        fillForm("MA", "0612345678");
        // The form passes its own check, then the click throws at the package check.
        refused(() -> view(R.id.FormSubmit).performClick());
        view(R.id.NoInternetButton).performClick();
        // The retried request throws again, this time inside DeviceInfo during the timed step.
        refused(() -> idle(2100));
    }
}
