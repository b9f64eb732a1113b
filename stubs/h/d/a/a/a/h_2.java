package h.d.a.a.a;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for a file chooser dialog library (not served here). The dialog lists the current
 * folder's subfolders and the files its filter takes; tapping a folder moves into it, tapping a
 * file hands it to the result listener r and closes the dialog.
 */
public final class h_2 {

    /** Styles the path line. */
    public interface d {
        void a(TextView pathView);
    }

    /** Gets the chosen file. */
    public interface f_2 {
        void a(String path, File file);
    }

    public final Context o;
    // only folders are listed
    public boolean s;
    public FileFilter t;
    // the path line is shown above the list
    public boolean z;
    // a ".." row leads to the parent folder
    public boolean A;
    public d C;
    public f_2 r;
    public AlertDialog p;
    public ArrayAdapter<String> q;
    public g_2 K;

    private File folder;
    private final List<File> entries = new ArrayList<>();
    private TextView pathView;

    public h_2(final Context context) {
        this.o = context;
    }

    /** Sets the folder the chooser starts in. */
    public h_2 e(final String startFile) {
        folder = new File(startFile);
        return this;
    }

    /** Builds the dialog. */
    public h_2 a() {
        q = new ArrayAdapter<>(o, android.R.layout.simple_list_item_1, new ArrayList<>());
        final ListView listView = new ListView(o);
        listView.setAdapter(q);
        listView.setOnItemClickListener((parent, view, position, id) -> open(entries.get(position)));
        pathView = new TextView(o);
        if (C != null) {
            C.a(pathView);
        }
        p = new AlertDialog.Builder(o).setCustomTitle(z ? pathView : null).setView(listView)
                .setNegativeButton("Cancel", null).create();
        return this;
    }

    /** Shows the dialog at the start folder. */
    public void d() {
        list(folder);
        p.show();
    }

    private void list(final File dir) {
        folder = dir;
        entries.clear();
        q.clear();
        if (A && dir.getParentFile() != null) {
            entries.add(dir.getParentFile());
            q.add("..");
        }
        final File[] files = dir.listFiles(file -> t.accept(file) && (file.isDirectory() || !s));
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                entries.add(file);
                q.add(file.isDirectory() ? file.getName() + "/" : file.getName());
            }
        }
        pathView.setText(dir.getPath());
    }

    private void open(final File file) {
        if (file.isDirectory()) {
            list(file);
        } else {
            p.dismiss();
            r.a(file.getPath(), file);
        }
    }

}
