/*
 * Logs a teacher in, then loads their profile and signs them in to the RongIM chat service. A
 * login tap runs three chained requests: Login posts the credentials and saves the access token,
 * getTeacher uses that token to fetch and save the profile, and loginChat fetches an IM token and
 * hands it to connectRongServer. Each step starts only from the previous step's success callback,
 * and they pass values through the Access_token and username fields and through
 * SharedPreferencesUtil. Where the user goes next depends on how complete the returned profile is.
 * A back press shows an exit prompt, and a second press within two seconds exits.
 */
package com.example.dell.teacher.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.example.dell.teacher.AppLication.ExitApplication;
import com.example.dell.teacher.Base.BaseActivity;
import com.example.dell.teacher.Bean.IMBeans;
import com.example.dell.teacher.Bean.LOGBean;
import com.example.dell.teacher.Bean.TeacherDeat;
import com.example.dell.teacher.Man;
import com.example.dell.teacher.R;
import com.example.dell.teacher.Utils.SharedPreferencesUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;
import io.rong.imlib.statistics.UserData;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

import rx.Subscription;

/**
 * 登陆页面
 */
public class LogingActivity extends BaseActivity implements RongIM.UserInfoProvider {
    private TextView newpassword,zc;
    private LinearLayout login;
    /**
     * username and pwd hold the last submitted credentials, and getTeacher reuses username as the
     * chat user id. Login sets Access_token, which getTeacher then reads.
     */
    private String username,pwd,Access_token,myuserId,User_id,School_id,Class_id,Class_name;

    /**
     * Time in milliseconds of the last back press that showed the exit prompt. It starts at 0, so
     * the first press always shows the prompt.
     */
    private long time;//双击退出

    private EditText name,password;

    private Subscription subscribe;
    private SharedPreferencesUtil perferncesUtils;//本地数据存储


