/*
 * Stand-in for the "more games" page of an ad service, which is not served: a plain page naming
 * the app id it was opened with.
 */
package lzy.tool;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class Game extends Activity {
	public static final String KEY_APPID = "appid";
	public static final String KEY_APPKEY = "appkey";
	public static final String KEY_GAMEDEBUG = "gamedebug";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setText("More games: " + getIntent().getStringExtra(KEY_APPID));
		setContentView(text);
	}
}
