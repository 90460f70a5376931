/*
 * Replacement of the file explorer module, which no registry here serves: lists the folders
 * (marked with "/") and files of external storage; a tap on a folder opens it, and back goes to
 * the parent folder, leaving the screen at the storage root.
 */
package net.micode.fileexplorer;

import android.app.ListActivity;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FileExplorerTabActivity extends ListActivity {
    private File root;
    private File current;
    private File[] files;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        root = Environment.getExternalStorageDirectory();
        open(root);
    }

    private void open(File folder) {
        current = folder;
        files = folder.listFiles();
        if (files == null) {
            files = new File[0];
        }
        Arrays.sort(files);
        List<String> names = new ArrayList<>();
        for (File file : files) {
            names.add(file.isDirectory() ? file.getName() + "/" : file.getName());
        }
        setListAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        if (files[position].isDirectory()) {
            open(files[position]);
        }
    }

    @Override
    public void onBackPressed() {
        if (current.equals(root)) {
            super.onBackPressed();
        } else {
            open(current.getParentFile());
        }
    }
}
