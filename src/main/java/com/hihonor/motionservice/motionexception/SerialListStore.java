/*
 * Saves a list by writing each element as its own Java-serialized object into one file in the
 * app's files directory, and reads the objects back until none is returned. The streams are kept
 * in fields: writeList closes the output stream after each write, readList closes the object input
 * stream, and destroy closes whatever is still held and deletes the file. Errors are logged and
 * swallowed, so callers get a partial, empty or null list instead of an exception.
 */
package com.hihonor.motionservice.motionexception;

import android.content.Context;

import com.hihonor.motionsettings.MotionLog;
import helper.LogMessageBuilder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * save motion application read & write to local
 */
public class SerialListStore {
    private Context mContext = null;
    private FileInputStream mReadFileStream = null;
    private ObjectInputStream mObjectInputStream = null;
    private FileOutputStream mWriteFileStream = null;
    private ObjectOutputStream mObjectOutputStream = null;
    /**
     * Set once in the constructor; every read, write, existence check and delete works on this
     * path.
     */
    private String mSerialFilePath = "";

    public SerialListStore(Context context) {
        mContext = context;
        File file = mContext.getFilesDir();
        if (file == null) {
            MotionLog.info("MotionSerial", "initSerialFilePath mContext.getFilesDir() null");
        } else {
            // Builds the path as the files directory path, a separator, then
            // serial_motion_register.txt.
            mSerialFilePath = LogMessageBuilder.appendToString(new StringBuilder().append(file.getPath()), File.separator,
                    "serial_motion_register.txt");
        }
    }

    /**
     * destroy list
     */
    public void destroy() {
        // Each stream is closed in its own try so that a failure on one does not skip the others;
        // a field is nulled only after its close succeeds.
        try {
            if (mObjectInputStream != null) {
                mObjectInputStream.close();
                mObjectInputStream = null;
            }
        } catch (IOException e) {
            MotionLog.warn("MotionSerial", "destroySerialReadStream IOException ");
        } catch (Exception e) {
            MotionLog.warn("MotionSerial", "destroySerialReadStream Exception ");
        }
        try {
            if (mReadFileStream != null) {
                mReadFileStream.close();
                mReadFileStream = null;
            }
        } catch (IOException e) {
            MotionLog.warn("MotionSerial", "destroySerialReadStream IOException ");
        } catch (Exception e) {
            MotionLog.warn("MotionSerial", "destroySerialReadStream Exception ");
        }
        try {
            if (mObjectOutputStream != null) {
                mObjectOutputStream.close();
                mObjectOutputStream = null;
            }
        } catch (IOException e) {
            MotionLog.warn("MotionSerial", "destroySerialWriteStream IOException ");
        } catch (Exception e) {
            MotionLog.warn("MotionSerial", "destroySerialWriteStream Exception ");
        }
        try {
            if (mWriteFileStream != null) {
                mWriteFileStream.close();
                mWriteFileStream = null;
            }
        } catch (IOException e) {
            MotionLog.warn("MotionSerial", "destroySerialWriteStream IOException ");
        } catch (Exception e) {
            MotionLog.warn("MotionSerial", "destroySerialWriteStream Exception ");
        }
        // Also deletes the file, so destroy discards the saved list.
        removeSerialFile();
    }

    /**
     * write the list objects to the serial file
     */
    public void writeList(ArrayList list) {
        // A null list leaves the file untouched. An empty list still reopens the file and writes
        // only the stream header, which readList later turns into null.
        if (list == null) {
            return;
        }
        try {
            // Opening a FileOutputStream on the path truncates the file, so each call replaces the
            // previous contents.
            initWriteStream();
            Iterator it = list.iterator();
            while (it.hasNext()) {
                Object object = it.next();
                // Each element has its own try, so one that fails to serialize is logged and the
                // loop moves on to the next.
                try {
                    mObjectOutputStream.writeObject(object);
                } catch (FileNotFoundException e) {
                    MotionLog.warn("MotionSerial", "serialWrite FileNotFoundException ");
                } catch (IOException e) {
                    MotionLog.warn("MotionSerial", "serialWrite IOException ");
                } catch (Exception e) {
                    MotionLog.warn("MotionSerial", "serialWrite Exception ");
                }
            }
        } catch (Exception e) {
            MotionLog.warn("MotionSerial", "serialWriteList Exception ");
        } finally {
            // Closing the object stream also closes the file stream beneath it; the fields are not
            // nulled here.
            try {
                if (mObjectOutputStream != null) {
                    mObjectOutputStream.close();
                }
            } catch (IOException e) {
                MotionLog.warn("MotionSerial", "serialWriteList IOException ");
            }

        }

    }

