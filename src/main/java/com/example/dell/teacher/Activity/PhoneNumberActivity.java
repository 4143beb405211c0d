/*
 * Changes the account phone number. The user types the new number into phone, asks for a
 * verification code by SMS, types the code into phone_num and submits both with the stored access
 * token. The code button starts a 60-second countdown that keeps it unclickable while it runs, and
 * onDestroy cancels that countdown. Both requests are OkGo multipart POSTs whose JSON replies Gson
 * maps into bean objects, and every outcome is shown as a toast. gson and App_token are set in
 * initView, so both request methods depend on it having run.
 */
package com.example.dell.teacher.Activity;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.dell.teacher.Base.BaseActivity;
import com.example.dell.teacher.Bean.SedMsgsBean;
import com.example.dell.teacher.Bean.SendMsgBean;
import com.example.dell.teacher.R;
import com.example.dell.teacher.Utils.SharedPreferencesUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class PhoneNumberActivity extends BaseActivity {

    private RelativeLayout setting;

    private Button msg_time;

    /**
     * The timer runs 60 000 ms in total and ticks every 1 000 ms, so the button counts down from
     * about 59s and then onFinish re-enables it.
     */
    final MyCountDownTimer myCountDownTimer = new MyCountDownTimer(60000, 1000);

    private Gson gson;//实例化Gson

    private EditText phone, phone_num;

    private SharedPreferencesUtil perferncesUtils;

    /**
     * Read from SharedPreferences under "Access_token" in initView and sent as the token field of
     * the phone-change request.
     */
    private String App_token;
    private String userId;

    private TextView pay;
    private RelativeLayout msg;

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.msg_time:
                // The same phone field supplies the number both for the code request and for the
                // change request.
                String phoneNumber = phone.getText().toString().trim();
                if (phoneNumber.equals("")) {
                    Toast.makeText(this, "请获取有效的验证码！", Toast.LENGTH_SHORT).show();
                } else {
                    // The countdown starts before the request returns, so the button stays locked
                    // for the full minute whether or not the SMS send succeeds.
                    myCountDownTimer.start();
                    sendMsg(phoneNumber);
                }
                break;
            case R.id.pay:
                String phoneNumbers = phone.getText().toString().trim();
                String phones = phone_num.getText().toString().trim();
                // Both fields are required: phone is sent as tel and phone_num as the verification
                // code yzm.
                if (phoneNumbers.equals("")||phones.equals("")) {
                    Toast.makeText(this, "输入框不能为空！", Toast.LENGTH_SHORT).show();
                } else {
                    changePhone(phoneNumbers,phones);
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
        return R.layout.activity_phonenumber;
    }

    @Override
    protected void initView(View mContextView, Bundle savedInstanceState) {
        gson = new Gson();
        perferncesUtils = new SharedPreferencesUtil(this);
        // Both values fall back to an empty string when nothing is stored under the key.
        userId = perferncesUtils.getValue("userId", "");
        App_token = perferncesUtils.getValue("Access_token", "");


        setting = (RelativeLayout) this.findViewById(R.id.setting);

        pay = (TextView) this.findViewById(R.id.pay);
        msg = (RelativeLayout) this.findViewById(R.id.msg);
        msg_time = (Button) this.findViewById(R.id.msg_time);
        phone = (EditText) this.findViewById(R.id.phone);
        phone_num = (EditText) this.findViewById(R.id.phone_num);
    }


    @Override
    public void setListener() {
        setting.setOnClickListener(this);
        pay.setOnClickListener(this);
        msg.setOnClickListener(this);
        msg_time.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks and the final onFinish from updating msg_time after the
        // activity is gone.
        myCountDownTimer.cancel();
    }

    /**
     * Posts the number with type fixed to "0". A status of 0 with info "success" shows the
     * confirmation toast, a status of 0 with any other info shows that info, and any other status
     * shows msg.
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
                        Toast.makeText(PhoneNumberActivity.this, "发送成功请等待！", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(PhoneNumberActivity.this, "" + meet.getInfo(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(PhoneNumberActivity.this, "" + meet.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                Toast.makeText(PhoneNumberActivity.this, "无法连接", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
            }
        });
    }

    /**
     * Here numbers carries the new phone and phoneNumbers carries the code typed into phone_num.
     */
    private void changePhone(String numbers, String phoneNumbers) {
        HashMap<String, String> params = new HashMap<>();
        params.put("tel", numbers);
        params.put("yzm", phoneNumbers);
        params.put("token", App_token);
        //更改手机号
        OkGo.post("https://api.school.example/api/updatetel").tag(this)
                .params(params).isMultipart(true).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                SedMsgsBean meet = gson.fromJson(s, SedMsgsBean.class);
                // The status is compared as the string "0", and in that branch only error lists
                // are reported. The first tel error and then the first yzm error are each toasted
                // when their list is non-null and non-empty, so both can appear. Any other status
                // shows info.
                if (TextUtils.equals("0", meet.getStatus())) {
                    if (meet.getError().getTel() != null && meet.getError().getTel().size() > 0) {
                        Toast.makeText(PhoneNumberActivity.this, "" + meet.getError().getTel().get(0), Toast.LENGTH_SHORT).show();
                    }

                    if (meet.getError().getYzm() != null && meet.getError().getYzm().size() > 0) {
                        Toast.makeText(PhoneNumberActivity.this, "" + meet.getError().getYzm().get(0), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(PhoneNumberActivity.this, "" + meet.getInfo(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                Toast.makeText(PhoneNumberActivity.this, "无法连接", Toast.LENGTH_SHORT).show();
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
            // countdown. The label shows whole seconds left, so 42 500 ms left shows "42s后获取".
            msg_time.setClickable(false);
            msg_time.setText(millisUntilFinished / 1000 + "s后获取");
        }

        @Override
        public void onFinish() {
            // Restores the label and clickability once the full minute has run out.
            msg_time.setText("重新获取");
            msg_time.setClickable(true);
        }
    }
}
