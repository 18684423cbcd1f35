package alma.entity.xmlbinding.obsproject.types;

/**
 * ControlBlockTArrayRequestedType: the array a control block requests.
 */
public enum ControlBlockTArrayRequestedType {
	TWELVE_M,
	SEVEN_M,
	TP_ARRAY
}
