package org.jkiss.utils;

/**
 * Stand-in for the host's CommonUtils: only the conversions that the connection pages call.
 */
public class CommonUtils {

    /** The enum constant with the given name, or the default when the name is missing or unknown. */
    public static <T extends Enum<T>> T valueOf(Class<T> type, String name, T defaultValue) {
        if (name == null || name.isEmpty()) {
            return defaultValue;
        }
        try {
            return Enum.valueOf(type, name);
        } catch (IllegalArgumentException e) {
            return defaultValue;
        }
    }

    public static String toString(Object value) {
        return toString(value, "");
    }

    public static String toString(Object value, String defaultValue) {
        return value == null ? defaultValue : value.toString();
    }

    public static <T extends Enum<T>> T fromOrdinal(Class<T> type, int ordinal) {
        return type.getEnumConstants()[ordinal];
    }

    public static boolean toBoolean(Object value) {
        return value != null && Boolean.parseBoolean(value.toString());
    }

    private CommonUtils() {
    }
}
