/*
 * Creates and versions the local database holding the three tables that DataHelper reads and
 * writes. SQLiteOpenHelper calls onCreate when the database file is first opened and onUpgrade
 * when the stored version is below DATABASEVERSION. The upgrade path drops every table and
 * rebuilds it through onCreate, so all saved products, categories and messages are lost.
 */
package com.ixmerex.tiantiantejia.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 本地数据库帮助类，主要为sql文创建数据，包括数据库以及数据表的创建
 *
 *
 */
public class SqliteHelper extends SQLiteOpenHelper{
	private static final String DATABASENAME="tiantiantejiadb";
	/**
	 * Raising this number makes the next open run onUpgrade, which wipes all data.
	 */
	private static final int DATABASEVERSION=2;
	/*商品片*/
	private static final String TABLENAME="tiantiantejiatable";
	/*猜你喜欢部分*/
	private static final String TABLENAME_GUESS="tiantiantejiaguesstable";
	/*消息部分*/
	private static final String TABLENAME_MESSAGE="tiantiantejiamessagetable";
	
	public SqliteHelper(Context context){
		//factory为null
		super(context, DATABASENAME, null, DATABASEVERSION);
	}
	
	/**
	 * 初始化时进行建表
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		//创建数据表
		//数据表的每个字段标识符，非空
		String sql="create table "+TABLENAME+" ("//创建表
				+"num_iid varchar not null,"//商品id
				+"title varchar not null,"//标题
				+"pic_url varchar not null,"//图片地址
				+"now_price varchar not null,"//现价
				+"origin_price varchar not null,"//原价
				+"discount varchar not null"//优惠
				+")";
		//猜你喜欢部分创建数据表
		String sql_guess="create table "+TABLENAME_GUESS+" ("//创建表
				+"guess_cat varchar not null"//商品类型
				+")";
		//消息部分创建数据表
		String sql_message="create table "+TABLENAME_MESSAGE+" ("//创建表
				+"date varchar not null,"//日期
				+"msg varchar not null"//消息
				+")";
		//执行sql语句
		db.execSQL(sql);
		// The category and message tables have no key or unique constraint, so the same value can
		// be stored twice; insertGuessForTen deletes before inserting to keep each category name
		// single.
		db.execSQL(sql_guess);
		db.execSQL(sql_message);
	}
	
	/**
	 * 如果数据库本身修改会执行的函数
	 * oldVersion---newVersion时执行，删除所有表后重新建表
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		String sql="drop table if exists "+TABLENAME;
		String sql_guess="drop table if exists "+TABLENAME_GUESS;
		String sql_message="drop table if exists "+TABLENAME_MESSAGE;
		db.execSQL(sql);
		db.execSQL(sql_guess);
		db.execSQL(sql_message);
		this.onCreate(db);
	}

}
