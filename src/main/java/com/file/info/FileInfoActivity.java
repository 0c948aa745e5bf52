/*
 * Shows a details screen for one file. start() puts the BaseFileInfo into the launch intent under
 * "file_info". onCreate sets the layout, then initState reads that extra back and builds a date
 * formatter. showFileInfo then fills four labels with the name, formatted size, path and date. The
 * extra must be present, because showFileInfo uses the deserialized object without a null check.
 */
package com.file.info;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.aidou.sber.bror.R;

import java.text.SimpleDateFormat;
import java.util.Locale;

import pub.browser.BaseActivity;
import pub.browser.BaseFileInfo;
import pub.browser.FileUtils2;
import pub.browser.LocalFileInfo;
import pub.browser.UncompressInfo;

public class FileInfoActivity extends BaseActivity {

    private BaseFileInfo fileInfo;
    private SimpleDateFormat dateFormat;

    private void initState() {
        // The formatter uses the device's default locale and time zone, so the same timestamp can
        // show different wall-clock text on different devices.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.getDefault());
        fileInfo = (BaseFileInfo) getIntent().getSerializableExtra("file_info");
    }

    public static void start(Context context,BaseFileInfo fileInfo){
        Intent intent = new Intent(context,FileInfoActivity.class);
        intent.putExtra("file_info",fileInfo);
        context.startActivity(intent);
    }

    private void showFileInfo() {
        TextView fileNameLabel = (TextView) findViewById(R.id.jd);
        TextView fileSizeLabel = (TextView) findViewById(R.id.jf);
        TextView fileDirLabel = (TextView) findViewById(R.id.jj);
        TextView fileDateLabel = (TextView) findViewById(R.id.k_);
        fileNameLabel.setText(fileInfo.getName());
        fileSizeLabel.setText(FileUtils2.formatSize(fileInfo.getSize()));
        fileDirLabel.setText(fileInfo.getPath());
        // getDate() is in seconds for media-store rows, so 90 becomes 90000; saved pages
        // (LocalFileInfo) and the download folder's files (UncompressInfo) hold milliseconds.
        boolean millis = fileInfo instanceof LocalFileInfo || fileInfo instanceof UncompressInfo;
        fileDateLabel.setText(dateFormat.format(millis ? fileInfo.getDate() : fileInfo.getDate()*1000L));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ah);
        // The layout must be set before showFileInfo looks up its labels. initState must also run
        // first, because showFileInfo reads both fileInfo and dateFormat.
        initState();
        showFileInfo();
    }
}
