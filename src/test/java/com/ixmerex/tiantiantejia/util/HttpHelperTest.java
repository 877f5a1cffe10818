package com.ixmerex.tiantiantejia.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import stub.server.BackendTestBase;

public class HttpHelperTest extends BackendTestBase {

	@Test
	public void mapKeepsHostAndPathOnlyWhenSet() {
		String url = "http://m.shop.example/api/main/index?a=1&page=2";
		assertEquals(base + "/m.shop.example/api/main/index?a=1&page=2", HttpHelper.map(url));
		System.clearProperty(HttpHelper.BACKEND);
		assertEquals(url, HttpHelper.map(url));
	}
}
