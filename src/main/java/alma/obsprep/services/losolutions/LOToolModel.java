/*
 * Backs the LO tool editor. It holds an LOToolParameters document, two Swing table models for
 * single- and double-sideband baseband rows, a sub-model for the requested LO1 frequency, and a
 * sub-model for computed tuning results. publish() pushes document values out to the editor
 * fields, and update() applies editor changes and button actions back to the document. When LO1 is
 * changed, a subscriber recomputes the IF column of whichever table matches the receiver type.
 * setDocument() must run before the tables show rows, because it also gives the parameters to the
 * helper and the LO1 sub-model.
 */
package alma.obsprep.services.losolutions;

import alma.obsprep.bo.schedblock.ReceiverBand;
import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.guiutil.mvc.Model;
import alma.obsprep.guiutil.mvc.ModelChangeSubscriber;
import alma.obsprep.ot.models.valuetypes.ValueUnitPairModel;
import alma.obsprep.services.losolutions.wrappers.BasebandSpecWrapper;
import alma.obsprep.services.losolutions.wrappers.DSBbasebandSpecWrapper;
import alma.obsprep.services.losolutions.wrappers.SSBbasebandSpecWrapper;
import alma.obsprep.services.losolutions.wrappers.SidebandPreferenceWrapper;
import alma.obsprep.services.losolutions.wrappers.SidebandSelectWrapper;
import alma.obsprep.services.losolutions.wrappers.TuningParametersWrapper;
import alma.valuetypes.Frequency;

import javax.swing.table.AbstractTableModel;

public class LOToolModel extends Model {

	/**
	 * ColumnDescriptors for SSB table
	 */
	public enum SSBbasebandSpecTableColumnDescriptor {
		/**
		 * Constant order is the column order: getColumnDescriptor(i) indexes values() directly, so
		 * reordering changes which column shows which field, and getLongValues must be kept in the
		 * same order.
		 */
		SIDEBAND_PREF("Sideband Pref", SidebandPreferenceWrapper.class),
		SKY_FREQUENCY("Sky Frequency", Frequency.class),
		WEIGHT("Weight", Double.class),
		IF_FREQUENCY("IF Frequency", Frequency.class);

		String label;
		Class cl;

		SSBbasebandSpecTableColumnDescriptor(String label, Class cl) {
			this.label = label;
			this.cl = cl;
		}
		
		/**
		 * An index outside 0..3 throws ArrayIndexOutOfBoundsException from the values() array.
		 */
		static SSBbasebandSpecTableColumnDescriptor getColumnDescriptor(int i) {
			return values()[i];
		}		
		Class getColumnClass() {
			return cl;
		}
		String getColumnName() {
			return label;
		}
	}

	/**
	 * ColumnDescriptors for DSB table
	 */
	public enum DSBbasebandSpecTableColumnDescriptor {
		/**
		 * Column 0 is the sideband selection, columns 1-3 show the primary spec and columns 4-6
		 * the sub spec; labels repeat across the pair, so the two halves share column names.
		 */
		SIDEBANDSELECT("SidebandSelect",			SidebandSelectWrapper.class),
		SKY_FREQUENCY_1("Sky Frequency",			Frequency.class),
		WEIGHT_1("Weight",							Double.class),
		IF_FREQUENCY_1("IF Frequency",				Frequency.class),
		SKY_FREQUENCY_2("Sky Frequency",			Frequency.class),
		WEIGHT_2("Weight",							Double.class),
		IF_FREQUENCY_2("IF Frequency",				Frequency.class);

		String label;
		Class cl;

		DSBbasebandSpecTableColumnDescriptor(String label, Class cl) {
			this.label = label;
			this.cl = cl;
		}

		static DSBbasebandSpecTableColumnDescriptor getColumnDescriptor(int i) {
			return values()[i];
		}		
		Class getColumnClass() {
			return cl;
		}
		String getColumnName() {
			return label;
		}
	}
	
	//
	// members
	//

