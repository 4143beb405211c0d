/*
 * Lists the contacts of the stored class and opens chats with them. initView reads the class id,
 * access token and any cached "IMData" from preferences, then calls loadContacts, which posts the
 * token and class id. On status "0" the raw reply is cached under "IMData", and GetData fills the
 * group label and the list. Tapping the group label opens the group chat. Tapping a row opens a
 * private chat with that contact, and the setting view closes the screen.
 */
package com.example.dell.teacher.Activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.dell.teacher.Adapter.StudentPhoneListAdapter;
import com.example.dell.teacher.Base.BaseActivity;
import com.example.dell.teacher.Bean.PhoneListBean;
import com.example.dell.teacher.R;
import com.example.dell.teacher.Utils.SharedPreferencesUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class StudentPhoneListActivity extends BaseActivity implements View.OnTouchListener {
    private RelativeLayout setting;
    private List<PhoneListBean.InfoBean.PainfoBean> footlist;
    private ListView lv;
    private SharedPreferencesUtil perferncesUtils;
    private Gson gson;
    private String classid,Access_token,GroupId,GroupName;
    private StudentPhoneListAdapter adapter;
    /**
     * Number of contact entries in the last successful reply.
     */
    private int info;
    private List<PhoneListBean.InfoBean.PainfoBean> hdList;
    private String IMData;
    private TextView grup;

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.grup:
                // GroupId and GroupName are set only by GetData. Until a reply arrives, this call
                // receives null values.
                if (RongIM.getInstance() != null) {
                    RongIM.getInstance().startGroupChat(this, GroupId, GroupName);
                }
                break;
            case R.id.setting:
                finish();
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
    public int bindLayout() {
        return R.layout.activity_studentphone_list;
    }

    @Override
    protected void initView(View mContextView, Bundle savedInstanceState) {
        gson = new Gson();
        hdList =new ArrayList<>();
        footlist=new ArrayList<>();
        perferncesUtils=new SharedPreferencesUtil(this);
        classid=perferncesUtils.getValue("Class_id","");
        Access_token=perferncesUtils.getValue("Access_token","");

        lv= (ListView) findViewById(R.id.lv);
        grup= (TextView) findViewById(R.id.grup);
        setting= (RelativeLayout) findViewById(R.id.setting);
        IMData= perferncesUtils.getValue("IMData","");
        loadContacts(classid);
    }

    @Override
    public void setListener() {
        grup.setOnClickListener(this);
        setting.setOnClickListener(this);
        // The touch listener returns false, so the list still scrolls and delivers item clicks.
        lv.setOnTouchListener(this);

    }

    @Override
    public void doBusiness(Context mContext) {

    }

    /**
     * The request sends the classid field read in initView, not the name argument.
     */
    private void loadContacts(String name){
        HashMap<String ,String>params=new HashMap<>();
        params.put("token",Access_token);
        params.put("class_id",classid);
        OkGo.post("https://api.school-app.example/api/teacparlist")
                .tag(this)
                .params(params)
                .isMultipart(true)         // 强制使用multipart/form-data表单上传
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.v("SSSSS",s);
                        PhoneListBean meet = gson.fromJson(s, PhoneListBean.class);
                        if (TextUtils.equals("0",meet.getStatus())){
                            // The raw JSON is cached before the list is built, so "IMData" always
                            // holds the last reply with status "0".
                            perferncesUtils.setValue("IMData",s);
                            GetData(meet);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Toast.makeText(StudentPhoneListActivity.this,"无法连接",Toast.LENGTH_SHORT).show();
                    }
                    //上传回调
                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                    }
                });
    }


    private void GetData(PhoneListBean meet) {
        // Group id and name are read before the size check, so a reply with zero entries still
        // updates the group label. A reply missing info or group throws a NullPointerException.
        GroupId=meet.getInfo().getGroup().getGroupId();
        GroupName=meet.getInfo().getGroup().getGroupName();
        grup.setText(GroupName);
        info=meet.getInfo().getPainfo().size();
        footlist.clear();
        hdList.clear();
        // hdList is pointed at the reply's list, and its entries are copied into footlist, which
        // the adapter and the click handler both read. Five entries give rows 0 to 4.
        hdList=meet.getInfo().getPainfo();
        if (info>0){
            for (int j = 0; j < info; j++) {
                footlist.add(hdList.get(j));
            }
            adapter=new StudentPhoneListAdapter(this,footlist);
            lv.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            // The click handler is attached only when entries exist. Position i indexes footlist
            // directly.
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {
                    String UserId = footlist.get(i).getUserId();
                    String Name = footlist.get(i).getName();

                    // Rows with an empty user id open no chat. No chat opens either when
                    // RongIM.getInstance() returns null.
                    if (!UserId.equals("")){
                        if (RongIM.getInstance() != null) {
                            RongIM.getInstance().startPrivateChat(StudentPhoneListActivity.this,UserId,Name);
                        }
                    }
                }
            });
        }
    }
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Returning false leaves the event to the list's own handling.
        return false;
    }
}
