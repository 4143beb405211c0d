/*
 * Shows a class's attendance summary and student list for one day and lets the user move between
 * days. The chosen day is held in the year, month and day fields and as year-month-day text in
 * datas; initView starts them at today, and the back and forward buttons and the date picker each
 * update them and the label, then call loadDay. loadDay posts the token, class_id and the date as
 * shijian to safecardhz, fills the header counters from tongji and rebuilds the list adapter from
 * allstu. Day stepping goes through java.util.Calendar, which handles month and year boundaries.
 */
package com.example.dell.teacher.Fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.addapp.pickers.picker.DatePicker;

import com.example.dell.teacher.Adapter.ParentAdapter8;
import com.example.dell.teacher.Base.BaseFragment;
import com.example.dell.teacher.Bean.ParentSend6Bean;
import com.example.dell.teacher.R;
import com.example.dell.teacher.Utils.SharedPreferencesUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class Fragment8 extends BaseFragment   implements View.OnClickListener{
    private ListView rv;
    /**
     * Header counters filled from the tongji part of each answer; time shows the selected day.
     */
    private TextView lastpeople, allpeople, classpeople, gopeople, lastnopeople, goschoollv,time;
    private RelativeLayout rl1, rl2,ll_time;
    private List<ParentSend6Bean.InfoBean.AllstuBean> cateList;
    /**
     * A new list on each loadDay call, wrapped by a new ParentAdapter8 on success.
     */
    private ArrayList<ParentSend6Bean.InfoBean.AllstuBean> footlist;
    private ParentAdapter8 adapter;
    private Gson gson;
    private String schoolname;
    private String userId;
    private  String Access_token,classid;
    private SharedPreferencesUtil perferncesUtils;
    private int year;   //年
    /**
     * Kept 1-based (Calendar.MONTH + 1), which is why setCalendar subtracts one again.
     */
    private int month;   //月
    private int day;   //日
    private Calendar calendar;
    /**
     * Day as year-month-day text with no zero padding, so month 3 and day 7 end in "-3-7";
     * initView overwrites the initial "null" before the first request.
     */
    private String datas="null";
    @Override
    protected void initView(View mRootView) {
        perferncesUtils = new SharedPreferencesUtil(mActivity);
        classid = perferncesUtils.getValue("Class_id", "");
        schoolname = perferncesUtils.getValue("School_name", "");
        Access_token = perferncesUtils.getValue("Access_token", "");
        rv = (ListView) findViewById(R.id.rv);
        lastpeople = (TextView) findViewById(R.id.lastpeople);
        allpeople = (TextView) findViewById(R.id.allpeople);
        classpeople = (TextView) findViewById(R.id.classpeople);
        gopeople = (TextView) findViewById(R.id.gopeople);
        lastnopeople = (TextView) findViewById(R.id.lastnopeople);
        goschoollv = (TextView) findViewById(R.id.goschoollv);

        rl1 = (RelativeLayout) findViewById(R.id.rl1);
        rl2 = (RelativeLayout) findViewById(R.id.rl2);
        time = (TextView) findViewById(R.id.time);
        calendar = Calendar.getInstance();
        //获取系统的日期
        //年
        year = calendar.get(Calendar.YEAR);
        //月
        month = calendar.get(Calendar.MONTH)+1;
        //日
        day = calendar.get(Calendar.DAY_OF_MONTH);
        time.setText(year + "年"  + month + "月" + day + "日");
        datas=year+"-"+month+"-"+day;
        // First load, for today's date.
        loadDay(datas);

    }

    @Override
    protected int setLayoutResouceId() {
        return R.layout.activity_fragmeny_adds;
    }

    @Override
    protected void setListener() {
        // rl1 and rl2 step one day back or forward and time opens the picker; all three are
        // handled in onClick.
        rl1.setOnClickListener(this);
        rl2.setOnClickListener(this);
        time.setOnClickListener(this);
    }

    /**
     * The picker opens on the stored day; picking a date writes it back into the fields and datas
     * and reloads, while turning the wheels only updates the dialog title.
     */
    private void showDateDialog() {
        DatePicker picker = new DatePicker(mActivity);
        picker.setCanLoop(true);//开启循环滚动
        picker.setWheelModeEnable(true);
        picker.setTopPadding(15);
        picker.setRangeStart(2016, 8, 29);//开始时间
        picker.setRangeEnd(2111, 1, 11);//结束时间
        picker.setSelectedItem(year, month, day);
        picker.setWeightEnable(true);
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                // The picker reports strings, so they are parsed back to ints to keep the fields
                // in step for the next day step or picker opening.
                Fragment8.this.year=Integer.parseInt(year);
                Fragment8.this.month=Integer.parseInt(month);
                Fragment8.this.day=Integer.parseInt(day);
                // datas is built from the picker's own strings, so its text follows whatever the
                // picker returns rather than the numbers printCalendar formats.
                datas=year+"-"+month+"-"+day;
                time.setText(year + "年" + month + "月" + day + "日");
                loadDay(datas);
            }
        });
        // Only changes the dialog title to the wheels' current combination; nothing loads until a
        // date is picked.
        picker.setOnWheelListener(new DatePicker.OnWheelListener() {
            @Override
            public void onYearWheeled(int index, String year) {
                picker.setTitleText(year + "-" + picker.getSelectedMonth() + "-" + picker.getSelectedDay());
            }

            @Override
            public void onMonthWheeled(int index, String month) {
                picker.setTitleText(picker.getSelectedYear() + "-" + month + "-" + picker.getSelectedDay());
            }

            @Override
            public void onDayWheeled(int index, String day) {
                picker.setTitleText(picker.getSelectedYear() + "-" + picker.getSelectedMonth() + "-" + day);
            }
        });
        picker.show();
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



    private void loadDay(String datas) {
        // Both lists are replaced at the start of each load; the adapter from the previous load
        // keeps its own list until a successful answer sets a new adapter.
        cateList = new ArrayList<>();
        footlist = new ArrayList<>();
        //创建Map对象
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("token", Access_token);
        paramsMap.put("class_id", classid);
        // shijian carries the datas text; token and class_id come from the preferences read in
        // initView.
        paramsMap.put("shijian", datas);
        OkGo.<String>post("https://api.campus.example/api/safecardhz")
                .tag(this)
                .params(paramsMap)
                .isMultipart(true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        ParentSend6Bean meet = gson.fromJson(s, ParentSend6Bean.class);
                        // Status is compared as text: only exactly "0" updates the screen;
                        // anything else toasts msg.
                        if (TextUtils.equals("0", meet.getStatus())) {

                            //头部刷新
                            if(meet.getInfo().getTongji()!=null) {
                                lastpeople.setText("" + meet.getInfo().getTongji().getDkrs());
                                allpeople.setText("/" + meet.getInfo().getTongji().getTotal());
                                classpeople.setText(meet.getInfo().getTongji().getTotal() + "");
                                gopeople.setText("" + meet.getInfo().getTongji().getDkrs());
                                lastnopeople.setText("" + meet.getInfo().getTongji().getWdkrs());
                                goschoollv.setText(meet.getInfo().getTongji().getDaoxiaolv() + "");
                            }

                            //列表刷新
                            // An empty list also gets its adapter, so a date without students
                            // shows no rows instead of the previous date's.
                            if (meet.getInfo().getAllstu() != null) {
                                cateList.clear();
                                footlist.clear();
                                cateList = meet.getInfo().getAllstu();
                                for (int j = 0; j < cateList.size(); j++)
                                    footlist.add(cateList.get(j));
                                adapter = new ParentAdapter8(mActivity, footlist);
                                rv.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                            }
                        }else{
                            Toast.makeText(mActivity, "" + meet.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Only a toast; the previously loaded header and list remain.
                        Toast.makeText(mActivity,"服务器异常！", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

                    }
                });
    }

    @Override
    protected void onLazyLoad() {
        // Nothing loads here; loading is driven by initView and by date changes.
        super.onLazyLoad();


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl1://前一天
                // Builds a Calendar from the stored fields and moves it one day back;
                // printCalendar copies the result into the fields and reloads, so repeated taps
                // keep stepping from the last shown day.
                Calendar cl= setCalendar(year,month,day);
                Calendar cls=getBeforeDay(cl);
                printCalendar(cls,mActivity);
                break;
            case R.id.rl2://后一天
                // Same path, one day forward.
                Calendar cl1= setCalendar(year,month,day);
                Calendar clss=getAfterDay(cl1);
                printCalendar(clss,mActivity);
                break;
            case R.id.time:
                // Falls through to default, which only breaks, so this case just opens the picker.
                showDateDialog();
            default:
                break;
        }
    }


    //显示并加载所给日期
    public void printCalendar(Calendar cl,FragmentActivity mActivity) {

        // Reading the fields makes Calendar normalize an out-of-range day left by the step
        // methods, e.g. day 0 becomes the last day of the previous month.
        year = cl.get(Calendar.YEAR);
        month = cl.get(Calendar.MONTH)+1;
        day = cl.get(Calendar.DAY_OF_MONTH);

        // Fields, datas and the label are updated before the request, so they show the new day
        // even if loading fails.
        datas=year+"-"+month+"-"+day;
        time.setText(year + "年" + month + "月" + day + "日");
        loadDay(datas);
        System.out.println(year+"-"+month+"-"+day);
    }
    //返回昨天
    private static Calendar getBeforeDay(Calendar cl) {
        int day = cl.get(Calendar.DAY_OF_MONTH);
        cl.set(Calendar.DAY_OF_MONTH, day-1);
        return cl;
    }

    //返回明天
    private Calendar getAfterDay(Calendar cl) {
        int day = cl.get(Calendar.DAY_OF_MONTH);
        cl.set(Calendar.DAY_OF_MONTH, day+1);
        return cl;
    }
    /**
     * Takes a 1-based month and subtracts one for Calendar, e.g. 12 becomes 11; the time-of-day
     * fields keep the current time from getInstance.
     */
    public static Calendar setCalendar(int year,int month,int date) {
        Calendar cl = Calendar.getInstance();
        cl.set(year, month-1, date);
        return cl;
    }
}
