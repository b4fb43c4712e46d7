/*
 * Keeps a SQLite bucket table, with columns path (the key), modified, type and thumb, and a
 * background HandlerThread that performs the writes. The constructor starts the thread and queues
 * MSG_INIT, so the database is opened on that thread. The send methods post lists of
 * ContentValues, which DatabaseMessageHandler passes back to handleInsert, handleUpdate or
 * handleReplace. Reads run on the caller's thread under this object's lock. After a write carrying
 * the reScan flag, success stores a native code of a cache file under "oldnode" in preferences,
 * and failure stores 0.
 */
package com.tencent.gallery.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.ConditionVariable;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;
import android.os.StatFs;

import com.tencent.camera.tool.AppQueueNode;
import com.tencent.common.FilterRecordPrefs;
import com.tencent.picscanner.JniUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class ScanDbHelper {

	Context mContext;
	/**
	 * Shared by the handler thread and callers: synchronized methods open it, and the close,
	 * delete and quit messages close it on the handler thread.
	 */
	SQLiteDatabase mDb;
	private HandlerThread mHandlerThread;
	private Handler mHandler;
	/**
	 * Volatile so that write loops on the handler thread see stopThread's change between two rows.
	 */
	private volatile boolean mRunning;
	/**
	 * Stays null when neither storage location could be opened; the read methods then return null
	 * or true.
	 */
	String mDbPath;
	/**
	 * Closed by a sync caller before it posts its message, and opened by the handler thread when
	 * that message is done.
	 */
	ConditionVariable mCondition = new ConditionVariable();
	
	public ScanDbHelper(Context context) {
		mContext = context;
		startThread();
		// Init is only queued, so a read made right after construction may still find mDbPath
		// null.
		mHandler.sendEmptyMessage(DatabaseMessageHandler.MSG_INIT);

	}

    final void initDatabase(Context context){
    	// Tries the app's database directory first; if opening throws, it falls back to the
    	// storage directory, and if that fails too, mDbPath stays null.
    	File file = context.getDatabasePath("tencent_db.dat");
    	if(file != null){
    		mDbPath = file.getAbsolutePath();
    		try{
    			openDatabase();
    		}catch(Exception e){
    			mDbPath = null;
    		}
    	}
    	if(mDbPath == null){
    		File dir = getStorageDir(context);
    		if(dir != null){
    			mDbPath = dir.getAbsolutePath() + "/tencent_db.dat";
    			try{
        			openDatabase();
        		}catch(Exception e){
        			mDbPath = null;
        		}
    		}
    	}
    }
    
    private synchronized void openDatabase(){
		// Reopens only when the connection is absent or closed, and CREATE TABLE IF NOT EXISTS
		// rebuilds the table after the file was deleted without failing on later calls.
		if(mDb == null || !mDb.isOpen()){
			mDb = SQLiteDatabase.openOrCreateDatabase(mDbPath, null);
			mDb.execSQL(BUCKET_TABLE_DEFINENTION);
		}
    }


    /**
     * Returns true when there is no path, no file, or no rows; only the row count is used.
     */
    public synchronized boolean needsRebuild(){
    	if(mDbPath == null){
    		return true;
    	}
    	else{
    		File file = new File(mDbPath);
    		if(!file.exists()){
    			return true;
    		}
    		else{
    			openDatabase();
    			Cursor cursor = mDb.query(BUCKET_TABLE, BUCKET_COLUMNS, null, null, null, null, "modified DESC");
    	    	if(cursor != null){
    	    		int count = cursor.getCount();
    	    		if(count > 0){
        				cursor.close();
        				return false;
        			}
        			else{
        				cursor.close();
        				return true;
        			}
    	    	}
    	    	else{
    	    		return true;
    	    	}
    		}
    	}
    }
    
    public void closeDatabaseSync(){
    	// Closing the condition first makes the block below wait for this message, not return
    	// because of an earlier open; after 5000 ms it returns anyway.
    	mCondition.close();
    	mHandler.sendEmptyMessage(DatabaseMessageHandler.MSG_CLOSE);
    	mCondition.block(5000);
    }
    
    public void deleteDatabaseSync(){
    	mCondition.close();
    	mHandler.sendEmptyMessage(DatabaseMessageHandler.MSG_DELETE);
    	mCondition.block(5000);
    }
    
    public synchronized Cursor getCloudBuckets(){
    	Cursor cursor = null;
    	if(mDbPath != null){
    		openDatabase();
    		// Returns rows of type 1, newest modified first, or null without a path; the caller
    		// closes the cursor.
    		cursor = mDb.query(BUCKET_TABLE, BUCKET_COLUMNS, " type=1 ", null, null, null, "modified DESC");
    	}
    	return cursor;
    }

    public synchronized Cursor getLocalBuckets(){
    	Cursor cursor = null;
    	if(mDbPath != null){
    		openDatabase();
    		// Same as getCloudBuckets, but for rows of type 0.
    		cursor = mDb.query(BUCKET_TABLE, BUCKET_COLUMNS, " type=0 ", null, null, null, "modified DESC");
    	}
    	return cursor;
    }

    public void startThread(){
    	// A new thread starts only on first use or after stopThread cleared the thread.
    	if(!mRunning || mHandlerThread == null){
    		mRunning = true;
	    	mHandlerThread = new HandlerThread("DatabaseHandlerThread", Process.THREAD_PRIORITY_BACKGROUND);
	    	mHandlerThread.start();
	    	final HandlerThread handlerThread = mHandlerThread; 
	    	// The Handler is bound to the new thread's looper, so every message runs there in the
	    	// order it was sent.
	    	mHandler = new Handler(mHandlerThread.getLooper(), new DatabaseMessageHandler(this, handlerThread));
    	}
    }

    public void stopThread(){
    	// Cleared before the quit is posted, so batch writes still queued stop at their first row
    	// check; single-row writes do not check the flag and still run.
    	mRunning = false;
    	mHandler.sendEmptyMessage(DatabaseMessageHandler.MSG_QUIT);
    	mHandlerThread = null;
    }
    
    //Insert values to database
    public void sendInsert(ArrayList values, final boolean reScan){
        // arg1 holds reScan and obj holds the list, which the handler empties after writing it.
        Message message = mHandler.obtainMessage(DatabaseMessageHandler.MSG_INSERT, reScan ? 1 : 0, 0, values);
		mHandler.sendMessage(message);
    }
    
    public void sendUpdate(ArrayList values, final boolean reScan){
        Message message = mHandler.obtainMessage(DatabaseMessageHandler.MSG_UPDATE, reScan ? 1 : 0, 0, values);
		mHandler.sendMessage(message);
    }

    //Insert values, optionally deleting the database file first
    public void sendReplace(ArrayList values, final boolean reScan, final boolean reCreate){
    	// arg2 holds reCreate, which makes the handler delete the database file before inserting.
    	Message message = mHandler.obtainMessage(DatabaseMessageHandler.MSG_REPLACE, reScan ? 1 : 0, reCreate ? 1 : 0, values);
    	mHandler.sendMessage(message);
    }
    
    private static final String BUCKET_TABLE = "tencent_buckets";
    
    private static final String BUCKET_TABLE_DEFINENTION = "CREATE TABLE IF NOT EXISTS "+BUCKET_TABLE+ " ("
    													 + "path"+" TEXT PRIMARY KEY,"
    													 + "modified"+" INTEGER,"
    													 + "type"+" INTEGER,"
    													 + "thumb"+" TEXT"
    													 + ");";
    
    private static final String[] BUCKET_COLUMNS = { "path",
    												 "modified",
												   	 "type",
												   	 "thumb"
											   	  };

    /**
     * Each update row carries its WHERE clause under this key; the key is removed before the
     * update so it is not written as a column.
     */
    private static final String KEY = "where-key";
    final boolean handleUpdate(Message inMessage){
    	// An empty list does nothing and still counts as success.
    	boolean result = true;
    	if(inMessage.obj != null && inMessage.obj instanceof ArrayList){
			ArrayList pictures = (ArrayList)inMessage.obj;
			if(pictures != null && pictures.size() != 0){
				openDatabase();
				// Several rows share one transaction, while a single row is updated directly
				// without one.
				if(pictures.size() > 1){
					mDb.beginTransaction();
					try{
						for(int i=0; i<pictures.size(); i++){
							// Stopping breaks out but still marks the transaction successful, so
							// the rows written so far are committed.
							if(!mRunning){
								result = false;
								break;
							}
							ContentValues row = (ContentValues)pictures.get(i);
							// A row without the key is skipped.
							if(row.containsKey(KEY)){
								String where = (String)row.get(KEY);
								row.remove(KEY);
								mDb.update(BUCKET_TABLE, row, where, null);
							}
						}
						mDb.setTransactionSuccessful();
					}
					catch(SQLiteException exception){
						// An exception skips setTransactionSuccessful, so endTransaction rolls the
						// whole batch back.
						result = false;
		    	    }
		    	    finally{
		    	        try{
		    	            mDb.endTransaction();
		    	        }
		    	        catch(SQLiteException exception){
		    	        }
		    	    }
				}
				else{
					ContentValues row = (ContentValues)pictures.get(0);
					if(row != null){
						if(row.containsKey(KEY)){
							String where = (String)row.get(KEY);
							row.remove(KEY);
							mDb.update(BUCKET_TABLE, row, where, null);
						}
					}
				}
				pictures.clear();
			}
		}
		else{
			result = false;
		}
    	return result;
    }
    
    final boolean handleInsert(Message inMessage){
    	boolean result = true;
    	if(inMessage.obj != null && inMessage.obj instanceof ArrayList){
			ArrayList pictures = (ArrayList)inMessage.obj;
			if(pictures != null && pictures.size() != 0){
    			openDatabase();
				if(pictures.size() > 1){
					mDb.beginTransaction();
					try{
						for(int i=0; i<pictures.size(); i++){
							if(!mRunning){
								result = false;
								break;
							}
							ContentValues row = (ContentValues)pictures.get(i);
	    					// SQLiteDatabase.insert reports a failed row, such as a duplicate
	    					// path, by returning -1 instead of throwing, so the remaining rows are
	    					// still inserted.
	    					mDb.insert(BUCKET_TABLE, null, row);
						}
						mDb.setTransactionSuccessful();
					}
					catch(SQLiteException exception){
		    	    }
		    	    finally{
		    	        try{
		    	            mDb.endTransaction();
		    	        }
		    	        catch(SQLiteException exception){
		    	        }
		    	    }
				}
				else{
					ContentValues row = (ContentValues)pictures.get(0);
					if(row != null){
						mDb.insert(BUCKET_TABLE, null, row);
					}
				}
				pictures.clear();
			}
		}
		else{
			result = false;
		}
    	return result;
    }
    
    final boolean handleReplace(Message inMessage){
    	boolean result = true;
    	if(inMessage.obj != null && inMessage.obj instanceof ArrayList){
			ArrayList pictures = (ArrayList)inMessage.obj;
			if(pictures != null && pictures.size() != 0){
				
				// Close and delete run under this object's lock, so a reader cannot reopen the
				// database while the file is being removed; openDatabase then creates a new file
				// and table.
				if(inMessage.arg2 > 0){
					synchronized(this){
					if(mDb != null && mDb.isOpen()){
		    			mDb.close();
		    	    }
		    		mDb = null;
		    		
					if(mDbPath != null){
						File file = new File(mDbPath);
						if(file.exists()){
							file.delete();
						}
					}
					}
				}
				
				openDatabase();

				// Unlike insert and update, replace uses a transaction even for a single row.
				mDb.beginTransaction();
				try{
					for(int i=0; i<pictures.size(); i++){
						if(!mRunning){
							result = false;
							break;
						}
						ContentValues row = (ContentValues)pictures.get(i);
						mDb.insert(BUCKET_TABLE, null, row);
					}
					mDb.setTransactionSuccessful();
				}
				catch(SQLiteException exception){
	    	    }
	    	    finally{
	    	        try{
	    	            mDb.endTransaction();
	    	        }
	    	        catch(SQLiteException exception){
	    	        }
	    	    }
				pictures.clear();
			}
    	}
    	else{
    		result = false;
    	}
		return result;
    }
    
    /**
     * Uses the app cache directory, or else external/tencent/data if more than 1 MiB is free,
     * otherwise null. Example: 300 free blocks of 4096 bytes make 1,228,800 bytes, which is above
     * 1,048,576, so that directory is used.
     */
    public static File getStorageDir(Context context){
    	File dir = AppQueueNode.getCacheDirectory(context);
    	if(dir == null){
    		File external = Environment.getExternalStorageDirectory();
    		String dataPath = external.getAbsolutePath()+"/tencent/data";
    		File temp = new File(dataPath);
    		StatFs stat = new StatFs(external.getPath());
    		long blockSize = stat.getBlockSize();
    		long availableBlocks = stat.getAvailableBlocks();
    		if(blockSize*availableBlocks > 1024*1024){
    			if(!temp.exists()){
    				temp.mkdirs();
    			}
    			dir = temp;
    		}
    	}
		return dir;
    }
    
    /**
     * Used as the cache file path when getStorageDir finds no directory.
     */
    private String mCachePath = "/mnt/sdcard/android/tencent_cache.dat";
    
    private void resolveCacheFile(){
        File dir = getStorageDir(mContext);
        if(dir != null){
            mCachePath = dir.getAbsolutePath()+"/tencent_cache.dat";
        }
        FilterRecordPrefs prefs = FilterRecordPrefs.getInstance();
        File cacheFile = new File(mCachePath);
        // When the cache file is first created, its code is stored as "oldnode" at once.
        if(!cacheFile.exists()){
            try {
                cacheFile.createNewFile();
                prefs.putInt("oldnode", JniUtil.getCode(mCachePath));
                prefs.save();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    
    final void saveNodeCode(){
    	resolveCacheFile();
 	   	// The code is read again from the file on every save.
 	   	int code = JniUtil.getCode(mCachePath);
 	   	FilterRecordPrefs prefs =  FilterRecordPrefs.getInstance();
 	   	prefs.putInt("oldnode", code);
 	   	prefs.save();
    }
    
    final void clearNodeCode(){
        FilterRecordPrefs prefs =  FilterRecordPrefs.getInstance();
    	// 0 marks the stored code as cleared after a failed rescan write.
    	prefs.putInt("oldnode", 0);
    	prefs.save();
    }
    
}
