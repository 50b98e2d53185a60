package com.elrania.android.util;

public class VibrateUtil {

    // Two short pulses: wait 0, buzz 40ms, pause 80ms, buzz 60ms.
    private static final long[] SUCCESS_PATTERN = new long[] {0, 40, 80, 60};

    /** Double-tap buzz confirming a successful action, e.g. a completed purchase. */
    public static void vibrateSuccess() {
        Rumble.vibratePattern(SUCCESS_PATTERN);
    }
}
