/*
 * Runs the profile tab of a teacher app. It fills the name, school and class labels from values
 * saved in shared preferences, and it sends a tap on each menu row either to another screen or to
 * an action. Tapping the header row posts the saved token to a class-list endpoint, parses the
 * reply with Gson into parallel lists, and opens a one-column wheel picker over the class names.
 * Picking an entry writes that entry's fields back under the same preference keys that initView
 * reads, and it refreshes the three labels at once.
 */
package com.example.dell.teacher.Fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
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

import com.example.dell.teacher.Activity.AboutActivity;
import com.example.dell.teacher.Activity.ApplyGorLeaveActivity;
import com.example.dell.teacher.Activity.ApplyGorLeaveActivity2;
import com.example.dell.teacher.Activity.CustomerServiceActivity;
import com.example.dell.teacher.Activity.LogingActivity;
import com.example.dell.teacher.Activity.ModifypasswordActivity;
import com.example.dell.teacher.Activity.ParentommunicationActivity;
import com.example.dell.teacher.Activity.PhoneNumberActivity;
import com.example.dell.teacher.Base.BaseFragment;
import com.example.dell.teacher.Bean.QieclassBean;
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

public class TabFragment4 extends BaseFragment implements View.OnClickListener {


    /**
     * Created in initView and then used by the logout row and the picker listener, so initView has
     * to run before any click is handled.
     */
    private SharedPreferencesUtil perferncesUtils;
    private String Access_token, sid, stuname, stuid,schoolname,Name,Class_name;
    private Gson gson;
    /**
     * Telid, Userid, schoolids, classnames, classid, cateList, footlist and schoolnamelist are
     * parallel lists that loadClasses rebuilds. Position i in each list holds one field of the
     * i-th item in the reply, which is how one picker index selects matching values across all of
     * them.
     */
    private ArrayList<String> Telid;
    private ArrayList<String> Userid;
    private ArrayList<String> schoolids;
    private ArrayList<String> classnames;
    private ArrayList<String> classid;
    private List<String> cateList, footlist,schoolnamelist;
    private String studentid, studentids;
    private String studentname, userId;
    private String username;
    /**
     * Screen size in pixels, read in initView. The picker is as wide as the screen and one third
     * as tall.
     */
    private int width, height;
    private RelativeLayout setting;
    private RelativeLayout r1;
    private RelativeLayout rl1;
    private LinearLayout sj,sj1,sj2,sj3,sj4,sj5,sj9,sj10,sj19;
    private TextView studentName,schoolName,ClassName;
    private String classname;
    @Override
    protected int setLayoutResouceId() {
        return R.layout.activity_new4;
    }

