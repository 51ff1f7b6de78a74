/*
 * Extracts a signed config archive from a package's assets into private storage, checks its signer
 * certificates with ZipSignatureSchemeV2Verifier against a fixed digest set, and reads JSON
 * entries from it. Callers run init first, because every other method uses the package name,
 * context, PrefStore or PackageManager it sets. openZip opens the extracted file once into the
 * shared zipFile. readEntry, getVersion and Info.parse read through it until closeZip clears it.
 */
package com.baidu.helios.trusts.zone.config;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.helios.common.base.utils.HashUtils;
import com.baidu.helios.common.base.utils.IoUtils;
import com.baidu.helios.common.base.utils.StreamUtils;
import com.baidu.helios.common.storage.StoreFactory.PrefStore;
import com.baidu.helios.trusts.zone.TrustSubject;
import com.baidu.helios.trusts.zone.verifier.ZipSignatureSchemeV2Verifier;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.cert.X509Certificate;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONObject;

public class ConfigStore {
    private static final String FILE_CONFIG = "c.dat";
    private static final String ENTRY_PREFIX = "com.baidu.helios/";

    /**
     * Hex digests that the certificate signatures of the extracted file must equal as a set;
     * extractConfig rejects the file if any value is extra or missing.
     */
    public static String[] expectedHashes = new String[] { "f0fb772cce0da4ed791213b800defea286494ab98d00e1101cbf78a35e70ec4b" };

    // ========================================================
    // == instances
    // ========================================================
    public PrefStore fileStore;
    /**
     * Null until openZip succeeds and again after closeZip; reading an entry while it is null ends
     * in ConfigNotFoundException.
     */
    public ZipFile zipFile;
    public PackageManager packageManager;
    public Context myContext;
    public String packageName;

    public ConfigStore() {
    }

    public void init(String packageName, Context appContext, PrefStore fileStore) {
        this.packageName = packageName;
        this.myContext = appContext;
        this.fileStore = fileStore;
        packageManager = appContext.getPackageManager();
    }

    /**
     * Takes the version from the manifest meta-data key com.baidu.helios.tc.qver, which must start
     * with v: "v12" gives 12, while "12", a missing key or "vx" (parse failure caught below) give
     * -1.
     */
    public long readVersion() {
        // get meta datas from manifest
        try {
            PackageInfo info = packageManager.getPackageInfo(packageName,
                    PackageManager.GET_META_DATA);
            Bundle metaData = info.applicationInfo.metaData;
            if (metaData != null) {
                String qver = metaData.getString("com.baidu.helios.tc.qver");
                if (!TextUtils.isEmpty(qver) && qver.startsWith("v")) {
                    return Long.valueOf(qver.substring(1));
                }
            }
        } catch (Throwable e) {
            // ignore
        }
        return -1;
    }

    private File configFile() {
        return fileStore.getFile(FILE_CONFIG);
    }

