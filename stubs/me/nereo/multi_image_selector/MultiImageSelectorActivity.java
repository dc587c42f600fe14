// Stand-in for multi_image_selector (me.nereo.multi_image_selector): lists the images on the
// device's external storage (newest first) in a grid. In single mode a tap returns that image;
// in multi mode taps select up to the maximum count (the default list comes preselected) and the
// button returns them. The chosen paths come back as the string list EXTRA_RESULT with RESULT_OK.
// There is no camera here: show_camera is read but no camera cell is offered.
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class MultiImageSelectorActivity extends Activity {

    public static final String EXTRA_SELECT_COUNT = "max_select_count";
    public static final String EXTRA_SELECT_MODE = "select_count_mode";
    public static final String EXTRA_SHOW_CAMERA = "show_camera";
    public static final String EXTRA_DEFAULT_SELECTED_LIST = "default_list";
    public static final String EXTRA_RESULT = "select_result";
    public static final int MODE_MULTI = 1;

    private final List<String> images = new ArrayList<>();
    private final ArrayList<String> selected = new ArrayList<>();
    private int maxCount;
    private boolean multi;
    private Button doneButton;
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        maxCount = intent.getIntExtra(EXTRA_SELECT_COUNT, 9);
        multi = intent.getIntExtra(EXTRA_SELECT_MODE, MODE_MULTI) == MODE_MULTI;
        ArrayList<String> defaults = intent.getStringArrayListExtra(EXTRA_DEFAULT_SELECTED_LIST);
        if (multi && defaults != null) {
            selected.addAll(defaults);
        }
        findImages(Environment.getExternalStorageDirectory(), images);
        Collections.sort(images, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                return Long.compare(new File(b).lastModified(), new File(a).lastModified());
            }
        });

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        doneButton = new Button(this);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWith(selected);
            }
        });
        if (multi) {
            root.addView(doneButton, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        final int cellSize = getResources().getDisplayMetrics().widthPixels / 3;
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public Object getItem(int position) {
                return images.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView cell = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(MultiImageSelectorActivity.this);
                cell.setLayoutParams(new GridView.LayoutParams(cellSize, cellSize));
                cell.setScaleType(ImageView.ScaleType.CENTER_CROP);
                String path = images.get(position);
                Picasso.with(MultiImageSelectorActivity.this).load(new File(path)).resize(cellSize, cellSize).centerCrop().into(cell);
                boolean isSelected = selected.contains(path);
                cell.setAlpha(isSelected ? 0.5f : 1f);
                cell.setBackgroundColor(isSelected ? Color.GREEN : Color.TRANSPARENT);
                return cell;
            }
        };
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = images.get(position);
                if (!multi) {
                    ArrayList<String> one = new ArrayList<>();
                    one.add(path);
                    finishWith(one);
                    return;
                }
                if (selected.contains(path)) {
                    selected.remove(path);
                } else if (selected.size() < maxCount) {
                    selected.add(path);
                }
                updateDoneButton();
                adapter.notifyDataSetChanged();
            }
        });
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        updateDoneButton();
        setContentView(root);
    }

    private void updateDoneButton() {
        doneButton.setText("完成(" + selected.size() + "/" + maxCount + ")");
        doneButton.setEnabled(!selected.isEmpty());
    }

    private void finishWith(ArrayList<String> paths) {
        Intent data = new Intent();
        data.putStringArrayListExtra(EXTRA_RESULT, paths);
        setResult(RESULT_OK, data);
        finish();
    }

    private static void findImages(File dir, List<String> out) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.getName().startsWith(".")) {
                continue;
            }
            if (file.isDirectory()) {
                findImages(file, out);
            } else {
                String name = file.getName().toLowerCase(Locale.ROOT);
                if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
                        || name.endsWith(".gif") || name.endsWith(".webp") || name.endsWith(".bmp")) {
                    out.add(file.getAbsolutePath());
                }
            }
        }
    }
}
