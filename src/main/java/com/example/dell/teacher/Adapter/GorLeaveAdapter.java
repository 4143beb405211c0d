/*
 * Shows GorLeaveBean.InfoBean leave requests as rows of the homes_gorleave layout in a list. Each
 * row gets the request title built from the student name, the creation time and the begin–stop
 * range.
 */
package com.example.dell.teacher.Adapter;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.dell.teacher.Bean.GorLeaveBean;
import com.example.dell.teacher.R;

import java.util.ArrayList;

public class GorLeaveAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final FragmentActivity mActivity;
    private TextView name, see, tv, adress, all_name, start_time, startAndEnd;
    private View convertView;
    private ImageView iv;
    private RelativeLayout rl;
    private final ArrayList<GorLeaveBean.InfoBean> footlist;

    public GorLeaveAdapter(FragmentActivity mActivity, ArrayList<GorLeaveBean.InfoBean> footlist) {
        this.inflater = LayoutInflater.from(mActivity);
        this.mActivity = mActivity;
        this.footlist = footlist;

    }

    @Override
    public int getCount() {
        return footlist.size();
    }

    @Override
    public Object getItem(int i) {
        return footlist.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Inflates a new row on every call instead of reusing the passed view, and the view fields
        // are reassigned each time, so after binding they only point at the last row built.
        View views = inflater.inflate(R.layout.homes_gorleave, null);

        iv = (ImageView) views.findViewById(R.id.iv);
        all_name = (TextView) views.findViewById(R.id.all_name);
        start_time = (TextView) views.findViewById(R.id.start_time);
        name = (TextView) views.findViewById(R.id.name);
        startAndEnd = (TextView) views.findViewById(R.id.startAndEnd);
        // An empty student name gives a blank title, and a null name throws here; "张三" becomes
        // "张三的请假申请".
        if (footlist.get(i).getStuname().equals("")) {
            all_name.setText("");
        } else {
            all_name.setText(footlist.get(i).getStuname() + "的请假申请");
        }
        start_time.setText("申请时间:" + footlist.get(i).getCreated_at());
        startAndEnd.setText(footlist.get(i).getBegin_time() + " 至 " + footlist.get(i).getStop_time());
        name.setText(footlist.get(i).getStuname());
        return views;
    }
}
