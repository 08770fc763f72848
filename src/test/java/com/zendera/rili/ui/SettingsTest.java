package com.zendera.rili.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zendera.rili.R;
import com.zendera.rili.Manager.ConsultationManager;
import com.zendera.rili.Manager.UserInfoManager;
import com.zendera.rili.TestSupport;
import com.zendera.rili.entity.BaseEntity;
import com.zendera.rili.entity.CollectEntity;
import com.zendera.rili.net.Ku6NetWorkCallBack;
import com.zendera.rili.sharepreference.SharePreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import retrofit2.Call;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class SettingsTest {

    @Before
    public void setUp() {
        TestSupport.useBackend();
    }

    /** Whether a shown text view of the screen holds text. */
    static boolean shows(Activity a, String text) {
        return shows(a.getWindow().getDecorView(), text);
    }

    static boolean shows(View v, String text) {
        if (v instanceof TextView && !(v instanceof EditText) && v.isShown() && ((TextView) v).getText().toString().contains(text)) {
            return true;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (shows(((ViewGroup) v).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void feedbackIsSentAndListed() {
        AccountTest.loginBySms("13800138030");
        FeedBackActivity f = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        ((EditText) f.findViewById(R.id.feedback_content_edit_text)).setText("节气提醒能提前一天吗");
        ((EditText) f.findViewById(R.id.contact_button)).setText("13800138030");
        f.findViewById(R.id.feedback_top_submit).performClick();
        TestSupport.await(() -> shows(f, "节气提醒能提前一天吗"));
    }

    @Test
    public void folkFestivalSwitchIsSavedBothWays() {
        SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
        boolean shown = SharePreferenceUtils.getInstance().IsShowShujiu();
        s.findViewById(shown ? R.id.setting_shujiu_btn_open : R.id.setting_shujiu_btn_close).performClick();
        assertEquals(!shown, SharePreferenceUtils.getInstance().IsShowShujiu());
        AccountTest.later();
        s.findViewById(shown ? R.id.setting_shujiu_btn_close : R.id.setting_shujiu_btn_open).performClick();
        assertEquals(shown, SharePreferenceUtils.getInstance().IsShowShujiu());
    }

    @Test
    public void collectedArticleIsListed() {
        AccountTest.loginBySms("13800138031");
        String userid = UserInfoManager.getInstance().getUserInfo().getUserid();
        // what WebViewActivity's collect sends once the page's JS gave the title
        boolean[] done = new boolean[1];
        ConsultationManager.collectNews(userid, "端午节的由来", System.getProperty("zendera.api.url") + "h5/duanwu.html", "", 0,
                new Ku6NetWorkCallBack<BaseEntity<CollectEntity>>() {
                    @Override
                    public void onSucess(Call<BaseEntity<CollectEntity>> call, BaseEntity<CollectEntity> body) {
                        done[0] = body.getErr() == 0;
                    }

                    @Override
                    public void onFail(Call<BaseEntity<CollectEntity>> call, Object obj) {
                    }
                });
        TestSupport.await(() -> done[0]);
        MyCollectActivity m = Robolectric.buildActivity(MyCollectActivity.class).setup().get();
        m.findViewById(R.id.my_newinfo).performClick();
        Activity c = TestSupport.follow();
        TestSupport.await(() -> shows(c, "端午节的由来"));
    }
}
