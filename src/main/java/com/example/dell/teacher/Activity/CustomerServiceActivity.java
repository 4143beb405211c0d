/*
 * Sends user feedback to the feedback endpoint as a multipart form with the stored access token.
 * initView reads the token from preferences once, so a token saved while the screen is open is not
 * seen. The confirm click trims the text and rejects empty input with a toast; otherwise it calls
 * sendMsg. sendMsg's callback always shows the server's msg, and clears the input only on status
 * "0".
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
 * 客服：意见反馈
 */
public class CustomerServiceActivity extends BaseActivity {
    private EditText content;
    private TextView confirm;
    private RelativeLayout setting;
    /**
     * Captured once in initView from the "Access_token" preference and sent with every feedback
     * post from this screen.
     */
    private String App_token;
    private Gson gson;

    @Override
    public int bindLayout() {
        return R.layout.activity_customer_service;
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
        App_token = new SharedPreferencesUtil(this).getValue("Access_token", "");
        content = (EditText) findViewById(R.id.content);
        confirm = (TextView) findViewById(R.id.confirm);
        setting = (RelativeLayout) findViewById(R.id.setting);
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
                // Trimming comes first, so input of only spaces, e.g. "   ", becomes "" and is
                // rejected instead of posted.
                String text = content.getText().toString().trim();
                if (text.equals("")) {
                    Toast.makeText(this, "反馈内容不能为空！", Toast.LENGTH_SHORT).show();
                } else {
                    sendMsg(text);
                }
                break;
        }
    }

    private void sendMsg(String text) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("token", App_token);
        params.put("content", text);
        // tag(this) lets OkGo find or cancel this request by the activity. isMultipart(true) sends
        // the two fields as multipart form data rather than URL-encoded.
        OkGo.<String>post(Url.FRAGMENT__SEMND_MSG)
                .tag(this)
                .params(params)
                .isMultipart(true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // The toast shows msg whatever the status. The "" prefix gives a non-null
                        // string, e.g. a null msg prints as "null".
                        AddsBean meet = gson.fromJson(s, AddsBean.class);
                        Toast.makeText(CustomerServiceActivity.this, "" + meet.getMsg(), Toast.LENGTH_SHORT).show();
                        // TextUtils.equals accepts a null status, which counts as not "0", so the
                        // typed text stays and the user can send it again.
                        if (TextUtils.equals("0", meet.getStatus())) {
                            content.setText("");
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Toast.makeText(CustomerServiceActivity.this, "无法连接", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    protected void HuaWeiVirtualButton() {

    }
}
