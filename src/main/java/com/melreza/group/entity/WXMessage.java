package com.melreza.group.entity;

/**
 * Only the type of an unused field of FragmentPage1.
 */
public class WXMessage {
}
