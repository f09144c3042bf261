// Datatransport SchemaManager: the event store database, its schema from res/raw/event_store_schema.sql.
package com.google.android.datatransport.runtime.scheduling.persistence;

import android.content.Context;
import android.content.res.Resources;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class SchemaManager extends SQLiteOpenHelper {
    public static final int SCHEMA_VERSION = 1;
    private final Context context;

    public SchemaManager(Context context, String dbName, int schemaVersion) {
        super(context, dbName, null, schemaVersion);
        this.context = context;
    }

    @Override
    public void onConfigure(SQLiteDatabase db) {
        db.setForeignKeyConstraintsEnabled(true);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Resources resources = context.getResources();
        try (InputStream in = resources.openRawResource(resources.getIdentifier("event_store_schema", "raw", context.getPackageName()))) {
            for (String statement : new String(in.readAllBytes(), StandardCharsets.UTF_8).split(";")) {
                if (!statement.isBlank()) db.execSQL(statement);
            }
        } catch (IOException e) {
            throw new SQLException("Cannot read the event store schema", e);
        }
    }

    /**
     * Upgrading does nothing in this stub, unlike the datatransport SchemaManager, which runs its
     * schema migrations from the old version to the new one.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
