/*
 * Lets the user browse external-storage folders and pick one as the picture save location, which
 * is returned to the caller. onCreate wires the views and computes rootPath and the starting
 * currentPath. onResume then calls loadFolder, which replaces folderNames, resets checkedFlags and
 * selectedFolder, and refreshes the adapter. Tapping a row checks it alone; its buttons either
 * descend into that folder through loadFolder or check, store and return the chosen path with
 * result code 4096. Back and the top-bar left button climb through navigateUp until currentPath
 * equals rootPath, then close the activity.
 */
package com.obtelio.usercenter.setting.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.activity.MTBaseActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.dialog.CommonAlertDialog;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.config.ModularConfig;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.toast.ToastUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.bar.MDTopBarView;
import com.obtelio.usercenter.R;
import com.meitu.library.util.Debug.Debug;
import com.meitu.library.util.d.b_2;
import com.meitu.library.util.d.d;

import java.io.File;
import java.lang.ref.WeakReference;

public class ChFolderActivity extends MTBaseActivity implements View.OnClickListener {

    ListView folderList;
    Button newFolderButton;
    TextView emptyView;
    TextView pathView;

    private MDTopBarView topBar;

    /**
     * Names shown in the list. It is null until the first successful loadFolder, which is why the
     * adapter reports zero rows before then.
     */
    String[] folderNames;

    /**
     * One flag per entry of folderNames, recreated at the same length on every load. At most one
     * flag is true, and only the row click listener sets it.
     */
    private boolean[] checkedFlags;
    String rootPath;
    /**
     * Folder being listed. Child paths are built by appending a name straight onto it, so it is
     * expected to end with a separator, as rootPath and the paths built by the open button do.
     */
    String currentPath;
    /**
     * Comes from the launching intent's "curPath" extra. A row shows the check icon only when its
     * full path, with a trailing slash, equals this string.
     */
    String savedPath; // 保存路径

    /**
     * Created during field initialisation with this activity as its context. It is attached to the
     * list in onResume, then detached and dropped in onDestroy.
     */
    private FolderAdapter adapter = new FolderAdapter(this);

    /**
     * Name of the row last checked, relative to currentPath. Each load clears it, and the choose
     * button reads it to build the result path.
     */
    protected String selectedFolder;

    /**
     * Finds every view that loadFolder later updates (topBar, pathView, emptyView), so it must run
     * before the first loadFolder in onResume. The top bar's left button and the new-folder button
     * both route to this activity's onClick.
     */
    protected void initViews() {
        folderList = (ListView) findViewById(R.id.listfolder);
        emptyView = (TextView) findViewById(R.id.tvw_empty);
        topBar = (MDTopBarView) findViewById(R.id.bottom_bar);
        applyImmersiveMode(topBar, false, true);
        topBar.setOnLeftClickListener(this);
        newFolderButton = (Button) findViewById(R.id.btn_new_folder);
        newFolderButton.setOnClickListener(this);
        pathView = (TextView) findViewById(R.id.tv_choosefolder_path);

        folderList.setOnItemClickListener(new FolderItemClickListener());
        newFolderButton.setOnClickListener(this);
    }

    /**
     * If b_2.g returns null, a toast is shown and every field keeps its old value, so the list
     * stays on the previous folder. Otherwise currentPath, folderNames, a fresh all-false
     * checkedFlags and a cleared selectedFolder are set together before notifyDataSetChanged, so
     * the adapter never sees flags shorter than the names. Any exception is logged and swallowed.
     */
    void loadFolder(String folderPath) {
        try {
            // 读取所有的文件夹名
            String[] names = b_2.g(folderPath);

            if (names == null) {
                ToastUtils.show(getString(R.string.file_path_read_fail));
                return;
            }
            folderNames = names;
            if (folderNames.length == 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }

            // Flags are rebuilt rather than kept because indexes from the previous folder no
            // longer refer to the same rows.
            checkedFlags = new boolean[folderNames.length];
            currentPath = folderPath;
            selectedFolder = null;
            pathView.setText(currentPath);
            topBar.setTitle(b_2.f(currentPath));
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            Debug.b(e);
        }
    }

    /**
     * rootPath is the external storage path plus a trailing slash, and navigateUp stops there.
     * Below KitKat it is cut after the first segment: for "/mnt/sdcard/", indexOf("/", 1) is 4, so
     * substring(0, 5) gives "/mnt/".
     */
    protected void initPaths() {
        rootPath = Environment.getExternalStorageDirectory().getPath() + "/";
        Debug.a("choosefolder", "root" + "=" + rootPath);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {//Android 4.4以下，根路径截取到第一级目录
            if (rootPath != null && rootPath.length() > 1) {
                int index = rootPath.indexOf("/", 1);
                if (index > 0) {
                    rootPath = rootPath.substring(0, index + 1);
                }
            }
            Debug.a("choosefolder", "root" + "=" + rootPath);
        }

        savedPath = getIntent().getStringExtra("curPath");
        Debug.a("choosefolder", "onCreate" + "->mCurSavePath=" + savedPath);
        // currentPath is derived from the "curPath" extra through b_2.h, and it is only listed
        // later, in onResume.
        currentPath = b_2.h(savedPath);
    }

