package com.dortevik.revelocksdklib.utils;

import com.dortevik.revelocksdklib.utils.di.Injectable;

import java.io.File;

/** File existence checks for the integrity services. */
@Injectable
public class FileUtils {
    public boolean existsIn(String dir, String entry) {
        return dir != null && entry != null && new File(dir, entry).exists();
    }

    public boolean exists(String path) {
        return path != null && new File(path).exists();
    }

    public boolean fileExists(String path) {
        return exists(path);
    }
}
