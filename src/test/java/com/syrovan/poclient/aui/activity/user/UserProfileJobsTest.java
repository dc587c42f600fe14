package com.syrovan.poclient.aui.activity.user;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baoyz.treasure.Treasure;
import com.syrovan.poclient.AppTestSupport;
import com.syrovan.poclient.R;
import com.syrovan.poclient.aui.activity.login.WelcomeActivity;
import com.syrovan.poclient.aui.activity.main.MainActivity;
import com.syrovan.poclient.model.data.UserData;
import com.syrovan.poclient.model.preference.SystemInfo;
import com.syrovan.poclient.model.preference.UserAccount;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Arrays;

import javax.imageio.ImageIO;

import co.lujun.androidtagview.TagContainerLayout;
import server.ReplacementServer;
import server.Store;

/**
 * One's own profile (the "me" tab, the detail screen) and editing it, through the app's
 * screens from the launcher, against the replacement server in-process.
 */
@RunWith(RobolectricTestRunner.class)
public class UserProfileJobsTest {

    private ReplacementServer server;
    private Context context;
    private Store.User user;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        context = RuntimeEnvironment.getApplication();
        // a user who signed in before: the server holds the profile, the app the token
        synchronized (server.store()) {
            user = server.store().createUser("13800001201");
            user.nickName = "Tom";
            user.sex = "F";
            user.birthday = "1995-03-05 00:00:00";
            user.constellation = "双鱼座";
            user.sign = "hello";
            user.province = "广东省";
            user.provinceId = "440000";
            user.city = "深圳市";
            user.cityId = "440300";
            user.interests.addAll(Arrays.asList("电影", "旅行"));
            user.jobs.add("设计");
            for (int i = 0; i < 2; i++) {
                user.album.add(server.store().addPicture(user.id, new byte[]{(byte) 0xff, (byte) 0xd8, (byte) i}, "p.jpg").id);
            }
            user.avatarId = user.album.get(0);
        }
        Treasure.get(context, SystemInfo.class).setFirstRun(false);
        UserAccount account = Treasure.get(context, UserAccount.class);
        account.setToken(server.store().issueToken(user));
        account.setLogin(true);
    }

    @After
    public void tearDown() throws Exception {
        AppTestSupport.stopServer(server);
    }

    /** A tap as the user makes it: after the app's fast-click guard has passed. */
    private static void tap(Activity activity, int id) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a view of the photo grid's item at the position. */
    private static void tapGridItem(Activity activity, int position, int id) {
        RecyclerView grid = activity.findViewById(R.id.grid_gallery);
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 480, grid.getMeasuredHeight());
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        grid.findViewHolderForAdapterPosition(position).itemView.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the row with the text in a picker's list. */
    private static void pick(Activity activity, int listId, String name) {
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = activity.findViewById(listId);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            TextView label = row instanceof TextView ? (TextView) row : (TextView) row.findViewById(R.id.tv_name);
            if (label.getText().toString().equals(name)) {
                list.performItemClick(row, i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError(name + " is not in the list");
    }

    /** Hands a picker's answer back to the screen that started it. */
    private static void returnResult(Activity picker, Activity to, Intent started) {
        assertTrue(picker.isFinishing());
        shadowOf(to).receiveResult(started, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** From the launcher: the main screen loads the profile, the "me" tab opens the detail screen. */
    private UserProfileDetailNewActivity openDetail() throws InterruptedException {
        MainActivity main = next(Robolectric.buildActivity(WelcomeActivity.class).setup().get(), MainActivity.class);
        AppTestSupport.waitFor(() -> UserData.getUserJobs(context, user.imUserName()) != null);
        tap(main, R.id.tv_tab_me);
        assertEquals("Tom", text(main, R.id.tv_nickname));
        // the ID shown is the one the search finds the user by
        assertEquals("ID " + user.identify, text(main, R.id.tv_identify));
        tap(main, R.id.layout_profile);
        return next(main, UserProfileDetailNewActivity.class);
    }

    private UserProfileEditDragActivity openEditor() throws InterruptedException {
        UserProfileDetailNewActivity detail = openDetail();
        tap(detail, R.id.iv_title_right);
        return next(detail, UserProfileEditDragActivity.class);
    }

    @Test
    public void detailScreenShowsWhatTheServerHolds() throws InterruptedException {
        UserProfileDetailNewActivity detail = openDetail();

        assertEquals("Tom", text(detail, R.id.tv_nickname));
        assertEquals("女", text(detail, R.id.tv_sex));
        assertEquals("ID:" + user.identify, text(detail, R.id.tv_id));
        assertEquals(String.valueOf(Period.between(LocalDate.of(1995, 3, 5), LocalDate.now()).getYears()),
                text(detail, R.id.tv_age));
        assertEquals("03月05日", text(detail, R.id.tv_birthday));
        assertEquals("双鱼座", text(detail, R.id.tv_constellation));
        assertEquals("hello", text(detail, R.id.tv_sign));
        assertTrue(text(detail, R.id.tv_from).contains("广东省 深圳市"));
        assertEquals("设计", text(detail, R.id.tv_job).trim());
        assertEquals(Arrays.asList("电影", "旅行"), ((TagContainerLayout) detail.findViewById(R.id.layout_tag)).getTags());
        assertEquals(2, ((ViewPager) detail.findViewById(R.id.banner_viewPager)).getAdapter().getCount());
    }

    @Test
    public void editedProfileIsSavedAtTheServerAndShown() throws InterruptedException {
        UserProfileEditDragActivity edit = openEditor();
        assertEquals("Tom", text(edit, R.id.edt_nickname));
        ((EditText) edit.findViewById(R.id.edt_nickname)).setText("Jerry");

        // an interest added in the picker, where the stored ones are ticked already
        tap(edit, R.id.layout_interest);
        Intent started = shadowOf(edit).peekNextStartedActivity();
        InterestJobActivity interests = next(edit, InterestJobActivity.class);
        assertEquals("兴趣", text(interests, R.id.tv_title_head));
        pick(interests, R.id.lv_pick, "音乐");
        tap(interests, R.id.iv_title_right);
        returnResult(interests, edit, started);
        assertEquals("电影 音乐 旅行", text(edit, R.id.tv_interest));

        // the hometown: a province, then one of its cities
        tap(edit, R.id.layout_from);
        started = shadowOf(edit).peekNextStartedActivity();
        ComeFromPickerActivity from = next(edit, ComeFromPickerActivity.class);
        pick(from, R.id.lv_district, "浙江省");
        pick(from, R.id.lv_district, "杭州市");
        returnResult(from, edit, started);
        assertEquals("浙江省 杭州市", text(edit, R.id.tv_from));

        tap(edit, R.id.iv_title_right);
        AppTestSupport.waitFor(() -> shadowOf(edit).peekNextStartedActivity() != null);
        synchronized (server.store()) {
            assertEquals("Jerry", user.nickName);
            assertEquals(Arrays.asList("电影", "音乐", "旅行"), new ArrayList<>(user.interests));
            assertEquals(Arrays.asList("设计"), new ArrayList<>(user.jobs));
            assertEquals("330100", user.cityId);
        }
        UserProfileDetailNewActivity shown = next(edit, UserProfileDetailNewActivity.class);
        assertEquals("Jerry", text(shown, R.id.tv_nickname));
        assertEquals(Arrays.asList("电影", "音乐", "旅行"), ((TagContainerLayout) shown.findViewById(R.id.layout_tag)).getTags());
        assertTrue(text(shown, R.id.tv_from).contains("浙江省 杭州市"));
    }

    @Test
    public void emptyNicknameShowsItsToastAndSendsNothing() throws InterruptedException {
        UserProfileEditDragActivity edit = openEditor();
        ((EditText) edit.findViewById(R.id.edt_nickname)).setText("  ");
        tap(edit, R.id.iv_title_right);

        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(edit).peekNextStartedActivity());
        synchronized (server.store()) {
            assertEquals("Tom", user.nickName);
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void photosAddedThroughPickerAndCropAreUploadedAndDeletingTheAvatarPromotesTheNext() throws Exception {
        UserProfileEditDragActivity edit = openEditor();
        RecyclerView grid = edit.findViewById(R.id.grid_gallery);
        assertEquals(3, grid.getAdapter().getItemCount());

        // twice: the plus tile opens the image picker, which lists the pictures on the device's
        // storage; the picked one goes to the cropper, whose tick has the cropped photo uploaded
        File picked = new File(Environment.getExternalStorageDirectory(), "picked.jpg");
        ImageIO.write(new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB), "jpg", picked);
        for (int photos = 3; photos <= 4; photos++) {
            tapGridItem(edit, photos - 1, R.id.img_gallery);
            AppTestSupport.pick(edit, picked);
            File cropped = AppTestSupport.crop(edit);
            int tiles = photos + 1;
            AppTestSupport.waitFor(() -> grid.getAdapter().getItemCount() == tiles);
            synchronized (server.store()) {
                assertEquals(photos, user.album.size());
                assertArrayEquals(Files.readAllBytes(cropped.toPath()), server.store().pictures.get(user.album.get(photos - 1)).bytes);
            }
        }
        long second = user.album.get(1);

        // the avatar is first in the grid; deleting it makes the next photo the avatar
        long avatar = user.avatarId;
        tapGridItem(edit, 0, R.id.img_chosen);
        AppTestSupport.waitFor(() -> {
            synchronized (server.store()) {
                return !user.album.contains(avatar);
            }
        });
        assertEquals(second, user.avatarId);
        assertEquals(4, grid.getAdapter().getItemCount());

        // a photo shown large: Back closes the photo first, then the screen
        tapGridItem(edit, 1, R.id.img_gallery);
        edit.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(edit.isFinishing());
        edit.onBackPressed();
        assertTrue(edit.isFinishing());
    }
}
