/*
 * Drives SingleFieldScienceGoalModel and its sub-models with update calls carrying the values that
 * the editor's widgets send, then checks the ScienceGoal business objects underneath. In one test
 * the project is also checked after an export to a temporary file and a re-import. Each model gets
 * its document through setDocument before any update. Where an editor is involved, it is built on
 * the model before the document is set, so it shows what the model loads. Most tests start from
 * the first science goal of the standard library; the smaller ones use a new ScienceGoal.
 */
package alma.obsprep.services.sfi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import alma.obsprep.bo.TestUtilities;
import alma.obsprep.bo.obsproject.CalibrationSetupParameters;
import alma.obsprep.bo.obsproject.MonitoringConstraint;
import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.bo.obsproject.PerformanceParameters;
import alma.obsprep.bo.obsproject.QuerySource;
import alma.obsprep.bo.obsproject.Rectangle;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.obsproject.SpectralSetupParameters;
import alma.obsprep.bo.obsproject.TargetParameters;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.ot.editors.obsproject.CalibrationSetupParametersEditor;
import alma.obsprep.ot.editors.sciencegoals.MonitoringConstraintEditor;
import alma.obsprep.ot.editors.sciencegoals.MonitoringConstraintTableModel;
import alma.obsprep.ot.editors.sciencegoals.SfiControlParameterEditor;
import alma.obsprep.ot.editors.valuetypes.CoordsEditor;
import alma.obsprep.ot.gui.toplevel.InitServices;
import alma.obsprep.ot.models.obsproject.RectangleModel;
import alma.obsprep.ot.models.sciencegoals.FieldSetupModel.TargetModel;
import alma.obsprep.ot.models.sciencegoals.MonitoringConstraintsListModel;
import alma.obsprep.ot.models.sciencegoals.SfiControlParameterModel;
import alma.obsprep.ot.models.sciencegoals.SgNoteModel;
import alma.obsprep.ot.models.sciencegoals.SpectralSetupParametersModel;
import alma.obsprep.ot.models.valuetypes.CoordsModel;
import alma.obsprep.ot.persistence.ImpexFactory;
import alma.obsprep.util.MiscUtils;
import alma.valuetypes.Angle;
import alma.valuetypes.SkyCoordinates;

import java.awt.Container;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Instant;
import java.util.Date;

import javax.swing.JCheckBox;
import javax.swing.JSpinner;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Edits of a science goal of the standard library through the models of its editor, as the
 * editor's widgets make them, reaching the business objects and surviving a save and open.
 */
public class SingleFieldScienceGoalModelTest {

	/**
	 * Copies the data model version from the property handler into the system property once,
	 * before any test in the class runs.
	 */
	@BeforeClass
	public static void dataModelVersion() {
		System.setProperty(MiscUtils.PROPERTY_DATAMODEL_VERSION,
				InitServices.getPropertyHandler().getProperty(MiscUtils.PROPERTY_DATAMODEL_VERSION));
	}

