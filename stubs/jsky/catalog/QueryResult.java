package jsky.catalog;

/*
 * Stand-in for the outside library interface jsky.catalog.QueryResult, which no registry serves:
 * only the members that the observing tool calls.
 */
/**
 * QueryResult.
 */
public interface QueryResult {
}
