/*
 * Stores alarm notes in one SQLite table named alarm, through a single shared helper and one
 * cached writable connection. Every read and write runs inside a synchronized block on the shared
 * lock, so calls from different threads run one at a time. Reads map each row into a Note by fixed
 * column names. addAlarm inserts in a transaction and then, still holding the lock, reads back the
 * row with the highest _id to report the new id.
 */
package com.dradanix.sf.db;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dradanix.sf.SiFaApplication;
import com.dradanix.sf.model.Note;

import java.util.ArrayList;
import java.util.List;

public final class AlarmDatabase extends SQLiteOpenHelper
{
	/**
	 * Opened on first use by getDatabase and then reused by every method; nothing here closes it.
	 */
	protected static SQLiteDatabase database = null;
	/**
	 * Java monitors are reentrant, so addAlarm can call getLatestAlarm while it already holds this
	 * lock.
	 */
	protected static Object lock = new Object();
	
	private static AlarmDatabase instance = null;

	private AlarmDatabase(Context context)
	{
		super(context, "note.db", null, 1);
	}

	public static AlarmDatabase getInstance()
	{
		// Built from the application object on the first call, so later calls share one helper and
		// one database file.
		if (null == instance)
			instance = new AlarmDatabase(SiFaApplication.getInstance());
		return instance;
	}

	private static SQLiteDatabase getDatabase()
	{
		if (null == database)
			database = getInstance().getWritableDatabase();
		return database;
	}

	/**
	 * Inserts the alarm and returns the id of the most recently inserted row.
	 */
	public static int addAlarm(Note item)
	{
		synchronized (lock)
		{
			SQLiteDatabase db = getDatabase();

			try
			{
				db.beginTransaction();
				// The Note's priority is stored in the repeat column, and ext is always written as
				// an empty string.
				db.execSQL("insert into alarm (name, remark, date, time, repeat, ext) values (?, ?, ?, ?, ?, ?)", new Object[]
				{ item.title, item.remark, item.date, item.time, item.priority, "" });

				// If execSQL throws before this line, endTransaction in the finally block rolls
				// the insert back.
				db.setTransactionSuccessful();
			} catch (SQLException e)
			{
				e.printStackTrace();
			} finally
			{
				if (null != db)
				{
					db.endTransaction();
				}
			}
			// Still under the lock, so no other insert can come between: once the insert above
			// succeeds, the highest _id is its row.
			return getLatestAlarm().id;
		}
	}

	public static void deleteAlarm(int id)
	{
		// Autoincrement ids start at 1, so zero or negative ids are skipped without taking the
		// lock.
		if (id > 0)
		{
			synchronized (lock)
			{
				SQLiteDatabase db = getDatabase();
				try
				{
					db.beginTransaction();
					db.execSQL("delete from alarm where _id=?", new Object[]
					{ id });
					db.setTransactionSuccessful();
				} catch (SQLException e)
				{
					// A failed delete is only logged, and the caller gets no signal.
					e.printStackTrace();
				} finally
				{
					if (null != db)
					{
						db.endTransaction();
					}
				}
			}
		}
	}

