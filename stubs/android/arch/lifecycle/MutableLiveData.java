package android.arch.lifecycle;

import android.os.Looper;

/**
 * Stand-in for the architecture components' MutableLiveData (livedata-core is not served): holds
 * one value and, like the real one, refuses setValue off the main thread.
 */
public class MutableLiveData<T> {
    private T value;

    public void setValue(T value) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Cannot invoke setValue on a background thread");
        }
        // No observers notified, unlike LiveData.
        this.value = value;
    }

    public T getValue() {
        return value;
    }
}
