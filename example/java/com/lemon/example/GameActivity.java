package com.lemon.example;

import android.app.Activity;
import android.os.Bundle;

import com.lemon.api.LemonApi;

import java.util.ArrayList;
import java.util.List;

/**
 * The game's Activity: it starts the SDK, forwards its lifecycle, and hears the rewards.
 */
public class GameActivity extends Activity {
    /** What the game has received, in order. */
    public static final List<String> RECEIVED = new ArrayList<>();

    static {
        System.loadLibrary("game");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LemonApi.init(this);
        LemonApi.onCreate(this, savedInstanceState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        LemonApi.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LemonApi.onResume(this);
    }

    /** The game asks for a rewarded video; the SDK answers on this class. */
    public static void watchVideo() {
        LemonApi.showRewardedAd();
    }

    public static void OnRewardEnd() {
        RECEIVED.add("OnRewardEnd");
    }

    public static void OnRewardFail() {
        RECEIVED.add("OnRewardFail");
    }

    /** Reached from the natives (example/jni/game.c). */
    public static void onNativeReward(Object content) {
        RECEIVED.add("NativeReward(" + content + ")");
    }

    public static void onNativeFailure(Object content) {
        RECEIVED.add("NativeFailure(" + content + ")");
    }
}
