/*
 * Builds the view in onCreateView, then delays lazyLoad and onLazyLoad until the view exists, the
 * fragment is resumed, and its user-visible hint is true. onResume and setUserVisibleHint both
 * call tryLoad because either can be the last condition to become true. For example, a ViewPager
 * page can be resumed before it is swiped into view.
 */
package com.example.dell.teacher.Base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 所有碎片的基类：视图第一次对用户可见时懒加载一次。
 */
public abstract class BaseFragment extends Fragment {
    protected FragmentActivity mActivity;
    private View mRootView;
    private boolean isLoaded;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (FragmentActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initDatas(getArguments());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(setLayoutResouceId(), container, false);
        // Reset for each new view, so a fragment whose view is destroyed and rebuilt loads again
        // the next time it becomes visible.
        isLoaded = false;
        initView(mRootView);
        setListener();
        initData();
        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        tryLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        tryLoad();
    }

    private void tryLoad() {
        if (mRootView != null && isResumed() && getUserVisibleHint() && !isLoaded) {
            // Set before calling lazyLoad, so a tryLoad reached again during loading cannot start
            // a second load.
            isLoaded = true;
            lazyLoad();
            onLazyLoad();
        }
    }

    protected View findViewById(int id) {
        return mRootView.findViewById(id);
    }

    /** 视图第一次可见之后调用 */
    protected void onLazyLoad() {
    }

    protected abstract void initDatas(Bundle arguments);

    protected abstract int setLayoutResouceId();

    protected abstract void initView(View mRootView);

    protected abstract void setListener();

    protected abstract void initData();

    protected abstract void lazyLoad();

    protected abstract void getLoadData();
}
