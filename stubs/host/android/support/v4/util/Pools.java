package android.support.v4.util;

/**
 * Stand-in for the object pools of a later support library than the served r7, which Fresco's
 * bytecode uses (SynchronizedPool: acquire and release).
 */
public final class Pools {

    public interface Pool<T> {
        T acquire();

        boolean release(T instance);
    }

    public static class SynchronizedPool<T> implements Pool<T> {
        private final Object[] pool;
        private int size;

        public SynchronizedPool(int maxPoolSize) {
            pool = new Object[maxPoolSize];
        }

        @SuppressWarnings("unchecked")
        public synchronized T acquire() {
            if (size == 0) {
                return null;
            }
            T instance = (T) pool[--size];
            pool[size] = null;
            return instance;
        }

        public synchronized boolean release(T instance) {
            if (size == pool.length) {
                return false;
            }
            // Unlike the support library, which throws, this accepts an already-pooled instance.
            pool[size++] = instance;
            return true;
        }
    }
}
