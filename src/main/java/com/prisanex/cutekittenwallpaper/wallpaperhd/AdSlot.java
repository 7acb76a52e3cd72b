package com.prisanex.cutekittenwallpaper.wallpaperhd;

/**
 * One interstitial slot's settings, parsed from
 * "network,adCode,showLimit,clickLimit,start,recurrence,maxLimit,recommends". A string without
 * all eight parts leaves the strings empty and the numbers 0, which keeps the slot off.
 */
public class AdSlot {
    public String network = "";
    public String adCode = "";
    public long showLimit;
    public long clickLimit;
    public long start;
    public long recurrence;
    public long maxLimit;
    public long recommends;

    public AdSlot(String slot) {
        String[] parts = slot.split(",", -1);
        if (parts.length == 8) {
            network = parts[0];
            adCode = parts[1];
            showLimit = Long.parseLong(parts[2]);
            clickLimit = Long.parseLong(parts[3]);
            start = Long.parseLong(parts[4]);
            recurrence = Long.parseLong(parts[5]);
            maxLimit = Long.parseLong(parts[6]);
            recommends = Long.parseLong(parts[7]);
        }
    }
}
