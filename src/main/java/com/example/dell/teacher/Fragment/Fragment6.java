/*
 * Lists a user's inbox and opens InBoxShowActivity with the id of a tapped message. initView
 * builds one ParentOneAdapter over footlist and sets it once; loadInbox then refills that same
 * list in place and notifies the adapter, so the adapter is never replaced. loadInbox posts the
 * stored user id with type "0" and runs from initView, onResume and onLazyLoad. A positive status
 * shows the server message instead of touching the list; the lifecycle overrides also show
 * progress toasts.
 */
package com.example.dell.teacher.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.example.dell.teacher.Activity.InBoxShowActivity;
import com.example.dell.teacher.Adapter.ParentOneAdapter;
import com.example.dell.teacher.Base.BaseFragment;
import com.example.dell.teacher.Bean.ParentBean;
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

public class Fragment6 extends BaseFragment {

    private Gson gson;

    private ListView rv;
    private List<ParentBean.InfoBean> cateList;
    /**
     * Same object for the fragment's whole view life: the adapter holds it, so it is cleared and
     * refilled rather than reassigned.
     */
    private ArrayList<ParentBean.InfoBean> footlist;
    private ParentOneAdapter adapter;

    private String userId;
    private SharedPreferencesUtil perferncesUtils;

    @Override
    protected void initView(View mRootView) {
        // gson is created here, not in initDatas, because loadInbox runs at the end of this
        // method and onSuccess needs it.
        gson=new Gson();
        perferncesUtils = new SharedPreferencesUtil(mActivity);
        // Empty string when no user id was stored; it is still sent as uid.
        userId = perferncesUtils.getValue("User_id", "");
        rv = (ListView) mRootView.findViewById(R.id.rv);

        cateList=new ArrayList<>();
        footlist=new ArrayList<>();
        adapter=new ParentOneAdapter(mActivity,footlist);
        rv.setAdapter(adapter);
        loadInbox();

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


    }

    @Override
    protected void getLoadData() {

    }




    /**
     * Overlapping calls each run their own callback, and each successful one clears and refills
     * footlist, so the last answer to arrive is what stays on screen.
     */
    private void loadInbox() {

        //创建Map对象
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("uid", userId);
        paramsMap.put("type", "0");
        OkGo.<String>post("https://api.mailbox.example/teafuwu/inbox")
                .tag(this)
                .params(paramsMap)
                .isMultipart(true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        ParentBean meet = gson.fromJson(s, ParentBean.class);
                        // Status is numeric here: any value above zero only shows msg and leaves
                        // the old rows; zero or below counts as success.
                        if (meet.getStatus() > 0) {
                            Toast.makeText(mActivity, "" + meet.getMsg(), Toast.LENGTH_SHORT).show();
                        } else {
                            cateList.clear();
                            // Clearing before the copy keeps rows from the previous answer from
                            // being appended a second time.
                            footlist.clear();
                            cateList = meet.getInfo();
                            for (int j = 0; j < cateList.size(); j++)
                                footlist.add(cateList.get(j));
                            // Notifying is enough because footlist is the same list the adapter
                            // was built on in initView.
                            adapter.notifyDataSetChanged();
                            Log.i("0907","刷新数据，总数"+footlist.size());

                            // Re-set on every success; position indexes footlist, which is the
                            // list the adapter shows in order.
                            rv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    Intent intent = new Intent(mActivity, InBoxShowActivity.class);
                                    Bundle bundle = new Bundle();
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
                        Toast.makeText(mActivity,"无法连接", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches again every time the fragment resumes, so the list is refreshed on each return
        // to this screen.
        loadInbox();

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();

        // Toast marking that the lazy-load path ran, before the request is sent again.
        Toast.makeText(mActivity,"走了5！", Toast.LENGTH_SHORT).show();
        loadInbox();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Toast.makeText(mActivity,"走了3!", Toast.LENGTH_SHORT).show();

        // Shows one of two toasts depending on whether the adapter has already been built by the
        // time this lifecycle step runs.
        if(adapter==null)
            Toast.makeText(mActivity,"走了1！", Toast.LENGTH_SHORT).show();
        else
            Toast.makeText(mActivity,"走了2！", Toast.LENGTH_SHORT).show();
    }
}
