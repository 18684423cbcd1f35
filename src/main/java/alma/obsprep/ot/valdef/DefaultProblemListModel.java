package alma.obsprep.ot.valdef;

import alma.obsprep.problems.Problem;

import java.util.Iterator;
import java.util.List;

/**
 * DefaultProblemListModel.
 */
public class DefaultProblemListModel implements ProblemListModel {

	@Override
	public Iterator<Problem> iterator() {
		throw new UnsupportedOperationException("gap");
	}

	@Override
	public void addProblemToBuffer(Problem problem) {
		throw new UnsupportedOperationException("gap");
	}

	@Override
	public List<Problem> getUnpublishedProblems() {
		throw new UnsupportedOperationException("gap");
	}

	@Override
	public boolean hasErrorOrWorse() {
		throw new UnsupportedOperationException("gap");
	}

	@Override
	public int getSize() {
		throw new UnsupportedOperationException("gap");
	}

	@Override
	public Problem getProblemAt(int index) {
		throw new UnsupportedOperationException("gap");
	}

	@Override
	public void addProblemListListener(ProblemListListener listener) {
		throw new UnsupportedOperationException("gap");
	}

	@Override
	public void removeProblemListListener(ProblemListListener listener) {
		throw new UnsupportedOperationException("gap");
	}
}
