/*
 * Stand-in for the ad SDK's ad request (an ad service, not rebuilt here), built from g_2.
 */
package a2;

public final class h_2 {
    public final g_2 builder;

    public h_2(g_2 builder) {
        this.builder = builder;
    }
}
