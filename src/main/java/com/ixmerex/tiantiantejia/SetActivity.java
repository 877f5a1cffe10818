/*
 * Settings screen: it sizes three rows from the screen width, builds the share panel with
 * per-platform text, title, image and link through the Umeng social SDK, and wires the back,
 * about, share and clear-cache buttons. onCreate runs init, then setshareData, then Listener.
 * Listener needs the views that init looks up, and the share button uses the controller that
 * setshareData creates. onResume and onPause report the page to Umeng analytics and JPush.
 */
package com.ixmerex.tiantiantejia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SmsHandler;
import com.umeng.socialize.sso.TencentWBSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;
import com.ixmerex.tiantiantejia.cache.FileCache;
import com.ixmerex.tiantiantejia.cache.FileDataCache;
import com.ixmerex.tiantiantejia.util.AppFlag;

/**
 * 设置类界面
 * 
 */
public class SetActivity extends Activity {
	//参数设置
	private LinearLayout rl1;
	private LinearLayout ll2;
	private LinearLayout ll3;
	private LinearLayout.LayoutParams rL_Params;
	private LinearLayout.LayoutParams params2;
	private LinearLayout.LayoutParams params3;
	private ImageView back;
	private TextView tv_2;//关于我们
	private TextView tv_3;//分享
	private TextView tv_4;//清除缓存
	private TextView tv_num;
	
