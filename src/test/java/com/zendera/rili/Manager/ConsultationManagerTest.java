/*
 * Calls ConsultationManager against the local backend and records each callback result in the
 * shared got list. After each call, the test waits with TestSupport.await until the list reaches
 * the expected size. The holiday listener records the FestivalData it receives or a marker naming
 * the thread that reported no update; collect() records success bodies and failure objects alike.
 * The tests cover the stored holiday version, the no-update path for a repeat fetch and for an
 * unreachable server, and a login, profile-edit and read-back sequence.
 */
package com.zendera.rili.Manager;

import android.content.Context;
import android.os.Looper;

import com.zendera.rili.entity.BaseEntity;
import com.zendera.rili.entity.UserInfoEntity;
import com.zendera.rili.net.Ku6NetWorkCallBack;
import com.zendera.rili.sharepreference.SharePreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import com.zendera.rili.TestSupport;
import backend.State;
import cn.aigestudio.datepicker.entities.FestivalData;
import retrofit2.Call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConsultationManagerTest {

    /**
     * Both callback kinds append here in call order. JUnit makes a new instance for each test, so
     * each test starts with an empty list.
     */
    private final List<Object> got = new ArrayList<>();

    private final ConsultationManager.HolidayDataListener holidays = new ConsultationManager.HolidayDataListener() {
        @Override
        public void dataUpdated(FestivalData entity) {
            got.add(entity);
        }

        @Override
        public void DataNoUpdated() {
            // The marker records whether the no-update report ran on the main looper, which the
            // tests assert.
            got.add(Looper.myLooper() == Looper.getMainLooper() ? "none on main" : "none elsewhere");
        }
    };

    @Before
    public void pointAtStandIn() {
        // This runs before each test. The unreachable-backend test then overrides the property
        // with its own URL.
        TestSupport.useBackend();
    }

    @Test
    public void festivalDataIsStoredOnlyWhenNewer() {
        Context app = RuntimeEnvironment.getApplication();
        ConsultationManager.getHolidayData(app, holidays);
        TestSupport.await(() -> got.size() == 1);
        assertTrue(got.get(0) instanceof FestivalData);
        // The holiday data is expected to carry version 2, which is stored in the holiday
        // preferences. The second fetch, with that version already stored, is expected to report
        // no update.
        assertEquals(2, app.getSharedPreferences(SharePreferenceUtils.NAME_HOLIDAY_INFO, 0)
                .getLong(SharePreferenceUtils.KEY_HOLIDAY_INFO_VERSION, 0));
        ConsultationManager.getHolidayData(app, holidays);
        TestSupport.await(() -> got.size() == 2);
        assertEquals("none on main", got.get(1));
    }

    @Test
    public void unreachableBackendReportsNoUpdateOnTheMainThread() throws Exception {
        // Binding to port 0 picks a free port. Closing the socket when the try block ends leaves
        // that port with no listener, so the request is refused.
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            System.setProperty("zendera.api.url", "http://127.0.0.1:" + closed.getLocalPort() + "/");
        }
        ConsultationManager.getHolidayData(RuntimeEnvironment.getApplication(), holidays);
        TestSupport.await(() -> got.size() == 1);
        assertEquals("none on main", got.get(0));
    }

    @Test
    public void phoneLoginThenProfileEditIsReadBack() {
        String phone = "13800138000";
        ConsultationManager.sendSMS(phone, "1", collect());
        TestSupport.await(() -> got.size() == 1);
        ConsultationManager.loginPhone(phone, State.smsCode(phone), collect());
        TestSupport.await(() -> got.size() == 2);
        // Index 0 is the SMS reply and index 1 the login reply, whose data is the user. If the
        // login failed, a failure object sits there and this cast fails.
        UserInfoEntity user = (UserInfoEntity) ((BaseEntity<?>) got.get(1)).getData();
        UserInfoManager.getInstance().setUserInfo(user);
        ConsultationManager.setUserInfo(user.getUserid(), "nickname", "小明", collect());
        TestSupport.await(() -> got.size() == 3);
        ConsultationManager.getUserInfo(user.getUserid(), collect());
        TestSupport.await(() -> got.size() == 4);
        assertEquals(phone, user.getPhone());
        // Index 3 is the getUserInfo reply, so the nickname set earlier was read back from the
        // backend.
        assertEquals("小明", ((UserInfoEntity) ((BaseEntity<?>) got.get(3)).getData()).getNickname());
    }

    /**
     * Works for any body type. Success and failure both append, so await's size check advances
     * either way and the assertions tell the outcomes apart.
     */
    private <T> Ku6NetWorkCallBack<T> collect() {
        return new Ku6NetWorkCallBack<T>() {
            @Override
            public void onSucess(Call<T> call, T body) {
                got.add(body);
            }

            @Override
            public void onFail(Call<T> call, Object obj) {
                got.add(obj);
            }
        };
    }
}
