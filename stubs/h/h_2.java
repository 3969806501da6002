/*
 * Stand-in for the support library's compat activity base class, which Maven Central does not
 * serve: an Activity that keeps a saved-state registry (k), context-available listeners (h) and a
 * Back dispatcher (i) that is offered Back before the Activity itself.
 */
package h;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import d1.f_2;

public class h_2 extends Activity {
    public final f_2 k = new f_2();
    private final List<g_2> contextListeners = new ArrayList<>();
    private final b_2 backDispatcher = new b_2();

    public final void h(g_2 listener) {
        contextListeners.add(listener);
    }

    public final b_2 i() {
        return backDispatcher;
    }

    @Override
    public void onBackPressed() {
        if (!backDispatcher.b()) {
            super.onBackPressed();
        }
    }
}