	//分享用到的
	UMSocialService mController  = null;
	/**
	 * Filled by setshareData and reused as the body text and target link of every platform's share
	 * content.
	 */
	private  String shareString = null;
	private   String urlString = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set);
		// The listeners dereference the views found here, and the share click calls mController,
		// so both setup calls must finish before Listener attaches the handlers.
		init();
		setshareData();
		Listener();
	}

	private void setshareData(){
		urlString = "http://app.mi.com/detail/9175";
		shareString = "我在用《"+getResources().getString(R.string.app_name)+"》软件，感言：天天特价，优惠超值购，活动奖品天天有,分享给身边的你!";
		mController = UMServiceFactory.getUMSocialService("com.umeng.share",null);
		// 微信
		String appId = "YOUR_WEIXIN_APP_ID";
		String appSecret = "YOUR_WEIXIN_APP_SECRET";
		// 添加微信平台
		UMWXHandler wxHandler = new UMWXHandler(this, appId, appSecret);
		wxHandler.addToSocialSDK();
		// 设置微信好友分享内容
		WeiXinShareContent weixinContent = new WeiXinShareContent();
		weixinContent.setShareContent(shareString);
		// 设置title
		weixinContent.setTitle("《"+getResources().getString(R.string.app_name)+"》");
		//设置分享连接
		weixinContent.setTargetUrl(urlString);
		weixinContent.setShareImage(new UMImage(this, R.drawable.icon_120));
		mController.setShareMedia(weixinContent);
		// 微信朋友圈
		// 添加微信朋友圈
		UMWXHandler wxCircleHandler = new UMWXHandler(this, appId, appSecret);
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();
		// 支持微信朋友圈
		CircleShareContent circleMedia = new CircleShareContent();
		circleMedia.setShareContent(shareString);

		// 设置朋友圈title
		circleMedia.setTitle("《"+getResources().getString(R.string.app_name)+"》");
		circleMedia.setShareImage(new UMImage(this, R.drawable.icon_120));
		circleMedia.setTargetUrl(urlString);
		mController.setShareMedia(circleMedia);
		// SMS and Tencent Weibo get no platform-specific content object in this method; the text
		// and image set at its end are the only content supplied for them.
		SmsHandler smsHandler = new SmsHandler();
		smsHandler.addToSocialSDK();
		
		// 添加QQ支持, 并且设置QQ分享内容的target url
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(this, "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
		qqSsoHandler.addToSocialSDK();

		// 设置QQ的分享内容
		QQShareContent qqShareContent = new QQShareContent();
		qqShareContent.setShareContent(shareString);
		qqShareContent.setTitle("《"+getResources().getString(R.string.app_name)+"》");
		qqShareContent.setShareImage(new UMImage(this, R.drawable.icon_120));
		qqShareContent.setTargetUrl(urlString);
		mController.setShareMedia(qqShareContent);

		// 添加QQ空间支持, 设置QQ空间的分享内容
		QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(this, "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
		qZoneSsoHandler.addToSocialSDK();

		QZoneShareContent qzone = new QZoneShareContent();
		qzone.setShareContent(shareString);
		qzone.setTargetUrl(urlString);

		qzone.setTitle("《"+getResources().getString(R.string.app_name)+"》");
		
		qzone.setShareImage(new UMImage(this, R.drawable.icon_120));
		mController.setShareMedia(qzone);
		
		// The instance added here is not the one passed to setSsoHandler below; a second
		// TencentWBSsoHandler is created for that call.
		TencentWBSsoHandler tencentWBSsoHandler = new TencentWBSsoHandler();
		tencentWBSsoHandler.addToSocialSDK(); 
		mController.getConfig().setSsoHandler(new TencentWBSsoHandler());
		// This list sets which of the registered platforms the share panel offers; a platform
		// added above but left out here would not appear.
		mController.getConfig().setPlatforms(SHARE_MEDIA.WEIXIN_CIRCLE,SHARE_MEDIA.WEIXIN,SHARE_MEDIA.QQ,SHARE_MEDIA.QZONE,SHARE_MEDIA.SMS,SHARE_MEDIA.TENCENT);
		// 设置分享的内容
		mController.setShareContent(shareString);
		mController.setShareMedia(new UMImage(this,R.drawable.icon_120));
	}
	
	private void init() {
		back = (ImageView) findViewById(R.id.back);
		tv_num = (TextView) findViewById(R.id.tv_number);
		tv_2 = (TextView) findViewById(R.id.tv_2);
		tv_3 = (TextView) findViewById(R.id.tv_3);
		tv_4 = (TextView) findViewById(R.id.tv_4);
		
		rl1 = (LinearLayout) findViewById(R.id.rl1);
		ll2 = (LinearLayout) findViewById(R.id.ll2);
		ll3 = (LinearLayout) findViewById(R.id.ll3);
		
		// Heights are fractions of the screen width in 72nds, with integer division. On a
		// 720-pixel-wide screen, rl1 and ll3 get 720*10/72 = 100 px and ll2 gets 200 px; on 1080
		// they get 150 and 300.
		rL_Params = new LinearLayout.LayoutParams(AppFlag.getPhoneWidth(), AppFlag.getPhoneWidth() * 10 / 72);
		params2 = new LinearLayout.LayoutParams(AppFlag.getPhoneWidth(), AppFlag.getPhoneWidth() * 20 / 72);
		params3 = new LinearLayout.LayoutParams(AppFlag.getPhoneWidth(), AppFlag.getPhoneWidth() * 10 / 72);
		
		rl1.setLayoutParams(rL_Params);
		ll2.setLayoutParams(params2);
		ll3.setLayoutParams(params3);
	}

	private void Listener() {
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tv_2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SetActivity.this,AboutActivity.class);
				startActivity(intent);
			}
		});
		//分享
		tv_3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the panel configured in setshareData; mController is non-null only because
				// onCreate ran setshareData before this listener could fire.
				mController.openShare(SetActivity.this, false);
			}
		});
		//清除缓存
		tv_4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both clears run synchronously on the main thread between the two toasts. The
				// "clearing" toast is queued before any work, and the "cleared" toast only after
				// both clear() calls return.
				Toast.makeText(SetActivity.this, "正在清除缓存……", Toast.LENGTH_SHORT).show();

				FileCache fc = new FileCache(SetActivity.this);
				fc.clear();
				FileDataCache fileDataCache = new FileDataCache(SetActivity.this);
				fileDataCache.clear();

				Toast.makeText(SetActivity.this, "缓存已清除！", Toast.LENGTH_SHORT).show();

			}
		});
	}

	
	/**
	 * The same page label is passed to onPageEnd in onPause; keep the two strings identical so
	 * each start pairs with its end.
	 */
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("设置页面");
		JPushInterface.onResume(this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("设置页面");
		JPushInterface.onPause(this);
	}
	
}
