// Stand-in for the Google consent SDK consent form: a plain AlertDialog offering the
// chosen ad options in Arabic; the answer is stored through ConsentInformation.
package com.google.ads.consent;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Collects the chosen ad options in a builder; load reports success at once, and show lists the
 * options in a non-cancelable dialog, saves the pick through ConsentInformation and passes it to
 * the listener, or reports an error when none was offered.
 */
public class ConsentForm {

    private final Context context;
    private final ConsentFormListener listener;
    private final boolean personalized;
    private final boolean nonPersonalized;

    private ConsentForm(Builder builder) {
        this.context = builder.context;
        this.listener = builder.listener;
        this.personalized = builder.personalized;
        this.nonPersonalized = builder.nonPersonalized;
    }

    // Loads the form. Nothing to fetch, so it is ready at once.
    public void load() {
        if (listener != null) {
            listener.onConsentFormLoaded();
        }
    }

    // Shows the form.
    public void show() {
        final List<ConsentStatus> choices = new ArrayList<ConsentStatus>();
        List<String> labels = new ArrayList<String>();

        if (personalized) {
            choices.add(ConsentStatus.PERSONALIZED);
            labels.add("إعلانات مخصصة");
        }

        if (nonPersonalized) {
            choices.add(ConsentStatus.NON_PERSONALIZED);
            labels.add("إعلانات غير مخصصة");
        }

        if (choices.isEmpty()) {
            if (listener != null) {
                listener.onConsentFormError("no ad option offered");
            }
            return;
        }

        new AlertDialog.Builder(context)
                .setTitle("اختر نوع الإعلانات")
                .setItems(labels.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        ConsentStatus choice = choices.get(which);

                        ConsentInformation.getInstance(context).setStatus(choice);

                        if (listener != null) {
                            listener.onConsentFormClosed(choice, false);
                        }
                    }
                })
                .setCancelable(false)
                .show();

        if (listener != null) {
            listener.onConsentFormOpened();
        }
    }

    // Builder for the consent form.
    public static class Builder {

        private final Context context;
        private ConsentFormListener listener;
        private boolean personalized;
        private boolean nonPersonalized;

        /**
         * The privacy policy URL is ignored here; the real SDK form links to it.
         */
        public Builder(Context context, URL privacyPolicyUrl) {
            this.context = context;
        }

        // Sets the form listener.
        public Builder withListener(ConsentFormListener listener) {
            this.listener = listener;
            return this;
        }

        // Offers personalised ads.
        public Builder withPersonalizedAdsOption() {
            personalized = true;
            return this;
        }

        // Offers non-personalised ads.
        public Builder withNonPersonalizedAdsOption() {
            nonPersonalized = true;
            return this;
        }

        // Builds the form.
        public ConsentForm build() {
            return new ConsentForm(this);
        }
    }
}
