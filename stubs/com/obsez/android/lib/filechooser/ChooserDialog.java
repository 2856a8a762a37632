// Stand-in for the obsez file chooser (com.obsez.android.lib.filechooser, not served by any registry).
// A dialog that browses the device's shared storage from its root: a list with ".." (up) and the
// folders (and, unless dirOnly, the files; hidden ones only when allowed) of the current folder.
// Tapping a folder opens it, tapping a file chooses it; in dirOnly mode the OK button chooses the
// folder shown. The ChosenListener gets the chosen path and File.
package com.obsez.android.lib.filechooser;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Environment;
import android.widget.ArrayAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ChooserDialog {
    private final Activity activity;
    private boolean dirOnly;
    private boolean allowHidden;
    private ChosenListener chosenListener;
    private File current = Environment.getExternalStorageDirectory();
    private AlertDialog dialog;
    private ArrayAdapter<String> adapter;
    private final List<File> entries = new ArrayList<>();

    public ChooserDialog(Activity activity) {
        this.activity = activity;
    }

    public ChooserDialog withFilter(boolean dirOnly, boolean allowHidden) {
        this.dirOnly = dirOnly;
        this.allowHidden = allowHidden;
        return this;
    }

    public ChooserDialog withChosenListener(ChosenListener listener) {
        chosenListener = listener;
        return this;
    }

    public ChooserDialog build() {
        adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new ArrayList<>());
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(current.getPath())
                .setAdapter(adapter, null)
                .setNegativeButton(android.R.string.cancel, null);
        if (dirOnly) {
            builder.setPositiveButton(android.R.string.ok, (d, which) -> choose(current));
        }
        dialog = builder.create();
        dialog.setOnShowListener(d -> dialog.getListView().setOnItemClickListener((parent, view, position, id) -> {
            File file = entries.get(position);
            if (file.isDirectory()) {
                open(file);
            } else {
                choose(file);
                dialog.dismiss();
            }
        }));
        open(current);
        return this;
    }

    public ChooserDialog show() {
        if (dialog == null) build();
        dialog.show();
        return this;
    }

    private void open(File dir) {
        current = dir;
        entries.clear();
        File parent = dir.getParentFile();
        if (parent != null && parent.canRead()) entries.add(parent);
        File[] files = dir.listFiles(file -> (allowHidden || !file.isHidden()) && (!dirOnly || file.isDirectory()));
        if (files != null) {
            Arrays.sort(files, (a, b) -> a.isDirectory() != b.isDirectory()
                    ? (a.isDirectory() ? -1 : 1) : a.getName().compareToIgnoreCase(b.getName()));
            entries.addAll(Arrays.asList(files));
        }
        adapter.clear();
        for (File file : entries) {
            adapter.add(file.equals(parent) ? ".." : file.isDirectory() ? file.getName() + "/" : file.getName());
        }
        adapter.notifyDataSetChanged();
        dialog.setTitle(dir.getPath());
    }

    private void choose(File file) {
        if (chosenListener != null) chosenListener.onChoosePath(file.getAbsolutePath(), file);
    }

    public interface ChosenListener {
        void onChoosePath(String path, File pathFile);
    }
}
