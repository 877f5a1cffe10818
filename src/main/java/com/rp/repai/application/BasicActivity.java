package com.rp.repai.application;

import android.app.Activity;

/**
 * 首页这类不带右滑返回的页面的基类。
 */
public class BasicActivity extends Activity {
}
