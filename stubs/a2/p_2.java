/*
 * Stand-in for the ad SDK's request configuration builder (an ad service, not rebuilt here):
 * b is the content rating, c the test device list, a_3 the audience tag.
 */
package a2;

import java.util.List;

public final class p_2 {
    public String b;
    public List<Object> c;
    public int a_3;

    // sets the content rating
    public void e(String rating) {
        b = rating;
    }
}
