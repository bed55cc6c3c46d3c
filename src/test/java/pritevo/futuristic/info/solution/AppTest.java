/*
 * Robolectric end-to-end tests that drive the app's activities against a local portal server
 * reached through the JVM's HTTP proxy settings, checking launch routing, stored students and
 * push-token registration, refusal messages and the web pages opened from the login and home
 * screens. Each test gets a fresh server with one account owning two students, and AsyncTasks run
 * inline so a click plus one main-looper idle completes a whole request.
 */
package pritevo.futuristic.info.solution;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.*;

import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import pritevo.futuristic.info.solution.activity.*;
import pritevo.futuristic.info.solution.helper.DBHelper;
import portal.PortalServer;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * No scheme, so each test prepends http or https to match the URL it expects.
     */
    static final String BASE = "://school-portal.example/mw/user/";
    PortalServer portal;

    @Before
    public void startPortal() throws Exception {
        portal = new PortalServer();
        portal.addAccount("98765", "secret", "S1\tAsha\t5\tA", "S2\tRavi\t3\tB");
        // doInBackground then runs at once on the calling thread, leaving only the posted result
        // for the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void stopPortal() {
        portal.stop();
    }

    /**
     * setup drives the activity through create, start, resume and visible, so it is ready for
     * clicks.
     */
    static <T extends Activity> T start(Class<T> activityClass) {
        return Robolectric.buildActivity(activityClass).setup().get();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so successive calls check started
     * activities in order.
     */
    static Intent opened(Activity activity, Class<?> activityClass) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(activityClass.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static TextView field(Activity activity, int id) {
        return activity.findViewById(id);
    }

    /**
     * Idling the main looper delivers onPostExecute, so the login has fully finished when this
     * returns.
     */
    static LoginActivity login(String userId, String password) {
        LoginActivity activity = start(LoginActivity.class);
        field(activity, R.id.login_userId).setText(userId);
        field(activity, R.id.login_password).setText(password);
        activity.findViewById(R.id.login_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void launcherOpensLoginUntilLoggedInAndAfterLogout() {
        // Nothing is stored yet, so the flag reads false.
        opened(start(SplashActivity.class), LoginActivity.class);
        login("98765", "secret");
        opened(start(SplashActivity.class), HomeActivity.class);
        HomeActivity home = start(HomeActivity.class);
        home.findViewById(R.id.toolbar_logout).performClick();
        opened(home, LoginActivity.class);
        opened(start(SplashActivity.class), LoginActivity.class);
        // Logout cleared the flag but kept the last login id, which the login field shows.
        assertEquals("98765", field(start(LoginActivity.class), R.id.login_userId).getText().toString());
    }

    @Test
    public void loginStoresStudentsOpensDashboardAndRegistersToken() {
        LoginActivity activity = login("98765", "secret");
        Intent intent = opened(activity, WebViewActivity.class);
        // The dashboard opens for the first student the server listed.
        assertEquals("https" + BASE + "mwdashboard?LoginId=S1", intent.getStringExtra("URL"));
        assertEquals("dashboard", intent.getStringExtra("TITLE"));
        assertTrue(activity.isFinishing());
        // The stub token is fixed for the run, so it must match what the portal recorded for each
        // student.
        assertEquals(FirebaseInstanceId.getInstance().getToken(), portal.tokens.get("S1"));
        assertEquals(portal.tokens.get("S1"), portal.tokens.get("S2"));
        login("98765", "secret");
        // The second login replaced, rather than appended to, the stored students.
        assertEquals(2, new DBHelper(activity).getDetails().size());
    }

    @Test
    public void loginRefusals() {
        // Empty user id and empty password are each refused on the form with an error on their own
        // field, before any dialog appears.
        assertEquals("Invalid username", field(login("", "secret"), R.id.login_userId).getError());
        assertEquals("Enter password", field(login("98765", ""), R.id.login_password).getError());
        assertNull(ShadowDialog.getLatestDialog());
        LoginActivity activity = login("98765", "wrong");
        // For unknown credentials the server's message is shown as a toast and both fields are
        // emptied.
        assertEquals("Wrong user id or password", ShadowToast.getTextOfLatestToast());
        assertEquals("", field(activity, R.id.login_userId).getText().toString() + field(activity, R.id.login_password).getText());
        // With the server stopped the connection fails, AsyncLoader yields null, and the login
        // screen reports the connection error as a toast.
        portal.stop();
        login("98765", "secret");
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void requestAccessOpensTitledPortalPage() {
        LoginActivity activity = start(LoginActivity.class);
        activity.findViewById(R.id.login_new_user).performClick();
        Intent intent = opened(activity, WebViewExternalActivity.class);
        // Robolectric records started activities without launching them, so the page is built from
        // the recorded intent.
        Activity page = Robolectric.buildActivity(WebViewExternalActivity.class, intent).setup().get();
        assertEquals("Request Access", page.getTitle());
        // This page is plain http with an empty query, unlike the https dashboard and homework
        // pages.
        assertEquals("http" + BASE + "requestaccess?", shadowOf((WebView) shadowOf(page).getContentView()).getLastLoadedUrl());
    }

    @Test
    public void chosenStudentsPageOpensFromGrid() {
        login("98765", "secret");
        HomeActivity home = start(HomeActivity.class);
        Spinner spinner = home.findViewById(R.id.home_student_spinner);
        // Spinner entries join name, class and section, each followed by ", ", in stored order, so
        // position 1 is the second student.
        assertEquals("Ravi, 3, B, ", spinner.getItemAtPosition(1));
        spinner.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        // Choosing a student stores that student's id for later use.
        assertEquals("S2", home.getSharedPreferences("FCM_STUD_LOGIN", 0).getString("loginid", null));
        ((GridView) home.findViewById(R.id.home_grid_view)).performItemClick(null, 1, 1);
        Intent intent = opened(home, WebViewActivity.class);
        // The grid opens the page for the student chosen in the spinner, not the first one.
        assertEquals("https" + BASE + "mwhomework?LoginId=S2", intent.getStringExtra("URL"));
        assertEquals("Homework", intent.getStringExtra("TITLE"));
        // The chosen student's id must not appear in the log.
        assertFalse(ShadowLog.getLogs().toString().contains("LoginId"));
    }
}
