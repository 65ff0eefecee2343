/*
 * Builds a grid of club menu entries from a list passed in the intent under
 * Constants.maintenance_home_entry_club. addChildNode inflates one two-cell row per pair of
 * entries. setListenerAndIcon fills each cell with the entry's text and icon and a click that
 * opens the screen matching the entry's code. Nothing is drawn when the extras or the list are
 * missing.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.genneral.utils.PicassoHelper;
import com.cn.zendalio.cyberway11.classes.module.main.bean.Menu;
import com.cn.zendalio.cyberway11.config.Constants;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;

import java.util.ArrayList;

/**
 * 会所管理: the club menu entries passed in the intent, two per row; each opens the screen of its code.
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_hch)
public class HchActivity extends BaseActivity {
    @Id(R.id.id_title)
    private TextView id_title;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;
    @Id(R.id.ll_content)
    LinearLayout ll_content;

    @Override
    public void initView() {
        id_title.setText("会所管理");
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Unchecked cast, so the sender must put an ArrayList of Menu.ChildNode under this
            // key.
            ArrayList<Menu.ChildNode> childNodes = (ArrayList<Menu.ChildNode>) bundle.getSerializable(Constants.maintenance_home_entry_club);
            if (childNodes != null) {
                addChildNode(childNodes);
            }
        }
    }

    @Override
    public void initPresenterComple() {
    }

    private void addChildNode(ArrayList<Menu.ChildNode> childNodes) {
        LayoutInflater inflater = LayoutInflater.from(this);
        // Steps by two, one row per pair, so 5 entries give rows (0,1), (2,3) and (4, empty).
        for (int i = 0; i < childNodes.size(); i += 2) {
            View convertView = inflater.inflate(R.layout.fragment_devicemanage_dsync_item, null);
            setListenerAndIcon(convertView.findViewById(R.id.ll1), (TextView) convertView.findViewById(R.id.tv1),
                    (ImageView) convertView.findViewById(R.id.iv1), childNodes.get(i));
            if (i + 1 < childNodes.size()) {
                setListenerAndIcon(convertView.findViewById(R.id.ll2), (TextView) convertView.findViewById(R.id.tv2),
                        (ImageView) convertView.findViewById(R.id.iv2), childNodes.get(i + 1));
            } else {
                // An odd last entry leaves the right cell INVISIBLE rather than GONE, so the cell
                // still takes up its space in the row.
                convertView.findViewById(R.id.ll2).setVisibility(View.INVISIBLE);
            }
            ll_content.addView(convertView);
        }
    }

    private void setListenerAndIcon(View lv, TextView tv, ImageView iv, final Menu.ChildNode node) {
        tv.setText(node.getText());
        PicassoHelper.load(this, node.getIcon(), iv, R.drawable.defualt);
        lv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The constant is the receiver of equals, so a null code simply matches nothing.
                // An unknown code leaves the click with no effect.
                if (Constants.maintenance_home_entry_club_apply_check.equals(node.getCode())) {
                    // Each target opens with no extras.
                    getToActivity(ClubExamineActivity.class, null);
                } else if (Constants.maintenance_home_entry_club_health_file.equals(node.getCode())) {
                    getToActivity(HealthRecordActivity.class, null);
                } else if (Constants.maintenance_home_entry_club_bespeak_time_set.equals(node.getCode())) {
                    getToActivity(OppointTimeActivity.class, null);
                } else if (Constants.maintenance_home_entry_club_bespeak_check.equals(node.getCode())) {
                    getToActivity(OppointRecodeActivity.class, null);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // The title menu is the only @Click view here, so any click closes the screen.
        finish();
    }
}
