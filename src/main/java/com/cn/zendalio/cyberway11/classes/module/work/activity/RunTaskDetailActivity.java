/*
 * Shows the details of one run-plan task and lets the user mark it as normal or faulty, adding a
 * description when faulty. Two tabs each host a fresh RunTaskContentFragement. initPresenterComple
 * reads the "id" and "currentStatus" extras and asks the presenter for details. fillData then
 * stores the RunformDetailBean, fills the header texts and radio state, and only after that builds
 * the tabs, so the fragments receive the bean. When currentStatus is true the screen is read-only:
 * inputs are disabled and submit stays hidden. The radio group keeps checkResult, which submit
 * sends together with the trimmed report text.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.main.view.SelectTagView;
import com.cn.zendalio.cyberway11.classes.module.work.activity.view.IRunTaskDetailView;
import com.cn.zendalio.cyberway11.classes.module.work.bean.RunformDetailBean;
import com.cn.zendalio.cyberway11.classes.module.work.fragment.RunTaskContentFragement;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.RunTaskDetailPresenter;
import com.cn.zendalio.cyberway11.classes.module.work.presenter.iPresenter.IRunTaskDetailPresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_run_task_detail)
public class RunTaskDetailActivity extends BaseActivity implements IRunTaskDetailView {

    @Id(R.id.select_tag_view)
    private SelectTagView select_tag_view;

    @Id(R.id.id_title)
    private TextView id_title;
    @Id(R.id.id_title_menu)
    @Click
    private ImageView id_title_menu;
    @Id(R.id.content)
    private LinearLayout content;

    @Id(R.id.task_name)
    private TextView task_name;
    @Id(R.id.done_time)
    private TextView done_time;
    @Id(R.id.task_start_time)
    private TextView task_start_time;
    @Id(R.id.xj_person)
    private TextView xj_person;

    @Id(R.id.act_rg)
    private RadioGroup mRadioGroup;
    @Id(R.id.act_cb1)
    RadioButton act_cb1;
    @Id(R.id.act_cb2)
    RadioButton act_cb2;
    @Id(R.id.problem_lv)
    LinearLayout problem_lv;
    @Id(R.id.report_content)
    EditText report_content;
    @Click
    @Id(R.id.submit)
    Button submit;
    @Id(R.id.ll_content)
    LinearLayout ll_content;
    @Id(R.id.problem_line)
    View problem_line;

    IRunTaskDetailPresenter mIRunTaskDetailPresenter;
    /**
     * True means read-only mode. updateViewOpt disables the inputs, and submit is kept hidden both
     * in fillData and on the first tab.
     */
    boolean currentStatus;

    /**
     * 1 while the first radio is checked and 0 for the second. Because it starts at 1, an
     * untouched form submits as normal.
     */
    public int checkResult = 1;
    public int tab = 0;
    /**
     * Tab shown when the tabs are built. It stays 0 within this class, and initFragementView adds
     * a fragment only for 0 or 1.
     */
    public int jumpStatePosition = 0;
    /**
     * Null until fillData runs. While it is null, submit does nothing and fragments get no bean
     * argument.
     */
    public RunformDetailBean runformDetailBean = null;
    private List<String> tab_string_list;
    /**
     * Integer codes handed to each fragment as "status", index-aligned with the labels in
     * tab_string_list.
     */
    private List<Integer> tab_state_list;
    private SelectTagView.OnTabSelectListener onTabSelectListener = new SelectTagView.OnTabSelectListener() {
        @Override
        public void onTabSelect(int tabPosition) {
            int tab_string_id = tab_state_list.get(tabPosition);
            // Returning to the first tab restores what the second tab hid. Submit visibility
            // follows currentStatus again, and the problem panel follows whichever radio is
            // checked.
            if (tabPosition == 0) {
                if (currentStatus) {
                    submit.setVisibility(View.GONE);
                } else {
                    submit.setVisibility(View.VISIBLE);
                }

                ll_content.setVisibility(View.VISIBLE);
                problem_line.setVisibility(View.VISIBLE);
                if (act_cb1.isChecked()) {
                    problem_lv.setVisibility(View.GONE);
                }
                if (act_cb2.isChecked()) {
                    problem_lv.setVisibility(View.VISIBLE);
                }
            } else {
                // The second tab hides every part of the report form, leaving only the fragment.
                submit.setVisibility(View.GONE);
                ll_content.setVisibility(View.GONE);
                problem_line.setVisibility(View.GONE);
                problem_lv.setVisibility(View.GONE);
            }

            // Each switch builds a new fragment from the tab's code, so nothing from the previous
            // fragment carries over.
            addFragement(tab_string_id);
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        id_title.setText("运行计划任务详情");
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Selecting the first radio sets checkResult to 1 and hides the problem panel.
                // Selecting the second sets 0 and shows it. Both buttons' checked flags are also
                // set explicitly to match.
                int radioButtonId = group.getCheckedRadioButtonId();

                if (radioButtonId == R.id.act_cb1) {
                    checkResult = 1;
                    problem_lv.setVisibility(View.GONE);
                    act_cb1.setChecked(true);
                    act_cb2.setChecked(false);
                } else if (radioButtonId == R.id.act_cb2) {
                    checkResult = 0;
                    problem_lv.setVisibility(View.VISIBLE);
                    act_cb1.setChecked(false);
                    act_cb2.setChecked(true);
                }

            }
        });
    }

    /**
     * Calls updateViewOpt, which touches views, so the view fields must be bound before this runs.
     * With no extras or an empty id, nothing is requested, and the tabs never appear because only
     * fillData builds them.
     */
    @Override
    public void initPresenterComple() {
        mIRunTaskDetailPresenter = new RunTaskDetailPresenter(this);
        mIRunTaskDetailPresenter.init(this, content);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (!StringUtil.isEmpty(bundle.getString("id"))) {
                currentStatus = bundle.getBoolean("currentStatus");

                // Disables the inputs before the request starts, so a read-only task cannot be
                // edited while its details load.
                if (currentStatus) {
                    updateViewOpt();
                }
                mIRunTaskDetailPresenter.getRunTaskDetail(bundle.getString("id"));
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit:
                submit();
                break;
            case R.id.id_title_menu:
                finish();
                break;
            default:
                break;

        }
    }

    @Override
    public void onRequestStart(boolean isShowDialog) {
        if (isShowDialog) {
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
        }
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void showErrorMsg(String err) {
        ToastUtil.show(this, err);
    }

    /**
     * initData runs even when the bean is null, so the tabs still appear, just without the bean in
     * the fragment arguments.
     */
    @Override
    public void fillData(RunformDetailBean runformDetailBean) {
        this.runformDetailBean = runformDetailBean;
        if (runformDetailBean != null) {
            task_name.setText(runformDetailBean.getName());
            done_time.setText(runformDetailBean.getCompleteTime());
            task_start_time.setText(runformDetailBean.getRunStartDate());
            xj_person.setText(runformDetailBean.getLeadUser());
            if (currentStatus) {
                // In read-only mode, isRunStatus true shows the normal radio. False shows the
                // problem radio with the saved getRunSituation text in a disabled field. Submit is
                // hidden in both cases.
                if (runformDetailBean.isRunStatus()) {
                    act_cb1.setChecked(true);
                    act_cb2.setChecked(false);
                    problem_lv.setVisibility(View.GONE);
                    submit.setVisibility(View.GONE);
                } else {
                    act_cb1.setChecked(false);
                    act_cb2.setChecked(true);
                    report_content.setEnabled(false);
                    report_content.setText(runformDetailBean.getRunSituation());
                    problem_lv.setVisibility(View.VISIBLE);
                    submit.setVisibility(View.GONE);
                }

            } else {
                // Editable mode re-enables every control and matches the problem panel to
                // whichever radio is currently checked.
                act_cb1.setEnabled(true);
                act_cb2.setEnabled(true);
                if (act_cb2.isChecked()) {
                    problem_lv.setVisibility(View.VISIBLE);
                } else if (act_cb1.isChecked()) {
                    problem_lv.setVisibility(View.GONE);
                }
                report_content.setEnabled(true);
                submit.setEnabled(true);
                mRadioGroup.setEnabled(true);
            }
        }
        initData();
    }


    public void submit() {
        if (runformDetailBean != null) {
            // A description is required only for the problem choice, and the text is trimmed
            // first. For example, checkResult 1 with an empty field submits, while checkResult 0
            // with only spaces shows the error toast.
            if (checkResult != 0 || !StringUtil.isEmpty(report_content.getText().toString().trim())) {
                mIRunTaskDetailPresenter.submit(runformDetailBean.getId(), checkResult + "", report_content.getText().toString().trim());
            } else {
                showErrorMsg("请输入故障描述");
            }
        }

    }

    /**
     * Rebuilds both tab lists and re-registers the listener on every fillData call, so the tab
     * strip is set up again each time data arrives.
     */
    private void initData() {
        tab_state_list = new ArrayList<Integer>() {
            {
                add(0);
                add(1);
            }
        };
        tab_string_list = new ArrayList<String>() {
            {
                add("任务内容");
                add("运行设备");
            }
        };
        select_tag_view.setOnTabSelectListener(onTabSelectListener);
        select_tag_view.initView(tab_string_list);
        select_tag_view.setShowTab(jumpStatePosition);
        initFragementView();

    }

    /**
     * Picks the fragment for jumpStatePosition. Any value other than 0 or 1 adds no fragment.
     */
    public void initFragementView() {
        if (jumpStatePosition == 0) {
            this.addFragement(tab_state_list.get(0));
        } else if (jumpStatePosition == 1) {
            this.addFragement(tab_state_list.get(1));
        }

    }

    public void addFragement(int mtab) {
        // Clears the views in content, the same container the presenter was given, before a new
        // fragment replaces whatever sits in R.id.content.
        content.removeAllViews();
        RunTaskContentFragement runTaskContentFragement = new RunTaskContentFragement();
        Bundle bundle = new Bundle();
        bundle.putInt("status", mtab);
        if (runformDetailBean != null) {
            bundle.putSerializable("runformDetailBean", runformDetailBean);
        }
        runTaskContentFragement.setArguments(bundle);
        // commitAllowingStateLoss lets the commit proceed even after the activity's state is
        // saved, though such a change can be lost if the state is restored.
        this.getSupportFragmentManager().beginTransaction().replace(R.id.content, runTaskContentFragement).commitAllowingStateLoss();
    }

    /**
     * Only disables the inputs. In this class, only the editable branch of fillData turns them
     * back on.
     */
    public void updateViewOpt() {
        submit.setEnabled(false);
        act_cb1.setEnabled(false);
        act_cb2.setEnabled(false);
        mRadioGroup.setEnabled(false);
    }
}
