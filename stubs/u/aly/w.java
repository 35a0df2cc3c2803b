/*
 * Stand-in for the imprint listener of Umeng's analytics library, which is not served.
 */
package u.aly;

public interface w {
	void a(f$a imprint);
}