	private final SSBbasebandSpecTableModel ssbTableModel;
	/**
	 * Table models read rows straight from the current document through getLOToolParameters, so
	 * they hold no row data of their own.
	 */
	private final DSBbasebandSpecTableModel dsbTableModel;
	private final ValueUnitPairModel lo1Model;
	/**
	 * Starts with no document and receives the TuningParametersWrapper produced by the calculate
	 * button.
	 */
	private final LOToolTuningParametersModel resultsModel;
	/**
	 * Receives the same parameters as this model in setDocument and does the hardware-info and
	 * LO-solution work.
	 */
	private final LOToolHelper helper;

	//
	// contructor
	//

	public LOToolModel(Object document) {
		// The LO1 sub-model and the helper get the parameters only in setDocument, not here.
		super(document);
		ssbTableModel = new SSBbasebandSpecTableModel();
		dsbTableModel = new DSBbasebandSpecTableModel();
		lo1Model = new ValueUnitPairModel();
		registerSubModel(lo1Model);
		// when lo1 gets updated by the user update the IF fields for the table model
		ModelChangeSubscriber subscriber = (model, id, value) -> {
			if (isDSB()) {
				dsbTableModel.updateIF();
				dsbTableModel.fireTableDataChanged();
			} else {
				ssbTableModel.updateIF();
				ssbTableModel.fireTableDataChanged();
			}
		};
		lo1Model.subscribe(subscriber);
		// Registered as a sub-model so it takes part in the base model's sub-model handling
		// alongside the LO1 model.
		resultsModel = new LOToolTuningParametersModel(null);
		registerSubModel(resultsModel);
		// helper needed to do calculations
		helper = new LOToolHelper();
	}

	//
	// getters
	//

	public LOToolParameters getLOToolParameters() {
		// Returns null when no document is set, which the table models and isDSB/isLO1Requested
		// check; a document of another type throws ClassCastException.
		return (LOToolParameters)getDocument();
	}

	public SSBbasebandSpecTableModel getSSBTableModel() {
		return ssbTableModel;
	}

	public DSBbasebandSpecTableModel getDSBTableModel() {
		return dsbTableModel;
	}

	public ValueUnitPairModel getLO1Model() {
		return lo1Model;
	}

	public LOToolTuningParametersModel getTuningParametersModel() {
		return resultsModel;
	}

	// publish and update

	/**
	 * Update values in GUI from current document.
	 */
	@Override
	public void publish() {
		// Without a document, only hardware info, table refresh and the LO1 sub-model are
		// published.
		if(document!=null) {
			LOToolParameters params= getLOToolParameters();
			// hardware frame
			publish(LOToolEditor.RECEIVERTYPE_FID, Boolean.valueOf(params.isDsbReceiver()));
			ReceiverBand rxb= params.getRxb();
			String rxbString;
			// ILLEGAL_RECEIVER is shown as the UNDEFINED_RXB text, the reverse of the
			// RECEIVERBAND_FID branch in update, so the two must stay in step.
			if(rxb.equals(ReceiverBand.ILLEGAL_RECEIVER)) {
				rxbString= LOToolEditor.UNDEFINED_RXB;
			}
			else {
				rxbString= Integer.toString(rxb.getNumber());
			}
			publish(LOToolEditor.RECEIVERBAND_FID, rxbString);
		}
		publish(LOToolEditor.HARDWAREINFO_FID, helper.getHardwareInfo());
		// tell table models that some data has changed
		ssbTableModel.fireTableDataChanged();
		dsbTableModel.fireTableDataChanged();
		// lo1
		lo1Model.publish();
	}

