/*
 * A public class with no fields, methods or behaviour.
 */
package ru.quaririx.monitorlite;

public class DataBindingTriggerClass {
}
