/*
 * Loads a class's list of entries from the monthsafa endpoint, shows them in a ListView, and opens
 * ShowTodaysActivity for a tapped row. initView reads the class id and access token from
 * SharedPreferencesUtil and then calls loadStudents, which posts them as multipart form fields.
 * onLazyLoad calls loadStudents again, so each lazy load refetches. The success callback parses
 * the reply with the Gson created in initDatas, so initDatas must have run before a response
 * arrives.
 */
package com.example.dell.teacher.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.example.dell.teacher.Activity.ShowTodaysActivity;
import com.example.dell.teacher.Adapter.ParentTwoAdapter9;
import com.example.dell.teacher.Base.BaseFragment;
import com.example.dell.teacher.Bean.ParentSendBean9;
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

public class Fragment9 extends BaseFragment {
    private String userId;
    private ListView rv;
    private List<ParentSendBean9.InfoBean> cateList;
    /**
     * Copy of the rows from the last usable response; the item click listener looks rows up in it
     * by list position, so it must match what the adapter shows.
     */
    private ArrayList<ParentSendBean9.InfoBean> footlist;
    private SharedPreferencesUtil perferncesUtils;
    private ParentTwoAdapter9 adapter;
    private String schoolname;
    private Gson gson;
    private String Access_token;
    private String schoolid;
    private String classid;
    @Override
    protected void lazyLoad() {

    }
    @Override
    protected void initView(View mRootView) {
        perferncesUtils = new SharedPreferencesUtil(mActivity);
        // Each value is read once per initView; a missing key yields "", and that empty value is
        // still sent as the request parameter.
        classid = perferncesUtils.getValue("Class_id", "");
        schoolname = perferncesUtils.getValue("School_name", "");
        Access_token = perferncesUtils.getValue("Access_token", "");
        rv = (ListView) findViewById(R.id.rv);
        loadStudents();
    }

    @Override
    protected int setLayoutResouceId() {
        return R.layout.activity_fragmeny6;
    }

    @Override
    protected void setListener() {
    }
    @Override
    protected void initData() {
    }
    @Override
    protected void initDatas(Bundle arguments) {
        gson=new Gson();
    }
    @Override
    protected void getLoadData() {
    }
    private void loadStudents() {
        // Reset before each request. A failed or non-"0" response leaves cateList empty, while the
        // ListView keeps any adapter set by an earlier load.
        cateList = new ArrayList<>();
        HashMap<String, String> params = new HashMap<>();
        params.put("token", Access_token);
        params.put("class_id",classid);
        OkGo.<String>post("https://api.school.example/api/monthsafa")//
                .tag(this)//
                .params(params)
                .isMultipart(true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        ParentSendBean9  meet = gson.fromJson(s, ParentSendBean9.class);
                        if (TextUtils.equals("0",meet.getStatus())) {
                            // An empty info list changes nothing on screen: no adapter swap and no
                            // new click listener.
                            if (meet.getInfo().size()>0) {
                                cateList = meet.getInfo();
                                // A fresh list is built for each response so the adapter and the
                                // click listener share the same rows; e.g. three info items give
                                // positions 0 to 2 in both.
                                footlist = new ArrayList<>();
                                for (int j = 0; j < cateList.size(); j++) {
                                    footlist.add(cateList.get(j));
                                }
                                adapter = new ParentTwoAdapter9(mActivity, footlist);
                                rv.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                                rv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                        Intent intent = new Intent(mActivity, ShowTodaysActivity.class);
                                        Bundle bundle = new Bundle();
                                        // The row's stunoo is sent as a string under orderId,
                                        // together with type "1", for ShowTodaysActivity to read.
                                        bundle.putString("orderId", "" + footlist.get(i).getStunoo());
                                        bundle.putString("type", "1");
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                    }
                                });
                            }
                        }
                    }
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // A network or HTTP failure only shows a short toast; the list already on
                        // screen stays as it is.
                        Toast.makeText(mActivity, "无法连接", Toast.LENGTH_SHORT).show();
                    }
                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                    }
                });
    }
    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        // This fetch comes in addition to the one started from initView.
        loadStudents();
    }
}
