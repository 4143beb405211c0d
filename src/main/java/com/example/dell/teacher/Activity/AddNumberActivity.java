/*
 * Lets the user add a phone number and a family relation for a student, then posts both to the
 * server's addtel endpoint. initView reads the token, ids and names from SharedPreferencesUtil and
 * takes stunoo from the launching Intent. The relation is chosen on a SinglePicker wheel that
 * writes into the hoice text view. When goning is tapped, widgetClick checks both inputs, turns
 * the relation text into a numeric name_type and calls addNumber. The reply's status then either
 * closes the screen, clears the session and reopens login, or shows an error toast.
 */
package com.example.dell.teacher.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.addapp.pickers.listeners.OnItemPickListener;
import cn.addapp.pickers.listeners.OnSingleWheelListener;
import cn.addapp.pickers.picker.SinglePicker;

import com.example.dell.teacher.Base.BaseActivity;
import com.example.dell.teacher.Bean.AddNumberUpDataBean;
import com.example.dell.teacher.R;
import com.example.dell.teacher.Utils.SharedPreferencesUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class AddNumberActivity extends BaseActivity {
    private LinearLayout rl;
    private EditText phone;
    private TextView hoice;
    private LinearLayout goning;
    private Gson gson;
    private RelativeLayout setting;
    private SharedPreferencesUtil perferncesUtils;
    /**
     * classid, studentid, classname and studentname are read in initView and passed to addNumber,
     * but none of them goes into the request.
     */
    private String classid;
    private String studentid;
    private String userId;
    private String App_token;
    /**
     * Numeric relation id, set in widgetClick right before addNumber runs; it stays null until the
     * first submit that passes the empty check.
     */
    private String userhoiceid;
    private String classname;
    private String studentname;
    private String stunoo;
    private String orderId;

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
        return R.layout.activity_add_phone;
    }

    @Override
    protected void initView(View mContextView, Bundle savedInstanceState) {
        gson =new Gson();
        perferncesUtils = new SharedPreferencesUtil(this);
        classid = perferncesUtils.getValue("classid","");
        studentid = perferncesUtils.getValue("studentid","");
        userId = perferncesUtils.getValue("userId","");
        // The token is stored under the key Access_token and is sent as the token field of each
        // addtel request.
        App_token = perferncesUtils.getValue("Access_token","");
        classname = perferncesUtils.getValue("classname","");
        studentname = perferncesUtils.getValue("username","");
        // stunoo comes only from the Intent extra, so it is null when the launching Intent lacks
        // it.
        stunoo = getIntent().getStringExtra("stunoo");

        rl = findViewById(R.id.rl);
        phone = findViewById(R.id.fat);
        hoice = findViewById(R.id.hoice);
        goning = findViewById(R.id.goning);
        setting = findViewById(R.id.setting);
    }

    @Override
    public void setListener() {
        // Registering the activity as the click listener routes taps on these three views to the
        // handler that switches on view id in widgetClick.
        rl.setOnClickListener(this);
        goning.setOnClickListener(this);
        setting.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void widgetClick(View v) {
      switch (v.getId()){
          case R.id.rl:
              // The rl row opens the relation picker; a confirmed pick fills hoice, which the
              // submit branch reads.
              showPicker(this);
              break;
          case R.id.setting:
              // The setting view works as a back button and closes the screen without sending
              // anything.
              finish();
              break;
          case R.id.goning:
              String userphone = phone.getText().toString();
              String userhoice = hoice.getText().toString();
              // Neither text is trimmed, so a phone made only of spaces passes this check; no
              // format check happens here, and a bad number is caught only by the server's reply.
              if(userphone.equals("") ||
                      userhoice.equals("") ){
                  Toast.makeText(this, "必选项不能为空！", Toast.LENGTH_SHORT).show();
              }else{
                  // Relation name to the server's name_type id; anything else counts as family
                  if(TextUtils.equals("爸爸",userhoice)){
                      // Example: picking 爸爸 gives 1 and 姥爷 gives 6; the ids 1 to 7 follow the
                      // order of the list in showPicker.
                      userhoiceid="1";
                  }else if(TextUtils.equals("妈妈",userhoice)){
                      userhoiceid="2";
                  }else if(TextUtils.equals("爷爷",userhoice)){
                      userhoiceid="3";
                  }else if(TextUtils.equals("奶奶",userhoice)){
                      userhoiceid="4";
                  }else if(TextUtils.equals("姥姥",userhoice)){
                      userhoiceid="5";
                  }else if(TextUtils.equals("姥爷",userhoice)){
                      userhoiceid="6";
                  }else if(TextUtils.equals("家人",userhoice)){
                      userhoiceid="7";
                  }else{
                      userhoiceid="7";
                  }
                  // Only the phone and the relation id affect the request; the other arguments are
                  // accepted by addNumber but not sent.
                  addNumber(userphone,userhoiceid,userId,classid,studentid,classname,studentname);
              }
              break;
      }
    }
    /**
     * Posts the form as multipart to addtel, tagged with this activity. The userhoice parameter
     * carries the numeric name_type id, not the relation text; only token, stunoo, tel and
     * name_type are sent.
     */
    private void addNumber(String userphone, String userhoice, String userId, String classid, String studentid, String classname, String studentname) {
        HashMap<String,String>  map = new HashMap<>();
        map.put("token",App_token);
        map.put("stunoo",stunoo);
        map.put("tel",userphone);
        map.put("name_type",userhoice);
        OkGo.post("https://api.school.example/api/addtel")
                .tag(this)
                .params(map)
                .isMultipart(true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        AddNumberUpDataBean meet = gson.fromJson(s,AddNumberUpDataBean.class);

                        // Status 1075 is treated as success: a toast is shown and the activity
                        // finishes.
                        if(TextUtils.equals("1075",meet.getStatus())){
                            Toast.makeText(AddNumberActivity.this, "添加成功!", Toast.LENGTH_SHORT).show();
                            finish();
                        }else if(TextUtils.equals("2009",""+meet.getStatus())){
                            perferncesUtils.clearData();
                            Toast.makeText(AddNumberActivity.this, "登陆过期!", Toast.LENGTH_SHORT).show();
                            startActivity(new Intent(AddNumberActivity.this,LogingActivity.class));
                            finish();
                        }else{
                            Toast.makeText(AddNumberActivity.this, "添加失败,请查看手机号是否正确!", Toast.LENGTH_SHORT).show();
                        }
                        }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // A network or HTTP failure only shows a connection toast; the form keeps
                        // its values, so the user can resend.
                        super.onError(call, response, e);
                        Toast.makeText(AddNumberActivity.this, "无法连接", Toast.LENGTH_SHORT).show();
                    }

                    // Upload progress is not tracked.
                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {


                    }
                });

    }
    /**
     * Builds a new wheel picker on each call, listing the seven relations in the same order as the
     * ids in widgetClick. Looping is on and the first entry is preselected.
     */
    public void showPicker(Activity mActivity) {
        ArrayList<String> list = new ArrayList<String>();
            list.add("爸爸");
            list.add("妈妈");
            list.add("爷爷");
            list.add("奶奶");
            list.add("姥姥");
            list.add("姥爷");
            list.add("家人");


        SinglePicker<String> picker = new SinglePicker<String>(mActivity, list);
        picker.setCanLoop(true);
        picker.setLineVisible(true);
        picker.setTextSize(12);
        picker.setSelectedIndex(0);
        picker.setWheelModeEnable(false);
        picker.setWeightEnable(true);
        picker.setWeightWidth(1);
        picker.setSelectedTextColor(Color.GREEN);
        picker.setUnSelectedTextColor(Color.RED);
        picker.setOnSingleWheelListener(new OnSingleWheelListener() {

            @Override
            public void onWheeled(int index, String item) {
            }
        });
        // Only a confirmed pick changes hoice; scrolling the wheel (onWheeled) changes nothing.
        picker.setOnItemPickListener(new OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {
                hoice.setText(item);

            }
        });
        picker.show();
    }

}
