/*
 * Walks a teacher through binding to a class: pick a city, then a school in that city, then a
 * class in that school, then a role, and submit. The city, school and class rows each fetch their
 * options from the server and show them in the shared picker field. The mode number passed to
 * showPicker decides which text view and which id field (cityid, schoolid, classinputid, typeid) a
 * pick fills, so each request depends on the picks made before it. On submit, bindClass posts the
 * token, role and class id to boundclass, saves the returned user, school and class details
 * through SharedPreferencesUtil, and opens Man.
 */
package com.example.dell.teacher.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.addapp.pickers.listeners.OnItemPickListener;
import cn.addapp.pickers.listeners.OnSingleWheelListener;
import cn.addapp.pickers.picker.SinglePicker;

import com.example.dell.teacher.Base.BaseActivity;
import com.example.dell.teacher.Bean.CitysBean;
import com.example.dell.teacher.Bean.ClassBean;
import com.example.dell.teacher.Bean.MyBean;
import com.example.dell.teacher.Bean.SchoolBean;
import com.example.dell.teacher.Man;
import com.example.dell.teacher.R;
import com.example.dell.teacher.Utils.SharedPreferencesUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class AddSchoolsActivity extends BaseActivity {
    private LinearLayout ll1;
    private LinearLayout ll2;
    private LinearLayout ll3;
    private LinearLayout ll4;
    private TextView tv;
    private RelativeLayout rl_gone;
    private SharedPreferencesUtil perferncesUtils;
    private String phone;
    private String userId;
    private String username;
    private String type;
    /**
     * Replaced on every showPicker call; each caller calls show() on it right afterwards, so it
     * must be the picker just built.
     */
    private SinglePicker<String> picker;
    /**
     * Screen size in pixels, read once in initView; the picker uses the full width and a quarter
     * of the height.
     */
    private int height;
    private int width;
    private TextView tv1;
    private TextView tv2;
    private TextView tv3;
    private TextView tv4;
    private List<String> citylist;
    private Gson gson;
    private String Access_token;
    private String city;
    /**
     * Starts empty; a mode-2 pick sets it, and getClasses sends it as school_id.
     */
    private String schoolid = "";
    /**
     * Code of the picked city, set only by a mode-1 pick; getSchools sends it as city_id.
     */
    private String cityid;
    private ArrayList<String> cityidlist;
    /**
     * Starts empty; a mode-3 pick sets it, and bindClass sends it as class_id.
     */
    private String classinputid = "";
    private String classname;
    /**
     * Parallel lists, rebuilt on each tap of the role row: the name at index i in typelist has the
     * role id at index i in typeidlist, e.g. 管理人员 maps to 0 and 其它 to 13.
     */
    private ArrayList<String> typelist = new ArrayList<>();
    private ArrayList<String> typeidlist = new ArrayList<>();
    private ArrayList<String> citylists;
    private List<String> schoollist;
    private ArrayList<String> classlist;
    private String schoolName;
    private String studentsname;
    /**
     * Role id sent to boundclass. It defaults to 1, the id paired with the first role (班主任), until
     * a role is picked.
     */
    private String typeid = "1";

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
        return R.layout.activity_add_students;
    }

    @Override
    protected void initView(View mContextView, Bundle savedInstanceState) {
        gson = new Gson();

        rl_gone = findViewById(R.id.rl_gone);
        perferncesUtils = new SharedPreferencesUtil(this);
        phone = perferncesUtils.getValue("phone", "");
        userId = perferncesUtils.getValue("userId", "");
        username = perferncesUtils.getValue("username", "");
        Access_token = perferncesUtils.getValue("Access_token", "");
        ll1 = findViewById(R.id.ll1);
        ll2 = findViewById(R.id.ll2);
        ll3 = findViewById(R.id.ll3);
        ll4 = findViewById(R.id.ll4);
        tv = findViewById(R.id.tv);
        tv1 = findViewById(R.id.tv1);
        tv2 = findViewById(R.id.tv2);
        tv3 = findViewById(R.id.tv3);
        tv4 = findViewById(R.id.tv4);
        // The WindowManager is taken from OkGo's stored context; the default display's width and
        // height are in pixels.
        WindowManager wm = (WindowManager) OkGo.getContext().getSystemService(Context.WINDOW_SERVICE);
        width = wm.getDefaultDisplay().getWidth();
        height = wm.getDefaultDisplay().getHeight();
    }

    @Override
    public void setListener() {
        ll1.setOnClickListener(this);
        ll2.setOnClickListener(this);
        ll3.setOnClickListener(this);
        ll4.setOnClickListener(this);
        tv.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.ll1:
                getCities();
                break;
            case R.id.ll2:
                // The city text only gates this step; the request itself sends the cityid field,
                // not this text.
                city = tv1.getText().toString().trim();
                if (TextUtils.isEmpty(city)) {
                    Toast.makeText(this, "请先选择城市！", Toast.LENGTH_SHORT).show();
                } else {
                    getSchools(city);
                }
                break;
            case R.id.ll3:
                // Same gate for classes: the school name must be filled in, while getClasses sends
                // schoolid.
                schoolName = tv2.getText().toString().trim();
                if (TextUtils.isEmpty(schoolName)) {
                    Toast.makeText(this, "请先选择学校", Toast.LENGTH_SHORT).show();
                } else {
                    getClasses(schoolid);
                }
                break;
            case R.id.ll4:
                typelist.clear();
                typelist.add("班主任");
                typelist.add("语文老师");
                typelist.add("数学老师");
                typelist.add("英语老师");
                typelist.add("管理人员");
                typelist.add("其它");
                typeidlist.clear();
                typeidlist.add("1");
                typeidlist.add("2");
                typeidlist.add("3");
                typeidlist.add("4");
                typeidlist.add("0");
                typeidlist.add("13");

                // The picker dialog is not shown while the activity is finishing, since a window
                // cannot be added for a closing activity.
                if (!this.isFinishing()) {
                    // Mode 4: typelist is passed as both the display list and the schoollist
                    // argument, and typeidlist as the id list that onItemPicked reads for typeid.
                    showPicker(this, typelist, typeidlist.size(), 4, typelist, typeidlist);
                    picker.show();
                }
                break;
            case R.id.tv:
                schoolName = tv2.getText().toString().trim();
                studentsname = tv4.getText().toString().trim();
                classname = tv3.getText().toString().trim();
                // Submit needs the school, class and role rows (tv2, tv3, tv4) to be filled; the
                // city row is not checked, and if one is empty nothing happens and no message
                // appears.
                if (!TextUtils.isEmpty(schoolName) && !TextUtils.isEmpty(studentsname) && !TextUtils.isEmpty(classname)) {
                    bindClass(schoolName, schoolid, classname, classinputid, userId);
                }
                break;
        }
    }

    /**
     * Asks for the city list with a fixed city_id of 1. On status 0 it fills citylist with names
     * and cityidlist with codes in matching order, then opens a mode-1 picker.
     */
    private void getCities() {
        citylist = new ArrayList<>();
        cityidlist = new ArrayList<>();
        OkGo.post("https://api.school.example/api/getcity").tag(this)
                .params("city_id", "1")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        CitysBean meet = gson.fromJson(s, CitysBean.class);
                        if (meet.getStatus() == 0) {
                            citylist.clear();
                            cityidlist.clear();
                            for (int i = 0; i < meet.getInfo().size(); i++) {
                                citylist.add(meet.getInfo().get(i).getName());
                                cityidlist.add(meet.getInfo().get(i).getCode());
                            }
                            if (citylist.size() > 0) {
                                if (citylist.size() > 0) {
                                    if (!AddSchoolsActivity.this.isFinishing()) {
                                        // Mode 1 reads cityidlist by the picked index; the
                                        // schoollist argument is not used in this mode.
                                        showPicker(AddSchoolsActivity.this, citylist, meet.getInfo().size(), 1, schoollist, cityidlist);
                                        picker.show();
                                    }
                                }
                            } else {
                                Toast.makeText(AddSchoolsActivity.this, "信息异常请重新输入！", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // No toast here; a failed city request leaves the screen unchanged.
                        super.onError(call, response, e);

                    }
                });
    }

    /**
     * The city argument is not used; the request sends the cityid field together with the token.
     */
    private void getSchools(String city) {
        citylists = new ArrayList<>();
        schoollist = new ArrayList<>();
        OkGo.post("https://api.school.example/api/getschool")
                .tag(this)
                .params("city_id", cityid)
                .params("token", Access_token)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        CitysBean meet = gson.fromJson(s, CitysBean.class);
                        if (meet.getStatus() == 0) {
                            // The city lists are emptied here, so the cityidlist handed to the
                            // mode-2 picker is empty; mode 2 reads only schoollist.
                            citylist.clear();
                            cityidlist.clear();
                            // The same JSON is parsed twice: as CitysBean for the status and as
                            // SchoolBean for school names and ids.
                            SchoolBean meets = gson.fromJson(s, SchoolBean.class);
                            if (meets.getInfo().size() > 0) {
                                citylists.clear();
                                schoollist.clear();
                                // The loop count comes from the CitysBean parse while the items
                                // come from the SchoolBean parse; both read the same info array of
                                // the reply.
                                for (int i = 0; i < meet.getInfo().size(); i++) {
                                    citylists.add(meets.getInfo().get(i).getSchool_name());
                                    schoollist.add(meets.getInfo().get(i).getSchool_id());
                                }
                                if (citylists.size() > 0 && schoollist.size() > 0) {
                                    if (!AddSchoolsActivity.this.isFinishing()) {
                                        showPicker(AddSchoolsActivity.this, citylists, meet.getInfo().size(), 2, schoollist, cityidlist);
                                        picker.show();
                                    }

                                }
                            } else {
                                // When the city has no schools, only a verbose log entry is
                                // written; the user sees no message.
                                Log.v("Add_school", "该地区不存在学校");
                            }


                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);

                    }
                });
    }

    /**
     * Treats any status of 0 or below as success and fills citylist with class names and classlist
     * with class ids, index by index, before opening a mode-3 picker.
     */
    private void getClasses(String schoolid) {
        citylist = new ArrayList<>();
        classlist = new ArrayList<>();

        OkGo.post("https://api.school.example/api/getclass")
                .tag(this)
                .params("school_id", schoolid)
                .params("token", Access_token)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        ClassBean meet = gson.fromJson(s, ClassBean.class);
                        if (meet.getStatus() <= 0) {
                            citylist.clear();
                            classlist.clear();
                            for (int i = 0; i < meet.getInfo().size(); i++) {
                                citylist.add(meet.getInfo().get(i).getName());
                                // The class id is turned into a string by appending an empty
                                // string, so it can be stored in classinputid.
                                classlist.add(meet.getInfo().get(i).getClass_id() + "");
                            }
                            if (citylist.size() > 0 && classlist.size() > 0) {
                                if (!AddSchoolsActivity.this.isFinishing()) {
                                    // Mode 3 stores classlist.get(index) as classinputid; the
                                    // cityidlist argument is not used in this mode.
                                    showPicker(AddSchoolsActivity.this, citylist, meet.getInfo().size(), 3, classlist, cityidlist);
                                    picker.show();
                                }
                            } else {
                                // Shown when the reply has no classes, telling the user the school
                                // has no classes yet.
                                Toast.makeText(AddSchoolsActivity.this, "该学校暂未分班级！", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }

    /**
     * Only the token, the typeid field and the classinputid field reach the server; none of the
     * parameters is sent, and classname is only saved to preferences after success.
     */
    private void bindClass(String schoolName, String schoolid, String classname, String classinputids, String userId) {
        citylist = new ArrayList<>();
        citylist.clear();
        OkGo.post("https://api.school.example/api/boundclass")
                .tag(this)
                .params("token", Access_token)
                .params("role", typeid)
                .params("class_id", classinputid)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        MyBean meet = gson.fromJson(s, MyBean.class);
                        // A reply without info is treated as failure whatever its status; nothing
                        // is stored and the screen stays open.
                        if (meet.getInfo() == null) {
                            Toast.makeText(AddSchoolsActivity.this, "操作失败!", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        String Class_id = meet.getInfo().getLast_cid();
                        String Name = meet.getInfo().getName();
                        String School_id = meet.getInfo().getLast_sid();
                        String School_name = meet.getInfo().getSchool_name();
                        String User_id = meet.getInfo().getUid();
                        String Tel = meet.getInfo().getTel();
                        // Prefixing each value with an empty string means a null field is stored
                        // as the text "null" rather than as a null value.
                        perferncesUtils.setValue("Class_id", "" + Class_id);
                        perferncesUtils.setValue("Name", "" + Name);
                        perferncesUtils.setValue("School_id", "" + School_id);
                        perferncesUtils.setValue("School_name", "" + School_name);
                        perferncesUtils.setValue("User_id", "" + User_id);
                        perferncesUtils.setValue("Tel", "" + Tel);
                        perferncesUtils.setValue("Class_name", "" + classname);
                        // On success Man opens and this screen finishes, so Back does not return
                        // to the binding form.
                        startActivity(new Intent(AddSchoolsActivity.this, Man.class));
                        finish();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Only network or HTTP failures reach this toast; a server-side refusal
                        // that still returns a body goes through onSuccess.
                        Toast.makeText(AddSchoolsActivity.this, "无法连接", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    // i selects which field the picked item fills: 1 city, 2 school, 3 class, 4 role
    @SuppressLint("Range")
    public void showPicker(Activity mActivity, List<String> citylist, int size, int i, List<String> schoollist, ArrayList<String> cityidlist) {
        // The new picker replaces the previous one in the field, and the listener below uses that
        // field when it dismisses.
        picker = new SinglePicker<>(mActivity, citylist);
        picker.setCanLoop(true);//不禁用循环
        picker.setLineVisible(true);
        picker.setTextSize(15);
        picker.setSelectedIndex(size);
        picker.setWheelModeEnable(false);
        picker.setSubmitTextSize(12);
        picker.setWeightEnable(true);
        picker.setWeightWidth(1);
        // Example: on a 1080×1920 screen each item is 1080 px wide and the picker is 480 px tall.
        picker.setItemWidth(width);
        picker.setHeight(height / 4);
        picker.setSelectedTextColor(Color.BLACK);
        picker.setUnSelectedTextColor(getResources().getColor(R.color.home_activity));

        picker.setOnSingleWheelListener(new OnSingleWheelListener() {
            @Override
            public void onWheeled(int index, String item) {
            }
        });

        picker.setOnItemPickListener(new OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {
                // Each id is looked up with the index of the shown item, so every name list must
                // stay parallel to its id list; a mode outside 1 to 4 updates nothing and leaves
                // the picker open.
                if (i == 1) {
                    tv1.setText(item);
                    cityid = cityidlist.get(index);
                    picker.dismiss();
                } else if (i == 2) {
                    schoolid = schoollist.get(index);
                    tv2.setText(item);
                    picker.dismiss();
                } else if (i == 3) {
                    classinputid = schoollist.get(index);
                    tv3.setText(item);
                    picker.dismiss();
                } else if (i == 4) {
                    tv4.setText(item);
                    // Example: picking 其它 at index 5 sets typeid to 13, which bindClass sends as
                    // role.
                    typeid = cityidlist.get(index);
                    picker.dismiss();
                }
            }
        });
    }

}
