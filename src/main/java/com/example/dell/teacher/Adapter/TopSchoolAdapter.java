/*
 * Lists school notices from TopSchoolBean.InfoBean entries using the home_add_school_shows layout
 * that TopClassAdapter also uses. Each row is inflated fresh, gets a black background and the
 * fixed label 公告, and shows the entry's title and creation time. The list, the activity and a type
 * string are captured in the constructor, and the position is returned as the id.
 */
package com.example.dell.teacher.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.dell.teacher.Bean.TopSchoolBean;
import com.example.dell.teacher.R;

import java.util.List;

public class TopSchoolAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final Activity activity;
    private final List<TopSchoolBean.InfoBean> footlist;
    private TextView address;
    private TextView name;
    private ImageView iv;
    private RelativeLayout rls;
    private String jumpid;
    private String ggid;
    private TextView label_name;
    private final String type;
    private View convertView;

    /**
     * The inflater is built from the given activity once; the list is kept by reference, so the
     * caller's changes to it affect getCount.
     */
    public TopSchoolAdapter(Activity activity, List<TopSchoolBean.InfoBean> list, String type) {
        this.inflater = LayoutInflater.from(activity);
        this.activity = activity;
        this.footlist = list;
        this.type = type;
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
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // The view argument is not reused, so a row is inflated on every call.
        View views = inflater.inflate(R.layout.home_add_school_shows, null);

        name = (TextView) views.findViewById(R.id.name);
        address = (TextView) views.findViewById(R.id.address);
        label_name = (TextView) views.findViewById(R.id.label_name);
        // The label and the black background set the look of every row and are what set this list
        // apart from the class list.
        label_name.setText("公告");
        rls = (RelativeLayout) views.findViewById(R.id.rls);
        rls.setBackgroundResource(R.drawable.backdrop_black);
        // The title goes to the name view and the creation time to the address view.
        name.setText(footlist.get(i).getTitle());
        address.setText(footlist.get(i).getCreated_at());
        return views;
    }

}
