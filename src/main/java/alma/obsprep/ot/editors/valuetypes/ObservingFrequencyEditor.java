/*
 * Swing editor for a single continuum observing frequency: the user picks the input frequency
 * type, chooses a receiver band from a combo box, can reset to the band's standard frequency,
 * edits the central frequency and sees a read-only value in the other frame. The constructor
 * builds the widgets and subscribes to the parent model, so polarisation changes reach
 * setupPolarizationSpecificStandardFrequencies. That method picks a frequency list from
 * AlmaCapabilities by VLBI proposal, solar goal or polarisation, and
 * configureStandardFrequenciesComboBox turns it into band numbers. The list either pushes the
 * selected band into the model or republishes the frequency model. previousPolarisationSetting is
 * the shared state that lets repeated or interchangeable polarisations skip the rebuild.
 */
package alma.obsprep.ot.editors.valuetypes;

import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.hla.runtime.obsprep.util.UnknownEntityException;
import alma.observatorycharacteristics.capabilities.AlmaCapabilities;
import alma.observatorycharacteristics.capabilities.OTConfigurationHelper;
import alma.obsprep.bo.BOUtilities;
import alma.obsprep.bo.DefaultObservingFrequency;
import alma.obsprep.bo.SingleContinuumObservingFrequency;
import alma.obsprep.bo.annotations.ObservingFrequency;
import alma.obsprep.bo.annotations.ObservingFrequency.FrequencyType;
import alma.obsprep.bo.enumerations.CorrPolarization;
import alma.obsprep.bo.obsproject.SpectralSetupParameters;
import alma.obsprep.bo.obsproposal.ObsProposal;
import alma.obsprep.bo.schedblock.ReceiverBand;
import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.guiutil.mvc.Model;
import alma.obsprep.guiutil.mvc.ModelChangeSubscriber;
import alma.obsprep.guiutil.mvc.widgets.OTButtonGroup;
import alma.obsprep.ot.boEditors.FrequencyVerifier;
import alma.obsprep.ot.editors.misc.UserEditRestrictionController;
import alma.obsprep.ot.editors.sciencegoals.SfiSpectralSetupEditor;
import alma.obsprep.ot.gui.toplevel.InitServices;
import alma.obsprep.ot.models.sciencegoals.SpectralSetupParametersModel;
import alma.obsprep.ot.models.valuetypes.ObservingFrequencyModel;
import alma.obsprep.services.sfi.SingleFieldScienceGoalEditor;
import alma.obsprep.util.TextUtils;
import alma.valuetypes.Frequency;
import alma.valuetypes.Speed;
import alma.valuetypes.Velocity;

import com.google.common.collect.ImmutableList;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;

@SuppressWarnings( { "serial", "synthetic-access" })
public class ObservingFrequencyEditor extends Editor {
    // Stays null until the public setup method has handled a polarisation; while null, the private
    // refresh does nothing and the next public call always rebuilds the list.
    private CorrPolarization previousPolarisationSetting;

