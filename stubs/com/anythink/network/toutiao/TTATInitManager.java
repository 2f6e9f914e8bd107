package com.anythink.network.toutiao;

import android.util.Log;

/** Stand-in for a network adapter of the mediation SDK: it only logs the direct-download switch. */
public class TTATInitManager {
    private static final TTATInitManager INSTANCE = new TTATInitManager();

    public static TTATInitManager getInstance() {
        return INSTANCE;
    }

    public void setIsOpenDirectDownload(boolean open) {
        Log.i("ATSDK", "direct download " + open);
    }
}
