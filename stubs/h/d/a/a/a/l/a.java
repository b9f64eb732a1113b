package h.d.a.a.a.l;

import java.io.File;
import java.io.FileFilter;
import java.util.Locale;

/**
 * Stand-in for the file chooser's extension filter: takes folders and, unless only folders are
 * wanted, the files with one of the extensions; hidden ones only when allowed.
 */
public final class a implements FileFilter {

    private final boolean allowHidden;
    private final boolean onlyDirs;
    private final String[] extensions;

    public a(final boolean allowHidden, final boolean onlyDirs, final String[] extensions) {
        this.allowHidden = allowHidden;
        this.onlyDirs = onlyDirs;
        this.extensions = extensions;
    }

    @Override
    public boolean accept(final File file) {
        if (file.isHidden() && !allowHidden) {
            return false;
        }
        if (file.isDirectory()) {
            return true;
        }
        if (onlyDirs) {
            return false;
        }
        final String name = file.getName().toLowerCase(Locale.ROOT);
        for (String extension : extensions) {
            if (name.endsWith("." + extension)) {
                return true;
            }
        }
        return false;
    }

}