    @Override
    protected void initView(View mRootView) {
        gson = new Gson();
        perferncesUtils = new SharedPreferencesUtil(mActivity);
        Access_token = perferncesUtils.getValue("Access_token", "");
        sid = perferncesUtils.getValue("School_id", "");
        userId = perferncesUtils.getValue("User_id", "");
        schoolname = perferncesUtils.getValue("School_name","");
        Name = perferncesUtils.getValue("Name","");
        Class_name = perferncesUtils.getValue("Class_name","");
        sj = (LinearLayout) findViewById(R.id.sj);
        sj1 = (LinearLayout) findViewById(R.id.sj1);
        sj2= (LinearLayout) findViewById(R.id.sj2);
        sj4= (LinearLayout) findViewById(R.id.sj4);
        sj5 = (LinearLayout) findViewById(R.id.sj5);
        sj9= (LinearLayout) findViewById(R.id.sj9);
        sj10= (LinearLayout) findViewById(R.id.sj10);
        sj19= (LinearLayout) findViewById(R.id.sj19);
        r1 = (RelativeLayout) findViewById(R.id.r1);
        studentName = (TextView) findViewById(R.id.name);
        schoolName = (TextView) findViewById(R.id.address);
        ClassName = (TextView) findViewById(R.id.addresss);
        schoolName.setText(schoolname);
        studentName.setText(Name);
        // Prefixing an empty string turns a null Class_name into the text "null" instead of
        // passing null.
        ClassName.setText(""+Class_name);
        // getWidth and getHeight on the default display give the display size in pixels, which the
        // picker uses later for its dimensions.
        WindowManager wm = (WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        width = wm.getDefaultDisplay().getWidth();
        height = wm.getDefaultDisplay().getHeight();
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void setListener() {

        // Every row shares the single onClick below, which tells them apart by view id.
        sj.setOnClickListener(this);
        r1.setOnClickListener(this);
        sj1.setOnClickListener(this);
        sj2.setOnClickListener(this);
        sj4.setOnClickListener(this);
        sj5.setOnClickListener(this);
        sj9.setOnClickListener(this);
        sj10.setOnClickListener(this);
        sj19.setOnClickListener(this);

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
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        // Ids not listed here fall to default and do nothing.
        switch (v.getId()) {
            case R.id.sj:
                Intent intent1 = new Intent(mActivity, ParentommunicationActivity.class);
                startActivity(intent1);
                break;
            case R.id.r1:
                // The header row does not open a screen; it starts the request and the picker
                // flow.
                loadClasses();
                break;
            case R.id.sj1:
                // Clearing preferences also removes the token. Finishing the host activity after
                // starting the login screen means Back cannot return to this tab.
                perferncesUtils.clearData();
                Intent intent7 = new Intent(mActivity, LogingActivity.class);
                startActivity(intent7);
                mActivity.finish();
                break;
            case R.id.sj2:
                Intent intent = new Intent(mActivity, PhoneNumberActivity.class);
                startActivity(intent);
                break;
            case R.id.sj4:
                Intent intent4 = new Intent(mActivity, ApplyGorLeaveActivity2.class);
                startActivity(intent4);
                break;
            case R.id.sj5:
                Intent intent3 = new Intent(mActivity, ApplyGorLeaveActivity.class);
                startActivity(intent3);
                break;
            case R.id.sj9:
                Intent intent5 = new Intent(mActivity, ModifypasswordActivity.class);
                startActivity(intent5);
                break;
            case R.id.sj10:
                Intent intent10 = new Intent(mActivity, CustomerServiceActivity.class);
                startActivity(intent10);
                break;
            case R.id.sj19:
                Intent intent2 = new Intent(mActivity, AboutActivity.class);
                startActivity(intent2);
                break;
            default:
                break;
        }
    }
    /**
     * The lists are made new on every tap, so each reply fills its own fresh set. A reply that
     * arrives late writes into whichever lists the latest tap created.
     */
    private void loadClasses() {
        cateList = new ArrayList<>();
        footlist = new ArrayList<>();
        schoolnamelist = new ArrayList<>();
        schoolids = new ArrayList<>();
        classnames = new ArrayList<>();
        classid = new ArrayList<>();
        Telid = new ArrayList<>();
        Userid = new ArrayList<>();
        HashMap<String, String> params = new HashMap<String, String>();
        // The token is the only parameter; the server decides which entries to return.
        params.put("token",Access_token);
        // The request is tagged with this fragment and sent as a multipart form; the reply reaches
        // onSuccess as one raw string.
        OkGo.post("https://api.school.example/api/qieclass")
                .tag(this)
                .params(params)
                .isMultipart(true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Status "0" means a usable list. "2009" gets its own login-expired
                        // message. Any other status gets a generic hint about bound students.
                        QieclassBean meet = gson.fromJson(s, QieclassBean.class);
                        if (TextUtils.equals("0", meet.getStatus())) {
                            // Userid and Telid are not cleared here. They are still empty, because
                            // loadClasses has just created them.
                            cateList.clear();
                            footlist.clear();
                            schoolnamelist.clear();
                            schoolids.clear();
                            classnames.clear();
                            classid.clear();
                            // Each field is read from the same item i, which keeps the lists
                            // aligned. For example, with two items, classnames[1] and schoolids[1]
                            // both come from item 1.
                            if (meet.getInfo().size() > 0) {
                                for(int i =0 ; i<meet.getInfo().size();i++){
                                    footlist.add(meet.getInfo().get(i).getName());
                                    Userid.add(""+meet.getInfo().get(i).getUser_id());
                                    Telid.add(""+meet.getInfo().get(i).getTel());
                                    cateList.add(""+meet.getInfo().get(i).getUser_id());
                                    schoolnamelist.add(meet.getInfo().get(i).getSchool_name());
                                    schoolids.add(meet.getInfo().get(i).getSchool_id());
                                    classnames.add(meet.getInfo().get(i).getClass_name());
                                    classid.add(""+meet.getInfo().get(i).getClass_id());
                                }
                            }
                            // footlist and classnames have the same size, so a non-empty footlist
                            // means the picker receives a non-empty list of class names.
                            if (footlist.size() > 0) {
                                showPicker(mActivity, classnames);
                            } else {
                                Toast.makeText(mActivity, "您当前无学生可选择！", Toast.LENGTH_SHORT).show();
                            }
                        } else if (TextUtils.equals("2009", meet.getStatus())) {
                            Toast.makeText(mActivity, "登陆失效,请重新登陆!", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(mActivity, "请您先查看是否已绑定学生!", Toast.LENGTH_SHORT).show();
                        }
                    }
                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                    }
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Toast.makeText(mActivity, "无法连接", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * The parameter hides the field of the same name, so inside this method, including the pick
     * listener, footlist means the list the caller passed; the teacher's name is read from the
     * field.
     */
    public void showPicker(Activity mActivity, final List<String> footlist) {
        // The picker content is logged under a fixed tag.
        Log.v("GZM", footlist.toString());
        if (footlist.size() > 0) {
            // A first entry that is null or the text "null" makes the method return without a
            // picker and without a message.
            if (footlist.get(0) != null && !TextUtils.equals("null", footlist.get(0))) {
                SinglePicker<String> picker = new SinglePicker<String>(mActivity, footlist);
                picker.setCanLoop(true);//不禁用循环
                picker.setLineVisible(true);
                picker.setTextSize(12);
                // The wheel starts on the first entry, so an immediate confirm picks index 0.
                picker.setSelectedIndex(0);
                picker.setWheelModeEnable(false);
                picker.setWeightEnable(true);
                // On a screen 1080 by 1920 pixels, items are 1080 wide and the picker is 1920 / 3
                // = 640 tall.
                picker.setItemWidth(width);
                picker.setWeightWidth(1);
                picker.setHeight(height / 3);
                picker.setSelectedTextColor(Color.BLACK);
                // getResources needs the fragment to be attached to an activity. When it is not,
                // the unselected items keep the library's default color.
                if (isAdded()) {
                    picker.setUnSelectedTextColor((getResources().getColor(R.color.home_activity)));
                }
                picker.setOnSingleWheelListener(new OnSingleWheelListener() {
                    @Override
                    public void onWheeled(int index, String item) {
                    }
                });
                picker.setOnItemPickListener(new OnItemPickListener<String>() {
                    @Override
                    public void onItemPicked(int index, String item) {
                        // Save the picked entry only when none of its fields is empty
                        if (!(TextUtils.equals("", "" + classid.get(index)) || TextUtils.equals("", "" + footlist.get(index)) ||
                                TextUtils.equals("", "" + schoolids.get(index))||TextUtils.equals("", "" + schoolnamelist.get(index))||
                                TextUtils.equals("", "" + Userid.get(index))||TextUtils.equals("", "" + Telid.get(index))||
                                TextUtils.equals("", "" + classnames.get(index)))) {
                                // These keys are the ones initView reads, plus Class_id and Tel,
                                // so the pick also sets what later screens load. Access_token is
                                // left untouched.
                                perferncesUtils.setValue("Class_id", "" + classid.get(index));
                                perferncesUtils.setValue("Name",""+TabFragment4.this.footlist.get(index));
                                perferncesUtils.setValue("School_id",""+schoolids.get(index));
                                perferncesUtils.setValue("School_name",""+schoolnamelist.get(index));
                                perferncesUtils.setValue("User_id",""+Userid.get(index));
                                perferncesUtils.setValue("Tel",""+Telid.get(index));
                                perferncesUtils.setValue("Class_name", "" + classnames.get(index));
                                // The school, name and class texts show the picked entry.
                                schoolName.setText(""+schoolnamelist.get(index));
                                studentName.setText(TabFragment4.this.footlist.get(index));
                                ClassName.setText(""+classnames.get(index));
                                if (footlist.get(index) != null) {
                                }

                        }
                    }

                });
                // The dismiss listener is attached after show and does nothing when the dialog
                // closes.
                picker.show();
                picker.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                    }
                });
            }
        } else {

            // Reached only when the passed list is empty.
            Toast.makeText(mActivity, "该家长绑定信息异常！", Toast.LENGTH_SHORT).show();
        }
    }


}
