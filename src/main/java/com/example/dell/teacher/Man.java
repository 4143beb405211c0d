/*
 * Hosts five tab pages in a ViewPager and keeps five tab labels in step with it. A tap on a label
 * moves the pager to that label's index, and any page change, from a swipe or a tap, recolours the
 * labels so only the selected one uses the highlight colour. Two more buttons open the student
 * phone list and the settings screen. widgetClick and select both use the pager and colours that
 * initView sets up.
 */
package com.example.dell.teacher;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.example.dell.teacher.Activity.SettingActivity;
import com.example.dell.teacher.Activity.StudentPhoneListActivity;
import com.example.dell.teacher.Adapter.ShoppingAdapter;
import com.example.dell.teacher.Base.BaseActivity;
import com.example.dell.teacher.Fragment.Fragment6;
import com.example.dell.teacher.Fragment.Fragment7;
import com.example.dell.teacher.Fragment.TabFragment1;
import com.example.dell.teacher.Fragment.TabFragment3;
import com.example.dell.teacher.Fragment.TabFragment4;

import java.util.ArrayList;

/**
 * 主界面：首页、收件箱、发件箱、学生、我的
 */
public class Man extends BaseActivity {
    /**
     * Tab label ids in page order. Index i here is page i of the pager, so this order must match
     * the order in which initView adds the fragments.
     */
    private static final int[] TABS = {R.id.tab1, R.id.tab2, R.id.tab3, R.id.tab4, R.id.tab5};
    private ViewPager viewPager;
    private ArrayList<Fragment> list = new ArrayList<>();
    /**
     * Highlight and normal label colours, read once in initView.
     */
    private int tagerine, black;

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.txl:
                startActivity(new Intent(this, StudentPhoneListActivity.class));
                break;
            case R.id.sz:
                startActivity(new Intent(this, SettingActivity.class));
                break;
            default:
                // Any other click is matched against the tab ids, and the matching index becomes
                // the pager page. For example, R.id.tab3 shows page 2, Fragment7.
                for (int i = 0; i < TABS.length; i++) {
                    if (TABS[i] == v.getId()) {
                        viewPager.setCurrentItem(i);
                    }
                }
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
    public View bindView() {
        return null;
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_man;
    }

    @Override
    protected void initView(View v, Bundle savedInstanceState) {
        tagerine = getResources().getColor(R.color.grzx);
        black = getResources().getColor(R.color.login_text);
        viewPager = (ViewPager) findViewById(R.id.vp_main);
        // Clearing first keeps exactly five pages if initView runs again on this instance.
        list.clear();
        list.add(new TabFragment1());
        list.add(new Fragment6());
        list.add(new Fragment7());
        list.add(new TabFragment3());
        list.add(new TabFragment4());
        viewPager.setAdapter(new ShoppingAdapter(getSupportFragmentManager(), list));
        // Swipes and setCurrentItem calls both end here, so labels are recoloured in one place.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        // The pager starts on page 0 without reporting a selection, so the first label is
        // highlighted by hand.
        select(0);
    }

    private void select(int position) {
        for (int i = 0; i < TABS.length; i++) {
            ((TextView) findViewById(TABS[i])).setTextColor(i == position ? tagerine : black);
        }
    }

    @Override
    public void setListener() {
        // Makes this activity the click listener for both shortcut buttons and all five tab
        // labels; widgetClick sorts the clicks by view id.
        findViewById(R.id.txl).setOnClickListener(this);
        findViewById(R.id.sz).setOnClickListener(this);
        for (int id : TABS) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void doBusiness(Context mContext) {

    }
}
