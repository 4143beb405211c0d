/*
 * An ImageView that adds nothing beyond the constructor used for layout inflation.
 */
package com.example.dell.teacher.Utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class MLImageView extends ImageView {

    public MLImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
