/*
 * Stand-in for the Studio's API (the Studio cannot be had here).
 */
package dreisoft.tresos.guidedconfig.api.memento;

import java.util.HashMap;
import java.util.Map;

/**
 * The state a wizard keeps between its page and its backend.
 */
public class Memento {
    private final Map<String, Boolean> booleans = new HashMap<>();

    /**
     * @param id the memento's id
     * @param factory the factory that made it
     */
    public Memento(String id, AbstractMementoFactory factory) {
        // the stand-in keeps no tree of mementos, so it needs neither the id nor the factory
    }

    /**
     * @param key the key
     * @return the value stored under the key, false when unset
     */
    public boolean getBoolean(String key) {
        return booleans.getOrDefault(key, false);
    }

    /**
     * @param key the key
     * @param value the value to store under it
     */
    public void setBoolean(String key, boolean value) {
        booleans.put(key, value);
    }
}
