/*
 * Static helpers over one private preferences file holding the is_login flag and the last login
 * id; clearLogin drops the flag but keeps the id, so a later login screen can still offer it.
 */
package pritevo.futuristic.info.solution.constants;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceManager {

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("school_portal", Context.MODE_PRIVATE);
    }

    public static void saveBooleanForKey(Context context, String key, boolean value) {
        // commit writes synchronously, so the value is stored before the call returns.
        preferences(context).edit().putBoolean(key, value).commit();
    }

    public static boolean getBooleanForKey(Context context, String key) {
        // A missing key reads as false, so a fresh install counts as logged out.
        return preferences(context).getBoolean(key, false);
    }

    public static void saveLoginId(String loginId, Context context) {
        preferences(context).edit().putString("login_id", loginId).commit();
    }

    public static String getLastLoginId(Context context) {
        // Gives an empty string, not null, when no id has been saved.
        return preferences(context).getString("login_id", "");
    }

    public static void clearLogin(Context context) {
        preferences(context).edit().remove("is_login").commit();
    }
}