    @Override
    public int bindLayout() {
        return R.layout.activity_login;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private Gson gson;

    @Override
    protected void initView(View mContextView, Bundle savedInstanceState) {
        gson = new Gson();
        perferncesUtils = new SharedPreferencesUtil(this);
        // Each read falls back to an empty string when the key was never stored.
        myuserId = perferncesUtils.getValue("userId","");
        Class_id = perferncesUtils.getValue("Class_id","");
        School_id = perferncesUtils.getValue("School_id","");
        User_id = perferncesUtils.getValue("User_id","");
        // Registers this activity as the RongIM user info provider. getUserInfo answers null for
        // every id.
        RongIM.setUserInfoProvider(this, true);

        newpassword = (TextView) findViewById(R.id.newpassword);
        zc = (TextView) findViewById(R.id.zc);
        login = (LinearLayout) findViewById(R.id.login);

        name = (EditText) findViewById(R.id.name);
        password = (EditText) findViewById(R.id.password);
    }

    @Override
    public void setListener() {
        newpassword.setOnClickListener(this);
        zc.setOnClickListener(this);
        login.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {

    }


    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.newpassword:
                //忘记密码
                Intent forget = new Intent(LogingActivity.this, NewPasswordActivity.class);
                startActivity(forget);
                break;
            case R.id.zc:
                //注册
                Intent reg = new Intent(LogingActivity.this, RegisterActivity.class);
                startActivity(reg);
                break;
            case R.id.login:
                //登录
                username = name.getText().toString().trim();
                pwd = password.getText().toString().trim();
                if (username.equals("") || pwd.equals("")) {
                    Toast.makeText(LogingActivity.this, "用户名和密码不能为空！", Toast.LENGTH_SHORT).show();

                } else {
                    Login(username, pwd);
                }
                break;
        }
    }
    /**
     * 连接融云服务器
     */
    private void connectRongServer(String token,final String phone) {
        // The result only ever shows up as a toast or a log entry, and no navigation depends on
        // it. onTokenIncorrect only logs, with no message to the user.
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String userId) {
                // The success toast appears only when the connected id equals the phone argument.
                // Any other id connects silently.
                if (userId.equals(phone)){
                    Toast.makeText(LogingActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Log.e(TAG, "connect failure errorCode is : " + errorCode.getValue());
                Toast.makeText(LogingActivity.this, "登录失败!", Toast.LENGTH_SHORT).show();

            }
            @Override
            public void onTokenIncorrect() {
                Log.e(TAG, "token is error ,please check token and app key");

            }
        });
    }

    /**
     * 登录接口
     */
    private void Login(String username, String pwd) {
        // An empty registration id is replaced by the text "null", so the push_id parameter is
        // never sent empty.
        String pushId=JPushInterface.getRegistrationID(this);
        Log.v("RegistrationID",""+pushId);
        if (pushId.equals("")) {
            pushId ="null";
        }
        // Sends phone, password, push id and a fixed shenfen value of 1.
        OkGo.<String>post("https://api.school.example/api/teaclogin")
                .tag(this)
                .params("tel",username)
                .params("password",pwd)
                .params("push_id",pushId)
                .params("shenfen",1)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        LOGBean meet = gson.fromJson(s,LOGBean.class);
                        // On status "0" the token is saved to preferences before the profile
                        // fetch, so later screens can read it even if getTeacher fails. getTeacher
                        // runs only for a non-empty token.
                        if (TextUtils.equals("0",meet.getStatus())){
                            //登录成功
                            Access_token =meet.getAccess_token();
                            perferncesUtils.setValue("Access_token",Access_token);
                            if (!TextUtils.isEmpty(Access_token)&&Access_token!=null){
                                getTeacher();
                            }
                        }else if (TextUtils.equals("1001",meet.getStatus())){
                            Toast.makeText(LogingActivity.this, "手机格式或者密码错误，请重新输入!",
                                    Toast.LENGTH_SHORT).show();
                        }else{
                            Toast.makeText(LogingActivity.this, ""+meet.getMsg().toString(),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Toast.makeText(LogingActivity.this, "无法连接", Toast.LENGTH_SHORT).show();
                    }
                });
    }
    /*
    * 获取教师信息
    * */
    public void getTeacher(){
        // Reads the Access_token field, so it must run after Login's success callback has set it.
        OkGo.<String>post("https://api.school.example/api/getuser")
                .tag(this)
                .params("token",Access_token)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                       Log.v("getuserssssss",""+s);
                        TeacherDeat meet = gson.fromJson(s,TeacherDeat.class);
                        if (TextUtils.equals("0",meet.getStatus())){
                            if (meet.getInfo()!=null){
                                int Class_ids = meet.getInfo().getClass_id();
                                int User_id = meet.getInfo().getUser_id();
                                String School_id = meet.getInfo().getSchool_id();
                                // Class id 0, School_id "" and User id 0 together mean no school
                                // is bound, so the user goes to AddSchoolsActivity and nothing is
                                // saved. A null School_id does not equal "", so that case falls
                                // through to the else branch.
                                if (Class_ids==0&&TextUtils.equals("",School_id)&&User_id==0){
                                    Intent intent =new Intent(LogingActivity.this,AddSchoolsActivity.class);
                                    startActivity(intent);
                                }else{
                                    String Name = meet.getInfo().getName();
                                    String School_name = meet.getInfo().getSchool_name();
                                    String Tel = meet.getInfo().getTel();
                                    String Class_name = meet.getInfo().getClass_name();
                                    // Values are saved as ""+value, so a null name is stored as
                                    // the text "null" and a class id of 12 as "12".
                                    perferncesUtils.setValue("Class_id",""+Class_ids);
                                    perferncesUtils.setValue("Name",""+Name);
                                    perferncesUtils.setValue("School_id",""+School_id);
                                    perferncesUtils.setValue("School_name",""+School_name);
                                    perferncesUtils.setValue("User_id",""+User_id);
                                    perferncesUtils.setValue("Tel",""+Tel);
                                    perferncesUtils.setValue("Class_name",""+Class_name);
                                    // The chat login starts before the completeness check, so it
                                    // runs for complete and incomplete profiles alike.
                                    loginChat(username, Name);
                                    // Man opens and this screen finishes only when class id and
                                    // user id are non-zero and the name, school id and school name
                                    // are non-empty. Otherwise AddSchoolsActivity opens and the
                                    // login screen stays underneath it.
                                    if (Class_ids!=0&&!TextUtils.isEmpty(Name)&&!TextUtils.isEmpty(School_id)&&!TextUtils.isEmpty(School_name)&&User_id!=0){
                                        Intent intent =new Intent(LogingActivity.this,Man.class);
                                        startActivity(intent);
                                        finish();
                                    }else{
                                        Intent intent =new Intent(LogingActivity.this,AddSchoolsActivity.class);
                                        startActivity(intent);
                                    }
                                }

                            }else {
                                Intent intent =new Intent(LogingActivity.this,AddSchoolsActivity.class);
                                startActivity(intent);
                            }
                        }else if (TextUtils.equals("2009",meet.getStatus())){
                            Log.v("getuser","token失效");
                        }else {
                            Toast.makeText(LogingActivity.this, ""+meet.getMsg(),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }
    /**
     * 登录聊天服务器
     */
    private void loginChat(String userId, String name) {
        // The multipart body carries the typed phone number as userId, the profile name, and a
        // fixed default portrait address.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userId", userId);//用户ID
        params.put("name", name);//用户 名字
        params.put("portraitUri", "http://api.school.example/uploads/app/default_img.png");//头像地址
        OkGo.<String>post("https://api.school.example/api/getimtoken")
                .tag(this)
                .params(params)
                .isMultipart(true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        IMBeans meet = gson.fromJson(s,IMBeans.class);
                        // On status "0" the IM token is saved under "IMtoken" and then used to
                        // connect. Statuses other than "0" and "2009" are ignored without a
                        // message.
                        if (TextUtils.equals("0",meet.getStatus())){
                            perferncesUtils.setValue("IMtoken",meet.getInfo().getToken());
                            connectRongServer(meet.getInfo().getToken(),UserData.phone);
                        }else  if (TextUtils.equals("2009",meet.getStatus())){
                            Log.v("getimtoken","token登陆失效");
                        }
                    }
                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                    }
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // For example, with time at 0, a press at 10000 ms differs by more than 2000, so it
        // records 10000 and shows the prompt. A press at 11500 differs by 1500 and exits. The
        // first press also calls clearAll on ExitApplication.
        if (System.currentTimeMillis() - time > 2000) {
            ExitApplication.getInstance().clearAll();
            time = System.currentTimeMillis();
            Toast.makeText(LogingActivity.this, "再点击一次退出登陆", Toast.LENGTH_SHORT).show();
        } else {
            ExitApplication.getInstance().exit();
        }
    }

    @Override
    public UserInfo getUserInfo(String userId) {
        return null;
    }

    @Override
    protected void HuaWeiVirtualButton() {

    }
}
