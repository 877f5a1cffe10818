/*
 * Checks the in-app browser screen WebTwoActivity against the stub back end. open() sets the
 * connectivity flag, starts the screen with PAGE in its url extra, and keeps the WebView with its
 * Robolectric shadow. Each test then fires the callbacks the screen registered on that view and
 * checks the title, the close button, back handling, app links and downloads.
 */
package com.rp.repai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.ixmerex.tiantiantejia.R;
import com.ixmerex.tiantiantejia.util.AppFlag;
import com.ixmerex.tiantiantejia.util.HttpHelper;
import com.ixmerex.tiantiantejia.util.HttpUrl;
import com.rp.repai.myservice.DownloadApkService;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import stub.server.BackendTestBase;

/**
 * 网页界面。Robolectric的WebView不渲染页面，由测试代替内核：从桩服务取页面，把标题和加载完成交给界面设置的回调。
 */
public class WebTwoActivityTest extends BackendTestBase {
	/**
	 * An item page on the back end; the close-button test uses id 1002 as a second page.
	 */
	private static final String PAGE = HttpUrl.pItem + "1001";
	private WebTwoActivity a;
	private WebView web;
	private ShadowWebView sweb;

	@Before
	public void open() {
		// Set before the screen is built, so the flag is already true while the screen starts.
		AppFlag.setIsConnectInternet(true);
		a = Robolectric.buildActivity(WebTwoActivity.class, new Intent().putExtra("url", PAGE)).setup().get();
		web = (WebView) a.findViewById(R.id.webView);
		sweb = shadowOf(web);
	}

	@Test
	public void opensTheUrlAndShowsThePageTitle() throws Exception {
		assertEquals(PAGE, sweb.getLastLoadedUrl());
		String html = HttpHelper.get(sweb.getLastLoadedUrl());
		// The slice starts 7 characters, the length of "<title>", after that tag and ends at
		// "</title>"; a page without a title would make indexOf give -1 and break the slice.
		sweb.getWebChromeClient().onReceivedTitle(web, html.substring(html.indexOf("<title>") + 7, html.indexOf("</title>")));
		assertEquals("蓝牙耳机", ((TextView) a.findViewById(R.id.titleText)).getText().toString());
	}

	@Test
	public void aLinkLoadsInPlaceAndCloseShowsOnceItCanGoBack() {
		View close = a.findViewById(R.id.titleCancle);
		// With a single history entry the shadow reports canGoBack false, so finishing this page
		// keeps close hidden.
		sweb.pushEntryToHistory(PAGE);
		sweb.getWebViewClient().onPageFinished(web, PAGE);
		assertEquals(View.GONE, close.getVisibility());

		String next = HttpUrl.pItem + "1002";
		// true means the screen handled the link itself by loading it into the same view, as
		// lastLoadedUrl shows.
		assertTrue(sweb.getWebViewClient().shouldOverrideUrlLoading(web, next));
		assertEquals(next, sweb.getLastLoadedUrl());
		sweb.pushEntryToHistory(next);
		// Two entries make canGoBack true, which is expected to show close.
		sweb.getWebViewClient().onPageFinished(web, next);
		assertEquals(View.VISIBLE, close.getVisibility());
		// back goes back a page while there is one
		a.findViewById(R.id.imageBack).performClick();
		// The shadow's goBack drops the last entry, so one entry remains, the screen stays, and
		// close hides again; the next back has nothing to return to and finishes.
		assertFalse(a.isFinishing());
		assertEquals(View.GONE, close.getVisibility());
		a.findViewById(R.id.imageBack).performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void weixinLinksOpenWeChatOnlyWhenInstalled() {
		sweb.getWebViewClient().shouldOverrideUrlLoading(web, "weixin://dl/business");
		// No com.tencent.mm package is installed yet, so the screen toasts and starts nothing.
		assertEquals("微信未安装！", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(a).getNextStartedActivity());

		// Installing the package is not enough on its own: the ResolveInfo answers the
		// MAIN/LAUNCHER query for that package, so a launch intent can be found.
		PackageInfo wx = new PackageInfo();
		wx.packageName = "com.tencent.mm";
		shadowOf(a.getPackageManager()).installPackage(wx);
		ResolveInfo launcher = new ResolveInfo();
		launcher.activityInfo = new ActivityInfo();
		launcher.activityInfo.packageName = "com.tencent.mm";
		launcher.activityInfo.name = "com.tencent.mm.ui.LauncherUI";
		shadowOf(a.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.tencent.mm"), launcher);
		sweb.getWebViewClient().shouldOverrideUrlLoading(web, "weixin://dl/business");
		assertEquals("com.tencent.mm", shadowOf(a).getNextStartedActivity().getComponent().getPackageName());
	}

	@Test
	public void aDownloadGoesToTheServiceWhichSavesTheFile() throws Exception {
		// An apk mime type is expected to hand the url to DownloadApkService and close the screen.
		sweb.getDownloadListener().onDownloadStart(HttpUrl.ad_blinking_download_url1, "", "", "application/vnd.android.package-archive", 0);
		Intent service = shadowOf(a).getNextStartedService();
		assertEquals(DownloadApkService.class.getName(), service.getComponent().getClassName());
		assertEquals(HttpUrl.ad_blinking_download_url1, service.getStringExtra("url"));
		assertTrue(a.isFinishing());

		// startCommand(0, 1) passes flags 0 and start id 1.
		Robolectric.buildService(DownloadApkService.class, service).create().startCommand(0, 1);
		final File saved = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "miaosha.apk");
		// The file is polled until it is non-empty, because it is not complete when startCommand
		// returns; its bytes must be the body the back end serves for that url.
		idleUntil(() -> saved.length() > 0);
		assertEquals("apk:miaosha.apk", new String(java.nio.file.Files.readAllBytes(saved.toPath()), "UTF-8"));
	}
}
