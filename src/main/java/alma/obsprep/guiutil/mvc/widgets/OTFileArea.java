package alma.obsprep.guiutil.mvc.widgets;

import alma.obsprep.util.GUIUtilities;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;

/**
 * Extended JPanel which contains a text area used to
 * display ephemeris files
 * and a Import button used to read in ephemeris files.<br>
 *
 * When the Import button is pushed, the <CODE>
 * actionPerformed(ActionEvent)
 * </CODE>  method causes
 * a <CODE>
 * getEphemerisFromUser()
 * </CODE>
 * method to be called of the <CODE>
 * OTEphemerisWindow
 * </CODE>
 * object, and the text displayed is replaced by
 * the selected file. <br>  The file is displayed
 * in a non-editable JTextArea which is
 * wrapped in a JScrollPane
 *
 * <h2>Bound properties</h2><br>
 * <ul>
 *   <li> setText("string")
 *   <li> getText()
 * </ul>
 * </p>
 */
public class OTFileArea extends JPanel implements ActionListener {

        // data

        /**
         * Used to maintain a link to the text of the JTextArea
         * not used.
         */
        private String text = null;

        /**
         * Field for the labeling of thr Import Ephemeris button
         */
        public static final String LOADVIEW = "Load Ephemeris";

        /**
         * Handle to the JTextArea.
         */
        protected JTextArea jta = null;

        /**
         * Handle to the JScollPane which contains the JTextArea
         */
        protected JScrollPane jsp = null;
        /**
         * Handle to the importButton
         */
        protected JButton pop;
        protected JLabel filename;
        /**
         * Handle to Observing Tool ephemeris import dialog.
         */
        private static OTEphemerisWindow bigbrother;
        /**
         * Used to wrap the Import Button inside a Box component.
         */
        protected Box buttons;


        /**
         * Constructor for populating empty display area without an initial file.
         */
        public OTFileArea() {
            this("");
        }

        /**
         * Constructor for populating display area with specified text
         */
        public OTFileArea(String initialText) {

            super();
            // Keeps keyboard focus traversal inside this panel's own components.
            setFocusCycleRoot(true);
            pop = new JButton(LOADVIEW);
            pop.addActionListener(this);
            pop.setToolTipText("Load ephemeris");
            filename = new JLabel("");

            buttons = Box.createVerticalBox();
            buttons.add(Box.createVerticalStrut(5));
            buttons.add(pop);
            buttons.add(Box.createVerticalStrut(5));

            //create the JTextArea, place in a scroll pane.
            jta = new JTextArea(initialText);
            // Read-only: the displayed text changes only through setText.
            jta.setEditable(false);
            // A fixed-width font keeps the columns of an ephemeris file lined up.
            jta.setFont(new Font("Courier", Font.PLAIN, 12));
            jsp = new JScrollPane(jta);
            jsp.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
            jsp.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
            // Default viewport size; setPreferredSize(int, int) replaces it.
            jsp.setPreferredSize(new Dimension(800, 100));
            jsp.setOpaque(true);

            this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
            //add the button panel
            this.add(buttons);
            this.add(jsp);
        }

        public void setScriptEditingVisible(boolean visibility){
        	this.pop.setVisible(visibility);
        }
        /**
         * When the Import button is pushed, the
         * getEphemerisFromUser()
         * is called.  This method shows the OTEphemerisWindow, where
         * the user has the choice to
         * select a file.  <br>
         * The OTEphemerisWindow is static, so only one
         * needs to be constructed
         */

        public void actionPerformed(ActionEvent e) {
            // One import window is shared by all instances. It is built on the first click, and
            // later clicks point it at the panel whose button was pressed.
            if (bigbrother == null)
                 bigbrother = new OTEphemerisWindow("Import Ephemeris",this);
             else  bigbrother.SetMaster(this);
            try {
                bigbrother.getEphemerisFromUser();
            } catch (java.io.IOException ex) {
                // Read failures are shown in a warning dialog rather than thrown out of the event
                // handler.
                GUIUtilities.warning(null, "Unable to read in ephemeris " + ex.getMessage());
            }
        }



        /**
        * Return the text currently contained within the JTextArea
        */
        public String getText() {
            return jta.getText();
        }

        public void scrollToTop() {
            jta.setCaretPosition(0);
        }
        
        public void scrollToBottom() {
            // Requires non-empty text. The caret goes before the last character, e.g. position 9
            // for a 10-character text.
            jta.setCaretPosition(jta.getText().length()-1);
        }
        
        public void setText(String newText) {
            // Plain setText never fires a property change.
            setText(newText, false);
        }
        
        public void setFilename(String filename) {
            this.filename.setText(filename);
        }

        public void setText(String newText, boolean fire) {
            jta.setText(newText);
            // Each new text is shown from its start. Position 0 is valid even for empty text.
            scrollToTop();
            // Listeners receive the loaded text as the old value and null as the new value, under
            // the LOADVIEW property name.
            if (fire) firePropertyChange(LOADVIEW, newText, null);
        }

        /**
         * Sizes the scroll pane, not the panel itself.
         */
        public void setPreferredSize(int width, int height) {
            jsp.setPreferredSize(new Dimension(width, height));
        }

        //a test to see how the ScrollPane behaves
        public static void main(String args[]) {
            // The first line is an 80-digit ruler and the second marks every tenth column. With
            // the 580-pixel width below, they show how horizontal scrolling behaves.
            String Header = "01234567890123456789012345678901234567890123456789012345678901234567890123456789" +
                                       "\n" ;
            String testData = Header +
                    "0         1         2         3         4         5         6         7         ";
                          //Create and set up the window.
            OTFileArea cz = new OTFileArea();
            cz.setText(testData);
            cz.setPreferredSize(580,100); //only used when testing
            JFrame frame = new JFrame("Test of OTFileArea");
            frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

            //Add content to the window.
            frame.setContentPane(cz);

            //Display the window.
            frame.pack();
            frame.setVisible(true);
        }
}
