// Stand-in for the Google Mobile Ads load error: carries the error code handed to
// the ad listener when an ad fails to load.
package c.a.b.b.a;

public class k {

    private final int code;

    public k(int code) {
        this.code = code;
    }

    // The error code.
    public int a() {
        return code;
    }
}
