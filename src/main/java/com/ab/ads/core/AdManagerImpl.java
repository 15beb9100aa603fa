/*
 * Hands out ad factories on demand. Each createAdFactory call builds a new AdFactoryImpl bound to
 * the given Context.
 */
package com.ab.ads.core;

import android.content.Context;

import com.ab.ads.abadinterface.ABAdFactory;
import com.ab.ads.abadinterface.ABAdManager;

import java.util.ArrayList;

public class AdManagerImpl implements ABAdManager {

    private ArrayList<AdFactoryImpl> factories = new ArrayList<>();

    @Override
    public synchronized ABAdFactory createAdFactory(Context context) {

        AdFactoryImpl ret = new AdFactoryImpl(context);
        return ret;
    }
}
