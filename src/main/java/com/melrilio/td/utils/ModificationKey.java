package com.melrilio.td.utils;

/**
 * A token that model setters take as their first argument, so that changes are made by those
 * that hold one.
 */
public class ModificationKey {
}
