/*
 * Lays a flat product list out two per row, mapping row position p to products 2p and 2p+1.
 * getView inflates a new row each call, choosing one of two layouts by flag. It fills the left and
 * right cells and wires taps: the cell opens a product web page, the tag opens a tag page, and the
 * cart icon opens a popup. Row 0 can also show a strip of up to six category links taken from
 * catlist. The product list is held by reference, so setFresh swaps it and setData appends into
 * the same object.
 */
package com.rp.repai.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rp.repai.MainFenLeiDetailActivity;
import com.rp.repai.ObjectsInfoActivity;
import com.rp.repai.WebTwoActivity;
import com.rp.repai.application.MyApplication;
import com.rp.repai.dataload.ImageLoader;
import com.rp.repai.myview.CatPopupWindow;
import com.ixmerex.tiantiantejia.util.AppFlag;
import com.ixmerex.tiantiantejia.util.HttpUrl;
import com.rp.repai.util.SomeUtil;
import com.rp.repai.vo.ProductBean;
import com.ixmerex.tiantiantejia.R;

import java.util.ArrayList;
import java.util.List;

public class MainContentListViewAdapter extends BaseAdapter {
	/**
	 * Activity used to inflate rows, start the target screens, apply transition animations and
	 * reach the window whose decor view anchors the cart popup.
	 */
	Activity context;
	/**
	 * Flat product list; rows read pairs from it, so one row covers two entries.
	 */
	List<ProductBean> list=null;
	/**
	 * Category entries shown in row 0; when null, no category strip is shown in any row.
	 */
	List<ProductBean> catlist=null;
	/**
	 * True picks the main_content_list_item2 layout and shows the original-price views; false
	 * picks main_content_list_item and hides them.
	 */
	private boolean flag=true;
	int viewHolderIndex2=0;
	private int index=0;
	/**
	 * When 1, the sales-count text of both cells is blanked instead of showing the purchase count.
	 */
	private int hint=0;
	/**
	 * When true, the transition after opening a product is applied to context.getParent(), so the
	 * Activity must then have a parent.
	 */
	private boolean turnFlag;
	/**
	 * Applied to both image containers of every row built after it is set.
	 */
	private LinearLayout.LayoutParams params;

	/** 所有图片缓存管理类 */
	public ImageLoader imageLoader;
	/**
	 * Its decor view is the anchor passed to CatPopupWindow.showPopupWindow.
	 */
	public Window window;
	public WindowManager wm;
	/**
	 * Replaced by a new holder on each getView call, so it only refers to the row built last.
	 */
	ViewHolder viewHolder=null;
	private CatPopupWindow catpop;
	/**
	 * Leaves hint at 0 and catlist null, so sales counts show and no category strip appears.
	 */
	public MainContentListViewAdapter(Activity context,List<ProductBean> list,  LinearLayout.LayoutParams params,boolean turnFlag,boolean flag) {
		this.context = context;
		this.list = list;
		// 建立图片缓存管理
		imageLoader = new ImageLoader(context.getApplicationContext());
		this.params=params;
		this.turnFlag=turnFlag;
		this.flag=flag;
		window = context.getWindow();
		wm =context.getWindowManager();
 		
	}
	/**
	 * Same as the first constructor but also stores hint; catlist stays null.
	 */
	public MainContentListViewAdapter(Activity context,List<ProductBean> list,  LinearLayout.LayoutParams params,boolean turnFlag,boolean flag,int hint) {
		this.context = context;
		this.list = list;
		// 建立图片缓存管理
		imageLoader = new ImageLoader(context.getApplicationContext());
		this.params=params;
		this.turnFlag=turnFlag;
		this.flag=flag;
		this.hint=hint;
		window = context.getWindow();
		wm =context.getWindowManager();
 		
	}
	/**
	 * Same as the first constructor but also stores catlist, which enables the category strip in
	 * row 0; hint stays 0.
	 */
	public MainContentListViewAdapter(Activity context,List<ProductBean> list,  LinearLayout.LayoutParams params,boolean turnFlag,boolean flag,List<ProductBean> catlist) {
		this.context = context;
		this.list = list;
		// 建立图片缓存管理
		imageLoader = new ImageLoader(context.getApplicationContext());
		this.params=params;
		this.turnFlag=turnFlag;
		this.flag=flag;
		this.catlist=catlist;
		window = context.getWindow();
		wm =context.getWindowManager();
	}

