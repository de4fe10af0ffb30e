/*
 * Diagnostic screen that shows the stored exception log and the installed version name, with a
 * button that erases the log. The three init methods run in order from onCreate, binding views,
 * filling the texts once, then wiring the button.
 */
package com.cynorix.cloundlibrary.manager.ui.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.application.ExceptionLogger;
import com.cynorix.cloundlibrary.manager.ui.base.BaseActivity;

public class TestActivity extends BaseActivity {

    private Button button;
    private TextView logTextView;
    private TextView versionTextView;

    /**
     * Reads the version name of this package from the package manager. Any lookup failure yields
     * the unknown-version label instead of crashing.
     */
    private String getVersionInfo() {
        String versionStr;
        try {
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            versionStr = "版本号" + info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            versionStr = "版本号未知";
        }
        return versionStr;
    }

    public void initViews() {
        button = (Button) findViewById(R.id.button);
        logTextView = (TextView) findViewById(R.id.textView2);
        versionTextView = (TextView) findViewById(R.id.textView3);
    }

    public void initData() {
        initHeaderWithBack("异常日志");
        logTextView.setText(ExceptionLogger.readLog());
        versionTextView.setText(getVersionInfo());
    }

    public void initListeners() {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the visible text and the stored log together. The view is not reloaded,
                // so it stays blank until the screen is reopened.
                logTextView.setText("");
                ExceptionLogger.clearLog();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        initViews();
        initData();
        initListeners();
    }
}
