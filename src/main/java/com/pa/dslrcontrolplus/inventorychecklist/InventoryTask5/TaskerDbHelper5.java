package com.pa.dslrcontrolplus.inventorychecklist.InventoryTask5;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * SQLite helper for one "tasks" table (id, taskName, status) in the database "task5"; each write
 * opens and then closes its own connection.
 */
public class TaskerDbHelper5 extends SQLiteOpenHelper {

    // All Static variables
    // Database Version
    private static final int DATABASE_VERSION = 1;
 
    // Database Name
    private static final String DATABASE_NAME = "task5";
 
    // Tasks table name
    private static final String TABLE_TASKS = "tasks";
 
    // Tasks Table Columns names
    private static final String KEY_ID = "id";
    private static final String KEY_TASKNAME = "taskName";
    private static final String KEY_STATUS = "status";
 
    public TaskerDbHelper5(Context context) {
        // Raising DATABASE_VERSION runs onUpgrade, which drops the table and every task stored in
        // it.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }
 
    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {
        // The AUTOINCREMENT id is the key that updateTask and deleteTask match on.
        String CREATE_TASKS_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_TASKS + " ( " + KEY_ID
                + " INTEGER PRIMARY KEY AUTOINCREMENT, " + KEY_TASKNAME + " TEXT, " + KEY_STATUS + " INTEGER)";
        db.execSQL(CREATE_TASKS_TABLE);
    }
 
    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_TASKS);
 
        // Create tables again
        onCreate(db);
    }
 
    /**
     * All CRUD(Create, Read, Update, Delete) Operations
     */
 
    // Adding new task
    public void addTask(Task5 task5) {
        SQLiteDatabase db = this.getWritableDatabase();
 
        ContentValues values = new ContentValues();
        values.put(KEY_TASKNAME, task5.getTaskName()); // Task Name
        values.put(KEY_STATUS, task5.getStatus()); // Task Status
 
        // Inserting Row; the new row id is kept so later updates and deletes find this row
        task5.setId((int) db.insert(TABLE_TASKS, null, values));
        db.close(); // Closing database connection
    }
 
    // Getting All Tasks
    public List<Task5> getAllTasks() {
        List<Task5> task5List = new ArrayList<Task5>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_TASKS;
 
        // The cursor reads columns by index 0, 1 and 2, which relies on SELECT * returning id,
        // taskName and status in the CREATE TABLE order.
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
 
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Task5 task5 = new Task5();
                task5.setId(cursor.getInt(0));
                task5.setTaskName(cursor.getString(1));
                task5.setStatus(cursor.getInt(2));
                // Adding task to list
                task5List.add(task5);
            } while (cursor.moveToNext());
        }
        // Only the cursor is closed here; the database stays open, unlike the write methods.
        cursor.close();
 
        // return task list
        return task5List;
    }
 
    // Updating single task
    public void updateTask(Task5 task5) {
        SQLiteDatabase db = this.getWritableDatabase();
 
        ContentValues values = new ContentValues();
        values.put(KEY_TASKNAME, task5.getTaskName());
        values.put(KEY_STATUS, task5.getStatus());
 
        // updating row
        db.update(TABLE_TASKS, values, KEY_ID + " = ?",
                new String[] { String.valueOf(task5.getId()) });
        // No row changes if the id does not match; addTask gives each new Task5 its row id.
        db.close();
    }
 
    // Deleting single task
    public void deleteTask(String taskID) {
        // taskID is passed as a bound argument rather than built into the SQL; an id that matches
        // nothing deletes nothing.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_TASKS, KEY_ID + " = ?",
                new String[] { taskID });
        db.close();
    }
 
    // Deleting all tasks
    public void deleteAllTasks() {
        SQLiteDatabase db = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM " + TABLE_TASKS;
        db.execSQL(deleteQuery);
        db.close();
    }
}
