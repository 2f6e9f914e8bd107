package com.anythink.splashad.api;

/** Stand-in for the extra information a dismissed splash ad reports. */
public class ATSplashAdExtraInfo {
}
