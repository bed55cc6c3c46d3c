/*
 * Keeps the students of the latest login in one SQLite table: addLoginDetails replaces every row
 * with the parsed login list and getDetails reads them back in the same order. Each method opens
 * the database, does its work and closes the helper, so no connection stays open between calls.
 */
package pritevo.futuristic.info.solution.helper;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import pritevo.futuristic.info.solution.model.LoginModel;

public class DBHelper extends SQLiteOpenHelper {

    public DBHelper(Context context) {
        super(context, "school_portal.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Columns carry no declared types; values are stored as given, and their order here is the
        // index order getDetails reads.
        db.execSQL("CREATE TABLE students (loginId, studentName, className, sectionName)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void addLoginDetails(ArrayList<LoginModel> loginModelArrayList) {
        SQLiteDatabase db = getWritableDatabase();
        // Clearing first makes the table a copy of the latest login only: logging in twice with
        // two students leaves two rows, not four.
        db.execSQL("DELETE FROM students");
        for (LoginModel loginModel : loginModelArrayList) {
            db.execSQL("INSERT INTO students VALUES (?, ?, ?, ?)", new Object[] {loginModel.loginId,
                    loginModel.studentName, loginModel.className, loginModel.sectionName});
        }
        close();
    }

    public ArrayList<LoginModel> getDetails() {
        ArrayList<LoginModel> loginModelArrayList = new ArrayList<>();
        // rowid follows insertion order, so rows come back in the order the server listed them.
        Cursor cursor = getReadableDatabase().rawQuery("SELECT * FROM students ORDER BY rowid", null);
        while (cursor.moveToNext()) {
            LoginModel loginModel = new LoginModel();
            loginModel.loginId = cursor.getString(0);
            loginModel.studentName = cursor.getString(1);
            loginModel.className = cursor.getString(2);
            loginModel.sectionName = cursor.getString(3);
            loginModelArrayList.add(loginModel);
        }
        cursor.close();
        close();
        return loginModelArrayList;
    }
}
