/*
 * Builds the home tab: it posts the school id and access token to the index endpoint, stores the
 * raw reply in preferences, and renders it as a banner, the latest dynamic and notice titles, and
 * a list of column rows. lazyLoad rereads the stored token, school id, user id and school name and
 * then calls loadHome; onResume refreshes the same values without fetching. getData uses the
 * views, gson, footlist and ImageLoader set up in initView, so initView must have run before a
 * response is handled. Taps on the header areas and on list rows open TopSchoolShowActivity or
 * SchoolShowActivity with a type code and, where needed, an id.
 */
package com.example.dell.teacher.Fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.example.dell.teacher.Activity.LogingActivity;
import com.example.dell.teacher.Activity.SchoolShowActivity;
import com.example.dell.teacher.Activity.TopSchoolShowActivity;
import com.example.dell.teacher.Adapter.MeetAdapter;
import com.example.dell.teacher.Base.BaseFragment;
import com.example.dell.teacher.Bean.HomePageBean;
import com.example.dell.teacher.R;
import com.example.dell.teacher.Utils.MyListView;
import com.example.dell.teacher.Utils.NetworkImageHolderView;
import com.example.dell.teacher.Utils.SharedPreferencesUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.cookie.store.PersistentCookieStore;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Cookie;
import okhttp3.Response;