	@Test
	public void editsReachTheGoalAndAreSaved() throws Exception {
		ObsProject project = TestUtilities.importStandardLibrary();
		ScienceGoal goal = project.getObsProposal().getAbstractScienceGoalScienceGoal()[0];
		SingleFieldScienceGoalModel model = new SingleFieldScienceGoalModel(null);
		model.setDocument(goal);

		// Each update passes a null source and a field ID. Numbers are given as the text a field
		// would hold.
		model.getSgNoteModel().update(null, SgNoteModel.FID_NAME, "Disk in CO");
		TargetModel target = model.getSgFieldSetupModel().getTargetParametersModel();
		target.update(null, TargetModel.FID_SOURCE_NAME, "TW Hydrae");
		// The rectangle model is used only after the field type has been switched to a rectangle.
		target.update(null, TargetModel.FID_FIELD_TYPE, TargetModel.FIELD_RECTANGLE);
		RectangleModel rectangle = target.getRectangleModel();
		rectangle.getLongModel().update(null, RectangleModel.LONG_VALUE, "60");
		rectangle.getShortModel().update(null, RectangleModel.SHORT_VALUE, "30");
		SpectralSetupParametersModel spectral = model.getSpectralSetupParametersModel();
		spectral.getCentreModel().update(null, SpectralSetupParametersModel.FID_WINDOW_CENTRE, "345.9");
		SfiControlParameterModel control = model.getSfiControlParameterModel();
		control.getDesiredAngularResolutionModel().update(null, SfiControlParameterModel.FID_DESIRED_AR, "0.3");
		MonitoringConstraintsListModel monitoring = control.getMonitoringConstraintsListModel();
		// Two constraints are added and the first is removed, leaving one. The reload below checks
		// that one survives and that it makes the goal time-constrained.
		monitoring.update(null, MonitoringConstraintsListModel.FID_ADD, null);
		monitoring.update(null, MonitoringConstraintsListModel.FID_ADD, null);
		monitoring.update(null, MonitoringConstraintsListModel.FID_REMOVE, 0);
		// Manual calibration is switched on before a fixed polarisation calibrator is added. The
		// three query sources checked below are present after these two updates.
		model.getCalibrationSetupParametersModel().update(null, CalibrationSetupParametersEditor.MANUAL_CALIBRATORS, Boolean.TRUE);
		model.getCalibrationSetupParametersModel().update(null, CalibrationSetupParametersEditor.ADD_FIXED_CALIBRATOR,
				QuerySource.INTENDEDUSE_POLARIZATION);

		// the representative frequency follows the representative window
		assertEquals(345.9, goal.getSpectralSetupParameters().getRepresentativeFrequency().getContentInGHz(), 1e-9);
		// a 60" x 30" mosaic at 345.9 GHz needs many 12 m pointings, fewer 7 m ones
		TargetParameters tp = goal.getTargetParameters(0);
		// A 60" by 30" mosaic needs more than 20 pointings on the 12 m array and fewer on the 7 m
		// array.
		assertTrue(tp.getNumberOfPointings() > 20);
		assertTrue(tp.getNumberOfPointings(alma.obsprep.bo.enumerations.Array.ARRAY_7M) < tp.getNumberOfPointings());
		// user-defined calibration starts with the usual queries around the target
		CalibrationSetupParameters csp = goal.getCalibrationSetupParameters();
		// The first query is centred on the target: its longitude equals the source longitude.
		assertEquals(3, csp.getQuerySource().length);
		assertEquals(tp.getSourceCoordinates().getLongitude().getContentInDeg(),
				csp.getQuerySource()[0].getQueryCenter().getLongitude().getContentInDeg(), 1e-9);

		// The file is deleted when the JVM exits. The try block closes the stream before the
		// import reads the file.
		File file = File.createTempFile("goal", ".aot");
		file.deleteOnExit();
		try (FileOutputStream out = new FileOutputStream(file)) {
			ImpexFactory.getInstance().exportProject(project, out);
		}
		// Reads the saved project back through a file URL and takes its first goal.
		ScienceGoal read = ImpexFactory.getInstance().importObsProject(file.toURI().toURL(), false).getObsProposal()
				.getAbstractScienceGoalScienceGoal()[0];
		assertEquals("Disk in CO", read.getName());
		TargetParameters readTarget = read.getTargetParameters(0);
		assertEquals("TW Hydrae", readTarget.getSourceName());
		Rectangle r = readTarget.getSingleRectangle();
		assertEquals(60, r.getLong().getContentInUnits(Angle.UNIT_ARCSEC), 1e-9);
		assertEquals(30, r.getShort().getContentInUnits(Angle.UNIT_ARCSEC), 1e-9);
		// The pointing count after reloading must equal the count computed before saving.
		assertEquals(tp.getNumberOfPointings(), readTarget.getNumberOfPointings());
		assertEquals(345.9, read.getSpectralSetupParameters().getRepresentativeFrequency().getContentInGHz(), 1e-9);
		PerformanceParameters pp = read.getPerformanceParameters();
		assertEquals(0.3, pp.getDesiredAngularResolution().getContentInUnits(Angle.UNIT_ARCSEC), 1e-9);
		assertEquals(1, pp.getMonitoringConstraintCount());
		assertTrue(pp.getIsTimeConstrained());
		assertTrue(read.getCalibrationSetupParameters().isUserDefinedCalibration());
		assertEquals(QuerySource.INTENDEDUSE_POLARIZATION, read.getCalibrationSetupParameters().getCalibrationTargetParameters()[0].getIntendedUse());
	}

