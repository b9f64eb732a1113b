package g.a.a.a;

import android.content.Context;

import g.a.a.a.e.f_2;

/**
 * Stand-in for a document path library (not served here): turns a picked document Uri into a
 * readable file path. It holds the resolver that does the work.
 */
public final class a {

    public final f_2 a;

    public a(final Context context, final g.a.a.a.b.a listener) {
        this.a = new f_2(context, listener);
    }

}
