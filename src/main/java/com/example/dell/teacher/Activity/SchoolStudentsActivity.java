/*
 * Shows one student's name, number and a list of contact phone entries. initView reads the stored
 * token and the student number "stuno2" from the intent, then loadStudent posts both. Its callback
 * fills the header texts, then either binds the entries to a LoveNubmerAdapter or shows the
 * no_phone message. onResume calls loadStudent again, so the list is fetched anew when the user
 * returns from AddNumberActivity, which the add button opens.
 */
package com.example.dell.teacher.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.dell.teacher.Adapter.LoveNubmerAdapter;
import com.example.dell.teacher.Base.BaseActivity;
import com.example.dell.teacher.Bean.StudentsBean;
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

public class SchoolStudentsActivity extends BaseActivity {
    private RelativeLayout setting;
    private String StuName;
    private TextView name;
    private TextView sud_number;
    private Gson gson;
    private SharedPreferencesUtil perferncesUtils;
    private String School_id;
    private String schoolname;
    private String Access_token;
    private String stuno2;
    private ListView lv;
    private LoveNubmerAdapter adapter;
    /**
     * Holds the list reference taken straight from the parsed reply; footlist is the copy handed
     * to the adapter.
     */
    private List<StudentsBean.InfoBean.QqtelBean> cateList;
    private List<StudentsBean.InfoBean.QqtelBean> footlist;
    private String cid;
    private TextView add;
    private String stu_id;
    private TextView no_phone;

    @Override
    public void widgetClick(View v) {
        switch (v.getId()){
            case R.id.setting:
                finish();
                break;
            case R.id.add:
                // AddNumberActivity receives cid, stu_id and the student number under the key
                // "stunoo", the same key used in the request below.
                Intent intent=new Intent(this,AddNumberActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("cid", cid);
                bundle.putString("stu_id", stu_id);
                bundle.putString("stunoo", stuno2);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }

    }@Override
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
        return R.layout.activity_student_show;
    }

    @Override
    protected void initView(View mContextView, Bundle savedInstanceState) {
        gson=new Gson();
        perferncesUtils=new SharedPreferencesUtil(this);
        School_id = perferncesUtils.getValue("School_id","");
        schoolname = perferncesUtils.getValue("School_name","");
        Access_token = perferncesUtils.getValue("Access_token","");
        Bundle bundle = getIntent().getExtras();
        stuno2 = bundle.getString("stuno2");
        StuName = bundle.getString("StuName");
        name = (TextView) findViewById(R.id.name);
        sud_number = (TextView) findViewById(R.id.sud_number);
        setting = (RelativeLayout) findViewById(R.id.setting);
        lv= (ListView) findViewById(R.id.lv);
        add= (TextView) findViewById(R.id.add);
        no_phone= (TextView) findViewById(R.id.no_phone);
        // The first load runs here, and onResume triggers another one, so each return to this
        // screen refreshes the data.
        loadStudent();
    }

    @Override
    public void setListener() {
        setting.setOnClickListener(this);
        add.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {

    }
    private void loadStudent() {
        // Fresh lists are made on every call, so an adapter from an earlier load keeps its own
        // list until it is replaced.
        cateList= new ArrayList<StudentsBean.InfoBean.QqtelBean>();
        footlist=new ArrayList<>();
        HashMap<String,String> params=new HashMap<>();
        params.put("token",Access_token);
        // The student number from the intent is sent under the server key "stunoo".
        params.put("stunoo",stuno2);
        OkGo.post("https://api.campus.example/api/stumsg").tag(this)
                .params(params)
                .isMultipart(true).execute(new StringCallback() {
            @Override
            public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

            }

            @Override
            public void onSuccess(String s, Call call, Response response) {
                StudentsBean meet = gson.fromJson(s, StudentsBean.class);
                // A reply without info returns early, so the previous name, number and list stay
                // on screen.
                if (meet.getInfo() == null) {
                    return;
                }
                // Concatenating with "" turns a null name or number into the text "null" rather
                // than clearing the view.
                name.setText(""+meet.getInfo().getStudent().getStuname());
                sud_number.setText(""+meet.getInfo().getStudent().getStunoo());
                // These clears empty the lists from this call; cateList is then replaced by the
                // reference held in the bean.
                cateList.clear();
                footlist.clear();
                cateList = meet.getInfo().getQqtel();
                // A non-empty list shows the ListView and hides no_phone; an empty one does the
                // reverse.
                if (cateList.size()>0){
                    lv.setVisibility(View.VISIBLE);
                    no_phone.setVisibility(View.GONE);
                    for (int j = 0; j < cateList.size() ; j++) {
                        footlist.add(cateList.get(j));
                    }
                    // A new adapter is built on every load instead of updating the old one, so the
                    // ListView always shows the latest footlist.
                    adapter=new LoveNubmerAdapter(SchoolStudentsActivity.this,footlist);
                    lv.setAdapter(adapter);
                    adapter.notifyDataSetChanged();

                }else {
                    lv.setVisibility(View.GONE);
                    no_phone.setVisibility(View.VISIBLE);
                }

            }
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                Toast.makeText(SchoolStudentsActivity.this,"无法连接",Toast.LENGTH_SHORT).show();
            }

        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here means contacts added in AddNumberActivity appear once it closes.
        loadStudent();
    }

}
