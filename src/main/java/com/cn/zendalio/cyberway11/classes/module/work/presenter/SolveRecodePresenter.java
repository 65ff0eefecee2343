/*
 * Renders a list of problem-solving records into a caller-supplied LinearLayout, one inflated
 * solve_recode_item row per record, filling in the person, start and end times, description and a
 * status label. Rows whose record has attachments show an image grid, and tapping a cell opens a
 * photo preview at that position. Rows without attachments hide the grid. The context given to the
 * constructor must be a SolveRecodeActivity, because the preview is started from it by a cast.
 */
package com.cn.zendalio.cyberway11.classes.module.work.presenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.genneral.utils.PicassoHelper;
import com.cn.zendalio.cyberway11.classes.genneral.view.MyGridView;
import com.cn.zendalio.cyberway11.classes.module.main.adapter.ImageAdapter;
import com.cn.zendalio.cyberway11.classes.module.work.activity.SolveRecodeActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.ISolveRecodeView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.CruiseProblemDetailBean;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.ISolveRecodePresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPreview;

public class SolveRecodePresenter extends BasePresenterCompl implements ISolveRecodePresenter {

    /**
     * Used both to inflate rows and, cast to SolveRecodeActivity, to launch the photo preview.
     */
    private Context context;
    private ISolveRecodeView iSolveRecodeView;
    /**
     * Container that initSolveRecodeList clears and refills, so every call replaces all rows
     * rather than adding to them.
     */
    private LinearLayout content;

    public SolveRecodePresenter(Context context, ISolveRecodeView iSolveRecodeView, LinearLayout content) {
        this.content = content;
        this.context = context;
        this.iSolveRecodeView = iSolveRecodeView;
    }

    @Override
    public void showErrorMsg(int id, ErrorBean error) {

    }

    @Override
    public void showEmptyView(int id) {

    }

    @Override
    public void initSolveRecodeList(List<CruiseProblemDetailBean.SolveList> list) {
        // Clearing first keeps repeated calls from stacking duplicate rows for the same records.
        content.removeAllViews();
        for (int j = 0; j < list.size(); j++) {
            // Inflated without a parent; the row is attached only by the addView at the end of
            // each loop pass.
            View convertView = LayoutInflater.from(context).inflate(R.layout.solve_recode_item, null);
            TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            TextView tv_start_time = (TextView) convertView.findViewById(R.id.tv_start_time);
            TextView tv_end_time = (TextView) convertView.findViewById(R.id.tv_end_time);
            TextView tv_desc = (TextView) convertView.findViewById(R.id.tv_desc);
            TextView tv_result = (TextView) convertView.findViewById(R.id.tv_result);
            MyGridView gridview = (MyGridView) convertView.findViewById(R.id.gridview);
            final CruiseProblemDetailBean.SolveList bean = list.get(j);
            tv_name.setText(bean.getSolvePerson());
            tv_start_time.setText(bean.getSolveStartTime());
            tv_end_time.setText(bean.getSolveEndTime());
            tv_desc.setText(bean.getSolveDescription());
            // The numeric result code becomes display text through getResult; for example, code 1
            // yields the completed label, and an unknown code leaves the field blank.
            tv_result.setText(getResult(bean.getSolveResult()));

            // A null list and an empty list both take the else branch, which hides the grid with
            // GONE so it takes no space in the row.
            if (bean.getAttachments() != null && bean.getAttachments().size() > 0) {
                gridview.setVisibility(View.VISIBLE);

                //添加照片资源
                if (bean.getAttachments() != null && bean.getAttachments().size() > 0) {
                    final ArrayList<String> imgPaths = new ArrayList<>();
                    for (int i = 0; i < bean.getAttachments().size(); i++) {
                        // Each attachment is turned into a loadable path by PicassoHelper.imgPath,
                        // keeping the original order so grid positions match preview indices.
                        imgPaths.add(PicassoHelper.imgPath(bean.getAttachments().get(i)));
                    }
                    addImage(gridview, imgPaths);
                }
            } else {
                gridview.setVisibility(View.GONE);
            }
            content.addView(convertView);
        }
    }


    /**
     * Binds the paths to an ImageAdapter and makes a tap open PhotoPreview on the same list,
     * starting at the tapped position; tapping the third thumbnail, for example, opens the preview
     * at index 2.
     */
    public void addImage(GridView gridView, final ArrayList<String> stringArrayList) {
        gridView.setAdapter(new ImageAdapter(context, stringArrayList));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //预览照片
                PhotoPreview.builder()
                        .setCurrentType(1)
                        .setPhotos(stringArrayList)
                        .setCurrentItem(position)
                        .start((SolveRecodeActivity) context);
            }
        });
    }

    /**
     * Maps the solve result code to its status text: 0, 1 and 2 each have a label, and any other
     * value matches no case and returns the initial empty string.
     */
    private String getResult(int type) {
        String result = "";
        switch (type) {
            case 0:
                result = "未开始";
                break;
            case 1:
                result = "处理完成";
                break;
            case 2:
                result = "未解决";
                break;
        }
        return result;
    }
}
