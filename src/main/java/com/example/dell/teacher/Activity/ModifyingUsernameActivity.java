/*
 * Lets the user change their name. The field starts with the name stored in preferences, and
 * confirm posts the trimmed new name with the access token. The new name is written to the "Name"
 * preference and the screen closed only when the server answers status "0", so a refused or
 * unreachable request leaves the stored name as it was. Every answer shows the server's msg in a
 * toast.
 */
package com.example.dell.teacher.Activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.dell.teacher.Base.BaseActivity;
import com.example.dell.teacher.Bean.AddsBean;
import com.example.dell.teacher.R;
import com.example.dell.teacher.URL.Url;
import com.example.dell.teacher.Utils.SharedPreferencesUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 修改姓名
 */
public class ModifyingUsernameActivity extends BaseActivity {
    private EditText username;
    private TextView confirm;
    private RelativeLayout setting;
    /**
     * Kept as a field because it is used twice: to prefill the field in initView and to save the
     * accepted name in the callback.
     */
    private SharedPreferencesUtil perferncesUtils;
    private String App_token;
    private Gson gson;

    @Override
    public int bindLayout() {
        return R.layout.activity_modifying_username;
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
        gson = new Gson();
        perferncesUtils = new SharedPreferencesUtil(this);
        App_token = perferncesUtils.getValue("Access_token", "");
        username = (EditText) findViewById(R.id.username);
        confirm = (TextView) findViewById(R.id.confirm);
        setting = (RelativeLayout) findViewById(R.id.setting);
        // Prefills from the "Name" preference; with no stored name the field starts empty.
        username.setText(perferncesUtils.getValue("Name", ""));
    }

    @Override
    public void setListener() {
        setting.setOnClickListener(this);
        confirm.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.setting:
                finish();
                break;
            case R.id.confirm:
                String name = username.getText().toString().trim();
                // Checked after trimming, so a name of only spaces is rejected before any request
                // is made.
                if (name.equals("")) {
                    Toast.makeText(this, "姓名不能为空！", Toast.LENGTH_SHORT).show();
                } else {
                    changeName(name);
                }
                break;
        }
    }

    /**
     * name is final because the anonymous callback stores it later. That saves exactly the value
     * that was sent, not whatever the field holds by then.
     */
    private void changeName(final String name) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("token", App_token);
        params.put("name", name);
        OkGo.<String>post(Url.FRAGMENT__MODIFY_USERNAME)
                .tag(this)
                .params(params)
                .isMultipart(true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        AddsBean meet = gson.fromJson(s, AddsBean.class);
                        Toast.makeText(ModifyingUsernameActivity.this, "" + meet.getMsg(), Toast.LENGTH_SHORT).show();
                        if (TextUtils.equals("0", meet.getStatus())) {
                            // The preference is updated only after the server accepts the name;
                            // finish() then closes this screen.
                            perferncesUtils.setValue("Name", name);
                            finish();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Toast.makeText(ModifyingUsernameActivity.this, "无法连接", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    protected void HuaWeiVirtualButton() {

    }
}
