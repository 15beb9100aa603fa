package com.ab.ads.adapter.gdt;

public class FullScreenAdWrapper {
}
