/*
 * Runs one form POST off the main thread and hands the whole response body, or a connection error,
 * to an optional listener on the main thread.
 */
package pritevo.futuristic.info.solution.helper;

import android.os.AsyncTask;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

public class AsyncLoader extends AsyncTask<String, Void, String> {

    public enum Status { CONNECTION_ERROR }

    public interface AsyncLoaderListener {
        void asyncLoaderDidFinish(String response, Status status);
    }

    private final AsyncLoaderListener listener;

    public AsyncLoader(AsyncLoaderListener listener) {
        this.listener = listener;
    }

    @Override
    protected String doInBackground(String... urlAndForm) {
        try {
            // urlAndForm[0] is the endpoint and urlAndForm[1] the already-encoded form body; both
            // must be supplied.
            HttpURLConnection connection = (HttpURLConnection) new URL(urlAndForm[0]).openConnection();
            // Enabling output makes HttpURLConnection send the request as a POST.
            connection.setDoOutput(true);
            connection.getOutputStream().write(urlAndForm[1].getBytes("UTF-8"));
            // The \A delimiter matches only at input start, so next() returns the entire body as
            // one token.
            return new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next();
        } catch (IOException e) {
            // Any I/O failure, such as an unreachable server, becomes null, which onPostExecute
            // reports as CONNECTION_ERROR.
            return null;
        }
    }

    @Override
    protected void onPostExecute(String response) {
        if (listener != null) {
            // Status is null on success; a null listener, as SendGcmParser passes, simply drops
            // the result.
            listener.asyncLoaderDidFinish(response, response == null ? Status.CONNECTION_ERROR : null);
        }
    }
}
