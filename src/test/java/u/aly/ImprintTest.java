/*
 * Builds MainActivity, obtains an f from it, and passes it bc objects holding two bd entries each.
 * The test checks which objects a() returns afterwards, and how a later one with version 2 changes
 * the keys and h(). It also checks that a second f reads the same result back after the activity
 * pauses, that e() returns true, and that no .imprint file remains in the files directory.
 */
package u.aly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.telephony.TelephonyManager;

import com.alrilix.drio.MainActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ImprintTest {
	f store;

	/**
	 * A value whose guid carries the mask of its time stamp.
	 */
	bd value(String value, long time, boolean masked) {
		// The guid is the hex text of the bytes store.a gives for a bd with no value at this time.
		// With masked false, each byte is raised by one first, so the guid differs.
		StringBuilder guid = new StringBuilder();
		for (byte b : store.a(new bd(null, time, "")))
			guid.append(String.format("%02x", masked ? b : (byte) (b + 1)));
		return new bd(value, time, guid.toString());
	}

	bc imprint(int version, String key, bd value, String key2, bd value2) {
		// Both entries and the version are set before store.a(imprint) is computed and stored back
		// with a().
		bc imprint = new bc();
		imprint.d().put(key, value);
		imprint.d().put(key2, value2);
		imprint.a(version);
		imprint.a(store.a(imprint));
		return imprint;
	}

	@Test
	public void theImprintIsCheckedMergedSavedReloadedAndDeleted() throws Exception {
		// Resets f's static instance field to null before f.a is called.
		Field single = f.class.getDeclaredField("instance");
		single.setAccessible(true);
		single.set(null, null);
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setSimOperator("");
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		store = f.a(controller.get());

		bc first = imprint(1, "a", value("1", 5, true), "b", value("2", 6, true));
		bc forged = imprint(1, "a", value("1", 5, true), "b", value("2", 6, true));
		// forged differs from first only by a("0") set after its value was computed. Neither it
		// nor the imprint with one unmasked guid makes a() return anything.
		forged.a("0");
		store.b(forged);
		store.b(imprint(1, "a", value("1", 5, false), "b", value("2", 6, true)));
		assertNull(store.a());
		store.b(first);
		assertSame(first, store.a());

		// Version 2 with a null value for a and a new key c leaves keys b and c, and h() reports
		// 2.
		store.b(imprint(2, "a", value(null, 7, true), "c", value("3", 8, true)));
		assertEquals(new HashSet<String>(Arrays.asList("b", "c")), store.a().d().keySet());
		assertEquals(2, store.a().h());

		// After the pause, a new f on the same activity, once c() is called, reads back the same
		// k() and 3 for c.
		controller.pause();
		f reloaded = new f(controller.get());
		reloaded.c();
		assertEquals(store.a().k(), reloaded.a().k());
		assertEquals("3", reloaded.a().d().get("c").c());
		assertTrue(store.e());
		assertFalse(new File(controller.get().getFilesDir(), ".imprint").exists());
	}
}