	/** A position beyond the pole or a full turn is refused, and the rectangle keeps its centre. */
	@Test
	public void rectangleCentreOutOfRangeIsRefused() throws Exception {
		ScienceGoal goal = TestUtilities.importStandardLibrary().getObsProposal().getAbstractScienceGoalScienceGoal()[0];
		SingleFieldScienceGoalModel model = new SingleFieldScienceGoalModel(null);
		model.setDocument(goal);
		TargetModel target = model.getSgFieldSetupModel().getTargetParametersModel();
		target.update(null, TargetModel.FID_FIELD_TYPE, TargetModel.FIELD_RECTANGLE);
		CoordsModel centre = target.getRectangleModel().getCoordsModel();
		// Absolute ICRS coordinates are used, so latitude is limited to the poles and longitude to
		// one full turn.
		centre.update(null, CoordsEditor.FID_COORDS_TYPE, SkyCoordinates.TYPE_ABSOLUTE);
		centre.update(null, CoordsEditor.FID_COORDS_SYSTEM, SkyCoordinates.SYSTEM_ICRS);
		// update returns the accepted text, or null when the value is refused. A refused value
		// leaves the coordinate unchanged, so the latitude stays -89.5 after 95 and the longitude
		// stays 0 after 400.
		assertEquals("-89.5", centre.update(null, CoordsEditor.FID_LATITUDE, "-89.5"));
		assertNull(centre.update(null, CoordsEditor.FID_LATITUDE, "95"));
		assertNull(centre.update(null, CoordsEditor.FID_LONGITUDE, "400"));
		assertEquals(-89.5, centre.getCoordinates().getLatitude().getContentInDeg(), 1e-9);
		assertEquals(0.0, centre.getCoordinates().getLongitude().getContentInDeg(), 1e-9);
	}

	/** The 7 m array ticked for a full-polarisation goal is taken off, also in the editor. */
	@Test
	public void sevenMetreArrayTickedForFullPolarisationIsTakenOff() {
		ScienceGoal goal = ScienceGoal.createScienceGoal();
		goal.getSpectralSetupParameters().setPolarisation(SpectralSetupParameters.POLARISATION_FULL);
		SfiControlParameterModel control = new SfiControlParameterModel(null);
		// The editor is built on the model before the document is set, so its checkbox is bound
		// when the goal arrives.
		SfiControlParameterEditor editor = new SfiControlParameterEditor(control);
		control.setDocument(goal.getPerformanceParameters());
		JCheckBox aca = (JCheckBox) editor.retrieve(SfiControlParameterEditor.FID_ACAOBSERVATION);
		// doClick ticks the checkbox as a user would. setACAScheduling must then clear UseACA for
		// full polarisation, and the checkbox must follow the goal.
		aca.doClick();
		control.setACAScheduling();
		assertFalse(goal.getPerformanceParameters().getUseACA());
		assertFalse("the editor shows what the goal holds", aca.isSelected());
	}

