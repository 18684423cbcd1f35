/*
 * Models a source velocity for editors. The reference frame and Doppler convention are this
 * model's own fields, while the centre velocity goes to a speed submodel. setonlyDocument repoints
 * the submodel without publishing, and setDocument and publish push both fields before the base
 * class publishes the rest.
 */
package alma.obsprep.ot.models.valuetypes;

import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.guiutil.mvc.Model;
import alma.valuetypes.Velocity;

/**
 * Model of a source velocity with its reference frame and Doppler convention. The speed is a
 * submodel.
 */
public class VelocityModel extends Model {

	public static final FieldID FID_REFERENCE_SYSTEM = new FieldID("VelocityModel.referenceSystem");

	public static final FieldID FID_DOPPLER_TYPE = new FieldID("VelocityModel.dopplerCalcType");

	private final ValueUnitPairModel speedModel = new ValueUnitPairModel();

	public VelocityModel(Velocity document) {
		super(document);
		registerSubModel(speedModel);
		setonlyDocument(document);
	}

	public Velocity getVelocity() {
		return (Velocity) getDocument();
	}

	/** @return the submodel of the centre velocity */
	public ValueUnitPairModel getSpeedModel() {
		return speedModel;
	}

	@Override
	public void setonlyDocument(Object document) {
		super.setonlyDocument(document);
		// With a null document the speed submodel is left without a value too, so it never keeps
		// the previous velocity.
		speedModel.setonlyDocument(document == null ? null : ((Velocity) document).getCenterVelocity());
	}

	@Override
	public void setDocument(Object document) {
		setonlyDocument(document);
		publish();
	}

	@Override
	public void publish() {
		if (getVelocity() != null) {
			publish(FID_REFERENCE_SYSTEM, getVelocity().getReferenceSystem());
			publish(FID_DOPPLER_TYPE, getVelocity().getDopplerCalcType());
		}
		super.publish();
	}

	@Override
	public Object update(Editor editor, FieldID fieldID, Object value) {
		if (getVelocity() != null && FID_REFERENCE_SYSTEM.equals(fieldID)) {
			getVelocity().setReferenceSystem((String) value);
		} else if (getVelocity() != null && FID_DOPPLER_TYPE.equals(fieldID)) {
			getVelocity().setDopplerCalcType((String) value);
		} else {
			// Any other field goes to the base model, and so do both fields when there is no
			// velocity.
			return super.update(editor, fieldID, value);
		}
		publish(fieldID, value);
		return value;
	}
}
