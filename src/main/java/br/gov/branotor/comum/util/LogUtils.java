package br.gov.branotor.comum.util;

import android.util.Log;

/**
 * Thin wrapper over android.util.Log. A null message is logged as the text "null".
 */
public class LogUtils {

    private LogUtils() {
    }

    public static void LOGD(final String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void LOGI(final String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }
}
