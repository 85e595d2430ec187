// Stand-in for the xinlan image editor's EditImageActivity: shows the image and saves it unchanged as JPEG.
package com.xinlan.imageeditlibrary.editimage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.viterbi.common.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Unlike the library's editor, which gives tools such as crop, rotate, text and paint, this stub
 * allows no editing: save only re-encodes the decoded image unchanged as JPEG at quality 90 to
 * extra_output.
 */
public class EditImageActivity extends Activity {
    private Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = getIntent().getStringExtra("file_path");
        bitmap = path == null ? null : BitmapFactory.decodeFile(path);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        ImageView image = new ImageView(this);
        image.setImageBitmap(bitmap);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        root.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        Button save = new Button(this);
        save.setText("保存");
        save.setOnClickListener(v -> save());
        root.addView(save, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    private void save() {
        String output = getIntent().getStringExtra("extra_output");
        if (bitmap == null || output == null) {
            ToastUtils.showShort("图片无法读取");
            return;
        }
        File out = new File(output);
        File parent = out.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        boolean ok;
        try (FileOutputStream os = new FileOutputStream(out)) {
            ok = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, os);
        } catch (IOException e) {
            ok = false;
        }
        if (!ok) {
            out.delete();
            ToastUtils.showShort("保存失败");
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra("extra_output", output));
        finish();
    }
}