	/**
	 * Method called by Editors on editable components when data has been modified by user
	 */
	@Override
	public Object update(Editor editor, FieldID id, Object value) {
		// Switching the receiver type changes which table is active, so both tables are refreshed;
		// picking a DSB type also resets the band to undefined and republishes so the band field
		// shows it.
		if(id==LOToolEditor.RECEIVERTYPE_FID) {
			LOToolEditor.ReceiverType receiverType= LOToolEditor.ReceiverType.getItem((String)value);
			getLOToolParameters().setDsbReceiver(receiverType.isDsb);
			if(receiverType.isDsb) {
				getLOToolParameters().setRxb(ReceiverBand.ILLEGAL_RECEIVER);
				publish();
			}
			ssbTableModel.fireTableDataChanged();
			dsbTableModel.fireTableDataChanged();
			return value;
		}
		if(id==LOToolEditor.ADDBUTTON_FID) {
			int selectedRow= ((LOToolEditor)editor).getSelectedRow();
			// The new row goes just below the selection; a selection of -1 gives index 0, so the
			// row is inserted at the top.
			getLOToolParameters().addNewBasebandParameters(selectedRow+1);
			if(isDSB())
				dsbTableModel.fireTableRowsInserted(selectedRow+1, selectedRow+1);
			else
				ssbTableModel.fireTableRowsInserted(selectedRow+1, selectedRow+1);
			return value;
		}
		if(id==LOToolEditor.DELETEBUTTON_FID) {
			int selectedRow= ((LOToolEditor)editor).getSelectedRow();
			// -1 means no row is selected, so nothing is removed and no event is fired.
			if(selectedRow!=-1) {
				getLOToolParameters().removeBasebandParameters(selectedRow);
				if(isDSB())
					dsbTableModel.fireTableRowsDeleted(selectedRow, selectedRow);
				else
					ssbTableModel.fireTableRowsDeleted(selectedRow, selectedRow);
			}
			return value;
		}
		// On success the feedback text is cleared; an LOSolutionException puts its message in the
		// feedback field and leaves the previous results in place.
		if(id==LOToolEditor.CALCBUTTON_FID) {
			try {
				TuningParametersWrapper tp= helper.computeSolutions(getLOToolParameters().getRxb());
				resultsModel.setDocument(tp);
				publish(LOToolEditor.FEEDBACK_FID, "");
			}
			catch(LOSolutionException e) {
				publish(LOToolEditor.FEEDBACK_FID, e.getMessage());
			}
		}
		else if(id==LOToolEditor.REQUESTLO1_FID) {
			boolean lo1Requested=((Boolean)value).booleanValue();
			// Unchecking clears LO1 in the document and republishes its sub-model; isLO1Requested
			// then turns false, so IF cells become editable again.
			if(!lo1Requested) {
				// checkbox reverted to unselected - clean out LO1 value
				getLOToolParameters().clearLO1();
				getLO1Model().publish();
			}
		}
		else if(id==LOToolEditor.RECEIVERBAND_FID) {
			String text=(String)value;
			if(text.equals(LOToolEditor.UNDEFINED_RXB)) {
				getLOToolParameters().setRxb(ReceiverBand.ILLEGAL_RECEIVER);
			} else {
				// The text is parsed as a band number, e.g. "3" gives ReceiverBand 3; non-numeric
				// text throws NumberFormatException from Integer.valueOf.
				getLOToolParameters().setRxb(ReceiverBand.getReceiverBand(Integer.valueOf(text).intValue()));
			}
		}				
		return value;
	}

	/**
	 * Set new document and update all sub-models appropriately
	 */
	@Override
	public void setDocument(Object document) {
		// The document is assigned first so the helper, the LO1 sub-model and publish() all see
		// the new parameters; with null, the LO1 sub-model keeps its previous document.
		this.document=document;
		helper.setParameters((LOToolParameters)document);
		if(document!=null) {
			LOToolParameters params= getLOToolParameters();
			lo1Model.setDocument(params.getRequestedLO1());
		}
		publish();
	}

	//
	// inner class SSBbasebandSpecTableModel
	//

	class SSBbasebandSpecTableModel extends AbstractTableModel {

		@Override
		public int getColumnCount() {
			return SSBbasebandSpecTableColumnDescriptor.values().length;
		}

		@Override
		public int getRowCount() {
			// With no document the table shows zero rows.
			LOToolParameters params= getLOToolParameters();
			if(params==null) return 0;
			return params.getBasebandParametersCount();
		}

