package com.syrovan.poclient.common.Hx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.baoyz.treasure.Treasure;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.syrovan.poclient.model.data.realm.IMessage;
import com.syrovan.poclient.model.data.realm.IMessageBuilder;
import com.syrovan.poclient.model.preference.SystemInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import server.ReplacementServer;
import server.Store;

/**
 * The IM path: HxManager and the Hyphenate stand-in against the relay of the in-process server.
 */
@RunWith(RobolectricTestRunner.class)
public class HxManagerTest {

    private ReplacementServer server;
    private Context context;

    /**
     * Counts down on the outcome; error holds the code of onError (0: none).
     */
    private static class Outcome implements EMCallBack {
        final CountDownLatch latch = new CountDownLatch(1);
        volatile int error;

        @Override
        public void onSuccess() {
            latch.countDown();
        }

        @Override
        public void onError(int code, String message) {
            error = code;
            latch.countDown();
        }

        @Override
        public void onProgress(int progress, String status) {
        }

        Outcome await() throws InterruptedException {
            assertTrue("no answer in time", latch.await(10, TimeUnit.SECONDS));
            assertEquals(0, error);
            return this;
        }
    }

    @Before
    public void setUp() throws Exception {
        server = ReplacementServer.start(0);
        context = RuntimeEnvironment.getApplication();
        // the IM stand-in reaches the relay at the app's base URL setting
        Treasure.get(context, SystemInfo.class).setBaseUrl(server.url());
        HxManager.getInstance().init2(context);
    }

    @After
    public void tearDown() throws Exception {
        Outcome logout = new Outcome();
        HxManager.getInstance().logout2(logout);
        logout.await();
        server.stop();
    }

    @Test
    public void messageSentByOneUserReachesAnotherUsersListener() throws Exception {
        Store.User alice;
        Store.User bob;
        synchronized (server.store()) {
            alice = server.store().createUser("13800000011");
            bob = server.store().createUser("13800000012");
        }

        Outcome login = new Outcome();
        HxManager.getInstance().login2(alice.imUserName(), alice.imPassword, login);
        login.await();
        IMessage message = IMessageBuilder.getInstance()
                .withChatType(0)
                .withDirect(0)
                .withMessageType("text")
                .withTextFrom(alice.imUserName())
                .withTextTo(bob.imUserName())
                .withConversationId(bob.imUserName())
                .withTitle(alice.imUserName())
                .withMediaUrl("Alice")
                .withTextContent("你好")
                .build();
        Outcome sent = new Outcome();
        HxManager.sendMessage2(HxManager.toEMMessage(message, sent));
        sent.await();
        Outcome logout = new Outcome();
        HxManager.getInstance().logout2(logout);
        logout.await();

        // bob logs in later: the relay kept the message for him
        final List<EMMessage> received = new ArrayList<>();
        final CountDownLatch arrived = new CountDownLatch(1);
        EMMessageListener listener = new EMMessageListener() {
            @Override
            public void onMessageReceived(List<EMMessage> messages) {
                received.addAll(messages);
                arrived.countDown();
            }

            @Override
            public void onCmdMessageReceived(List<EMMessage> messages) {
            }

            @Override
            public void onMessageReadAckReceived(List<EMMessage> messages) {
            }

            @Override
            public void onMessageDeliveryAckReceived(List<EMMessage> messages) {
            }

            @Override
            public void onMessageChanged(EMMessage message, Object change) {
            }
        };
        EMClient.getInstance().chatManager().addMessageListener(listener);
        try {
            login = new Outcome();
            HxManager.getInstance().login2(bob.imUserName(), bob.imPassword, login);
            login.await();
            assertTrue("nothing arrived", arrived.await(10, TimeUnit.SECONDS));
        } finally {
            EMClient.getInstance().chatManager().removeMessageListener(listener);
        }

        IMessage arrivedMessage = HxManager.toIMessages(received).get(0);
        assertEquals("text", arrivedMessage.getMessageType());
        assertEquals("你好", arrivedMessage.getTextContent());
        assertEquals(alice.imUserName(), arrivedMessage.getTextFrom());
        assertEquals("Alice", arrivedMessage.getMediaUrl2());
    }
}
