package app.logging;

/**
 * Where LogUtil sends each level once one is set instead of android.util.Log.
 */
public interface LogDelegate {
    void debug(String tag, String message);

    void error(String tag, String message);

    void info(String tag, String message);

    void warn(String tag, String message);
}
