// Stand-in for the maker's device-id SDK storage (com.baidu.helios.common.storage): a folder of
// files with nested sub-stores; strings are kept one file per key. The last flag of putString and
// getString (the SDK's own storage choice) makes no difference here.
package com.baidu.helios.common.storage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class StoreFactory {
    public static class PrefStore {
        private final File mDir;

        public PrefStore(File dir) {
            mDir = dir;
        }

        public PrefStore getSubStore(String name) {
            return new PrefStore(new File(mDir, name));
        }

        public File getStoreDir() {
            return mDir;
        }

        public void ensureStoreDir() {
            mDir.mkdirs();
        }

        public File getFile(String name) {
            return new File(mDir, name);
        }

        public boolean putString(String key, String value, boolean flag) {
            ensureStoreDir();
            File tmp = new File(mDir, key + ".tmp");
            try (OutputStream out = new FileOutputStream(tmp)) {
                out.write(value.getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                tmp.delete();
                return false;
            }
            return tmp.renameTo(getFile(key));
        }

        /** The stored string, or null when there is none. */
        public String getString(String key, boolean flag) {
            File file = getFile(key);
            if (!file.isFile()) {
                return null;
            }
            try (InputStream in = new FileInputStream(file)) {
                byte[] data = new byte[(int) file.length()];
                int off = 0;
                int n;
                while (off < data.length && (n = in.read(data, off, data.length - off)) > 0) {
                    off += n;
                }
                return new String(data, 0, off, StandardCharsets.UTF_8);
            } catch (IOException e) {
                return null;
            }
        }
    }
}
