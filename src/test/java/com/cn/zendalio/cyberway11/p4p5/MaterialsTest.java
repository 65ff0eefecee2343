/*
 * Tests requesting materials from a category catalogue, viewing and withdrawing an order's
 * materials, and recording the quantities used. The request screen loads the categories and then
 * the materials of the category c1 from that answer. It counts taps on each row's add button
 * against the row's stock and keeps a running count and price. The order-materials screen reads
 * formCost, opens the request screen for edits, and withdraws through a confirm dialog. The usage
 * screen adds a material's price to the order total for each extra unit, up to the requested
 * number.
 */
package com.cn.zendalio.cyberway11.p4p5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.LinearLayout;

import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.classes.module.main.activity.MyApplayMatresActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.MyWlActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.UseMatersActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Requesting materials from the catalogue, an order's material list, and the materials used. */
public class MaterialsTest extends P4P5Base {
    @Test
    public void requestMaterialsFromTheCatalogue() throws Exception {
        login(USER);
        answer("/maintainApp/materialCategoryList", "{\"materielCategoryList\":[{\"id\":\"c1\",\"name\":\"水暖\"}]}");
        answer("/maintainApp/materialList", "{\"materialList\":[{\"id\":\"m1\",\"stockId\":\"s1\",\"name\":\"水龙头\",\"price\":\"25\",\"priceUnit\":\"元\","
                + "\"num\":1,\"unit\":\"个\",\"warehouseName\":\"一号库\"}]}");
        MyApplayMatresActivity a = open(MyApplayMatresActivity.class,
                new Intent().putExtra("formId", "9"));
        sent("/maintainApp/materialCategoryList");
        String body = sent("/maintainApp/materialList");
        // Materials are fetched for category c1 and form 9, starting at strCur=1.
        assertTrue(body, body.contains("categoryId=c1") && body.contains("formId=9") && body.contains("strCur=1"));
        LinearLayout content = a.findViewById(R.id.content);
        assertEquals("水龙头", text(content.getChildAt(0), R.id.typeName));
        // Submitting with nothing added must only raise a toast and leave submit clickable.
        click(a, R.id.submit);
        assertEquals("请先申请物料", toast());
        assertTrue(a.findViewById(R.id.submit).isClickable());

        // One tap adds one unit, so the summary reads 1 item at 25, shown as 25.00.
        content.getChildAt(0).findViewById(R.id.add_iv).performClick();
        assertEquals("共1件", text(a, R.id.total_num_tv));
        assertEquals("总价25.00元", text(a, R.id.total_fee_tv));
        // The stock num is 1, so a second tap must be refused with a toast.
        content.getChildAt(0).findViewById(R.id.add_iv).performClick();
        assertEquals("已超过库存数", toast());

        answer("/maintainApp/saveFormMaterial", "\"\"");
        click(a, R.id.submit);
        body = sent("/maintainApp/saveFormMaterial");
        // Each chosen material goes out by its stockId rather than its id, with its count in
        // useNums.
        assertTrue(body, body.contains("formId=9") && body.contains("stockIds=s1") && body.contains("useNums=1"));
        assertTrue(a.isFinishing());
    }

