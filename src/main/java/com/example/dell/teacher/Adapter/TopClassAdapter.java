/*
 * Lists class items from ClassShowOtherBean.InfoBean entries, inflating the shared
 * home_add_school_shows layout for each row. Every row gets the same yellow background and the
 * fixed label 动态, then shows the item's title and creation time. The list and the activity come
 * from the constructor, and the position serves as the id.
 */
package com.example.dell.teacher.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.dell.teacher.Activity.TopSchoolShowActivity;
import com.example.dell.teacher.Bean.ClassShowOtherBean;
import com.example.dell.teacher.R;

import java.util.List;

public class TopClassAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final TopSchoolShowActivity activity;
    private final List<ClassShowOtherBean.InfoBean> footlists;
    private TextView address;
    private TextView name;
    private ImageView iv;
    private RelativeLayout rls;
    private TextView label_name;

    /**
     * The list is stored by reference; the type argument is accepted but not kept.
     */
    public TopClassAdapter(TopSchoolShowActivity activity, List<ClassShowOtherBean.InfoBean> footlists, String type) {
        this.inflater = LayoutInflater.from(activity);
        this.activity = activity;
        this.footlists = footlists;

    }


    @Override
    public int getCount() {
        return footlists.size();
    }

    @Override
    public Object getItem(int i) {
        return footlists.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // This is the same layout TopSchoolAdapter uses; the two adapters differ only in the
        // background, the label and the entry type.
        View views = inflater.inflate(R.layout.home_add_school_shows, null);

        name = (TextView) views.findViewById(R.id.name);
        address = (TextView) views.findViewById(R.id.address);
        rls = (RelativeLayout) views.findViewById(R.id.rls);
        // The yellow drawable and the label below are applied to every row, so they mark the whole
        // list rather than a single item.
        rls.setBackgroundResource(R.drawable.backdrop_right_angle_yellow);
        label_name = (TextView) views.findViewById(R.id.label_name);
        label_name.setText("动态");
        // The name view shows the title and the address view shows created_at, both as the raw
        // strings from the entry.
        name.setText(footlists.get(i).getTitle());
        address.setText(footlists.get(i).getCreated_at());
        return views;
    }

}
