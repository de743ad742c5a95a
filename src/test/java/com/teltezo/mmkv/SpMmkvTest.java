/*
 * Tests of SpMmkv, the app's key-value store: typed values, objects through Gson, defaults for
 * absent keys, remove and clear, and the one-time import from the old SharedPreferences file.
 * setUp clears the store so each test starts empty.
 */
package com.teltezo.mmkv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SpMmkvTest {

    /**
     * Gson fills this plain class field by field, through its implicit no-argument constructor.
     */
    static class Item {
        String name;
        int count;
    }

    @Before
    public void setUp() {
        SpMmkv.clear();
    }

    @Test
    public void valuesOfEachTypeAndObjectsAreKeptUntilRemovedOrCleared() {
        SpMmkv.put("app_user_grade_number", 3);
        // The L suffix picks the long overload of put, as 1.5f picks the float one; a bare 3 uses
        // the int overload.
        SpMmkv.put("app_user_answer_time", 1_700_000_000_000L);
        SpMmkv.put("f", 1.5f);
        SpMmkv.put("app_user_amount_content", "12.80");
        SpMmkv.put("app_is_open_voice", false);
        Item item = new Item();
        item.name = "a";
        item.count = 2;
        SpMmkv.put("item", item);
        SpMmkv.put("list", Arrays.asList("x", "y"));

        assertEquals(3, SpMmkv.getInt("app_user_grade_number", 1));
        // getLong without a default is used again after removal, where it reads 0.
        assertEquals(1_700_000_000_000L, SpMmkv.getLong("app_user_answer_time"));
        assertEquals(1.5f, SpMmkv.getFloat("f", 0), 0f);
        assertEquals("12.80", SpMmkv.getString("app_user_amount_content"));
        assertFalse(SpMmkv.getBoolean("app_is_open_voice", true));
        Item read = SpMmkv.getObj("item", Item.class);
        assertEquals("a", read.name);
        assertEquals(2, read.count);
        // The anonymous TypeToken subclass keeps the List<String> type that erasure would lose, so
        // Gson can build the list.
        List<String> list = SpMmkv.getGenericObj("list", new TypeToken<List<String>>() { }.getType());
        assertEquals(Arrays.asList("x", "y"), list);

        // Absent keys: the given default, "" for strings and null for objects; bad JSON gives null.
        assertEquals(1, SpMmkv.getInt("missing", 1));
        assertEquals("", SpMmkv.getString("missing"));
        assertNull(SpMmkv.getObj("missing", Item.class));
        SpMmkv.put("bad", "{not json");
        // Objects share the key space with plain strings: a string that is not valid JSON reads
        // back as a null object instead of throwing.
        assertNull(SpMmkv.getObj("bad", Item.class));

        SpMmkv.remove("app_user_grade_number");
        // Both forms of remove drop the key, as the two reads below show.
        SpMmkv.remove("app_user_answer_time", true);
        assertEquals(1, SpMmkv.getInt("app_user_grade_number", 1));
        assertEquals(0, SpMmkv.getLong("app_user_answer_time"));

        SpMmkv.clear();
        assertEquals("", SpMmkv.getString("app_user_amount_content"));
        // After clear, the boolean falls back to the given default.
        assertTrue(SpMmkv.getBoolean("app_is_open_voice", true));
        assertNull(SpMmkv.getObj("item", Item.class));
    }

    @Test
    public void initImportsAndEmptiesTheOldSharedPreferences() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences old = app.getSharedPreferences("AqRedPag", Context.MODE_PRIVATE);
        // commit() writes at once, so the old file holds all three values before init runs.
        old.edit().putInt("app_user_level_number", 7).putBoolean("app_user_have_agreement", true)
                .putString("app_user_amount_content", "8.8").commit();
        // The store was created by an earlier init; init imports only when it creates the store.
        Field store = SpMmkv.class.getDeclaredField("sMMKV");
        store.setAccessible(true);
        // The static store field is set to null, so the next init creates the store and performs
        // the import.
        store.set(null, null);

        SpMmkv.init(app);

        // Values of all three types are carried over from the old file.
        assertEquals(7, SpMmkv.getInt("app_user_level_number", 0));
        assertTrue(SpMmkv.getBoolean("app_user_have_agreement", false));
        assertEquals("8.8", SpMmkv.getString("app_user_amount_content"));
        // The old file is emptied, so it has nothing left to import a second time.
        assertTrue(old.getAll().isEmpty());
    }
}
