package alma.obsprep.guiutil.mvc.widgets;

/**
 * A progress dialog for work of unknown length, showing a changing note.
 */
public class IndeterminateProgressMonitor {

	public void setNote(String note) {
		throw new UnsupportedOperationException("gap");
	}
}
