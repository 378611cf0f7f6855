/*
 * Records the queries that reach the WeChat SDK's provider authority, so tests can check what a
 * mini-program launch carried. Each query is kept as the URI followed by its selection arguments.
 */
package com.dorsario.hisensemobile;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * WeChat's content provider, where the SDK sends mini-program launches: it keeps each query.
 */
public class WeChatProvider extends ContentProvider {
    /**
     * Static, so tests read it without a provider instance. It outlives a single test, which is
     * why register clears it before the provider is set up.
     */
    public static final List<String> queries = new ArrayList<>();

    public static void register() {
        queries.clear();
        Robolectric.setupContentProvider(WeChatProvider.class, "com.tencent.mm.sdk.comm.provider");
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        // A null cursor is returned, so the caller gets no rows; only the recorded string matters.
        queries.add(uri + " " + Arrays.toString(args));
        return null;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