    /**
     * The positive button reads the typed name at click time. dismiss is called only when the
     * parent is not writable or mkdir succeeds; an empty name or an existing folder just shows a
     * toast and returns. After a successful mkdir the parent is reloaded with loadFolder, which
     * also clears any checked row.
     */
    public void showCreateFolderDialog(final String parentPath) {
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View inputView = layoutInflater.inflate(R.layout.setting_folder_chooser_input, null);
        final EditText et = (EditText) inputView.findViewById(R.id.edit_input);

        CommonAlertDialog alertDialog = new CommonAlertDialog.Builder(this)
                .setCanceledOnTouchOutside(false)
                .setTitle(getString(R.string.set_inputFolderName))
                .setCustomView(et)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

                    String name = "";

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        name = et.getText().toString();
                        if (TextUtils.isEmpty(name)) {
                            ToastUtils.show(R.string.set_inputFolderName);
                            return;
                        } else if (!new File(parentPath).canWrite()) {
                            ToastUtils.show(R.string.can_not_create_folder);
                            dialog.dismiss();
                            return;
                        }

                        File f;
                        // java.io.File collapses a doubled separator, so a parentPath that already
                        // ends in "/" still gives a single-level child path.
                        f = new File(parentPath + "/" + name);

                        if (f.exists()) {
                            ToastUtils.show(R.string.set_folderExist);
                        } else if (f.mkdir()) {
                            loadFolder(parentPath);
                            dialog.dismiss();
                        } else {
                            ToastUtils.show(String.format(getString(R.string.set_unallowSymbolic), ""));
                        }
                    }
                }, false)
                .setNegativeButton(getString(R.string.cancel), null)
                .create();

        alertDialog.show();
    }

    /**
     * Returns true when it moved up and false at the root; both callers treat false as the signal
     * to close the activity. The check is exact string equality, so a currentPath that differs
     * from rootPath only by a trailing slash does not count as the root. An exception also gives
     * false, after it is logged.
     */
    public boolean navigateUp() {
        try {
            Debug.a("choosefolder", "mCurPath=" + currentPath + " root=" + rootPath);
            if (!rootPath.equals(currentPath)) {
                String parentPath = b_2.h(currentPath);
                loadFolder(parentPath);
                return true;
            }
        } catch (Exception e) {
            Debug.b(e);
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == MDTopBarView.LEFT_BUTTON_ID) {
            boolean up = navigateUp();
            if (!up) {
                finish();
            }
        } else if (v.getId() == R.id.btn_new_folder) {
            // Only a writable currentPath with d.a(25600) true opens the dialog and returns early.
            // The other two outcomes choose a message id and share the single toast below.
            int tipId;
            if (!d.a(25600)) {
                tipId = R.string.sd_full;
            } else if (new File(currentPath).canWrite()) {
                showCreateFolderDialog(currentPath);
                return;
            } else {
                tipId = R.string.can_not_create_folder;
            }
            ToastUtils.show(tipId);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_folder_chooser_activity);
        initViews();
        initPaths();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before initViews has found the list.
        if (folderList != null) {
            folderList.setAdapter(null);
            adapter = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed while there is a parent level to show; at the root, default handling
        // closes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && navigateUp())
            return true;
        else
            return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // loadFolder runs before setAdapter, so the very first attach already sees the loaded
        // names and their count.
        loadFolder(currentPath);
        folderList.setAdapter(adapter);
    }

    /**
     * Tapping a checked row unchecks it; tapping any other row checks that row alone, after a
     * permission check.
     */
    private class FolderItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            String curFolder;
            File curFolderFile;
            if (checkedFlags[position]) {
                checkedFlags[position] = false;
            } else {
                // 更新选中状态
                curFolder = folderNames[position];
                curFolderFile = new File(currentPath + curFolder);
                // A folder that is neither readable nor writable is refused with a toast, and the
                // current selection stays as it was.
                if (!curFolderFile.canWrite() && !curFolderFile.canRead()) {
                    ToastUtils.show(getString(R.string.can_not_save_to_file));
                    return;
                }
                selectedFolder = curFolder;
                // All flags are cleared before this one is set, so at most one row shows its
                // button area.
                for (int i = 0; i < folderNames.length; i++) {
                    checkedFlags[i] = false;
                }
                checkedFlags[position] = true;
            }

            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Reads folderNames and checkedFlags directly from the activity. getItem and getItemId return
     * placeholders, so rows are driven only by position. The context is held weakly and used only
     * to inflate rows.
     */
    private class FolderAdapter extends BaseAdapter {
        private WeakReference<Context> contextRef;

        private FolderAdapter(Context context) {
            contextRef = new WeakReference<>(context);
        }

        @Override
        public int getCount() {
            if (folderNames != null)
                return folderNames.length;
            else
                return 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            FolderViewHolder holder;
            if (view == null) {
                view = View.inflate(contextRef.get(), R.layout.setting_folder_list_item, null);
                holder = new FolderViewHolder();
                holder.findViews(view);
                view.setTag(holder);
            } else {
                holder = (FolderViewHolder) view.getTag();
            }

            // The divider line is hidden on the last row only; with 5 folders, position 4 hides
            // it.
            if (position == getCount() - 1) {
                holder.lineView.setVisibility(View.GONE);
            } else {
                holder.lineView.setVisibility(View.VISIBLE);
            }

            holder.bind(position);
            return view;
        }
    }

    /**
     * Caches one row's views and the position it was last bound to. Its single FolderClickListener
     * reads that position, so a recycled row's buttons act on the folder the row currently shows.
     */
    private class FolderViewHolder {
        private View lineView;
        private TextView nameView; //文件夹名字
        private ImageView chosenIcon; //选中状态的对钩
        private LinearLayout goneLayout; //选中之后显示的布局
        private Button openButton; //打开按钮
        private Button chooseButton; //选中按钮
        private FolderClickListener clickListener = new FolderClickListener();
        private int position; // 点击第几条数据

        private void findViews(View root) {
            lineView = root.findViewById(R.id.view_line);
            nameView = (TextView) root.findViewById(R.id.tvw_foldername);
            chosenIcon = (ImageView) root.findViewById(R.id.imgvw_choosefolder_chosen);
            goneLayout = (LinearLayout) root.findViewById(R.id.llayout_folder_gonepart);
            openButton = (Button) root.findViewById(R.id.btn_choosefolder_open);
            chooseButton = (Button) root.findViewById(R.id.btn_choosefolder_choose);
        }

        /**
         * The button area is visible when checkedFlags is set for the row. The check icon appears
         * when currentPath plus the name plus "/" equals savedPath; for example, "/sdcard/" +
         * "DCIM" + "/" matches a savedPath of "/sdcard/DCIM/". Exceptions, such as an index past
         * the arrays, are logged.
         */
        private void bind(int pos) {
            try {
                position = pos;
                nameView.setLines(1);
                nameView.setText(folderNames[position]);
                if (checkedFlags[pos]) {
                    goneLayout.setVisibility(View.VISIBLE);
                } else {
                    goneLayout.setVisibility(View.GONE);
                }
                openButton.setOnClickListener(clickListener);
                chooseButton.setOnClickListener(clickListener);

                if ((currentPath + folderNames[position] + "/").equals(savedPath)) {
                    chosenIcon.setVisibility(View.VISIBLE);
                } else {
                    chosenIcon.setVisibility(View.INVISIBLE);
                }
            } catch (Exception e) {
                Debug.b(e);
            }
        }

        public class FolderClickListener implements View.OnClickListener {

            @Override
            public void onClick(View v) {
                try {
                    int id = v.getId();
                    String path;
                    if (id == R.id.btn_choosefolder_open) {//打开文件夹
                        // Open: the child path gets a trailing slash so that later concatenations
                        // and the savedPath comparison keep working. An unreadable folder is
                        // refused before loadFolder runs.
                        path = currentPath + folderNames[position] + "/";
                        if (!new File(path).canRead()) {
                            ToastUtils.show(getString(R.string.unable_enter_path));
                            return;
                        }
                        loadFolder(path);
                    } else if (id == R.id.btn_choosefolder_choose) { //选择文件目录，返回
                        // Choose: the target is currentPath plus selectedFolder and a slash, or
                        // currentPath itself when nothing is selected. It does not use this row's
                        // position.
                        path = currentPath + (selectedFolder == null ? "" : selectedFolder + "/");
                        if (!new File(path).canWrite()) {
                            ToastUtils.show(getString(R.string.can_not_save_to_file));
                            return;
                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            try {
                                File f = new File(path + "/.file_temp_mtxx_test_root");
                                if (f.exists()) {
                                    b_2.a(f, true);
                                }
                                if (!f.exists()) {
                                    boolean isC = f.mkdirs();
                                    if (!isC) {
                                        ToastUtils.show(getString(R.string.can_not_save_to_file));
                                        return;
                                    }
                                }
                                b_2.a(f, true);
                            } catch (Exception e) {
                                Debug.e("choosefolder", ">>4.4 system extSdCard can use error ");
                            }
                        }
                        // On success the path is shown in a toast, stored through
                        // ModularConfig.setPicSavePath, and returned under "PIC_SAVE_PATH" with
                        // result code 4096 before the activity finishes.
                        ToastUtils.show(getString(R.string.save_path) + "" + path);
                        ModularConfig.setPicSavePath(path);
                        Intent intent = new Intent();
                        intent.putExtra("PIC_SAVE_PATH", path);
                        setResult(4096, intent);
                        finish();
                    }
                } catch (Exception e) {
                    Debug.b(e);
                }
            }
        }

    }
}
