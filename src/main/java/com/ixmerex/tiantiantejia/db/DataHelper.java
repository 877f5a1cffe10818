/*
 * Stores and reads the app's local SQLite data through SqliteHelper: saved products, a capped list
 * of recently used categories, and messages. Every method opens a writable database from the
 * shared helper, runs one insert, delete or query, and closes it before returning, so callers hold
 * no connection between calls. The select methods return null rather than an empty list when no
 * row exists, and insertGuessForTen relies on that by calling selectGuessAll first. Column
 * positions read from cursors follow the table layouts created in SqliteHelper.onCreate.
 */
package com.ixmerex.tiantiantejia.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixmerex.tiantiantejia.vo.CatBean;
import com.ixmerex.tiantiantejia.vo.MessageBean;
import com.ixmerex.tiantiantejia.vo.ProductBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据存储和读取帮助类<br/>
 * 进行数据的增删查改
 *
 */
public class DataHelper {
	/**
	 * Opens the one database file whose three tables are named by the constants below; these names
	 * must match those in SqliteHelper or every statement here fails.
	 */
	private SqliteHelper helper;
	/*商品片*/
	private static final String TABLENAME="tiantiantejiatable";
	/*猜你喜欢部分*/
	private static final String TABLENAME_GUESS="tiantiantejiaguesstable";
	/*消息部分*/
	private static final String TABLENAME_MESSAGE="tiantiantejiamessagetable";
	
	public DataHelper(Context context){
		helper=new SqliteHelper(context);
	}
	
	/**
	 * 插入猜你喜欢中的数据(容量为10)
	 * @param cat_name
	 */
	public void insertGuessForTen(String cat_name){
		// selectGuessAll returns null for an empty table, which sends control to the else branch;
		// cat_name must be non-null once rows exist, since equals is called on it.
		List<CatBean> data=this.selectGuessAll();
		boolean flag=true;
		if(data!=null){
			//判断内存有没有这个元素
			for(int i=0;i<data.size();i++){
				if(cat_name.equals(data.get(i).getName())){
					//如果存在就删除改内容,再将其放入。
					this.deleteGuess(cat_name);
					this.insertGuess(cat_name);
					flag=false;
					break;
				}
			}
			
			if(flag){
				if(data.size()<10){
					this.insertGuess(cat_name);
				}else{
					// At ten entries the first row the unordered select returned is dropped before
					// the insert, keeping the count at ten; for example, with categories A to J
					// stored, adding K leaves B to K.
					this.deleteGuess(data.get(0).getName());
					this.insertGuess(cat_name);
				}
			}
		}else{
			this.insertGuess(cat_name);
		}
		
	}
	
	
	/**
	 * 插入猜你喜欢中的数据
	 * @param cat_name
	 */
	public void insertGuess(String cat_name){
		SQLiteDatabase db=helper.getWritableDatabase();
		ContentValues cv=new ContentValues();
		cv.put("guess_cat", cat_name);
		//参数1：表名
		//参数2:第一个参数的可选值，第一个参数为空的时候需要选择这一项
		//参数3:整行各字段的值
		db.insert(TABLENAME_GUESS, null, cv);
		db.close();
	}
	
	/**
	 * 存储数据
	 * @param num_iid
	 * @param title
	 * @param pic_url
	 * @param now_price
	 * @param origin_price
	 * @param discount
	 */
	public void insert(String num_iid,String title,
			String pic_url,String now_price,String origin_price,String discount){
		// Every column is declared not null, so a null argument makes the insert fail;
		// SQLiteDatabase.insert then returns -1 instead of throwing, and that result is not
		// checked here.
		SQLiteDatabase db=helper.getWritableDatabase();
		ContentValues cv=new ContentValues();
		cv.put("num_iid", num_iid);
		cv.put("title", title);
		cv.put("pic_url", pic_url);
		cv.put("now_price", now_price);
		cv.put("origin_price", origin_price);
		cv.put("discount", discount);
		//参数1：表名
		//参数2:第一个参数的可选值，第一个参数为空的时候需要选择这一项
		//参数3:整行各字段的值
		db.insert(TABLENAME, null, cv);
		db.close();
	}
	
	/**
	 * 插入消息,date为当前时间串
	 * @param date
	 * @param msg
	 */
	public void insertMessage(String date,String msg){
		SQLiteDatabase db=helper.getWritableDatabase();
		ContentValues cv=new ContentValues();
		cv.put("date", date);
		cv.put("msg", msg);
		db.insert(TABLENAME_MESSAGE, null, cv);
		db.close();
	}
	
	
	/**
	 * 查找消息
	 * @return
	 */
	public List<MessageBean> selectMessage(){
		SQLiteDatabase db=helper.getWritableDatabase();
		List<MessageBean> lists=new ArrayList<MessageBean>();
		MessageBean messageBean=null;
		String sql="select * from "+TABLENAME_MESSAGE;
		Cursor result=db.rawQuery(sql, null);
		result.moveToFirst();
		while(!result.isAfterLast()){
			// Column 0 is date and column 1 is msg, following the table's creation order.
			messageBean=new MessageBean(
					result.getString(0),
					result.getString(1));
			lists.add(messageBean);
			result.moveToNext();
		}
		
		// messageBean stays null only when the loop never ran, so an empty table yields null, not
		// an empty list.
		if(messageBean==null){
			lists=null;
		}
		result.close();
		db.close();
		return lists;
	}
	
