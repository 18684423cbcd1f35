package alma.obsprep.ot.valdef;

import alma.obsprep.problems.Problem;

import java.util.List;

/**
 * The problems found by validation, collected in a buffer and then published for display.
 */
public interface ProblemListModel extends Iterable<Problem> {

	/**
	 * Adds a problem that is shown when the buffer is next published.
	 */
	void addProblemToBuffer(Problem problem);

	/**
	 * @return the problems added since the list was last published
	 */
	List<Problem> getUnpublishedProblems();

	/**
	 * Replaces the shown problems with those added since the last publication, then tells the
	 * listeners.
	 */
	void publish();

	/**
	 * @return true if a problem of severity error or worse is in the list
	 */
	boolean hasErrorOrWorse();

	/**
	 * @return the number of published problems
	 */
	int getSize();

	/**
	 * The problems shown here are the published ones; getSize() gives how many there are.
	 */
	Problem getProblemAt(int index);

	/**
	 * Listeners are told through problemListChanged, for example after publish().
	 */
	void addProblemListListener(ProblemListListener listener);

	void removeProblemListListener(ProblemListListener listener);
}
