/*
 * Hosts the single Game view and ties SmsHelper's setup, pause and resume, and the options menu to
 * the activity. instance exposes the running activity statically.
 */
package com.alrilix.drio;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import lzy.tool.SmsHelper;

public class MainActivity extends Activity {
	public static MainActivity instance;
	Game game;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		game = new Game(this);
		setContentView(game);
		SmsHelper.initSIm(this);
		// The Game is handed over as the SmsCallBack, so purchase results reach Game.smsReslut.
		SmsHelper.getInstance(this, game).initSDK();
	}

	@Override
	protected void onPause() {
		super.onPause();
		SmsHelper.instance.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		SmsHelper.instance.onResume();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The string ids double as item ids, and onOptionsItemSelected compares against them.
		menu.add(0, R.string.buy_shield, 0, R.string.buy_shield);
		menu.add(0, R.string.more_games, 0, R.string.more_games);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Any item other than the shield purchase opens more games.
		if (item.getItemId() == R.string.buy_shield)
			SmsHelper.sendSMS(0, null, getString(R.string.app_name));
		else
			SmsHelper.moreGame();
		return true;
	}

	@Override
	public void onBackPressed() {
		SmsHelper.exit();
	}
}
