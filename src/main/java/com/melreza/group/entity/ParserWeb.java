package com.melreza.group.entity;

/**
 * The plain server answer {code, message}, as OperationPasswordBean.
 */
public class ParserWeb extends OperationPasswordBean {
}
