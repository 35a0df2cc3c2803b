/*
 * Stand-in for the imprint reader of Umeng's analytics library, which is not served: reads an
 * imprint in the form that cs writes.
 */
package u.aly;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

public class cm {
	public void a(bc imprint, byte[] data) throws IOException {
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
		imprint.a(in.readInt());
		imprint.a(in.readUTF());
		for (int n = in.readInt(); n > 0; n--) {
			String key = in.readUTF();
			String value = in.readBoolean() ? in.readUTF() : null;
			imprint.d().put(key, new bd(value, in.readLong(), in.readUTF()));
		}
	}
}