	/**
	 * 删除单个信息
	 * @param date
	 */
	public void deleteMessage(String date){
		SQLiteDatabase db=helper.getWritableDatabase();
		String whereClause="date=?";
		String[] whereArgs={date};
		// Every message whose date string equals the argument is removed, so two messages stored
		// with the same date are deleted together.
		db.delete(TABLENAME_MESSAGE, whereClause, whereArgs);
		db.close();
	}
	
	public void deleteMessageAllRows(){
		SQLiteDatabase db=helper.getWritableDatabase();
		db.delete(TABLENAME_MESSAGE, null, null);
		db.close();
	}
	
	/**
	 * 删除单一商品片的数据
	 * @param num_id
	 */
	public void delete(String num_id){
		SQLiteDatabase db=helper.getWritableDatabase();
		String whereClause="num_iid=?";
		String[] whereArgs={num_id};
		// Removes all saved rows with this num_iid, including duplicates.
		db.delete(TABLENAME, whereClause, whereArgs);
		db.close();
	}
	
	/**
	 * 删除猜你喜欢中的某一类商品记录
	 * @param guesscat
	 */
	public void deleteGuess(String guesscat){
		SQLiteDatabase db=helper.getWritableDatabase();
		String whereClause="guess_cat=?";
		String[] whereArgs={guesscat};
		db.delete(TABLENAME_GUESS, whereClause, whereArgs);
		db.close();
	}
	
	/**
	 * 删除所有记录
	 */
	public void deleteAllRows(){
		SQLiteDatabase db=helper.getWritableDatabase();
		db.delete(TABLENAME, null, null);
		db.close();
	}
	
	/**
	 * 查找某一件商品的详细情况
	 * @param num_id
	 * @return
	 */
	public ProductBean select(String num_id){
		SQLiteDatabase db=helper.getWritableDatabase();
		ProductBean productBean=null;
		String sql="select * from "+TABLENAME+" where num_iid=?";
		String[] args={num_id};
		Cursor result=db.rawQuery(sql, args);
		result.moveToFirst();
		// If several rows share num_iid the loop keeps only the last one; with no match the method
		// returns null.
		while(!result.isAfterLast()){
			productBean=new ProductBean(
					result.getString(0),
					result.getString(1),
					result.getString(2),
					result.getString(3),
					result.getString(4),
					result.getString(5),
					null,null,null);
			result.moveToNext();
		}
		result.close();
		db.close();
		return productBean;
	}
	
	
	/**
	 * 获取猜你喜欢的所有商品类型
	 * @return
	 */
	public List<CatBean> selectGuessAll(){
		SQLiteDatabase db=helper.getWritableDatabase();
		List<CatBean> data=new ArrayList<CatBean>();
		CatBean catBean=null;
		String sql="select * from "+TABLENAME_GUESS;
		Cursor result=db.rawQuery(sql, null);
		result.moveToFirst();
		while(!result.isAfterLast()){
			// Only the category name is stored, so each CatBean gets the fixed second value "-1".
			catBean=new CatBean(
					result.getString(0),
					"-1"
					);
			data.add(catBean);
			result.moveToNext();
		}
		if(catBean==null){
			data=null;
		}
		result.close();
		db.close();
		return data;
	}
	
	/**
	 * 查找所有的收藏记录，两条记录合为一组
	 * @return
	 */
	public List<ProductBean> selectAll(){
		SQLiteDatabase db=helper.getWritableDatabase();
		List<ProductBean> data=new ArrayList<ProductBean>();
		ProductBean productBean=null;
		String sql="select * from "+TABLENAME;
		Cursor result=db.rawQuery(sql, null);
		//记录当前组已放入几条数据，组内2条时is2为true，只有1条时为false
		int numFlag=0;
		result.moveToFirst();
		//计算出结果
		while(!result.isAfterLast()){
			// Rows are packed two per ProductBean: the first fills the primary fields, the second
			// fills the fields ending in 2 and closes the pair. Five rows give three beans, the
			// first two with is2 true and the last with is2 false.
			if(numFlag==0){
				productBean=new ProductBean(
						result.getString(0),
						result.getString(1),
						result.getString(2),
						result.getString(3),
						result.getString(4),
						result.getString(5),
						null,null,null);
				numFlag=1;
			}else{
				productBean.setNum_iid2(result.getString(0));
				productBean.setTitle2(result.getString(1));
				productBean.setPic_url2(result.getString(2));
				productBean.setNow_price2(result.getString(3));
				productBean.setOrigin_price2(result.getString(4));
				productBean.setDiscount2(result.getString(5));
				data.add(productBean);
				productBean.setIs2(true);
				numFlag=0;
			}
			result.moveToNext();
		}
		//将剩余的放入结果中
		if(numFlag==1){
			data.add(productBean);
			productBean.setIs2(false);
		}
		result.close();
		db.close();
		
		// productBean is null only when no row was read, so an empty table returns null.
		if(productBean==null){
			data=null;
		}
		return data;
	}
	
	
}
