package alma.obsprep.bo.obsproposal;

import alma.entity.xmlbinding.obsproposal.ExecutiveTimeT;
import alma.entity.xmlbinding.obsproposal.TimeAllocationBreakdownT;
import alma.entity.xmlbinding.valuetypes.TimeT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.valuetypes.Time;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The time of a proposal broken down by the executives it is allocated to.
 */
public class TimeAllocationBreakdown extends BusinessObject {

	/** The executive of investigators whose executive is not known. */
	public static final String EXECUTIVE_UNKNOWN = "UNKNOWN";

	public TimeAllocationBreakdown(TimeAllocationBreakdownT castorObject) {
		super(castorObject);
	}

	@Override
	public TimeAllocationBreakdownT getCastorObject() {
		return (TimeAllocationBreakdownT) super.getCastorObject();
	}

	/**
	 * Shares the time of the proposal (12-m array with stand-alone ACA, and ACA) among the
	 * executives of its principal investigator and co-PIs, in equal parts per investigator.
	 */
	public void allocateTimeToExecutives() {
		// The parent must be a ProposalFeedback: any other parent throws ClassCastException, and
		// none throws NullPointerException.
		ObsProposal proposal = ((ProposalFeedback) getParent()).getObsProposal();
		List<Investigator> investigators = new ArrayList<Investigator>();
		investigators.add(proposal.getPrincipalInvestigator());
		for (Investigator coPI : proposal.getCoPrincipalInvestigator()) {
			investigators.add(coPI);
		}
		// Equal parts per investigator: 30 h in all with a PI and two co-PIs gives 10 h each. The
		// list is never empty, since the PI is always added.
		double share = proposal.getTotalRequestedTime().plus(proposal.getTotalOtherTime()).getContentInUnits(Time.UNIT_H) / investigators.size();
		Map<String, Double> hours = new LinkedHashMap<String, Double>();
		for (Investigator i : investigators) {
			// A null or empty executive is pooled under EXECUTIVE_UNKNOWN.
			String executive = i.getExecutive() == null || i.getExecutive().isEmpty() ? EXECUTIVE_UNKNOWN : i.getExecutive();
			// Shares of one executive add up: in the example above, a PI and a co-PI of the same
			// executive give it 20 h.
			hours.merge(executive, share, Double::sum);
		}
		// Earlier entries are dropped, so each call recomputes the allocation instead of adding to
		// it.
		getCastorObject().getExecutiveTime().clear();
		for (Map.Entry<String, Double> e : hours.entrySet()) {
			ExecutiveTimeT bean = new ExecutiveTimeT();
			bean.setExecutive(e.getKey());
			bean.setTime((TimeT) adopt(Time.createTime(e.getValue(), Time.UNIT_H)));
			getCastorObject().getExecutiveTime().add(bean);
		}
		// The new value is the map of hours in doubles, not of Time objects.
		firePropertyChange("executiveTime", null, hours);
	}

	/** @return the time allocated to each executive, in the order of the investigators */
	public Map<String, Time> getExecutiveTimes() {
		Map<String, Time> times = new LinkedHashMap<String, Time>();
		// Keeps the stored order; if two entries share an executive, the later one wins.
		for (ExecutiveTimeT bean : getCastorObject().getExecutiveTime()) {
			ExecutiveTime t = wrap(bean);
			times.put(t.getExecutive(), t.getTime());
		}
		return times;
	}
}
