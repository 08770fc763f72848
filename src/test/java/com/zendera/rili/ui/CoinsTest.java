package com.zendera.rili.ui;

import android.view.ViewGroup;
import android.widget.TextView;

import com.zendera.rili.R;
import com.zendera.rili.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CoinsTest {

    @Before
    public void setUp() {
        TestSupport.useBackend();
    }

    @Test
    public void taskCentreSignsInAndShowsTheCoins() {
        AccountTest.loginBySms("13800138020");
        TaskCenterActivity t = Robolectric.buildActivity(TaskCenterActivity.class).setup().get();
        TextView coins = t.findViewById(R.id.tv_today_coin);
        TestSupport.await(() -> coins.getText().length() > 0);
        AccountTest.later(); // the sign-in runs 2 s after the task list came
        AccountTest.later();
        TestSupport.await(() -> "60".contentEquals(coins.getText())); // 50 for the first login, 10 for the sign-in
    }

    @Test
    public void spendingRecordsShowTheBalance() {
        AccountTest.loginBySms("13800138021");
        ExchangeListActivity e = Robolectric.buildActivity(ExchangeListActivity.class).setup().get();
        TestSupport.await(() -> "50".contentEquals(((TextView) e.findViewById(R.id.tv_property_coin)).getText()));
    }

    @Test
    public void vipCentreOffersTheUnpaidUserToBuy() {
        AccountTest.loginBySms("13800138022");
        VipCenterActivity v = Robolectric.buildActivity(VipCenterActivity.class).setup().get();
        TestSupport.await(() -> "现在开通，立享会员特权".contentEquals(((TextView) v.findViewById(R.id.vip_desc_tv)).getText()));
    }

    @Test
    public void invitationCodeIsShownAndItsUseListed() {
        AccountTest.loginBySms("13800138023");
        InviteFriendActivity i = Robolectric.buildActivity(InviteFriendActivity.class).setup().get();
        ViewGroup code = i.findViewById(R.id.invitation_code_data_ll);
        TestSupport.await(() -> code.getChildCount() > 0);
        MyInvitationActivity m = Robolectric.buildActivity(MyInvitationActivity.class).setup().get();
        TestSupport.await(() -> "0".contentEquals(((TextView) m.findViewById(R.id.invite_friends_cnt_tv)).getText()));
    }
}
