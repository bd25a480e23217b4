/*
 * Declares one method through which a model supplies a string key.
 */
package com.melreza.group.rong.model;

public interface IFilterModel {
    String getFilterKey();
}
