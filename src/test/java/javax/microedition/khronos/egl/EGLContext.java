/*
 * Test-only stand-in for the device's EGL, which Robolectric can't reach: libGDX's Android backend
 * asks it for an OpenGL ES 2 config before it builds its view. Every boolean call succeeds and
 * eglChooseConfig finds one config.
 */
package javax.microedition.khronos.egl;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL;

public abstract class EGLContext {
	private static final EGL EGL_INSTANCE = (EGL) Proxy.newProxyInstance(EGLContext.class.getClassLoader(),
			new Class<?>[] { EGL10.class }, (proxy, method, args) -> {
				if (method.getName().equals("eglChooseConfig"))
					((int[]) args[4])[0] = 1;
				return method.getReturnType() == boolean.class ? true : null;
			});

	public static EGL getEGL() {
		return EGL_INSTANCE;
	}

	public abstract GL getGL();
}
