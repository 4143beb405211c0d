/*
 * Fetches one page of school notices from the notice endpoint and shows them in a ListView, with
 * the kind of notice set by the "type" extra the activity is started with. initView reads the
 * school id, access token and class id from shared preferences. For type "4" or "3" it sets the
 * endpoint and a request type, then calls loadList. loadList posts the form and parses the reply
 * with Gson: into TopSchoolBean for type "4" and into ClassShowOtherBean otherwise. It then binds
 * the matching adapter and a click handler that opens SchoolShowActivity for the tapped item. The
 * nested URLDrawable, LoadFromUriAsyncTask and PicassoImageGetter classes form an Html.ImageGetter
 * that loads remote images with Picasso into placeholder drawables scaled to a TextView's width.
 */
package com.example.dell.teacher.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.dell.teacher.Adapter.TopClassAdapter;
import com.example.dell.teacher.Adapter.TopSchoolAdapter;
import com.example.dell.teacher.Base.BaseActivity;
import com.example.dell.teacher.Bean.ClassShowOtherBean;
import com.example.dell.teacher.Bean.TopSchoolBean;
import com.example.dell.teacher.R;
import com.example.dell.teacher.Utils.SharedPreferencesUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class TopSchoolShowActivity extends BaseActivity {
    private ListView rv;
    private TextView tv, tile, textView;
    private ImageLoader imageLoader;
    private String sid;
    private TextView times;
    private WebView wv;
    private RelativeLayout setting;
    private Gson gson;
    private String contents = "";
    /**
     * type holds the launching "type" extra and is read again inside the network callback.
     * loginurl must be set before loadList runs, because the request reads the field and not a
     * parameter. Mytype is the request type, "1" or "2".
     */
    private String time = "", title = "", type = "", loginurl = "", sends = "", Mytype = "";
    private SharedPreferencesUtil perferncesUtils;
    private String schoolid, id, App_token, classid;
    /**
     * footlist and footlists back the two adapters, and item clicks index into them by position,
     * so each must hold the same items in the same order as its adapter.
     */
    private List<TopSchoolBean.InfoBean> footlist, cateList;
    private List<ClassShowOtherBean.InfoBean> footlists, cateLists;
    private TopSchoolAdapter adapter;
    private TopClassAdapter adapters;

    @Override
    protected void HuaWeiVirtualButton() {

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_top_school_list_show;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            // setting is registered in setListener, so tapping it closes this screen.
            case R.id.setting://返回
                finish();
                break;
        }
    }

    @Override
    protected void initView(View mContextView, Bundle savedInstanceState) {
        gson = new Gson();
        perferncesUtils = new SharedPreferencesUtil(this);
        schoolid = perferncesUtils.getValue("School_id", "");
        App_token = perferncesUtils.getValue("Access_token", "");
        classid = perferncesUtils.getValue("Class_id", "");
        rv = (ListView) findViewById(R.id.rv);
        setting = (RelativeLayout) findViewById(R.id.setting);
        tile = (TextView) findViewById(R.id.tile);
        // The launching intent must carry extras with a "type" string; with no extras or no such
        // key, the calls below throw.
        type = getIntent().getExtras().getString("type");
        // Types "4" and "3" differ only in Mytype ("1" versus "2"); any other type sends no
        // request and leaves the list empty.
        if (type.equals("4")) {
            id = "sid";
            sends = schoolid;
            Mytype = "1";
            loginurl = "https://api.school.example/api/notice";
            tile.setText(R.string.slx);
            loadList(id, sends, Mytype);
        } else if (type.equals("3")) {
            id = "sid";
            sends = schoolid;
            Mytype = "2";
            loginurl = "https://api.school.example/api/notice";
            tile.setText(R.string.slx);
            loadList(id, sends, Mytype);
        }


    }

    @Override
    public void setListener() {
        setting.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {

    }


    /**
     * Each call starts with fresh lists, so a reload does not append to earlier results; only
     * token, school_id, page "1" and types go into the request.
     */
    private void loadList(String id, String sends, String types) {
        cateList = new ArrayList<>();
        footlist = new ArrayList<>();
        footlists = new ArrayList<>();
        cateLists = new ArrayList<>();
        HashMap<String, String> params = new HashMap<>();
        params.put("token", App_token);
        params.put("school_id", schoolid);
        params.put("page", "1");
        params.put("type", types);
        // tag(this) marks the request with this activity so OkGo can find or cancel it by tag;
        // isMultipart(true) sends the fields as a multipart form.
        OkGo.post(loginurl)
                .tag(this)
                .params(params)
                .isMultipart(true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.v("HomePageBean", s);
                        // The branch tests the activity's type field, not the types argument, so
                        // type "3" is parsed as ClassShowOtherBean even though it uses the same
                        // endpoint.
                        if (type.equals("4")) {
                            TopSchoolBean meet = gson.fromJson(s, TopSchoolBean.class);
                            // Status "0" means success; "2009" is handled below as an expired
                            // login, and any other status leaves the screen unchanged.
                            if (TextUtils.equals("0", meet.getStatus())) {
                                cateList = meet.getInfo();
                                // With an empty info list nothing is bound. With three items,
                                // footlist gets all three, and tapping position 2 sends the id of
                                // the third item.
                                if (cateList.size() > 0) {
                                    for (int i = 0; i < meet.getInfo().size(); i++) {
                                        footlist.add(cateList.get(i));
                                    }
                                    adapter = new TopSchoolAdapter(TopSchoolShowActivity.this, footlist, type);
                                    rv.setAdapter(adapter);
                                    adapter.notifyDataSetChanged();
                                    rv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                            Intent intent = new Intent(TopSchoolShowActivity.this, SchoolShowActivity.class);
                                            Bundle bundle = new Bundle();
                                            bundle.putString("orderId", footlist.get(position).getId() + "");
                                            // The "type" extra tells SchoolShowActivity which list
                                            // the id came from: "1" here, "2" in the class branch.
                                            bundle.putString("type", "1");
                                            intent.putExtras(bundle);
                                            startActivity(intent);
                                        }

                                    });
                                }

                            } else if (TextUtils.equals("2009", meet.getStatus() + "")) {
                                perferncesUtils.clearData();
                                Toast.makeText(TopSchoolShowActivity.this, "登陆过期!", Toast.LENGTH_SHORT).show();
                                startActivity(new Intent(TopSchoolShowActivity.this, LogingActivity.class));
                                finish();
                            }
                        } else {
                            ClassShowOtherBean meets = gson.fromJson(s, ClassShowOtherBean.class);
                            // Unlike the branch above, this one has no size check and no "2009"
                            // handling; an empty info list binds an empty adapter.
                            if (TextUtils.equals("0", meets.getStatus())) {
                                cateLists = meets.getInfo();
                                for (int i = 0; i < meets.getInfo().size(); i++) {
                                    footlists.add(cateLists.get(i));
                                }
                                adapters = new TopClassAdapter(TopSchoolShowActivity.this, footlists, type);
                                rv.setAdapter(adapters);
                                adapters.notifyDataSetChanged();
                                rv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        Intent intent = new Intent(TopSchoolShowActivity.this, SchoolShowActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putString("orderId", footlists.get(position).getId() + "");
                                        bundle.putString("type", "2");
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                    }

                                });
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Toast.makeText(TopSchoolShowActivity.this, "无法连接", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                    }
                });

    }

    /**
     * Created with a null bitmap, it draws nothing until LoadFromUriAsyncTask sets mDrawable. The
     * text keeps this same object, so filling mDrawable later updates the image in place.
     */
    private static class URLDrawable extends BitmapDrawable {
        //客户端绘制的图片
        private Drawable mDrawable;

        public URLDrawable(Resources res, Bitmap bitmap) {
            super(res, bitmap);
        }

        @Override
        public void draw(Canvas canvas) {
            if (mDrawable != null) {
                mDrawable.draw(canvas);
            }
        }
    }

    /**
     * Holds the TextView through a WeakReference, so a pending download does not keep a closed
     * screen's view alive.
     */
    private static class LoadFromUriAsyncTask extends AsyncTask<Uri, Void, Bitmap> {

        private final Picasso mImageUtils;
        private final WeakReference<TextView> mTextViewRef;
        private final URLDrawable mUrlDrawable;

        public LoadFromUriAsyncTask(final TextView textView, final URLDrawable urlDrawable) {
            this.mImageUtils = Picasso.with(textView.getContext());
            this.mTextViewRef = new WeakReference<>(textView);
            this.mUrlDrawable = urlDrawable;
        }

        @Override
        protected Bitmap doInBackground(Uri... params) {
            Bitmap bitmap = null;
            try {
                // Picasso's get() loads synchronously, which is allowed here on the background
                // thread; an IOException leaves bitmap null, and onPostExecute then does nothing.
                bitmap = mImageUtils.load(params[0]).get();
            } catch (IOException e) {
                // Ignored
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // Skips the update if the download failed or the TextView has already been collected.
            if (bitmap != null && mTextViewRef.get() != null) {
                TextView textView = mTextViewRef.get();
                //将Bitmap适应的转换为TextView的宽度。
                mUrlDrawable.mDrawable = new BitmapDrawable(textView.getResources(), bitmap);
                int textViewWidth = textView.getWidth();
                // The height keeps the image's aspect ratio at the TextView's width: with a width
                // of 600 and a 300×200 image, 600 * 200 / 300 = 400.
                int bitmapHeight = Math.round((textViewWidth * 1.0f * mUrlDrawable.mDrawable.getIntrinsicHeight()) / mUrlDrawable.mDrawable.getIntrinsicWidth());
                // The outer bounds get two thirds of the width (400 for 600) while the inner
                // drawable draws at full width (600); both share the scaled height.
                mUrlDrawable.setBounds(0, 0, textViewWidth * 2 / 3, bitmapHeight);
                mUrlDrawable.mDrawable.setBounds(0, 0, textViewWidth, bitmapHeight);
                // Setting the same text again makes the TextView lay out its spans again, so it
                // picks up the new drawable bounds.
                textView.setText(textView.getText());
            }
        }
    }

    private static class PicassoImageGetter implements Html.ImageGetter {
        private final TextView mTextView;

        public PicassoImageGetter(final TextView textView) {
            mTextView = textView;
        }

        @Override
        public Drawable getDrawable(String source) {
            Drawable urlDrawable = null;
            if (!TextUtils.isEmpty(source)) {
                Uri uri = Uri.parse(source);
                // Only absolute URIs, those with a scheme, get a placeholder and a background
                // load; an empty or relative source returns null.
                if (!uri.isRelative()) {//判断传递过来的资源时网络还是本地， 不是网络资源，返回空
                    URLDrawable mURLDrawable = new URLDrawable(mTextView.getResources(), null);
                    //开启线程下载图片资源
                    new LoadFromUriAsyncTask(mTextView, mURLDrawable).execute(uri);
                    return mURLDrawable;
                }
            }
            return urlDrawable;
        }
    }
}
