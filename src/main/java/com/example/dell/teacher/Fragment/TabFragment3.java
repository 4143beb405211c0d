/*
 * Shows one class's enrolment statistics and a searchable student list, and lets a teacher open a
 * student's details, open AddNumberActivity for a student, or move a student to another class.
 * Every request is an OkGo POST that sends the token, class id and school id that initView reads
 * from SharedPreferences. lazyLoad starts the totals and list requests, and each non-empty search
 * text reloads the list. footlist holds the rows on screen, and the click handlers index it by
 * list position. The move flow runs getClasses, then showPicker, then moveStudent, which reloads
 * the whole list when it succeeds.
 */
package com.example.dell.teacher.Fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.addapp.pickers.listeners.OnItemPickListener;
import cn.addapp.pickers.listeners.OnSingleWheelListener;
import cn.addapp.pickers.picker.SinglePicker;

import com.example.dell.teacher.Activity.AddNumberActivity;
import com.example.dell.teacher.Activity.LogingActivity;
import com.example.dell.teacher.Activity.SchoolStudentsActivity;
import com.example.dell.teacher.Adapter.StudentsAdapter;
import com.example.dell.teacher.Base.BaseFragment;
import com.example.dell.teacher.Bean.Class1Bean;
import com.example.dell.teacher.Bean.FenbanBean;
import com.example.dell.teacher.Bean.HomePagessBean;
import com.example.dell.teacher.Bean.TotalclassstuBean;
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

public class TabFragment3 extends BaseFragment implements View.OnClickListener, TextWatcher {
    /**
     * Class names from the getclass response, kept in the same order as classlist.
     */
    private  List<String> citylist;
    /**
     * Class ids as strings, index-aligned with citylist, so a picker index can be turned into a
     * class id.
     */
    private  List<String> classlist;
    /**
     * A new adapter is built on each successful list load, and moveStudent calls
     * notifyDataSetChanged on the current one.
     */
    private  StudentsAdapter adapter;
    private SharedPreferencesUtil perferncesUtils;
    private Gson gson;

    /**
     * classid, School_id and Access_token are read once in initView and are empty strings when the
     * key is absent.
     */
    private String classid;
    private String School_id;
    private String Access_token;

    private    String studentid;
    private String schoolname;

    private LinearLayout ll1;
    private LinearLayout ll2;
    private LinearLayout ll3;
    private LinearLayout ll4;
    private ListView lv;
    /**
     * Points at the info list of the latest stulist response.
     */
    private    List<HomePagessBean.InfoBean> hdList;
    /**
     * The rows now shown. Item clicks and adapter actions read it by position when the click
     * happens.
     */
    private    List<HomePagessBean.InfoBean> footlist;

    private TextView tv1, tv2,tv3,tv4,tv5,tv6;
    /**
     * Screen size in pixels, read in initView and used by showPicker to size the wheel.
     */
    private int width;
    private int height;
    private EditText input;
    /**
     * The current search text. It starts empty, so the first load sends an empty stuname.
     */
    private String name="";

    private SinglePicker<String> picker;
    /**
     * Number of rows in the last successful student-list response.
     */
    private int info;
    @Override
    protected void lazyLoad() {
        loadTotals();
        loadStudents(name);
    }


    @Override
    protected void initView(View mRootView) {

        gson = new Gson();

        perferncesUtils = new SharedPreferencesUtil(mActivity);
        // Stored under these keys elsewhere; getValue falls back to "" for each missing key.
        classid = perferncesUtils.getValue("Class_id", "");
        School_id =   perferncesUtils.getValue("School_id","");
        schoolname = perferncesUtils.getValue("School_name", "");
        Access_token =perferncesUtils.getValue("Access_token","");
        lv = (ListView) findViewById(R.id.lv);

        tv1 = (TextView) findViewById(R.id.tv1);
        tv2 = (TextView) findViewById(R.id.tv2);
          tv3 = (TextView) findViewById(R.id.tv3);
          tv4 = (TextView) findViewById(R.id.tv4);
          tv5 = (TextView) findViewById(R.id.tv5);
          tv6 = (TextView) findViewById(R.id.tv6);
        input = (EditText) findViewById(R.id.input);
        // Width and height are read once here and reused every time showPicker runs.
        WindowManager wm = (WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE);

        width = wm.getDefaultDisplay().getWidth();
        height = wm.getDefaultDisplay().getHeight();


    }

