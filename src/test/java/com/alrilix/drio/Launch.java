/*
 * Runs the whole game from MainActivity under Robolectric, with native graphics on an 800×480 dp
 * landscape screen. It leaves a record of the run: one line of counts on standard output and a PNG
 * of the final frame.
 */
package com.alrilix.drio;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.telephony.TelephonyManager;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start (mvn -B test -Dtest=Launch): runs the game from MainActivity for some seconds of its
 * clock, prints its state and writes target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land")
public class Launch {
	@Test
	public void launch() throws Exception {
		// A phone with no SIM card: Android answers an empty operator code.
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class))
				.setSimOperator("");
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// 6400 ms at one tick per 40 ms is 160 ticks, past tick 150, when the first drop spawns.
		ShadowLooper.idleMainLooper(6400, TimeUnit.MILLISECONDS);
		Stage stage = activity.game.stage;
		System.out.println("player hp " + (stage.player == null ? 0 : stage.player.hp) + ", enemies "
				+ stage.enemies.size() + ", wave " + stage.wave + ", drops " + stage.missiles.size());
		// The bitmap is sized from the view, so the picture matches the configured screen.
		Bitmap screen = Bitmap.createBitmap(activity.game.getWidth(), activity.game.getHeight(),
				Bitmap.Config.ARGB_8888);
		// Native graphics mode makes this draw real pixels into the bitmap.
		activity.game.draw(new Canvas(screen));
		// The path is relative to the working directory, and the stream is closed even if compress
		// throws.
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
