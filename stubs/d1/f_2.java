/*
 * Stand-in for the support library's saved-state holder of the compat activity (see h.h_2):
 * j is its registry.
 */
package d1;

public final class f_2 {
    public final d_2 j = new d_2();
}