    /**
     * On failure the fields keep their previous values; on a first read with no file they stay
     * null, and readList's catch then returns its empty list.
     */
    private void initReadStream() {
        try {
            mReadFileStream = new FileInputStream(mSerialFilePath);
            // The ObjectInputStream constructor reads the stream header at once, so a file without
            // a valid header fails here.
            mObjectInputStream = new ObjectInputStream(mReadFileStream);
        } catch (FileNotFoundException e) {
            MotionLog.warn("MotionSerial", "initSerialReadStream FileNotFoundException: ");
        } catch (StreamCorruptedException e) {
            MotionLog.warn("MotionSerial", "initSerialReadStream StreamCorruptedException: ");
        } catch (IOException e) {
            MotionLog.warn("MotionSerial", "initSerialReadStream IOException: ");
        }

    }

    /**
     * Failures are only logged; the fields keep their previous values.
     */
    private void initWriteStream() {
        try {
            mWriteFileStream = new FileOutputStream(mSerialFilePath);
            mObjectOutputStream = new ObjectOutputStream(mWriteFileStream);
        } catch (FileNotFoundException e) {
            MotionLog.warn("MotionSerial", "initSerialWriteStream FileNotFoundException ");
        } catch (IOException e) {
            MotionLog.warn("MotionSerial", "initSerialWriteStream IOException ");
        }

    }

    /**
     * Returns null at end of file, because the EOFException is an IOException. A null element in
     * the file also reads as null, so it ends the read.
     */
    private Object readObject() {
        try {
            // available() reports only buffered bytes and is used just for the log line.
            MotionLog.verbose("MotionSerial", "serialReadList mOis.available(): " + mObjectInputStream.available());
            return mObjectInputStream.readObject();
        } catch (ClassNotFoundException e) {
            MotionLog.warn("MotionSerial", "serialRead ClassNotFoundException ");
            return null;
        } catch (OptionalDataException e) {
            MotionLog.warn("MotionSerial", "serialRead OptionalDataException ");
            return null;
        } catch (IOException e) {
            MotionLog.warn("MotionSerial", "serialRead IOException ");
        }
        return null;
    }

    /**
     * is local list exists
     */
    public boolean serialFileExists() {
        // Checks only that the file exists, not that it holds any objects.
        File file = new File(mSerialFilePath);
        return file.exists();
    }

    /**
     * remove local list
     */
    public void removeSerialFile() {
        boolean isDelete;
        File file = new File(mSerialFilePath);
        // A missing file is a no-op, and a failed delete is only logged.
        if (file.exists()) {
            isDelete = file.delete();
            if (!isDelete) {
                MotionLog.info("MotionSerial", "removeSerialFile failed. ");
            }
        }
    }

    /**
     * read the list objects from the serial file
     */
    public ArrayList readList() {
        ArrayList list = new ArrayList(10);

        try {
            initReadStream();

            // Reading stops at the first null from readObject, whether it comes from end of file,
            // an error or a null element.
            Object element = readObject();
            MotionLog.verbose("MotionSerial", "serialReadList eobject: " + element);
            while (element != null) {
                list.add(element);
                element = readObject();
            }
            // Closing the object stream also closes the file stream; the fields keep the closed
            // streams.
            mObjectInputStream.close();
            // Example: a file holding two strings yields a list of size 2; a file holding only the
            // header yields null.
            list = list.size() == 0 ? null : list;
            return list;
        } catch (IOException e) {
            MotionLog.warn("MotionSerial", "serialReadList IOException ");
        } catch (Exception e) {
            MotionLog.warn("MotionSerial", "serialReadList Exception ");
        }

        return list;
    }
}
