/*
 * Holds the process-wide set of chosen recipients, as enterprise ids (Integer) and employee ids
 * (String), behind a lazily created singleton. Adds, removes and lookups lock on the class object.
 */
package com.melreza.group.util;

import java.util.ArrayList;

/**
 * SelectReceive
 *
 * 选择接收者
 */
public class SelectReceive {
    /**
     * The lists are static but are created in the constructor, which the null checks in
     * getInstance let run only once.
     */
    private static ArrayList<Integer> enterpriseIdList;
    private static ArrayList<String> employeesIdList;
    private static SelectReceive selectReceive = null;

    /**
     * Returns the live list itself, so changes made by the caller go straight into the shared
     * selection.
     */
    public ArrayList<Integer> getEnterpriseIdList() {
        return enterpriseIdList;
    }

    public ArrayList<String> getEmployeesIdList() {
        return employeesIdList;
    }

    private SelectReceive() {
        enterpriseIdList = new ArrayList<>();
        employeesIdList = new ArrayList<>();
    }

    /**
     * Double null check: the second test under the lock stops two threads that both saw null from
     * building two instances.
     */
    public static SelectReceive getInstance() {
        if (selectReceive == null) {
            synchronized (SelectReceive.class) {
                if (selectReceive == null) {
                    selectReceive = new SelectReceive();
                }
            }
        }
        return selectReceive;
    }

    public void clearAll() {
        enterpriseIdList.clear();
        employeesIdList.clear();
    }

    /**
     * Duplicates are not rejected; adding the same id twice stores it twice.
     */
    public void addEnterpriseIdList(Integer id) {
        synchronized (SelectReceive.class) {
            enterpriseIdList.add(id);
        }
    }

    public void addEmployeesIdList(String id) {
        synchronized (SelectReceive.class) {
            employeesIdList.add(id);
        }
    }

    /**
     * The parameter type is Integer, so this calls List.remove(Object) and removes the first equal
     * element, not the element at that index. It removes only one copy of a duplicated id.
     */
    public void removeEnterpriseIdList(Integer id) {
        synchronized (SelectReceive.class) {
            enterpriseIdList.remove(id);
        }
    }

    public void removeEmployeesIdList(String id) {
        synchronized (SelectReceive.class) {
            employeesIdList.remove(id);
        }
    }

    public boolean getEnterpriseIdExists(Integer id) {
        synchronized (SelectReceive.class) {
            for (Integer e_id : enterpriseIdList) {
                // Null-safe match: a null id matches a null entry, and a non-null id is compared
                // with equals, so Integer 300 matches another Integer 300 even when they are
                // different objects.
                if (e_id == null ? id == null : e_id.equals(id)) {
                    return true;
                }
            }
            return false;
        }
    }

    public boolean getEmployeesIdExists(String id) {
        boolean ret = false;
        // A null id returns false at once, without taking the lock.
        if (id == null) return false;
        synchronized (SelectReceive.class) {
            for (String ee_id : employeesIdList) {
                if (ee_id.equals(id)) {
                    ret = true;
                    break;
                }
            }
        }
        return ret;
    }
}