	public static Note getAlarm(int id)
	{
		Note item = null;
		Cursor cursor = null;
		synchronized(lock)
		{
			try
			{
				cursor = getDatabase().rawQuery("select * from alarm where _id=?", new String[]
				{ String.valueOf(id) });
				if (null != cursor)
				{
					if (cursor.moveToFirst())
					{
						int idColumnIndex = cursor.getColumnIndexOrThrow("_id");
						int nameColumnIndex = cursor.getColumnIndexOrThrow("name");
						int remarkColumnIndex = cursor.getColumnIndexOrThrow("remark");
						int dateColumnIndex = cursor.getColumnIndexOrThrow("date");
						int timeColumnIndex = cursor.getColumnIndexOrThrow("time");
						int repeatColumnIndex = cursor.getColumnIndexOrThrow("repeat");
						// _id is the primary key, so at most one row matches; if none does, item
						// stays null and null is returned.
						while (!cursor.isAfterLast())
						{
							item = new Note(cursor.getString(nameColumnIndex), 
									cursor.getString(remarkColumnIndex),
									cursor.getString(dateColumnIndex), 
									cursor.getString(timeColumnIndex),
									cursor.getInt(repeatColumnIndex), 
									cursor.getInt(idColumnIndex));
							cursor.moveToNext();
						}
					}
				}
			} catch (Exception e)
			{
				e.printStackTrace();
			} finally
			{
				if (null != cursor)
				{
					try
					{
						cursor.close();
					} catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			}
		}
		return item;
	}

	public static List getAlarmsByDate(String date)
	{
		List items = new ArrayList();
		Cursor cursor = null;
		synchronized(lock)
		{
			try
			{
				// Only rows whose date text equals the argument exactly are returned, and time is
				// compared as text, so "9:00" comes before "10:00" in this descending order.
				cursor = getDatabase().rawQuery("select * from alarm where date=? order by time desc", new String[]{date});
				
				if (null != cursor)
				{
					if (cursor.moveToFirst())
					{
						int idColumnIndex = cursor.getColumnIndexOrThrow("_id");
						int nameColumnIndex = cursor.getColumnIndexOrThrow("name");
						int remarkColumnIndex = cursor.getColumnIndexOrThrow("remark");
						int dateColumnIndex = cursor.getColumnIndexOrThrow("date");
						int timeColumnIndex = cursor.getColumnIndexOrThrow("time");
						int repeatColumnIndex = cursor.getColumnIndexOrThrow("repeat");
						while (!cursor.isAfterLast())
						{
							items.add(new Note(cursor.getString(nameColumnIndex), 
									cursor.getString(remarkColumnIndex),
									cursor.getString(dateColumnIndex), 
									cursor.getString(timeColumnIndex),
									cursor.getInt(repeatColumnIndex), 
									cursor.getInt(idColumnIndex)));
							cursor.moveToNext();
						}
					}
				}
			} catch (Exception e)
			{
				e.printStackTrace();
			} finally
			{
				if (null != cursor)
				{
					try
					{
						cursor.close();
					} catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			}
		}
		// After an error the list still holds the rows read before it failed, possibly none.
		return items;
	}

	private static Note getLatestAlarm()
	{
		Note item = null;
		Cursor cursor = null;
		synchronized(lock)
		{
			try
			{
				// Sorting by _id descending with limit 1 gives the row with the largest id; an
				// empty table leaves item null.
				cursor = getDatabase().rawQuery("select * from alarm order by _id desc limit 1", null);
				if (null != cursor)
				{
					if (cursor.moveToFirst())
					{
						int idColumnIndex = cursor.getColumnIndexOrThrow("_id");
						int nameColumnIndex = cursor.getColumnIndexOrThrow("name");
						int remarkColumnIndex = cursor.getColumnIndexOrThrow("remark");
						int dateColumnIndex = cursor.getColumnIndexOrThrow("date");
						int timeColumnIndex = cursor.getColumnIndexOrThrow("time");
						int repeatColumnIndex = cursor.getColumnIndexOrThrow("repeat");
						while (!cursor.isAfterLast())
						{
							item = new Note(cursor.getString(nameColumnIndex), 
									cursor.getString(remarkColumnIndex),
									cursor.getString(dateColumnIndex), 
									cursor.getString(timeColumnIndex),
									cursor.getInt(repeatColumnIndex), 
									cursor.getInt(idColumnIndex));
							cursor.moveToNext();
						}
					}
				}
			} catch (Exception e)
			{
				e.printStackTrace();
			} finally
			{
				if (null != cursor)
				{
					try
					{
						cursor.close();
					} catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			}
		}
		return item;
	}

	@Override
	public final void onCreate(SQLiteDatabase db)
	{
		// With autoincrement, SQLite never reuses the id of a deleted row, so a new row always has
		// the largest _id.
		String table = new StringBuilder()
		.append("create table if not exists alarm (")
		.append("_id integer primary key autoincrement, ")
		.append("name varchar(255), ")
		.append("remark text, ")
		.append("date text, ")
		.append("time text, ")
		.append("repeat int, ")
		.append("ext text")
		.append(");")
		.toString();
		db.execSQL(table);
	}

	/**
	 * The version passed to the constructor stays at 1, so no upgrade steps are defined.
	 */
	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		
	}
	
}
