/*
 * Keeps two offline queues of statistics events in memory and mirrors each one to its own
 * serialized file ("ctj" and "mtj") under cacheDir on external storage. The lazily created
 * singleton starts background loads of both files in its constructor and merges what it reads into
 * the live lists on the UI thread. recordCtj/recordMtj append one entry and rewrite the matching
 * file. upload walks both lists, passes each mtj entry to the CUID service's onEvent, then empties
 * each queue and persists the empty list. Every file write runs through TaskExecutor on a copy of
 * the list.
 */
package com.baidu.wenku.pushservicecomponent.manager;

import android.os.Environment;

import com.alibaba.fastjson.JSON;
import com.baidu.wenku.uniformcomponent.configuration.ReaderSettings;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OffStatisticsManager {
    /**
     * Both cache files live in this directory, which saveObject and readObjectFromFile create when
     * it is missing.
     */
    public static final String cacheDir = ReaderSettings.wenkuStDir + "/.stat";
    /**
     * Queued mtj events; the background load fills it, record adds to it, and flushMtj drains it.
     */
    private ArrayList<MtjModel> mtjList;
    private ArrayList<CtjModel> ctjList;

    /**
     * One queued mtj event, made of an event type and a resource id that flushMtj passes to
     * onEvent.
     */
    public static class MtjModel implements Serializable {
        /**
         * The UID is fixed so that lists serialized into existing cache files still read back;
         * changing it makes readObject throw, and the cache then loads as null.
         */
        private static final long serialVersionUID = -8910149924810786278L;
        public String eventType;
        public int resId;
    }

    /**
     * One queued ctj record; memo must hold a JSON object, because flushCtj parses it into
     * key/value pairs.
     */
    public static class CtjModel implements Serializable {
        private static final long serialVersionUID = 1233120124338187133L;
        public String act;
        public int actId;
        public String memo;
    }

    /**
     * The holder class is initialized only on the first getInstance call, so the constructor and
     * its two load tasks start at that point.
     */
    private static class SingletonHolder {
        private static OffStatisticsManager instance = new OffStatisticsManager();

        static OffStatisticsManager getHolderInstance() {
            return instance;
        }
    }

    /**
     * The lists are created before the loads are queued, so records made while the files are still
     * being read are kept and merged later.
     */
    private OffStatisticsManager() {
        this.ctjList = new ArrayList();
        this.mtjList = new ArrayList();
        loadCtjCache();
        loadMtjCache();
    }

    public static OffStatisticsManager getInstance() {
        return SingletonHolder.getHolderInstance();
    }

    /**
     * Reads the file on a worker thread and mutates ctjList only on the UI thread; a missing,
     * unreadable or non-list file leaves the queue untouched.
     */
    private void loadCtjCache() {
        TaskExecutor.executeTask(new Runnable() {
            public void run() {
                Object data = OffStatisticsManager.this.readObjectFromFile(OffStatisticsManager.cacheDir, "ctj");
                if (data != null && (data instanceof ArrayList)) {
                    final ArrayList<CtjModel> list = (ArrayList) data;
                    TaskExecutor2.runTaskOnUiThread(new Runnable() {
                        public void run() {
                            // The null check guards against a null list field before the merge.
                            if (OffStatisticsManager.this.ctjList == null) {
                                OffStatisticsManager.this.ctjList = new ArrayList();
                            }
                            // If the queue was empty, it now equals the file exactly and no
                            // rewrite is needed; otherwise the file lacks the entries added in
                            // memory and must be rewritten.
                            boolean pending = !OffStatisticsManager.this.ctjList.isEmpty();
                            // Persisted entries go in front, so older events stay ahead of ones
                            // recorded before the load finished; for example, file [A,B] plus
                            // in-memory [C] gives [A,B,C].
                            OffStatisticsManager.this.ctjList.addAll(0, list);
                            if (pending) {
                                OffStatisticsManager.this.saveCtjCache();
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Same merge as loadCtjCache, applied to the mtj file and mtjList.
     */
    private void loadMtjCache() {
        TaskExecutor.executeTask(new Runnable() {
            public void run() {
                Object data = OffStatisticsManager.this.readObjectFromFile(OffStatisticsManager.cacheDir, "mtj");
                if (data != null && (data instanceof ArrayList)) {
                    final ArrayList<MtjModel> list = (ArrayList) data;
                    TaskExecutor2.runTaskOnUiThread(new Runnable() {
                        public void run() {
                            if (OffStatisticsManager.this.mtjList == null) {
                                OffStatisticsManager.this.mtjList = new ArrayList();
                            }
                            boolean pending = !OffStatisticsManager.this.mtjList.isEmpty();
                            OffStatisticsManager.this.mtjList.addAll(0, list);
                            if (pending) {
                                OffStatisticsManager.this.saveMtjCache();
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * The copy is what the background writer serializes, so later changes to ctjList do not affect
     * the write in flight.
     */
    private void saveCtjCache() {
        ArrayList<CtjModel> list = new ArrayList();
        list.addAll(this.ctjList);
        saveObject(cacheDir, "ctj", list);
    }

    private void saveMtjCache() {
        ArrayList<MtjModel> list = new ArrayList();
        list.addAll(this.mtjList);
        saveObject(cacheDir, "mtj", list);
    }

    /**
     * Both queues are drained here; each flush is a no-op when its list is null or empty.
     */
    public void upload() {
        flushCtj();
        flushMtj();
    }

    private void flushCtj() {
        // The size is read once, so the loop covers only the entries present when it starts.
        int i = 0;
        if (this.ctjList != null && !this.ctjList.isEmpty()) {
            int l = this.ctjList.size();
            while (i < l) {
                CtjModel ctjModel = null;
                try {
                    // Elements come from an unchecked cast of a deserialized list, so an element
                    // of another allowed type fails this cast and is skipped.
                    ctjModel = (CtjModel) this.ctjList.get(i);
                } catch (ClassCastException e) {
                    e.printStackTrace();
                }
                // Entries missing memo or act are skipped but still removed by the clear below.
                if (!(ctjModel == null || ctjModel.memo == null || ctjModel.act == null)) {
                    // Flatten the act id and the memo's JSON entries into key/value pairs
                    List<Object> idList = new ArrayList();
                    idList.add("act_id");
                    idList.add(Integer.valueOf(ctjModel.actId));
                    // If parsing the memo throws, the exception leaves flushCtj before clear(), so
                    // the queue and its file stay as they were.
                    for (Map.Entry<String, Object> data : JSON.parseObject(ctjModel.memo).entrySet()) {
                        idList.add(data.getKey());
                        idList.add(data.getValue());
                    }
                    Object[] tempArray = new Object[idList.size()];
                    idList.toArray(tempArray);
                }
                i++;
            }
            // Clearing and then saving writes an empty list, so drained events are not reloaded on
            // the next start.
            this.ctjList.clear();
            saveCtjCache();
        }
    }

    private void flushMtj() {
        int i = 0;
        if (this.mtjList != null && !this.mtjList.isEmpty()) {
            int l = this.mtjList.size();
            while (i < l) {
                MtjModel model = null;
                try {
                    model = (MtjModel) this.mtjList.get(i);
                } catch (ClassCastException e) {
                    e.printStackTrace();
                }
                if (!(model == null || model.eventType == null)) {
                    try {
                        // Each send is wrapped separately, so one failing event does not stop the
                        // remaining ones or the clear that follows.
                        ServiceLocator.getInstance().getCuidService().onEvent(model.eventType, model.resId);
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
                i++;
            }
            this.mtjList.clear();
            saveMtjCache();
        }
    }

    /**
     * Every record rewrites the whole cache file; while ctjList is null the call records nothing.
     */
    public void recordCtj(String act, int actId, String memo) {
        if (this.ctjList != null) {
            CtjModel model = new CtjModel();
            model.act = act;
            model.actId = actId;
            model.memo = memo;
            this.ctjList.add(model);
            saveCtjCache();
        }
    }

    public void recordMtj(String eventType, int resId) {
        if (this.mtjList != null) {
            MtjModel model = new MtjModel();
            model.eventType = eventType;
            model.resId = resId;
            this.mtjList.add(model);
            saveMtjCache();
        }
    }

    /**
     * When storage is not mounted, the task returns without writing and the in-memory queue is the
     * only copy.
     */
    private void saveObject(final String path, final String cacheName, final Object object) {
        TaskExecutor.executeTask(new Runnable() {
            public void run() {
                if (OffStatisticsManager.this.canUseSdCard()) {
                    ObjectOutputStream oos = null;
                    FileOutputStream fos = null;
                    try {
                        File dir = new File(path);
                        if (!dir.exists()) {
                            dir.mkdirs();
                        }
                        File cache = new File(dir, cacheName);
                        // An existing file is removed first, so the new stream starts from an
                        // empty file.
                        if (cache.exists() && cache.isFile()) {
                            cache.delete();
                        }
                        fos = new FileOutputStream(cache);
                        oos = new ObjectOutputStream(fos);
                        // The whole list is written as one object, and readObjectFromFile reads it
                        // back with a single readObject.
                        oos.writeObject(object);
                        oos.flush();
                        if (oos != null) {
                            try {
                                oos.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        if (fos != null) {
                            try {
                                fos.close();
                            } catch (IOException e2) {
                                e2.printStackTrace();
                            }
                        }
                    } catch (IOException e3) {
                        e3.printStackTrace();
                        if (oos != null) {
                            try {
                                oos.close();
                            } catch (IOException e22) {
                                e22.printStackTrace();
                            }
                        }
                        if (fos != null) {
                            try {
                                fos.close();
                            } catch (IOException e222) {
                                e222.printStackTrace();
                            }
                        }
                    } catch (Throwable th) {
                        if (oos != null) {
                            try {
                                oos.close();
                            } catch (IOException e2222) {
                                e2222.printStackTrace();
                            }
                        }
                        if (fos != null) {
                            try {
                                fos.close();
                            } catch (IOException e22222) {
                                e22222.printStackTrace();
                            }
                        }
                        throw th;
                    }
                }
            }
        });
    }

    /**
     * Runs on the caller's thread; both load tasks call it from TaskExecutor workers. It returns
     * null when storage is unmounted or when reading fails.
     */
    private Object readObjectFromFile(String path, String cacheName) {
        if (!canUseSdCard()) {
            return null;
        }
        ObjectInputStream iis = null;
        FileInputStream fis = null;
        try {
            File dir = new File(path);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File cache = new File(dir, cacheName);
            // A missing cache file throws FileNotFoundException here, which the catch below turns
            // into a null result.
            fis = new FileInputStream(cache);
            iis = new ObjectInputStream(fis) {
                @Override
                protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                    // Only ArrayList and the two model classes may be resolved from the stream;
                    // any other class name aborts the read with InvalidClassException.
                    String name = desc.getName();
                    if (!ArrayList.class.getName().equals(name)
                            && !MtjModel.class.getName().equals(name)
                            && !CtjModel.class.getName().equals(name)) {
                        throw new InvalidClassException(name, "Unexpected class in cache file");
                    }
                    return super.resolveClass(desc);
                }

                @Override
                protected Class<?> resolveProxyClass(String[] interfaces) throws IOException, ClassNotFoundException {
                    // Proxy classes are always refused, so a stream that contains one also ends in
                    // a null result.
                    throw new InvalidClassException("Unexpected proxy class in cache file");
                }
            };
            Object object = iis.readObject();
            if (iis != null) {
                try {
                    iis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
            return object;
        } catch (Exception e3) {
            if (iis != null) {
                try {
                    iis.close();
                } catch (IOException e22) {
                    e22.printStackTrace();
                }
            }
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e222) {
                    e222.printStackTrace();
                }
            }
            return null;
        } catch (Throwable th) {
            if (iis != null) {
                try {
                    iis.close();
                } catch (IOException e2222) {
                    e2222.printStackTrace();
                }
            }
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e22222) {
                    e22222.printStackTrace();
                }
            }
            throw th;
        }
    }

    /**
     * Storage counts as usable only when the state string equals "mounted"; any exception from the
     * query also reports it as unusable.
     */
    private boolean canUseSdCard() {
        boolean mounted = false;
        try {
            mounted = Environment.getExternalStorageState().equals("mounted");
        } catch (Throwable th) {
        }
        return mounted;
    }
}
