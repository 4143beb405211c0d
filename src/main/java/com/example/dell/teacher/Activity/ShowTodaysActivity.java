/*
 * Shows one student's list of records fetched from the school server. initView reads the class,
 * school and access token from shared preferences and the student id and type from the launching
 * intent's extras, finds the views, then calls loadRecords. loadRecords posts the token, student
 * id and type as a multipart form. On a reply with status "0" and at least one entry, it binds a
 * new ParentAdapter9 over those entries to the list view. Tapping the setting view closes the
 * screen.
 */
package com.example.dell.teacher.Activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.example.dell.teacher.Adapter.ParentAdapter9;
import com.example.dell.teacher.Base.BaseActivity;
import com.example.dell.teacher.Bean.ParentSend9Bean;
import com.example.dell.teacher.R;
import com.example.dell.teacher.Utils.SharedPreferencesUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ShowTodaysActivity extends BaseActivity {
    /**
     * List handed to the adapter; it is refilled from cateList on every successful reply.
     */
    private ArrayList<ParentSend9Bean.InfoBean> footlist;
    private ListView lv;
    private RelativeLayout setting;
    private Gson gson;
    private SharedPreferencesUtil perferncesUtils;
    private List<ParentSend9Bean.InfoBean> cateList;
    private ParentAdapter9 adapter;
    private String stuid,Access_token,classid,schoolname,type,mytype;

    @Override
    public void widgetClick(View v) {
        // Clicks on setting arrive here because setListener registers this activity as its click
        // listener.
        switch (v.getId()) {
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
        return R.layout.activity_show_list;
    }

    @Override
    protected void initView(View mContextView, Bundle savedInstanceState) {
        gson =new Gson();
        perferncesUtils=new SharedPreferencesUtil(this);
        classid=perferncesUtils.getValue("Class_id","");
        schoolname=perferncesUtils.getValue("School_name","");
        Access_token=perferncesUtils.getValue("Access_token","");
        // The launching intent must carry "orderId" and "type"; type is compared with equals, so a
        // missing type throws a NullPointerException.
        Bundle bundle = getIntent().getExtras();
        stuid = bundle.getString("orderId");
        type = bundle.getString("type");
        // "1" selects "week"; any other type value selects the other label. The request itself
        // sends the raw type string.
        if(type.equals("1")) {
            mytype="week";
        }else{
            mytype="monty";
        }
        setting= (RelativeLayout) findViewById(R.id.setting);
        lv= (ListView) findViewById(R.id.lv);
        loadRecords();
    }

    @Override
    public void setListener() {
        setting.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    /**
     * Both lists are reset to new empty lists before the request. An adapter set by an earlier
     * call keeps its own list reference.
     */
    private void loadRecords(){
        cateList =new ArrayList<>();
        footlist=new ArrayList<>();
        HashMap<String,String >params=new HashMap<>();
        params.put("token",Access_token);
        params.put("stunoo",stuid);
        params.put("type",type);
        // tag(this) groups the request under this activity so OkGo can cancel it by tag.
        OkGo.post("https://api.school-app.example/api/safacont")
                .tag(this)
                .params(params)
                .isMultipart(true)         // 强制使用multipart/form-data表单上传
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        ParentSend9Bean meet = gson.fromJson(s, ParentSend9Bean.class);
                        // Any status other than "0", or an empty info list, leaves the list view
                        // as it was.
                        if (TextUtils.equals("0",meet.getStatus())){
                            if (meet.getInfo().size()>0){
                                cateList.clear();
                                footlist.clear();
                                // cateList is pointed at the reply's list, and its entries are
                                // copied one by one into footlist. A reply with 3 entries gives
                                // footlist size 3.
                                cateList =meet.getInfo();
                                for (int j = 0; j < cateList.size(); j++) {
                                    footlist.add(cateList.get(j));
                                }
                                // A new adapter is built on each reply instead of updating the
                                // existing one.
                                adapter=new ParentAdapter9(ShowTodaysActivity.this,footlist);
                                lv.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Network or server failure only shows a short "cannot connect" toast; the
                        // list is not cleared.
                        Toast.makeText(ShowTodaysActivity.this,"无法连接",Toast.LENGTH_SHORT).show();
                    }
                    //上传回调
                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                    }
                });
    }

    @Override
    public View bindView() {
        return null;
    }
}
