package com.rp.repai;

/**
 * 首页列表分类栏打开的商品列表（"url"，"text"），同FenLeiActivity
 */
public class MainFenLeiDetailActivity extends FenLeiActivity {
}
