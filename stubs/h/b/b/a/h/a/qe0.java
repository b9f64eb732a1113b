package h.b.b.a.h.a;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the ads SDK's main-thread handler.
 */
public final class qe0 {
    public static final Handler b = new Handler(Looper.getMainLooper());
}
