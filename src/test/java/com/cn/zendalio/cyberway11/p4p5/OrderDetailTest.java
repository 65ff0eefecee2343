/*
 * Drives the order detail screen through each action a worker or an alloter can take on order 9,
 * checking the request each action sends and what the screen shows afterwards. The order helper
 * builds the detail reply from a status, a source status and extra JSON, and the user-aware open
 * logs in, queues that reply and opens the screen. When an action makes the screen reload, the
 * next detail reply is queued before the click so the reload receives the changed order. The
 * reason helper fills the text field of the latest dialog for actions that ask for a reason.
 */
package com.cn.zendalio.cyberway11.p4p5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.module.main.activity.MyApplayMatresActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.MyWordOrderDetailActivity;
import com.cn.zendalio.cyberway11.classes.module.work.activity.SelectWorkerActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** An order's detail and the actions its buttons offer to a worker and to an alloter. */
public class OrderDetailTest extends P4P5Base {
    static final String DETAIL = "/maintainApp/workerFormDetail";

    /**
     * Builds order 9 with maintain item m1 and pastes more inside the closing brace, so more must
     * be empty or start with a comma. For example, more set to ,"workerUserId":"u1" adds that
     * field to the order.
     */
    static String order(int status, int sourceStatus, String more) {
        return "{\"id\":\"9\",\"formNo\":\"F9\",\"status\":" + status + ",\"sourceStatus\":" + sourceStatus
                + ",\"formType\":\"家政维修\",\"reporterName\":\"张三\",\"address\":\"2栋\",\"contentText\":\"门坏了\","
                + "\"maintainItemList\":[{\"id\":\"m1\",\"name\":\"换锁\",\"status\":0}]" + more + "}";
    }

    /** The detail of the order the server holds, as user sees it. */
    MyWordOrderDetailActivity open(String user, String order) throws Exception {
        login(user);
        answer(DETAIL, order);
        // Opens with id 9 and type 3, the same extras a row in the worker's own list passes.
        MyWordOrderDetailActivity a = open(MyWordOrderDetailActivity.class, new Intent().putExtra("id", "9").putExtra("type", 3));
        // Checks that the detail request for order 9 went out when the screen opened.
        assertTrue(sent(DETAIL).contains("id=9"));
        return a;
    }

    @Test
    public void workerAcceptsAnOrder() throws Exception {
        // Status 0 with source status 2 is expected to show the accept button to a worker.
        MyWordOrderDetailActivity a = open(USER, order(0, 2, ""));
        assertEquals("F9", text(a, R.id.order_number));
        assertEquals(View.VISIBLE, a.findViewById(R.id.getorder_btn).getVisibility());

        answer("/maintainApp/receiveForm", "\"\"");
        // The changed order, now status 1 and held by u1, is queued before the click, so the
        // reload after accepting returns it.
        answer(DETAIL, order(1, 2, ",\"workerUserId\":\"u1\""));
        click(a, R.id.getorder_btn);
        assertTrue(sent("/maintainApp/receiveForm").contains("id=9"));
        // Reads the reload request so the new order is applied before the options are searched.
        sent(DETAIL);
        assertNotNull(find(a.findViewById(R.id.ll_opt), TextView.class, "现场签到"));
    }

