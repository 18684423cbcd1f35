/*
 * Lays out a velocity editor in one row: a nested value-and-unit editor for the speed, then combo
 * boxes for the reference frame and the Doppler convention, all fed from one velocity model.
 */
package alma.obsprep.ot.editors.valuetypes;

import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.ot.models.valuetypes.VelocityModel;
import alma.valuetypes.Velocity;

import javax.swing.BoxLayout;

/**
 * Editor of a source velocity: the speed with its unit, the reference frame and the Doppler
 * convention.
 */
public class VelocityEditor extends Editor {

	private static final long serialVersionUID = 1L;

	public VelocityEditor(VelocityModel model) {
		setModel(model);
		// The model must be set before this call, since build reads the speed model from
		// getModel().
		build();
	}

	@Override
	protected void build() {
		setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
		VelocityModel model = (VelocityModel) getModel();
		ValueUnitPairEditor speed = new ValueUnitPairEditor(model.getSpeedModel());
		registerSubView(speed);
		add(speed);
		add(makeComboBox(VelocityModel.FID_REFERENCE_SYSTEM, Velocity.getKnownReferenceSystemList(), "Reference frame"));
		add(makeComboBox(VelocityModel.FID_DOPPLER_TYPE, new String[] { Velocity.DOPPLERCALCTYPE_RADIO,
				Velocity.DOPPLERCALCTYPE_OPTICAL, Velocity.DOPPLERCALCTYPE_RELATIVISTIC }, "Doppler convention"));
	}
}