    /** A material whose stock id is a single character is requested too. */
    @Test
    public void requestAMaterialWithAShortStockId() throws Exception {
        login(USER);
        answer("/maintainApp/materialCategoryList", "{\"materielCategoryList\":[{\"id\":\"c1\",\"name\":\"水暖\"}]}");
        answer("/maintainApp/materialList", "{\"materialList\":[{\"id\":\"m7\",\"stockId\":\"7\",\"name\":\"阀门\",\"price\":\"10\",\"priceUnit\":\"元\","
                + "\"num\":3,\"unit\":\"个\",\"warehouseName\":\"一号库\"}]}");
        MyApplayMatresActivity a = open(MyApplayMatresActivity.class, new Intent().putExtra("formId", "9"));
        sent("/maintainApp/materialList");
        // One tap on a stock of 3 gives a count of 1.
        row(a, R.id.content, 0).findViewById(R.id.add_iv).performClick();

        answer("/maintainApp/saveFormMaterial", "\"\"");
        click(a, R.id.submit);
        String body = sent("/maintainApp/saveFormMaterial");
        // The one-character stock id 7 must come through whole, as stockIds=7.
        assertTrue(body, body.contains("stockIds=7") && body.contains("useNums=1"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void seeAndWithdrawAnOrdersMaterials() throws Exception {
        login(USER);
        answer("/maintainApp/formCost", "{\"maiterialCostList\":[{\"materialId\":\"m1\",\"stockId\":\"s1\",\"name\":\"水龙头\",\"specModel\":\"DN15\","
                + "\"num\":\"2\",\"price\":\"25\",\"priceUnit\":\"元\",\"warehouseName\":\"一号库\"}]}");
        // With isCanAddwl true, the screen must offer the id_over button that opens the request
        // screen.
        Intent i = new Intent().putExtra("id", "9").putExtra("isCanAddwl", true);
        MyWlActivity a = open(MyWlActivity.class, i);
        assertTrue(sent("/maintainApp/formCost").contains("formId=9"));
        LinearLayout content = a.findViewById(R.id.content);
        assertEquals("水龙头-DN15", text(content.getChildAt(0), R.id.item));
        // The total is 25 x 2 = 50, shown as 50.00元.
        assertEquals("50.00元", text(a, R.id.total_fee_tv));

        click(a, R.id.id_over);
        Intent edit = next(a, MyApplayMatresActivity.class);
        // The request screen is told through fromWl that this list opened it.
        assertTrue(edit.getBooleanExtra("fromWl", false));

        click(a, R.id.tv_revoke);
        Dialog d = ShadowDialog.getLatestDialog();
        // The answer is queued after the dialog appears and before confirm, since the withdrawal
        // is checked only after confirm.
        answer("/maintainApp/cancelFormMaterial", "\"\"");
        d.findViewById(R.id.confirm_tv).performClick();
        assertTrue(sent("/maintainApp/cancelFormMaterial").contains("formId=9"));
        assertEquals("撤销成功", toast());
        assertTrue(a.isFinishing());
    }

    @Test
    public void recordTheMaterialsUsed() throws Exception {
        login(USER);
        answer("/maintainApp/formCost", "{\"allCost\":\"80\",\"callOutCharge\":\"30\",\"maiterialCostList\":[{\"formMaterialId\":\"fm1\",\"name\":\"水龙头\","
                + "\"price\":\"25\",\"num\":\"2\",\"requestNum\":3}],\"maintainItemList\":[]}");
        UseMatersActivity a = open(UseMatersActivity.class, new Intent().putExtra("id", "9"));
        sent("/maintainApp/formCost");
        // The call-out charge and the overall cost are shown from the answer with two decimals.
        assertEquals("30.00元", text(a, R.id.tv_call_charge));
        assertEquals("80.00元", text(a, R.id.total_fee_tv));

        LinearLayout rows = a.findViewById(R.id.content_lv);
        rows.getChildAt(0).findViewById(R.id.bt_add).performClick();
        // One more unit adds its price, 80 + 25 = 105.00元, and takes num from 2 to 3.
        assertEquals("105.00元", text(a, R.id.total_fee_tv));
        rows.getChildAt(0).findViewById(R.id.bt_add).performClick();
        // requestNum 3 is the cap, so a fourth unit must be refused.
        assertEquals("已达到最大领用数量", toast());

        answer("/maintainApp/changeUsedMateriel", "\"\"");
        click(a, R.id.save_btn);
        String body = sent("/maintainApp/changeUsedMateriel");
        // Used counts are sent by formMaterialId, fm1, with the new count of 3.
        assertTrue(body, body.contains("id=9") && body.contains("formMaterielIdArray=fm1") && body.contains("formMaterielNumArray=3"));
        assertTrue(a.isFinishing());
    }
}
