package com.telberio.host;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for Fresco's native memory pool (NativeMemoryChunk's natives, which the JVM host cannot
 * load) over Java byte arrays. An address is the chunk number in the high 32 bits and the offset in
 * the low ones, as Fresco passes the chunk's address plus an offset.
 */
@Implements(className = "com.facebook.imagepipeline.memory.NativeMemoryChunk")
public class ShadowNativeMemoryChunk {
    private static final Map<Long, byte[]> chunks = new ConcurrentHashMap<>();
    private static final AtomicLong next = new AtomicLong();

    private static byte[] chunk(long address) {
        return chunks.get(address >>> 32);
    }

    @Implementation
    protected static long nativeAllocate(int size) {
        long number = next.incrementAndGet();
        chunks.put(number, new byte[size]);
        return number << 32;
    }

    @Implementation
    protected static void nativeFree(long address) {
        chunks.remove(address >>> 32);
    }

    @Implementation
    protected static void nativeCopyToByteArray(long address, byte[] array, int offset, int count) {
        System.arraycopy(chunk(address), (int) address, array, offset, count);
    }

    @Implementation
    protected static void nativeCopyFromByteArray(long address, byte[] array, int offset, int count) {
        System.arraycopy(array, offset, chunk(address), (int) address, count);
    }

    @Implementation
    protected static void nativeMemcpy(long destination, long source, int count) {
        System.arraycopy(chunk(source), (int) source, chunk(destination), (int) destination, count);
    }

    @Implementation
    protected static byte nativeReadByte(long address) {
        return chunk(address)[(int) address];
    }
}
