/*
 * Validators fill the buffer under this object's lock, and publish swaps its contents into the
 * shown list; add skips the buffer, and clear empties both. Each change fires its events only
 * after the lock is released.
 */
package alma.obsprep.ot.valdef;

import alma.obsprep.problems.Problem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * DefaultProblemListModel: validators add problems to a buffer; {@link #publish()} moves them
 * into the list that is shown and tells the listeners.
 */
public class DefaultProblemListModel implements ProblemListModel {

	/**
	 * Guarded by this object's lock, like the buffer below.
	 */
	private final List<Problem> published = new ArrayList<Problem>();
	private final List<Problem> buffer = new ArrayList<Problem>();
	/**
	 * Copy-on-write, so listeners can be added or removed while fire is iterating, without taking
	 * the lock.
	 */
	private final List<ProblemListListener> listeners = new CopyOnWriteArrayList<ProblemListListener>();

	@Override
	public synchronized Iterator<Problem> iterator() {
		// Iterates a snapshot, so a later publish or add does not change an iteration already
		// running.
		return new ArrayList<Problem>(published).iterator();
	}

	@Override
	public synchronized void addProblemToBuffer(Problem problem) {
		buffer.add(problem);
	}

	@Override
	public synchronized List<Problem> getUnpublishedProblems() {
		return new ArrayList<Problem>(buffer);
	}

	/**
	 * Empties the list and the buffer.
	 */
	public void clear() {
		synchronized (this) {
			published.clear();
			buffer.clear();
		}
		fire(ProblemListEvent.CLEARED);
	}

	@Override
	public void publish() {
		synchronized (this) {
			// Replaces rather than appends: with 2 shown and 3 buffered, 3 remain shown and the
			// buffer ends empty.
			published.clear();
			published.addAll(buffer);
			buffer.clear();
		}
		// Listeners get ADDED first, then PUBLISHED.
		fire(ProblemListEvent.ADDED);
		fire(ProblemListEvent.PUBLISHED);
	}

	/**
	 * Adds one problem to the shown list at once.
	 */
	public void add(Problem problem) {
		synchronized (this) {
			published.add(problem);
		}
		fire(ProblemListEvent.ADDED);
	}

	@Override
	public synchronized boolean hasErrorOrWorse() {
		for (Problem p : published) {
			if (p.isErrorOrWorse()) return true;
		}
		// Problems not yet published count too.
		for (Problem p : buffer) {
			if (p.isErrorOrWorse()) return true;
		}
		return false;
	}

	@Override
	public synchronized int getSize() {
		return published.size();
	}

	@Override
	public synchronized Problem getProblemAt(int index) {
		// The index must lie between 0 and getSize() minus 1.
		return published.get(index);
	}

	@Override
	public void addProblemListListener(ProblemListListener listener) {
		listeners.add(listener);
	}

	@Override
	public void removeProblemListListener(ProblemListListener listener) {
		listeners.remove(listener);
	}

	private void fire(int type) {
		ProblemListEvent event = new ProblemListEvent(this, type);
		for (ProblemListListener l : listeners) {
			l.problemListChanged(event);
		}
	}
}
