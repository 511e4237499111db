// Stand-in for the GL thread's GL10: takes every call and does nothing, but glGenTextures hands out
// non-zero texture ids.
package stubs;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.concurrent.atomic.AtomicInteger;

import javax.microedition.khronos.opengles.GL10;

/**
 * Unlike a real GL10, calls draw nothing and queries answer false, 0, 0f or null; glGenTextures
 * writes ids counting up from 1.
 */
public final class NullGL {

	private static final AtomicInteger nextId = new AtomicInteger(1);

	public static GL10 create() {
		return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class }, (p, m, args) -> {
			if (m.getName().equals("glGenTextures")) {
				int n = (Integer) args[0];
				if (args[1] instanceof IntBuffer) {
					IntBuffer buf = (IntBuffer) args[1];
					for (int i = 0; i < n; i++)
						buf.put(buf.position() + i, nextId.getAndIncrement());
				} else {
					int[] ids = (int[]) args[1];
					for (int i = 0; i < n; i++)
						ids[(Integer) args[2] + i] = nextId.getAndIncrement();
				}
			}
			switch (m.getName()) {
			case "equals":
				return p == args[0];
			case "hashCode":
				return System.identityHashCode(p);
			case "toString":
				return "NullGL";
			}
			Class<?> r = m.getReturnType();
			if (r == boolean.class)
				return false;
			if (r == int.class)
				return 0;
			if (r == float.class)
				return 0f;
			return null;
		});
	}
}
