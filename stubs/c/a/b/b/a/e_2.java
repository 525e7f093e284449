// Stand-in for the Google Mobile Ads ad request and its builder: the request only
// keeps the network extras it was built with.
package c.a.b.b.a;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class e_2 {

    private final Map<Class<?>, Bundle> networkExtras;

    private e_2(Map<Class<?>, Bundle> networkExtras) {
        this.networkExtras = networkExtras;
    }

    // Builder for the ad request.
    public static class a_2 {

        private final Map<Class<?>, Bundle> networkExtras = new HashMap<Class<?>, Bundle>();

        public a_2() {
        }

        // Adds extras for one ad network adapter.
        public a_2 a(Class<?> adapterClass, Bundle extras) {
            networkExtras.put(adapterClass, extras);
            return this;
        }

        // Builds the request.
        public e_2 a() {
            return new e_2(new HashMap<Class<?>, Bundle>(networkExtras));
        }
    }
}