	/**
	 * Swaps the list reference; getCount and getView read the new list on their next call.
	 */
	public void setFresh(List<ProductBean> list){
		this.list=list;
	}
	/**
	 * Appends each element in order to the current list, which must be non-null and accept add.
	 * Since the constructors store the caller's list without copying, this also grows the caller's
	 * list object.
	 */
	public void setData(List<ProductBean> list){
		for(int i=0;i<list.size();i++){
			this.list.add(list.get(i));
		}
	}
	/**
	 * Only rows inflated after this call use the new layout choice and image params.
	 */
	public void setFlag(boolean flag,LinearLayout.LayoutParams params){
		this.flag=flag;
		this.params=params;
	}
	/**
	 * Row count is the product count divided by two, rounded up. For example, 5 products give
	 * 5/2+1 = 3 rows and 4 give 2; a null or empty list gives 0.
	 */
	@Override
	public int getCount() {
		if(list==null||list.size()==0){
			return 0;
		}else if((list.size()%2)==1){//数量为奇数
			return list.size()/2+1;
		}else{
			return list.size()/2;	
		}
		
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position,  View convertView, ViewGroup parent) {
		// 获取选中行左右两边元素集
		final int left = 2 * position;	
		// For example, row 2 covers products 4 and 5.
		int right = left + 1;
		// convertView is overwritten in both branches below, so every call builds a new row and
		// holder.
		viewHolder=new ViewHolder();
		if(flag){
			// In this layout tv2 and tv22 are ImageViews, and the category strip sits in the row
			// without hiding the left cell.
			convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.main_content_list_item2, null);
			viewHolder.ll = (LinearLayout) convertView.findViewById(R.id.ll);
			viewHolder.img_ll = (LinearLayout) convertView.findViewById(R.id.img_ll);
			viewHolder.img_ll.setLayoutParams(params);
			viewHolder.iv = (ImageView)convertView.findViewById(R.id.iv);
			viewHolder.lefttop = (ImageView)convertView.findViewById(R.id.lefttop);
			viewHolder.righttop = (ImageView)convertView.findViewById(R.id.righttop);
			viewHolder.ivshopcat1 = (ImageView)convertView.findViewById(R.id.ivshopcat1);
			viewHolder.ivshopcat2 = (ImageView)convertView.findViewById(R.id.ivshopcat2);
			viewHolder.tag1=(TextView) convertView.findViewById(R.id.tag1);
			viewHolder.tag2 =(TextView) convertView.findViewById(R.id.tag2);
			viewHolder.tv1 = (TextView) convertView.findViewById(R.id.tv1);
			viewHolder.tv2 = (ImageView) convertView.findViewById(R.id.tv2);
			viewHolder.tv3 = (TextView) convertView.findViewById(R.id.tv3);
			viewHolder.tv4 = (TextView) convertView.findViewById(R.id.tv4);
			viewHolder.tv5 = (TextView) convertView.findViewById(R.id.tv5);
			viewHolder.ll2 = (LinearLayout) convertView.findViewById(R.id.ll2);
			viewHolder.img_ll2 = (LinearLayout) convertView.findViewById(R.id.img_ll2);
			viewHolder.img_ll2.setLayoutParams(params);
			viewHolder.iv2 = (ImageView)convertView.findViewById(R.id.iv2);
			viewHolder.tv12 = (TextView) convertView.findViewById(R.id.tv12);
			viewHolder.tv22 = (ImageView) convertView.findViewById(R.id.tv22);
			viewHolder.tv32 = (TextView) convertView.findViewById(R.id.tv32);
			viewHolder.tv42 = (TextView) convertView.findViewById(R.id.tv42);
			viewHolder.tv52 = (TextView) convertView.findViewById(R.id.tv52);
			viewHolder.cat= (LinearLayout) convertView.findViewById(R.id.cat);
			viewHolder.list= new ArrayList<TextView>();
			viewHolder.list.add((TextView) convertView.findViewById(R.id.cat_tv0));
			viewHolder.list.add((TextView) convertView.findViewById(R.id.cat_tv1));
			viewHolder.list.add((TextView) convertView.findViewById(R.id.cat_tv2));
			viewHolder.list.add((TextView) convertView.findViewById(R.id.cat_tv3));
			viewHolder.list.add((TextView) convertView.findViewById(R.id.cat_tv4));
			viewHolder.list.add((TextView) convertView.findViewById(R.id.cat_tv5));
			// Only row 0 shows the strip, and only when catlist was supplied.
			if(position==0&&catlist!=null){
				viewHolder.cat.setVisibility(View.VISIBLE);
			}else{
				viewHolder.cat.setVisibility(View.GONE);
			}
			convertView.setTag(viewHolder);
		}else{
			// This layout has no views for tv2 and tv22, so they are set to null.
			convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.main_content_list_item, null);
			viewHolder.ll = (LinearLayout) convertView.findViewById(R.id.leftLayout);
			viewHolder.img_ll = (LinearLayout) convertView.findViewById(R.id.leftImgLayout);
			viewHolder.img_ll.setLayoutParams(params);
			viewHolder.iv = (ImageView)convertView.findViewById(R.id.leftImg);
			viewHolder.lefttop = (ImageView)convertView.findViewById(R.id.lefttop);
			viewHolder.ivshopcat1 = (ImageView)convertView.findViewById(R.id.ivshopcat1);
			viewHolder.ivshopcat2 = (ImageView)convertView.findViewById(R.id.ivshopcat2);
			viewHolder.tag1=(TextView) convertView.findViewById(R.id.tag1);
			viewHolder.tag2 =(TextView) convertView.findViewById(R.id.tag2);
			viewHolder.tv1 = (TextView) convertView.findViewById(R.id.leftName);
			viewHolder.tv2 = null;
			viewHolder.tv3 = (TextView) convertView.findViewById(R.id.leftNewPrice);
			viewHolder.tv4 = (TextView) convertView.findViewById(R.id.leftOldPrice);
			viewHolder.tv5 = (TextView) convertView.findViewById(R.id.leftSale);
			viewHolder.ll2 = (LinearLayout) convertView.findViewById(R.id.rightLayout);
			viewHolder.img_ll2 = (LinearLayout) convertView.findViewById(R.id.rightImgLayout);
			viewHolder.img_ll2.setLayoutParams(params);
			viewHolder.iv2 = (ImageView)convertView.findViewById(R.id.rightImg);
			viewHolder.righttop = (ImageView)convertView.findViewById(R.id.righttop);
			viewHolder.tv22 = null;
			viewHolder.tv12 = (TextView) convertView.findViewById(R.id.rightName);
			viewHolder.tv32 = (TextView) convertView.findViewById(R.id.rightNewPrice);
			viewHolder.tv42 = (TextView) convertView.findViewById(R.id.rightOldPrice);
			viewHolder.tv52 = (TextView) convertView.findViewById(R.id.rightsale);
			viewHolder.cat= (LinearLayout) convertView.findViewById(R.id.cat);
			viewHolder.list= new ArrayList<TextView>();
			viewHolder.list.add((TextView) convertView.findViewById(R.id.cat_tv0));
			viewHolder.list.add((TextView) convertView.findViewById(R.id.cat_tv1));
			viewHolder.list.add((TextView) convertView.findViewById(R.id.cat_tv2));
			viewHolder.list.add((TextView) convertView.findViewById(R.id.cat_tv3));
			viewHolder.list.add((TextView) convertView.findViewById(R.id.cat_tv4));
			viewHolder.list.add((TextView) convertView.findViewById(R.id.cat_tv5));
			if(position==0&&catlist!=null){
				// Here the strip takes the left cell's place: it is 47% of the screen width wide
				// and width*92/150 tall. On a 1080 px width that gives 507 by 662, with px20
				// margins on every side, and the left product cell is hidden.
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(AppFlag.getPhoneWidth()*47/100,AppFlag.getPhoneWidth()*92/150);
				lp.setMargins((int)context.getResources().getDimension(R.dimen.px20), (int)context.getResources().getDimension(R.dimen.px20), (int)context.getResources().getDimension(R.dimen.px20), (int)context.getResources().getDimension(R.dimen.px20));
				viewHolder.cat.setLayoutParams(lp);
				viewHolder.ll.setVisibility(View.GONE);
				viewHolder.cat.setVisibility(View.VISIBLE);
			}else{
				viewHolder.cat.setVisibility(View.GONE);
				viewHolder.ll.setVisibility(View.VISIBLE);
			}
		
