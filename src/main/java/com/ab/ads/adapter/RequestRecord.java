package com.ab.ads.adapter;

/**
 * What one union platform was asked for in a waterfall request, and what it gave.
 */
public class RequestRecord {
    public String appId;
    public String unionPlaceId;
    public int platformOrdinal;
    public int adType;
    public int requestedCount;
    public int resultCount;
    public int successCount;
}
