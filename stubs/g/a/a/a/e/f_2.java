package g.a.a.a.e;

import android.content.Context;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Job;

/**
 * Stand-in for the path library's resolver: its context, its listener (e), the main-thread scope
 * the resolving runs in (a_4) and the running Job (b).
 */
public final class f_2 {

    public final Context c;
    public final Object e;
    public final CoroutineScope a_4 = CoroutineScopeKt.MainScope();
    public Job b;

    public f_2(final Context context, final Object listener) {
        this.c = context;
        this.e = listener;
    }

}
