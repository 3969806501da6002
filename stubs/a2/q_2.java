/*
 * Stand-in for the ad SDK's request configuration (an ad service, not rebuilt here), as built by
 * p_2: a is the content rating, b the test device list, c the audience tag.
 */
package a2;

import java.util.ArrayList;
import java.util.List;

public final class q_2 {
    public final String a;
    public final List<Object> b;
    public final int c;

    public q_2(String a, ArrayList<Object> b, int c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
