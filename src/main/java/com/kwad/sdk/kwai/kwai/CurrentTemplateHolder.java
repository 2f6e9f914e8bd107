package com.kwad.sdk.kwai.kwai;

import com.kwad.sdk.core.response.model.AdTemplate;

/**
 * The template of the ad being shown, set by whoever shows it.
 */
public class CurrentTemplateHolder {
    private static final CurrentTemplateHolder INSTANCE = new CurrentTemplateHolder();
    private AdTemplate currentTemplate;

    public static CurrentTemplateHolder getInstance() {
        return INSTANCE;
    }

    public AdTemplate getCurrentTemplate() {
        return currentTemplate;
    }

    public void setCurrentTemplate(AdTemplate adTemplate) {
        currentTemplate = adTemplate;
    }
}
