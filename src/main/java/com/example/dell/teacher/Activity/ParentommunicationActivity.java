/*
 * Shows three fragments in a swipeable pager with three tabs, and keeps the tab highlight, the
 * current page and which one of tv1, tv2 and tv3 is visible in step. Tab clicks arrive through
 * widgetClick as view ids, and swipes arrive through onPageSelected as page indices. Both go into
 * select, which resets every tab colour through clearAll, colours one tab, moves the pager and
 * shows only the matching indicator. initView must run before setListener and select, because
 * those dereference the views and colours it sets up.
 */
package com.example.dell.teacher.Activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.dell.teacher.Adapter.ShoppingAdapter;
import com.example.dell.teacher.Base.BaseActivity;
import com.example.dell.teacher.Fragment.Fragment10;
import com.example.dell.teacher.Fragment.Fragment8;
import com.example.dell.teacher.Fragment.Fragment9;
import com.example.dell.teacher.R;

import java.util.ArrayList;

public class ParentommunicationActivity extends BaseActivity {


    private LinearLayout llAll, llNopay,ll_all3;
    private TextView tvAll, tvNopay,tv1,tv2,tv3,tv_all3;

    /**
     * tagerine is the colour of the selected tab label and black is the colour of every other
     * label; both are read once from resources in initView.
     */
    private int tagerine, black;

    private ViewPager viewPager;
    /**
     * Index 0..2 of the tab most recently chosen through select.
     */
    private int clickPosition;
    /**
     * The order of the pages is fixed by the adds in initView: index 0 is Fragment8, 1 is
     * Fragment9 and 2 is Fragment10. The page numbers in select rely on this order.
     */
    private ArrayList<Fragment> list = new ArrayList<>();
    private RelativeLayout setting,settings;

    @Override
    public void widgetClick(View v) {
        // Passes the raw view id to select, where layout ids and page indices share one switch.
        select(v.getId());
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
        return R.layout.activity_parentcommun2;
    }

    @Override
    protected void initView(View v, Bundle savedInstanceState) {
        tagerine = getResources().getColor(R.color.grzx);
        black = getResources().getColor(R.color.login_text);
        setting = (RelativeLayout) this.findViewById(R.id.setting);
        llAll = (LinearLayout) v.findViewById(R.id.ll_all);
        llNopay = (LinearLayout) v.findViewById(R.id.ll_nopay);
        tvAll = (TextView) v.findViewById(R.id.tv_all);
        tvNopay = (TextView) v.findViewById(R.id.tv_nopay);
        tv1=(TextView)v.findViewById(R.id.tv1);
        tv2=(TextView)v.findViewById(R.id.tv2);
        tv3=(TextView) findViewById(R.id.tv3);
        ll_all3=(LinearLayout)findViewById(R.id.ll_all3);
        tv_all3=(TextView)findViewById(R.id.tv_all3);
        // Highlights the page 0 tab at startup, because a ViewPager first shows item 0. select is
        // not called here, so tv1..tv3 keep their layout visibility until the first tab change.
        tvNopay.setTextColor(tagerine);
        viewPager = (ViewPager) v.findViewById(R.id.vp_customer);
        // With only three pages, a limit of 3 keeps every page's view alive, so switching tabs
        // never tears a fragment down and rebuilds it.
        viewPager.setOffscreenPageLimit(3);

        settings= (RelativeLayout) findViewById(R.id.settings);
        // Looks up the same view as the earlier this.findViewById(R.id.setting), so the field ends
        // up holding the same view.
        setting= (RelativeLayout) findViewById(R.id.setting);

        // Emptying the list first means a second initView does not append another three fragments
        // to the adapter's list.
        list.clear();
        FragmentManager fm=getSupportFragmentManager();
        Fragment8 dayFragment = new Fragment8();
        Fragment9 weekFragment = new Fragment9();
        Fragment10 monthFragment = new Fragment10();
        list.add(dayFragment);
        list.add(weekFragment);
        list.add(monthFragment);
        ShoppingAdapter adapter = new ShoppingAdapter(fm, list);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A swipe passes the new index here, so the tab colour and indicator follow the
                // page. select's setCurrentItem then targets the page that is already showing.
                select(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @Override
    public void setListener() {

        // Every registered view shares this activity as its listener, so each click reaches
        // widgetClick with that view's id.
        setting.setOnClickListener(this);
        settings.setOnClickListener(this);
        llAll.setOnClickListener(this);
        llNopay.setOnClickListener(this);
        ll_all3.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {
    }

    public void clearAll() {
        // Sets all three tab labels back to black, so only the one that select colours afterwards
        // stays highlighted.
        tvAll.setTextColor(black);
        tv_all3.setTextColor(black);
        tvNopay.setTextColor(black);

    }

    // Handles both page indices (0..2) and clicked view ids
    private void select(int position) {
        // Java needs every case label to be a distinct compile-time constant, so R.id values and
        // the literals 0..2 can sit in one switch. Example: swiping to page 2 gives position 2,
        // which enters the ll_all3 branch, colours tv_all3 and leaves only tv3 visible.
        switch (position) {
            case R.id.ll_all:
            case 1:
                clearAll();
                clickPosition = 1;
                tvAll.setTextColor(tagerine);
                viewPager.setCurrentItem(1);
                tv1.setVisibility(View.GONE);
                tv2.setVisibility(View.VISIBLE);
                tv3.setVisibility(View.GONE);
                break;
            case R.id.ll_all3:
            case 2:
                clearAll();
                clickPosition = 2;
                tv_all3.setTextColor(tagerine);
                viewPager.setCurrentItem(2);
                tv1.setVisibility(View.GONE);
                tv2.setVisibility(View.GONE);
                tv3.setVisibility(View.VISIBLE);
                break;
            // Closes the screen without touching the tab state.
            case R.id.setting:
                this.finish();
                break;
            case R.id.ll_nopay:
            // ll_nopay and page 0 belong together, matching the tvNopay highlight that initView
            // applies at startup.
            case 0:
                clearAll();
                clickPosition = 0;
                tvNopay.setTextColor(tagerine);
                viewPager.setCurrentItem(0);
                tv1.setVisibility(View.VISIBLE);
                tv2.setVisibility(View.GONE);
                tv3.setVisibility(View.GONE);
                break;
        }
    }



}
