/*
 * Stand-in for an imprint value of Umeng's analytics library, which is not served: a value (none
 * means remove it), its time stamp and its guid.
 */
package u.aly;

public class bd {
	private String value;
	private long timestamp;
	private String guid;

	public bd(String value, long timestamp, String guid) {
		this.value = value;
		this.timestamp = timestamp;
		this.guid = guid;
	}

	public String c() {
		return value;
	}

	public boolean e() {
		return value != null;
	}

	public long f() {
		return timestamp;
	}

	public String j() {
		return guid;
	}
}
