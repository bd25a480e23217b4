/*
 * Holds one row of the CHAT_NUMBER table: a nullable Long id, a phone number and its chat-number
 * string. ContactChatNumbderDao reads these from cursors, binds them into statements and writes
 * the row id back after an insert.
 */
package com.melreza.group.rong.database;

public class ContactChatNember {
    private Long id;
    private String phoneNumber;
    private String chatNumbers;

    public ContactChatNember(){

    }

    public ContactChatNember(Long id){
        this.id = id;
    }

    /**
     * Sets all three fields. The DAO's readEntity uses this with values taken straight from the
     * cursor, and any of them may be null.
     */
    public ContactChatNember(Long id,String phoneNumber,String chatNumbers ){
        this.id = id;
        this.phoneNumber = phoneNumber;
        this.chatNumbers = chatNumbers;
    }
    /**
     * Leaves id null, so an insert through the DAO lets SQLite pick the key, and
     * updateKeyAfterInsert then writes it back.
     */
    public ContactChatNember(String phoneNumber,String chatNumbers ){
        this.phoneNumber = phoneNumber;
        this.chatNumbers = chatNumbers;
    }
    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getChatNumbers() {
        return chatNumbers;
    }

    public void setChatNumbers(String chatNumbers) {
        this.chatNumbers = chatNumbers;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "ContactChatNember{" +
                "id=" + id +
                ", phoneNumber='" + phoneNumber + '\'' +
                ", chatNumbers='" + chatNumbers + '\'' +
                '}';
    }
}
