package jsky.catalog;

/*
 * Stand-in for the outside library interface jsky.catalog.QueryResult, which no registry serves:
 * only the members that the observing tool calls.
 */
/**
 * The result of a catalogue query.
 */
public interface QueryResult {
}
