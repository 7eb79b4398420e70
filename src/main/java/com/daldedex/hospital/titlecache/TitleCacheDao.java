/*
 * Stores and reads title and id pairs in the local SQLite table that TitleCacheHelper creates. The
 * constructor opens one writable database, and every method reuses it. insert appends a row, and
 * since the table has no key, duplicates are kept. queryAll returns every row in the order the
 * query yields, and clear deletes all rows.
 */
package com.daldedex.hospital.titlecache;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.daldedex.hospital.entities.DynamicTitleEntities;

import java.util.ArrayList;

public class TitleCacheDao {
    public TitleCacheHelper helper;
    public SQLiteDatabase database;

    public TitleCacheDao(Context context){
        helper=new TitleCacheHelper(context);
        database=helper.getWritableDatabase();
    }

    public void insert(String title,String id){
        String sql="insert into d_title_cache ( title , id ) values (?,?)";
        database.execSQL(sql,new String[]{title,id});
    }

    /**
     * Builds one DataBean per row, passing id first and then title, and closes the cursor before
     * returning. An empty table gives an empty list.
     */
    public ArrayList<DynamicTitleEntities.DataBean> queryAll(){
        String sql="select * from d_title_cache";
        Cursor c=database.rawQuery(sql,null);
        c.moveToPrevious();
        ArrayList<DynamicTitleEntities.DataBean> list=new ArrayList<>();
        while (c.moveToNext()){
            String title=c.getString(c.getColumnIndex("title"));
            String id=c.getString(c.getColumnIndex("id"));
            DynamicTitleEntities.DataBean dataBean=new DynamicTitleEntities.DataBean(id,title);
            list.add(dataBean);
        }
        c.close();
        return list;
    }

    public void clear(){
        String sql="delete from d_title_cache";
        database.execSQL(sql);
    }
}
