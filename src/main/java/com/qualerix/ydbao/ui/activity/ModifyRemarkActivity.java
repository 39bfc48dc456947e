/*
 * Shows the modify-remark screen. onCreate sets the layout, binds the two buttons and the title
 * through ButterKnife, and gives a handler only to the cancel button, which closes the activity.
 */
package com.qualerix.ydbao.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.qualerix.ydbao.R;
import com.qualerix.ydbao.ui.activity.base.BaseActivity;

/**
 *修改备注
 */
public class ModifyRemarkActivity extends BaseActivity{
    @Bind(R.id.modify_cancel)
    Button cancelRemark;
    @Bind(R.id.modify_keep)
    Button keepRemark;
    @Bind(R.id.modify_title)
    TextView titleRemark;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_remark);
        // Binding has to come after setContentView, because the views are looked up in the layout
        // just set; until then the fields are null.
        ButterKnife.bind(this);

        cancelRemark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
