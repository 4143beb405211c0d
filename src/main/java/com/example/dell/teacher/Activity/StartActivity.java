/*
 * Splash screen that connects to the RongIM chat server and, after a three-second countdown,
 * decides which screen opens next. initView clears three preference keys and loads the stored
 * login values. With no access token and an empty class, school or user id, it sends the user
 * straight to LogingActivity. Otherwise it starts the chat connection, first fetching a chat token
 * through loginChat when none is stored. It then sets the circular progress bar to count 3000 ms.
 * progressListener opens LogingActivity or Man from the stored ids when the count ends, unless
 * onDestroy has set the shared isClick flag.
 */
package com.example.dell.teacher.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.example.dell.teacher.Base.BaseActivity;
import com.example.dell.teacher.Bean.Friend;
import com.example.dell.teacher.Bean.IMBean;
import com.example.dell.teacher.Man;
import com.example.dell.teacher.R;
import com.example.dell.teacher.Utils.CircleProgressbar;
import com.example.dell.teacher.Utils.SharedPreferencesUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import rx.Subscription;

public class StartActivity extends BaseActivity {

    private CircleProgressbar mCircleProgressbar;
    private SharedPreferencesUtil perferncesUtils;
    private String schoolname,Access_token,userId,Class_id,sid,Tel,Name,cid,phone,username,IMtoken;
    private Gson gson;
    private String smack;
    private String stuname;
    private List<Friend> hdList;
    // 是否点击跳转
    private boolean isClick=false;
    private Subscription subscribe;
    private String GroupName;
    private String GroupId;
    private String myuserId;

    @Override
    public void widgetClick(View v) {

    }

    @Override
    protected void HuaWeiVirtualButton() {

    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_start;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Set after super.onDestroy so that countdown callbacks arriving later are ignored.
        isClick=true;
    }

    @Override
    protected void initView(View mContextView, Bundle savedInstanceState) {
        gson = new Gson();
        perferncesUtils=new SharedPreferencesUtil(this);
        // These three keys are reset to empty on every launch of the splash screen.
        perferncesUtils.setValue("ids","");
        perferncesUtils.setValue("namess","");
        perferncesUtils.setValue("allname","");
        Access_token=perferncesUtils.getValue("Access_token","");
        sid=perferncesUtils.getValue("School_id","");
        Class_id=perferncesUtils.getValue("Class_id","");
        userId=perferncesUtils.getValue("User_id","");
        Tel =perferncesUtils.getValue("Tel","");
        Name =perferncesUtils.getValue("Name","");
        schoolname =perferncesUtils.getValue("School_name","");
        IMtoken =perferncesUtils.getValue("IMtoken","");
        // If an access token is present, the ids are not checked here; the countdown listener
        // re-checks them before choosing the next screen.
        if (TextUtils.isEmpty(Access_token)){
            if (TextUtils.equals("",Class_id)||TextUtils.equals("",sid)||TextUtils.equals("",userId)){
                startActivity(new Intent(this,LogingActivity.class));
                finish();
            }else {
                if (TextUtils.isEmpty(IMtoken)){
                    // loginChat is asynchronous, so the next call connects with the still-empty
                    // stored token. loginChat's success callback then stores the fetched token and
                    // connects again with it.
                    loginChat(Tel,Name);
                    connectRongServer(IMtoken,Tel);
                }else {
                    connectRongServer(IMtoken,Tel);
                }
            }

        }else {
            if (TextUtils.isEmpty(IMtoken)){
                // Same sequence as the branch above, used when an access token exists.
                loginChat(Tel, Name);
                connectRongServer(IMtoken,Tel);
            }else {
                connectRongServer(IMtoken,Tel);
            }
        }
        mCircleProgressbar= (CircleProgressbar) findViewById(R.id.tv_red_skip);
        mCircleProgressbar.setOutLineColor(Color.TRANSPARENT);
        // Inner circle colour and progress colour are parsed from hex strings; the outline is
        // transparent.
        mCircleProgressbar.setInCircleColor(Color.parseColor("#505559"));
        mCircleProgressbar.setProgressColor(Color.parseColor("#1BB079"));
        mCircleProgressbar.setProgressLineWidth(5);
        mCircleProgressbar.setProgressType(CircleProgressbar.ProgressType.COUNT);
        // Countdown length is 3000 ms. The listener is registered with id 1, which onProgress
        // checks.
        mCircleProgressbar.setTimeMillis(3000);
        mCircleProgressbar.reStart();
        mCircleProgressbar.setCountdownProgressListener(1,progressListener);
    }
    private CircleProgressbar.OnCountdownProgressListener progressListener=new CircleProgressbar.OnCountdownProgressListener() {

        @Override
        public void onProgress(int what, int progress) {
            // Acts only when the reported id is 1, the progress reaches 100 and the activity has
            // not been destroyed.
            if (what==1&&progress==100&&!isClick){
                // Same empty-id check as initView. Any missing class, school or user id leads to
                // the login screen.
                if (TextUtils.equals("",Class_id)||TextUtils.equals("",sid)||TextUtils.equals("",userId)){
                    Intent intent =new Intent(StartActivity.this,LogingActivity.class);
                    startActivity(intent);
                    finish();
                }else {
                    // Requests a new chat token when the stored one is still empty, but does not
                    // wait for it before opening Man.
                    if (TextUtils.equals("",IMtoken)&&IMtoken!=null){
                        loginChat(Tel,Name);
                    }
                    Intent intent =new Intent(StartActivity.this, Man.class);
                    startActivity(intent);
                    finish();
                    // 倒计时完成后转向主界面
                    Log.e(TAG, "onProgress: =="+progress );
                }
            }
        }
    };

    @Override
    public void setListener() {

    }

    @Override
    public void doBusiness(Context mContext) {

    }

    /**
     * Callers pass the stored phone number as userId. On success the returned token is saved under
     * "IMtoken" and used to connect. onError only calls super, so a failure shows nothing to the
     * user.
     */
    private void loginChat(String userId, String name) {
        HashMap<String,String> params=new HashMap<>();
        params.put("userId",userId);
        params.put("name",name);
        params.put("portraitUri","http://www.51zxw.net/bbs/UploadFile/2013-4/201341122335711220.jpg");
        OkGo.post("https://api.school-app.example/api/getimtoken")
                .tag(this)
                .params(params)
                .isMultipart(true)         // 强制使用multipart/form-data表单上传
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        IMBean meet1 = gson.fromJson(s, IMBean.class);
                        perferncesUtils.setValue("IMtoken",meet1.getToken());
                        connectRongServer(meet1.getToken(),Tel);
                    }
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);

                    }
                    //上传回调
                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                    }
                });
    }

    /**
     * Hands the token to RongIM.connect. onSuccess compares the returned user id with phone but
     * takes no action either way. onError logs the error code and shows a "login failed" toast.
     * onTokenIncorrect only logs.
     */
    private void connectRongServer(String token,final String phone) {
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String userid) {
                if (userid.equals(phone)) {
                }
            }
            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Log.e(TAG,"connect failure errorCode is : "+errorCode.getValue());
                Toast.makeText(StartActivity.this,"登录失败!",Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onTokenIncorrect() {
                Log.e(TAG,"token is error ,please check token and app key");

            }
        });
    }

}
