package com.dortevik.revelocksdklib.services;

import android.content.Context;
import android.os.Build;

import com.dortevik.revelocksdklib.utils.di.Injectable;
import com.dortevik.revelocksdklib.utils.syswrap.BuildInfo;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Serializable object storage backed by app-private files.
 */
@Injectable
public class FileStore {
    public final Context context;
    /**
     * Read on every save and load to choose how the streams are closed.
     */
    public BuildInfo versionInfo;

    public FileStore(Context context, BuildInfo versionInfo) {
        this.context = context;
        this.versionInfo = versionInfo;
    }

    /**
     * Deletes a stored file when present.
     *
     * @param filename file name inside app-private storage
     * @return {@code true} when the file was deleted
     */
    public boolean delete(String filename) {
        // Returns false when the file does not exist or could not be removed.
        return context.deleteFile(filename);
    }

    /**
     * Serializes and writes an object to the given file.
     *
     * @param obj serializable object to store
     * @param filename target file name
     */
    public synchronized void save (Serializable obj, String filename) {
        // Use try with resources on API 19 and above, else manually close.
        if (versionInfo.getSdkVersion() >= Build.VERSION_CODES.KITKAT) {
            // Managed version, with try-with-resources; automatically closes streams.
            try (
                    FileOutputStream fileOut = context.openFileOutput(filename, Context.MODE_PRIVATE);
                    ObjectOutputStream out = new ObjectOutputStream(fileOut); ) {
                // Every failure is swallowed, so the caller cannot tell whether the object was
                // written.
                out.writeObject(obj);
            } catch(Exception ignored) {
            }
        } else {
            // Unmanaged version, with manual resource closing in a finally block.
            ObjectOutputStream out = null;
            FileOutputStream fileOut = null;

            try {
                // MODE_PRIVATE replaces any earlier content of the file.
                fileOut = context.openFileOutput(filename, Context.MODE_PRIVATE);
                out = new ObjectOutputStream(fileOut);
                out.writeObject(obj);
            } catch(Exception ignored) {
            } finally {
                try {
                    if (out != null) {
                        // The object stream is closed first so its buffered data reaches fileOut
                        // before that closes.
                        out.close();
                    }
                    if (fileOut != null) {
                        fileOut.close();
                    }
                } catch(Exception ignored) {
                }

            }
        }

    }

    /**
     * Reads and deserializes an object from the given file.
     *
     * @param filename source file name
     * @return deserialized object or {@code null}
     */
    public synchronized Serializable load(String filename) {
        // Use try with resources on API 19 and above, else manually close.
        if (versionInfo.getSdkVersion() >= Build.VERSION_CODES.KITKAT) {
          // Managed version, with try-with-resources; automatically closes streams.
            Serializable result = null;
            // Result stays null on a missing file, unreadable data or an unknown class.
            try (
                    FileInputStream fileIn = context.openFileInput(filename);
                    ObjectInputStream in = new ObjectInputStream(fileIn); ) {
                // A stored null also comes back as null, indistinguishable from a failed read.
                result = (Serializable) in.readObject();
            } catch (Exception ignored) {
            }
            return result;
        } else {
          // Unmanaged version, with manual resource closing in a finally block.
            ObjectInputStream in = null;
            FileInputStream fileIn = null;

            try {
                fileIn = context.openFileInput(filename);
                in = new ObjectInputStream(fileIn);
                // The return value is fixed before the finally block closes the streams.
                return (Serializable) in.readObject();
            } catch (Exception ignored) {
                return null;
            } finally {
                try {
                    if (in != null) {
                        in.close();
                    }
                    if (fileIn != null) {
                        fileIn.close();
                    }

                } catch(Exception ignored) {
                }
            }
        }

    }
}