    @Override
    protected int setLayoutResouceId() {
        return R.layout.activity3;
    }

    @Override
    protected void setListener() {
        // Registers this fragment as the TextWatcher, so afterTextChanged drives the search.
        input.addTextChangedListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initDatas(Bundle arguments) {
    }

    @Override
    protected void getLoadData() {
    }


    @Override
    public void onClick(View v) {

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The text is trimmed, and empty or whitespace-only input does not reload, so clearing the
        // box leaves the last filtered list on screen.
        name=input.getText().toString().trim();
        if( !TextUtils.isEmpty(name)){
            loadStudents(name);
        }
    }
     public void loadTotals() {

        // Posts the token and class id. tag(this) groups the request under this fragment for
        // OkGo's tag-based cancellation.
        OkGo.post("https://api.school.example/api/totalclassstu").tag(this)
                .params("token", Access_token)
                .params("class_id", classid)
                .execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                TotalclassstuBean meet = gson.fromJson(s, TotalclassstuBean.class);
                // Status "0" fills tv1 with the heading, tv6 with the class headcount and tv2–tv5
                // with the four per-service counts from info.tj. A total of 40, for example, puts
                // 40 between the label and the trailing 人.
                if (TextUtils.equals("0", meet.getStatus())) {
                tv1.setText("全班统计:");
                    tv6.setText("班级人数:"+meet.getInfo().getTj().getTotal()+"人");
                    tv2.setText("家校沟通:"+meet.getInfo().getTj().getTotal_jx()+"人");
                    tv3.setText("校园消费:"+meet.getInfo().getTj().getTotal_ck()+"人");
                    tv4.setText("平安通知:"+meet.getInfo().getTj().getTotal_pa()+"人");
                    tv5.setText("亲情电话:"+meet.getInfo().getTj().getTotal_qq()+"人");


                }else if (TextUtils.equals("2009", "" + meet.getStatus()+"")) {
                    perferncesUtils.clearData();
                    Toast.makeText(mActivity, "登陆过期!", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(mActivity, LogingActivity.class));
                    mActivity.finish();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Only the default handling runs, so a network failure leaves the labels as they
                // were.
                super.onError(call, response, e);

            }
        });
    }
    /**
     * Requests the class's students filtered by name, replaces the list adapter with the result,
     * and wires row clicks and per-row actions.
     */
    private     void loadStudents(String name){
        hdList=new ArrayList<>();
        HashMap<String, String> params = new HashMap<>();
        params.put("token",Access_token);
        params.put("class_id",classid);
        // stuname goes to the server unchanged, and can be empty.
        params.put("stuname",name);
        //   进行异步请求  onSuccess 是返回成功的接口
        OkGo.post("https://api.school.example/api/stulist")
                .tag(this)
                .params(params)
                .isMultipart(true).execute(new StringCallback() {
            @Override
            public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

            }

            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.v("SSSSS",s);
                HomePagessBean meet = gson.fromJson(s, HomePagessBean.class);
                // Appending "" turns the status into text before it is compared with "0".
                if (TextUtils.equals("0", meet.getStatus()+"")){
                    info = meet.getInfo().size();
                    footlist = new ArrayList<>();
                    // clear() empties the list left over from the previous load; the next line
                    // then repoints hdList at the response's own list.
                    hdList.clear();
                    hdList = meet.getInfo();
                    if (info > 0) {
                        // Copies each returned row into a fresh footlist; three rows in the
                        // response give a footlist of size 3.
                        for (int j = 0; j < info; j++) {
                            footlist.add(hdList.get(j));
                        }
                        // A new adapter and a new item-click listener are installed on every load
                        // rather than updating the existing ones.
                        adapter = new StudentsAdapter(mActivity, footlist);
                        lv.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        //添加点击事件
                        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                String stunoo = footlist.get(position).getStunoo();
                                // The detail screen opens only when the row has a student number,
                                // and it receives the "stuno2" and "StuName" extras.
                                if (!TextUtils.isEmpty(stunoo)){
                                    Intent intent = new Intent(mActivity, SchoolStudentsActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("stuno2",footlist.get(position).getStunoo());
                                    bundle.putString("StuName",footlist.get(position).getStuname());
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                }

                            }
                        });

                        // Routes the adapter's per-row action buttons to onItemActionClick.
                        adapter.setOnPlayClickListener(onItemActionClick);


                    }else {
                        // An empty result installs an adapter over the empty footlist, so rows
                        // from the previous search disappear.
                        footlist.clear();
                        adapter = new StudentsAdapter(mActivity, footlist);
                        lv.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }

                }else if (TextUtils.equals("2009",meet.getStatus()+"")){
                    perferncesUtils.clearData();
                    Toast.makeText(mActivity, "登陆过期!", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(mActivity, LogingActivity.class));
                    mActivity.finish();
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }
        });

    }
    /**
     * num chooses the action: 1 opens AddNumberActivity for the row and 2 starts the class-move
     * flow. position indexes footlist, and stunoos is not read.
     */
    StudentsAdapter.OnPlayClickListener onItemActionClick = new StudentsAdapter.OnPlayClickListener() {
        @Override
        public void onItemClick(int num, int position, String stunoos) {
            if (footlist.size()>0){
                int  Is_qq=  footlist.get(position).getIs_qq();
                int  Is_ck=  footlist.get(position).getIs_ck();
                int  Is_jx=  footlist.get(position).getIs_jx();
                int  Is_pa=  footlist.get(position).getIs_pa();
                // When all four flags equal 1 the code only shows a toast; any other combination
                // goes on to the requested action.
                if (Is_ck==1&&Is_jx==1&&Is_pa==1&&Is_qq==1){
                    Toast.makeText(mActivity, "该学生未开通任何业务!", Toast.LENGTH_SHORT).show();
                }else {
                    if (num == 1) {
                        Intent intent = new Intent(mActivity, AddNumberActivity.class);
                        if ( footlist.get(position).getStunoo()!=null||
                                TextUtils.isEmpty(""+ footlist.get(position).getStunoo())){
                            intent.putExtra("stunoo",""+ footlist.get(position).getStunoo());
                        }
                        startActivity(intent);
                    }else if (num == 2){
                        // The student number is captured here and carried through getClasses and
                        // showPicker into moveStudent.
                        String stunoo = footlist.get(position).getStunoo();
                        getClasses(stunoo);
                    }
                }

            }

        }

    };

    /**
     * Fetches the school's classes, builds the parallel name and id lists, and opens the picker
     * only when at least one class comes back.
     */
    private void getClasses(final String stunoo) {
        citylist = new ArrayList<>();
        classlist= new ArrayList<>();
        HashMap<String, String> params = new HashMap<>();
        params.put("school_id",School_id);
        params.put("token",Access_token);
        OkGo.post("https://api.school.example/api/getclass").tag(this).params(params)
                .isMultipart(true).execute(new StringCallback() {
            @Override
            public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

            }

            @Override
            public void onSuccess(String s, Call call, Response response) {
                Class1Bean  meet = gson.fromJson(s, Class1Bean.class);
                if (TextUtils.equals("0","" + meet.getStatus())){
                    citylist.clear();
                    classlist.clear();
                    // For classes A with id 5 and B with id 7, citylist becomes [A, B] and
                    // classlist becomes ["5", "7"], so picking index 1 moves the student to "7".
                    for (int i=0;i<meet.getInfo().size();i++){
                        citylist.add(meet.getInfo().get(i).getName());
                        classlist.add(meet.getInfo().get(i).getClass_id()+"");
                    }
                    if (citylist.size()>0&&classlist.size()>0){
                        showPicker(mActivity,citylist,meet.getInfo().size(),stunoo);
                    }
                }else if (TextUtils.equals("2009","" + meet.getStatus())){
                    // Same expired-login handling as the other requests: clear preferences, toast,
                    // open login, finish the activity.
                    perferncesUtils.clearData();
                    Toast.makeText(mActivity, "登陆过期!", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(mActivity, LogingActivity.class));
                    mActivity.finish();
                }

            }
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }
        });
    }
    /**
     * Shows the wheel only when footlist has rows, and otherwise shows a toast. The wheel loops,
     * starts at index 0, fills the screen width and takes a third of the height, e.g. 640 px on a
     * 1920 px tall screen.
     */
    public void showPicker(final Activity mActivity, final List<String> citylist, int size, final String stunoo) {
        Log.v("GZM",footlist.toString());
        if (footlist.size()>0){
            if ((citylist.get(0)!=null)&&
                    citylist.size()>0){
                SinglePicker<String> picker = new SinglePicker<>(mActivity, citylist);
                picker.setCanLoop(true);
                picker.setLineVisible(true);
                picker.setTextSize(12);
                picker.setSelectedIndex(0);
                picker.setWheelModeEnable(false);
                picker.setWeightEnable(true);
                picker.setItemWidth(width);
                picker.setWeightWidth(1);
                picker.setHeight(height/3);

                picker.setSelectedTextColor(Color.BLACK);//前颜色
                // getResources needs the fragment to be attached, and this runs from an
                // asynchronous response that may arrive after detachment.
                if (isAdded()){
                    picker.setUnSelectedTextColor(getResources().getColor(R.color.home_activity));
                }
                picker.setOnSingleWheelListener(new OnSingleWheelListener() {
                    @Override
                    public void onWheeled(int index, String item) {

                    }
                });
                picker.setOnItemPickListener(new OnItemPickListener<String>() {
                    @Override
                    public void onItemPicked(int index, String item) {
                        // The picked index is valid for both lists because getClasses filled them
                        // in step.
                        Toast.makeText(mActivity, ""+citylist.get(index), Toast.LENGTH_SHORT).show();
                        moveStudent(classlist.get(index),stunoo);
                    }
                });
                picker.show();
                picker.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {

                    }
                });


            }
        }else {
            Toast.makeText(mActivity, "没有您的班级信息！", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Posts the move. The classid parameter is the chosen target class, not the field of the same
     * name.
     */
    private void moveStudent(String classid, String stunoo) {
        HashMap<String, String> params = new HashMap<>();
        params.put("class_id",classid);
        params.put("stunoo",stunoo);
        params.put("token",Access_token);
        OkGo.post("https://api.school.example/api/fenban").tag(this).params(params)
                .isMultipart(true).execute(new StringCallback() {
            @Override
            public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

            }
            @Override
            public void onSuccess(String s, Call call, Response response) {
                FenbanBean meet = gson.fromJson(s, FenbanBean.class);
                // Only status "1099" counts as success. The server message is shown and the list
                // reloads with an empty filter, even if the search box still holds text.
                if (TextUtils.equals(meet.getStatus(),"1099")){
                    Toast.makeText(mActivity, "" + meet.getMsg().toString(), Toast.LENGTH_SHORT).show();
                    adapter.notifyDataSetChanged();
                    loadStudents("");
                }else {
                    // Every other status, "2009" included, only shows the generic failure toast;
                    // there is no redirect to login here.
                    Toast.makeText(mActivity, "操作失败!", Toast.LENGTH_SHORT).show();
                }

            }
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }
        });

    }
}
