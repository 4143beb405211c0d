/*
 * Settings screen that shows the stored name and phone, opens the edit, password and about
 * screens, checks for app updates and logs out. showUpdateState and checkUpdate post to the same
 * upgrade endpoint and share the url and version fields. showUpdateState runs from initView and
 * switches between updatas and tv_top. checkUpdate runs when sj6 is tapped and either shows a
 * toast or passes the returned url to UpdateAppManager through diyUpdate. Both compare the server
 * version with versionCode as strings.
 */
package com.example.dell.teacher.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.dell.teacher.Base.BaseActivity;
import com.example.dell.teacher.Bean.OutAppBean;
import com.example.dell.teacher.Bean.UpAppBean;
import com.example.dell.teacher.R;
import com.example.dell.teacher.Utils.SharedPreferencesUtil;
import com.example.dell.teacher.Utils.UpdateAppHttpUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.vector.update_app.UpdateAppManager;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class SettingActivity extends BaseActivity {
    private RelativeLayout setting;
    private LinearLayout sj1;
    private LinearLayout sj2;
    private LinearLayout sj3;
    private LinearLayout sj6;
    private LinearLayout sj5;
    private LinearLayout sj7;
    private String phone;
    private String studentname;
    private TextView tv1;
    private TextView tv2;
    private SharedPreferencesUtil perferncesUtils;
    private String username;
    private Gson gson;
    private String version;
    private String url;
    private RelativeLayout updatas;
    private TextView tv_top;

    private boolean isShowDownloadProgress;
    private String mUpdateUrl = "https://raw.githubusercontent.com/WVector/AppUpdateDemo/master/json/json.txt";

    @Override
    public void widgetClick(View v) {
        // sj1 opens username editing, sj2 phone, sj3 password and sj5 about; sj6 runs the update
        // check and sj7 logs out.
        switch (v.getId()) {
            case R.id.setting:
                finish();
                break;
            case R.id.sj1:
                Intent intent3 = new Intent(this, ModifyingUsernameActivity.class);
                startActivity(intent3);
                break;
            case R.id.sj2:
                Intent intent1 = new Intent(this, PhoneNumberActivity.class);
                startActivity(intent1);
                break;
            case R.id.sj3:
                //修改密码
                Intent intent = new Intent(this, ModifypasswordActivity.class);
                startActivity(intent);
                break;
            case R.id.sj5:
                Intent intent2 = new Intent(this, AboutActivity.class);
                startActivity(intent2);
                break;
            case R.id.sj6:
                checkUpdate();

                break;
            case R.id.sj7:
                logout();
                break;
        }

    }
    /**
     * 自定义更新调用
     *
     * @param url
     * @param version
     */
    private void diyUpdate(String url, String version) {
        // Builds the update manager with this activity and UpdateAppHttpUtil as its HTTP layer,
        // then update() starts the library's check against the given url.
        new UpdateAppManager
                .Builder()
                //必须设置，当前Activity
                .setActivity(this)
                //必须设置，实现httpManager接口的对象
                .setHttpManager(new UpdateAppHttpUtil())
                //必须设置，更新地址
                .setUpdateUrl(url)
                .build()
                //检测是否有新版本
        .update();
    }

    @Override
    protected void HuaWeiVirtualButton() {

    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView(View mContextView, Bundle savedInstanceState) {
        gson=new Gson();
        perferncesUtils=new SharedPreferencesUtil(this);
        // Name and phone come from the "Name" and "Tel" preference keys, which onResume reads
        // again so edits from other screens show up.
        phone = perferncesUtils.getValue("Tel","");
        studentname = perferncesUtils.getValue("studentname","");
        username = perferncesUtils.getValue("Name","");
        setting = (RelativeLayout) findViewById(R.id.setting);
        sj1 = (LinearLayout) findViewById(R.id.sj1);
        sj3 = (LinearLayout) findViewById(R.id.sj3);
        sj2 = (LinearLayout) findViewById(R.id.sj2);
        sj5 = (LinearLayout) findViewById(R.id.sj5);
        sj6 = (LinearLayout) findViewById(R.id.sj6);
        sj7 = (LinearLayout) findViewById(R.id.sj7);
        tv1 = (TextView) findViewById(R.id.tv1);
        tv2 = (TextView) findViewById(R.id.tv2);
        updatas = (RelativeLayout) findViewById(R.id.updatas);
        tv_top= (TextView) findViewById(R.id.tv_top);

        tv1.setText(username);
        tv2.setText(phone);
        // Runs the upgrade request at start so the update row or the up-to-date label reflects the
        // server before any tap.
        showUpdateState();
    }

    @Override
    public void setListener() {
        setting.setOnClickListener(this);
        sj1.setOnClickListener(this);
        sj2.setOnClickListener(this);
        sj3.setOnClickListener(this);
        sj5.setOnClickListener(this);
        sj6.setOnClickListener(this);
        sj7.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {

    }
    private void checkUpdate() {
        // The params map is empty, so the upgrade request carries no form fields.
        HashMap<String, String> params = new HashMap<>();
        OkGo.post("https://api.teacher.example/teaperson/upgrade").tag(this)
                .params(params)
                .isMultipart(true)

                .execute(new StringCallback() {
                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

                    }

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        UpAppBean meet = gson.fromJson(s, UpAppBean.class);
                        // A status greater than 0 counts as failure and only shows a toast
                        // advising a manual download.
                        if (meet.getStatus() > 0) {
                            Toast.makeText(SettingActivity.this, "更新下载有异常，请到官方直接下载!", Toast.LENGTH_SHORT).show();
                        } else {
                            url = meet.getInfo().getBburl();
                            // The version is turned into a string so it can be compared as text
                            // with versionCode. Server 12 against versionCode 12 gives
                            // "12".equals("12"), so it is up to date. Any difference, including a
                            // lower server version, leads to diyUpdate.
                            version = meet.getInfo().getVersion() + "";
                            try {
                                String code = getVersionCode() + "";
                                if (code.equals(version)) {
                                    Toast.makeText(SettingActivity.this, "已经是最新版本!", Toast.LENGTH_SHORT).show();
                                } else {
                                    diyUpdate(url, version);
                                }
                            } catch (Exception e) {
                            }

                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Toast.makeText(SettingActivity.this, "无法连接", Toast.LENGTH_SHORT).show();
                    }
                });
    }
    private void showUpdateState() {
        HashMap<String, String> params = new HashMap<>();
        OkGo.post("https://api.teacher.example/teaperson/upgrade").tag(this)
                .params(params)
                .isMultipart(true)

                .execute(new StringCallback() {
                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

                    }

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        UpAppBean meet = gson.fromJson(s, UpAppBean.class);
                        // With a failure status, both views keep the visibility the layout gave
                        // them.
                        if (meet.getStatus() > 0) {
                            return;
                        }
                        url = meet.getInfo().getBburl();
                        version = meet.getInfo().getVersion() + "";
                        try {
                            String code = getVersionCode() + "";
                            // Equal versions hide the update row and show tv_top; any mismatch
                            // shows the update row and hides tv_top.
                            if (code.equals(version)) {
                              updatas.setVisibility(View.GONE);
                                tv_top.setVisibility(View.VISIBLE);
                            } else {
                               updatas.setVisibility(View.VISIBLE);
                                tv_top.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Toast.makeText(SettingActivity.this, "无法连接", Toast.LENGTH_SHORT).show();
                    }
                });
    }
    private void logout() {
        HashMap<String, String> params = new HashMap<>();
        OkGo.post("https://api.teacher.example/apiperson/loginout").tag(this)
                .params(params)
                .isMultipart(true)
                .execute(new StringCallback() {
                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

                    }

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        OutAppBean bean = gson.fromJson(s, OutAppBean.class);
                        // Clearing preferences removes the token and profile values that other
                        // screens read; the login screen then opens and this activity finishes so
                        // it is not left behind it.
                        perferncesUtils.clearData();
                        Intent intent5 = new Intent(SettingActivity.this, LogingActivity.class);
                        startActivity(intent5);
                        finish();
                    }
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // On a network error nothing is cleared and the user stays signed in on
                        // this screen.
                        super.onError(call, response, e);
                        Toast.makeText(SettingActivity.this, "无法连接", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on each resume, so a name or phone changed in the edit screens appears
        // without reopening settings.
        phone = perferncesUtils.getValue("Tel","");
        studentname = perferncesUtils.getValue("studentname","");
        username = perferncesUtils.getValue("Name","");
        tv1.setText(username);
        tv2.setText(phone);
    }

    //获取当前应用的版本号
    private int getVersionCode() throws Exception{
//获取packagemanager的实例
        PackageManager packageManager = getPackageManager();
//getPackageName()是你当前类的包名，0代表是获取版本信息
        PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(),0);
        // versionCode is the integer from the installed package's manifest. getPackageInfo can
        // throw NameNotFoundException, which both callers catch and ignore.
        return packInfo.versionCode;
    }
}
