/*
 * Shows a class's list fetched from the monthsafa endpoint and opens ShowTodaysActivity for a
 * tapped row. initView reads the class id and access token from SharedPreferencesUtil, finds the
 * ListView and calls loadStudents, which onLazyLoad also calls. Each answer with status "0" and a
 * non-empty info list becomes a fresh footlist, a fresh ParentTwoAdapter9 and a tap listener that
 * reads that same list. gson is created in initDatas and is read only inside the response
 * callback.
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
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class Fragment10  extends BaseFragment {

    /**
     * Parses each response body into ParentSendBean9; it is set in initDatas.
     */
    private Gson gson;

    private ListView rv;
    private List<ParentSendBean9.InfoBean> cateList;
    /**
     * Copy of the last non-empty info list; the adapter and the tap listener both read it by row
     * position.
     */
    private ArrayList<ParentSendBean9.InfoBean> footlist;
    private ParentTwoAdapter9 adapter;

    private String schoolname;
    private String schoolid;
    private String userId;
    /**
     * Both are read from SharedPreferencesUtil in initView and posted with every request; a
     * missing preference is sent as an empty string.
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
     * Fetches the list again from scratch. footlist is replaced with a new object only when a
     * non-empty answer arrives, together with the new adapter built on it, so the rows shown and
     * the list that taps read are always the same.
     */
    private void loadStudents() {
        // cateList is emptied before the request while footlist is left alone, so a failed or
        // rejected answer leaves the previous rows on screen.
        cateList = new ArrayList<>();
        //创建Map对象
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("token", Access_token);
        paramsMap.put("class_id", classid);
        // Multipart POST tagged with this fragment, so OkGo can find or cancel it by that tag.
        OkGo.<String>post("https://api.campus.example/api/monthsafa")
                .tag(this)
                .params(paramsMap)
                .isMultipart(true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        ParentSendBean9 meet = gson.fromJson(s, ParentSendBean9.class);
                        // Status is compared as text, so only exactly "0" counts as success; any
                        // other status, including null, changes nothing and shows no message.
                        if (TextUtils.equals("0", meet.getStatus())) {
                            if (meet.getInfo().size() > 0) {
                                cateList = meet.getInfo();
                                footlist = new ArrayList<>();
                                for (int j = 0; j < cateList.size(); j++)
                                    footlist.add(cateList.get(j));
                                adapter = new ParentTwoAdapter9(mActivity, footlist);
                                rv.setAdapter(adapter);
                                adapter.notifyDataSetChanged();

                                // Set again on every success and replaces the previous listener;
                                // it reads the footlist field at tap time, so position indexes the
                                // same list the adapter shows.
                                rv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        Intent intent = new Intent(mActivity, ShowTodaysActivity.class);
                                        Bundle bundle = new Bundle();
                                        // getStunoo() is turned into text by concatenation, so a
                                        // null value is sent as the string "null"; "2" is passed
                                        // as the extra "type".
                                        bundle.putString("orderId", footlist.get(position).getStunoo() + "");
                                        bundle.putString("type", "2");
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
                        // Only a connection-failure toast; the list and its listener stay as they
                        // were.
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
        // Repeats the request each time the base class reports a lazy load, in addition to the one
        // from initView.
        loadStudents();

    }

}
