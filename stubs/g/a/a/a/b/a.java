package g.a.a.a.b;

/**
 * Stand-in for the path library's listener for one Uri: gets the resolved path, or the error.
 */
public interface a {
    void r(g.a.a.a.d.a pathOz, Throwable error);
}