    public ObservingFrequencyEditor(Model model) {
        // The model must be set before build, which reads getModel().getFrequencyModel() for the
        // frequency input.
        setModel(model);        
        build();
        // listen for changes of the selected polarisation, which affects which standard frequencies are
        // specified in the combo box.
        ModelChangeSubscriber subscriber = new ModelChangeSubscriber() {
            public void modelChanged(Model source, FieldID fieldID, Object arg) {
                if (fieldID.equals(SfiSpectralSetupEditor.FID_POLARIZATION)) {
                    // The polarisation arrives as a string and is turned into the enum before the
                    // band list is chosen.
                    CorrPolarization newPolarisationSetting = CorrPolarization.getCorrPolarization((String) arg);
                    setupPolarizationSpecificStandardFrequencies(newPolarisationSetting);
                }
            }
        };
        // Polarisation is published by the parent model, so the parent must be non-null here; the
        // cast in configureStandardFrequenciesComboBox also needs it to be a
        // SpectralSetupParametersModel.
        model.getParentModel().subscribe(subscriber);
        // Publishing comes after build and the subscription, so the widgets registered in build
        // exist when the model's values arrive through update.
        model.publish();
    }
    // Narrows the inherited getter; the cast fails if the editor was given any other model type.
    public ObservingFrequencyModel getModel() {
        return (ObservingFrequencyModel) super.getModel();
    }
    protected void build() {
        // Frequency Type Selection:
        JLabel simpleLabel = new JLabel("Input Frequency Type");
        // The radio group's choice goes to FREQUENCY_TYPE_FID, and update then rewrites both frame
        // labels to match.
        OTButtonGroup radioSelect = new OTButtonGroup(ObservingFrequency.FrequencyType.getLabels());
        initEvents(radioSelect, ObservingFrequencyModel.FREQUENCY_TYPE_FID);
        addLabeledWidget(simpleLabel, radioSelect);
        // set up the receiver band combo box
        simpleLabel = new JLabel("Receiver Band");
        // Items are Integer receiver band numbers, not frequencies; the renderer turns each number
        // into readable text.
        standardFrequencyBandJComboBox = new JComboBox<Integer>();
        standardFrequencyBandJComboBox.setName("observingFrequencyEditor.standardFrequencyBandJComboBox");
        standardFrequencyBandJComboBox.setToolTipText("<html>List of bands available with the selected polarization.</html>");
        standardFrequencyBandJComboBox.setRenderer(new StandardFrequencyComboBoxRenderer());
        initEvents(standardFrequencyBandJComboBox, ObservingFrequencyModel.BAND_SELECTED_FID);
        addLabeledWidget(simpleLabel, standardFrequencyBandJComboBox);
        // This empty label ends up beside the frequency input, and updateLabels writes the
        // selected frequency type into it.
        simpleLabel = new JLabel();
        register(simpleLabel, ObservingFrequencyModel.EDITOR_LABEL_FID);
        // reset to standard frequency button.
        resetToStandardButton = new JButton("Reset to Standard Frequency");
        resetToStandardButton.setToolTipText("Reset the single continuum central frequency to the band default");
        resetToStandardButton.setName("observingFrequencyEditor.resetToStandardButton");
        initEvents(resetToStandardButton, ObservingFrequencyModel.RESET_TO_STANDARD_FREQ_FID);
        addLabeledWidget(new JLabel(""), resetToStandardButton);
        // Follow with the single continuum freq editor.
        singleContinuumFrequencyVUPE = new ValueUnitPairEditor(getModel().getFrequencyModel());
        singleContinuumFrequencyVUPE.setToolTipText("<html>The continuum central frequency in the sky frame.</HTML>");
        // Registered under INPUT_FREQUENCY_VUP so that values sent with that field ID reach it
        // through super.update.
        register(singleContinuumFrequencyVUPE, INPUT_FREQUENCY_VUP);
        registerSubView(singleContinuumFrequencyVUPE);
        singleContinuumFrequencyVUPE.setVerifier("FOCUSLOST_VERIFIER", new FrequencyVerifier(singleContinuumFrequencyVUPE, false));
        addLabeledWidget(simpleLabel, singleContinuumFrequencyVUPE);
        // Button, frequency label and input field are handed to the edit restriction controller
        // together, so they are enabled or blocked as a group.
        UserEditRestrictionController.getInstance().registerUserChangeRestrictionAffectedComponents(ImmutableList.of((JComponent)resetToStandardButton,
                simpleLabel, singleContinuumFrequencyVUPE.getInput()));
        // read-only feedback of the frequency in the other frame
        simpleLabel = new JLabel();
        // Gets the name of the opposite frame from updateLabels, so it always labels the frame the
        // editor is not using for input.
        register(simpleLabel, ObservingFrequencyModel.FEEDBACK_LABEL_FID);
        JTextField simpleDisplay = new JTextField();
        simpleDisplay.setToolTipText("Single continuum central frequency in the rest frame");
        simpleDisplay.setEditable(false);
        simpleDisplay.setFocusable(false);
        // Receives the other-frame frequency, which update formats as text before display.
        register(simpleDisplay, ObservingFrequencyModel.FEEDBACK_AREA_FID);
        addLabeledWidget(simpleLabel, simpleDisplay);
        setInsetAboveComponent(5);
        setInsetBelowComponent(5);
        // Has to run after every addLabeledWidget call, since it lays out only widgets added so
        // far.
        layoutLabeledWidgets();
    }
    public void configureEditorForView(SingleFieldScienceGoalEditor.ScienceGoalEditorSubviews view) {
        // Constants come first in the comparisons, so a null view falls through to the standard
        // view.
        if (SingleFieldScienceGoalEditor.ScienceGoalEditorSubviews.VLBI.equals(view)) {
            configureEditorForVLBIView();
        } else if (SingleFieldScienceGoalEditor.ScienceGoalEditorSubviews.SOLAR.equals(view)) {
            configureEditorForSolarView();
        } else { // regular Science Goal
            configureEditorForStandardView();
        }
    }
    // Re-enables the reset button and frequency input, then refreshes the band list for the
    // remembered polarisation; unlike build, the frequency label is not in the re-registered list.
    private void configureEditorForStandardView() {
        // If we are switching back to the standard view showing all 
        // band selections, we can re-enable the settings on the reset button.
        JComponent jc = retrieve(ObservingFrequencyModel.RESET_TO_STANDARD_FREQ_FID);
        assert jc != null;
        jc.setEnabled(true);
        // Passes true, so the band selection in the model is left alone and only the frequency
        // model is republished.
        setupPolarizationSpecificStandardFrequencies();        
        singleContinuumFrequencyVUPE.setEnabled(true);
        // Update affected component list.
        UserEditRestrictionController.getInstance().registerUserChangeRestrictionAffectedComponents(ImmutableList.of((JComponent)resetToStandardButton,
                singleContinuumFrequencyVUPE.getInput()));
    }
    // Solar goals get a fixed band list, so free frequency entry and reset are disabled and the
    // selected band is pushed to the model.
    private void configureEditorForSolarView() {
        JComponent jc = retrieve(ObservingFrequencyModel.RESET_TO_STANDARD_FREQ_FID);
        assert jc != null;
        AlmaCapabilities caps = AlmaCapabilities.getInstance();
        singleContinuumFrequencyVUPE.setEnabled(false);
        String[] bands = OTConfigurationHelper.getFrequencyListAsStr(caps.getSolarFrequencies(), Frequency.UNIT_GHZ);
        // False makes the first listed band, or the still-present previous band, the model's band
        // selection.
        configureStandardFrequenciesComboBox(bands, false);
        jc.setEnabled(false);
        // Update the affected component list, even though edits to these components are blocked.
        UserEditRestrictionController.getInstance().removeUserChangeRestrictionAffectedComponents(ImmutableList.of((JComponent)resetToStandardButton,
                singleContinuumFrequencyVUPE.getInput()));
    }
    // Same as the solar view but with the VLBI frequency list.
    private void configureEditorForVLBIView() {
        JComponent jc = retrieve(ObservingFrequencyModel.RESET_TO_STANDARD_FREQ_FID);
        assert jc != null;
        AlmaCapabilities caps = AlmaCapabilities.getInstance();
        singleContinuumFrequencyVUPE.setEnabled(false);
        String[] bands = OTConfigurationHelper.getFrequencyListAsStr(caps.getVLBIFrequencies(), Frequency.UNIT_GHZ);
        configureStandardFrequenciesComboBox(bands, false);
        jc.setEnabled(false);
        // Update the affected component list, even though edits to these components are blocked.
        UserEditRestrictionController.getInstance().removeUserChangeRestrictionAffectedComponents(ImmutableList.of((JComponent)resetToStandardButton,
                singleContinuumFrequencyVUPE.getInput()));
    }
    /**
     * Refreshes the standard frequency bands for the current polarisation setting, if one is known.
     */
    private void setupPolarizationSpecificStandardFrequencies() {
        // Without a known polarisation there is nothing to refresh; this happens before the first
        // public call.
        if (previousPolarisationSetting == null) {
            return;
        }
        AlmaCapabilities caps = AlmaCapabilities.getInstance();
        String[] bands;
        // FULL uses the polarisation list; every other setting uses the continuum list.
        if (previousPolarisationSetting.equals(CorrPolarization.FULL)) {
            bands = OTConfigurationHelper.getFrequencyListAsStr(caps.getPolarizationFrequencies(), Frequency.UNIT_GHZ);
        } else {
            bands = OTConfigurationHelper.getFrequencyListAsStr(caps.getContinuumFrequencies(), Frequency.UNIT_GHZ);
        }
        configureStandardFrequenciesComboBox(bands, true);
    }
    /**
     * Updates the available frequency bands for the given polarisation setting, taking VLBI proposals
     * and solar science goals into account.
     */
    public void setupPolarizationSpecificStandardFrequencies(CorrPolarization polarisationSetting) {
        // No need to change anything if polarisation hasn't changed.
        if (previousPolarisationSetting != null && previousPolarisationSetting.equals(polarisationSetting)) {
            // A repeat of the current polarisation leaves the combo box and model as they are.
            return;
        } 
        
        // Avoid resetting band selection whenever the user switches between single x and dual polarisation.
        if (previousPolarisationSetting != null && 
                ( (previousPolarisationSetting.equals(CorrPolarization.DOUBLE) && polarisationSetting.equals(CorrPolarization.SINGLE_X)) ||
                  (previousPolarisationSetting.equals(CorrPolarization.SINGLE_X) && polarisationSetting.equals(CorrPolarization.DOUBLE)) 
                ) ) {
            // DOUBLE and SINGLE_X both use the continuum list, so only the setting is recorded and
            // the user's band stays; for example DOUBLE to SINGLE_X returns here, while SINGLE_X
            // to FULL rebuilds.
            previousPolarisationSetting = polarisationSetting;
            return;
        }
        
        boolean vlbi = false;
        boolean solar = false;
        // With no document both flags stay false and the polarisation decides the list.
        SingleContinuumObservingFrequency of = (SingleContinuumObservingFrequency) getModel().getDocument();
        if (of != null) {
            SpectralSetupParameters parent = of.getSpectralSetupParameters();
            BusinessObject root = BOUtilities.findTreeRoot(parent);
            // Only a proposal root is checked for VLBI or a solar goal; any other root gets the
            // polarisation-based list.
            if (root instanceof ObsProposal) {
                vlbi = ((ObsProposal) root).isVLBI();
                if (!vlbi) {
                    // The solar check runs only for non-VLBI proposals, so at most one flag is
                    // set; a science goal that cannot be resolved counts as not solar.
                    try {
                        if (parent.getScienceGoal().isSolarScienceGoal()) {
                            solar = true;
                        }
                    } catch (UnknownEntityException uie) {
                        // not a solar science goal then
                    }
                }
            }
        }
        assert (solar && vlbi) == false;        
        AlmaCapabilities caps = AlmaCapabilities.getInstance();      
        
        String[] frequencies;
        // Priority is VLBI, then solar, then FULL polarisation, then continuum.
        if (vlbi) {
            frequencies = OTConfigurationHelper.getFrequencyListAsStr(caps.getVLBIFrequencies(), Frequency.UNIT_GHZ);
        } else {
            if (solar) {
                frequencies = OTConfigurationHelper.getFrequencyListAsStr(caps.getSolarFrequencies(), Frequency.UNIT_GHZ);
            } else if (polarisationSetting.equals(CorrPolarization.FULL)) {
                frequencies = OTConfigurationHelper.getFrequencyListAsStr(caps.getPolarizationFrequencies(), Frequency.UNIT_GHZ);
            } else {
                frequencies = OTConfigurationHelper.getFrequencyListAsStr(caps.getContinuumFrequencies(), Frequency.UNIT_GHZ);
            }
        }
        // The combo rebuild needs at least one entry to have a band to select.
        assert frequencies.length > 0;
        configureStandardFrequenciesComboBox(frequencies, false);
        // Recorded only after a rebuild, so an interrupted call is retried on the next change.
        previousPolarisationSetting = polarisationSetting;
    }
    // Rebuilds the band list from GHz strings, keeping the old selection when its band is still
    // listed and otherwise falling back to the first band. Example: strings mapping to bands 3, 6,
    // 7 with 6 selected keep 6; with 9 selected, 3 becomes the choice.
    private void configureStandardFrequenciesComboBox(String[] frequencies, boolean singleContinuumFreqVupUpdate) {
        // Read before the model is replaced, since setModel drops the old selection.
        Integer previousMatchingBand = (Integer) standardFrequencyBandJComboBox.getSelectedItem();
        // And rebuild the listbox
        DefaultComboBoxModel<Integer> model = new DefaultComboBoxModel<Integer>();
        Integer newItemToSelect = null;
        for (String freqStr : frequencies) {
            // Each string must parse as a number of GHz; a non-numeric entry throws
            // NumberFormatException from the Double constructor.
            ReceiverBand rb = ReceiverBand.getReceiverBand(Frequency.createFrequencyGHZ(new Double(freqStr)));
            if (newItemToSelect == null) {
                // Default to the first band in the list of frequencies.
                newItemToSelect = rb.getNumber();
            }
            model.addElement(rb.getNumber());
            // Should we retain current selection.
            if (previousMatchingBand != null && previousMatchingBand.equals(rb.getNumber())) {
                model.setSelectedItem(previousMatchingBand);
                newItemToSelect = previousMatchingBand;
            }
        }
        // The new model selects its first added element unless a retained band was selected
        // explicitly.
        standardFrequencyBandJComboBox.setModel(model);
        // Only propagate the new band selection when not in the middle of a model configuration.
        ObservingFrequencyModel ofm = getModel();
        // While the spectral setup model is configuring, the rebuilt list only changes the display
        // and nothing is written back.
        if (((SpectralSetupParametersModel)ofm.getParentModel()).isConfiguring()) {
            // do nothing
        } else {
            if (!singleContinuumFreqVupUpdate) {
                // The model receives the band number as a string, whereas update here only moves
                // the combo box for Integer values.
                ofm.update(null, ObservingFrequencyModel.BAND_SELECTED_FID, newItemToSelect.toString());
            } else {
                // Republishing lets the frequency input show the frequency model's current value
                // for the new list.
                singleContinuumFrequencyVUPE.getModel().publish();
            }            
        }
    }
    // Routes model values to widgets: the frequency type also rewrites both labels, the feedback
    // frequency is formatted to text, and band values move the combo box only when they are
    // Integers; all other field IDs go to the default handling.
    public void update(FieldID fieldID, Object argument) {
        if (fieldID == ObservingFrequencyModel.FREQUENCY_TYPE_FID) {
            String str = (String) argument;
            super.update(fieldID, str);
            FrequencyType ft = FrequencyType.getFrequencyType(str);
            updateLabels(ft);
        } else if (fieldID == ObservingFrequencyModel.FEEDBACK_AREA_FID) {
            super.update(fieldID, TextUtils.format((Frequency) argument));
        } else if (fieldID.equals(ObservingFrequencyModel.BAND_SELECTED_FID)) {
            // Ignore values that are not band numbers.
            if (argument instanceof Integer) {
                set2(standardFrequencyBandJComboBox, (Integer) argument);
            }
        } else {
            super.update(fieldID, argument);
        }
    }
    // The feedback label always names the other frame: SKY_FREQUENCY gives REST_FREQUENCY, and any
    // other type gives SKY_FREQUENCY.
    protected void updateLabels(FrequencyType ft) {
        super.update(ObservingFrequencyModel.EDITOR_LABEL_FID, ft);
        if (ft == FrequencyType.SKY_FREQUENCY) {
            super.update(ObservingFrequencyModel.FEEDBACK_LABEL_FID, FrequencyType.REST_FREQUENCY.toString());
        } else {
            super.update(ObservingFrequencyModel.FEEDBACK_LABEL_FID, FrequencyType.SKY_FREQUENCY
                    .toString());
        }
    }
    //--- static methods ---//
    public static void main(String[] args) {
        // Model support classes must be initialised before any model is created.
        InitServices.initModelSupportClasses();
        Frequency rf = Frequency.createFrequencyGHZ(230.);
        Velocity vel = Velocity.createVelocity();
        vel.setCenterVelocity(Speed.createSpeed(100000., Speed.UNIT_KM_S));
        DefaultObservingFrequency obFreq = new DefaultObservingFrequency(rf, vel);
        final ObservingFrequencyModel model = new ObservingFrequencyModel(null);
        // Gives the model a parent before the editor subscribes to it and casts it in the combo
        // rebuild.
        new SpectralSetupParametersModel(null).registerSubModel(model);
        final ObservingFrequencyEditor editor = new ObservingFrequencyEditor(model);
        // The band list follows the polarisation, which the spectral setup's model gives in the program.
        editor.setupPolarizationSpecificStandardFrequencies(CorrPolarization.DOUBLE);
        model.setDocument(obFreq);
        JButton butt = new JButton("Print RestFrequency");
        butt.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Reads the rest frequency from the model, showing what edits in the editor did to
                // the document.
                System.out.println("RestFrequency = "
                        + model.getObservingFrequency().getRestFrequency());
            }
        });
        JFrame frame = new JFrame("ObservingFrequencyEditor Test");
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        Container c = frame.getContentPane();
        c.setLayout(new BoxLayout(c, BoxLayout.PAGE_AXIS));
        c.add(editor);
        c.add(butt);
        frame.pack();
        frame.setVisible(true);
    }
    
    //--- widgets ---//
    
    private JComboBox standardFrequencyBandJComboBox;
    // Edits the frequency model that comes from the ObservingFrequencyModel, and its input is the
    // component the edit restrictions act on.
    private ValueUnitPairEditor singleContinuumFrequencyVUPE;
    private JButton resetToStandardButton;
    
    //--- static member data ---//
    
    public static final FieldID SINGLE_CONT_CENTRAL_FREQUENCY_FID = new FieldID(
            "ObservingFrequencyEditor.singleContCentralFrequencyFID");
     
    // Field ID under which build registers the frequency input.
    public static FieldID INPUT_FREQUENCY_VUP = new FieldID("ObservingFrequencyEditor.inputFrequencyVUP");
    
    
     //--- StandardFrequencyComboBoxRenderer ---//
    
    class StandardFrequencyComboBoxRenderer extends JLabel implements ListCellRenderer {
        /**
         * Opaque is required, since a JLabel is transparent by default and the selection colours
         * set while rendering would not be painted.
         */
        public StandardFrequencyComboBoxRenderer() {
            setOpaque(true);
            setHorizontalAlignment(LEFT);
            setVerticalAlignment(CENTER);
        }
        public Component getListCellRendererComponent(JList list, Object value, int index,
                boolean isSelected, boolean cellHasFocus) {
            // A null value, as with an empty list, returns the label unchanged.
            if (value == null) return this;
            // Values must be Integer band numbers; unboxing fails on anything else.
            int rbNumber = (Integer) value;
            ReceiverBand rb = ReceiverBand.getReceiverBand(rbNumber);
            if (isSelected) {
                setBackground(list.getSelectionBackground());
                setForeground(list.getSelectionForeground());
            } else {
                setBackground(list.getBackground());
                setForeground(list.getForeground());
            }
            // Shows the band number followed by its RF range, in the form "number [min-max GHz]".
            setText(rb.getNumber() + " [" + rb.getRFMin() + "-" + rb.getRFMax() + " GHz]");
            return this;
        }
    }
  
}
