/*
 * Keeps one process-wide bc record and stores it in the app files directory as ".imprint".
 * a(Context) creates the singleton and loads the file through c(). b(bc) checks an incoming
 * record, merges it into the held one, and when its k() value changes pushes it to holder and
 * listener. d() writes the file and e() deletes it.
 */
package u.aly;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public class f {

	/**
	 * 默认的二次异或MASK key。
	 */
	private static final byte[] MASK = "pbl0".getBytes();
	private static final String FILE_NAME = ".imprint";
	private static f instance;

	private f$a holder = new f$a();
	private bc imprint = null;
	private Context context;
	private w listener;

	f(Context context) {
		this.context = context;
	}

	/**
	 * Changes ip1 in place. Entries of ip2 whose e() is true overwrite ip1's entries under the
	 * same key, and the others remove that key. ip1 then receives ip2.h() and the checksum
	 * recomputed over the merged entries.
	 */
	private bc merge(bc ip1, bc ip2) {
		if (ip2 != null) {
			Map<String, bd> t1 = ip1.d();
			Map<String, bd> t2 = ip2.d();
			for (Map.Entry<String, bd> e : t2.entrySet()) {
				if (e.getValue().e())
					t1.put(e.getKey(), e.getValue());
				else
					t1.remove(e.getKey());
			}
			ip1.a(ip2.h());
			ip1.a(a(ip1));
		}
		return ip1;
	}

	/**
	 * The first context stays for the life of the process; later contexts are ignored.
	 */
	public static synchronized f a(Context context) {
		if (instance == null) {
			instance = new f(context);
			instance.c();
		}
		return instance;
	}

	private boolean same(String value1, String value2) {
		return value1 == null ? value2 == null : value1.equals(value2);
	}

	/**
	 * Passes only if k() equals the string recomputed by a(ip), and the first 4 bytes from
	 * b.a(j()) of every entry equal a(entry).
	 */
	private boolean verify(bc ip) {
		// 检查校验码
		if (!ip.k().equals(a(ip))) {
			return false;
		} else {
			// 检查Mask
			for (Map.Entry<String, bd> t : ip.d().entrySet()) {
				byte[] tb = com.umeng.analytics.b.a(t.getValue().j());
				byte[] mask = a(t.getValue());

				for (int i = 0; i < 4; ++i) {
					if (tb[i] != mask[i]) {
						return false;
					}
				}
			}
		}
		return true;
	}

	/**
	 * Keys are collected first so the map is not changed while it is iterated. This is used only
	 * for the first record, which has nothing to merge into.
	 */
	private bc dropRemoved(bc ip) {
		Map<String, bd> map = ip.d();
		List<String> removeKey = new ArrayList<String>(map.size() / 2);

		for (Map.Entry<String, bd> t : map.entrySet()) {
			if (!t.getValue().e())
				removeKey.add(t.getKey());
		}

		for (String key : removeKey)
			map.remove(key);

		return ip;
	}

	/**
	 * 校验码
	 */
	public String a(bc ip) {
		StringBuilder sb = new StringBuilder();
		Map<String, bd> map = new TreeMap<String, bd>(ip.d());

		for (Map.Entry<String, bd> t : map.entrySet()) {
			sb.append(t.getKey());
			if (t.getValue().e())
				sb.append(t.getValue().c());
			sb.append(t.getValue().f());
			sb.append(t.getValue().j());
		}
		sb.append(ip.b);

		return cf.a(sb.toString()).toLowerCase(Locale.US);
	}

	public synchronized bc a() {
		return imprint;
	}

	public void a(w listener) {
		this.listener = listener;
	}

	/**
	 * f() is written as a little-endian long, and its first 4 bytes are XORed with MASK. For
	 * example, with f() = 1, ret[0] = 1 ^ MASK[0] and ret[1..3] equal MASK[1..3].
	 */
	public byte[] a(bd ii) {
		ByteBuffer bb = ByteBuffer.allocate(8);
		bb.order(ByteOrder.LITTLE_ENDIAN);
		bb.putLong(ii.f());
		byte[] src = bb.array();
		byte[] ret = new byte[4];
		for (int i = 0; i < ret.length; ++i) {
			ret[i] = (byte) (src[i] ^ MASK[i]);
		}
		return ret;
	}

	public f$a b() {
		return holder;
	}

	public void b(bc ip) {
		if (ip == null)
			return;

		if (!verify(ip))
			return;

		boolean isChanged = false;

		synchronized (this) {
			// The old k() is captured before replacing so the change check compares before and
			// after. The listener is notified outside the lock.
			String value = imprint == null ? null : imprint.k();
			imprint = imprint == null ? dropRemoved(ip) : merge(imprint, ip);
			isChanged = !same(value, imprint == null ? null : imprint.k());
		}
		if (imprint != null && isChanged) {
			holder.a(imprint);
			if (listener != null) {
				listener.a(holder);
			}
		}
	}

	/**
	 * Read or parse failures are only printed, so a damaged file leaves imprint null.
	 */
	public void c() {
		byte[] buffer = null;
		FileInputStream fis = null;
		File file = new File(context.getFilesDir(), FILE_NAME);
		if (file.exists()) {
			try {
				fis = context.openFileInput(FILE_NAME);
				buffer = cf.b(fis);
			} catch (Exception e) {
				e.printStackTrace(); // 文件可能已经发生损坏
			} finally {
				cf.c(fis);
			}
			if (buffer != null) {
				try {
					bc ip = new bc();
					new cm().a(ip, buffer);
					this.imprint = ip;
					holder.a(this.imprint);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 保存一个印记
	 */
	public void d() {
		// Does nothing when no record is held; write errors are printed, not thrown.
		if (imprint != null) {
			try {
				byte[] buffer = new cs().a(imprint);
				File file = new File(context.getFilesDir(), FILE_NAME);
				cf.a(file, buffer);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * 删除印记
	 * 
	 * @return 是否删除成功。
	 */
	public boolean e() {
		// Returns false when no file exists. The record held in memory is kept.
		File file = new File(context.getFilesDir(), FILE_NAME);
		return file.delete();
	}
}