		@Override
		public Object getValueAt(int row, int col) {
			LOToolParameters params= getLOToolParameters();
			if(params==null) return null;
			// Assumes the document holds SSB wrappers while this table is in use; a DSB wrapper
			// would throw ClassCastException.
			SSBbasebandSpecWrapper bb= (SSBbasebandSpecWrapper)(params.getBasebandParameters(row));
			SSBbasebandSpecTableColumnDescriptor descriptor= SSBbasebandSpecTableColumnDescriptor.getColumnDescriptor(col);
				switch(descriptor) {
				case SIDEBAND_PREF:
					return bb.getSidebandPreference();
				case SKY_FREQUENCY:
					return bb.getSkyFrequency();
				case WEIGHT:
					return bb.getWeight();
				case IF_FREQUENCY:
					return bb.getIfFrequency();
				}
			return null;
		}

		@Override
		public void setValueAt(Object value, int row, int col) {
			// A null value is ignored, leaving the cell unchanged.
			if(value==null) return;
			LOToolParameters params= getLOToolParameters();
			if(params==null) return;
			SSBbasebandSpecWrapper bb= (SSBbasebandSpecWrapper)(params.getBasebandParameters(row));
			SSBbasebandSpecTableColumnDescriptor descriptor= SSBbasebandSpecTableColumnDescriptor.getColumnDescriptor(col);
			switch(descriptor) {
			case SIDEBAND_PREF:
				bb.setSidebandPreference((SidebandPreferenceWrapper)value);
				return;
			case SKY_FREQUENCY:
				Frequency sf= (Frequency)value;
				// Content and unit are copied into the wrapper's existing Frequency, so the
				// wrapper keeps its own instance; updateIF then recomputes the IF from the new sky
				// frequency if LO1 is requested.
				bb.getSkyFrequency().setContent(sf.getContent());
				bb.getSkyFrequency().setUnit(sf.getUnit());
				this.updateIF(row); // retval updated directly in bb
				return;
			case WEIGHT:
				bb.setWeight(((Double)value).doubleValue());
				return;
			case IF_FREQUENCY:
				Frequency iff= (Frequency)value;
				bb.getIfFrequency().setContent(iff.getContent());
				bb.getIfFrequency().setUnit(iff.getUnit());
				return;
			}
		}

		// only if a frequency below 1 GHz is requested for LO1 (default is 0.0) 
		// we will allow the user to override IF freqs in the table. Else we will
		// compute them by subtracting LO1 from sky frequency or vice versa
		
		@Override
		public boolean isCellEditable(int row, int col) {
			SSBbasebandSpecTableColumnDescriptor descriptor= SSBbasebandSpecTableColumnDescriptor.getColumnDescriptor(col);
			switch(descriptor) {
			case SIDEBAND_PREF:
			case SKY_FREQUENCY:
			case WEIGHT:
				return true;
				
			case IF_FREQUENCY:
				// The IF column is editable only while no LO1 above 1 GHz is requested, because
				// otherwise updateIF overwrites it.
				return !isLO1Requested();
				
			default:
				return false;
			}
		}
		
		@Override
		public Class<?> getColumnClass(int col) {
			return SSBbasebandSpecTableColumnDescriptor.getColumnDescriptor(col).getColumnClass();
		}

		@Override
		public String getColumnName(int col) {
			return SSBbasebandSpecTableColumnDescriptor.getColumnDescriptor(col).getColumnName();
		}
		
		public void updateIF() {
			// getRowCount is re-read each pass; it is zero without a document, so the loop does
			// nothing then.
			for(int i=0; i<this.getRowCount(); i++) {
				updateIF(i);
			}
		}
		
