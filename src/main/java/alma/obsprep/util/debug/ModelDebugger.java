package alma.obsprep.util.debug;

import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.ot.gui.toplevel.GuiFactory;
import alma.obsprep.ot.persistence.Apdm_to_BO;

import java.beans.IntrospectionException;

import javax.swing.JFrame;
import javax.swing.JTabbedPane;
import javax.swing.WindowConstants;

/**
 * ModelDebugger: a developer window that shows the business objects of a project, one tab per
 * document (project, proposal, attachment, review, each scheduling block), each as a tree table
 * of the state its bean holds.
 */
public class ModelDebugger {

	private final JTabbedPane tabs = new JTabbedPane();

	/** @param bundle the business objects of the project to show. */
	public ModelDebugger(Apdm_to_BO.BoBundle bundle) throws IntrospectionException {
		// Tabs come in this order, with the scheduling blocks after the four documents in bundle
		// order.
		add("ObsProject", bundle.boProject);
		add("ObsProposal", bundle.boProposal);
		add("ObsAttachment", bundle.boDocuments);
		add("ObsReview", bundle.boReview);
		for (BusinessObject sb : bundle.boSchedblocks)
			add(sb.getNameOrDefault(), sb);
	}

	private void add(String title, BusinessObject bo) throws IntrospectionException {
		// A missing document gets no tab.
		if (bo != null)
			tabs.addTab(title, GuiFactory.getFactory().giveTreeTable(bo));
	}

	public void showFrame() {
		JFrame frame = new JFrame("Model Debugger");
		// Closes only this window and does not end the program.
		frame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		frame.add(tabs);
		frame.setSize(800, 700);
		frame.setVisible(true);
	}
}
