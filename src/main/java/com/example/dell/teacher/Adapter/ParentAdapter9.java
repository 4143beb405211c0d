/*
 * Supplies list rows built from ParentSend9Bean.InfoBean entries held in the list passed to the
 * constructor. The count, item and id all come straight from that list, and the id equals the
 * position. Each getView call inflates a fresh activity_parent8 row and copies the entry's student
 * name, time and info into three text views. The adapter keeps the caller's list, not a copy, so
 * later changes the caller makes to it change what getCount and getView report.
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

import com.example.dell.teacher.Activity.ShowTodaysActivity;
import com.example.dell.teacher.Bean.ParentSend9Bean;
import com.example.dell.teacher.R;

import java.util.ArrayList;

public class ParentAdapter9 extends BaseAdapter {
    private final FragmentActivity mActivity;
    private final ArrayList<ParentSend9Bean.InfoBean> footlist;
    private final LayoutInflater inflater;
    private TextView name;
    private TextView money;
    private TextView balance;
    private TextView see;
    private RelativeLayout rl;
    private TextView adress;
    private TextView time;
    private View convertView;
    private TextView tv;
    private ImageView iv;
    private TextView address;


    /**
     * The activity is stored as a FragmentActivity, which compiles only because ShowTodaysActivity
     * is one; the inflater is created from it once and reused for every row.
     */
    public ParentAdapter9(ShowTodaysActivity activity, ArrayList<ParentSend9Bean.InfoBean> list) {
        inflater = LayoutInflater.from(activity);
        this.mActivity = activity;
        this.footlist = list;

    }

    @Override
    public int getCount() {
        // Logs the current size under the tag "0907" each time the list view asks for the count,
        // so this runs often during layout.
        Log.i("0907",footlist.size()+"");
        return footlist.size();
    }

    @Override
    public Object getItem(int i) {
        return footlist.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so an entry's id changes if the list is reordered or an
        // earlier entry is removed.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // The recycled view argument is not used, so each call builds a new row; inflating with a
        // null parent means the root's layout params from the XML are not applied.
        View views = inflater.inflate(R.layout.activity_parent8, null);

        time = (TextView) views.findViewById(R.id.time);
        money = (TextView) views.findViewById(R.id.money);
        address = (TextView) views.findViewById(R.id.address);

        // The view with id time shows the student name, money shows the time and address shows the
        // info text.
        time.setText(footlist.get(i).getStu_name());
        money.setText(footlist.get(i).getTime());
        address.setText(footlist.get(i).getInfo());
        return views;
    }
}
