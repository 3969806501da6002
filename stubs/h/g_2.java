/*
 * Stand-in for the support library's context-available listener of the compat activity (see
 * h_2). It only holds its activity: the stand-in has no compat delegate to install.
 */
package h;

public final class g_2 {
    public final h_2 activity;

    public g_2(h_2 activity) {
        this.activity = activity;
    }
}
