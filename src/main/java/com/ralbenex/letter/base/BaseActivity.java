/*
 * Gives every screen one fixed start-up order: after the platform's onCreate it calls initData,
 * which does nothing unless overridden, then initView, which each subclass must supply. It also
 * registers as a click listener with an empty handler, so subclasses override onClick only when
 * they handle clicks.
 */
package com.ralbenex.letter.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

/**
 * 所有页面的基类：子类先创建 binding，再在 onCreate 中依次 initData、initView
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initView();
    }

    public void initData() {
    }

    public abstract void initView();

    @Override
    public void onClick(View v) {
    }
}