		public void updateIF(int row) {
			Frequency skyFreq= ((SSBbasebandSpecWrapper)getLOToolParameters().getBasebandParameters(row)).getSkyFrequency();
			
			// Rows whose sky frequency is at most 1 GHz keep their IF. Otherwise the IF is the
			// absolute difference: LO1 100 GHz with sky 97 GHz gives 3 GHz, and sky 104 GHz gives
			// 4 GHz. The result is written through setValueAt, which copies it into the wrapper.
			if(isLO1Requested() && skyFreq.getContentInGHz() > 1) {
				Frequency retval;
				Frequency lo1Freq= getLOToolParameters().getRequestedLO1();
				if(lo1Freq.getContentInGHz() > skyFreq.getContentInGHz()) {
					retval= (Frequency)lo1Freq.minus(skyFreq);
				}
				else {
					retval= (Frequency)skyFreq.minus(lo1Freq);
				}
				this.setValueAt(retval, row, SSBbasebandSpecTableColumnDescriptor.IF_FREQUENCY.ordinal());
			}
		}
		
		// used during resize operations
		public Object[] getLongValues() {
			// Sample widest values used to size columns; there is one entry per column in
			// descriptor order.
			return new Object[] {
					SidebandPreferenceWrapper.NoPreference,
					// temp - use max values to get them to fit and resize later
					Frequency.createFrequencyGHZ(999.99999),
					new Double(100.0),
					Frequency.createFrequencyGHZ(10.99999)
			};
		}
		
	}

	//
	// inner class DSBbasebandSpecTableModel
	//

	class DSBbasebandSpecTableModel extends AbstractTableModel {
		// convenience constants
		private final int SIDEBANDSELECT_COLINDEX= DSBbasebandSpecTableColumnDescriptor.SIDEBANDSELECT.ordinal();
		
		@Override
		public int getColumnCount() {
			return DSBbasebandSpecTableColumnDescriptor.values().length;
		}

		@Override
		public int getRowCount() {
			LOToolParameters params= getLOToolParameters();
			if(params==null) return 0;
			return params.getBasebandParametersCount();
		}

		@Override
		public Object getValueAt(int row, int col) {
			LOToolParameters params= getLOToolParameters();
			if(params==null) return null;
			DSBbasebandSpecWrapper bb= (DSBbasebandSpecWrapper)(params.getBasebandParameters(row));
			SidebandSelectWrapper sidebandSelect = null;
			BasebandSpecWrapper primSpec = null;
			// For every column except the selection, the selection is read through the column-0
			// path and the primary spec is fetched, so the switch below can use both.
			if (col != SIDEBANDSELECT_COLINDEX) {
				sidebandSelect= (SidebandSelectWrapper) this.getValueAt(row, SIDEBANDSELECT_COLINDEX);
				primSpec= bb.getPrimarySpec();
			}
			DSBbasebandSpecTableColumnDescriptor descriptor= DSBbasebandSpecTableColumnDescriptor.getColumnDescriptor(col);
				switch(descriptor) {
				case SIDEBANDSELECT:
					return bb.getSidebandSelect();
				case SKY_FREQUENCY_1:
					return primSpec.getSkyFrequency();
				case WEIGHT_1:
					return primSpec.getWeight();
				case IF_FREQUENCY_1:
					return primSpec.getIfFrequency();

				// Covers the three sub-spec columns; they show blank (null) unless the selection
				// is Both.
				default:
					// if "Both" is not selected then do not return anything
					if (sidebandSelect != SidebandSelectWrapper.Both)
						return null;
					
					// switch cases for other info in subspec
					BasebandSpecWrapper subSpec= bb.getSubSpec();
					switch(descriptor) {
					case SKY_FREQUENCY_2:
						return subSpec.getSkyFrequency();
					case WEIGHT_2:
						return subSpec.getWeight();
					case IF_FREQUENCY_2:
						return subSpec.getIfFrequency();
					}					
				}

			return null;
		}

