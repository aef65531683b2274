package android.support.v4.app;

import android.content.Context;
import android.content.res.Resources;

/**
 * Stand-in for the support library's Fragment (support-fragment needs lifecycle artifacts that
 * Maven Central does not serve). Only the members the project calls, behaving as a fragment that
 * was never attached to a host.
 */
public class Fragment {

    /**
     * Always false, unlike a real fragment once attached.
     */
    public final boolean isAdded() {
        return false;
    }

    public final Context requireContext() {
        throw new IllegalStateException("Fragment " + this + " not attached to a context.");
    }

    public final Resources getResources() {
        return requireContext().getResources();
    }

    public final String getString(int resId, Object... formatArgs) {
        return getResources().getString(resId, formatArgs);
    }

    public void onDestroy() {
    }

    public void onDestroyView() {
    }
}
