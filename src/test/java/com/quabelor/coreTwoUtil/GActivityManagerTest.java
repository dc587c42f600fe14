package com.quabelor.coreTwoUtil;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The system dialog returns to the main screen with finishActivities(MainActivity.class). */
@RunWith(RobolectricTestRunner.class)
public class GActivityManagerTest {
    public static class Main extends Activity {
    }

    public static class Chat extends Activity {
    }

    public static class Dialog extends Activity {
    }

    @Test
    public void finishActivitiesKeepsOnlyTheGivenScreen() {
        GActivityManager manager = GActivityManager.getInstance();
        manager.finishAllActivities();
        Activity main = add(Main.class);
        Activity chat = add(Chat.class);
        Activity dialog = add(Dialog.class);
        assertTrue(manager.isActivityOnTop(dialog, "Dialog"));

        manager.finishActivities(Main.class);

        assertFalse(main.isFinishing());
        assertTrue(chat.isFinishing());
        assertTrue(dialog.isFinishing());
        assertTrue(manager.isActivityOnTop(main, "Main"));
    }

    private static Activity add(Class<? extends Activity> cls) {
        Activity activity = Robolectric.buildActivity(cls).create().get();
        GActivityManager.getInstance().addActivity(activity);
        return activity;
    }
}
