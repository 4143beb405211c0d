/*
 * Shows one row per student from a HomePagessBean.InfoBean list: the name, four status icons and
 * two clickable text views. Each icon picks one of two images depending on whether its int flag is
 * 0. A click on add or tb goes to the single OnPlayClickListener, passing a code (1 or 2), the row
 * position and that row's student number. The listener is read when the click happens, so it can
 * be set before or after rows are shown.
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

import com.example.dell.teacher.Bean.HomePagessBean;
import com.example.dell.teacher.R;

import java.util.List;

public class StudentsAdapter extends BaseAdapter {


    private final FragmentActivity mActivity;
    private final List<HomePagessBean.InfoBean> footlist;
    private final LayoutInflater inflater;
    private RelativeLayout rl;
    private TextView name;
    private View convertView;
    private TextView tv;
    private ImageView iv;
    private ImageView iv1;
    private ImageView iv2;
    private ImageView iv3;
    private ImageView iv4;
    private TextView see;
    private TextView adress;
    private TextView add;
    private TextView quan1;
    private TextView quan2;
    private TextView quan3;
    private TextView quan4;
    private String Stunoo;
    private String Is_qq;
    private String Is_jx;
    private String Is_ck;
    private String Is_pa;
    private TextView tb;

    public StudentsAdapter(FragmentActivity activity, List<HomePagessBean.InfoBean> list) {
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
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // Every call inflates a fresh studentsadd row and looks up its views, storing them in
        // fields that always end up holding the views of the last row built.
        View views = inflater.inflate(R.layout.studentsadd, null);

        iv = (ImageView) views.findViewById(R.id.iv);
        name = (TextView) views.findViewById(R.id.tv1);
        quan3 = (TextView) views.findViewById(R.id.quan3);
        tb = (TextView) views.findViewById(R.id.tb);
        iv1 = (ImageView) views.findViewById(R.id.iv1);
        iv2 = (ImageView) views.findViewById(R.id.iv2);
        iv3 = (ImageView) views.findViewById(R.id.iv3);
        iv4 = (ImageView) views.findViewById(R.id.iv4);
        add = (TextView) views.findViewById(R.id.add);

        // The int flags become text and are compared with "0". For example, is_jx 0 gives
        // typejxgt, while 1 or any other value gives typejxno. An int cannot be null, so these
        // comparisons never fail on a missing value.
        Is_jx = footlist.get(i).getIs_jx() + "";
        Is_ck = footlist.get(i).getIs_ck() + "";
        Is_pa = footlist.get(i).getIs_pa() + "";
        Is_qq = footlist.get(i).getIs_qq() + "";
        if (Is_jx.equals("0")) {
            iv1.setBackgroundResource(R.mipmap.typejxgt);
        } else {
            iv1.setBackgroundResource(R.mipmap.typejxno);
        }
        if (Is_ck.equals("0")) {
            iv2.setBackgroundResource(R.mipmap.xtypexyxf);
        } else {
            iv2.setBackgroundResource(R.mipmap.xyxfno);
        }
        if (Is_pa.equals("0")) {
            iv3.setBackgroundResource(R.mipmap.typepatz);
        } else {
            iv3.setBackgroundResource(R.mipmap.ppno);
        }
        if (Is_qq.equals("0")) {
            iv4.setBackgroundResource(R.mipmap.typeqqdh);
        } else {
            iv4.setBackgroundResource(R.mipmap.qqno);
        }
        Stunoo = footlist.get(i).getStunoo();
        // the student number of this row, not of the last row bound
        final String rowStunoo = Stunoo;

        name.setText(footlist.get(i).getStuname());

        // The add view reports code 1 with this row's position and student number.
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the click does nothing; the field is read now, so a
                // listener set after the row was built still receives the event.
                if (onItemPlayClick != null) {
                    onItemPlayClick.onItemClick(1, i, rowStunoo); // 传递事件
                }
            }
        });

        // The tb view reports code 2, which lets one listener tell the two targets apart.
        tb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemPlayClick != null) {
                    onItemPlayClick.onItemClick(2, i, rowStunoo); // 传递事件
                }
            }
        });

        return views;
    }

    /**
     * The container argument is 1 for the add view and 2 for the tb view; position is the row
     * index and Stunoo is that row's student number.
     */
    public interface OnPlayClickListener { // 自定义事件接口
        void onItemClick(int container, int position, String Stunoo);
    }

    /**
     * Package-private and null until setOnPlayClickListener runs; only one listener is held at a
     * time.
     */
    OnPlayClickListener onItemPlayClick;

    /**
     * A later call replaces the earlier listener, and passing null stops clicks from being
     * reported.
     */
    public void setOnPlayClickListener(OnPlayClickListener onItemPlayClick) {
        this.onItemPlayClick = onItemPlayClick;
    }
}
