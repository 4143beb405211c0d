/*
 * Binds class-contact entries, each a name and a phone number, to list rows inflated from
 * activity_studentphone_item.
 */
package com.example.dell.teacher.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.dell.teacher.Bean.PhoneListBean;
import com.example.dell.teacher.R;

import java.util.List;

/**
 * 班级通讯录：每行一位家长，显示姓名和电话。
 */
public class StudentPhoneListAdapter extends BaseAdapter {
    private final List<PhoneListBean.InfoBean.PainfoBean> footlist;
    private final LayoutInflater inflater;

    public StudentPhoneListAdapter(Context context, List<PhoneListBean.InfoBean.PainfoBean> list) {
        inflater = LayoutInflater.from(context);
        // The caller's list is shared, not copied, and getCount and getView read it live.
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
        if (view == null) {
            // A new row is inflated only when the ListView offers none to recycle. attachToRoot is
            // false because the ListView adds the row itself.
            view = inflater.inflate(R.layout.activity_studentphone_item, viewGroup, false);
        }
        ((TextView) view.findViewById(R.id.name)).setText(footlist.get(i).getName());
        ((TextView) view.findViewById(R.id.phone)).setText(footlist.get(i).getTel());
        return view;
    }
}
