package com.elrania.android.util;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

/**
 * Small haptics helper over the system Vibrator. init(Context) is called once (MainActivity) with
 * the application context; until then, or on a device without a vibrator, vibrating does nothing.
 */
public class Rumble {

    private static Vibrator vibrator;

    public static void init(Context context) {
        vibrator = (Vibrator) context.getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
    }

    /**
     * Plays a waveform once: timings alternate off and on durations in milliseconds, starting
     * with the delay before the first pulse.
     */
    public static void vibratePattern(long[] timings) {
        if (vibrator == null || !vibrator.hasVibrator()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createWaveform(timings, -1));
        } else {
            vibrator.vibrate(timings, -1);
        }
    }
}