		@Override
		public void setValueAt(Object value, int row, int col) {
			if(value==null) return;
			LOToolParameters params= getLOToolParameters();
			if(params==null) return;
			DSBbasebandSpecWrapper bb= (DSBbasebandSpecWrapper)(params.getBasebandParameters(row));
			
			BasebandSpecWrapper primSpec = bb.getPrimarySpec();
			BasebandSpecWrapper subSpec = bb.getSubSpec();
			DSBbasebandSpecTableColumnDescriptor descriptor= DSBbasebandSpecTableColumnDescriptor.getColumnDescriptor(col);

			SidebandSelectWrapper selectedSB = null;
			// The selection is read before the edit; when column 0 itself is being set it stays
			// null, so no mirroring applies.
			if (col != SIDEBANDSELECT_COLINDEX)
				selectedSB= (SidebandSelectWrapper) getValueAt(row, SIDEBANDSELECT_COLINDEX);

			switch(descriptor) {
			case SIDEBANDSELECT:
				bb.setSidebandSelect((SidebandSelectWrapper)value);
				return;
			case SKY_FREQUENCY_1:
				Frequency sf= (Frequency)value;
				primSpec.getSkyFrequency().setContent(sf.getContent());
				primSpec.getSkyFrequency().setUnit(sf.getUnit());

				// "Either" sideband indicates both specs are copies of each other
				if (selectedSB == SidebandSelectWrapper.Either) {
					subSpec.getSkyFrequency().setContent(sf.getContent());
					subSpec.getSkyFrequency().setUnit(sf.getUnit());
				}
				// Recomputes the primary IF, and with Either the IF_FREQUENCY_1 write also mirrors
				// into the sub spec.
				this.updatePrimIF(row); // updates will already be populated directly in bb
				return;
			case WEIGHT_1:
				double w1 = ((Double)value).doubleValue();
				primSpec.setWeight(w1);
				if (selectedSB == SidebandSelectWrapper.Either)
					subSpec.setWeight(w1);
				return;
			case IF_FREQUENCY_1:
				Frequency if1= (Frequency)value;
				primSpec.getIfFrequency().setContent(if1.getContent());
				primSpec.getIfFrequency().setUnit(if1.getUnit());
				if (selectedSB == SidebandSelectWrapper.Either) {
					subSpec.getIfFrequency().setContent(if1.getContent());
					subSpec.getIfFrequency().setUnit(if1.getUnit());
				}
				return;

			// Sub-spec edits are written whatever the selection; whether they can happen is
			// decided in isCellEditable.
			case SKY_FREQUENCY_2:
			case WEIGHT_2:
			case IF_FREQUENCY_2:
				switch(descriptor) {
				case SKY_FREQUENCY_2:
					Frequency sf2= (Frequency)value;
					subSpec.getSkyFrequency().setContent(sf2.getContent());
					subSpec.getSkyFrequency().setUnit(sf2.getUnit());
					// Recomputes the sub-spec IF from the new sky frequency when LO1 is requested.
					this.updateSubIF(row); // update will already be populated directly in bb
					return;
				case WEIGHT_2:
					subSpec.setWeight(((Double)value).doubleValue());
					return;
				case IF_FREQUENCY_2:
					Frequency if2= (Frequency)value;
					subSpec.getIfFrequency().setContent(if2.getContent());
					subSpec.getIfFrequency().setUnit(if2.getUnit());
					return;
				}
			}
		}

		// only if a frequency below 1 GHz is requested for LO1 (default is 0.0) 
		// we will allow the user to override IF freqs in the table. Else we will
		// compute them by subtracting LO1 from sky frequency or vice versa
		
		@Override
		public boolean isCellEditable(int row, int col) {
			DSBbasebandSpecTableColumnDescriptor descriptor= DSBbasebandSpecTableColumnDescriptor.getColumnDescriptor(col);
			switch(descriptor) {
			case IF_FREQUENCY_1:
				// cannot modify the table if user is going to specify LO1
				return !isLO1Requested();

			case SKY_FREQUENCY_2:
			case WEIGHT_2:
				// spec2 only editable if "Both" is selected
				return (this.getValueAt(row, SIDEBANDSELECT_COLINDEX)== SidebandSelectWrapper.Both);
			
			case IF_FREQUENCY_2:
				// spec2 only editable if "Both" is selected but 
				// still not if user is going to specify LO1
				return ((this.getValueAt(row, SIDEBANDSELECT_COLINDEX)== SidebandSelectWrapper.Both) && !isLO1Requested());

			default: 
				return true;
			}

		}

		
		
