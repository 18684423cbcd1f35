package jsky.catalog.vo;

import jsky.catalog.QueryResult;

/*
 * Stand-in for the outside library class jsky.catalog.vo.VoTable, which no registry serves:
 * only the members that the observing tool calls.
 */
/**
 * VoTable.
 */
public class VoTable implements QueryResult {

	public int getRowCount() {
		throw new UnsupportedOperationException("gap");
	}
}
