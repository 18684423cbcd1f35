/*
 * Checks that a phase-2 project survives an XML round trip through the Castor binding classes,
 * with one unit set holding a scheduling block and one science goal linked to that set. The
 * project and its proposal are written and read back separately, then joined with setObsProposal.
 * After that, the goal's reference to its set must resolve to the set that was read back. The
 * scheduling block is a document of its own: until it is read, wrapped into a ReferenceablesMap
 * and passed to resolveSchedBlocks, asking the set for it throws UnknownEntityException.
 */
package alma.obsprep.bo.obsproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import alma.hla.runtime.obsprep.bo.ReferenceablesMap;
import alma.hla.runtime.obsprep.util.UnknownEntityException;
import alma.obsprep.bo.obsproposal.ObsProposal;
import alma.obsprep.bo.schedblock.SchedBlock;
import alma.obsprep.ot.gui.toplevel.ProjectFactory;

import java.io.StringReader;
import java.util.ArrayList;

import org.junit.Test;

/**
 * A project written to XML by Castor and read back: the links between its documents made again.
 */
public class ObsProjectXmlTest {

	/**
	 * Unmarshals the XML text into the Castor class and wraps it in a new business-object
	 * ObsProject.
	 */
	private static ObsProject readProject(String xml) throws Exception {
		return new ObsProject(alma.entity.xmlbinding.obsproject.ObsProject.unmarshalObsProject(new StringReader(xml)));
	}

	@Test
	public void schedBlocksAndGoalSetsAreFoundThroughTheirReferences() throws Exception {
		ObsProject project = ProjectFactory.phase2Project();
		ObsUnitSet set = ObsUnitSet.createObsUnitSet();
		project.getObsProgram().getObsPlan().addObsUnitSet(set);
		SchedBlock sb = SchedBlock.createSchedBlock();
		set.addSchedBlock(sb);
		// Adding the block to the set makes the set the block's parent.
		assertSame(set, sb.getParent());
		ScienceGoal goal = ScienceGoal.createScienceGoal();
		project.getObsProposal().addAbstractScienceGoal(goal);
		goal.setObsUnitSet(set);
		assertSame(set, goal.getObsUnitSet());

		ObsProject read = readProject(project.toXml());
		// The proposal is read from its own XML and attached to the read project, so that the
		// goal's set reference is looked up in the read project's plan.
		ObsProposal readProposal = new ObsProposal(alma.entity.xmlbinding.obsproposal.ObsProposal
				.unmarshalObsProposal(new StringReader(project.getObsProposal().toXml())));
		read.setObsProposal(readProposal);
		ObsUnitSet readSet = read.getObsProgram().getObsPlan().getObsUnitSet()[0];
		assertSame(readSet, readProposal.getAbstractScienceGoal()[0].getObsUnitSet());
		try {
			readSet.getSchedBlock();
			fail("found a scheduling block that was not read with the project");
		} catch (UnknownEntityException expected) {
		}
		// The map collects the objects that the read block wraps itself into, so that
		// resolveSchedBlocks can find the block by the reference the plan kept.
		ReferenceablesMap documents = new ReferenceablesMap();
		SchedBlock readSb = new SchedBlock(alma.entity.xmlbinding.schedblock.SchedBlock.unmarshalSchedBlock(new StringReader(sb.toXml())));
		readSb.wrapObjects(documents, new ArrayList<>());
		read.resolveSchedBlocks(documents);
		assertSame(readSb, read.getObsProgram().getObsPlan().findSchedBlocks().get(0));
		// Resolving also restores the parent link from the block to the read set.
		assertSame(readSet, readSb.getParent());

		// a goal whose set has left the plan has none
		readSet.getCastorObject().setEntityId("uid://X0/X0");
		// Once the set's entity id differs from the one the goal refers to, getObsUnitSet yields
		// null rather than throwing.
		assertNull(readProposal.getAbstractScienceGoal()[0].getObsUnitSet());
	}
}
