/*
 * Stand-in for the ad SDK's ad request builder (an ad service, not rebuilt here).
 */
package a2;

public final class g_2 {
    public final int type;

    public g_2(int type) {
        this.type = type;
    }
}
