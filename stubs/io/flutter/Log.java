// Stand-in for the Flutter engine's io.flutter.Log, which no registry here serves: writes to android.util.Log.
package io.flutter;

public final class Log {
    private Log() {}

    public static void i(String tag, String message) {
        android.util.Log.i(tag, message);
    }
}
