/*
 * Base of Investigator over its bound bean, holding the user id, full name, e-mail and executive.
 * Each getter reads one bean field. Each setter reads the old value, writes the bean, and then
 * fires a property change named after the field.
 */
package alma.obsprep.bo.obsproposal.data;

import alma.entity.xmlbinding.obsproposal.InvestigatorT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.bo.obsproposal.Investigator;

/**
 * Generated-style base of {@link Investigator}: the investigator properties over its Castor bean.
 */
public class InvestigatorData extends BusinessObject {

	protected InvestigatorData(InvestigatorT castorObject) {
		super(castorObject);
	}

	/** Creates a new investigator with its defaults. */
	public static Investigator createInvestigator() {
		// The new Investigator wraps a fresh empty bean, and initAsNew runs before it is returned,
		// so callers set its fields afterwards.
		Investigator investigator = new Investigator(new InvestigatorT());
		((InvestigatorData) investigator).initAsNew();
		return investigator;
	}

	@Override
	public InvestigatorT getCastorObject() {
		return (InvestigatorT) super.getCastorObject();
	}

	public String getUserId() {
		return getCastorObject().getUserId();
	}

	public String getFullName() {
		return getCastorObject().getFullName();
	}

	public String getEMail() {
		return getCastorObject().getEMail();
	}

	public void setUserId(String userId) {
		// The old value is read before the write, so the event carries both values.
		String old = getUserId();
		getCastorObject().setUserId(userId);
		firePropertyChange("userId", old, userId);
	}

	public void setFullName(String fullName) {
		String old = getFullName();
		getCastorObject().setFullName(fullName);
		firePropertyChange("fullName", old, fullName);
	}

	public void setEMail(String eMail) {
		String old = getEMail();
		getCastorObject().setEMail(eMail);
		firePropertyChange("eMail", old, eMail);
	}

	/** @return the executive the investigator belongs to, or null when not known */
	public String getExecutive() {
		// TimeAllocationBreakdown treats both a null and an empty value as its UNKNOWN executive.
		return getCastorObject().getExecutive();
	}

	public void setExecutive(String executive) {
		String old = getExecutive();
		getCastorObject().setExecutive(executive);
		firePropertyChange("executive", old, executive);
	}
}
