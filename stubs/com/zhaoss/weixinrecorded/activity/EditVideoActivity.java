// Stand-in for the zhaoss video editor's EditVideoActivity: shows the video's file name and saves an
// unchanged copy into LanSongFileUtil's file folder.
package com.zhaoss.weixinrecorded.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.FileUtils;
import com.lansosdk.videoeditor.LanSongFileUtil;
import com.viterbi.common.utils.ToastUtils;

import java.io.File;

/**
 * Unlike the library's video editor, this stub offers no editing tools: save only copies the
 * source file unchanged to a timestamped edit_ name and returns it.
 */
public class EditVideoActivity extends Activity {
    private String path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        path = getIntent().getStringExtra("intent_path");

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView name = new TextView(this);
        name.setText(path == null ? "" : new File(path).getName());
        root.addView(name);
        Button save = new Button(this);
        save.setText("保存");
        save.setOnClickListener(v -> save());
        root.addView(save);
        setContentView(root);
    }

    private void save() {
        File dir = LanSongFileUtil.FILE_DIR == null ? null : new File(LanSongFileUtil.FILE_DIR);
        if (path == null || dir == null || !(dir.isDirectory() || dir.mkdirs())) {
            ToastUtils.showShort("视频保存失败");
            return;
        }
        File newFile = new File(dir, "edit_" + System.currentTimeMillis() + ".mp4");
        if (!FileUtils.copy(new File(path), newFile)) {
            ToastUtils.showShort("视频保存失败");
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra("intent_path", newFile.getAbsolutePath())
                .putExtra("result_data_type", 1));
        finish();
    }
}