	/** CS 7-6 lies 2.9 GHz below CO 3-2, too far for one baseband. */
	@Test
	public void windowPlacedInAnotherBasebandIsKeptThere() throws Exception {
		ScienceGoal goal = TestUtilities.importStandardLibrary().getObsProposal().getAbstractScienceGoalScienceGoal()[0];
		SingleFieldScienceGoalModel model = new SingleFieldScienceGoalModel(null);
		model.setDocument(goal);
		SpectralSetupParametersModel spectral = model.getSpectralSetupParametersModel();
		// A new window is added, given a centre and a bandwidth, then placed in baseband "2". It
		// is read back with getScienceSpectralWindow(1, 0) and its centre must be unchanged.
		spectral.update(null, SpectralSetupParametersModel.FID_ADD_WINDOW, null);
		spectral.getCentreModel().update(null, SpectralSetupParametersModel.FID_WINDOW_CENTRE, "342.88285");
		spectral.getBandwidthModel().update(null, SpectralSetupParametersModel.FID_WINDOW_BANDWIDTH, "468.75");
		spectral.update(null, SpectralSetupParametersModel.FID_WINDOW_BASEBAND, "2");
		SpectralSetupParameters ssp = goal.getSpectralSetupParameters();
		assertEquals(342.88285, ssp.getScienceSpectralWindow(1, 0).getCenterFrequency().getContentInGHz(), 1e-9);
		// An empty feedback string means the simple setup raises no complaint about this
		// placement.
		assertEquals("", ssp.feedbackSimpleSetup());
	}

	@Test
	public void lastMonitoringConstraintRemovedEndsTheTimeConstraint() {
		ScienceGoal goal = ScienceGoal.createScienceGoal();
		MonitoringConstraintsListModel monitoring = new MonitoringConstraintsListModel(null);
		monitoring.setDocument(goal.getPerformanceParameters());
		monitoring.update(null, MonitoringConstraintsListModel.FID_ADD, null);
		// The table model reads from the list model, so its rows follow adds and removes. Cell (0,
		// 0) holds the constraint object itself.
		MonitoringConstraintTableModel table = new MonitoringConstraintTableModel(monitoring);
		assertEquals(1, table.getRowCount());
		assertEquals(goal.getPerformanceParameters().getMonitoringConstraint(0), table.getValueAt(0, 0));
		// Text that is not a date is not stored as given: the start time must stay an ISO
		// date-time string, matched here by its yyyy-mm-ddT prefix.
		monitoring.update(null, MonitoringConstraintEditor.EditorField.START_TIME_FID.getFieldID(), "not a date");
		assertTrue(goal.getPerformanceParameters().getMonitoringConstraint(0).getStartTime().matches("\\d{4}-\\d\\d-\\d\\dT.*"));
		// Removing the last constraint must also clear the goal's time constraint.
		monitoring.update(null, MonitoringConstraintsListModel.FID_REMOVE, 0);
		assertEquals(0, table.getRowCount());
		assertEquals(false, goal.getPerformanceParameters().getIsTimeConstrained());
	}

	/** The date picker shows the constraint's start time, and the time picked in it is stored. */
	@Test
	public void monitoringStartTimePickedIsStored() {
		ScienceGoal goal = ScienceGoal.createScienceGoal();
		MonitoringConstraintsListModel monitoring = new MonitoringConstraintsListModel(null);
		// The editor is built on the list model before the document is set, as in the editor
		// itself.
		MonitoringConstraintEditor editor = new MonitoringConstraintEditor(monitoring);
		monitoring.setDocument(goal.getPerformanceParameters());
		monitoring.update(null, MonitoringConstraintsListModel.FID_ADD, null);
		FieldID start = MonitoringConstraintEditor.EditorField.START_TIME_FID.getFieldID();
		MonitoringConstraint constraint = goal.getPerformanceParameters().getMonitoringConstraint(0);
		// The start time is set directly on the business object, bypassing the model.
		constraint.setStartTime("2027-01-20T15:09:00.000Z");
		// the row opened in the table shows the constraint's start time
		editor.getTableCellEditorComponent(null, constraint, true, 0, 0);
		// The picker is the parent of the start-time field. Its child at index 2 must hold the
		// full Date. Setting the child at index 4 to 18 must move the hour from 15 to 18, keep the
		// minutes, and write through to the goal.
		Container picker = editor.retrieve(start).getParent();
		assertEquals(Date.from(Instant.parse("2027-01-20T15:09:00Z")), ((JSpinner) picker.getComponent(2)).getValue());
		((JSpinner) picker.getComponent(4)).setValue(18);
		assertEquals("2027-01-20T18:09:00.000Z", goal.getPerformanceParameters().getMonitoringConstraint(0).getStartTime());
	}
}
