/*
 * Shows a toolbar, a spinner of the students saved in the local database, and a grid of portal
 * pages. onCreate loads the saved login rows first, and initializeViews builds every view from
 * them. Picking a student writes that row's loginId to the FCM_STUD_LOGIN preferences and keeps it
 * in the loginId field. Each grid tap appends that field as a query parameter to the page URL it
 * opens in WebViewActivity. The logout icon clears the stored login and returns to LoginActivity.
 */
package pritevo.futuristic.info.solution.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;

import pritevo.futuristic.info.solution.R;
import pritevo.futuristic.info.solution.adapter.HomeGridAdapter;
import pritevo.futuristic.info.solution.constants.PreferenceManager;
import pritevo.futuristic.info.solution.helper.DBHelper;
import pritevo.futuristic.info.solution.model.LoginModel;

public class HomeActivity extends AppCompatActivity {

    /**
     * Placed after every part, so a row with name, class 5 and section A reads "name, 5, A, " with
     * a trailing separator.
     */
    static final String COMMA_SEPARATOR = ", ";
    String extra = "";
    Spinner spinner;
    String loginId;
    /**
     * Rows from DBHelper; spinner positions index straight into this list.
     */
    ArrayList<LoginModel> loginModelArrayList;
    TextView studentDetailsTextView;
    ImageView logoutIcon;
    GridView gridView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Must run before initializeViews, which reads this list to build the spinner entries.
        loginModelArrayList = new DBHelper(this).getDetails();
        initializeViews();
    }

    private void initializeViews() {
        setSupportActionBar(findViewById(R.id.toolbar));
        ArrayList<String> studentNames = new ArrayList<>();
        for (int i = 0; i < loginModelArrayList.size(); i++) {
            studentNames.add(loginModelArrayList.get(i).studentName + COMMA_SEPARATOR +
                    loginModelArrayList.get(i).className
                    + COMMA_SEPARATOR + loginModelArrayList.get(i).sectionName + COMMA_SEPARATOR);
        }
        spinner = findViewById(R.id.home_student_spinner);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item,
                studentNames);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Position maps one-to-one to the list, since studentNames was built in the same
                // order.
                loginId = loginModelArrayList.get(position).loginId;
                SharedPreferences.Editor sharedPreferences_editor = getSharedPreferences("FCM_STUD_LOGIN",MODE_PRIVATE).edit();
                sharedPreferences_editor.putString("loginid", loginId);
                // commit writes synchronously, so the id is stored before this callback returns.
                sharedPreferences_editor.commit();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // Both arrays are read by the same grid position, so entry 2 of url_array pairs with entry
        // 2 of grid_array as the page and its title.
        final String[] urlArray = getResources().getStringArray(R.array.url_array);
        final String[] gridName = getResources().getStringArray(R.array.grid_array);

        gridView = findViewById(R.id.home_grid_view);
        gridView.setAdapter(new HomeGridAdapter(this));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> parent, View v,
                                              int position, long id) {
                Intent intent = new Intent(HomeActivity.this, WebViewActivity.class);
                Log.d("HomeActivity", "https://school-portal.example/mw/user/" +
                        urlArray[position]);
                // For a url_array entry "x" and loginId "42", the URL becomes
                // .../mw/user/x?LoginId=42.
                intent.putExtra("URL", "https://school-portal.example/mw/user/" +
                        urlArray[position] + "?LoginId=" +loginId);

                intent.putExtra("TITLE", gridName[position]);
                startActivity(intent);
            }
        });

        logoutIcon = findViewById(R.id.toolbar_logout);
        logoutIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logoutIcon.startAnimation(AnimationUtils.loadAnimation(HomeActivity.this, R.anim.icon_click));
                PreferenceManager.clearLogin(HomeActivity.this);
                startActivity(new Intent(HomeActivity.this, LoginActivity.class));
                // finish drops this screen, so Back from the login screen does not return here.
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