    /**
     * extract config file from apk
     * @return 0 when succeed; 1 when the package context is unavailable, 2 on an I/O error,
     *         3 when signature verification fails, 4 on any other error, 5 when a file is not found
     */
    public int extractConfig() {
        // step 1: get assets(apk asset)
        AssetManager assetManager = null;
        // Assets come from a context created for packageName, so the config is read from that
        // package's APK rather than from myContext's own.
        try {
            Context ctx = myContext.createPackageContext(this.packageName, 0);
            assetManager = ctx.getAssets();
        } catch (Exception e) {
            return 1;
        }

        // step 2: get config file(internal)
        fileStore.ensureStoreDir();
        File configFile = configFile();
        FileOutputStream out = null;
        InputStream in = null;
        File tmpFile = null;

        // step 3: extract
        try {
            // The old config is removed before extraction, so any failure below leaves no config
            // file and openZip then returns false.
            configFile.delete();
            // The copy goes to a temp file in the same directory so that a verified file can be
            // moved into place by rename; the .cfgtmp suffix is what TempFileFilter matches.
            tmpFile = File.createTempFile("cfg", ".cfgtmp",
                    configFile.getParentFile());
            out = new FileOutputStream(tmpFile);
            in = assetManager.open(ENTRY_PREFIX + FILE_CONFIG);
            StreamUtils.copy(in, out, 16384);
            X509Certificate[][] signatures;
            try {
                // Verification runs on the copied file; a thrown error and an empty signer array
                // both give code 3.
                signatures = ZipSignatureSchemeV2Verifier.verify(tmpFile);
            } catch (Exception e) {
                return 3;
            }
            if (signatures.length == 0) {
                return 3;
            }
            // verify hashes
            Set<String> configSignatures = new HashSet<>();
            // Null signer chains and null certificates are skipped; each remaining certificate
            // adds the hex digest of its signature bytes, and duplicate digests collapse in the
            // set.
            for (X509Certificate[] sign : signatures) {
                if (sign != null) {
                    for (X509Certificate cert : sign) {
                        if (cert != null) {
                            String hex = HashUtils.hexDigest(cert.getSignature());
                            configSignatures.add(hex);
                        }
                    }
                }
            }
            HashSet<String> hoodSignatures = new HashSet<>();
            Collections.addAll(hoodSignatures, expectedHashes);
            // Exact set equality: with one expected digest, a file signed by that certificate plus
            // a second one still fails.
            if (!hoodSignatures.equals(configSignatures)) {
                return 3;
            }
            // replace
            tmpFile.renameTo(configFile);
        } catch (FileNotFoundException e) {
            // FileNotFoundException is caught before its parent IOException, so a missing asset or
            // an unopenable output file yields 5, not 2.
            return 5;
        } catch (IOException e) {
            return 2;
        } catch (Exception e) {
            return 4;
        } finally {
            IoUtils.close(in);
            IoUtils.close(out);
            // Removes the unverified copy on failure paths; after a successful rename nothing is
            // left at the temp path.
            if (tmpFile != null) {
                try {
                    tmpFile.delete();
                } catch (Exception e) {
                }
            }
        }
        return 0;
    }

    public boolean deleteConfig() {
        File config = configFile();
        return config.delete();
    }

    public boolean deleteTempFiles() {
        File basePath = fileStore.getStoreDir();
        // Lists only names ending in .cfgtmp; listFiles gives null for a missing or unreadable
        // directory, and that case is handled below.
        File[] tempFiles = basePath.listFiles(new TempFileFilter(this));
        // true only when at least one temp file was found
        boolean success = false;
        if (tempFiles != null) {
            for (File tempFile : tempFiles) {
                tempFile.delete();
                success = true;
            }
        }
        return success;
    }

    public boolean openZip() {
        // Repeated calls reuse the open archive; the file is reopened only after closeZip.
        if (zipFile != null) {
            return true;
        }
        File configFile = configFile();
        if (!configFile.exists()) {
            return false;
        }
        try {
            zipFile = new ZipFile(configFile);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean closeZip() {
        if (zipFile != null) {
            IoUtils.closeZip(zipFile);
            zipFile = null;
            return true;
        }
        return false;
    }

    /**
     * Returns 0 when the info entry is absent or unparsable or the archive is not open, which
     * differs from the -1 that readVersion returns.
     */
    public long getVersion() {
        Info info = Info.parse(this);
        if (info != null) {
            return info.version;
        }
        return 0;
    }

    private InputStream openEntry(String entry) throws TrustSubject.ConfigNotFoundException {
        try {
            return zipFile.getInputStream(new ZipEntry(entry));
        } catch (Exception e) {
            throw new TrustSubject.ConfigNotFoundException(e);
        }
    }

    /**
     * Reads the whole entry as UTF-8 and closes the stream on every path; an unopenable entry and
     * a read error both surface as ConfigNotFoundException.
     */
    public String readEntry(String fileName) throws TrustSubject.ConfigNotFoundException {
        InputStream in = null;
        try {
            in = openEntry(fileName);
            String content = StreamUtils.readString(in, "UTF-8");
            return content;
        } catch (IOException e) {
            throw new TrustSubject.ConfigNotFoundException(e);
        } finally {
            IoUtils.close(in);
        }
    }

    /**
     * Holds the version parsed from the archive's info entry, a JSON object such as {"version": 3}
     * giving version 3.
     */
    static class Info {
        public long version;

        /**
         * Returns null rather than throwing when the entry is missing, empty, not JSON or has no
         * numeric version; getVersion maps that null to 0.
         */
        public static Info parse(ConfigStore config) {
            Info info = null;
            try {
                String json = config.readEntry("info");
                if (!TextUtils.isEmpty(json)) {
                    JSONObject root = new JSONObject(json);
                    long version = root.getLong("version");
                    info = new Info();
                    info.version = version;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return info;
        }
    }
}
