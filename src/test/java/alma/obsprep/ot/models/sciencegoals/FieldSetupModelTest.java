/*
 * Imports a CSV source list into a science goal through FieldSetupModel.importTargets. The test
 * checks the summary message, the targets added after the goal's own empty target, and which
 * target the model edits afterwards. Dialogs are turned off once, before any test runs.
 */
package alma.obsprep.ot.models.sciencegoals;

import static org.junit.Assert.assertEquals;

import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.obsproject.TargetParameters;
import alma.obsprep.util.GUIUtilities;
import alma.valuetypes.Speed;

import java.io.StringReader;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The import of a CSV source list into the field setup of a science goal.
 */
public class FieldSetupModelTest {

	@BeforeClass
	public static void noDialogs() {
		// Set for the whole class, before any model is built, so the import runs without opening
		// dialogs.
		System.setProperty(GUIUtilities.PROPERTY_NO_DIALOGS, "true");
	}

	@Test
	public void goodRowsBecomeTargetsAndShortRowsAreRefused() throws Exception {
		ScienceGoal goal = ScienceGoal.createScienceGoal();
		FieldSetupModel model = new FieldSetupModel(null);
		model.setDocument(goal);
		// The # comment line and the blank line are neither imported nor refused. "broken" has
		// only five fields, so it is the one refused line, and the other two rows make the 2
		// targets.
		String csv = "# name, ra, dec, pm ra, pm dec, velocity, frame, doppler, fluxes and polarizations\n"
				+ "m31, 00:42:44.311, 41:16:09.408, 0, 0.0, -300, lsrk, radio, 400, 1000, 5, 8, 30, 0, 0\n"
				+ "\n"
				+ "broken, 12:00:00, -30:00:00, 0, 0\n"
				+ "G10, 10.5, -0.25, 0, 0, 20, bar, OPTICAL, 1, 2, 0, 0, 10, 0, 0\n";
		assertEquals("2 targets imported, 1 line refused.", model.importTargets(new StringReader(csv)));
		// the goal's own empty target and the two good rows
		assertEquals(3, goal.getTargetParametersCount());
		TargetParameters m31 = goal.getTargetParameters(1);
		assertEquals("m31", m31.getSourceName());
		// 00:42:44.311 is 2564.311 s of time, or 0.712309 h, and times 15 that is 10.684629 deg.
		// 41:16:09.408 is 41 + 16/60 + 9.408/3600, or 41.269280 deg.
		assertEquals(10.684629, m31.getSourceCoordinates().getLongitude().getContentInDeg(), 1e-6);
		assertEquals(41.269280, m31.getSourceCoordinates().getLatitude().getContentInDeg(), 1e-6);
		assertEquals(-300, m31.getSourceVelocity().getCenterVelocity().getContentInUnits(Speed.UNIT_KM_S), 1e-9);
		// The lower-case "radio" of the CSV is stored as "RADIO".
		assertEquals("RADIO", m31.getSourceVelocity().getDopplerCalcType());
		TargetParameters g10 = goal.getTargetParameters(2);
		// G10's coordinates are plain decimals, and they are kept as given, with latitude -0.25 in
		// a galactic system.
		assertEquals("galactic", g10.getSourceCoordinates().getSystem());
		assertEquals(-0.25, g10.getSourceCoordinates().getLatitude().getContentInDeg(), 1e-9);
		assertEquals("bar", g10.getSourceVelocity().getReferenceSystem());
		// the first imported target is the one edited
		assertEquals("m31", model.getTargetParametersModel().getTargetParameters().getSourceName());
	}
}