			convertView.setTag(viewHolder);
		}
		
		// Every row wires all six category views, but they can only be tapped in row 0, where the
		// strip is visible. Each opens the category screen with the url and text of the catlist
		// entry at the same index.
		if(viewHolder.list!=null&&viewHolder.list.size()!=0){
			for(int i=0;i<viewHolder.list.size();i++){
				final int catIndex=i;
				viewHolder.list.get(i).setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent =new Intent(context,MainFenLeiDetailActivity.class);
						intent.putExtra("url", catlist.get(catIndex).getUrl());
						intent.putExtra("text", catlist.get(catIndex).getText());
						context.startActivity(intent);
						
					}
				});
			}
		}
		// Setting a listener makes the strip clickable, so taps on its background are consumed
		// here and do nothing.
		viewHolder.cat.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		// The loop always runs six times to match the six views. Entries past catlist's size are
		// hidden and entries past six are ignored; with 4 categories, views 0–3 show and 4–5 are
		// gone.
		if(position==0&&catlist!=null){
			int len=catlist.size();
			for(int i=0;i<6;i++){
				if(i<len){
					viewHolder.list.get(i).setVisibility(View.VISIBLE);
					viewHolder.list.get(i).setText(catlist.get(i).getText());
				}else{
					viewHolder.list.get(i).setVisibility(View.GONE);
				}
			}
		}
		// Original prices are shown only in the flag layout.
		if(flag){
			viewHolder.tv42.setVisibility(View.VISIBLE);
			viewHolder.tv4.setVisibility(View.VISIBLE);
		}else{
			viewHolder.tv42.setVisibility(View.GONE);
			viewHolder.tv4.setVisibility(View.GONE);
		}
		// 左边图片
		if (left < list.size()) {
			// For any position below getCount, left is at most size-1, so the left cell always has
			// a product.
			viewHolder.tv1.setText(list.get(left).getTitle());
			viewHolder.tv3.setText("￥"+list.get(left).getNow_price());
			viewHolder.tv4.setText("￥"+list.get(left).getOrigin_price());
			viewHolder.tag1.setText(list.get(left).getTag_bt0());
			// Left cell's sales text, blanked when hint is 1.
			if(hint==1){
				viewHolder.tv5.setText("");
			}else{
				viewHolder.tv5.setText(list.get(left).getDeal_num()+"人已购买");	
			}
			
			// Shows the stub drawable until the product picture is loaded.
			imageLoader.DisplayImage(list.get(left).getPic_url(),
					context,viewHolder.iv,0,R.drawable.stub,"0");
			
				// Hides the view held in the application's fl field, then opens a cart popup for
				// this product's num_iid, anchored to the window's decor view.
				viewHolder.ivshopcat1.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						MyApplication.getInstance().fl.setVisibility(View.GONE);

						catpop=new CatPopupWindow(context.getApplicationContext(), list.get(left).getNum_iid());
						catpop.showPopupWindow(window.getDecorView());
					}
				});
				// Opens ObjectsInfoActivity with the tag's title and url and flag "0".
				viewHolder.tag1.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent i=new Intent(context,ObjectsInfoActivity.class);
						i.putExtra("flag", "0");
						i.putExtra("title", list.get(left).getTag_bt0());
						i.putExtra("url", list.get(left).getTag_bt0url());
						context.startActivity(i);
					}
				});
			// 图片的点击事件
			viewHolder.ll.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
						// The isFastClick check drops repeated taps so one tap opens a single
						// product page.
						if(!SomeUtil.isFastClick()){
							Intent intent = new Intent(context,WebTwoActivity.class);
							intent.putExtra("flag", 1);
							intent.putExtra("goods", 1);
							intent.putExtra("chatflag",1);
							intent.putExtra("rp_type", list.get(left).getRp_type());
							intent.putExtra("titleContent", list.get(left).getTitle());
							// The page URL is the item_urls value followed by HttpUrl.mainFix and
							// the current access token as a query parameter.
							intent.putExtra("url", list.get(left).getItem_urls()+HttpUrl.mainFix+"&access_token="+AppFlag.getAccess_token());
							// Passes a new ProductBean built from selected fields of the tapped
							// product.
							intent.putExtra("bean", new ProductBean(list.get(left).getRp_type(),list.get(left).getNum_iid(), list.get(left).getTitle(), list.get(left).getPic_url(), list.get(left).getNow_price(), list.get(left).getShow_time(), list.get(left).getOrigin_price(), list.get(left).getDiscount(), list.get(left).getStart_discount(), list.get(left).getDeal_num(), list.get(left).getIs_vip_price(), list.get(left).getIs_onsale(), list.get(left).getTotal_love_number(), list.get(left).getItem_url(),list.get(left).getItem_urls()));
							intent.putExtra("shareImg", list.get(left).getPic_url());
							intent.putExtra("actStats", "商品");
							context.startActivity(intent);
							// The same push animation is applied either to the parent or to the
							// Activity itself, depending on turnFlag.
							if(turnFlag){
								context.getParent().overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out); 
							}else{
								context.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out); 
							}
						}
					}
			});
		}

		// 右边图片
		if (right < list.size()) {
			// The right cell is filled only when a second product exists. With 5 products, row 2
			// has left 4 and no index 5, so the else branch hides the cell.
			viewHolder.tv12.setText(list.get(right).getTitle());
			viewHolder.tv32.setText("￥"+list.get(right).getNow_price());
			viewHolder.tv42.setText("￥"+list.get(right).getOrigin_price());
			viewHolder.tag2.setText(list.get(right).getTag_bt0());
			if(hint==1){
				viewHolder.tv52.setText("");
			}else{
				viewHolder.tv52.setText(list.get(right).getDeal_num()+"人已购买");	
			}

			// The right cell uses the same image loading and tap wiring as the left cell, keyed to
			// index right.
			imageLoader.DisplayImage(list.get(right).getPic_url(),
					context,viewHolder.iv2,0,R.drawable.stub,"0");
		
			viewHolder.ivshopcat2.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					MyApplication.getInstance().fl.setVisibility(View.GONE);

					catpop=new CatPopupWindow(context.getApplicationContext(), list.get(right).getNum_iid());
					catpop.showPopupWindow(window.getDecorView());
				}
			});
			viewHolder.tag2.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent i=new Intent(context,ObjectsInfoActivity.class);
					i.putExtra("flag", "0");
					i.putExtra("title", list.get(right).getTag_bt0());
					i.putExtra("url", list.get(right).getTag_bt0url());
					context.startActivity(i);	
				}
			});
			// 图片的点击事件
			

			viewHolder.ll2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
						// Same fast-click guard and extras as the left cell, built from the right
						// product.
						if(!SomeUtil.isFastClick()){
							Intent intent = new Intent(context,WebTwoActivity.class);
							intent.putExtra("flag", 1);
							intent.putExtra("goods", 1);
							intent.putExtra("chatflag",1);
							intent.putExtra("rp_type", list.get(right).getRp_type());
							intent.putExtra("titleContent", list.get(right).getTitle());
							intent.putExtra("url", list.get(right).getItem_urls()+HttpUrl.mainFix+"&access_token="+AppFlag.getAccess_token());
							intent.putExtra("bean", new ProductBean(list.get(right).getRp_type(),list.get(right).getNum_iid(), list.get(right).getTitle(), list.get(right).getPic_url(), list.get(right).getNow_price(), list.get(right).getShow_time(), list.get(right).getOrigin_price(), list.get(right).getDiscount(), list.get(right).getStart_discount(), list.get(right).getDeal_num(), list.get(right).getIs_vip_price(), list.get(right).getIs_onsale(), list.get(right).getTotal_love_number(), list.get(right).getItem_url(),list.get(right).getItem_urls()));
							intent.putExtra("shareImg", list.get(right).getPic_url());	
							intent.putExtra("actStats", "商品");
							context.startActivity(intent);
							// The same choice between parent and own Activity as for the left
							// cell.
							if(turnFlag){
								context.getParent().overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out); 
							}else{
								context.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out); 
							}
						}
				}
			});
		}
		// 没有更多元素
		else {
			// Hides the empty right cell on the last row of an odd-sized list.
			viewHolder.ll2.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Holds the view references of one row for both layouts; fields with no counterpart in the
	 * chosen layout are null.
	 */
	static class ViewHolder {
	private LinearLayout img_ll,img_ll2,ll2,ll;
	private ImageView iv, iv2,lefttop,righttop,tv2,tv22,ivshopcat1,ivshopcat2;
	private TextView tag1,tag2 ,tv1, tv3, tv4, tv5, tv12, tv32, tv42,
			tv52;
	private int flag;
	private LinearLayout cat=null;
	/**
	 * The six category text views, in the order of catlist indexes 0 to 5.
	 */
	private List<TextView> list=null;
	
	}
}
