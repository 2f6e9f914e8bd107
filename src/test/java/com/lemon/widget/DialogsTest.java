package com.lemon.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.Process;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lemon.api.LemonTests;
import com.lemon.example.GameActivity;
import com.lemon.utils.IDCardUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    private static final String VALID_ID = "110105199003071239";
    private GameActivity activity;
    private final List<String> heard = new ArrayList<>();
    private final TimeZone zone = TimeZone.getDefault();
    private final Locale locale = Locale.getDefault();

    @Before
    public void setUp() {
        activity = LemonTests.startGame().get();
        ShadowProcess.clearKilledProcesses();
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
        Locale.setDefault(locale);
    }

    /** The first view of the type in the dialog whose text is the given one (any, for null). */
    private static <T extends View> T find(View root, Class<T> type, String text) {
        if (type.isInstance(root) && (text == null || text.contentEquals(((TextView) root).getText()))) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static TextView text(Dialog dialog, String text) {
        return find(dialog.getWindow().getDecorView(), TextView.class, text);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void privacyConsentNeedsTheBoxTicked() {
        PrivacyViewDialog dialog = new PrivacyViewDialog(activity, false, inited -> heard.add("accept " + inited));
        dialog.show();
        dialog.mConfirmButton.performClick();
        idle();
        assertTrue(heard.isEmpty());
        assertEquals("请阅读并同意隐私协议", ShadowToast.getTextOfLatestToast());

        find(dialog.getWindow().getDecorView(), CheckBox.class, null).setChecked(true);
        dialog.mConfirmButton.performClick();
        assertEquals(List.of("accept true"), heard);
    }

    private RealNameDialog realName(boolean editable) {
        RealNameDialog dialog = new RealNameDialog(activity, editable, new RealNameDialog.RealNameBusinessListener() {
            @Override
            public void doRegister(String idNum, String userName, RealNameDialog dialog) {
                heard.add(userName + " " + idNum);
            }

            @Override
            public void skip() {
                heard.add("skip");
            }
        });
        dialog.show();
        return dialog;
    }

    @Test
    public void realNameEntryChecksTheIdNumber() {
        RealNameDialog dialog = realName(false);
        dialog.userNameEt.setText("张三");
        dialog.idCardEt.setText("110105199003071238");
        dialog.commitBtn.performClick();
        assertEquals("请输入正确的实名信息", dialog.noticeTv.getText().toString());
        assertTrue(heard.isEmpty());
        dialog.idCardEt.setText(VALID_ID);
        assertEquals("", dialog.noticeTv.getText().toString());
        dialog.commitBtn.performClick();
        assertEquals(List.of("张三 " + VALID_ID), heard);

        dialog.skipBtn.performClick();
        assertEquals("skip", heard.get(1));
        dialog.setNoticeMsg("服务器繁忙");
        assertEquals("服务器繁忙", dialog.noticeTv.getText().toString());
        dialog.setSkipVisible(false);
        assertEquals(View.INVISIBLE, dialog.skipBtn.getVisibility());
        dialog.setSkipVisible(true);
        assertEquals(View.VISIBLE, dialog.skipBtn.getVisibility());

        // An ID that ends in X, typed as a keyboard would.
        dialog.idCardEt.setText("");
        for (KeyEvent key : KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents("44030419780923051X".toCharArray())) {
            dialog.idCardEt.dispatchKeyEvent(key);
        }
        dialog.commitBtn.performClick();
        assertEquals("张三 44030419780923051X", heard.get(2));

        dialog.closeIv.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ExitAlertDialog);
    }

    @Test
    public void idNumberRules() {
        assertEquals(IDCardUtils.OK, new IDCardUtils(VALID_ID).isCorrect());
        assertEquals(IDCardUtils.OK, new IDCardUtils("11010519491231002x").isCorrect());
        assertEquals(IDCardUtils.BAD_FORMAT, new IDCardUtils("11010519900307123").isCorrect());
        assertEquals(IDCardUtils.BAD_FORMAT, new IDCardUtils("1101051990030712A9").isCorrect());
        assertEquals(IDCardUtils.BAD_REGION, new IDCardUtils("990105199003071239").isCorrect());
        assertEquals(IDCardUtils.BAD_BIRTHDAY, new IDCardUtils("110105199002301239").isCorrect());
        assertEquals(IDCardUtils.BAD_BIRTHDAY, new IDCardUtils("110105299003071239").isCorrect());
        assertEquals(IDCardUtils.BAD_CHECK_CODE, new IDCardUtils("110105199003071238").isCorrect());
    }

    @Test
    public void realNameEditShowsTheStoredIdentityMaskedAndLocked() {
        activity.getSharedPreferences("lemon_sdk", Context.MODE_PRIVATE).edit()
                .putString("id_name", "张三").putString("id_card", VALID_ID).commit();
        RealNameDialog dialog = realName(true);
        assertEquals("张**", dialog.userNameEt.getText().toString());
        assertEquals("1****************9", dialog.idCardEt.getText().toString());
        assertFalse(dialog.idCardEt.isEnabled());
        assertEquals(View.INVISIBLE, dialog.skipBtn.getVisibility());

        dialog.commitBtn.performClick();
        assertTrue(dialog.idCardEt.isEnabled() && dialog.userNameEt.isEnabled());
        assertEquals("", dialog.idCardEt.getText().toString());
        assertEquals("提交", dialog.commitBtn.getText().toString());

        dialog.userNameEt.setText("张三");
        dialog.idCardEt.setText(VALID_ID);
        dialog.commitBtn.performClick();
        assertEquals("修改前后实名信息一致，请核实后修改。", dialog.noticeTv.getText().toString());
        assertTrue(heard.isEmpty());
    }

    @Test
    public void ageNoticeExitsOrOpensTheIdentity() {
        AgeNoticeDialog dialog = new AgeNoticeDialog(activity, () -> heard.add("edit"));
        dialog.show();
        text(dialog, "查看我的实名注册信息").performClick();
        assertEquals(List.of("edit"), heard);
        text(dialog, "休息一下").performClick();
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    /** Moves the clock the dialog reads to the given weekday and hour, in a locale that is not Chinese. */
    private void at(int weekday, int hour) {
        Calendar target = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        target.set(Calendar.DAY_OF_WEEK, weekday);
        target.set(Calendar.HOUR_OF_DAY, hour);
        target.set(Calendar.MINUTE, 30);
        TimeZone.setDefault(new SimpleTimeZone((int) (target.getTimeInMillis() - System.currentTimeMillis()), "test"));
        Locale.setDefault(Locale.US);
    }

    private boolean limitAt(int weekday, int hour) {
        at(weekday, hour);
        final boolean[] result = new boolean[1];
        TimeLimitDialog dialog = new TimeLimitDialog(activity, isNotLimit -> result[0] = isNotLimit);
        dialog.show();
        dialog.commitBtn.performClick();
        assertFalse(dialog.isShowing());
        return result[0];
    }

    @Test
    public void timeLimitAllowsPlayOnlyFridayToSundayEvenings() {
        assertTrue(limitAt(Calendar.FRIDAY, 20));
        assertFalse(limitAt(Calendar.SATURDAY, 22));
        assertFalse(limitAt(Calendar.SUNDAY, 21));
        assertFalse(limitAt(Calendar.WEDNESDAY, 20));
    }

    /** Each dialog fits the width of a small screen and of a 720x1280 xhdpi one, its buttons inside. */
    @Test
    public void dialogsFitTheScreen() {
        for (String screen : new String[]{"", "w360dp-h640dp-xhdpi"}) {
            RuntimeEnvironment.setQualifiers(screen);
            activity = LemonTests.startGame().get();
            int width = activity.getResources().getDisplayMetrics().widthPixels;
            RealNameDialog realName = realName(false);
            PrivacyViewDialog privacy = new PrivacyViewDialog(activity, false, inited -> { });
            TimeLimitDialog limit = new TimeLimitDialog(activity, isNotLimit -> { });
            AgeNoticeDialog age = new AgeNoticeDialog(activity, () -> { });
            privacy.show();
            limit.show();
            age.show();
            idle();
            for (View button : new View[]{realName.commitBtn, realName.skipBtn, privacy.mConfirmButton, limit.commitBtn,
                    text(age, "查看我的实名注册信息"), text(age, "休息一下")}) {
                int[] at = new int[2];
                button.getLocationOnScreen(at);
                assertTrue(screen + " " + at[0] + "+" + button.getWidth(), button.getWidth() > 0 && at[0] >= 0 && at[0] + button.getWidth() <= width);
                assertTrue(button.getRootView().getWidth() <= width);
            }
        }
    }

    @Test
    public void exitAlertExitsOrReturns() {
        ExitAlertDialog dialog = new ExitAlertDialog(activity);
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
