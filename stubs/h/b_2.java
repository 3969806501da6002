/*
 * Stand-in for the support library's Back dispatcher (see h_2): the newest callback added gets
 * Back. The owner is the activity that holds this dispatcher, so callbacks live as long as it.
 */
package h;

import java.util.ArrayList;
import java.util.List;

public final class b_2 {
    private final List<Runnable> callbacks = new ArrayList<>();

    public void a(Runnable callback, h_2 owner) {
        callbacks.add(callback);
    }

    // Runs the newest callback; false when there is none, so the activity handles Back itself.
    public boolean b() {
        if (callbacks.isEmpty()) {
            return false;
        }
        callbacks.get(callbacks.size() - 1).run();
        return true;
    }
}
