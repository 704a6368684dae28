package com.special.utils;

/**
 * Lazily creates one instance on the first {@link #get()} and hands the same instance back after that.
 * A subclass names its factory {@link #create()}, {@link #createInstance()} or {@link #newInstance()}:
 * {@code get()} calls {@code create()}, which by default calls {@code createInstance()}, which by default
 * calls {@code newInstance()}, so whichever one is overridden makes the instance.
 */
public abstract class LazyHolder<T> {

    private volatile T instance;

    public final T get() {
        T result = instance;
        if (result == null) {
            synchronized (this) {
                result = instance;
                if (result == null) {
                    result = create();
                    instance = result;
                }
            }
        }
        return result;
    }

    protected T create() {
        return createInstance();
    }

    protected T createInstance() {
        return newInstance();
    }

    protected T newInstance() {
        throw new IllegalStateException(getClass().getName() + " overrides none of create(), createInstance(), newInstance()");
    }
}
