package com.rp.repai;

/**
 * 分类商品列表（"url"，"text"），同FenLeiActivity
 */
public class ReXunFenLeiDetailActivity extends FenLeiActivity {
}