public class TabFragment1 extends BaseFragment implements  OnItemClickListener,
        View.OnClickListener {
    private String[] images = {
            "http://images.school.example/upload/picture/17/07/31/597ee66d07715.jpeg",

    };
    private List<String> networkImages;
    /**
     * Banner image URLs handed to the ConvenientBanner; cleared and refilled on each response that
     * has two or more banners.
     */
    private ArrayList<String> hdList;
    private ConvenientBanner convenientBanner;
    private ImageView iv;
    private String Access_token;
    private String userId;
    private String sid;
    private MyListView rv;
    private List<HomePageBean.InfoBean.ColumnBean> cateList;
    /**
     * Rows shown by the column list. getData appends to it, and the row click handler reads
     * entries from it by position.
     */
    private List<HomePageBean.InfoBean.ColumnBean> footlist;
    private SharedPreferencesUtil perferncesUtils;
    private MeetAdapter adapter;
    private LinearLayout sj2;
    private LinearLayout sj3;
    private TextView tv;
    private TextView gg;
    private TextView dt;
    private ImageLoader imageLoader;
    private Gson gson;
    private String dtlburl;
    private String gglburl;
    /**
     * Ids of the latest dynamic and notice, kept as strings and set by getData; onClick opens a
     * detail screen only when the id is non-empty and not "0".
     */
    private String Dongtaiid;
    private String Gonggaoid;
    private String dynamic;
    private String notice;
    private String schoolname;
    private String topggid;
    private String toptgid;
    private ScrollView slv;
    private LinearLayout ll1, ll2;
    private String NowifiData;
    private List<HomePageBean> datas;
    private Cookie myCookies;
    private PersistentCookieStore Cookies;
    private List<Cookie> allCookies;
    private  int code;
    private String App_token;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Loads the persisted OkGo cookie store when the fragment attaches and keeps its cookies
        // in allCookies.
        Cookies = new PersistentCookieStore();
        allCookies = Cookies.getAllCookie();
    }

    @Override
    public void onResume() {
        // Refreshes the cached preference values each time the fragment resumes, so later requests
        // and clicks use the current login, but starts no fetch.
        super.onResume();
        perferncesUtils = new SharedPreferencesUtil(mActivity);
        Access_token = perferncesUtils.getValue("Access_token", "");
        sid = perferncesUtils.getValue("School_id", "");
        userId = perferncesUtils.getValue("User_id", "");
        schoolname=perferncesUtils.getValue("School_name","");
    }

    @Override
    protected void lazyLoad() {
        perferncesUtils = new SharedPreferencesUtil(mActivity);
        Access_token = perferncesUtils.getValue("Access_token", "");
        sid = perferncesUtils.getValue("School_id", "");
        userId = perferncesUtils.getValue("User_id", "");
        schoolname=perferncesUtils.getValue("School_name","");
        loadHome();
    }

    @Override
    protected void initView(View mRootView) {
        hdList = new ArrayList<>();
        footlist = new ArrayList<>();
        gson = new Gson();
        perferncesUtils = new SharedPreferencesUtil(mActivity);
        Access_token = perferncesUtils.getValue("Access_token", "");
        sid = perferncesUtils.getValue("School_id", "");
        userId = perferncesUtils.getValue("User_id", "");
        schoolname=perferncesUtils.getValue("School_name","");
        convenientBanner = (ConvenientBanner) findViewById(R.id.convenientBanner);
        ll2 = (LinearLayout) findViewById(R.id.ll2);
        ll1 = (LinearLayout) findViewById(R.id.ll1);
        sj2 = (LinearLayout) findViewById(R.id.sj2);
        sj3 = (LinearLayout) findViewById(R.id.sj3);
        rv = (MyListView) findViewById(R.id.rv);
        iv = (ImageView) findViewById(R.id.iv);
        tv = (TextView) findViewById(R.id.tv);
        gg = (TextView) findViewById(R.id.gg);
        dt = (TextView) findViewById(R.id.dt);
        slv = (ScrollView) findViewById(R.id.slv);
        slv.scrollTo(0,0);
        // The list is made non-focusable so that filling it does not pull the ScrollView down to
        // it; together with scrollTo(0,0) this keeps the page at its top.
        rv.setFocusable(false);
        ViewGroup.LayoutParams lp = convenientBanner.getLayoutParams();
        // The banner height follows a 16:9 ratio of the screen width; e.g. a 1080 px wide screen
        // gives 1080*9/16 = 607 px after integer division.
        lp.height = getScreenWidth() * 9 / 16;
        convenientBanner.setLayoutParams(lp);
        imageLoader = ImageLoader.getInstance();
        // The ImageLoader singleton must be initialized before getData's single-banner branch
        // calls displayImage.
        imageLoader.init(ImageLoaderConfiguration.createDefault(mActivity));
    }

    private void SetHeadImageview(ArrayList<String> hdList) {
        // Shows one NetworkImageHolderView page per URL, with indicator dots on the right,
        // automatic turning every 15000 ms and manual swiping, and uses this fragment as the item
        // click listener; an empty list leaves the banner untouched.
        if (hdList.size() > 0) {
            Log.v("hdList", hdList.get(0));
            convenientBanner.setPages(
                    new CBViewHolderCreator<NetworkImageHolderView>() {
                        @Override
                        public NetworkImageHolderView createHolder() {
                            return new NetworkImageHolderView();
                        }
                    }, hdList)
                    .setPointViewVisible(true)
                    .startTurning(15000)
                    .setPageIndicator(new int[]{R.mipmap.ic_banner_white, R.mipmap.ic_banner_gray})
                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT)
                    .setOnItemClickListener(this).setManualPageable(true);

        }
    }

    /**
     * 获取屏幕宽度
     */
    public int getScreenWidth() {
        Point size = new Point();
        // getSize fills the Point with the display size in pixels; only the width is returned.
        mActivity.getWindowManager().getDefaultDisplay().getSize(size);
        return size.x;
    }

    /**
     * 获取屏幕高度
     */
    public int getScreenHeight() {
        Point size = new Point();
        mActivity.getWindowManager().getDefaultDisplay().getSize(size);
        return size.y;
    }

    @Override
    protected int setLayoutResouceId() {
        return R.layout.activity1;
    }

    @Override
    protected void setListener() {
        // Only the four header areas are wired here; the column list gets its listener in getData
        // once data has arrived.
        ll1.setOnClickListener(this);
        ll2.setOnClickListener(this);
        sj2.setOnClickListener(this);
        sj3.setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void initDatas(Bundle arguments) {
    }

    @Override
    protected void getLoadData() {
    }

    @Override
    public void onItemClick(int position) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // ll1 and ll2 open the same screen and differ only in the type code, "4" or "3";
            // neither depends on loaded data.
            case R.id.ll1: {
                Intent intent4 = new Intent(mActivity, TopSchoolShowActivity.class);
                Bundle bundle4 = new Bundle();
                bundle4.putString("type", "4");
                intent4.putExtras(bundle4);
                startActivity(intent4);
            }
            break;
            case R.id.ll2: {
                Intent intent5 = new Intent(mActivity, TopSchoolShowActivity.class);
                Bundle bundle5 = new Bundle();
                bundle5.putString("type", "3");
                intent5.putExtras(bundle5);
                startActivity(intent5);
            }
            break;
            case R.id.sj2:
                // Gonggaoid stays null until a usable response arrives and becomes "0" when the
                // notice id is 0, and both cases block navigation; e.g. id 15 opens
                // SchoolShowActivity with type "1" and orderId "15".
                if (!TextUtils.isEmpty(Gonggaoid) && !TextUtils.equals("0", "" + Gonggaoid)) {
                    Intent intent2 = new Intent(mActivity, SchoolShowActivity.class);
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("type", "1");
                    bundle1.putString("orderId", "" + Gonggaoid);
                    intent2.putExtras(bundle1);
                    startActivity(intent2);
                }
                break;
            case R.id.sj3:
                // Same check for the dynamic: a set, non-zero id opens SchoolShowActivity with
                // type "2".
                if (!TextUtils.isEmpty(Dongtaiid) && !TextUtils.equals("0", "" + Dongtaiid)) {
                    Intent intent3 = new Intent(mActivity, SchoolShowActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "2");
                    bundle.putString("orderId", "" + Dongtaiid);
                    intent3.putExtras(bundle);
                    startActivity(intent3);
                }
                break;
        }
    }
    private void loadHome() {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", Access_token);
        params.put("school_id",sid);
        OkGo.<String>post("https://api.school.example/api/index")//
                .tag(this)//
                .params(params)
                .isMultipart(true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.v("HomePageBean",s);
                        // The raw reply is stored under Frament1Data before parsing, so the stored
                        // copy is written even if handling it fails afterwards.
                        perferncesUtils.setValue("Frament1Data", s);
                        getData(s);
                    }
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Failures only reach the base callback; nothing is shown and the previous
                        // content stays on screen.
                        super.onError(call, response, e);
                    }
                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                    }
                });
    }

    private void getData(String s) {
        HomePageBean meet = gson.fromJson(s, HomePageBean.class);
        // Status "0" fills the page, status "2009" signs the user out, and any other status leaves
        // the views unchanged.
        if (TextUtils.equals("0",meet.getStatus())) {
            if (meet.getInfo()!=null) {
                // The banner count chooses the display: 0 shows the bundled default picture in iv,
                // 1 loads that single URL into iv, and 2 or more go to the ConvenientBanner. Both
                // iv branches give it the full screen width, a height of 9/16 of that width, and
                // no margins.
                if (meet.getInfo().getBanner().size()==0) {
                    convenientBanner.setVisibility(View.GONE);
                    iv.setVisibility(View.VISIBLE);
                    ViewGroup.MarginLayoutParams margin9 = new ViewGroup.MarginLayoutParams(iv.getLayoutParams());
                    margin9.setMargins(0, 0, 0, 0);
                    // RelativeLayout.LayoutParams are used, so iv's parent must be a
                    // RelativeLayout for them to apply.
                    RelativeLayout.LayoutParams layoutParams9 = new RelativeLayout.LayoutParams(margin9);
                    layoutParams9.height = getScreenWidth() * 9 / 16;
                    layoutParams9.width = getScreenWidth();
                    iv.setLayoutParams(layoutParams9);
                    iv.setImageResource(R.mipmap.banner_pic_default);
                } else if(meet.getInfo().getBanner().size()==1){
                    convenientBanner.setVisibility(View.GONE);
                    iv.setVisibility(View.VISIBLE);
                    ViewGroup.MarginLayoutParams margin9 = new ViewGroup.MarginLayoutParams(iv.getLayoutParams());
                    margin9.setMargins(0, 0, 0, 0);
                    RelativeLayout.LayoutParams layoutParams9 = new RelativeLayout.LayoutParams(margin9);
                    layoutParams9.height = getScreenWidth() * 9 / 16;
                    layoutParams9.width = getScreenWidth();
                    iv.setLayoutParams(layoutParams9);
                    ImageLoader.getInstance().displayImage(meet.getInfo().getBanner().get(0), iv);
                }else {
                    convenientBanner.setVisibility(View.VISIBLE);
                    iv.setVisibility(View.GONE);
                    // Cleared first so that a repeated response replaces the banner pages instead
                    // of adding to them.
                    hdList.clear();
                    for (int i = 0; i < meet.getInfo().getBanner().size(); i++) {
                        hdList.add(meet.getInfo().getBanner().get(i));
                    }
                    if (hdList != null && hdList.size() > 0) {
                        SetHeadImageview(hdList);
                    }
                }
            } else {
                // A null info block shows the school-not-bound message in tv.
                tv.setText("您还没绑定学校");
            }
            // The dynamic block must exist and have a non-empty title for anything below to run,
            // including the notice, the ids and the column list. A title equal to the literal text
            // "null" shows the no-dynamic placeholder instead.
            if (meet.getInfo()!=null && meet.getInfo().getDongtai()!=null && !meet.getInfo().getDongtai().getTitle().equals("")) {
                dynamic = meet.getInfo().getDongtai().getTitle();
                if (dynamic != null) {
                    if (dynamic.equals("null")) {
                        dt.setText("暂无动态");
                    } else {
                        dt.setText("" + dynamic);
                    }
                }
                if (meet.getInfo().getGonggao()!=null) {
                    // The notice follows the same rules: an empty title changes nothing, and the
                    // literal text "null" shows the no-notice placeholder.
                    if (!meet.getInfo().getGonggao().getTitle().equals("")) {
                        notice = meet.getInfo().getGonggao().getTitle();
                        if (notice != null) {
                            if (notice.equals("null")) {
                                gg.setText("暂无公告");
                            } else {
                                gg.setText("" + notice);
                            }
                        }
                    }
                }
                // Ids are stored as strings by concatenation; e.g. id 42 becomes "42" and id 0
                // becomes "0", which onClick treats as having no target. A missing notice leaves
                // Gonggaoid empty.
                Dongtaiid = "" + meet.getInfo().getDongtai().getId();
                Gonggaoid = meet.getInfo().getGonggao() == null ? "" : "" + meet.getInfo().getGonggao().getId();
                cateList = meet.getInfo().getColumn();
                // Rows are appended to footlist, which initView creates and nothing here clears,
                // so it holds every column row received since the view was built.
                for (int j = 0; j < cateList.size(); j++) {
                    footlist.add(cateList.get(j));
                }
                adapter = new MeetAdapter(mActivity, footlist);
                rv.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                rv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        if (footlist.size() > 0 && footlist != null && code!=1) {
                            // Rows whose id is 0 are not opened; any other row opens
                            // SchoolShowActivity with type "3" and its id as orderId.
                            if (footlist.get(i).getId() != 0) {
                                Intent intent = new Intent(mActivity, SchoolShowActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("orderId", "" + footlist.get(i).getId());
                                bundle.putString("type", "3");
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        }

                    }
                });
            } else {
                tv.setText("您还没绑定学校");
            }
        }else if(TextUtils.equals("2009",""+meet.getStatus())){
            // Status 2009 is handled as an expired login: after the toast, all stored preferences
            // are cleared, the login screen is started, and the host activity is finished so Back
            // does not return to it.
            Toast.makeText(mActivity, "登陆过期请重新登陆!", Toast.LENGTH_SHORT).show();
            perferncesUtils.clearData();
            startActivity(new Intent(mActivity, LogingActivity.class));
            mActivity.finish();
        }
    }

}
