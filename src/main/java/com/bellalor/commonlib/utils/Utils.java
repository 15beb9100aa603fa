package com.bellalor.commonlib.utils;

import android.annotation.SuppressLint;
import android.content.Context;

import com.XorDecoderF;

public final class Utils {

    @SuppressLint("StaticFieldLeak")
    private static Context context;

    private Utils() {


        throw new UnsupportedOperationException(XorDecoderF.decrypt(new byte[]{}, ""));
    }

    /**
     * Init utils.
     * <p>Init it in the class of Application.</p>
     *
     * @param context context
     */
    public static void init(Context context) {
        Utils.context = context.getApplicationContext();

    }

    /**
     * Return the context of Application object.
     *
     * @return the context of Application object
     */
    public static Context getContext() {
        if (context != null) return context;
        throw new NullPointerException(XorDecoderF.decrypt(new byte[]{}, ""));
    }


}