    @Test
    public void workerAsksMaterialsAndReturnsTheOrder() throws Exception {
        // A returnFormRequestStatus of 0 is what makes the return option appear for this order.
        MyWordOrderDetailActivity a = open(USER, order(1, 2, ",\"workerUserId\":\"u1\",\"returnFormRequestStatus\":0"));
        View root = a.findViewById(R.id.ll_opt);

        find(root, TextView.class, "申请物料").performClick();
        Intent apply = next(a, MyApplayMatresActivity.class);
        // The materials screen receives the order id under formId rather than id.
        assertEquals("9", apply.getStringExtra("formId"));

        find(root, TextView.class, "退单").performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.comment_content_edt)).setText("缺少配件");
        answer("/maintainApp/returnForm", "\"\"");
        // Queued before submitting so the reload shows the return request as pending
        // (returnFormRequestStatus 1).
        answer(DETAIL, order(1, 2, ",\"workerUserId\":\"u1\",\"returnFormRequestStatus\":1"));
        d.findViewById(R.id.submit_tv).performClick();
        String body = sent("/maintainApp/returnForm");
        assertTrue(body, body.contains("id=9") && body.contains("reason=缺少配件"));
        assertEquals("申请退单提交成功", toast());
    }

    @Test
    public void serverErrorIsShown() throws Exception {
        login(USER);
        answerError(DETAIL, 500, "工单不存在");
        // Opened without a type extra, and the detail reply is an error with status 500.
        MyWordOrderDetailActivity a = open(MyWordOrderDetailActivity.class, new Intent().putExtra("id", "9"));
        sent(DETAIL);
        // The toast shows the message taken from the server's error reply.
        assertEquals("工单不存在", toast());
        // After the failed load, no action rows are built.
        assertEquals(0, rowCount(a, R.id.ll_opt));
    }

    @Test
    public void alloterAllotsAWorker() throws Exception {
        // As an alloter, status 0 with source status 1 and hasChangeCenterAllot set gives the
        // allot controls.
        MyWordOrderDetailActivity a = open(ALLOTER, order(0, 1, ",\"hasChangeCenterAllot\":true"));

        click(a, R.id.bt_allot);
        // Allotting before a worker is picked stops with a toast and sends nothing.
        assertEquals("请选择维修工", toast());
        click(a, R.id.ll_allot_worker);
        Intent pick = next(a, SelectWorkerActivity.class);
        assertEquals("9", pick.getStringExtra("formId"));

        answer(DETAIL, order(0, 1, ",\"hasChangeCenterAllot\":true"));
        // Returns the picker's answer with request code 101 and worker w1; the screen reloads the
        // detail, which is why a detail reply is queued just above.
        shadowOf(a).receiveResult(pick, 101, new Intent().putExtra("id", "w1").putExtra("name", "李四"));
        sent(DETAIL);
        assertEquals("李四", text(a, R.id.name));

        answer("/maintainApp/allot", "\"\"");
        click(a, R.id.bt_allot);
        String body = sent("/maintainApp/allot");
        assertTrue(body, body.contains("formId=9") && body.contains("workerId=w1"));
        assertEquals("分配成功", toast());
        // A successful allot closes the screen.
        assertTrue(a.isFinishing());
    }

    /**
     * Fills the text field of the most recently shown dialog and returns that dialog so the caller
     * can press its submit button.
     */
    Dialog reason(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.comment_content_edt)).setText(text);
        return d;
    }

    @Test
    public void workerSignsInWithAPhoto() throws Exception {
        MyWordOrderDetailActivity a = open(USER, order(1, 2, ",\"workerUserId\":\"u1\""));
        find(a.findViewById(R.id.ll_opt), TextView.class, "现场签到").performClick();
        Intent photos = new Intent().putStringArrayListExtra("SELECTED_PHOTOS", new java.util.ArrayList<>(java.util.Arrays.asList("/tmp/s1.jpg")));
        // Delivers a chosen photo path as the picker's result under request code 233, which the
        // screen expects before signing in.
        shadowOf(a).callOnActivityResult(233, android.app.Activity.RESULT_OK, photos);
        answer("/maintainApp/sign", "\"\"");
        ShadowDialog.getLatestDialog().findViewById(R.id.submit_tv).performClick();
        String body = sent("/maintainApp/sign");
        // The sign request is multipart, so its fields appear as name="…" parts, including the
        // photo attachment.
        assertTrue(body, body.contains("name=\"attachment\"") && body.contains("name=\"id\""));
        assertEquals("签到成功", toast());
    }

    @Test
    public void workerHangsUpAsksForHelpAndRemovesAnItem() throws Exception {
        // Status 3, source status 3 and a hangupRequestStatus of 0 bring up both the hang-up and
        // the extra-worker options.
        MyWordOrderDetailActivity a = open(USER, order(3, 3, ",\"workerUserId\":\"u1\",\"hangupRequestStatus\":0"));
        View opt = a.findViewById(R.id.ll_opt);

        find(opt, TextView.class, "挂单").performClick();
        answer("/maintainApp/hangupForm", "\"\"");
        reason("等配件").findViewById(R.id.submit_tv).performClick();
        String body = sent("/maintainApp/hangupForm");
        assertTrue(body, body.contains("id=9") && body.contains("reason=等配件"));

        find(opt, TextView.class, "增员").performClick();
        answer("/maintainApp/newAddWorker", "\"\"");
        // The extra-worker dialog is confirmed with push_btn, not submit_tv like the other reason
        // dialogs.
        reason("需要两人").findViewById(R.id.push_btn).performClick();
        body = sent("/maintainApp/newAddWorker");
        assertTrue(body, body.contains("id=9") && body.contains("workerReason=需要两人"));
        assertEquals("增员申请成功", toast());

        answer("/maintainApp/removeMaintainItem", "\"\"");
        click(a, R.id.bt_del);
        // The delete button removes the only maintenance item that order() builds, m1.
        assertTrue(sent("/maintainApp/removeMaintainItem").contains("id=m1"));
    }

    /** A return reason left unsent does not stand in for the hang-up reason. */
    @Test
    public void workerLeavesTheReturnDialogThenHangsUp() throws Exception {
        MyWordOrderDetailActivity a = open(USER, order(1, 2, ",\"workerUserId\":\"u1\",\"returnFormRequestStatus\":0"));
        find(a.findViewById(R.id.ll_opt), TextView.class, "退单").performClick();
        // The return dialog is closed with its reason typed but never submitted.
        ShadowDialog.getLatestDialog().cancel();

        answer(DETAIL, order(3, 3, ",\"workerUserId\":\"u1\",\"hangupRequestStatus\":0"));
        ((XRefreshView) a.findViewById(R.id.xrefresh)).startRefresh();
        sent(DETAIL);
        find(a.findViewById(R.id.ll_opt), TextView.class, "挂单").performClick();
        Dialog d = reason("等配件");
        // The new dialog must carry the hang-up title, showing that it is the hang-up dialog and
        // not the dismissed return dialog.
        assertEquals("挂单理由", text(d.getWindow().getDecorView(), R.id.title_tv));
        answer("/maintainApp/hangupForm", "\"\"");
        d.findViewById(R.id.submit_tv).performClick();
        assertTrue(sent("/maintainApp/hangupForm").contains("reason=等配件"));
        // No return request was sent at any point in this test.
        assertNull(last("/maintainApp/returnForm"));
    }

    @Test
    public void alloterClosesAndWorkerReactivates() throws Exception {
        // As an alloter, status 4 with source status 7 shows the close button; the close request
        // goes out only when the dialog is submitted, so queueing its reply after the click is
        // enough.
        MyWordOrderDetailActivity a = open(ALLOTER, order(4, 7, ""));
        click(a, R.id.bt_close);
        answer("/maintainApp/close", "\"\"");
        reason("已完结").findViewById(R.id.submit_tv).performClick();
        String body = sent("/maintainApp/close");
        assertTrue(body, body.contains("formId=9") && body.contains("remark=已完结"));

        // The screen is opened again as a worker; source status 88 with status 3 shows the
        // reactivate option.
        a = open(USER, order(3, 88, ",\"workerUserId\":\"u1\""));
        answer("/maintainApp/activateForm", "\"\"");
        find(a.findViewById(R.id.ll_opt), TextView.class, "重新激活").performClick();
        assertTrue(sent("/maintainApp/activateForm").contains("id=9"));
        assertEquals("激活成功", toast());
    }

    @Test
    public void invitedWorkerAcceptsToHelp() throws Exception {
        login(USER);
        answer(DETAIL, order(3, 3, ",\"isAddWorker\":true,\"addWorkerWaitAudit\":true,\"addWorkerId\":\"aw1\",\"worker\":\"李四\""));
        // The screen is opened only with addWorkerId, without id, as it is when a worker has been
        // asked to help.
        MyWordOrderDetailActivity a = open(MyWordOrderDetailActivity.class,
                new Intent().putExtra("addWorkerId", "aw1"));
        // In this case the detail is requested by addWorkerId rather than by order id.
        assertTrue(sent(DETAIL).contains("addWorkerId=aw1"));
        answer("/maintainApp/allowAddWorker", "\"\"");
        click(a, R.id.receive_btn);
        String body = sent("/maintainApp/allowAddWorker");
        // Accepting sends the help request's id, aw1, not the order's id, together with
        // isAllow=true.
        assertTrue(body, body.contains("id=aw1") && body.contains("isAllow=true"));
        assertEquals("同意增员", toast());
    }
}
