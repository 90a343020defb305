// Stand-in for the folder picker library's activity: lists the folders of a directory (starting at
// the external storage directory), lets the user go into one or up, and returns the current folder
// as RESULT_OK with its absolute path in the "data" extra; back or Cancel returns RESULT_CANCELED.
package lib.folderpicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Builds its whole layout in code and sends all navigation through open, which alone sets current,
 * refills the sorted list behind the adapter, updates the path label and disables Up at the
 * filesystem root. The result starts as canceled and only Select replaces it, while the current
 * path is saved in the instance state so a recreated activity reopens the same folder.
 */
public class FolderPicker extends Activity {
    private static final String KEY_PATH = "folder_picker_path";

    private File current;
    private final List<String> names = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private TextView pathView;
    private Button upButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);

        pathView = new TextView(this);
        int pad = Math.round(12 * getResources().getDisplayMetrics().density);
        pathView.setPadding(pad, pad, pad, pad);

        upButton = new Button(this);
        upButton.setText("Up");
        upButton.setOnClickListener(v -> open(current.getParentFile()));

        ListView list = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> open(new File(current, names.get(position))));

        Button select = new Button(this);
        select.setText("Select this folder");
        select.setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putExtra("data", current.getAbsolutePath()));
            finish();
        });
        Button cancel = new Button(this);
        cancel.setText("Cancel");
        cancel.setOnClickListener(v -> finish());

        LinearLayout buttons = new LinearLayout(this);
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(select, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(pathView);
        root.addView(upButton);
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(buttons);
        setContentView(root);

        String saved = savedInstanceState != null ? savedInstanceState.getString(KEY_PATH) : null;
        open(saved != null ? new File(saved) : Environment.getExternalStorageDirectory());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_PATH, current.getAbsolutePath());
    }

    /** Shows the sub-folders of dir (hidden ones left out, sorted by name). */
    private void open(File dir) {
        if (dir == null || !dir.isDirectory()) return;
        current = dir;
        names.clear();
        File[] children = dir.listFiles();
        if (children != null) {
            for (File f : children) {
                if (f.isDirectory() && !f.getName().startsWith(".")) names.add(f.getName());
            }
        }
        Collections.sort(names, String.CASE_INSENSITIVE_ORDER);
        adapter.notifyDataSetChanged();
        pathView.setText(dir.getAbsolutePath());
        upButton.setEnabled(dir.getParentFile() != null);
    }
}
