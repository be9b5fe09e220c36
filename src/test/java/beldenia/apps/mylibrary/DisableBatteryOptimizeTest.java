/*
 * Robolectric tests for the DisableBatteryOptimize activity, which reads its target package,
 * accent colour, theme flag and success or failure messages from intent extras. The shadow
 * PowerManager is seeded through exempt before each launch, and start builds the intent and runs
 * the activity through setup. The tests then check the shown message and button against that
 * state, the theme applied from the extras, the settings request and the toasts for results, and
 * what happens with no extras or on Up.
 */
package beldenia.apps.mylibrary;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DisableBatteryOptimizeTest {
    static final String PKG = "com.example.caller";

    /**
     * Records in the shadow PowerManager whether PKG is exempt. HelpersTest reuses this to seed
     * the same state.
     */
    static void exempt(boolean ignored) {
        PowerManager pm = RuntimeEnvironment.getApplication().getSystemService(PowerManager.class);
        shadowOf(pm).setIgnoringBatteryOptimizations(PKG, ignored);
    }

    /**
     * The default launch uses a dark Blue theme.
     */
    static ActivityController<DisableBatteryOptimize> start() {
        return start("Blue", true);
    }

    static ActivityController<DisableBatteryOptimize> start(String accent, boolean dark) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), DisableBatteryOptimize.class)
                .putExtra("STRING_BATTERY_OPTIMIZE_PACKAGE_NAME", PKG)
                .putExtra("STRING_BATTERY_OPTIMIZE_ACCENT_COLOR", accent)
                .putExtra("BOOLEAN_BATTERY_OPTIMIZE_DARK_THEME", dark)
                .putExtra("STRING_BATTERY_OPTIMIZE_SUCCESS_MSG", "<b>Done</b>")
                .putExtra("STRING_BATTERY_OPTIMIZE_FAILURE_MSG", "<b>Still</b> optimized");
        // setup takes the activity through create, start and resume, so the state check has
        // already run when a test reads the views.
        return Robolectric.buildActivity(DisableBatteryOptimize.class, i).setup();
    }

    @Test
    public void showsStateAndRefreshesOnResume() {
        exempt(false);
        ActivityController<DisableBatteryOptimize> c = start();
        Activity a = c.get();
        TextView text = a.findViewById(R.id.TV_stop_battery_optimize);
        Button button = a.findViewById(R.id.BT_openPowerSettings);
        // The failure extra is rendered as HTML, so the "<b>Still</b> optimized" markup reaches
        // the text view as "Still optimized".
        assertEquals("Still optimized", text.getText().toString());
        assertEquals(View.VISIBLE, button.getVisibility());

        exempt(true);
        // Changing the exemption and then cycling pause and resume updates the views, so the state
        // is read again on resume and not only in onCreate.
        c.pause().resume();
        assertEquals("Done", text.getText().toString());
        assertEquals(View.GONE, button.getVisibility());
    }

    @Test
    public void appliesAccentAndLightThemeFromExtras() {
        Activity a = start("Red", false).get();
        TypedValue v = new TypedValue();
        a.getTheme().resolveAttribute(R.attr.colorAccent, v, true);
        assertEquals(0xFFF44336, v.data);
        a.getTheme().resolveAttribute(R.attr.isLightTheme, v, true);
        // A non-zero isLightTheme means the light variant was chosen because the dark extra is
        // false.
        assertNotEquals(0, v.data);
    }

    @Test
    public void finishesWithoutExtras() {
        // A bare intent has none of the extras, and the activity finishes itself during setup.
        Activity a = Robolectric.buildActivity(DisableBatteryOptimize.class, new Intent()).setup().get();
        assertTrue(a.isFinishing());
    }

    @Test
    public void buttonOpensSettingsForResult() {
        exempt(false);
        Activity a = start().get();
        a.findViewById(R.id.BT_openPowerSettings).performClick();
        ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS, r.intent.getAction());
        // Request code 1 is the code that onActivityResult reacts to.
        assertEquals(1, r.requestCode);
    }

    @Test
    public void toastsStateOnlyForRequestOne() {
        exempt(false);
        DisableBatteryOptimize a = start().get();
        // A result for any other request code, here 2, shows no toast.
        a.onActivityResult(2, Activity.RESULT_OK, null);
        assertNull(ShadowToast.getLatestToast());
        a.onActivityResult(1, Activity.RESULT_CANCELED, null);
        // The toasts use fixed texts and not the HTML messages from the extras.
        assertEquals("The app is still optimised by Android.", ShadowToast.getTextOfLatestToast());
        exempt(true);
        a.onActivityResult(1, Activity.RESULT_CANCELED, null);
        assertEquals("Success", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void upFinishes() {
        Activity a = start().get();
        // The Up (home) menu item closes the activity.
        shadowOf(a).clickMenuItem(android.R.id.home);
        assertTrue(a.isFinishing());
    }
}
