/*
 * Unit tests for the BatteryUtils, ThemeHelper and ViewUtils helpers, run under Robolectric
 * against the application context. The battery test seeds PowerManager state through
 * DisableBatteryOptimizeTest.exempt. The theme tests check the built theme names and that
 * resolving one applies its accent to an activity.
 */
package beldenia.apps.mylibrary;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    Context app = RuntimeEnvironment.getApplication();

    @Test
    public void batteryOptimizationIgnoredFollowsPowerManager() {
        DisableBatteryOptimizeTest.exempt(true);
        assertTrue(BatteryUtils.isBatteryOptimizationIgnored(app, DisableBatteryOptimizeTest.PKG));
        // A package that was never seeded reads as still optimized.
        assertFalse(BatteryUtils.isBatteryOptimizationIgnored(app, "a.optimized"));
    }

    @Test
    public void themeNamesAndApply() {
        // The name joins the dark or light flag and the accent, and adds "_MD" only when the last
        // flag is true. With false, false becomes "My_Light_Blue_Theme".
        assertEquals("My_Dark_Blue_Theme_MD", ThemeHelper.buildThemeName(app, true, "Blue", true));
        assertEquals("My_Light_Blue_Theme", ThemeHelper.buildThemeName(app, false, "Blue", false));

        Activity a = Robolectric.buildActivity(Activity.class).get();
        // Even with false as the second argument, this returns the dark MD name and also applies
        // that theme to the activity, so colorAccent then resolves.
        assertEquals("My_Dark_Blue_Theme_MD", ThemeHelper.resolveThemeName(a, false, "Blue", true));
        TypedValue v = new TypedValue();
        assertTrue(a.getTheme().resolveAttribute(R.attr.colorAccent, v, true));
        assertEquals(0xFF2196F3, v.data);
    }

    @Test
    public void htmlTextAndVisibility() {
        TextView t = new TextView(app);
        // With the third argument true the HTML is rendered, and false as the last argument hides
        // the view.
        ViewUtils.setHtmlTextWithVisibility(t, "<i>hi</i>", true, false);
        assertEquals("hi", t.getText().toString());
        assertEquals(View.GONE, t.getVisibility());
        // With the third argument false the markup is left as raw text, and a null visibility also
        // hides the view.
        ViewUtils.setHtmlTextWithVisibility(t, "<i>hi</i>", false, null);
        assertEquals("<i>hi</i>", t.getText().toString());
        assertEquals(View.GONE, t.getVisibility());
        ViewUtils.setHtmlTextWithVisibility(t, "x", false, true);
        assertEquals(View.VISIBLE, t.getVisibility());
        // A null view is accepted without throwing.
        ViewUtils.setHtmlTextWithVisibility(null, "x", true, true);
    }

    @Test
    public void viewVisible() {
        View v = new View(app);
        ViewUtils.setViewVisible(v, false);
        assertEquals(View.GONE, v.getVisibility());
        // null is treated the same as false.
        ViewUtils.setViewVisible(v, null);
        assertEquals(View.GONE, v.getVisibility());
        ViewUtils.setViewVisible(v, true);
        assertEquals(View.VISIBLE, v.getVisibility());
        // A null view is ignored without throwing.
        ViewUtils.setViewVisible(null, true);
    }
}
