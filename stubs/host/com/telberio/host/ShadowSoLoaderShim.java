package com.telberio.host;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for Fresco's native library loader on the JVM host: the aars' .so files are built for
 * Android only, so loading is skipped; ShadowNativeMemoryChunk plays the one native part in use.
 */
@Implements(className = "com.facebook.common.soloader.SoLoaderShim")
public class ShadowSoLoaderShim {

    @Implementation
    protected static void loadLibrary(String name) {
    }
}