		@Override
		public Class<?> getColumnClass(int col) {
			return DSBbasebandSpecTableColumnDescriptor.getColumnDescriptor(col).getColumnClass();
		}

		@Override
		public String getColumnName(int col) {
			return DSBbasebandSpecTableColumnDescriptor.getColumnDescriptor(col).getColumnName();
		}
		
		public void updateIF() {
			// Updates both specs of each row; rows with no document are skipped because the count
			// is zero.
			for(int i=0; i<this.getRowCount(); i++) {
				updatePrimIF(i);
				updateSubIF(i);
			}
		}
		
		public void updatePrimIF(int row) {
			Frequency skyFreq= ((DSBbasebandSpecWrapper)getLOToolParameters().getBasebandParameters(row)).getPrimarySpec().getSkyFrequency();

			// Primary IF is recomputed only when LO1 is requested and the sky frequency is above 1
			// GHz; otherwise the stored IF is kept.
			if(isLO1Requested() && skyFreq.getContentInGHz() > 1) {
				Frequency lo1Freq= getLOToolParameters().getRequestedLO1();
				setValueAt(calculateIF(skyFreq, lo1Freq), row, DSBbasebandSpecTableColumnDescriptor.IF_FREQUENCY_1.ordinal());
			}
		}
		
		public void updateSubIF(int row) {
			Frequency skyFreq= ((DSBbasebandSpecWrapper)getLOToolParameters().getBasebandParameters(row)).getSubSpec().getSkyFrequency();

			// Sub-spec IF is recomputed whenever LO1 is requested, whatever its sky frequency, and
			// written into the sub spec even when the selection is not Both.
			if(isLO1Requested()) {
				Frequency lo1Freq= getLOToolParameters().getRequestedLO1();
				setValueAt(calculateIF(skyFreq, lo1Freq), row, DSBbasebandSpecTableColumnDescriptor.IF_FREQUENCY_2.ordinal());
			}
		}
		
		private Frequency calculateIF(Frequency skyFreq, Frequency lo1Freq) {
			Frequency retval;
			// Gives the absolute difference: LO1 100 GHz with sky 92 GHz gives 8 GHz, and sky 108
			// GHz also gives 8 GHz.
			if(lo1Freq.getContentInGHz() > skyFreq.getContentInGHz()) {
				retval= (Frequency)lo1Freq.minus(skyFreq);
			}
			else {
				retval= (Frequency)skyFreq.minus(lo1Freq);
			}
			return retval;
		}
		
		// used during resize operations
		public Object[] getLongValues() {
			// Seven entries in column order: selection, then sky, weight and IF for each of the
			// two specs.
			return new Object[] {
					SidebandSelectWrapper.Either,
					// temp - use max values to get them to fit and resize later
					Frequency.createFrequencyGHZ(999.99999),
					new Double(100.0),
					Frequency.createFrequencyGHZ(10.99999),
					Frequency.createFrequencyGHZ(999.99999),
					new Double(100.0),
					Frequency.createFrequencyGHZ(10.99999)
			};
		}
		
	}
	
	//
	// private helper methods

	private boolean isDSB() {
		// Without a document this reports SSB, so the LO1 subscriber and add/delete events target
		// the SSB table.
		boolean retval = false;
		if (this.getLOToolParameters() != null) {
			retval = this.getLOToolParameters().isDsbReceiver();
		}
		return retval;
	}
	
	// returns true if requesting an LO1 freq greater than 1 GHz
	private boolean isLO1Requested() {
		boolean retval = false;
		if (this.getLOToolParameters() != null) {
			// Only a requested LO1 strictly above 1 GHz counts; e.g. 0.5 GHz or exactly 1 GHz
			// leaves IF cells user-editable.
			retval = (this.getLOToolParameters().getRequestedLO1().getContentInGHz() > 1);
		}
		return retval;
	}

}
