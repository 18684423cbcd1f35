package jsky.catalog;

/*
 * Stand-in for the outside library interface jsky.catalog.Catalog, which no registry serves:
 * only the members that the observing tool calls.
 */
/**
 * Catalog: a catalogue that can be queried.
 */
public interface Catalog {
}
