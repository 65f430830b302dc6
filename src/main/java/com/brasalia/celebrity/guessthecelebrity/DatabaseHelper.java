package com.brasalia.celebrity.guessthecelebrity;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * The game's SQLite database, kept in the folder given to the constructor: every category's
 * questions and the stored score. The schema and the questions come from assets/game.sql, run
 * once when the database is first created.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "game.db";
    private static final int DB_VERSION = 1;

    private final Context context;

    public DatabaseHelper(Context context, String path) {
        super(context, new File(path, DB_NAME).getAbsolutePath(), null, DB_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        StringBuilder sql = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(context.getAssets().open("game.sql"), "UTF-8"))) {
            for (String line; (line = reader.readLine()) != null; ) {
                if (!line.startsWith("--")) {
                    sql.append(line).append('\n');
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("Can't read game.sql", e);
        }
        for (String statement : sql.toString().split(";")) {
            if (!statement.trim().isEmpty()) {
                db.execSQL(statement);
            }
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Every question of the category, each picture resolved to its drawable id.
     */
    public List<Game> getGameData(int category) {
        List<Game> games = new ArrayList<>();
        try (Cursor c = getReadableDatabase().rawQuery(
                "SELECT id, answer, img FROM game WHERE category = ?",
                new String[]{String.valueOf(category)})) {
            while (c.moveToNext()) {
                int imgId = context.getResources().getIdentifier(
                        c.getString(2), "drawable", context.getPackageName());
                games.add(new Game(c.getInt(0), c.getString(1), imgId));
            }
        }
        return games;
    }

    /**
     * The total score so far; 0 on a new install.
     */
    public int getScore() {
        try (Cursor c = getReadableDatabase().rawQuery("SELECT score FROM score", null)) {
            return c.moveToFirst() ? c.getInt(0) : 0;
        }
    }

    /**
     * Adds a round's coins to the stored total.
     */
    public void updateScore(int coins) {
        getWritableDatabase().execSQL("UPDATE score SET score = score + ?", new Object[]{coins});
    }
}
