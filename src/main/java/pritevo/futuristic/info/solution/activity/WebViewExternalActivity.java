/*
 * Identical web page screen, inherited whole, under a separate activity class.
 */
package pritevo.futuristic.info.solution.activity;

public class WebViewExternalActivity extends WebViewActivity {
}
