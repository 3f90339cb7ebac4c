/*
 * Keeps string-keyed settings in XML files, one file name.xml per store name under the directory
 * given to the constructor, and hands out one cached StoreImpl per file. getSharedPreferences
 * loads a file through XmlMaps, first restoring name.xml.bak when present, and reuses the cached
 * store unless a commit has marked it stale. Reads use the in-memory map; an EditorImpl stages
 * puts and removals until commit, which applies them, rewrites the whole file and then tells
 * listeners which keys changed. The static LOCK orders commits and loads, and each store's own
 * monitor guards its map.
 */
package com.ta.utdid2.data.prefs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import org.xmlpull.v1.XmlPullParserException;

/**
 * 基于xml文件的轻量级配置存储类，类似于SharePreference
 */
public class ConfigStore {

    /**
     * Guards the cache, every commit and every load from disk. It is shared by all ConfigStore
     * instances.
     */
    private static final Object LOCK = new Object();
    /**
     * Guards reads of directory only; it is separate from the static LOCK.
     */
    private final Object fileLock = new Object();
    /**
     * Keyed by the resolved .xml file, so two names map to the same store only if they give the
     * same file; it is read and written only under LOCK.
     */
    private HashMap<File, StoreImpl> cache = new HashMap<>();
    private File directory;

    public ConfigStore(String path) {
        // A null or empty path throws at once; a non-empty path is not checked for existence here.
        if (path == null || path.length() <= 0) {
            throw new RuntimeException("Directory can not be empty");
        } else {
            directory = new File(path);
        }
    }

    private File childFile(File dir, String name) {
        // A name containing the platform separator is rejected, e.g. "a/b" on Unix throws instead
        // of reaching a subdirectory.
        if (name.indexOf(File.separatorChar) >= 0) {
            throw new IllegalArgumentException("File " + name
                    + " contains a path separator");
        }

        return new File(dir, name);
    }

    private File getDirectory() {
        synchronized (fileLock) {
            return directory;
        }
    }

    private File fileFor(String name) {
        // Store name "cfg" maps to the file cfg.xml inside the directory.
        return childFile(getDirectory(), name + ".xml");
    }

    /**
     * Works in three locked phases: cache lookup, disk load, then cache update. mode is only used
     * when a new store is created, and a cached store keeps the mode it was made with.
     */
    public SharedStore getSharedPreferences(String name, int mode) {
        File file = fileFor(name);
        StoreImpl sp;
        Map map = null;
        synchronized (LOCK) {
            sp = cache.get(file);
            // 如果有对应的配置实现类，这直接返回
            if (sp != null && !sp.isStale()) {
                return sp;
            }
        }

        // 下一步就是从文件加载map，找到系统备份文件，那么删除配置文件，恢复系统备份文件
        synchronized (LOCK) {
            // A backup exists only when a commit did not reach the point where it deletes the
            // backup after writing, so the possibly partial file is dropped and the backup takes
            // its place.
            File backup = backupOf(file);
            if (backup.exists()) {
                file.delete();
                backup.renameTo(file);
            }

            // 从磁盘文件加载map
            if (file.exists() && file.canRead()) {
                FileInputStream fis = null;
                try {
                    fis = new FileInputStream(file);
                    map = XmlMaps.readMap(fis);
                    fis.close();
                } catch (XmlPullParserException e) {
                    try {
                        fis = new FileInputStream(file);
                        byte[] data = new byte[fis.available()];
                        fis.read(data);
                    } catch (Exception e1) {

                    } finally {
                        if (fis != null) {
                            try {
                                fis.close();
                            } catch (Throwable ignored) {
                            }
                        }
                    }

                } catch (Exception e) {
                } finally {
                    if (fis != null) {
                        try {
                            fis.close();
                        } catch (Throwable ignored) {
                        }
                    }
                }
            }
        }

        synchronized (LOCK) {
            // A stale store is reused and only its map replaced, so callers already holding that
            // instance see the reloaded data.
            if (sp != null) {
                sp.replaceMap(map);
            } else {
                // Another thread may have created the store while the file was read, between the
                // locked blocks. Checking again keeps one instance per file.
                StoreImpl p = cache.get(file);
                if (p == null) {
                    sp = new StoreImpl(file, mode, map);
                    cache.put(file, sp);
                } else {
                    sp = p;
                }
            }
        }
        return sp;
    }

