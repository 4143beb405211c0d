/*
 * Lets a logged-in teacher change their password. The old password, the new one and its
 * confirmation are read from the form and posted with the saved access token. The server's status
 * code picks the message shown. On success the user is sent back to the login screen and this
 * screen closes.
 */
package com.example.dell.teacher.Activity;

import android.content.Context;
import android.content.Intent;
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
import com.example.dell.teacher.Utils.SharedPreferencesUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class ModifypasswordActivity extends BaseActivity {
    private EditText ordpassword,newpassword,confirm_number;
    private TextView confirm;
    private RelativeLayout setting;

    private SharedPreferencesUtil perferncesUtils;//数据存储
    private String App_token,userId;
    private  Gson gson;

    @Override
    public int bindLayout() {
        return R.layout.activity_modifypassword;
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
        gson=new Gson();
        perferncesUtils = new SharedPreferencesUtil(this);
        userId = perferncesUtils.getValue("userId","");
        // The token is the one LogingActivity saved under "Access_token". If nobody has logged in,
        // an empty string is sent.
        App_token = perferncesUtils.getValue("Access_token","");

        ordpassword= (EditText) findViewById(R.id.ordpassword);
        newpassword= (EditText) findViewById(R.id.newpassword);
        confirm_number= (EditText) findViewById(R.id.confirm_number);
        confirm= (TextView) findViewById(R.id.confirm);
        setting= (RelativeLayout) findViewById(R.id.setting);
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
        switch (v.getId()){
            case R.id.setting:
                finish();
                break;
            case R.id.confirm:
                // These fields are not trimmed, unlike the login screen, so a value made only of
                // spaces passes the empty check and is sent as is.
                String ordw = ordpassword.getText().toString();
                String news = newpassword.getText().toString();
                String confir = confirm_number.getText().toString();
                if (ordw.equals("")||news.equals("")||confir.equals("")){
                    Toast.makeText(this, "输入框不能为空！", Toast.LENGTH_SHORT).show();
                }else {
                    changePassword(ordw,news,confir);
                }
                break;
        }
    }

    /**
     * Builds a multipart body from the stored token and the three inputs. Whether the two new
     * entries match, and how the new password compares with the old one, is left to the server,
     * which reports it through the status code.
     */
    private void changePassword(String ordw, String news, String confir) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("token",App_token);//token值
        params.put("oldpwd",ordw);//旧密码
        params.put("password",news);//密码
        params.put("password_confirmation",confir);//再次确定密码
        OkGo.<String>post("https://api.school.example/api/updatepwd")
                .tag(this)
                .params(params)
                .isMultipart(true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        AddsBean meet = gson.fromJson(s,AddsBean.class);
                        // On success a new login screen is started and this one finishes, so the
                        // user signs in again with the new password.
                        if (TextUtils.equals("0",meet.getStatus())){
                            Toast.makeText(ModifypasswordActivity.this, "修改成功！",
                                    Toast.LENGTH_SHORT).show();
                            startActivity(new Intent(ModifypasswordActivity.this,LogingActivity.class));
                            finish();
                        }else if (TextUtils.equals("2001",meet.getStatus())){
                            Toast.makeText(ModifypasswordActivity.this, "新密码不能和旧密码相同！",
                                    Toast.LENGTH_SHORT).show();
                        }else if (TextUtils.equals("1001",meet.getStatus())){
                            Toast.makeText(ModifypasswordActivity.this, "检查两次输入是否一致!",
                                    Toast.LENGTH_SHORT).show();
                        }else if (TextUtils.equals("1090",meet.getStatus())){
                            Toast.makeText(ModifypasswordActivity.this, "旧密码不正确!",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Toast.makeText(ModifypasswordActivity.this, "无法连接", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    protected void HuaWeiVirtualButton() {

    }
}
