/*
 * Stand-in for the imprint holder of Umeng's analytics library, which is not served: keeps the
 * newest imprint for the listeners.
 */
package u.aly;

public class f$a {
	private bc imprint;

	public void a(bc imprint) {
		this.imprint = imprint;
	}
}
