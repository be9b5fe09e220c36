package beldenia.apps.mylibrary;

import android.content.Context;
import android.os.Build;
import android.os.PowerManager;

public class BatteryUtils {
    /**
     * Returns true if battery optimization is ignored or not available on this API level, false otherwise
     */
    public static boolean isBatteryOptimizationIgnored(Context context, String packageName) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return powerManager.isIgnoringBatteryOptimizations(packageName);
        }
        return true;
    }
}
