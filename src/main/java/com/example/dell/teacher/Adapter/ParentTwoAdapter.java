/*
 * Follows the same row-recycling pattern as ParentOneAdapter, but for sent messages, filling only
 * title and time into activity_parent7 rows.
 */
package com.example.dell.teacher.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.dell.teacher.Bean.ParentSendBean;
import com.example.dell.teacher.R;

import java.util.List;

/**
 * 发件箱：每行一条发出的消息，显示标题和时间。
 */
public class ParentTwoAdapter extends BaseAdapter {
    private final List<ParentSendBean.InfoBean> footlist;
    private final LayoutInflater inflater;

    public ParentTwoAdapter(Context context, List<ParentSendBean.InfoBean> list) {
        inflater = LayoutInflater.from(context);
        // Shares the caller's list by reference; getCount reads its current size on each call, so
        // the list must not be null.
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
        // A recycled row arrives with its old text. Every field is set on each call so earlier
        // values never show in a new position.
        if (view == null) {
            view = inflater.inflate(R.layout.activity_parent7, viewGroup, false);
        }
        ((TextView) view.findViewById(R.id.title)).setText(footlist.get(i).getTitle());
        ((TextView) view.findViewById(R.id.time)).setText(footlist.get(i).getCreated_at());
        return view;
    }
}
