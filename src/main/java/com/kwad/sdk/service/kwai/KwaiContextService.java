package com.kwad.sdk.service.kwai;

import android.content.Context;

public interface KwaiContextService {
    Context getContext();
}
