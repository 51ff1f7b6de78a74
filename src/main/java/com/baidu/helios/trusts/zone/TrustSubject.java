/*
 * Tracks the trust state and config of one Android package and persists that state as JSON in a
 * preference sub-store of its own. The constructor derives the sub-store from the encoded package
 * name and initialises a PackageTrustLoader and a ConfigStore with it. applyRecord copies the
 * loader's trust result into the inner TrustInfo, while applyQuickConfig and applyConfig write
 * config versions and extraction outcomes into its flag bits. TrustInfo tracks changes in a dirty
 * flag so that save writes only when something changed, and load restores the same fields.
 * Equality and hashing use only the package name.
 */
package com.baidu.helios.trusts.zone;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Base64;

import com.baidu.helios.common.apps.records.AppRecord;
import com.baidu.helios.common.storage.StoreFactory.PrefStore;
import com.baidu.helios.common.util.bits.BitFlagSet;
import com.baidu.helios.trusts.zone.config.ConfigStore;
import com.baidu.helios.trusts.zone.loader.PackageTrustLoader;

import java.io.File;
import java.io.FileFilter;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrustSubject {

    /**
     * Shared comparator instances; both sort descending by their value and fall back to package
     * name.
     */
    public static Comparator<TrustSubject> byTrustPriority = new TrustPriorityComparator();
    public static Comparator<TrustSubject> byQuickConfigVersion = new QuickConfigVersionComparator();

    public Context mContext;
    public PrefStore prefStore;
    public PackageTrustLoader loader;
    public ConfigStore zoneStore;
    public TrustInfo info;

    /**
     * Sole basis of equals and hashCode, and the source of the prefStore sub-store key.
     */
    public String packageName;

    public TrustSubject(String packageName, Context context, PrefStore prefStore) {
        loader = new PackageTrustLoader();
        zoneStore = new ConfigStore();
        info = new TrustInfo();
        mContext = context;
        this.packageName = packageName;
        // The sub-store must be assigned before attach, because zoneStore.init receives it; each
        // package thus gets its own storage area.
        this.prefStore = prefStore.getSubStore(encodePackageName(packageName));
        attach();
    }

    private void attach() {
        loader.init(packageName, mContext);

        zoneStore.init(packageName, mContext, prefStore);
    }

    public TrustInfo getInfo() {
        return info;
    }

    /**
     * Prefixes "pkg-" to the unpadded, unwrapped Base64 of the name's bytes; for example "a"
     * becomes "pkg-YQ". PkgDirFilter and decodePackageName rely on this four-character prefix.
     */
    public static String encodePackageName(String packageName) {
        return "pkg-" + Base64.encodeToString(packageName.getBytes(), Base64.NO_PADDING | Base64.NO_WRAP);
    }

    public static String decodePackageName(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return null;
        }

        // Names of four characters or fewer hold nothing after the prefix; the prefix is skipped
        // by position and not checked.
        if (fileName.length() <= 4) {
            return null;
        }

        String subName = fileName.substring(4);
        String ret;
        try {
            ret = new String(Base64.decode(subName, Base64.NO_PADDING | Base64.NO_WRAP));
        } catch (Exception e) {
            return null;
        }

        return ret;
    }

    public boolean isInstalled() {
        PackageInfo pi;
        try {
            // Reports false when PackageManager throws NameNotFoundException for the name.
            pi = mContext.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e1) {
            pi = null;
        }

        return (pi != null);
    }

    /**
     * Loads the record through the loader, then copies its verdict (1 trusted, 2 untrusted, within
     * mask 3), priority and signatures into info; each setter marks info dirty only on a change.
     */
    public void applyRecord(AppRecord record) {
        loader.load(record, true);
        info.setStatus(loader.isTrusted());
        info.setTrustPriority(loader.getTrustPriority());
        info.setPkgSigs(loader.getPkgSigs());
    }

    public void applyQuickConfig() {
        long cfgVer = zoneStore.readVersion();
        // A version above -1 means a quick config exists: 128 is set within mask 384 and 256
        // cleared; otherwise the reverse.
        if(cfgVer > -1) {
            info.updateFlags(128L, 384L);
        }
        else {
            info.updateFlags(256L, 384L);
        }

        // Stored even when it is -1, so isConfigUpToDate compares against that value too.
        info.setQuickConfigVersion(cfgVer);
    }

    /**
     * @return true if the config was extracted successfully, false otherwise.
     */
    public boolean applyConfig() {
        // The extraction result selects which bits of masks 12, 48 and 64 are written.
        switch (zoneStore.extractConfig()) {
            // Success: 16 in mask 48, the available bit 64, and 4 in mask 12, which hasTrustedFlag
            // tests; then the zip is opened and its version recorded.
            case 0:
                info.updateFlags(16L, 48L);
                info.updateFlags(64L, 64L);
                info.updateFlags(4L, 12L);
                loadConfig();
                info.setConfigVersion(zoneStore.getVersion());
                return true;
            // Result 3 sets 32 and 8 but leaves bit 64 as it was.
            case 3:
                info.updateFlags(32L, 48L);
                info.updateFlags(8L, 12L);
                return false;
            // Any other result sets 32, clears bit 64 and leaves mask 12 untouched.
            default:
                info.updateFlags(32L, 48L);
                info.updateFlags(0L, 64L);
                return false;
        }
    }

    public void loadConfig() {
        zoneStore.openZip();
    }

    public void refreshConfig() {
        zoneStore.closeZip();
    }

    /**
     * Clears only the available bit 64; the other flag groups and configVersion keep their values.
     */
    public void resetConfig() {
        zoneStore.deleteConfig();
        info.updateFlags(0L, 64L);
    }

    public void syncConfig() {
        zoneStore.deleteTempFiles();
    }

    /**
     * True when the version last read by applyQuickConfig equals the one recorded by the last
     * successful applyConfig.
     */
    public boolean isConfigUpToDate() {
        return info.getQuickConfigVersion() == info.getConfigVersion();
    }

    public long getConfigVersion() {
        return info.getConfigVersion();
    }

    public long getTrustPriority() {
        return info.getTrustPriority();
    }

    /**
     * Copies the installed package's lastUpdateTime and versionCode into info for later
     * isInfoCurrent checks; if the package is not found, info is left unchanged.
     */
    public void updateVersionInfo() {
        PackageManager pm = mContext.getPackageManager();
        PackageInfo pi = null;
        try {
            pi = pm.getPackageInfo(packageName, 0);
            long luTime = pi.lastUpdateTime;
            int vcode = pi.versionCode;
            info.setLastUpdateTime(luTime);
            info.setVersionCode(vcode);
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }
    }

    public boolean hasTrustedFlag() {
        // True only when mask 12 holds exactly 4, which in this class only a successful
        // applyConfig sets.
        return info.getFlags(12L) == 4L;
    }

    public Set<String> getPkgSigs() {
        // Returns a copy, so callers cannot change the stored set.
        return new HashSet<String>(info.getPkgSigs());
    }

    public String getConfigValue(String key) throws ConfigNotFoundException {
        // Opens the zip on each call before reading the entry.
        zoneStore.openZip();
        String val = zoneStore.readEntry(key);
        return val;
    }

    public static class ConfigNotFoundException extends Exception {

        public ConfigNotFoundException(String detailMessage) {
            super(detailMessage);
        }

        public ConfigNotFoundException(String detailMessage, Throwable throwable) {
            super(detailMessage, throwable);
        }

        public ConfigNotFoundException(Throwable throwable) {
            super(throwable);
        }

    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TrustSubject that = (TrustSubject) o;
        return packageName.equals(that.packageName);
    }

    @Override
    public int hashCode() {
        return packageName.hashCode();
    }

    /**
     * Accepts only directories whose names carry the encodePackageName prefix.
     */
    static class PkgDirFilter implements FileFilter {

        @Override
        public boolean accept(File pathname) {
            if (pathname.isDirectory()) {
                String fileName = pathname.getName();
                if (fileName.startsWith("pkg-")) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * True only when the package is installed and both its lastUpdateTime and versionCode match
     * the stored ones; an update that changes either makes the info stale.
     */
    public boolean isInfoCurrent() {
        PackageManager pm = mContext.getPackageManager();
        PackageInfo pi = null;
        boolean ret = false;
        try {
            pi = pm.getPackageInfo(packageName, 0);
            long luTime = pi.lastUpdateTime;
            int vcode = pi.versionCode;
            ret = info.getLastUpdateTime() == luTime
                    && info.getVersionCode() == vcode;
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
            ret = false;
        }

        return ret;
    }

    public void loadInfo() {
        info.load();
    }

    public boolean saveInfo() {
        return info.save();
    }

    /**
     * Non-static inner class, so save and load reach the owning subject's prefStore through
     * TrustSubject.this.
     */
    class TrustInfo {

        public long trustPriority;
        public long quickConfigVersion;
        public long configVersion;
        public long mLastUpdateTime;
        public int mVersionCode;
        // flag groups by mask: 3 trust status, 12 and 48 config extraction result,
        // 64 config available, 384 quick config state
        public BitFlagSet flags;
        public boolean mDirty;
        public Set<String> pkgSigs;

        public TrustInfo() {
            flags = new BitFlagSet();
            // Starts true so that a fresh info is written by the first save even before any setter
            // runs.
            mDirty = true;
            pkgSigs = new HashSet<String>();
        }

        /**
         * Marks dirty only when BitFlagSet.update reports a change, and returns that result.
         */
        public boolean updateFlags(long val, long mask) {
            if (flags.update(val, mask)) {
                mDirty = true;
                return true;
            }
            return false;
        }

        public long getFlags(long mask) {
            return flags.get(mask);
        }

        public boolean setStatus(boolean isTrusted) {
            long val = isTrusted ? 1L : 2L;
            long msk = 3L;

            return updateFlags(val, msk);
        }

        public boolean setVersionCode(int versionCode) {
            if (mVersionCode != versionCode) {
                mVersionCode = versionCode;
                mDirty = true;
                return true;
            }
            return false;
        }

        public int getVersionCode() {
            return mVersionCode;
        }

        public boolean setLastUpdateTime(long lastUpdateTime) {
            if (mLastUpdateTime != lastUpdateTime) {
                mLastUpdateTime = lastUpdateTime;
                mDirty = true;
                return true;
            }
            return false;
        }

        public long getLastUpdateTime() {
            return mLastUpdateTime;
        }

        public boolean setTrustPriority(long trustPriority) {
            if (this.trustPriority != trustPriority) {
                this.trustPriority = trustPriority;
                mDirty = true;
                return true;
            }
            return false;
        }

        public long getTrustPriority() {
            return trustPriority;
        }

        public boolean setConfigVersion(long configVersion) {
            if (this.configVersion != configVersion) {
                this.configVersion = configVersion;
                mDirty = true;
                return true;
            }
            return false;
        }

        public long getConfigVersion() {
            return this.configVersion;
        }

        /**
         * Unlike the other setters it does not set mDirty, so a new quick version is written only
         * when some other change has made the info dirty.
         */
        public boolean setQuickConfigVersion(long quickConfigVersion) {
            if (this.quickConfigVersion != quickConfigVersion) {
                this.quickConfigVersion = quickConfigVersion;
                return true;
            }
            return false;
        }

        public long getQuickConfigVersion() {
            return this.quickConfigVersion;
        }

        /**
         * Null and empty are treated alike and clear the set; a non-empty set replaces the
         * contents only when it differs, so repeated calls with an equal set leave mDirty alone.
         */
        public void setPkgSigs(Set<String> sigs) {
            if (sigs == null || sigs.size() == 0) {
                if (pkgSigs.size() != 0) {
                    pkgSigs.clear();
                    mDirty = true;
                }
            }
            else {
                if (!pkgSigs.equals(sigs)) {
                    pkgSigs.clear();
                    pkgSigs.addAll(sigs);
                    mDirty = true;
                }
            }
        }

        public Set<String> getPkgSigs() {
            return pkgSigs;
        }

        /**
         * Writes all fields as one JSON string under ts_info only when dirty; returns false when
         * nothing changed or the JSON could not be built.
         */
        public boolean save() {
            boolean ret = false;
            if (mDirty) {
                JSONObject json = new JSONObject();
                try {
                    json.put("last_update_time", mLastUpdateTime);
                    json.put("version_code", mVersionCode);
                    json.put("trust_priority", trustPriority);
                    json.put("quick_config_version", quickConfigVersion);
                    json.put("config_version", configVersion);
                    json.put("flags", flags.getValue());

                    // pkg_sigs is left out when empty; load accepts its absence.
                    if (pkgSigs.size() > 0) {
                        JSONArray arr = new JSONArray();
                        for (String sig : pkgSigs) {
                            arr.put(sig);
                        }
                        json.put("pkg_sigs", arr);
                    }

                    getPrefStoreOf(TrustSubject.this).putString("ts_info", json.toString(), true);

                    // Cleared only after the write call returns, so a JSON failure keeps the info
                    // dirty for the next save.
                    mDirty = false;
                    ret = true;
                } catch (JSONException e) {
                    e.printStackTrace();
                    ret = false;
                }
            }
            else {
                ret = false;
            }

            return ret;
        }

        public void load() {
            String infoStr = getPrefStoreOf(TrustSubject.this).getString("ts_info", true);
            // Does nothing when ts_info is missing or empty.
            if (!TextUtils.isEmpty(infoStr)) {
                try {
                    JSONObject json = new JSONObject(infoStr);
                    // getLong and getInt throw on a missing key; fields read before the failing
                    // key keep their new values, while later ones and mDirty keep their old ones.
                    mLastUpdateTime = json.getLong("last_update_time");
                    mVersionCode = json.getInt("version_code");
                    trustPriority = json.getLong("trust_priority");
                    quickConfigVersion = json.getLong("quick_config_version");
                    configVersion = json.getLong("config_version");
                    flags.setValue(json.getLong("flags"));

                    // Cleared before reading so that signatures absent from the stored JSON do not
                    // linger.
                    pkgSigs.clear();
                    JSONArray allSigs = json.optJSONArray("pkg_sigs");
                    if (allSigs != null) {
                        for (int i = 0, len = allSigs.length(); i < len; ++i) {
                            String s = allSigs.getString(i);
                            pkgSigs.add(s);
                        }
                    }

                    mDirty = false;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }//TrustInfo

    /**
     * Static accessors used by the comparators and by TrustInfo to reach a subject's info and
     * store.
     */
    public static TrustInfo getInfoOf(TrustSubject s) {
        return s.info;
    }

    public static PrefStore getPrefStoreOf(TrustSubject s) {
        return s.prefStore;
    }


}
