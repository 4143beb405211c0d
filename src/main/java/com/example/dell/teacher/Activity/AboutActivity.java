/*
 * Shows the app name and the installed version name on a static screen. The only interactive view,
 * setting, closes the screen when tapped.
 */
package com.example.dell.teacher.Activity;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.dell.teacher.Base.BaseActivity;
import com.example.dell.teacher.R;

/**
 * 关于：应用名称和版本
 */
public class AboutActivity extends BaseActivity {
    private RelativeLayout setting;

    @Override
    public int bindLayout() {
        return R.layout.activity_about;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    protected void initView(View mContextView, Bundle savedInstanceState) {
        setting = (RelativeLayout) findViewById(R.id.setting);
        ((TextView) findViewById(R.id.name)).setText(R.string.app_name);
        try {
            // Looks up this package's versionName through PackageManager. If the lookup throws
            // NameNotFoundException, setText is never called, so the version label keeps its
            // layout text and only the stack trace is printed.
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            ((TextView) findViewById(R.id.version)).setText("版本 " + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setListener() {
        setting.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void widgetClick(View v) {
        // Only setting has this listener registered, so any other id falls through with no action.
        if (v.getId() == R.id.setting) {
            finish();
        }
    }

    @Override
    protected void HuaWeiVirtualButton() {

    }
}
