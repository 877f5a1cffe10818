/*
 * Tests the URL routing of HttpHelper, and that StreamTool.copyStream passes on a read failure
 * instead of ending as if the copy were complete.
 */
package com.ixmerex.tiantiantejia.util;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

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

	// 下载中途断开：复制报错，不当作完整
	@Test(expected = IOException.class)
	public void copyCutShortReportsTheError() throws Exception {
		// Gives 2000 bytes of 'a', then throws on the next read, as a dropped connection would.
		InputStream dropped = new InputStream() {
			int n;
			public int read() throws IOException {
				if (n++ < 2000)
					return 'a';
				throw new IOException("connection reset");
			}
		};
		// The IOException has to escape copyStream for the expected exception to pass.
		StreamTool.copyStream(dropped, new ByteArrayOutputStream());
	}
}
