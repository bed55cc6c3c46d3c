/*
 * Launcher step that opens the home screen when the stored is_login flag is true and the login
 * screen otherwise.
 */
package pritevo.futuristic.info.solution.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import pritevo.futuristic.info.solution.constants.PreferenceManager;

public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, PreferenceManager.getBooleanForKey(this, "is_login")
                ? HomeActivity.class : LoginActivity.class));
        // Finishing keeps this screen off the back stack, so Back never returns to it.
        finish();
    }
}
