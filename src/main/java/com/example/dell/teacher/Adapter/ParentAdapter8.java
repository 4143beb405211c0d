/*
 * Lists the AllstuBean students of a ParentSend6Bean, one activity_parent8_add row each. Each row
 * shows the student name in the time view and the value of getDktime in red in the money view.
 */
package com.example.dell.teacher.Adapter;

import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.dell.teacher.Bean.ParentSend6Bean;
import com.example.dell.teacher.R;

import java.util.ArrayList;

public class ParentAdapter8 extends BaseAdapter {
    private final LayoutInflater inflater;
    private final FragmentActivity mActivity;
    private TextView time, see, tv, money, balance;
    private View convertView;
    private ImageView iv;
    private RelativeLayout rl;
    private final ArrayList<ParentSend6Bean.InfoBean.AllstuBean> footlist;
    private TextView name, address;

    public ParentAdapter8(FragmentActivity mActivity, ArrayList<ParentSend6Bean.InfoBean.AllstuBean> footlist) {
        this.inflater = LayoutInflater.from(mActivity);
        this.mActivity = mActivity;
        this.footlist = footlist;

    }

    @Override
    public int getCount() {
        // Logs the size under tag "0907" on every call, and a ListView calls getCount often during
        // layout.
        Log.i("0907", footlist.size() + "");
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
        // Inflates a new row per call without reusing the passed view.
        View views = inflater.inflate(R.layout.activity_parent8_add, null);
        time = (TextView) views.findViewById(R.id.time);
        money = (TextView) views.findViewById(R.id.money);

        time.setText(footlist.get(i).getStuname());
        // The red color is set on every freshly inflated row, so the money view is red whatever
        // the layout sets; getDktime goes in as text as-is.
        money.setTextColor(mActivity.getResources().getColor(R.color.red));
        money.setText(footlist.get(i).getDktime());

        return views;
    }
}
