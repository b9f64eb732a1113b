package h.d.a.a.a;

/**
 * Stand-in for the file chooser's permission listener: shows the chooser once the permission is
 * granted.
 */
public final class g_2 implements h.d.a.a.a.o.a.a_2 {

    private final h_2 chooser;

    public g_2(final h_2 chooser) {
        this.chooser = chooser;
    }

    @Override
    public void b(final String[] permissions) {
        chooser.d();
    }

}
