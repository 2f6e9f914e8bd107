package com.kwad.sdk.core.report;

/** Stand-in for the item a click report names. */
public class ReportItem {
    private int itemType;

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public String toString() {
        return "ReportItem{itemType=" + itemType + "}";
    }
}
