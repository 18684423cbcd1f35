package jsky.util.gui;

/*
 * Stand-in for the outside library class jsky.util.gui.ProgressException, which no registry serves:
 * only the members that the observing tool calls.
 */
/**
 * Thrown when a catalogue query is interrupted.
 */
public class ProgressException extends Exception {

	private static final long serialVersionUID = 1L;
}
