package g.a.a.a.d;

/**
 * Stand-in for the path library's result: the Uri (a) and the readable file path (b).
 */
public final class a {

    public final String a;
    public final String b;

    public a(final String uri, final String path) {
        this.a = uri;
        this.b = path;
    }

}
