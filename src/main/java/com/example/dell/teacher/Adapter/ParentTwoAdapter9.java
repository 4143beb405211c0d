/*
 * Feeds a list view from ParentSendBean9.InfoBean entries kept in the caller's list, with the
 * position used as the row id. Each getView call inflates a new activity_parent9 row and fills a
 * single text view with the entry's student name. The activity reference and the inflater both
 * come from the constructor, and the inflater serves every row.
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

import com.example.dell.teacher.Bean.ParentSendBean9;
import com.example.dell.teacher.R;

import java.util.ArrayList;

public class ParentTwoAdapter9 extends BaseAdapter {
    private final FragmentActivity mActivity;
    private final ArrayList<ParentSendBean9.InfoBean> footlist;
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
     * Any FragmentActivity can host this adapter; the list is kept by reference, so its size at
     * call time drives getCount.
     */
    public ParentTwoAdapter9(FragmentActivity activity, ArrayList<ParentSendBean9.InfoBean> list) {
        inflater = LayoutInflater.from(activity);
        this.mActivity = activity;
        this.footlist = list;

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
        // A new row is inflated on every call instead of reusing the view argument.
        View views = inflater.inflate(R.layout.activity_parent9, null);

        // The time view is looked up, but no text is set on it, so it keeps whatever the layout
        // defines.
        time = (TextView) views.findViewById(R.id.time);
        money = (TextView) views.findViewById(R.id.money);
        // Concatenating with "" turns a null name into the text "null"; for example, an entry with
        // no stuname shows "null" rather than an empty row.
        money.setText(footlist.get(i).getStuname()+"");
        return views;
    }
}
