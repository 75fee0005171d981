/*
 * Empty final class that declares no fields, constructors or methods.
 */
package ru.quaririx.monitorlite.domain.modules.connection;

public final class ConnectionModel$$ExternalSyntheticBackport1 {}
