/*
 * Lists MHTML files in a RecyclerView and carries out the per-row actions the adapter calls back
 * through its listener interface: share, show path, delete, rename and open. onCreate wires the
 * views, binds the adapter to the mhtmlModels list and launches LoadMhtmlFilesTask on the IO
 * dispatcher. The floating button picks a file in one of two ways. On Android 10 and later the
 * system document picker returns through onActivityResult to the g.a.a.a handler. On older
 * versions the h_2 chooser's callback opens the chosen file directly. r checks the extension of a
 * resolved path and opens the viewer. The adapter shares the mhtmlModels list, so each edit made
 * here is followed by notifyDataSetChanged.
 */
package com.zendazo.mhtmlviewer.activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zendazo.mhtmlviewer.R;
import com.obsez.android.lib.filechooser.permissions.PermissionActivity;

import app.common.ui.toast.ToastUtil;
import app.ads.AdBanner;
import app.mhtml.viewer.adapters.MhtmlFileAdapter;
import app.mhtml.viewer.files.MhtmlFileModel;
import app.mhtml.viewer.files.MhtmlFileStore;
import app.ui.LoadMhtmlFilesTask;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import g.a.a.a.e.f_2;

import h.d.a.a.a.h_2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import kotlinx.coroutines.Dispatchers;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Serves as the adapter's action listener and as a g.a.a.a.b.a, which is why onCreate can pass
 * itself twice to g.a.a.a.a and why onActivityResult's type check on the resolver passes.
 */
public final class ViewMHTMLFilesActivity extends AppCompatActivity implements MhtmlFileAdapter.MhtmlFileActionListener, g.a.a.a.b.a {
    /**
     * The adapter receives this same instance in onCreate; delete and rename edit it in place and
     * then call notifyDataSetChanged so the rows match.
     */
    public ArrayList<MhtmlFileModel> mhtmlModels = new ArrayList<>();
    public RecyclerView recyclerViewMhtmlFile;
    public MhtmlFileAdapter adapter;
    /**
     * Set in onCreate and read in onActivityResult; if it is still null there, the Kotlin check
     * throws an uninitialized property exception.
     */
    public g.a.a.a.a handlePathOz;
    public ProgressBar progressBar;
    /**
     * Empty-state layout, shown in place of the RecyclerView once deleteFile removes the last
     * entry.
     */
    public LinearLayout layoutMhtml;
    // Characters that may not appear in a new file name
    public final String invalidFileNameChars = "[/:*?<>|]";
    /**
     * Request code for the document picker used on Android 10 and later; onActivityResult acts
     * only on results carrying this value.
     */
    public final int requestCode = 3;
    public static final int DEFAULT_INDEX = 0;


    /**
     * Picks the largest unit the size reaches, scanning from TB down to B, and divides by it. For
     * 1536, the TB, GB and MB entries are skipped because 1536 is smaller; KB matches and 1536 /
     * 1024 gives "1.5 KB". A positive size is at least 1 and stops at B at the latest, so result
     * is never null then. Zero or a negative size returns "0 KB".
     */
    public final String formatFileSize(long size) {
        String formatted;
        // Powers of 1024, largest first, aligned index by index with unitNames. The order matters
        // because the first unit the size is not smaller than wins.
        long[] unitSizes = {1099511627776L, 1073741824, 1048576, 1024, 1};
        String[] unitNames = {"TB", "GB", "MB", "KB", "B"};
        String result = null;
        if (size > 0) {
            int index = 0;
            while (true) {
                if (index < 5) {
                    long unitSize = unitSizes[index];
                    if (size < unitSize) {
                        index++;
                    } else {
                        double value = (double) size;
                        String unitName = unitNames[index];
                        // Bytes skip the division, so 500 stays 500.0 and prints as "500 B".
                        if (unitSize > 1) {
                            value /= (double) unitSize;
                        }
                        // Keeps at most one decimal digit, drops a trailing zero and groups
                        // thousands. So 2,048,000 bytes, which is 1.953125 MB, prints as "2 MB".
                        String format = new DecimalFormat("#,##0.#").format(value);
                        result = format + " " + unitName;
                        break;
                    }
                } else {
                    break;
                }
            }
            formatted = result;
        } else {
            formatted = "0 KB";
        }
        return formatted;
    }

