/*
 * Stand-in for the Studio's API (the Studio cannot be had here).
 */
package dreisoft.tresos.lib2.util.eclipse;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the severity of every registered status code, per status class.
 */
public class OperationStatusRegistry {
    private static final Map<String, Integer> SEVERITIES = new ConcurrentHashMap<>();

    /**
     * @param statusClass the status class the code belongs to
     * @param name the code's name
     * @param code the code
     * @param severity its IStatus severity
     * @return the code
     */
    public static String register(Class<?> statusClass, String name, String code, int severity) {
        SEVERITIES.put(statusClass.getName() + "#" + code, severity);
        return code;
    }

    /**
     * @param statusClass the status class the code belongs to
     * @param code the code
     * @return the registered severity
     * @throws IllegalArgumentException if the code was not registered for the class
     */
    public static int getSeverity(Class<?> statusClass, String code) {
        Integer severity = SEVERITIES.get(statusClass.getName() + "#" + code);
        if (severity == null) {
            throw new IllegalArgumentException("Status code " + code + " is not registered for " + statusClass.getName());
        }
        return severity;
    }
}
