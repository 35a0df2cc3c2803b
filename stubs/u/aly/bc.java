/*
 * Stand-in for the imprint of Umeng's analytics library, which is not served: a version, a
 * checksum and the imprint's values by name.
 */
package u.aly;

import java.util.HashMap;
import java.util.Map;

public class bc {
	/**
	 * The version.
	 */
	public int b;
	private String checksum;
	private Map<String, bd> values = new HashMap<String, bd>();

	public Map<String, bd> d() {
		return values;
	}

	public int h() {
		return b;
	}

	public void a(int version) {
		b = version;
	}

	public String k() {
		return checksum;
	}

	public void a(String checksum) {
		this.checksum = checksum;
	}
}
