package com.kwad.sdk.service;

import android.content.Context;

import com.kwad.sdk.service.kwai.KwaiContextService;
import com.lemon.utils.ResUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The services of the ad network's part, registered when the host starts it; the part's views
 * read their resources through ResUtils, which this start hands the context to.
 */
public class ServiceProvider {
    private static final Map<Class<?>, Object> SERVICES = new HashMap<>();

    public static void init(Context context) {
        final Context appContext = context.getApplicationContext();
        ResUtils.init(appContext);
        SERVICES.put(KwaiContextService.class, (KwaiContextService) () -> appContext);
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(Class<T> type) {
        return (T) SERVICES.get(type);
    }
}
