package alma.obsprep.bo.obsproject;

import alma.obsprep.bo.obsproposal.Investigator;
import alma.obsprep.bo.obsproposal.ObsProposal;
import alma.obsprep.ot.gui.toplevel.InitServices;
import alma.obsprep.ot.gui.toplevel.ProjectFactory;
import alma.obsprep.ot.persistence.ImpexFactory;
import alma.obsprep.util.MiscUtils;
import alma.valuetypes.Angle;
import alma.valuetypes.Sensitivity;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The example project of the standard library, built with the program's own classes: a proposal
 * with a title and a PI and one science goal (CO 2-1 in NGC 253) with its target and spectral
 * setup. {@link #main} saves it as a project file:
 * <pre>java ... alma.obsprep.bo.obsproject.LibraryProject src/main/resources/config/OTStandardLibrary.aot</pre>
 */
public class LibraryProject {

	/**
	 * PI is both the project's PI and the user id of the proposal's principal investigator, so the
	 * two always match.
	 */
	public static final String TITLE = "Standard Library: CO(2-1) in NGC 253", PI = "jdoe", SOURCE = "NGC 253";

	/** CO v=0 J=2-1, rest frequency in GHz. */
	public static final double CO21_GHZ = 230.538;

	/** @return a new proposal holding the example science goal */
	public static ObsProject build() throws Exception {
		// The empty project already holds a proposal and its PI, which build() fills in without
		// creating them.
		ObsProject project = ProjectFactory.emptyProject();
		project.setPI(PI);
		ObsProposal proposal = project.getObsProposal();
		proposal.setTitle(TITLE);
		Investigator pi = proposal.getPrincipalInvestigator();
		pi.setUserId(PI);
		pi.setFullName("Jane Doe");
		pi.setEMail("jdoe@example.org");

		ScienceGoal goal = ScienceGoal.createScienceGoal();
		goal.setName("CO(2-1) in the nucleus");
		TargetParameters target = TargetParameters.createTargetParameters();
		target.setSourceName(SOURCE);
		// Both coordinates are set in degrees, the longitude included.
		target.getSourceCoordinates().getLongitude().setContentInDeg(11.888);
		target.getSourceCoordinates().getLatitude().setContentInDeg(-25.2882);
		target.getSourceVelocity().getCenterVelocity().setContent(243);
		goal.setTargetParameters(target);

		ScienceSpectralWindow window = goal.getSpectralSetupParameters().addNewSpectralWindow();
		window.setTransitionName("CO v=0 2-1");
		window.getCenterFrequency().setContentInGHz(CO21_GHZ);

		PerformanceParameters performance = goal.getPerformanceParameters();
		performance.getDesiredAngularResolution().setContentAndUnit(1, Angle.UNIT_ARCSEC);
		performance.getDesiredLargestScale().setContentAndUnit(10, Angle.UNIT_ARCSEC);
		performance.getDesiredSensitivity().setContentAndUnit(2, Sensitivity.UNIT_MJY);
		proposal.addAbstractScienceGoal(goal);
		return project;
	}

	public static void main(String[] args) throws Exception {
		// Copies the data-model version from the program's properties into the system properties
		// before exporting. The tests that import or export projects do the same.
		System.setProperty(MiscUtils.PROPERTY_DATAMODEL_VERSION,
				InitServices.getPropertyHandler().getProperty(MiscUtils.PROPERTY_DATAMODEL_VERSION));
		// args[0] is the output path, and without it this throws ArrayIndexOutOfBoundsException.
		// The file is created before export, so a failed export leaves it partly written but
		// closed.
		try (OutputStream out = new FileOutputStream(args[0])) {
			ImpexFactory.getInstance().exportProject(build(), out);
		}
	}
}
