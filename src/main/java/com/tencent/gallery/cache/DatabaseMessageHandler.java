/*
 * Runs on the database HandlerThread and routes each message by its what code to the owning
 * ScanDbHelper. Insert, update and replace call its write handlers, and init opens the database.
 * Close and delete drop the connection, delete also removes the file, and both open the owner's
 * condition so a blocked caller can go on. Quit stops the looper and closes the database. After
 * any message whose arg1 is above 0, a true result saves the node code and a false one clears it.
 */
package com.tencent.gallery.cache;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.io.File;

class DatabaseMessageHandler implements Handler.Callback{

	
	static final int MSG_INSERT = 2;
	static final int MSG_UPDATE = 3;
	static final int MSG_REPLACE = 4;
	static final int MSG_QUIT = 5;
	static final int MSG_DELETE = 6;
	static final int MSG_INIT = 1;
	static final int MSG_CLOSE = 7;
	
	final HandlerThread mThread;
	final ScanDbHelper mOwner;

	DatabaseMessageHandler(ScanDbHelper owner, HandlerThread thread){
		mOwner = owner;
		mThread = thread;
	}
	
    @Override
    public boolean handleMessage(Message msg) {
    	// Stays false for every code but insert, update and replace, and also when a handler
    	// throws, since the exception is swallowed below.
    	boolean result = false;
    	try{
    		switch(msg.what){
            
            case MSG_INSERT:
            	result = mOwner.handleInsert(msg);
            	break;
            	
            case MSG_UPDATE:
            	result = mOwner.handleUpdate(msg);
            	break;
            
            case MSG_REPLACE:
            	result = mOwner.handleReplace(msg);
            	break;
            	
            case MSG_QUIT:
            	if(mThread != null){
            		Looper looper = mThread.getLooper();
            		if(looper != null){
            			// Looper.quit drops the messages still queued behind this one, so writes
            			// posted after the quit never run.
            			mThread.getLooper().quit();
                	}
            	}
            	if(mOwner.mDb != null){
            		if(mOwner.mDb.isOpen()){
            			mOwner.mDb.close();
            		}
            	}
            	mOwner.mDb = null;
            	break;
            	
            case MSG_DELETE:
            	// The open database is closed first, so that later writes go to a new file.
            	if(mOwner.mDb != null && mOwner.mDb.isOpen()){
            		mOwner.mDb.close();
            	}
            	mOwner.mDb = null;
            	if(mOwner.mDbPath != null){
    				File file = new File(mOwner.mDbPath);
    				if(file.exists()){
    					file.delete();
    				}
    				// With a null path the condition stays closed, so deleteDatabaseSync returns
    				// only when its five-second wait ends.
    				mOwner.mCondition.open();
    			}
            	break;
            	
            case MSG_INIT:
            	mOwner.initDatabase(mOwner.mContext);
            	break;
            	
            case MSG_CLOSE:
            	if(mOwner.mDb != null){
            		if(mOwner.mDb.isOpen()){
            			mOwner.mDb.close();
            		}
            	}
            	mOwner.mDb = null;
            	mOwner.mCondition.open();
            	break;
            	
            default:
            	break;
            }
    	}
    	catch(Exception exception){
    	    }
    	// arg1 carries the reScan flag from the send methods: 1 with a true result stores the
    	// code, and 1 with a false result resets it to 0.
    	if(msg.arg1 > 0){
    		if(result){
    			mOwner.saveNodeCode();
            }
            else{
            	mOwner.clearNodeCode();
            }
    	}
    	// Returning true tells Handler the message is handled, so its own handleMessage is not
    	// called as well.
    	return true;
    }
	
}
