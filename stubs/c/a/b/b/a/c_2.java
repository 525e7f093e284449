// Stand-in for the Google Mobile Ads ad listener: every callback does nothing
// unless the app overrides it.
package c.a.b.b.a;

public abstract class c_2 {

    // The ad was closed.
    public void a() {
    }

    // The ad failed to load.
    public void a(k error) {
    }

    // The ad was clicked.
    public void p() {
    }
}
