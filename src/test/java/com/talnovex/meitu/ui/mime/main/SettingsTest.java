/*
 * Robolectric tests click the settings rows reached from MyActivity and from MainActivity's mine
 * page, the VIP plan and pay flow, and the channel-dependent rows. checkRows taps each row, checks
 * the launched intent, and builds the target activity from it to read its text through texts().
 * texts() flattens a view tree into newline-ended TextView texts. The static
 * App.viterbi_app_channel is changed by one test, and its value captured when the test instance is
 * built is put back after each test.
 */
package com.talnovex.meitu.ui.mime.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talnovex.meitu.R;
import com.talnovex.meitu.TestSupport;
import com.talnovex.meitu.common.App;
import com.talnovex.meitu.ui.mime.main.fra.MyMainFragment;
import com.talnovex.meitu.ui.mime.vip.VipActivity;
import com.talnovex.meitu.ui.mime.vip.VipPayActivity;
import com.viterbi.common.baseUi.AboutActivity;
import com.viterbi.common.baseUi.FeedbackActivity;
import com.viterbi.common.baseUi.UserPrivacyOrAgreementActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private static final String APP = "他face相机";
    /**
     * JUnit makes a new instance per test, so this holds the channel as it was before the test
     * ran, and restoreChannel writes it back so the huawei value does not leak.
     */
    private final String channel = App.viterbi_app_channel;

    @After
    public void restoreChannel() throws Exception {
        App.viterbi_app_channel = channel;
        TestSupport.closeDatabase();
    }

    /** Settings: back closes, every row opens its screen, agreement and privacy show their page with the names. */
    @Test
    public void settingsRowsOpenTheirScreens() {
        MyActivity my = Robolectric.buildActivity(MyActivity.class).setup().get();
        View root = my.findViewById(android.R.id.content);
        // Each host passes the company name its agreement and privacy pages are expected to
        // contain.
        checkRows(my, root, "Example Company");
        // Back is tapped last because it finishes the activity.
        root.findViewById(R.id.iv_back).performClick();
        assertTrue(my.isFinishing());
    }

    /** Mine page, the home screen's third page: the same rows, plus VIP opening VipActivity. */
    @Test
    public void minePageRowsOpenTheirScreensAndVip() throws Exception {
        MainActivity host = homeOnMinePage();
        View root = minePage(host);
        checkRows(host, root, "示例软件工作室");
        // The mine page adds a VIP row that the settings screen lacks.
        assertTrue(texts(root).contains("开通会员"));
        assertEquals(VipActivity.class.getName(), click(host, root, R.id.ll_vip).getComponent().getClassName());
    }

    /** VIP: the monthly plan is listed, a tap opens the pay screen with its data, pay only shows the loading dialog. */
    @Test
    public void vipPlanOpensPayScreenAndPayShowsLoading() throws Exception {
        VipActivity vip = Robolectric.buildActivity(VipActivity.class).setup().get();
        TestSupport.settle();
        RecyclerView list = vip.findViewById(R.id.rv_content);
        assertEquals(1, list.getChildCount());
        View row = list.getChildAt(0);
        // The row's TextViews are joined depth-first: a plan title followed by the price twice,
        // each ending in a newline.
        assertEquals("月会员\n¥18.0\n¥18.0\n", texts(row));
        row.performClick();
        Intent next = shadowOf(vip).getNextStartedActivity();
        assertEquals(VipPayActivity.class.getName(), next.getComponent().getClassName());
        // getIntExtra falls back to 0, so a missing extra fails these checks rather than passing
        // by default.
        assertEquals(1, next.getIntExtra(VipPayActivity.VIP_TYPE, 0));
        assertEquals(1001, next.getIntExtra(VipPayActivity.PRODUCT_ID, 0));
        assertEquals(18f, next.getFloatExtra(VipPayActivity.PRODUCT_PRICE, 0), 0f);

        VipPayActivity pay = Robolectric.buildActivity(VipPayActivity.class, next).setup().get();
        // The pay screen shows the float price 18 as "18.0".
        assertEquals("18.0", ((TextView) pay.findViewById(R.id.tvPrice)).getText().toString());
        TextView tvPay = pay.findViewById(R.id.tvPay);
        assertFalse(tvPay.getText().toString().isEmpty());
        tvPay.performClick();
        // Pay only shows a dialog; it starts no activity and does not finish the screen.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(pay).getNextStartedActivity());
        assertFalse(pay.isFinishing());
    }

    /** On the huawei channel both screens hide the personalisation row and privacy carries that channel. */
    @Test
    public void huaweiChannelHidesPersonalisationRow() throws Exception {
        // The channel is set before either screen is built, and both screens are then checked in
        // the same loop.
        App.viterbi_app_channel = "huawei";
        MyActivity my = Robolectric.buildActivity(MyActivity.class).setup().get();
        MainActivity host = homeOnMinePage();
        for (Activity a : new Activity[]{my, host}) {
            // On the host, rows are looked up in the mine fragment's view; on MyActivity they are
            // looked up in the content view.
            View root = a == host ? minePage(host) : a.findViewById(android.R.id.content);
            assertEquals(View.GONE, root.findViewById(R.id.ll_gxh).getVisibility());
            Intent privacy = click(a, root, R.id.ll_mine_yinsi);
            assertEquals("huawei", privacy.getStringExtra("channelType"));
            assertTrue(page(privacy).contains("渠道：huawei"));
            // The agreement intent never carries channelType, on any channel.
            assertFalse(click(a, root, R.id.ll_mine_tiaokuan).hasExtra("channelType"));
        }
    }

    private static MainActivity homeOnMinePage() throws Exception {
        MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        host.findViewById(R.id.rb_mine).performClick();
        TestSupport.settle();
        assertTrue(minePage(host).isShown());
        return host;
    }

    private static View minePage(MainActivity host) {
        return TestSupport.frag(host.getSupportFragmentManager(), MyMainFragment.class).getView();
    }

    private static void checkRows(Activity host, View root, String company) {
        // With the default channel the personalisation row is visible; the huawei test expects it
        // to be GONE.
        assertEquals(View.VISIBLE, root.findViewById(R.id.ll_gxh).getVisibility());
        String labels = texts(root);
        for (String label : new String[]{"意见反馈", "关于我们", "用户协议", "隐私政策", "个性化推荐"}) {
            assertTrue(label, labels.contains(label));
        }
        assertEquals(FeedbackActivity.class.getName(),
                click(host, root, R.id.ll_mine_message).getComponent().getClassName());
        Intent about = click(host, root, R.id.ll_mine_about_us);
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
        // The About screen must hold exactly two texts, the app name and the version line, in that
        // order.
        assertEquals(APP + "\n版本 1.0\n", texts(Robolectric.buildActivity(AboutActivity.class, about).setup().get()
                .findViewById(android.R.id.content)));
        Intent agreement = click(host, root, R.id.ll_mine_tiaokuan);
        assertEquals("agreement", agreement.getStringExtra("type"));
        assertFalse(agreement.hasExtra("channelType"));
        String shown = page(agreement);
        assertTrue(shown, shown.startsWith("用户协议") && shown.contains(company) && shown.contains(APP));
        Intent privacy = click(host, root, R.id.ll_mine_yinsi);
        assertEquals("privacy", privacy.getStringExtra("type"));
        assertEquals(App.viterbi_app_channel, privacy.getStringExtra("channelType"));
        shown = page(privacy);
        assertTrue(shown, shown.startsWith("隐私政策") && shown.contains(company) && shown.contains(APP)
                && shown.contains(App.APP_PRIVACY) && shown.contains("渠道：" + App.viterbi_app_channel));
    }

    /**
     * Pops the next started activity; assertNotNull makes a row that starts nothing fail here.
     */
    private static Intent click(Activity host, View root, int id) {
        root.findViewById(id).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertNotNull(next);
        return next;
    }

    private static String page(Intent intent) {
        Activity page = Robolectric.buildActivity(UserPrivacyOrAgreementActivity.class, intent).setup().get();
        return texts(page.findViewById(android.R.id.content));
    }

    /**
     * Walks the tree depth-first. Any TextView, including subclasses such as buttons, counts as a
     * leaf and adds its text plus a newline; other non-group views add nothing. For example, a row
     * holding TextViews "A" and "B" gives "A\nB\n".
     */
    private static String texts(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText() + "\n";
        }
        StringBuilder s = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            s.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return s.toString();
    }
}