    @Override
    public void shareFile(MhtmlFileModel mhtmlModel) {
        // The authority is the package name plus ".provider". It must match a FileProvider
        // declared for this package covering the file's folder, or getUriForFile throws.
        String authority = getPackageName() +
                ".provider";
        Uri uri = FileProvider.getUriForFile(this, authority, new File(mhtmlModel.filePath));
        Intent intent = new Intent("android.intent.action.SEND");
        // Any MIME type is offered, so every app that accepts a shared stream can appear in the
        // chooser.
        intent.setType("*/*");
        // Read access on the content URI travels with the intent to whichever app the user picks.
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("android.intent.extra.STREAM", uri);
        Intent createChooser = Intent.createChooser(intent, "Share MHT Using...");
        PackageManager packageManager = getPackageManager();
        // Each package that resolves the chooser intent also gets an explicit read and write grant
        // on the URI before the chooser starts.
        List queryIntentActivities = packageManager.queryIntentActivities(createChooser, PackageManager.MATCH_DEFAULT_ONLY);
        Iterator it = queryIntentActivities.iterator();
        while (it.hasNext()) {
            grantUriPermission(
                    ((ResolveInfo) it.next()).activityInfo.packageName, uri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        startActivity(createChooser);
    }

    @Override
    public void showFilePathDialog(MhtmlFileModel mhtmlModel) {
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        View inflate = LayoutInflater.from(this).inflate(R.layout.layout_file_path_dialog, null);
        TextView textView = inflate.findViewById(R.id.tvFileName);
        TextView textView2 = inflate.findViewById(R.id.tvFilePath);
        Button button = inflate.findViewById(R.id.btnOkay);
        String str = mhtmlModel.fileName;
        // Shows the name without its extension, the text before the last dot, so "page.mht"
        // appears as "page" above the full path.
        int dotIndex = str.lastIndexOf(".");
        String substring = str.substring(0, dotIndex);
        textView.setText(substring);
        textView2.setText(mhtmlModel.filePath);
        // OK only closes the dialog; nothing else happens on dismiss.
        button.setOnClickListener(new FilePathOkListener(dialog));
        dialog.setView(inflate);
        dialog.show();
    }

    /**
     * The entry leaves the list and the adapter is refreshed once the file is gone, whether it was
     * deleted here or did not exist. A file that cannot be deleted keeps its entry.
     */
    @Override
    public void deleteFile(MhtmlFileModel mhtmlModel) {
        File file = new File(mhtmlModel.filePath);
        if (file.exists()) {
            if (!file.delete()) {
                ToastUtil.show(this, "File could not be deleted");
                return;
            }
        }
        // ArrayList.remove drops the first entry equal to the model; the file on disk is already
        // gone at this point.
        mhtmlModels.remove(mhtmlModel);
        RecyclerView.Adapter adapter = this.adapter;
        // The adapter is null only before onCreate builds it; in that case the list is still
        // updated, just not redrawn.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        ToastUtil.show(this, "File is successfully deleted");
        // Once the last entry is gone, the empty-state layout replaces the list. Both view fields
        // must have been set by onCreate or the Kotlin check throws.
        if (mhtmlModels.isEmpty()) {
            LinearLayout linearLayout = this.layoutMhtml;
            if (linearLayout == null) {
                Intrinsics.throwUninitializedPropertyAccessException("layoutMhtml");
                throw null;
            }
            linearLayout.setVisibility(View.VISIBLE);
            RecyclerView recyclerView = this.recyclerViewMhtmlFile;
            if (recyclerView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("recyclerViewMhtmlFile");
                throw null;
            }
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showRenameDialog(final MhtmlFileModel mhtmlModel) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View inflate = LayoutInflater.from(this).inflate(R.layout.layout_rename_dialog, null);
        final EditText editText = inflate.findViewById(R.id.editTextRename);
        Button button2 = inflate.findViewById(R.id.btnCancel);
        Button button = inflate.findViewById(R.id.btnChange);
        final TextView textView = inflate.findViewById(R.id.tvCharsNotSupport);
        builder.setView(inflate);
        // The field starts with the current name and the cursor at the last dot, so text typed
        // into "page.mht" lands before the extension.
        editText.setText(mhtmlModel.fileName);
        if (mhtmlModel.fileName.length() > mhtmlModel.fileName.lastIndexOf(".")) {
            editText.setSelection(mhtmlModel.fileName.lastIndexOf("."));
        }
        // The dialog is created before the listeners are attached because both buttons close over
        // it.
        final AlertDialog dialog = builder.create();
        button2.setOnClickListener(new RenameCancelListener(dialog));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // An empty field skips every check and ends in the "Enter a valid file name" toast
                // at the bottom.
                if (editText.getText().toString().length() > 0) {
                    String newName = editText.getText().toString();
                    // find() matches any one character of the class anywhere in the name, so "a/b"
                    // or "what?" shows the unsupported-characters warning and stops.
                    if (Pattern.compile(ViewMHTMLFilesActivity.this.invalidFileNameChars).matcher(newName).find()) {
                        textView.setVisibility(View.VISIBLE);
                        return;
                    }
                    textView.setVisibility(View.GONE);
                    // The comparison is exact, so "Page.mht" against "page.mht" counts as a new
                    // name.
                    if (mhtmlModel.fileName.equals(newName)) {
                        ToastUtil.show(ViewMHTMLFilesActivity.this, "Enter a new file name");
                        return;
                    }
                    File file = new File(mhtmlModel.filePath);
                    String str = mhtmlModel.filePath;
                    // Everything up to and including the last slash is the folder, so
                    // "/sdcard/Docs/page.mht" gives "/sdcard/Docs/". With no slash the index
                    // becomes 0 and the folder is empty.
                    int slashIndex = str.lastIndexOf("/") + 1;
                    String substring = str.substring(0, slashIndex);
                    // Keep the file in its folder and make sure it ends with .mht
                    String newPath;
                    // Typing "notes" gives "/sdcard/Docs/notes.mht", while "notes.mht" is used as
                    // is. The suffix test is case-sensitive, so "notes.MHT" becomes
                    // "notes.MHT.mht".
                    if (newName.endsWith(".mht")) {
                        newPath = substring + newName;
                    } else {
                        newPath = substring + newName + ".mht";
                    }
                    // Another file under the new name is not replaced, and a failed rename leaves
                    // the list and the dialog as they are. A change of case alone goes ahead.
                    File newFile = new File(newPath);
                    // The exists test runs first, so renameTo is never attempted while another
                    // file holds the name. renameTo signals failure by returning false rather than
                    // throwing.
                    if ((newFile.exists() && !newPath.equalsIgnoreCase(str)) || !file.renameTo(newFile)) {
                        ToastUtil.show(ViewMHTMLFilesActivity.this, "File could not be renamed");
                        return;
                    }
                    // Removing and re-adding the model moves the renamed entry to the end of the
                    // list.
                    ViewMHTMLFilesActivity.this.mhtmlModels.remove(mhtmlModel);
                    mhtmlModel.fileName = newName;
                    ViewMHTMLFilesActivity.this.mhtmlModels.add(mhtmlModel);
                    RecyclerView.Adapter adapter = ViewMHTMLFilesActivity.this.adapter;
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    ToastUtil.show(ViewMHTMLFilesActivity.this, "File is renamed successfully");
                    dialog.dismiss();
                    // The activity restarts itself with CLEAR_TOP and this instance finishes, so
                    // onCreate runs again and relaunches the file load.
                    Intent intent = new Intent(ViewMHTMLFilesActivity.this, ViewMHTMLFilesActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    ViewMHTMLFilesActivity.this.startActivity(intent);
                    ViewMHTMLFilesActivity.this.finish();
                    return;
                }
                ToastUtil.show(ViewMHTMLFilesActivity.this, "Enter a valid file name");
            }
        });
        dialog.show();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == this.requestCode && resultCode == RESULT_OK && intent != null) {
            Uri data = intent.getData();
            // Below KitKat the URI is ignored. From KitKat on, read access is made persistable so
            // it is kept across app and device restarts.
            if (data != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                getContentResolver().takePersistableUriPermission(data, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                g.a.a.a.a handler = this.handlePathOz;
                if (handler == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("handlePathOz");
                    throw null;
                }
                f_2 pathResolver = handler.a;
                // The resolver's e field must be a g.a.a.a.b.a, as this activity is; otherwise
                // g.a.a.a.c.c is thrown with the message shown.
                if (!(pathResolver.e instanceof g.a.a.a.b.a)) {
                    throw new g.a.a.a.c.c("If you are working with multiple uri's, use the interface: HandlePathOzListener.MultipleUri");
                }
                // The error holder starts as null and the path holder as a g.a.a.a.d.a of two
                // empty strings; both go to the task launched next, together with the URI.
                Ref.ObjectRef errorRef = new Ref.ObjectRef<>();
                errorRef.element = null;
                Ref.ObjectRef pathRef = new Ref.ObjectRef<>();
                pathRef.element = new g.a.a.a.d.a("", "");
                // The task is launched in the resolver's a_4 scope with default start, and the
                // returned Job is stored in the resolver's b field.
                pathResolver.b = kotlinx.coroutines.BuildersKt.launch(pathResolver.a_4, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT,
                        new g.a.a.a.e.e_2(pathResolver, pathRef, data, errorRef, null));
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_view_mhtmlfiles);
        // The activity is passed as both arguments to g.a.a.a.a. onActivityResult relies on this
        // field being set here.
        this.handlePathOz = new g.a.a.a.a(this, this);
        this.recyclerViewMhtmlFile = findViewById(R.id.recyclerViewMhtmlFile);
        LinearLayout linearLayout = findViewById(R.id.layoutAdContainer);
        FloatingActionButton floatingActionButton = findViewById(R.id.fabPickMHT);
        this.progressBar = findViewById(R.id.progressBar);
        this.layoutMhtml = findViewById(R.id.layoutMhtml);
        RecyclerView recyclerView = this.recyclerViewMhtmlFile;
        if (recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerViewMhtmlFile");
            throw null;
        }
        // A fixed size tells RecyclerView that changes to the adapter's content do not change the
        // RecyclerView's own size.
        recyclerView.setHasFixedSize(true);
        RecyclerView recyclerView2 = this.recyclerViewMhtmlFile;
        if (recyclerView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerViewMhtmlFile");
            throw null;
        }
        recyclerView2.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter holds the same mhtmlModels list, so later edits to the list appear after
        // notifyDataSetChanged.
        this.adapter = new MhtmlFileAdapter(this, mhtmlModels, this);
        RecyclerView recyclerView3 = this.recyclerViewMhtmlFile;
        if (recyclerView3 != null) {
            recyclerView3.setAdapter(adapter);
            ProgressBar progressBar2 = this.progressBar;
            if (progressBar2 != null) {
                // The spinner is shown before the load starts. MhtmlFileStore.files is a static
                // collection, and it is emptied here before the load is launched.
                progressBar2.setVisibility(View.VISIBLE);
                MhtmlFileStore.files.clear();
                // LoadMhtmlFilesTask runs in a new scope on the IO dispatcher, off the main
                // thread, and receives this activity.
                kotlinx.coroutines.BuildersKt.launch(kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT,
                        new LoadMhtmlFilesTask(this, null));
                // The ad banner is loaded into the layoutAdContainer view.
                AdBanner.loadBanner(this, linearLayout);
                floatingActionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        // Android 10 and later use the system document picker. Its result returns
                        // to onActivityResult tagged with the outer requestCode field.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT");
                            intent.setType("*/*");
                            intent.addCategory("android.intent.category.OPENABLE");
                            intent.setFlags(intent.getFlags() | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            startActivityForResult(intent, requestCode);
                            return;
                        }
                        // Older devices: pick the file with the built-in file chooser
                        h_2 chooser = new h_2(ViewMHTMLFilesActivity.this);
                        File externalStorageDirectory = Environment.getExternalStorageDirectory();
                        chooser.e(externalStorageDirectory.getAbsolutePath());
                        chooser.e(Environment.getExternalStorageDirectory() + "/");
                        // Only the extensions mht and mhtml are passed into the chooser's filter
                        // object.
                        String[] extensions = {"mht", "mhtml"};
                        chooser.s = false;
                        chooser.t = new h.d.a.a.a.l.a(false, false, extensions);
                        chooser.z = true;
                        chooser.A = true;
                        // The shared GravityEndPathStyler sets end gravity on each TextView the
                        // chooser hands it.
                        chooser.C = GravityEndPathStyler.INSTANCE;
                        // Callback for a chosen file. It builds a model from the file's name,
                        // size, path and last-modified time, as r does, and opens it at once
                        // without adding it to mhtmlModels.
                        chooser.r = new h_2.f_2() {
                            @Override
                            public final void a(String str, File file) {
                                File file2 = new File(str);
                                long lastModified = file2.lastModified();
                                Date date = new Date(lastModified);
                                Locale locale = Locale.getDefault();
                                // "EEE dd, hh:mm" gives a short weekday, the day of the month and
                                // a 12-hour time with no AM/PM marker, in the device locale.
                                String format = new SimpleDateFormat("EEE dd, hh:mm", locale).format(date);
                                String name = file2.getName();
                                String formatFileSize = formatFileSize(file2.length());
                                String path = file2.getPath();
                                MhtmlFileModel model = new MhtmlFileModel(name, formatFileSize, path, format);
                                ViewMHTMLFilesActivity.this.openMhtmlViewer(model);
                            }
                        };
                        chooser.a();
                        // a() runs a second time only when p or q is still null after the first
                        // call.
                        if (chooser.p == null || chooser.q == null) {
                            chooser.a();
                        }
                        // Below Android 6 no runtime permission is requested, and d() is called
                        // directly.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                            chooser.d();
                        } else {
                            // K is created only if this chooser does not have one yet.
                            if (chooser.K == null) {
                                chooser.K = new h.d.a.a.a.g_2(chooser);
                            }
                            String[] permissions = {"android.permission.READ_EXTERNAL_STORAGE"};
                            Context context = chooser.o;
                            h.d.a.a.a.o.a.a_2 listener = chooser.K;
                            SparseArray<h.d.a.a.a.o.a.a_2> callbacks = h.d.a.a.a.o.a.a;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                // A random key below 1024 stores the listener in the static
                                // callbacks SparseArray. The same key goes to PermissionActivity
                                // as REQUEST_CODE, along with the permission list.
                                int nextInt = h.d.a.a.a.o.a.b.nextInt(1024);
                                callbacks.put(nextInt, listener);
                                context.startActivity(new Intent(context, PermissionActivity.class).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION).putExtra("PERMISSIONS", permissions).putExtra("REQUEST_CODE", nextInt));
                            } else if (listener != null) {
                                listener.b(permissions);
                            }
                        }
                    }
                });
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("progressBar");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("recyclerViewMhtmlFile");
        throw null;
    }

    @Override
    public void openMhtmlViewer(MhtmlFileModel mhtmlModel) {
        Log.d("jdoe", "Path: " + mhtmlModel.filePath);
        Intent intent = new Intent(this, MHTMLFileBrowseActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("file_path", mhtmlModel.filePath);
        intent.putExtra("view_mhtml_files", true);
        startActivity(intent);
    }

    @Override
    public void r(g.a.a.a.d.a pathOz, Throwable error) {
        String str = pathOz.b;
        File file = new File(str);
        int length = str.length();
        int dotIndex = str.lastIndexOf(".");
        // The extension is the text after the last dot, so "/x/page.mht" gives "mht". With no dot
        // the index is -1 and the whole path is compared. The check is case-sensitive, so
        // "page.MHT" is rejected.
        String substring = str.substring(dotIndex + 1, length);
        if (!substring.equals("mht") && !substring.equals("mhtml")) {
            View inflate = LayoutInflater.from(this).inflate(R.layout.layout_file_not_allowed, null);
            TextView textView = inflate.findViewById(R.id.tvFileMsg);
            ImageView imageView = inflate.findViewById(R.id.imgCloseDialog);
            String string = getString(R.string.str_only_mht_file_is_allowed);
            // The string resource is formatted with the rejected extension.
            String format = String.format(string, substring);
            textView.setText(format);
            AlertDialog dialog = new AlertDialog.Builder(this).create();
            dialog.setView(inflate);
            imageView.setOnClickListener(new NotAllowedDialogDismissListener(dialog));
            dialog.show();
            return;
        }
        // For a missing file, lastModified and length both return 0, so the model shows the epoch
        // date and "0 KB".
        long lastModified = file.lastModified();
        Date date = new Date(lastModified);
        Locale locale = Locale.getDefault();
        String format2 = new SimpleDateFormat("EEE dd, hh:mm", locale).format(date);
        String name = file.getName();
        String formatFileSize = formatFileSize(file.length());
        // The model keeps the resolved path string as its filePath, which openMhtmlViewer passes
        // on as file_path.
        openMhtmlViewer(new MhtmlFileModel(name, formatFileSize, str, format2));
    }
}
