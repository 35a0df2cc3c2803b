/*
 * Stand-in for the imprint writer of Umeng's analytics library, which is not served: writes an
 * imprint in the form that cm reads.
 */
package u.aly;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Map;

public class cs {
	public byte[] a(bc imprint) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeInt(imprint.b);
		out.writeUTF(imprint.k());
		out.writeInt(imprint.d().size());
		for (Map.Entry<String, bd> entry : imprint.d().entrySet()) {
			bd value = entry.getValue();
			out.writeUTF(entry.getKey());
			out.writeBoolean(value.e());
			if (value.e())
				out.writeUTF(value.c());
			out.writeLong(value.f());
			out.writeUTF(value.j());
		}
		return bytes.toByteArray();
	}
}
