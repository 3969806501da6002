/*
 * Stand-in for the ad SDK's process-wide manager (an ad service, not rebuilt here): d() gives the
 * one instance, j its request configuration, guarded by the lock h.
 */
package h2;

import a2.q_2;

public final class i2_2 {
    private static final i2_2 instance = new i2_2();

    public final Object h = new Object();
    public q_2 j = new q_2(null, null, -1);

    public static i2_2 d() {
        return instance;
    }
}
