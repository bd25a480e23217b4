/*
 * Maps ContactChatNember objects to the CHAT_NUMBER SQLite table for greenDAO's AbstractDao, keyed
 * by the Long _id column. Reading and writing both rely on one column order: _id, PHONENUMBER,
 * CHATNUMBER. readEntity and readKey read them at cursor offset plus 0, 1 and 2, and bindValues
 * binds them at statement indexes 1, 2 and 3. createTable must run before any DAO call reaches the
 * table.
 */
package com.melreza.group.rong.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class ContactChatNumbderDao extends AbstractDao<ContactChatNember, Long> {
    public static final String TABLENAME = "CHAT_NUMBER";
    public ContactChatNumbderDao(DaoConfig config){
        super(config);
    }
    public ContactChatNumbderDao(DaoConfig config,DaoSession daoSession){
            super(config,daoSession);
    }
    public static class Properties{
        /**
         * Ordinals and column names here must match both the createTable SQL and the offsets used
         * in readEntity and bindValues. The fourth argument marks Id as the primary key.
         */
        public final static Property Id = new Property(0,Long.class,"id",true,"_id");
        public final static Property Phonenumber = new Property(1,String.class,"phonenumber",false,"PHONENUMBER");
        public final static Property Chatnumbers = new Property(2,String.class,"chatnumber",false,"CHATNUMBER");
    }
    @Override
    protected ContactChatNember readEntity(Cursor cursor, int offset) {
        ContactChatNember contact = new ContactChatNember(
                cursor.isNull(offset+0)?null: cursor.getLong(offset+0),//id
                cursor.isNull(offset+1)?null: cursor.getString(offset+1),//phoneNumber
                cursor.isNull(offset+2)?null: cursor.getString(offset+2)//chatNumbers
        );
        return contact;
    }
    @Override
    protected Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset+0)?null: cursor.getLong(offset+0);
    }

    @Override
    protected void readEntity(Cursor cursor, ContactChatNember contactChatNember, int offset) {
        contactChatNember.setId(cursor.isNull(offset+0)?null: cursor.getLong(offset+0));
        contactChatNember.setPhoneNumber(cursor.isNull(offset+1)?null: cursor.getString(offset + 1));
        contactChatNember.setChatNumbers(cursor.isNull(offset+2)?null: cursor.getString(offset + 2));
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ContactChatNember entity) {
        // Clearing first matters because statements are reused: a null field is skipped below and
        // so goes in as SQL NULL, not the previous entity's value. For a null id SQLite assigns
        // the next rowid, while a null phone or chat number violates the NOT NULL constraint.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String phoneNumber = entity.getPhoneNumber();
        if (phoneNumber != null) {
            stmt.bindString(2, phoneNumber);
        }
        String chatNumbers = entity.getChatNumbers();
        if (chatNumbers != null){
            stmt.bindString(3,chatNumbers);
        }
    }

    @Override
    protected Long updateKeyAfterInsert(ContactChatNember contactChatNember, long rowId) {
        // Stores the SQLite row id in the entity so that later updates or deletes through the DAO
        // find the same row.
        contactChatNember.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(ContactChatNember contactChatNember) {
        return contactChatNember != null ? contactChatNember.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
    public static void createTable(SQLiteDatabase db,boolean ifNotExists){
        String constraint = ifNotExists?"IF NOT EXISTS ":"";
        // With ifNotExists true the CREATE is skipped when the table already exists. PHONENUMBER
        // is UNIQUE, so inserting a second row with the same phone number fails.
        db.execSQL("CREATE TABLE "+constraint+"'"+
                TABLENAME+"' ("+
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'PHONENUMBER' TEXT NOT NULL UNIQUE ," + // 1: phonenumber
                "'CHATNUMBER' TEXT NOT NULL );");
                // 2: chatnumber
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'CHAT_NUMBER'";
        db.execSQL(sql);
    }

}
