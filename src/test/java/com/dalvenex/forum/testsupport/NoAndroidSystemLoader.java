package com.dalvenex.forum.testsupport;

/**
 * The test JVM's system class loader. android-all lies on the test class path, so libraries that
 * look for Android through the system class loader (RxJava's PlatformDependent, Conscrypt) would
 * find the real android.os.Build outside Robolectric's sandbox and fail in its native calls; such
 * explicit android.* look-ups are refused here, normal linking is unaffected.
 */
public class NoAndroidSystemLoader extends ClassLoader {
    public NoAndroidSystemLoader(ClassLoader parent) {
        super(parent);
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        if (name.startsWith("android.")) {
            throw new ClassNotFoundException(name);
        }
        return super.loadClass(name, resolve);
    }
}
