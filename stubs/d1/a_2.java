/*
 * Stand-in for the compat activity's saved-state provider (see d_2). It only holds its activity.
 */
package d1;

import h.h_2;

public final class a_2 {
    public final h_2 activity;

    public a_2(h_2 activity) {
        this.activity = activity;
    }
}
