/*
 * Pins down the ConfigStore file stores, each test in a fresh TemporaryFolder so no file exists at
 * the start. The tests check that typed values survive a reopen, one ConfigStore gives one store
 * per name, a left-over backup wins over the main file, commits wait for readers holding the
 * store's lock, and concurrent lookups never see a half-written file. They also check that
 * listeners hear each key and that bad arguments are refused.
 */
package com.ta.utdid2.data.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class ConfigStoreTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private SharedStore open() {
        // A new ConfigStore each call, so the store is read from disk rather than taken from
        // another instance's cache.
        return new ConfigStore(folder.getRoot().getPath()).getSharedPreferences("prefs", 0);
    }

    @Test
    public void committedValuesSurviveReopenWithTheirTypes() {
        SharedStore store = open();
        assertFalse(store.fileExists());
        // "text <&>" tests XML escaping; 1L << 40 = 1099511627776 is beyond int, so it must come
        // back as a Long; the null string must come back as a key with a null value.
        assertTrue(store.edit().putString("s", "text <&>").putInt("i", 7).putLong("l", 1L << 40)
                .putFloat("f", 1.5f).putBoolean("b", true).putString("n", null).commit());

        SharedStore reopened = open();
        assertTrue(reopened.fileExists());
        Map<String, Object> expected = new HashMap<>();
        expected.put("s", "text <&>");
        expected.put("i", 7);
        expected.put("l", 1L << 40);
        expected.put("f", 1.5f);
        expected.put("b", true);
        expected.put("n", null);
        // Map equality compares boxed values, so an Integer 7 read back as a Long would fail here.
        assertEquals(expected, reopened.getAll());
        assertEquals("text <&>", reopened.getString("s", "x"));
        assertEquals(1L << 40, reopened.getLong("l", 0));
        // A key never written gives the default, here 3.
        assertEquals(3L, reopened.getLong("missing", 3));
    }

    @Test
    public void oneStorePerFileSeesEachCommit() {
        ConfigStore configStore = new ConfigStore(folder.getRoot().getPath());
        SharedStore store = configStore.getSharedPreferences("prefs", 0);
        store.edit().putString("a", "1").putString("b", "2").commit();
        store.edit().remove("a").commit();
        // The same ConfigStore returns the same object for the same name.
        assertSame(store, configStore.getSharedPreferences("prefs", 0));
        // Only b is left from the earlier commits; clear followed by a put in one commit leaves
        // just c.
        store.edit().clear().putString("c", "3").commit();
        assertEquals(Map.of("c", "3"), configStore.getSharedPreferences("prefs", 0).getAll());
        // The cached store and a fresh read from disk must agree.
        assertEquals(Map.of("c", "3"), open().getAll());
    }

    @Test
    public void leftOverBackupWinsAndMalformedFileStartsEmpty() throws Exception {
        open().edit().putString("a", "kept").commit();
        File file = new File(folder.getRoot(), "prefs.xml");
        File backup = new File(folder.getRoot(), "prefs.xml.bak");
        Files.copy(file.toPath(), backup.toPath());
        // The main file now holds truncated XML, while the backup holds the last good content.
        Files.write(file.toPath(), "<map><String name=".getBytes(StandardCharsets.UTF_8));
        assertEquals(Map.of("a", "kept"), open().getAll());
        // The backup is preferred when present and is gone after the read.
        assertFalse(backup.exists());

        Files.write(file.toPath(), "<map><String name=".getBytes(StandardCharsets.UTF_8));
        // With no backup, a malformed file gives an empty store rather than an exception.
        assertEquals(Map.of(), open().getAll());
    }

    @Test
    public void commitWaitsForAReaderOfTheSameStore() throws Exception {
        SharedStore store = open();
        store.edit().putString("a", "old").commit();
        Thread commit = new Thread(() -> store.edit().putString("a", "new").commit());
        synchronized (store) { // as a getter holds it while it reads the map
            commit.start();
            // Waits up to 300 ms; the commit cannot finish while this thread holds the store's
            // lock.
            commit.join(300);
            // The getter re-enters the lock this thread already holds, so it reads without
            // deadlock and still sees the old value.
            assertEquals("old", store.getString("a", null));
        }
        commit.join();
        assertEquals("new", store.getString("a", null));
    }

    @Test
    public void lookupsDuringCommitsSeeEachCommitWhole() throws Exception {
        SharedStore store = open();
        SharedStore.Editor editor = store.edit();
        // A hundred entries make the file long enough for a racing reader to catch it
        // half-written.
        for (int i = 0; i < 100; i++) {
            editor.putString("k" + i, "v");
        }
        editor.commit();
        AtomicInteger emptyLookups = new AtomicInteger();
        List<Thread> lookups = new ArrayList<>();
        for (int t = 0; t < 3; t++) {
            lookups.add(new Thread(() -> {
                while (!Thread.currentThread().isInterrupted()) {
                    // k0 is never removed, so a null here means a lookup read an empty or partial
                    // file.
                    if (open().getString("k0", null) == null) {
                        emptyLookups.incrementAndGet();
                    }
                }
            }));
            lookups.get(t).start();
        }
        try {
            for (int i = 0; i < 500; i++) {
                store.edit().putString("i", "" + i).commit();
                // A store opened right after commit must already see the new value.
                assertEquals("" + i, open().getString("i", null));
            }
        } finally {
            for (Thread lookup : lookups) {
                lookup.interrupt();
                lookup.join();
            }
        }
        assertEquals(0, emptyLookups.get());
    }

    @Test
    public void listenersHearEachCommittedKeyInReverse() {
        SharedStore store = open();
        List<String> heard = new ArrayList<>();
        SharedStore.OnChangeListener listener = (changed, key) -> heard.add(key);
        store.registerOnChangeListener(listener);
        store.edit().putString("a", "1").putString("b", "2").remove("c").commit();
        // A removed key is reported too, and the keys of one commit arrive in reverse order of the
        // edits: c, b, a.
        assertEquals(List.of("c", "b", "a"), heard);
    }

    @Test
    public void emptyDirectoryAndNameWithSeparatorAreRefused() {
        assertThrows(RuntimeException.class, () -> new ConfigStore(""));
        ConfigStore configStore = new ConfigStore(folder.getRoot().getPath());
        // A name containing a path separator is refused with IllegalArgumentException; an empty
        // directory is refused with some RuntimeException.
        assertThrows(IllegalArgumentException.class, () -> configStore.getSharedPreferences("a/b", 0));
    }
}
