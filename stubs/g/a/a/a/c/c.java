package g.a.a.a.c;

/**
 * Stand-in for the path library's error for a listener of the wrong kind.
 */
public final class c extends RuntimeException {

    public c(final String message) {
        super(message);
    }

}