    /**
     * Each store guards its map with its own monitor; all reads return values from memory and
     * never touch the file.
     */
    private final static class StoreImpl implements SharedStore {

        private final File file;
        private final File backupFile;
        private final int mode;
        private Map map;
        /**
         * Set after every successful commit, which makes the next getSharedPreferences call for
         * this file reload it from disk.
         */
        private boolean stale = false;
        /**
         * Listeners are weak keys, so one that nothing else references can drop out of the map
         * without being unregistered.
         */
        private WeakHashMap<SharedStore.OnChangeListener, Object> listeners;

        @Override
        public boolean fileExists() {
            return file != null && file.exists();
        }

        StoreImpl(File file, int mode, Map initialMap) {
            this.file = file;
            this.backupFile = ConfigStore.backupOf(file);
            this.mode = mode;
            // A null initial map, from a missing or unparsable file, becomes an empty HashMap.
            this.map = (initialMap != null) ? initialMap : new HashMap();
            this.listeners = new WeakHashMap<>();
        }

        public void setStale(boolean stale) {
            synchronized (this) {
                this.stale = stale;
            }
        }

        public boolean isStale() {
            synchronized (this) {
                return stale;
            }
        }

        public void replaceMap(Map<String, ?> map) {
            // Null is ignored, so a failed reload keeps the current contents.
            if (map != null) {
                synchronized (this) {
                    this.map = map;
                }
            }
        }

        @Override
        public Map<String, ?> getAll() {
            synchronized (this) {
                // Callers get a shallow copy, so changing it does not change the store.
                return new HashMap(map);
            }
        }

        @Override
        public String getString(String key, String defValue) {
            synchronized (this) {
                // The cast throws ClassCastException when the key holds a non-String, e.g. a value
                // written with putInt.
                String v = (String) map.get(key);
                return (v != null) ? v : defValue;
            }
        }

        @Override
        public long getLong(String key, long defValue) {
            synchronized (this) {
                // putInt stores an Integer, so reading that key here throws ClassCastException
                // instead of widening it.
                Long v = (Long) map.get(key);
                return (v != null) ? v : defValue;
            }
        }

        @Override
        public SharedStore.Editor edit() {
            return new EditorImpl();
        }

        @Override
        public void registerOnChangeListener(SharedStore.OnChangeListener listener) {
            synchronized (ConfigStore.LOCK) {
                listeners.put(listener, null);
            }
        }

        /**
         * Changes are staged in mModified and touch the store only when commit runs.
         */
        public final class EditorImpl implements SharedStore.Editor {
            private final Map<String, Object> mModified = new HashMap<>();

            /**
             * In commit the clear is applied before the staged entries, so clear() followed by
             * putString(k, v) keeps k.
             */
            private boolean mClear = false;

            @Override
            public SharedStore.Editor putString(String key, String value) {
                synchronized (this) {
                    mModified.put(key, value);
                    return this;
                }
            }

            @Override
            public SharedStore.Editor putInt(String key, int value) {
                synchronized (this) {
                    mModified.put(key, Integer.valueOf(value));
                    return this;
                }
            }

            @Override
            public SharedStore.Editor putLong(String key, long value) {
                synchronized (this) {
                    mModified.put(key, Long.valueOf(value));
                    return this;
                }
            }

            @Override
            public SharedStore.Editor putFloat(String key, float value) {
                synchronized (this) {
                    mModified.put(key, Float.valueOf(value));
                    return this;
                }
            }

            @Override
            public SharedStore.Editor putBoolean(String key, boolean value) {
                synchronized (this) {
                    mModified.put(key, Boolean.valueOf(value));
                    return this;
                }
            }

            // 以编辑器自身作为删除标记
            @Override
            public SharedStore.Editor remove(String key) {
                synchronized (this) {
                    // A later put on the same key replaces this marker, and the reverse, so only
                    // the last call for each key counts.
                    mModified.put(key, this);
                    return this;
                }
            }

