package com.syrovan.poclient;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.baoyz.treasure.Treasure;
import com.syrovan.poclient.aui.activity.login.SignInActivity;
import com.syrovan.poclient.aui.activity.login.WelcomeActivity;
import com.syrovan.poclient.aui.activity.main.MainActivity;
import com.syrovan.poclient.model.data.UserData;
import com.syrovan.poclient.model.data.realm.UserInfo;
import com.syrovan.poclient.model.preference.SystemInfo;
import com.syrovan.poclient.model.preference.UserAccount;
import com.syrovan.poclient.service.CoreService;
import com.syrovan.poclient.service.MessageService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.ReplacementServer;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The first-run guide and the main screen, from the manifest's launcher. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private ReplacementServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
    }

    @After
    public void tearDown() throws Exception {
        AppTestSupport.stopServer(server);
    }

    @Test
    public void firstRunShowsTheGuideWhoseLastPageOpensSignIn() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ViewPager pager = welcome.findViewById(R.id.vp_welcome);
        assertEquals(4, pager.getAdapter().getCount());
        guidePage(welcome, pager, 1).performClick();
        assertNull(shadowOf(welcome).getNextStartedActivity());

        guidePage(welcome, pager, 3).performClick();
        assertEquals(SignInActivity.class.getName(),
                shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        assertFalse(Treasure.get(welcome, SystemInfo.class).isFirstRun());

        WelcomeActivity later = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertEquals(SignInActivity.class.getName(),
                shadowOf(later).getNextStartedActivity().getComponent().getClassName());
        assertTrue(later.isFinishing());
    }

    @Test
    public void loggedInStartOpensTheMainScreenWithTheProfileFromTheServer() throws Exception {
        Store.User user = server.store().createUser("13800000701");
        user.nickName = "小明";
        user.birthday = "1995-05-01";
        MainActivity main = startLoggedIn(server.store().issueToken(user));
        assertEquals("匹配", ((TextView) main.findViewById(R.id.tv_tab_po)).getText());
        assertEquals("聊天", ((TextView) main.findViewById(R.id.tv_tab_chat)).getText());
        assertEquals("我", ((TextView) main.findViewById(R.id.tv_tab_me)).getText());
        AppTestSupport.waitFor(() -> UserData.getUserInfo(main, user.imUserName()) != null);
        UserInfo info = UserData.getUserInfo(main, user.imUserName());
        assertEquals("小明", info.getNickName());

        // the application starts the location service at once and the message service a second later
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        List<String> started = new ArrayList<>();
        for (Intent service; (service = shadowOf(main.getApplication()).getNextStartedService()) != null; ) {
            started.add(service.getComponent().getClassName());
        }
        assertTrue(started.containsAll(Arrays.asList(CoreService.class.getName(), MessageService.class.getName())));
    }

    @Test
    public void aBadTokenGoesBackToSignIn() throws Exception {
        MainActivity main = startLoggedIn("no-such-token");
        AppTestSupport.waitFor(main::isFinishing);
        Intent next;
        do {
            next = shadowOf(main).getNextStartedActivity();
        } while (next != null && !SignInActivity.class.getName().equals(next.getComponent().getClassName()));
        assertEquals(SignInActivity.class.getName(), next.getComponent().getClassName());
    }

    private MainActivity startLoggedIn(String token) {
        Treasure.get(RuntimeEnvironment.getApplication(), SystemInfo.class).setFirstRun(false);
        UserAccount account = Treasure.get(RuntimeEnvironment.getApplication(), UserAccount.class);
        account.setLogin(true);
        account.setToken(token);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    private android.view.View guidePage(WelcomeActivity welcome, ViewPager pager, int index) {
        pager.setCurrentItem(index, false);
        shadowOf(Looper.getMainLooper()).idle();
        return welcome.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.vp_welcome + ":" + index)
                .getView().findViewById(R.id.iv_guide);
    }
}
