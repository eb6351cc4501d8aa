// Plain stand-in for the cocos2d-android engine class OneClassPool (no drawing).
package org.cocos2d.utils.pool;

/** A plain allocator: get() makes a fresh object, free() lets it go. */
public abstract class OneClassPool<T> {
    protected abstract T allocate();

    public T get() {
        return allocate();
    }

    public void free(T object) {
        // nothing is kept: the garbage collector takes it
    }
}
