/*
 * Holds one value, either strongly or through a weak reference that the garbage collector may
 * clear, and leaves release to subclasses. When both a strong and a weak value are set, the strong
 * one wins in get.
 */
package org.ixvoro.presenter;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public abstract class ValueHolder<V> {

    private Reference<V> reference;

    private V value;

    public ValueHolder() {
    }

    public void store(V value, boolean useWeak_reference) {
        if (useWeak_reference) {
            reference = new WeakReference<>(value);
        } else {
            this.value = value;
        }
    }

    public void clear() {
        if (this.hasValue()) {
            if (reference != null) {
                reference.clear();
            }
            reference = null;
            value = null;
        }
    }

    public abstract void release();

    public boolean hasValue() {
        return value != null || (reference != null && reference.get() != null);
    }

    public V get() {
        // Once a weak referent has been collected, hasValue fails and this returns null.
        return hasValue() ? value != null ? value : reference.get() : null;
    }

}
