// Stand-in for the Google Mobile Ads ad size: a width and height in dp.
package c.a.b.b.a;

public class f_2 {

    // The standard banner, 320x50 dp.
    public static final f_2 m = new f_2(320, 50);

    private final int widthDp;
    private final int heightDp;

    public f_2(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }

    public int getWidthDp() {
        return widthDp;
    }

    public int getHeightDp() {
        return heightDp;
    }
}
