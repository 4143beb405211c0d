/*
 * Fixes the order subclasses run in. onCreate registers the activity with ExitApplication and
 * reads the intent extras, builds the content view, then calls HuaWeiVirtualButton, initView,
 * setListener and doBusiness. Clicks routed to this OnClickListener are handed to widgetClick.
 */
package com.example.dell.teacher.Base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;

import com.example.dell.teacher.AppLication.ExitApplication;

/**
 * 所有界面的基类：取参数、绑定布局、初始化控件、设置监听、执行业务。
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {
    protected final String TAG = this.getClass().getSimpleName();
    private View mContextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExitApplication.getInstance().addActivity(this);
        // Extras are read first so initView and doBusiness can rely on the parameters. getExtras()
        // returns null when the intent carries none, so initParms must handle null.
        initParms(getIntent().getExtras());
        mContextView = bindView();
        if (mContextView == null) {
            // Falls back to the layout id whenever bindView returns null, which the default
            // implementation always does.
            mContextView = LayoutInflater.from(this).inflate(bindLayout(), null);
        }
        setContentView(mContextView);
        HuaWeiVirtualButton();
        initView(mContextView, savedInstanceState);
        setListener();
        doBusiness(this);
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super so ExitApplication stops holding a destroyed activity and never
        // finishes it again.
        ExitApplication.getInstance().removeActivity(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        widgetClick(v);
    }

    /** 华为等带虚拟按键的手机的适配 */
    protected abstract void HuaWeiVirtualButton();

    public abstract void initParms(Bundle parms);

    /** 直接给出界面视图；返回null时用bindLayout() */
    public View bindView() {
        return null;
    }

    public abstract int bindLayout();

    protected abstract void initView(View mContextView, Bundle savedInstanceState);

    public abstract void setListener();

    public abstract void widgetClick(View v);

    public abstract void doBusiness(Context mContext);
}
