package com.ab.ads.adapter;

public class KSAdapter {
}
