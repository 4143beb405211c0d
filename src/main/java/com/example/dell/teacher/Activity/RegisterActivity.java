/*
 * Registers a new account from five fields: name, password, confirmation, phone and an SMS
 * verification code. The code button checks only that the phone is non-empty, starts a 60-second
 * lockout countdown and requests the SMS. The submit view checks that all five fields are
 * non-empty and posts them. Both requests are OkGo multipart POSTs whose replies Gson maps into
 * bean objects and reports through toasts. The countdown is cancelled in onDestroy.
 */
package com.example.dell.teacher.Activity;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.example.dell.teacher.Base.BaseActivity;
import com.example.dell.teacher.Bean.RegiBean;
import com.example.dell.teacher.Bean.SendMsgBean;
import com.example.dell.teacher.R;
import com.example.dell.teacher.Utils.SharedPreferencesUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class RegisterActivity extends BaseActivity {


    private RelativeLayout setting, msg;

    private LinearLayout login;
    private Button msg_time;

    /**
     * The timer runs 60 000 ms in total and ticks every 1 000 ms, keeping the code button
     * unclickable for about a minute per request.
     */
    final MyCountDownTimer myCountDownTimer = new MyCountDownTimer(60000, 1000);

    private EditText name, pwd, phone, phone_num, pwd2;
    private Gson gson;//实例化Gson
    private SharedPreferencesUtil perferncesUtils;

    /**
     * These fields hold the values of the most recent submit click, overwritten on every press of
     * login.
     */
    private String username, userpassword, userphone, usermsg, userpasswordtranslate;

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.login:
                username = name.getText().toString().trim();
                userpassword = pwd.getText().toString().trim();
                userphone = phone.getText().toString().trim();
                usermsg = phone_num.getText().toString().trim();
                userpasswordtranslate = pwd2.getText().toString().trim();
                // Each of the five trimmed fields must be non-empty. The two passwords are sent as
                // typed, as password and password_confirmation.
                if (username.equals("") || userpassword.equals("") || userphone.equals("") || usermsg.equals("") || userpasswordtranslate.equals("")) {
                    Toast.makeText(this, "输入选项不能为空！", Toast.LENGTH_SHORT).show();
                } else {
                    register(username, userpassword, userphone, usermsg, userpasswordtranslate);
                }
                break;
            case R.id.msg_time:
                // This local variable hides the userphone field, so a code request leaves the
                // field unchanged.
                String userphone = phone.getText().toString().trim();
                if (userphone.equals("")) {
                    Toast.makeText(this, "手机号不能为空！", Toast.LENGTH_SHORT).show();
                } else {
                    // The countdown starts before the request is sent, so the button stays locked
                    // for the full minute even if the send fails.
                    myCountDownTimer.start();
                    sendMsg(userphone);
                }
                break;
            case R.id.setting:
                this.finish();
                break;
        }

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
        return R.layout.activity_register;
    }

    @Override
    protected void initView(View mContextView, Bundle savedInstanceState) {
        gson = new Gson();
        perferncesUtils = new SharedPreferencesUtil(this);


        setting = (RelativeLayout) this.findViewById(R.id.setting);
        login = (LinearLayout) this.findViewById(R.id.login);
        msg = (RelativeLayout) this.findViewById(R.id.msg);
        name = (EditText) this.findViewById(R.id.name);
        pwd = (EditText) this.findViewById(R.id.pwd);
        pwd2 = (EditText) this.findViewById(R.id.pwd2);
        phone = (EditText) this.findViewById(R.id.phone);
        phone_num = (EditText) this.findViewById(R.id.phone_num);
        msg_time = (Button) this.findViewById(R.id.msg_time);
    }


    @Override
    public void setListener() {
        setting.setOnClickListener(this);
        login.setOnClickListener(this);
        msg.setOnClickListener(this);
        msg_time.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks and onFinish from touching msg_time after the activity is
        // destroyed.
        myCountDownTimer.cancel();
    }

    /**
     * The same code request as on the phone-change screen, with type "0". A status of 0 with info
     * "success" shows the confirmation toast, a status of 0 with any other info shows that info,
     * and any other status shows msg.
     */
    private void sendMsg(String userphone) {
            HashMap<String, String> params = new HashMap<>();
            params.put("tel", userphone);//手机号
            params.put("type", "0");//type
            //验证码
            OkGo.post("https://api.school.example/api/duanxin").tag(this)
                    .params(params).isMultipart(true).execute(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    SendMsgBean meet = gson.fromJson(s, SendMsgBean.class);
                    if (meet.getStatus() == 0) {
                        if (meet.getInfo().equals("success")) {
                            Toast.makeText(RegisterActivity.this, "发送成功请等待！", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(RegisterActivity.this, "" + meet.getInfo(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(RegisterActivity.this, "" + meet.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    Toast.makeText(RegisterActivity.this, "无法连接", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                }
            });

    }

    /**
     * Maps the form onto the API keys: usermsg is sent as yzm, userpasswordtranslate as
     * password_confirmation, and shenfen is fixed at "1".
     */
    private void register(String username, String userpassword, String userphone, String usermsg, String userpasswordtranslate) {
        HashMap<String, String> params = new HashMap<>();
        params.put("name", username);
        params.put("tel", userphone);
        params.put("password", userpassword);
        params.put("password_confirmation", userpasswordtranslate);
        params.put("yzm", usermsg);
        params.put("shenfen", "1");
        OkGo.post("https://api.school.example/api/register").tag(this)
                .params(params).isMultipart(true).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                RegiBean meet = gson.fromJson(s, RegiBean.class);
                // A status string of "0" only shows a success toast, and the screen stays open.
                if (TextUtils.equals("0", meet.getStatus())) {
                        Toast.makeText(RegisterActivity.this, "注册成功!", Toast.LENGTH_SHORT).show();

                } else {
                    // Of the error details, only the first tel message is shown, and only when
                    // that list is non-null.
                    if (meet.getError().getTel() != null) {
                        Toast.makeText(RegisterActivity.this, "" + meet.getError().getTel().get(0), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                Toast.makeText(RegisterActivity.this, "无法连接", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
            }
        });
    }

    /**
     * 定义一个倒计时的内部类
     */
    private class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Disabling the button again on every tick keeps it unclickable for the whole
            // countdown. The label shows whole seconds left, for example 7 900 ms left shows
            // "7s后获取".
            msg_time.setClickable(false);
            msg_time.setText(millisUntilFinished / 1000 + "s后获取");
        }

        @Override
        public void onFinish() {
            // Re-enables the button with a retry label once the minute has passed.
            msg_time.setText("重新获取验证码");
            msg_time.setClickable(true);
        }
    }
}
