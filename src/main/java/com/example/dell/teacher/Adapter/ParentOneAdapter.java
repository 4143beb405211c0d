/*
 * Adapts a list of received-message beans to list rows. It inflates activity_parent6 only when no
 * recycled row is offered, then refills the title, sender and time views for position i.
 */
package com.example.dell.teacher.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.dell.teacher.Bean.ParentBean;
import com.example.dell.teacher.R;

import java.util.List;

/**
 * 收件箱：每行一条收到的消息，显示标题、发件人和时间。
 */
public class ParentOneAdapter extends BaseAdapter {
    private final List<ParentBean.InfoBean> footlist;
    private final LayoutInflater inflater;

    public ParentOneAdapter(Context context, List<ParentBean.InfoBean> list) {
        inflater = LayoutInflater.from(context);
        // The list is kept by reference, not copied. Changes the caller makes to it appear after
        // notifyDataSetChanged, and the list must not be null because getCount reads its size.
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
        // Row ids are just positions, so they shift when items are inserted or removed.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = inflater.inflate(R.layout.activity_parent6, viewGroup, false);
        }
        ((TextView) view.findViewById(R.id.title)).setText(footlist.get(i).getTitle());
        ((TextView) view.findViewById(R.id.name)).setText(footlist.get(i).getSender());
        ((TextView) view.findViewById(R.id.time)).setText(footlist.get(i).getCreated_at());
        return view;
    }
}