            @Override
            public SharedStore.Editor clear() {
                synchronized (this) {
                    mClear = true;
                    return this;
                }
            }

            private void notifyListeners(SharedStore.OnChangeListener listener, String key) {
                if (listener != null) {
                    listener.onChanged(StoreImpl.this, key);
                }
            }

            /**
             * Locks are taken in the order LOCK, then store, then editor. The file write happens
             * while LOCK is held, and listeners are called only after it is released.
             */
            @Override
            public boolean commit() {
                // 是否有订制消息
                boolean hasListeners;
                // 有消息，看发生改变的key集合
                List<String> keysModified = null;
                Set<SharedStore.OnChangeListener> listeners = null;
                boolean isCommit;
                synchronized (ConfigStore.LOCK) {
                    hasListeners = StoreImpl.this.listeners.size() > 0;
                    if (hasListeners) {
                        keysModified = new ArrayList<String>();
                        // The listener set is copied under LOCK, so registrations during
                        // notification do not affect this round.
                        listeners = new HashSet<>(StoreImpl.this.listeners.keySet());
                    }
                    // 将部分属性写入map
                    synchronized (StoreImpl.this) {
                        synchronized (this) {
                            if (mClear) {
                                StoreImpl.this.map.clear();
                                mClear = false;
                            }
                            for (Map.Entry<String, Object> entry : this.mModified.entrySet()) {
                                String k = entry.getKey();
                                Object v = entry.getValue();
                                if (v == this) {
                                    StoreImpl.this.map.remove(k);
                                } else {
                                    StoreImpl.this.map.put(k, v);
                                }
                                if (hasListeners) {
                                    // Removed keys are reported as changed too, while clear() on
                                    // its own adds no keys.
                                    keysModified.add(k);
                                }
                            }

                            // The staged entries are cleared so the same editor can be reused for
                            // another batch.
                            mModified.clear();
                        }
                    }

                    // 写入xml文件
                    isCommit = commitToDisk();

                    // StoreImpl<-设置成脏数据标志
                    if (isCommit) {
                        StoreImpl.this.setStale(true);
                    }


                }
                // 消息通知
                if (hasListeners) {
                    // Keys are reported last to first, and each key goes to every listener, e.g. 2
                    // keys and 3 listeners give 6 calls.
                    for (int i = keysModified.size() - 1; i >= 0; i--) {
                        final String key = keysModified.get(i);
                        for (SharedStore.OnChangeListener listener : listeners) {
                            notifyListeners(listener, key);
                        }
                    }
                }
                // The in-memory map has already changed even when this returns false because the
                // write failed.
                return isCommit;
            }

        }

        /**
         * If opening fails, only the immediate parent directory is created, with mkdir, and the
         * open is tried once more; null means no stream could be opened.
         */
        private FileOutputStream openOutput(File file) {
            FileOutputStream fos;
            try {
                fos = new FileOutputStream(file);
            } catch (FileNotFoundException e) {
                if (!file.getParentFile().mkdir()) {
                    return null;
                }
                try {
                    fos = new FileOutputStream(file);
                } catch (FileNotFoundException ex) {
                    return null;
                }
            }
            return fos;
        }

        private boolean commitToDisk() {
            // With no backup, the current file is renamed to the backup; if a backup already
            // exists, that older copy is kept and the current file is deleted.
            if (file.exists()) {
                if (!backupFile.exists()) {
                    if (!file.renameTo(backupFile)) {
                        return false;
                    }
                } else {
                    file.delete();
                }
            }

            try {
                FileOutputStream out = openOutput(file);
                if (out == null) {
                    return false;
                }

                // The whole map is written every time, not just the changed keys; the backup is
                // deleted only after the stream closes without error.
                XmlMaps.writeMap(map, out);
                out.close();
                backupFile.delete();
                return true;
            } catch (Exception e) {
                // The partial file is deleted, leaving the backup to be restored on the next load.
                if (file.exists()) {
                    file.delete();
                }
                return false;
            }
        }
    }

    private static File backupOf(File f) {
        // "cfg.xml" gets the backup "cfg.xml.bak" in the same directory.
        return new File(f.getPath() + ".bak");
    }
}
