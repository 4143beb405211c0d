/*
 * Resets a forgotten password by phone number and SMS code. Tapping the code button checks the
 * phone field, starts a 60-second countdown that locks the button, and asks the server to text a
 * code. Submitting sends the phone number, code, new password, its confirmation and a stored
 * token. On failure the screen shows the server's first message for each field it rejected. The
 * countdown timer is a field shared by the click handler and onDestroy.
 */
package com.example.dell.teacher.Activity;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.dell.teacher.Base.BaseActivity;
import com.example.dell.teacher.Bean.RegissBean;
import com.example.dell.teacher.Bean.SendMsgBean;
import com.example.dell.teacher.R;
import com.example.dell.teacher.Utils.SharedPreferencesUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 找回密码
 */

public class NewPasswordActivity extends BaseActivity {
    private LinearLayout login;
    private RelativeLayout setting,msg;
    private TextView msg_time;
    private EditText phone,phone_num,pwd,pwds;

    private String phonenumber,phonenum,password,passwords;

    private Gson gson;
    private SharedPreferencesUtil perferncesUtils;//数据存储
    private String App_token;

    @Override
    public int bindLayout() {
        return R.layout.activity_newpassword;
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
        // Read from the key "App_token", and an empty string is sent when that key is absent.
        App_token = perferncesUtils.getValue("App_token","");
        login= (LinearLayout) findViewById(R.id.login);
        setting= (RelativeLayout) findViewById(R.id.setting);
        msg= (RelativeLayout) findViewById(R.id.msg);
        msg_time= (TextView) findViewById(R.id.msg_time);
        phone= (EditText) findViewById(R.id.phone);//手机号码
        phone_num= (EditText) findViewById(R.id.phone_num);//短信验证码
        pwd= (EditText) findViewById(R.id.pwd);//密码
        pwds= (EditText) findViewById(R.id.pwds);//确认密码
    }

    @Override
    public void setListener() {
        login.setOnClickListener(this);
        setting.setOnClickListener(this);
        msg.setOnClickListener(this);
        msg_time.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick and onFinish from touching msg_time after the activity is gone.
        myCountDownTimer.cancel();
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()){
            case R.id.login:
                // All four inputs are trimmed, and any empty one blocks the request.
                phonenumber = phone.getText().toString().trim();
                phonenum=phone_num.getText().toString().trim();
                password=pwd.getText().toString().trim();
                passwords=pwds.getText().toString().trim();
                if (phonenumber.equals("")||phonenum.equals("")||password.equals("")||passwords.equals("")){
                    Toast.makeText(this, "不能为空！", Toast.LENGTH_SHORT).show();
                }else{
                    resetPassword(phonenumber,phonenum,password,passwords);
                }
            break;
            case R.id.setting:
                finish();
            break;
            // With an empty phone number the case breaks early, so the countdown is not started
            // and no SMS is requested.
            case R.id.msg_time:
                String userphone=phone.getText().toString().trim();
                if (userphone.equals("")){
                    Toast.makeText(this, "手机号码不能为空！", Toast.LENGTH_SHORT).show();
                    break;
                }
                // The countdown starts before the request is sent, so the button stays locked for
                // the full minute whether or not the SMS request succeeds.
                myCountDownTimer.start();
                sendMsg(userphone);
                break;
        }
    }

    /**
     * Here status is compared as an int, unlike the string statuses in the login flow.
     */
    private void sendMsg(String userphone) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("tel",userphone);//手机号码
        params.put("type","1");//类型  1找回密码
        OkGo.<String>post("https://api.school.example/api/duanxin")
                .tag(this)
                .params(params)
                .isMultipart(true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        SendMsgBean meet = gson.fromJson(s,SendMsgBean.class);
                        // At status 0 the toast appears only when info is exactly "success". Any
                        // other info at status 0 passes silently.
                        if (meet.getStatus()==0){
                            if (meet.getInfo().equals("success")){
                                Toast.makeText(NewPasswordActivity.this, "发送成功请等待！",
                                        Toast.LENGTH_SHORT).show();
                            }
                        }else{
                            Toast.makeText(NewPasswordActivity.this, ""+meet.getMsg(),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                    }
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Toast.makeText(NewPasswordActivity.this, "无法连接", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * The verification code goes out under "yzm". The server checks the code and the password
     * rules, and replies with a per-field error list on failure.
     */
    private void resetPassword(String phonenumber, String phonenum, String password, String passwords) {

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("token",App_token);//token值
        params.put("tel",phonenumber);//手机号码
        params.put("password",password);//密码
        params.put("password_confirmation",passwords);//重复密码
        params.put("yzm",phonenum);//匹配验证码
        OkGo.<String>post("https://api.school.example/api/forgetpwd")
                .tag(this)
                .params(params)
                .isMultipart(true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        RegissBean meet = gson.fromJson(s,RegissBean.class);
                        // On success the screen finishes first and then toasts the server's info
                        // text.
                        if (meet.getStatus()==0){
                            finish();
                            Toast.makeText(NewPasswordActivity.this, ""+meet.getInfo().toString(),
                                    Toast.LENGTH_SHORT).show();
                        }else {
                            // Each of the four fields is checked on its own, so several toasts can
                            // queue when more than one field is rejected, each showing only that
                            // field's first message.
                            if (meet.getError().getPassword()!=null && meet.getError().getPassword().size() > 0) {
                                //密码错误提示
                                Toast.makeText(NewPasswordActivity.this,
                                        ""+meet.getError().getPassword().get(0), Toast.LENGTH_SHORT).show();
                            }
                            if (meet.getError().getPassword_confirmation()!=null && meet.getError().getPassword_confirmation().size() > 0) {
                                //重复密码错误提示
                                Toast.makeText(NewPasswordActivity.this,
                                        ""+meet.getError().getPassword_confirmation().get(0), Toast.LENGTH_SHORT).show();
                            }
                            if (meet.getError().getTel()!=null && meet.getError().getTel().size() > 0) {
                                //手机号错误提示
                                Toast.makeText(NewPasswordActivity.this,
                                        ""+meet.getError().getTel().get(0), Toast.LENGTH_SHORT).show();
                            }
                            if (meet.getError().getYzm()!=null && meet.getError().getYzm().size() > 0) {
                                //验证码错误提示
                                Toast.makeText(NewPasswordActivity.this,
                                        ""+meet.getError().getYzm().get(0), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Toast.makeText(NewPasswordActivity.this, "无法连接", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 倒计时内部类
     */
    class MyCountDownTimer extends CountDownTimer {
        /**
         * Locks msg_time on every tick and unlocks it on finish, so it cannot be tapped again
         * until the countdown ends.
         */
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }
        @Override
        public void onTick(long l) {
            msg_time.setClickable(false);
            // The remaining milliseconds are shown in whole seconds using integer division. For
            // example, 59999 ms shows "59s后获取" and 999 ms shows "0s后获取".
            msg_time.setText(l / 1000 + "s后获取");
        }
        @Override
        public void onFinish() {
            msg_time.setText("重新获取验证码");
            msg_time.setClickable(true);
        }
    }
    /**
     * A single instance ticks every second for 60 seconds. It is a field initializer, so it exists
     * before initView runs and onDestroy can always cancel it.
     */
    final MyCountDownTimer myCountDownTimer = new MyCountDownTimer(60000, 1000);
    @Override
    protected void HuaWeiVirtualButton() {

    }
}
