package h.d.a.a.a.o;

import android.util.SparseArray;

import java.util.Random;

/**
 * Stand-in for the file chooser's permission helper: the listeners waiting on PermissionActivity,
 * keyed by request code (a), and the source of those codes (b).
 */
public final class a {

    /** Gets the granted permissions. */
    public interface a_2 {
        void b(String[] permissions);
    }

    public static final SparseArray<a_2> a = new SparseArray<>();
    public static final Random b = new Random();

}
