/* Stand-in for xUtils3 (not served here): a small ORM over android.database.sqlite. An entity's
   table is made from its @Column fields (int as INTEGER, byte[] as BLOB, others as TEXT). */
package org.xutils;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;
import org.xutils.ex.DbException;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.StringJoiner;

public class DbManager {

    public static class DaoConfig {

        String dbName;

        public DaoConfig setDbName(String dbName) {
            this.dbName = dbName;
            return this;
        }
    }

    private final SQLiteDatabase db;
    private final Set<Class<?>> created = new HashSet<>();

    DbManager(SQLiteDatabase db) {
        this.db = db;
    }

    /**
     * Inserts the entity with bound values and sets its generated id.
     */
    public void save(Object entity) throws DbException {
        StringJoiner names = new StringJoiner(", "), marks = new StringJoiner(", ");
        List<Object> values = new ArrayList<>();
        Field id = null;
        try {
            for (Field field : columns(entity.getClass())) {
                if (field.getAnnotation(Column.class).isId()) {
                    id = field;
                } else {
                    names.add(name(field));
                    marks.add("?");
                    values.add(field.get(entity));
                }
            }
            try (SQLiteStatement insert = db.compileStatement("INSERT INTO "
                    + table(entity.getClass()) + " (" + names + ") VALUES (" + marks + ")")) {
                for (int i = 0; i < values.size(); i++) {
                    DatabaseUtils.bindObjectToProgram(insert, i + 1, values.get(i));
                }
                long rowId = insert.executeInsert();
                if (id != null) {
                    // The generated rowid is written with setInt, so in this stub the id field has
                    // to be an int, while xUtils3 also accepts a long id.
                    id.setInt(entity, (int) rowId);
                }
            }
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    /**
     * The row whose id is idValue, or null; the id column, an INTEGER PRIMARY KEY, is SQLite's
     * rowid.
     */
    public <T> T findById(Class<T> type, Object idValue) throws DbException {
        List<T> rows = query(type, " WHERE rowid = ?", new String[]{String.valueOf(idValue)});
        return rows.isEmpty() ? null : rows.get(0);
    }

    public <T> List<T> findAll(Class<T> type) throws DbException {
        return query(type, "", null);
    }

    private <T> List<T> query(Class<T> type, String where, String[] args) throws DbException {
        try (Cursor cursor = db.rawQuery("SELECT * FROM " + table(type) + where, args)) {
            List<T> rows = new ArrayList<>();
            while (cursor.moveToNext()) {
                T row = type.getDeclaredConstructor().newInstance();
                for (Field field : columns(type)) {
                    int i = cursor.getColumnIndexOrThrow(name(field));
                    Class<?> kind = field.getType();
                    // Only int and byte[] fields are read back as such, and every other field is
                    // handed the column's text, so a long, boolean or Date field fails here with a
                    // DbException, unlike xUtils3, whose column converters handle those types.
                    field.set(row, kind == int.class ? (Object) cursor.getInt(i)
                            : kind == byte[].class ? cursor.getBlob(i) : cursor.getString(i));
                }
                rows.add(row);
            }
            return rows;
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    /**
     * The entity's table name, making the table on first use.
     */
    private String table(Class<?> type) {
        String table = type.getAnnotation(Table.class).name();
        if (created.add(type)) {
            StringJoiner definitions = new StringJoiner(", ");
            for (Field field : columns(type)) {
                Class<?> kind = field.getType();
                definitions.add(name(field) + (kind == int.class ? " INTEGER" : kind == byte[].class ? " BLOB" : " TEXT")
                        + (field.getAnnotation(Column.class).isId() ? " PRIMARY KEY AUTOINCREMENT" : ""));
            }
            db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (" + definitions + ")");
        }
        return table;
    }

    private static List<Field> columns(Class<?> type) {
        List<Field> columns = new ArrayList<>();
        for (Field field : type.getDeclaredFields()) {
            if (field.isAnnotationPresent(Column.class)) {
                field.setAccessible(true);
                columns.add(field);
            }
        }
        return columns;
    }

    private static String name(Field field) {
        return field.getAnnotation(Column.class).name();
    }
}
