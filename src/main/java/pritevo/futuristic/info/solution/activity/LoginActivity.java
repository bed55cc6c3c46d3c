/*
 * Collects a user id and password, checks they are not empty, and sends them through LoginParser,
 * showing a blocking progress dialog until one of its three callbacks arrives. On success the
 * returned login rows are saved to DBHelper, and the login flag and typed user id go to
 * PreferenceManager. The Firebase token is then sent for every returned loginId, and the first
 * row's loginId opens the dashboard in WebViewActivity. Connection and processing errors only
 * dismiss the dialog and show a toast. A separate button opens the request-access page in
 * WebViewExternalActivity.
 */
package pritevo.futuristic.info.solution.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.firebase.iid.FirebaseInstanceId;

import java.util.ArrayList;

import pritevo.futuristic.info.solution.R;
import pritevo.futuristic.info.solution.constants.PreferenceManager;
import pritevo.futuristic.info.solution.helper.AsyncLoader;
import pritevo.futuristic.info.solution.helper.DBHelper;
import pritevo.futuristic.info.solution.model.LoginModel;
import pritevo.futuristic.info.solution.parser.LoginParser;
import pritevo.futuristic.info.solution.parser.SendGcmParser;

public class LoginActivity extends AppCompatActivity {

    private static final String LOGIN_ACTIVITY = "LOGIN_ACTIVITY";
    EditText userIdEditText;
    EditText passwordEditText;
    Button loginButton;
    Button signupButton;
    private final int PERMISSION_REQUEST_CODE = 100;
    String loginId = "";
    /**
     * Set by sendGCMToServer from the Firebase token before it is sent.
     */
    String registrationId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initializeViews();
    }

    private void initializeViews() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        // setStatusBarColor only exists from Lollipop; clearing the translucent flag and adding
        // the draw-backgrounds flag lets the black colour take effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            Window window = this.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.black));
        }
        userIdEditText = findViewById(R.id.login_userId);
        passwordEditText = findViewById(R.id.login_password);

        // Prefills the id saved by saveLoginId after the last successful login.
        userIdEditText.setText(PreferenceManager.getLastLoginId(this));
        // Raw input type brings up the phone keypad without changing how the text is displayed.
        userIdEditText.setRawInputType(InputType.TYPE_CLASS_PHONE);
        loginButton = findViewById(R.id.login_button);
        signupButton = findViewById(R.id.login_new_user);


        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (validate()) {
                    final ProgressDialog progressDialog = new ProgressDialog(LoginActivity.this);
                    progressDialog.setMessage("Logging in");
                    // Not cancelable, so the user cannot act again until a callback dismisses it;
                    // each of the three callbacks does.
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                    LoginParser loginParser = new LoginParser(LoginActivity.this);
                    loginParser.userLogin(userIdEditText.getText().toString(), passwordEditText.getText().toString());
                    loginParser.setLoginParserListener(new LoginParser.LoginParserListener() {
                        @Override
                        public void loginParserDidReceiveData(ArrayList<LoginModel> loginModelArrayList) {
                            progressDialog.dismiss();

                            // Rows are stored first so HomeActivity can read them back through
                            // getDetails.
                            new DBHelper(LoginActivity.this).addLoginDetails(loginModelArrayList);
                            PreferenceManager.saveBooleanForKey(LoginActivity.this, "is_login", true);
                            // Saves the typed id, not a returned loginId; it is the value
                            // prefilled on the next launch.
                            PreferenceManager.saveLoginId(userIdEditText.getText().toString(), LoginActivity.this);
                            ArrayList<String> loginArraylist = new ArrayList<>();
                            for (int i = 0; i < loginModelArrayList.size(); i++){
                                loginArraylist.add(loginModelArrayList.get(i).loginId);
                            }

                            // One token registration covers all returned loginIds; for example,
                            // three rows send three ids with one token.
                            sendGCMToServer(loginArraylist);
                            SharedPreferences.Editor sharedPreferences_editor = getSharedPreferences("FCM_STUD_LOGIN",MODE_PRIVATE).edit();
                            // Takes row 0, so with several students the first becomes the active
                            // loginId, under the same key HomeActivity overwrites when a spinner
                            // item is picked.
                            sharedPreferences_editor.putString("loginid", loginModelArrayList.get(0).loginId );
                            sharedPreferences_editor.commit();
                            Intent intent = new Intent(LoginActivity.this, WebViewActivity.class);
                            Log.d("HomeActivity", "https://school-portal.example/mw/user/mwdashboard");
                            intent.putExtra("URL", "https://school-portal.example/mw/user/mwdashboard?LoginId="+loginModelArrayList.get(0).loginId);
                            intent.putExtra("TITLE", "dashboard");
                            startActivity(intent);
                            // finish removes the login screen from the back stack.
                            finish();
                        }

                        @Override
                        public void loginParserDidReceivedConnectionError(AsyncLoader.Status status) {
                            progressDialog.dismiss();
                            Toast.makeText(LoginActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void loginParserDidReceivedProcessingError(String errorMessage) {
                            progressDialog.dismiss();
                            // Both fields are emptied before the server's message is shown.
                            userIdEditText.getText().clear();
                            passwordEditText.getText().clear();
                            Toast.makeText(LoginActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
        signupButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LoginActivity.this, WebViewExternalActivity.class);
                intent.putExtra("URL","http://school-portal.example/mw/user/requestaccess?");
                intent.putExtra("TITLE", "Request Access");
                startActivity(intent);
            }
        });
    }

    /**
     * getToken can return null if Firebase has not produced a token yet; the logs only say whether
     * one was received, and the value is passed on as is.
     */
    private void sendGCMToServer(final ArrayList<String> loginArraylist){
        registrationId = FirebaseInstanceId.getInstance().getToken();
        System.out.println("Registration id is-----------"+(registrationId != null ? "[received]" : "null"));
        Log.d("", "Hello"+(registrationId != null ? "[received]" : "null"));
        new SendGcmParser(this).sendGCMDetails(loginArraylist,registrationId,"NA");
    }

    /**
     * Stops at the first empty field, so with both empty only the user id error is shown.
     */
    private boolean validate() {
        if (userIdEditText.getText().toString().equals("")) {
            userIdEditText.setError("Invalid username");
            return false;
        }

        if (passwordEditText.getText().toString().equals("")) {
            passwordEditText.setError("Enter password");
            return false;
        }

        return true;
    }
}
