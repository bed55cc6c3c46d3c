/*
 * Turns a login form submission into a list of students: userLogin posts the encoded credentials
 * through AsyncLoader with this parser as listener, and asyncLoaderDidFinish sorts the reply into
 * one of three listener callbacks. The listener must be set before the reply arrives, since every
 * branch calls it.
 */
package pritevo.futuristic.info.solution.parser;

import android.content.Context;
import android.net.Uri;

import java.util.ArrayList;

import pritevo.futuristic.info.solution.helper.AsyncLoader;
import pritevo.futuristic.info.solution.model.LoginModel;

public class LoginParser implements AsyncLoader.AsyncLoaderListener {

    public interface LoginParserListener {
        void loginParserDidReceiveData(ArrayList<LoginModel> loginModelArrayList);

        void loginParserDidReceivedConnectionError(AsyncLoader.Status status);

        void loginParserDidReceivedProcessingError(String errorMessage);
    }

    private LoginParserListener loginParserListener;

    public LoginParser(Context context) {
    }

    public void setLoginParserListener(LoginParserListener loginParserListener) {
        this.loginParserListener = loginParserListener;
    }

    /**
     * Uri.encode escapes characters such as & and = so a user id or password cannot split into
     * extra form fields.
     */
    public void userLogin(String userId, String password) {
        new AsyncLoader(this).execute("http://school-portal.example/mw/user/login",
                "UserId=" + Uri.encode(userId) + "&Password=" + Uri.encode(password));
    }

    // "OK", then a line a student: login id, name, class, section, tab-separated; else the portal's message
    @Override
    public void asyncLoaderDidFinish(String response, AsyncLoader.Status status) {
        // A non-null status means no reply was read, so response is null here and must not be
        // parsed.
        if (status != null) {
            loginParserListener.loginParserDidReceivedConnectionError(status);
            return;
        }
        // split drops trailing empty strings, so a reply of "OK\n" yields just ["OK"] and an empty
        // student list.
        String[] lines = response.split("\n");
        if (!lines[0].equals("OK")) {
            // The whole reply, not only its first line, is passed on as the message.
            loginParserListener.loginParserDidReceivedProcessingError(response);
            return;
        }
        ArrayList<LoginModel> loginModelArrayList = new ArrayList<>();
        for (int i = 1; i < lines.length; i++) {
            // A line "S1\tAsha\t5\tA" gives id S1, name Asha, class 5, section A; fields after the
            // fourth are ignored.
            String[] student = lines[i].split("\t");
            LoginModel loginModel = new LoginModel();
            loginModel.loginId = student[0];
            loginModel.studentName = student[1];
            loginModel.className = student[2];
            loginModel.sectionName = student[3];
            loginModelArrayList.add(loginModel);
        }
        loginParserListener.loginParserDidReceiveData(loginModelArrayList);
    }
}
