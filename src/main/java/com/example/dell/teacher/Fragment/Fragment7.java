/*
 * initView reads the class id and access token from preferences, finds the ListView and starts
 * loadOutbox, which onLazyLoad repeats. A success with status 0 or below replaces footlist and the
 * adapter and binds the tap listener again; a positive status only toasts the server's message.
 * gson is created in initDatas and used only inside the response callback.
 */
package com.example.dell.teacher.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.example.dell.teacher.Activity.InBoxShowSendActivity;
import com.example.dell.teacher.Adapter.ParentTwoAdapter;
import com.example.dell.teacher.Base.BaseFragment;
import com.example.dell.teacher.Bean.ParentSendBean;
import com.example.dell.teacher.R;
import com.example.dell.teacher.Utils.SharedPreferencesUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Sent-items list. It posts the token and class id to the outbox endpoint, parses
 * ParentSendBean and opens InBoxShowSendActivity.
 */
public class Fragment7  extends BaseFragment {

    /**
     * Set in initDatas; parses each outbox response.
     */
    private Gson gson;

    private ListView rv;
    private List<ParentSendBean.InfoBean> cateList;
    /**
     * Replaced by a new list on each successful answer; the current adapter and the tap listener
     * both index it.
     */
    private ArrayList<ParentSendBean.InfoBean> footlist;
    private ParentTwoAdapter adapter;

    private String schoolname;
    private String userId;
    /**
     * Read once in initView and posted as token and class_id on every request.
     */
    private String Access_token,classid;
    private SharedPreferencesUtil perferncesUtils;

    @Override
    protected void initView(View mRootView) {
        perferncesUtils = new SharedPreferencesUtil(mActivity);
        classid = perferncesUtils.getValue("Class_id", "");
        schoolname = perferncesUtils.getValue("School_name", "");
        Access_token = perferncesUtils.getValue("Access_token", "");
        rv = (ListView) findViewById(R.id.rv);
        loadOutbox();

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
    protected void lazyLoad() {

    }

    @Override
    protected void initDatas(Bundle arguments) {
        gson = new Gson();

    }

    @Override
    protected void getLoadData() {

    }



    /**
     * footlist is a new object on every success, so the adapter has to be rebuilt and set again
     * rather than just notified; until the answer arrives, taps read the list the rows show.
     */
    private void loadOutbox() {
        // Reset before the request while footlist is left alone, so the previous rows remain if
        // the request fails or returns an error status.
        cateList = new ArrayList<>();
        //创建Map对象
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("token", Access_token);
        paramsMap.put("class_id", classid);
        OkGo.<String>post("https://api.mailbox.example/teafuwu/outbox")
                .tag(this)
                .params(paramsMap)
                .isMultipart(true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        ParentSendBean meet = gson.fromJson(s, ParentSendBean.class);
                        // Status is numeric: anything above zero shows msg and keeps the old rows.
                        if (meet.getStatus() > 0) {
                            Toast.makeText(mActivity, "" + meet.getMsg(), Toast.LENGTH_SHORT).show();
                        } else {
                            // Even an empty info list replaces the rows, so an empty outbox clears
                            // the screen.
                            cateList = meet.getInfo();
                            footlist = new ArrayList<>();
                            for (int j = 0; j < cateList.size(); j++)
                                footlist.add(cateList.get(j));
                            adapter = new ParentTwoAdapter(mActivity, footlist);
                            rv.setAdapter(adapter);
                            adapter.notifyDataSetChanged();

                            // Replaces the previous listener; it reads the footlist field at tap
                            // time, so it always indexes the latest list.
                            rv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    Intent intent = new Intent(mActivity, InBoxShowSendActivity.class);
                                    Bundle bundle = new Bundle();
                                    // Only the tapped item's id is handed on, under the key
                                    // orderId.
                                    bundle.putString("orderId", footlist.get(position).getId());
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Only a toast; the list and its listener stay as they were.
                        Toast.makeText(mActivity,"无法连接", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

                    }
                });
    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        // Fetches again on each lazy load, in addition to the request from initView.
        loadOutbox();

    }

}
