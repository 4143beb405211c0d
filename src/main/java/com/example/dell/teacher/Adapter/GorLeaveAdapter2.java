/*
 * Shows GorLeaveBean2.InfoBean leave requests that have already been decided, using the same
 * homes_gorleave row layout. Each row shows the student name, title, begin–stop range and the
 * decision. The decision comes from the item's type: "2" is shown as refused in one color, and
 * anything else as approved in blue.
 */
package com.example.dell.teacher.Adapter;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.dell.teacher.Activity.ApplyGorLeaveActivity2;
import com.example.dell.teacher.Bean.GorLeaveBean2;
import com.example.dell.teacher.R;

import java.util.ArrayList;

public class GorLeaveAdapter2 extends BaseAdapter {
    private final LayoutInflater inflater;
    private final FragmentActivity mActivity;
    private TextView name, see, tv, adress, all_name, start_time, startAndEnd, state;
    private View convertView;
    private ImageView iv;
    private RelativeLayout rl;
    private final ArrayList<GorLeaveBean2.InfoBean> footlist;

    /**
     * The activity is stored as a FragmentActivity, which ApplyGorLeaveActivity2 must extend for
     * this to compile; it supplies the inflater and the state colors.
     */
    public GorLeaveAdapter2(ApplyGorLeaveActivity2 mActivity, ArrayList<GorLeaveBean2.InfoBean> footlist) {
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
        // Inflates a fresh row per call; the passed view is not reused.
        View views = inflater.inflate(R.layout.homes_gorleave, null);

        iv = (ImageView) views.findViewById(R.id.iv);
        all_name = (TextView) views.findViewById(R.id.all_name);
        start_time = (TextView) views.findViewById(R.id.start_time);
        name = (TextView) views.findViewById(R.id.name);
        startAndEnd = (TextView) views.findViewById(R.id.startAndEnd);
        state = (TextView) views.findViewById(R.id.state);
        if (footlist.get(i).getStuname().equals("")) {
            all_name.setText("");
        } else {
            all_name.setText(footlist.get(i).getStuname() + "的请假申请");
        }
        start_time.setText("审批时间:" + footlist.get(i).getBegin_time());
        // setTextSize(float) takes scaled pixels, so the label shows at 12sp whatever the layout
        // sets.
        start_time.setTextSize(12);

        startAndEnd.setText(footlist.get(i).getBegin_time() + " 至 " + footlist.get(i).getStop_time());
        name.setText(footlist.get(i).getStuname());
        // The type is turned into a string first, so both a numeric 2 and the string "2" count as
        // refused; null becomes "null" and shows as approved.
        if (TextUtils.equals("2", footlist.get(i).getType() + "")) {
            state.setText("已拒绝");
            state.setTextColor(mActivity.getResources().getColor(R.color.color_item_press));
        } else {
            state.setText("已通过");
            state.setTextColor(mActivity.getResources().getColor(R.color.blue));
        }
        return views;
    }
}
