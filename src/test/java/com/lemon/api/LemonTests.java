package com.lemon.api;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lemon.common.ads.Banner;
import com.lemon.example.GameActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Starts the example game afresh for each test, and runs its main looper. */
public class LemonTests {
    public static ActivityController<GameActivity> startGame() {
        LemonApi.mBanner = null;
        Banner.adContent = null;
        LemonApi.mTimeFullStatus = false;
        LemonApi.mTimeVideoStatus = false;
        LemonApi.mReadyTime = 0;
        GameActivity.RECEIVED.clear();
        return Robolectric.buildActivity(GameActivity.class).setup();
    }

    /** Runs the main looper for the given time, letting the SDK's threads post to it. */
    public static void run(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 100) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** The messages logged under the tag that start with the given text. */
    public static List<String> logs(String tag, String start) {
        List<String> found = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.startsWith(start)) {
                found.add(item.msg);
            }
        }
        return found;
    }
}
