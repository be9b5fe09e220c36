/*
 * Shows whether a given package is exempt from Android battery optimization and lets the user open
 * the system settings to change that. onCreate reads settings from the intent extras, applies a
 * theme and sets up a toolbar with up navigation. onResume checks the exemption each time the
 * screen comes to the front, shows the success or failure message and hides the settings button
 * once the package is exempt. The button starts the settings screen with request code 1, and
 * onActivityResult checks again and shows a toast.
 */
package beldenia.apps.mylibrary;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public class DisableBatteryOptimize extends AppCompatActivity {

    /**
     * Set to the activity itself in onCreate and used for the exemption checks and the toasts.
     */
    Context context;
    String themeName = "";
    String packageName = "";
    /**
     * Defaults for accentColor and darkTheme stay in place when the extras leave out those keys.
     */
    String accentColor = "Blue";
    Boolean darkTheme = true;

    String successMessage = "";
    String failureMessage = "";

    /**
     * A missing intent or extras bundle finishes the activity. The package name and message keys
     * have no default, so absent keys give null.
     */
    private void loadExtras(Intent intent) {
        if (intent == null) {
            finish();
            return;
        }

        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            finish();
            return;
        }

        packageName = bundle.getString("STRING_BATTERY_OPTIMIZE_PACKAGE_NAME");
        accentColor = bundle.getString("STRING_BATTERY_OPTIMIZE_ACCENT_COLOR", accentColor);
        darkTheme = bundle.getBoolean("BOOLEAN_BATTERY_OPTIMIZE_DARK_THEME", darkTheme);
        successMessage = bundle.getString("STRING_BATTERY_OPTIMIZE_SUCCESS_MSG");
        failureMessage = bundle.getString("STRING_BATTERY_OPTIMIZE_FAILURE_MSG");
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only handles the request started by openPowerSettings, which uses code 1.
        if (requestCode != 1) return;

        String message;
        // Ignores resultCode and data and decides the outcome by querying the current exemption
        // state.
        if (BatteryUtils.isBatteryOptimizationIgnored(context, packageName))
            message = "Success";
        else
            message = "The app is still optimised by Android.";

        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        loadExtras(getIntent());

        // Built from the extras; it must stay before setContentView so the layout is inflated with
        // this theme.
        themeName = ThemeHelper.resolveThemeName(context, true, accentColor, darkTheme);

        setContentView(R.layout.activity_disable_battery_optimize);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar supportActionBar = getSupportActionBar();
        // Not null here because the toolbar was just installed as the support action bar.
        supportActionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void onResume() {
        // Also runs when the user comes back from the settings screen, so the message and button
        // show the current state.
        super.onResume();

        TextView textView = findViewById(R.id.TV_stop_battery_optimize);
        Button button = findViewById(R.id.BT_openPowerSettings);

        int visibility;
        // For example, if the package is exempt, the success message is shown and the button is
        // GONE. Otherwise the failure message is shown and the button is visible. Both messages
        // are rendered as HTML.
        if (BatteryUtils.isBatteryOptimizationIgnored(context, packageName)) {
            visibility = View.GONE;
            ViewUtils.setHtmlTextWithVisibility(textView, successMessage, true, true);
        }
        else {
            visibility = View.VISIBLE;
            ViewUtils.setHtmlTextWithVisibility(textView, failureMessage, true, true);
        }
        button.setVisibility(visibility);
    }

    public void openPowerSettings(View view) {
        try {
            Intent intent = new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
            // Uses request code 1, which matches the check in onActivityResult.
            startActivityForResult(intent, 1);
        } catch (Exception e) {
            Log.e("MST_LIB_BATTERY_OPTIMIZE", "Exception 19.10.2018 10:09:46: " + e.toString());
        }
    }
}
