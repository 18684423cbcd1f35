/*
 * Extends AbstractScienceSpectralWindowT with one window's uuid, centre frequency, three flags,
 * group and index numbers, an optional splatalogId and the spectral lines expected in it. Each
 * property is a plain getter and setter pair, and the expected-line list starts empty and is
 * handed out and stored by reference, not copied.
 */
package alma.entity.xmlbinding.obsproject;

import alma.entity.xmlbinding.valuetypes.FrequencyT;

import java.util.ArrayList;
import java.util.List;

/**
 * ScienceSpectralWindowT: Castor bean of a spectral window of a science goal.
 */
public class ScienceSpectralWindowT extends AbstractScienceSpectralWindowT {

	private static final long serialVersionUID = 1L;

	private String uuid;
	private FrequencyT centerFrequency;
	/**
	 * All three booleans start false, so an unset flag cannot be told apart from one set to false.
	 */
	private boolean isSkyFrequency;
	private boolean representativeWindow;
	private boolean singleContinuum;
	/**
	 * groupIndex, index and lastGroup are plain ints that start at 0, and no relation among them
	 * is enforced here.
	 */
	private int groupIndex;
	private int index;
	private int lastGroup;
	/**
	 * Boxed Integer, unlike the int fields above, so it can hold null for no value, and unboxing
	 * the getter's result into an int throws NullPointerException when it is null.
	 */
	private Integer splatalogId;
	private List<ExpectedSpectralLineT> expectedSpectralLine = new ArrayList<>();

	public String getUuid() { return uuid; }

	public void setUuid(String uuid) { this.uuid = uuid; }

	public FrequencyT getCenterFrequency() { return centerFrequency; }

	public void setCenterFrequency(FrequencyT centerFrequency) { this.centerFrequency = centerFrequency; }

	public boolean getIsSkyFrequency() { return isSkyFrequency; }

	public void setIsSkyFrequency(boolean isSkyFrequency) { this.isSkyFrequency = isSkyFrequency; }

	public boolean getRepresentativeWindow() { return representativeWindow; }

	public void setRepresentativeWindow(boolean representativeWindow) { this.representativeWindow = representativeWindow; }

	public boolean getSingleContinuum() { return singleContinuum; }

	public void setSingleContinuum(boolean singleContinuum) { this.singleContinuum = singleContinuum; }

	public int getGroupIndex() { return groupIndex; }

	public void setGroupIndex(int groupIndex) { this.groupIndex = groupIndex; }

	public int getIndex() { return index; }

	public void setIndex(int index) { this.index = index; }

	public int getLastGroup() { return lastGroup; }

	public void setLastGroup(int lastGroup) { this.lastGroup = lastGroup; }

	public Integer getSplatalogId() { return splatalogId; }

	public void setSplatalogId(Integer splatalogId) { this.splatalogId = splatalogId; }

	public List<ExpectedSpectralLineT> getExpectedSpectralLine() { return expectedSpectralLine; }

	public void setExpectedSpectralLine(List<ExpectedSpectralLineT> expectedSpectralLine) { this.expectedSpectralLine = expectedSpectralLine; }
}
