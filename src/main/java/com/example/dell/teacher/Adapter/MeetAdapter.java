/*
 * Binds HomePageBean column entries to home_add rows for a list. Each row shows an image loaded
 * through App.loadImage, or a default drawable when the image path is empty. It also shows the
 * entry's name, title and introduction. The rl block is hidden and the image shown on every row.
 */
package com.example.dell.teacher.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.dell.teacher.AppLication.App;
import com.example.dell.teacher.Bean.HomePageBean;
import com.example.dell.teacher.R;
import com.example.dell.teacher.Utils.MLImageView;

import java.util.List;

public class MeetAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final Context mActivity;
    private TextView name, see, tv, adress;
    private View convertView;
    private MLImageView iv;
    private RelativeLayout rl;
    private final List<HomePageBean.InfoBean.ColumnBean> cateList;

    public MeetAdapter(Context mActivity, List<HomePageBean.InfoBean.ColumnBean> cateList) {
        this.inflater = LayoutInflater.from(mActivity);
        this.mActivity = mActivity;
        this.cateList = cateList;

    }

    @Override
    public int getCount() {
        return cateList.size();
    }

    @Override
    public Object getItem(int i) {
        return cateList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A fresh row is inflated each time, so the visibility and text set below start from the
        // layout's defaults for every position.
        View views = inflater.inflate(R.layout.home_add, null);

        name = (TextView) views.findViewById(R.id.name);
        tv = (TextView) views.findViewById(R.id.tv);
        adress = (TextView) views.findViewById(R.id.address);
        see = (TextView) views.findViewById(R.id.see);
        iv = (MLImageView) views.findViewById(R.id.iv);
        rl = (RelativeLayout) views.findViewById(R.id.rl);
        // Every row hides rl and shows iv, whatever the entry holds.
        rl.setVisibility(View.GONE);
        iv.setVisibility(View.VISIBLE);
        // An empty img string falls back to the default column drawable; a null img throws at
        // equals.
        if (!cateList.get(i).getImg().equals("")) {
            App.loadImage(cateList.get(i).getImg(), iv);
        } else {
            App.displayFromDrawable(R.mipmap.img_common_columnr_default, iv);
        }

        // Each check tests the field it shows. When that field is empty, "暂无内容" is shown instead.
        if (!cateList.get(i).getName().equals("")) {
            // The mapping crosses the view names: getName fills tv, getTitle fills the view named
            // name, and getIntroduction fills see.
            tv.setText(cateList.get(i).getName());
        } else {
            tv.setText("暂无内容");
        }
        if (!cateList.get(i).getTitle().equals("")) {
            name.setText(cateList.get(i).getTitle());
        } else {
            name.setText("暂无内容");
        }
        if (!cateList.get(i).getIntroduction().equals("")) {
            see.setText(cateList.get(i).getIntroduction() + "");
        } else {
            see.setText("暂无内容");
        }
        return views;
    }
}
