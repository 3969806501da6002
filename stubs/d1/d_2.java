/*
 * Stand-in for the support library's saved-state registry: keeps each provider under its key.
 */
package d1;

import java.util.LinkedHashMap;
import java.util.Map;

public final class d_2 {
    private final Map<String, a_2> providers = new LinkedHashMap<>();

    public void e(String key, a_2 provider) {
        providers.put(key, provider);
    }
}
