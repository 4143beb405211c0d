/*
 * Lists the QqtelBean contact entries of a StudentsBean for SchoolStudentsActivity, one
 * activity_add_love_number row per entry. Each row shows the name type in the time view and the
 * phone number in the money view.
 */
package com.example.dell.teacher.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.dell.teacher.Activity.SchoolStudentsActivity;
import com.example.dell.teacher.Bean.StudentsBean;
import com.example.dell.teacher.R;

import java.util.List;

public class LoveNubmerAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final SchoolStudentsActivity mActivity;
    private TextView time, see, tv, adress, bt1, bt2, money, tvs;
    private View convertView;
    private ImageView iv;
    private RelativeLayout rl;
    private LinearLayout ll;
    private final List<StudentsBean.InfoBean.QqtelBean> footlist;

    public LoveNubmerAdapter(SchoolStudentsActivity mActivity, List<StudentsBean.InfoBean.QqtelBean> footlist) {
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
        // A new row is inflated on every call. bt1, bt2, tvs and ll are looked up but given no
        // content here.
        View views = inflater.inflate(R.layout.activity_add_love_number, null);
        time = (TextView) views.findViewById(R.id.time);
        money = (TextView) views.findViewById(R.id.money);
        bt1 = (TextView) views.findViewById(R.id.bt1);
        bt2 = (TextView) views.findViewById(R.id.bt2);
        tvs = (TextView) views.findViewById(R.id.tv);
        ll = (LinearLayout) views.findViewById(R.id.ll);
        time.setText(footlist.get(i).getName_type());
        // Adding "" turns the tel value into text, so a numeric value is not taken by setText as a
        // resource id; a null value shows as "null".
        money.setText(footlist.get(i).getTel() + "");
        return views;
    }
}
