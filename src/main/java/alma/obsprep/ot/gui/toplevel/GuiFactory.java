/*
 * Builds and hands out the Swing pieces of the observing tool from one lazily created shared
 * instance: frames, dialogs, menus, tool bar and popup action lists, file choosers, and the
 * logging, problems and information panels. setApplicationWideActions must be called before
 * giveFrame, giveToolBarActions and the Help, Search, Tool, View and File menus are built, because
 * they read the stored action set. Frames from giveFrame and every Dialog are recorded in one
 * shared window list, so dispose can close them together. Dialog takes its default owner, and the
 * monitor it measures against, from the static frame set by setParentWindow. File choosers are
 * cached per key: readPreferences seeds their starting directories, writePreferences turns their
 * last selections back into favourite directories, and each chooser carries a recent-file list
 * stored in the Java preferences node of this package.
 */
package alma.obsprep.ot.gui.toplevel;

import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.hla.runtime.obsprep.util.Log;
import alma.hla.runtime.obsprep.util.UnknownEntityException;
import alma.obsprep.bo.obsproject.AbstractScienceGoal;
import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.bo.obsproposal.ObsProposal;
import alma.obsprep.bo.schedblock.SchedBlock;
import alma.obsprep.guiutil.ColumnResizer;
import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.obstooluserprefs.FavoriteDirectory;
import alma.obsprep.obstooluserprefs.ObsToolUserPrefs;
import alma.obsprep.ot.actions.OTAction;
import alma.obsprep.ot.actions.OTActions;
import alma.obsprep.ot.actions.OTActions.ActionProperties;
import alma.obsprep.ot.actions.RejuvenateProject;
import alma.obsprep.ot.actions.SetPerspective;
import alma.obsprep.ot.actions.WizardInteractor;
import alma.obsprep.ot.actions.WizardPerformer;
import alma.obsprep.ot.boEditors.EditorWithGridBagLayout;
import alma.obsprep.ot.gui.bott.BOTTModel;
import alma.obsprep.ot.gui.bott.BOTreeTable;
import alma.obsprep.ot.gui.bott.JTreeTable;
import alma.obsprep.ot.gui.factory.ScrollPane;
import alma.obsprep.ot.gui.factory.SplitPane;
import alma.obsprep.ot.gui.factory.Table;
import alma.obsprep.ot.gui.factory.TreePile;
import alma.obsprep.ot.gui.feedback.ProblemTableModel;
import alma.obsprep.ot.gui.feedback.ProblemTableSelectionModel;
import alma.obsprep.ot.gui.resources.Icons;
import alma.obsprep.ot.persistence.Apdm_to_BO;
import alma.obsprep.ot.project.ProjectTreePanels;
import alma.obsprep.ot.valdef.ProblemListEvent;
import alma.obsprep.ot.valdef.ProblemListListener;
import alma.obsprep.ot.valdef.ProblemListModel;
import alma.obsprep.ot.valdef.ValidatorSet;
import alma.obsprep.ot.valdef.others.TestBoCanFindProjectValidator;
import alma.obsprep.ot.valdef.others.TestBoParentValidator;
import alma.obsprep.ot.valdef.others.TestEntityKnowsProjectValidator;
import alma.obsprep.ot.valdef.others.TestEntityRefsNotBrokenValidator;
import alma.obsprep.ot.valdef.others.TestObjectStatusValidator;
import alma.obsprep.ot.valdef.others.TestObsUnitKnowsProjectValidator;
import alma.obsprep.ot.valdef.others.TestTargetAttachmentsValidator;
import alma.obsprep.problems.DefaultProblem;
import alma.obsprep.problems.Problem;
import alma.obsprep.util.Convert;
import alma.obsprep.util.GUIUtilities;
import alma.obsprep.util.LoggingSetup;
import alma.obsprep.util.MiscUtils;
import alma.obsprep.util.WidgetDetective;
import alma.obsprep.util.debug.ModelDebugger;
import alma.obsprep.util.job.ObsprepThreadGroup;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.beans.IntrospectionException;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import javax.help.CSH;
import javax.help.HelpSet;
import javax.swing.AbstractAction;
import javax.swing.AbstractListModel;
import javax.swing.Action;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.LookAndFeel;
import javax.swing.Scrollable;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.filechooser.FileSystemView;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableRowSorter;

/**
 * GuiFactory is a gui component factory.
 */

public class GuiFactory implements PreferencesReadWrite {

	/**
	 * Read once when the class loads, so a look and feel installed later does not change it.
	 * UIManager returns null when the current look and feel has no "textHighlight" key.
	 */
	public static final Color COLOR_TEXT_BACKGROUND_SELECTED = UIManager.getColor("textHighlight");

	/**
	 * Unlike the constant colours, this is looked up on every call, so it follows the current look
	 * and feel.
	 */
	public static Color COLOR_TREE_BACKGROUND_SELECTED_NOFOCUS () {
		// If the key is missing, light gray is used; otherwise a brighter shade of the disabled
		// label colour is returned.
		Color light=UIManager.getColor("Label.disabledForeground");
		if (light==null)
			return Color.lightGray;
		return light.brighter();
	} 

	/**
	 * Also fixed when the class loads, and null if the look and feel defines no tree selection
	 * colour.
	 */
	public static final Color COLOR_TREE_BACKGROUND_SELECTED = UIManager.getColor("Tree.selectionBackground");

	/**
	 * Image name handed to SplashScreen by both giveSplashScreen overloads.
	 */
	private static final String SPLASH_IMAGE_NAME = "ALMASplashImage.png";
	/**
	 * Caps how many recent-file paths are written to the preferences for one chooser. The list
	 * shown in the chooser is not trimmed.
	 */
	private static final int MAX_FILES_IN__FILE_HISTORY = 30;

	/**
	 * Created on the first getFactory call and then returned for the rest of the run.
	 */
	private static GuiFactory instance = null;

	private GuiFactory() {
		super();
	}

	/**
	 * The Singleton-principle
	 *
	 * @return a valid <code>GuiFactory</code> instance.
	 */
	public static GuiFactory getFactory() {
		// Lazy creation: the first caller builds the instance, and later callers get the same
		// object.
		if (instance == null)
		instance = new GuiFactory();
		return instance;
	}

	/**
	 * Disposes each frame made by giveFrame(String) and each Dialog built so far, since both
	 * register themselves in windows.
	 */
	void dispose(){
		for(Window w:windows){
			w.dispose();
		}
	}

	/**
	 * Responsible for reading from the {@link ObsToolUserPrefs} and for
	 * the correct positioning of prefs data within it.
	 */
	public void readPreferences(ObsToolUserPrefs prefs) {
		// Copies each stored key and directory into fileChoosersFavoriteDirs. Only choosers
		// created afterwards by giveFileChooser see these directories, because cached choosers
		// keep the directory they were built with.
		for (FavoriteDirectory fd : prefs.getFavoriteDirectory()) {
			fileChoosersFavoriteDirs.put(fd.getKey(), fd.getDir());
		}
	}

	/**
	 * Responsible for writing to the {@link ObsToolUserPrefs} and for
	 * the correct positioning of prefs data within it.
	 */
	public void writePreferences(ObsToolUserPrefs prefs) {
		// Walks every cached chooser and turns its current selection into the favourite directory
		// for its key, replacing any value loaded by readPreferences. Example: key "Project" with
		// selection /data/proj/a.xml stores "/data/proj", while a selected directory is stored as
		// it is.
		for (Map.Entry<Object, JFileChooser> entry : fileChoosers.entrySet()) {
			Object object = entry.getKey();
			// Only String keys can be stored in a FavoriteDirectory, so choosers keyed by other
			// objects are left out of the saved favourites.
			if (!(object instanceof String)) {
				continue;
			}
			String key = (String)object;
			JFileChooser fc = entry.getValue();
			File selectedFile = fc.getSelectedFile();
			if (selectedFile != null) {
				// A selected directory is kept as it is; a selected file contributes its parent
				// directory.
				File dir = selectedFile.isDirectory() ? selectedFile : selectedFile.getParentFile();
				String dirName = dir.getAbsolutePath();
				fileChoosersFavoriteDirs.put(key, dirName);
			}
		}
		// The stored list is cleared and rebuilt from the map, so each key appears once and keys
		// no longer in the map are dropped.
		prefs.clearFavoriteDirectory();
		for (Map.Entry<String, String> entry : fileChoosersFavoriteDirs.entrySet()) {
			FavoriteDirectory fd = new FavoriteDirectory();
			fd.setKey(entry.getKey());
			fd.setDir(entry.getValue());
			prefs.addFavoriteDirectory(fd);
		}
	}

	/**
	 * Placeholder panel that only shows the view name, wrapped in parentheses and quotes.
	 */
	public JComponent giveNotYetImplementedView( String name ) {
		JPanel panel = new JPanel();
		panel.add( new JLabel( "(View \"" + name + "\")" ) );
		return panel;
	}

	/**
	 * Binds a bare key with no modifiers, active while control or any of its descendants has
	 * focus.
	 */
	protected void addKeyBinding( JComponent control, int key, Action action ) {
		// The action's NAME value links the input map to the action map, so two actions with the
		// same name bound on one control replace each other.
		control.getInputMap( JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT ).put( 
				KeyStroke.getKeyStroke( key, 0 ), 
				action.getValue( Action.NAME )
				);
		// Registers the action under the same NAME key that the input map entry points to, which
		// completes the key binding.
		control.getActionMap().put( action.getValue( Action.NAME ), action );
	}

	/**
	 * Two pixels of padding on the left and right, used by giveHeadline so headline text does not
	 * touch the edges.
	 */
	Border insetBorder = new EmptyBorder( 0, 2, 0, 2 );
	public static final Color COLOR_TEXT_BACKGROUND = UIManager.getColor("text");
	/**
	 * A fixed colour that does not come from the look and feel, so headlines look the same under
	 * every theme.
	 */
	public static final Color COLOR_HEADLINE_BACKGROUND = new Color( 138, 226, 52 ); // color for highlighting headlines

	/**
	 * The label sits at the top, and the component takes the remaining centre space of the
	 * BorderLayout.
	 */
	public JPanel giveLabeledPanel(JLabel lbl, JComponent cpn) {
		JPanel p = new JPanel(new BorderLayout());
		p.add(lbl, BorderLayout.NORTH);
		p.add(cpn, BorderLayout.CENTER);
		return p;
	}
	
	/**
	 * The label stays empty until the controller first reports preferences.
	 */
	public JLabel givePerspectiveLabel(ObservingToolController controller) {
		JLabel l = new JLabel();
		l.setToolTipText("Your currently active Perspective");
		l.setBorder(new EmptyBorder(0, 5, 0, 5));
		// Each preferences notification rewrites the text, for example "Perspective 2" after the
		// perspective changes.
		PreferencesListener prefsListener = prefs -> l.setText("Perspective "+ prefs.getPerspective());
		// With a null controller no listener is attached, and the label stays blank.
		if (controller != null) {
			controller.addPreferencesListener(prefsListener);
		}
		return l;
	}

	/**
	 * Create the application frame; closing it triggers the quit action.
	 * @return a newly created frame
	 */

	public JFrame giveFrame() {
		// we create our actions lazily, so our GUI is not necessarily ready when we're called
		if (appActions.quit == null) throw new RuntimeException("bug: setApplicationWideActions() has not been called");
		// The quit action is captured once here, so setting a different action set later does not
		// change what closing this frame does.
		final Action quitAction =  appActions.quit;

		// Closing the window only invokes the quit action, with a null event. Whether the
		// application really exits is left to that action.
		final WindowListener quitOnClose = new WindowAdapter() {
			public void windowClosing(WindowEvent evt) {
				quitAction.actionPerformed(null) ;
			}
		};
		// Created through giveFrame(String), so the main frame is also recorded in windows and
		// closed by dispose.
		JFrame frame = giveFrame("");
		frame.setIconImage(Icons.otIcon.getImage());
		// The frame must not hide or dispose itself on close, because the quit listener decides
		// what happens.
		frame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		frame.addWindowListener(quitOnClose);
		return frame;
	}

	/**
	 * Create any other window, for example a result window for a search
	 * @param title the new window title
	 * @return a newly created frame
	 */
	public JFrame giveFrame(String title) {
		// Every frame returned here is added to windows, which dispose walks later.
		JFrame f = new JFrame(title);
		windows.add(f);
		return f;
	}

	/**
	 * Shared by giveFrame and by the Dialog constructors, which reach it through getFactory().
	 */
	ArrayList<Window> windows = new ArrayList<Window>();

	/**
	 * Static owner used by each Dialog built without an owner. handleControlDisplay also reads it,
	 * so it must be set before a dialog is placed on a monitor wider than 2.7 times its height.
	 */
	private static JFrame defaultOwner;
	/**
	 * just some handy utility for{@link JDialog}.
	 */
	public static class Dialog extends JDialog {
		/**
		 * Makes the Enter key press the given button through the root pane.
		 */
		public void setDefaultButton(JButton defaultButton) {
			getRootPane().setDefaultButton(defaultButton);
		}


		/**
		 * Uses the current static default owner and records the dialog in the factory's window
		 * list, so dispose closes it.
		 */
		public Dialog() {
			super(defaultOwner);
			getFactory().windows.add(this);

			// Binds ESC for the whole dialog while any child has focus, and maps it to an action
			// that only hides the dialog without disposing it.
			getRootPane().getInputMap(javax.swing.JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(
					KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_ESCAPE, 0), "esc"
			);

			// ESC will close the dialog;
			AbstractAction blub = new AbstractAction(){
				@Override
				public void actionPerformed(ActionEvent e) {
					setVisible(false);
				}};

				// The action map key "esc" must match the input map entry above, or ESC does
				// nothing.
				getRootPane().getActionMap().put("esc", blub);

		}

		/**
		 * A null owner falls back to defaultOwner, so callers may pass null.
		 */
		public Dialog(Frame owner) {
			// The owner is chosen before the super call, because an expression is the only way to
			// choose it inside the constructor call.
			super(owner != null? owner:defaultOwner);
			getFactory().windows.add(this);

			getRootPane().getInputMap(javax.swing.JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke
					.getKeyStroke(java.awt.event.KeyEvent.VK_ESCAPE, 0), "esc");

			// ESC will close the dialog;
			AbstractAction escClose = new AbstractAction(){
				@Override
				public void actionPerformed(ActionEvent e) {
					setVisible(false);
				}};

				getRootPane().getActionMap().put("esc", escClose);

		}

		/**
		 * When showing, the dialog is centred first, so its size must already be set by pack or
		 * setSize.
		 */
		public void setVisible(boolean b) {
			// Only a request to show recentres the dialog; hiding leaves its position unchanged.
			if (b)
				centreOnMonitor();

				// toFront and repaint are queued on the event thread, so they run after
				// super.setVisible below has returned and the dialog is on screen.
				EventQueue.invokeLater(new Runnable() {
					@Override
					public void run() {
						toFront();
						repaint();
					}
				});
				// The real show or hide happens here, after centring and after the deferred raise
				// has been queued.
				super.setVisible(b);
		}

		/**
		 * Same as centreOnMonitor, but the size of the dialog will be a percentage of the hosting monitor dimensions.
		 */
		public void rescaleToMonitor(double percentage) {
			// Takes the bounds of the monitor the dialog is on and narrows them to one half when
			// the screen counts as a control display.
			Rectangle monitorBounds = getGraphicsConfiguration().getBounds();
			// Example: a 1920x1200 monitor at the origin with percentage 0.8 gives a 1536x960
			// dialog placed at 192,120.
			handleControlDisplay(monitorBounds);

			// The fractional size is truncated to whole pixels by the int casts.
			int w = (int)(monitorBounds.width * percentage);
			int h = (int)(monitorBounds.height * percentage);
			int x = monitorBounds.x + (monitorBounds.width - w) / 2;
			int y = monitorBounds.y + (monitorBounds.height - h) / 2;

			setSize(w, h);
			setLocation(x, y);
		}
		
		/**
		 * Position the window so that it appears centered in whatever monitor screen
		 * in which is currently is displayed.
		 * To ensure that this works, make sure to call pack() or setSize() first.
		 */
		public void centreOnMonitor(){
			// Centres on the dialog's current monitor using its present size, so a dialog that is
			// not yet sized is centred as a zero-size point.
			Rectangle monitorBounds = getGraphicsConfiguration().getBounds();
			Dimension windowSize = getSize();
			// On a very wide screen the bounds are narrowed to one half before centring.
			handleControlDisplay(monitorBounds);

			int w = windowSize.width;
			int h = windowSize.height;
			// Example: a 400x300 dialog on a 1920x1080 monitor at the origin lands at 760,390.
			int x = monitorBounds.x + monitorBounds.width / 2 - w / 2;
			int y = monitorBounds.y + monitorBounds.height / 2 - h / 2;

			setLocation(x, y);
		}

		/**
		 * Checks if we use a control display and finds out in which part we are.
		 * @param b monitor dimensions
		 */
		private void handleControlDisplay(Rectangle b){
			// A width-to-height ratio above 2.7 is treated as two side-by-side screens. Example:
			// 3840x1080 has a ratio of about 3.56, so the width is halved to 1920.
			if (b.width * 1.0 / b.height > 2.7) {
				// The rectangle passed in is changed in place, and the callers then use the
				// narrowed bounds.
				b.width /= 2;
				// The owner frame's centre decides which half is used. Example: an owner centred
				// at x 2500 on the 3840-wide screen moves the bounds to start at x 1920.
				if (defaultOwner.getGraphicsConfiguration().getBounds().getCenterX() > b.width)
					b.x += b.width;
			}
		}

		
	}

	/**
	 * Package-private. Sets the owner for Dialogs constructed afterwards; dialogs that already
	 * exist keep the owner they were built with.
	 */
	static void setParentWindow(JFrame parent) {
		defaultOwner = parent;
	}

	/**
	 * Returns the static owner shared by all Dialogs, not something held by this instance.
	 */
	public JFrame getParentWindow() {
		return defaultOwner;
	}

	/**
	 * Wraps the component in the project's ScrollPane subclass rather than a plain JScrollPane.
	 */
	public JScrollPane giveScrollPane( JComponent component ) {
		return new ScrollPane(component);
	}


	/**
	 * Builds a bold label with a green background and side padding, used for section headings.
	 */
	public JLabel giveHeadline( String text ) {
		JLabel headline = new JLabel();
		headline.setText( text );
		// JLabel is transparent by default, so without this the green background would not be
		// painted.
		headline.setOpaque(true);

		headline.setBorder( insetBorder );
		// Bold is derived from the label's current font, so its size and family stay as the look
		// and feel sets them.
		headline.setFont( headline.getFont().deriveFont( Font.BOLD ) );
		headline.setBackground( COLOR_HEADLINE_BACKGROUND );
		return headline;
	}

	/**
	 * Single-choice list with the entries "1" and "2", the same perspective names the debug menu
	 * activates through SetPerspective.
	 */
	public JList<String> givePerspectivesList(){
		JList<String> list = new JList<String>();
		DefaultListModel<String> lm = new DefaultListModel<String>();
		list.setModel(lm);
		list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		list.setVisibleRowCount(4);
		// The entries are fixed here and not read from any perspective registry.
		lm.addElement("1");
		lm.addElement("2");
		return list;
	}

	/**
	 * Returns null for the two excluded names, for a name that is not installed, when
	 * instantiation fails (the failure is logged), or when the look and feel is not supported on
	 * this platform.
	 */
	public LookAndFeel giveLookAndFeel(String lf){
		// These two names are also removed from giveLookAndFeelList, so the list and this lookup
		// agree.
		if(lf.equals("Mac OS X") || lf.equals("CDE/Motif")){
			return null;
		}

		LookAndFeel lf1 = null;
		// If several installed entries share the name, the last one that instantiates wins.
		UIManager.LookAndFeelInfo[] info = UIManager.getInstalledLookAndFeels();
		for(int i=0;i<info.length;i++){
			if(lf.equals(info[i].getName())){
				try{
					// Instantiated by reflection from the installed class name.
					lf1 = (LookAndFeel)Class.forName(info[i].getClassName()).newInstance();
				}catch(Exception e){
					Log.logger(this).info("Could not instantiate look and feel: "+e);
				}
			}
		}
		// A look and feel that loaded but reports itself unsupported here is discarded, so callers
		// only need to check for null.
		if(lf1!=null){
			if(!lf1.isSupportedLookAndFeel()){
				lf1=null;
			}
		}
		return lf1;
	}

	/**
	 * Lists the installed look-and-feel names for selection, leaving out the two that
	 * giveLookAndFeel refuses.
	 */
	public JList<String> giveLookAndFeelList(){
		JList<String> list = new JList<String>();
		DefaultListModel<String> lm = new DefaultListModel<String>();
		list.setModel(lm);
		list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		list.setVisibleRowCount(4);
		UIManager.LookAndFeelInfo[] info = UIManager.getInstalledLookAndFeels();
		for(int i=0;i<info.length;i++){
			lm.addElement(info[i].getName());
		}
		// removeElement is a no-op when the name is not installed on this platform.
		lm.removeElement("Mac OS X");
		lm.removeElement("CDE/Motif");
		return list;
	}

	/**
	 * One-line variant: the second line is passed as null.
	 */
	public SplashScreen giveSplashScreen( String line1 ) {
		return giveSplashScreen( line1, null );
	}

	/**
	 * Every splash screen uses the same image, with the two caption lines supplied by the caller.
	 */
	public SplashScreen giveSplashScreen( String line1, String line2 ) {
		return new SplashScreen( SPLASH_IMAGE_NAME, line1, line2 );
	}


	/**
	 * Orientation is the JSplitPane constant passed through, and the one-touch arrows let the user
	 * collapse either side with a click.
	 */
	public JSplitPane giveSplitPane( int orientation ) {
		JSplitPane result = new SplitPane( orientation );
		result.setOneTouchExpandable( true );

		// A 12-pixel divider leaves room for the one-touch arrows.
		result.setDividerSize(12);
		return result;
	}

	/**
	 * The editable flag is passed straight to ProjectTreePanels.
	 */
	public ProjectTreePanels giveTreePanels(ObservingToolGui gui, boolean editable) {
		return new ProjectTreePanels(gui, editable);
	}

	/**
	 * Builds a tree table over the given business object and returns it already wrapped in a
	 * scroll pane. The IntrospectionException is declared so callers handle it.
	 */
	public JScrollPane giveTreeTable( BusinessObject bo ) throws IntrospectionException {
		BOTTModel tableModel = new BOTTModel(bo);
		JTreeTable table = new BOTreeTable(tableModel);

		// With auto resize off, columns keep their own widths and the scroll pane shows a
		// horizontal bar instead of squeezing them.
		table.setAutoResizeMode( JTable.AUTO_RESIZE_OFF );
		JScrollPane scrollPane = new JScrollPane( table );
		// Asks for 750x200 pixels; the enclosing layout may still grant a different size.
		scrollPane.setPreferredSize( new Dimension( 750, 200 ) );

		// Lays the columns out now, once the table is inside the scroll pane.
		table.doLayout();

		// The viewport shows below the last row, so it is painted white to match the table.
		scrollPane.getViewport().setBackground( Color.white );

		return scrollPane;
	}

	/**
	 * Creates a panel and ensures that one or more EditorPanels can be added
	 * to the same row e.g. when there is not enough space for
	 * the context-sensitive parameters.
	 * @return the panel laying out its children in a single row
	 *
	 */
	public JPanel giveCombinedEditorsPanel(){
		// CombinedEditorsPanel reports that it does not track the viewport size, so in a scroll
		// pane the row of editors keeps its preferred width and scroll bars appear instead.
		final JPanel combinedEditorsPanel = new CombinedEditorsPanel();
		// BoxLayout needs the panel it lays out, so it can only be set after the panel exists.
		combinedEditorsPanel.setLayout(new BoxLayout(combinedEditorsPanel, BoxLayout.X_AXIS));


		return combinedEditorsPanel;
	}

	/**
	 * The pile receives this factory so it can create further components through it.
	 */
	public TreePile giveTreePile() {
		return new TreePile(this);
	}

	/*
	 * for more robustness against change: create all subcomponents using these methods
	 */
	JPanel giveSpatialFormPanel() {
		// These three panel makers all return a plain GridLayout panel through one helper, so
		// their layout can be changed in one place.
		return giveGridLayoutPanel();
	}

	JPanel giveSpatialVisualPanel() {
		return giveGridLayoutPanel();
	}

	JPanel giveSpectralVisualPanel() {
		return giveGridLayoutPanel();
	}

	/**
	 * Each panel maker gives its panel the class's NAME constant as its component name, so it can
	 * be found by that name later.
	 */
	JComponent giveLogging() {
		JComponent c = new LoggingPanel();
		c.setName(LoggingPanel.NAME);
		return c;
	}

	JComponent giveProblems() {
		JComponent c = new Problems();
		c.setName(Problems.NAME);
		return c;
	}

	/**
	 * A new printer for the given GUI. It reacts to nothing until setModel attaches it to a
	 * problem model.
	 */
	ProblemPrinter giveProblemPrinter(ObservingToolGui gui) {
		return new ProblemPrinter(gui);
	}

	JComponent giveInformation() {
		JComponent c = new Information();
		c.setName(Information.NAME);
		return c;
	}

	/**
	 * A GridLayout with default settings puts all children in a single row of equal cells.
	 */
	private JPanel giveGridLayoutPanel() {
		JPanel panel = new JPanel();
		// Shared by the spatial and spectral panel makers above.
		panel.setLayout(new GridLayout());
		return panel;
	}


	/**
	 * All JFileChoosers keyed by String or BusinessObject classes which would like to open (load) or save.
	 */
	private final Map<String, String> fileChoosersFavoriteDirs= new HashMap<String, String>();

	/**
	 * Caches one chooser per key. The key is a String or any other object, and for other objects
	 * the key's class name names the recent-file preference. The map is synchronized because
	 * getFileChoosers may be called from other threads.
	 */
	private final Map<Object, JFileChooser> fileChoosers = Collections.synchronizedMap(new HashMap<Object, JFileChooser>());
	/**
	 * Looks up the recent-file panel from a chooser, so the shared approve listener can find the
	 * list from the event source alone.
	 */
	private final Map<Object, RecentFileList> recentFileLists = new HashMap<Object, RecentFileList>();
	
	/**
	 * Null until setApplicationWideActions runs; giveFrame, giveToolBarActions and most menu
	 * builders read it.
	 */
	private OTActions.ApplicationWide appActions;
	
	/**
	 * Iterating the values of a synchronized map must hold the map's lock, so a copy is taken
	 * under the lock and the caller iterates that copy without blocking other threads.
	 */
	Iterator<JFileChooser> getFileChoosers() {
		synchronized (fileChoosers) {
			/*
			 * return a copy of the fileChoosers as an Iterator
			 * so that clients can read all of the fileChoosers
			 * irrespective of whether more are created or not
			 */
			return new ArrayList<JFileChooser>(fileChoosers.values()).iterator();
		}
	}
	public JFileChooser giveFileChooser(Object key) {
		return giveFileChooser(key, null);
	}
	/**
	 * Returns the cached chooser for the key, creating it on the first call; path is used only at
	 * that first call. The start directory is path, else the favourite for a String key, else
	 * JFileChooser's default directory when both are null.
	 */
	public JFileChooser giveFileChooser(Object key, String path) {
		// Later calls with the same key reuse this chooser and its recent-file list, whatever path
		// they pass.
		JFileChooser fileChooser = fileChoosers.get(key);
		if (fileChooser == null) {
			String path0 = path;
			// Favourite directories are stored only under String keys, so other keys get a
			// directory only from an explicit path.
			if (key instanceof String && path == null) {
				path0 = fileChoosersFavoriteDirs.get(key);
			}
			
			// Example: key "Project" gives "RecentFileList-Project.fileList". A SchedBlock
			// instance as key gives
			// "RecentFileList-alma.obsprep.bo.schedblock.SchedBlock.fileList", so keys of the same
			// class share one history.
			final String preferenceKey;
			if (key instanceof String) {
				preferenceKey = String.format("RecentFileList-%s.fileList", key);
			} else {
				preferenceKey = String.format("RecentFileList-%s.fileList", key.getClass().getName());
			}
			// A null path0 makes JFileChooser start in the user's default directory.
			fileChooser = new JFileChooser(path0);
			if (preferenceKey != null) {
				RecentFileList recentFileList = new RecentFileList(fileChooser);
				// The history lives in the user preferences node of this class's package, the same
				// node the approve listener writes.
				Preferences pref = Preferences.userNodeForPackage(this.getClass());
				String previousList = pref.get(preferenceKey, null);
				if (previousList != null) {
					RecentFileList.FileListModel fileListModel = recentFileList.getListModel();
					// Paths are stored joined by the platform path separator, such as ':' on
					// Unix-like systems and ';' on Windows.
					String[] files = previousList.split(File.pathSeparator);
					// Read from last to first because FileListModel.add puts each file at the top.
					// Stored "a:b:c" is added as c, b, a, which shows a, b, c. Files that no
					// longer exist are skipped.
					for (int i = files.length - 1; i >= 0; i--) {
						String s = files[i];
						File f = new File(s);
						if (f.exists()) {
							fileListModel.add(f);
						}
					}
				}
				// Registered so the approve listener below can reach this list from the chooser
				// alone.
				recentFileLists.put(fileChooser, recentFileList);
				fileChooser.setAccessory(recentFileList);
				// After each approval, the chosen file moves to the top of the list and the whole
				// list is saved to preferences.
				fileChooser.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						// Cancel and other commands leave the history unchanged.
						if (!e.getActionCommand().equals(JFileChooser.APPROVE_SELECTION)) {
							return;
						}
						if (!(e.getSource() instanceof JFileChooser)) {
							return;
						}
						JFileChooser fileChooser = (JFileChooser)e.getSource();
						RecentFileList recentFileList = recentFileLists.get(fileChooser);
						if (recentFileList == null) {
							return;
						}
						
						// The selection is saved before add and set again after it, because add
						// selects the top row and the list's selection listener then writes that
						// row back into the chooser.
						final File selection = fileChooser.getSelectedFile();
						recentFileList.add(fileChooser.getSelectedFile());
						// Putting the selection back keeps what the user chose as the chooser's
						// result after the list has changed.
						fileChooser.setSelectedFile(selection);
						// TODO: If the preference nodes are accessible to the end
						// user for hand editing, then sanitize the input here so
						// that the format does not go awry.
						StringBuilder sb = new StringBuilder(10*MAX_FILES_IN__FILE_HISTORY);
						// Rows already written are skipped, and so is any row at index 30 or
						// later, so at most MAX_FILES_IN__FILE_HISTORY paths are stored.
						Set<File> already = new HashSet<File>();
						for (int i = 0; i < recentFileList.getListModel().getSize(); i++) {
							File f = recentFileList.getListModel().getElementAt(i);
							// Because i keeps counting past the cap, rows beyond the first 30 are
							// skipped rather than ending the loop early.
							if (already.contains(f) || i >= MAX_FILES_IN__FILE_HISTORY) {
								continue;
							}
							already.add(f);
							if (sb.length() > 0) {
								sb.append(File.pathSeparator);
							}
							sb.append(f.getPath());
						}
						// this.getClass() is the anonymous listener class, which is in the same
						// package as GuiFactory, so it resolves to the same node the chooser was
						// loaded from.
						Preferences pref = Preferences.userNodeForPackage(this.getClass());
						pref.put(preferenceKey, sb.toString());
						try {
							// Writes the node to the backing store now instead of waiting for the
							// library's own save; a BackingStoreException here is swallowed.
							pref.flush();
						} catch (BackingStoreException e1) {
						}
					}
				});
			}
			fileChoosers.put(key, fileChooser);
		}
		return fileChooser;
	}

	/**
	 * Must be called before giveFrame, giveToolBarActions and the Help, Search, Tool, View and
	 * File menus, which all read these actions.
	 */
	void setApplicationWideActions(OTActions.ApplicationWide actions) {
		this.appActions = actions;
	}

	/**
	 * make a menu item
	 * @param m the menu to add to
	 * @param a the action of the item
	 * @param uniqueName the name of the component
	 */
	private void menuAdd(JMenu m, Action a, String uniqueName ) {
		// An action carrying any SELECTED_KEY value gets a check-box item, so its checked state
		// follows the action; all others get a plain item.
		JMenuItem mi = a.getValue(Action.SELECTED_KEY)!=null?
				new JCheckBoxMenuItem(a):
				new JMenuItem(a);
				m.add( mi );
				// OTAction instances are also told about the item, through addComponent.
				if ( a instanceof OTAction ) {
					((OTAction)a).addComponent( mi );
				}
				// The item gets a unique component name, such as "Menu.Save", so it can be found
				// by name.
				mi.setName( uniqueName );
	}

	/**
	 * add all menu items in order as we want them to appear on the menu.
	 * @return a menu
	 */
	public JMenu giveHelpMenu() {
		// Alt+H opens the menu, and the items appear in the order they are added.
		JMenu menu= new JMenu( "Help" );
		menu.setName( "HelpMenu" );
		menu.setMnemonic( KeyEvent.VK_H );
		menuAdd( menu, appActions.helpUserManual, "Menu.UserManual" );
		menuAdd( menu, appActions.helpReferenceManual,"Menu.ReferenceManual" );
		menu.addSeparator();
		menuAdd( menu, appActions.about, "Menu.About" );
		menuAdd( menu, appActions.releasenotes, "Menu.ReleaseNotes" );
		return menu;
	}

	public JMenu giveSearchMenu() {
		JMenu menu= new JMenu( "Search" );
		menu.setName( "SearchMenu" );
		menu.setMnemonic( KeyEvent.VK_S );
		menuAdd(menu, appActions.seePreviousProblem, "Menu.PrevProb");
		menuAdd(menu, appActions.seeNextProblem, "Menu.NextProb");
		return menu;
	}

	/**
	 * Returns the tool bar actions in display order, taken from the project-tied set and the
	 * application-wide set. The null entries sit between groups, so whatever builds the tool bar
	 * must accept nulls.
	 */
	public Action[] giveToolBarActions(OTActions.ProjectTiedActions a ){

		List<Action> actions = new ArrayList<Action>();
		actions.add(a.newProposal);
		actions.add(a.newDDTProposal);
		actions.add(a.newSupplementalCallProposal);
		actions.add(a.newProject);
		actions.add(a.newCommissioningProject);
		// Null marks the break between the creation group and the open and save group.
		actions.add( null);
		actions.add(a.open);
		actions.add(a.retrieve);
		actions.add(a.save);
		actions.add(null );
		actions.add(a.addPhaseIScienceGoal);
		actions.add(a.addPhase2ScienceGoal);
		actions.add(a.generateSBs);
		actions.add(a.runPhaseIIGeneratorBatch);
		actions.add(a.addObsUnitSet);
		actions.add(a.addSchedblock);

		actions.add(null);
		actions.add(appActions.importStdLibrary);
		actions.add(appActions.expTimeCalc);
		actions.add(a.runProjectSummaryDisplay);

		actions.add( null );
		
		actions.add( a.validate );
		actions.add(appActions.seePreviousProblem);
		actions.add(appActions.seeNextProblem);

		// A correctly sized array is passed so toArray fills it instead of allocating another.
		Action[] al = new Action[actions.size()];
		return actions.toArray(al);
	}
	/**
	 * Builds the developer menu. Most entries wrap an inline action through
	 * OTActions.createAction, which applies the name and accelerator set in ActionProperties.
	 */
	public JMenu giveDebugMenu(final ObservingToolController controller) {
		JMenu debugMenu= new JMenu( "Debug" );
		debugMenu.setMnemonic( KeyEvent.VK_D );

		ActionProperties perspective1ActionProperties =  new ActionProperties();
		perspective1ActionProperties.name="Activate Perspective 1";
		perspective1ActionProperties.accelKey = KeyEvent.VK_1;
		// Keys 1 and 2 switch to the same perspective names that givePerspectivesList offers.
		debugMenu.add(OTActions.createAction(new SetPerspective(controller, "1"), perspective1ActionProperties));

		ActionProperties perspective2ActionProperties =  new ActionProperties();
		perspective2ActionProperties.name="Activate Perspective 2";
		perspective2ActionProperties.accelKey = KeyEvent.VK_2;
		debugMenu.add(OTActions.createAction(new SetPerspective(controller, "2"), perspective2ActionProperties));

		ActionProperties loadPrefsActionProperties =  new ActionProperties();
		loadPrefsActionProperties.name="Load Prefs";
		Action loadPrefsAction = new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				// Starts the three jobs in this order: load the preferences, then apply the
				// connection settings, then apply the GUI settings.
				controller.jobLoadPreferences().go();
				controller.jobInitialApplyConnectionPreferences().go();
				controller.jobInitialApplyGuiPreferences().go();
			}
		};
		debugMenu.add(OTActions.createAction(loadPrefsAction, loadPrefsActionProperties));

		ActionProperties clearJCSCacheActionProperties =  new ActionProperties();
		clearJCSCacheActionProperties.name="Clear JCS Cache";
		Action clearJCSCacheAction = new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				MiscUtils.resetJCSCache();
			}
		};
		debugMenu.add(OTActions.createAction(clearJCSCacheAction, clearJCSCacheActionProperties));

		ActionProperties savePrefsActionProperties =  new ActionProperties();
		savePrefsActionProperties.name="Save Prefs";
		Action savePrefsAction = new AbstractAction() {
			public void actionPerformed(ActionEvent e) {


				controller.jobCollectAndSavePreferences().go();
			}
		};
		debugMenu.add(OTActions.createAction(savePrefsAction, savePrefsActionProperties));

		JMenu changeLocalLoglevelMenu= new JMenu( "Change local Loglevel" );
		ActionProperties infoLL_ActionProperties =  new ActionProperties();
		infoLL_ActionProperties.name="INFO";
		// Local action that applies a fixed level and stack-trace choice to every logger the
		// logger provider names.
		class ChangeLevel extends AbstractAction {
			String level;
			boolean stacktraces;

			ChangeLevel(String l, boolean showxx) {
				level = l;
				stacktraces = showxx;
			}
			@Override
			public void actionPerformed(ActionEvent e) {
				LoggingSetup.configureDebugging(InitServices.loggerProvider.loggerNames(), level, stacktraces);
			}
		}


		// INFO is the only level offered without stack traces; the finer levels below all turn
		// them on.
		Action infoLL_Action = new ChangeLevel("INFO", false);
		changeLocalLoglevelMenu.add(OTActions.createAction(infoLL_Action, infoLL_ActionProperties));
		ActionProperties finestLL_ActionProperties =  new ActionProperties();  finestLL_ActionProperties.name="FINEST (plus stacktraces)";
		changeLocalLoglevelMenu.add(OTActions.createAction( new ChangeLevel("FINEST", true), finestLL_ActionProperties));
		ActionProperties fineLL_ActionProperties =  new ActionProperties(); fineLL_ActionProperties.name="FINE (plus stacktraces)";
		changeLocalLoglevelMenu.add(OTActions.createAction(new ChangeLevel("FINE", true), fineLL_ActionProperties));
		ActionProperties dbgLL_ActionProperties =  new ActionProperties(); dbgLL_ActionProperties.name="DEBUG (plus stacktraces)";
		changeLocalLoglevelMenu.add(OTActions.createAction(new ChangeLevel("DEBUG", true), dbgLL_ActionProperties));
		ActionProperties traceLL_ActionProperties =  new ActionProperties(); traceLL_ActionProperties.name="TRACE (plus stacktraces)";
		changeLocalLoglevelMenu.add(OTActions.createAction(new ChangeLevel("TRACE", true), traceLL_ActionProperties));

		debugMenu.add(changeLocalLoglevelMenu);
		JMenu experimentalFeaturesMenu = new JMenu("Experimental Features");
		debugMenu.add(experimentalFeaturesMenu);
		debugMenu.addSeparator();
		ActionProperties supplementalCallProperties = new ActionProperties();
		supplementalCallProperties.name = "Rejuvenate project (ICT-4534)";
		experimentalFeaturesMenu.add(OTActions.createAction(new RejuvenateProject.Action(controller.getGui()), supplementalCallProperties));
        // Runs the generator on the primary project's proposal with no user interaction. The
        // interactor approves every overwrite and confirmation, does not mark science goals as
        // generated, reports errors in a warning dialog and ignores busy notices.
        experimentalFeaturesMenu.add( new AbstractAction("Generate Phase1 SBs") { 
            public void actionPerformed(ActionEvent e) {
                try {
                    final ObsProposal proposal = controller.getGui().getPrimaryProject().getObsProposal();
                    // This interactor takes the place of the dialogs the generator would otherwise
                    // use to ask the user.
                    WizardInteractor interactor = new WizardInteractor() {
                        @Override
                        public boolean confirmOverwrite() {
                            return true;
                        }
                        @Override
                        public boolean requestConfirmation(String message) {
                            return true;
                        }
                        @Override
                        public boolean shouldScienceGoalKnowItGotGenerated() {
                            return false;
                        }
                        @Override
                        public AbstractScienceGoal[] getScienceGoals() {
                            return (AbstractScienceGoal[]) (Object) proposal.getAbstractScienceGoalScienceGoal();
                        }
                        @Override
                        public void error(String message, Exception exception) {
                            GUIUtilities.warning(null, "Failure while running generator: "+message, exception);
                        }
                        @Override
                        public void busy(boolean isBusy) {
                            // Currently not supported
                        }
                    };
                    WizardPerformer wizardExecutor = new WizardPerformer(interactor);
                    wizardExecutor.perform();
                } catch(UnknownEntityException ex) {
                    ex.printStackTrace();
                }
            }
        }
        );

		// Runs seven consistency validators on the active project, and their findings go into that
		// project's problem model.
		ActionProperties validatorProperties = new ActionProperties();
		validatorProperties.name="Dbg-Validate active Project";
		debugMenu.add(OTActions.createAction(new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				try {
					ValidatorSet validatorSet = new ValidatorSet();
					validatorSet.registerValidator(new TestBoParentValidator());
					validatorSet.registerValidator(new TestTargetAttachmentsValidator());
					validatorSet.registerValidator(new TestEntityKnowsProjectValidator());
					validatorSet.registerValidator(new TestEntityRefsNotBrokenValidator());
					validatorSet.registerValidator(new TestObsUnitKnowsProjectValidator());
					validatorSet.registerValidator(new TestBoCanFindProjectValidator());
					validatorSet.registerValidator(new TestObjectStatusValidator());

					// The project and its problem model are read when the item is clicked, so the
					// check targets whichever project is active at that moment.
					ObsProject p = controller.getGui().getActiveProject();
					ProblemListModel plm = controller.getGui().getProblemModel(p);
					validatorSet.validate(p, plm);
				} catch (Exception exp) {
					exp.printStackTrace();
				}
			}
		}, validatorProperties));
		// Toggles debug rendering on both the phase 1 and phase 2 trees of the active project
		// compartment.
		ActionProperties renderProperties = new ActionProperties();
		renderProperties.name = "Dbg-Render active trees on/off";
		debugMenu.add(OTActions.createAction(new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				try {
					controller.getGui().activeProjectCompartment().getProjectTreePanels().getPhase1Tree().getTree().toggleDebugRendering();
					controller.getGui().activeProjectCompartment().getProjectTreePanels().getPhase2Tree().getTree().toggleDebugRendering();
				} catch (Exception exp) {
					exp.printStackTrace();
				}
			}
		}, renderProperties));

		// Shows the active project's parts as XML in a new text window that disposes itself when
		// closed.
		ActionProperties dumpProjectToTextProperties = new ActionProperties();
		dumpProjectToTextProperties.name = "Dump active Project to Text Window";
		debugMenu.add(OTActions.createAction(new AbstractAction() {

			// One buffer belongs to the action object and is reused; it is emptied before and
			// after each dump so texts do not pile up across clicks.
			StringBuilder text = new StringBuilder();

			// Writes a caption line and then the object's XML, or "none." when that part is
			// absent.
			void print(String caption, BusinessObject bo) {
				text.append("--- ").append(caption).append(" ---\n");
				text.append(bo != null ? bo.toXml() : "none.\n");
				text.append("\n");
			}

			public void actionPerformed(ActionEvent e) {
				try {
					JFrame f = new JFrame();
					f.setDefaultCloseOperation( WindowConstants.DISPOSE_ON_CLOSE );
					JTextArea tf = new JTextArea();
					f.add(new JScrollPane(tf));

					// Emptied first, so text left by an earlier dump that failed is not carried
					// over.
					text.setLength(0);

					ObsProject p = controller.getGui().activeProjectCompartment().getProjectTreePanels().getObsProject();
					// Splits the project into its proposal, documents, review and scheduling
					// blocks, which are printed in that order.
					Apdm_to_BO.BoBundle b = Apdm_to_BO.decompose(p);

					print("ObsProject", b.boProject);
					print("ObsProposal", b.boProposal);
					print("ObsAttachment", b.boDocuments);
					print("ObsReview", b.boReview);

					for (BusinessObject bo : b.boSchedblocks) {
						print("SchedBlock", bo);
					}
					tf.setText(text.toString());
					text.setLength(0);
					f.setSize(650, 800);
					// The title holds the current date and time and the project name, so several
					// dumps can be told apart.
					f.setTitle(new java.util.Date() + "   " + p.getProjectName());
					f.setVisible(true);

				} catch (Exception exp) {
					exp.printStackTrace();
				}
			}
		}, dumpProjectToTextProperties));
		ActionProperties inspectProjectInDebuggerProperties = new ActionProperties();
		inspectProjectInDebuggerProperties.name = "Inspect active Project in Model Debugger";
		// Opens the model debugger on the same project bundle the text dump uses.
		debugMenu.add(OTActions.createAction(new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				try {
					ObsProject p = controller.getGui().activeProjectCompartment().getProjectTreePanels().getObsProject();
					Apdm_to_BO.BoBundle b = Apdm_to_BO.decompose(p);
					ModelDebugger md = new ModelDebugger(b);
					md.showFrame();
				} catch (Exception exp) {
					exp.printStackTrace();
				}
			}
		}, inspectProjectInDebuggerProperties));
		// Opens a non-modal window listing the threads of ObsprepThreadGroup, with a manual
		// refresh button and an optional two-second auto-refresh.
		ActionProperties showCurrentThreadsProperties = new ActionProperties();
		showCurrentThreadsProperties.name = "Show concurrent Threads";
		debugMenu.add(OTActions.createAction(new AbstractAction() {
			
			JDialog d ;
			Table ta;
			Timer timer;
			public void actionPerformed(ActionEvent e) {
				// The dialog, table and timer are fields of this action object, so each click
				// builds a new dialog and replaces the earlier references.
				d = new JDialog(controller.getGui().frame, "OT Threads", false);
				d.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
				
				ta = new Table();
				d.add(new JScrollPane(ta));
				final JButton btnReload = new JButton(new AbstractAction("Refresh") {
					public void actionPerformed(ActionEvent e) {
						// Takes a snapshot of the group: activeCount sizes the array and enumerate
						// fills it.
						ObsprepThreadGroup stats = ObsprepThreadGroup.getInstance();
						Thread[] threads = new Thread[stats.activeCount()];					
						stats.enumerate(threads);
						Object[][] rows = new Object[threads.length][3];
						for (int i=0; i<threads.length; i++) {
							Thread t = threads[i];
							rows[i][0] = t.getName() + ((t.isDaemon()) ? "  [daemon]":"");
							int prio = t.getPriority();
							// Priorities up to MIN_PRIORITY+2 (3) are "low", from MAX_PRIORITY-2
							// (8) up are "high", and the rest "normal". Example: priority 5 shows
							// "normal (5)".
							rows[i][1] = ((prio <= Thread.MIN_PRIORITY+2) ? "low": 
								prio >= Thread.MAX_PRIORITY-2 ? "high":
									"normal") + " ("+ t.getPriority() + ")";
							rows[i][2] = t.getState();
						}
						// The table model is changed on the event thread, because Refresh can also
						// be clicked from the auto-refresh Timer thread.
						SwingUtilities.invokeLater(()->{			
							((DefaultTableModel) ta.getModel()).setDataVector(rows, new Object[]{"name", "priority", "state"});
							ColumnResizer.adjustColumnPreferredWidths(ta);
						});
					}});
				
				// Checking the box starts a repeating refresh; unchecking it cancels the timer.
				JCheckBox chkAutoResfresh = new JCheckBox("Auto-Refresh");
				chkAutoResfresh.addItemListener((ev)->{
					if (((JCheckBox)ev.getSource()).isSelected()) {
						// A daemon timer does not keep the JVM alive. It clicks Refresh at once
						// and then every 2000 ms.
						this.timer = new Timer(true);
						timer.schedule(new TimerTask() {
							@Override
							public void run() {
								btnReload.doClick();								
							}
						}, 0, 2000);
					} else  {
						// Guarded because the box can be unchecked when no timer is running, for
						// example from windowClosing.
						if (timer!=null)
							timer.cancel();
						timer = null;
					}
				});
				// Closing the window unchecks the box, which cancels the timer so refreshes stop
				// with the window.
				d.addWindowListener(new WindowAdapter() {
					public void windowClosing(WindowEvent e) {
						chkAutoResfresh.setSelected(false);
					}
				});
				JPanel j = new JPanel();
				j.add(chkAutoResfresh);
				j.add(btnReload);
				d.add(j, BorderLayout.SOUTH);
				 
				// Requests a first fill of the table when the dialog opens.
				btnReload.doClick();
				d.pack();
				d.setVisible(true);
				
			}
		}, showCurrentThreadsProperties));
		ActionProperties wdProperties = new ActionProperties();
		wdProperties.name = "Run the Widget Detective";
		// Creates the widget detective on the first click and reuses it afterwards, switching it
		// on each time.
		debugMenu.add(OTActions.createAction(new AbstractAction() {
			WidgetDetective wd;
			public void actionPerformed(ActionEvent e) {
				if (wd == null)
					wd = new WidgetDetective(controller.heap.getGui().frame);
				wd.on();
			}
		}, wdProperties));
		ActionProperties checkHelpIDsProperties = new ActionProperties();
		checkHelpIDsProperties.name = "Check Help IDs";
		debugMenu.add(OTActions.createAction(new AbstractAction() {
			
			public void actionPerformed(ActionEvent e) {
				// Collects the group panels of every editor and prints two lists to standard
				// output: all help IDs, then only the missing or invalid ones.
				ArrayList<Component> comps = new ArrayList<>();
				for (Editor editor : controller.getGui().getEditors().getAllEditors()) {
					ArrayList<Component> compsInner = findGroupPanels(editor);
					comps.addAll(compsInner);
				}
				printRefManMapIDs(comps);
				printBadRefManMapIDs(comps);
			}
			
			// Climbs parents while the class's simple name is "GroupPanel", so nested group panels
			// report their enclosing editor. Example: GroupPanel inside GroupPanel inside an
			// editor class gives that editor's simple name.
			String getParentEditorName(Component comp) {
		        String name = comp.getClass().getSimpleName();
		        if (name.equals("GroupPanel")) {
		            name = getParentEditorName(comp.getParent());
		        }        
		        return name;
		    }
			
			// Depth-first search of the whole component tree, in child order, that returns every
			// GroupPanel found, including panels nested inside other group panels.
			ArrayList<Component> findGroupPanels(Component comp) {
		        ArrayList<Component> foundComps = new ArrayList<>();
		        if (comp instanceof EditorWithGridBagLayout.GroupPanel) {
		            foundComps.add(comp);
		        }
		        if (comp instanceof Container) {
		            Component[] tmp = ((Container)comp).getComponents();
		            for (Component c : tmp) {
		                ArrayList<Component> foundComps2 = findGroupPanels(c);
		                foundComps.addAll(foundComps2);
		            }
		        }
		        return foundComps;
		    }	
			
			void printRefManMapIDs(ArrayList<Component> comps) {
		        System.out.println("Component Reference Manual ID Mappings");
		        System.out.println("--------------------------------------");
		        for (Component comp : comps) {
		            String helpID = CSH.getHelpIDString(comp);
		            System.out.println(getParentEditorName(comp) 
		                    + " --> " + helpID);
		        }
		    }
			
			// An ID counts as bad when it is null or when the reference manual's combined map does
			// not accept it for that help set.
			void printBadRefManMapIDs(ArrayList<Component> comps) {
		        HelpSet hs = controller.heap.getReferenceManualHS();
		        javax.help.Map m = controller.heap.getReferenceManualHS().getCombinedMap();
		        System.out.println("\nBad Component Reference Manual ID Mappings");
		        System.out.println("------------------------------------------");
		        for (Component comp : comps) {
		            String helpID = CSH.getHelpIDString(comp);
		            // A null ID is tested first, so isValidID is never called with null.
		            if (helpID == null || !m.isValidID(helpID, hs)) {
		                System.out.println(getParentEditorName(comp) 
		                        + " --> " + helpID);
		            }
		        }
		    }
		}, checkHelpIDsProperties));
		ActionProperties completeHelpIDsListProperties = new ActionProperties();
		completeHelpIDsListProperties.name = "Print Help IDs";
		debugMenu.add(OTActions.createAction(new AbstractAction() {
			
			public void actionPerformed(ActionEvent e) {
				// Lists every ID in the reference manual's combined map, sorted, on standard
				// output.
				javax.help.Map m = controller.heap.getReferenceManualHS().getCombinedMap();
				Enumeration<javax.help.Map.ID> idsEnum= m.getAllIDs();
				ArrayList<String>	ids = new ArrayList<>();
				while(idsEnum.hasMoreElements()) {
					javax.help.Map.ID id = idsEnum.nextElement();
					// Drops the first four characters of each ID's string form and keeps what
					// comes before the first comma.
					ids.add(id.toString().substring(4).split(",")[0]);
				}
				Collections.sort(ids);
				System.out.println("Complete List Of Reference Manual Mapping IDs");
		        System.out.println("---------------------------------------------");
		        for(String id : ids) {
		        	System.out.println(id);
		        }
			}
			
		}, completeHelpIDsListProperties));
		debugMenu.addSeparator();

		ActionProperties exitProperties = new ActionProperties();
		exitProperties.name="Exit without saving preferences";
		// Ends the JVM straight away after confirmation, without going through the quit action, so
		// preferences are not saved.
		debugMenu.add(OTActions.createAction(new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				try {
					if (GUIUtilities.confirm(null, "Exit without saving preferences?")) {
						// Exit code 0 is used even though shutdown skips the normal quit path.
						System.exit(0);
					}
				} catch (Exception exp) {
					exp.printStackTrace();
				}
			}
		}, exitProperties));
		return debugMenu;
	}

	/**
	 * Items are grouped by separators, and the observatory-setup additions sit in their own
	 * submenu.
	 */
	public JMenu giveEditMenu(OTActions.ProjectTiedActions a) {
		JMenu menu= new JMenu( "Edit" );
		menu.setName( "EditMenu" );
		menu.setMnemonic( KeyEvent.VK_E );
		menuAdd( menu, a.cut, "Menu.Cut" );
		menuAdd( menu, a.copy, "Menu.Copy" );
		menuAdd( menu, a.paste, "Menu.Paste" );
		menu.addSeparator();
		menuAdd( menu, a.rename, "Menu.Rename" ); 
		menu.addSeparator();
		menuAdd( menu, a.addPhaseIScienceGoal, "Menu.AddPh1SG" ); 
		menuAdd( menu, a.addPhase2ScienceGoal, "Menu.AddSFSG" ); 
		menuAdd( menu, a.cloneProjectTreeNode, "Menu.DuplicateScienceGoal" );
		// Submenu entries are still added through menuAdd, so they get the same naming and
		// OTAction registration as top-level items.
		JMenu osMenu = new JMenu("Add Observatory Setup");
		menuAdd( osMenu, a.addHolographySetup, "Menu.AddHolSetup" ); 
		menuAdd( osMenu, a.addOpticalPointingScienceGoal, "Menu.AddOPTSG" ); 
		menuAdd( osMenu, a.addRadiometricPointing, "Menu.AddRadioPoint" ); 
		menuAdd( osMenu, a.addBaselineCalibrationGoal, "Menu.AddBaseCalG" );
		menuAdd( osMenu, a.addCalibratorSurveyGoal, "Menu.AddCalSurG" ); 
		menu.add(osMenu);
		menu.addSeparator();
		menuAdd( menu, a.addObsUnitSet, "Menu.AddOUS" ); 
		menuAdd( menu, a.addSchedblock, "Menu.AddSB" ); 
		menuAdd( menu, a.addObservingGroup, "Menu.AddObsGrp" ); 
		menuAdd( menu, a.addTarget, "Menu.AddTrg" ); 
		menuAdd( menu, a.addFieldSource, "Menu.AddFS" ); 
		menuAdd( menu, a.addBLSpectralSpec, "Menu.AddBLSS" ); 
		menuAdd( menu, a.addACASpectralSpec, "Menu.AddACSSS" ); 
		menuAdd( menu, a.addSquareLawSpectralSpec, "Menu.AddSqLSS" ); 
		menuAdd( menu, a.addScienceParameters, "Menu.AddScPar" ); 
		menuAdd( menu, a.addPhaseCalParameters, "Menu.AddPhCal" ); 
		menuAdd( menu, a.addPointingCalParameters, "Menu.AddPoiCal" );
		menuAdd( menu, a.addAmplitudeCalParameters, "Menu.AddAmpCal" );
		menuAdd( menu, a.addPolarizationCalParameters, "Menu.AddPolCal" );
		menuAdd( menu, a.addFocusCalParameters, "Menu.AddFocCal" );
		menuAdd( menu, a.addAtmosphericCalParameters, "Menu.AddAtmCal" );
		menuAdd( menu, a.addDelayCalParameters, "Menu.AddDelayCal" );
		menuAdd( menu, a.addCheckSourceCalParameters, "Menu.AddCheckSourceCal" );
		menuAdd( menu, a.addSidebandRatioCalParameters, "Menu.AddSidebandRatioCal" );
		menuAdd( menu, a.addBandpassCalParameters, "Menu.AddBndpsCal" );
		menuAdd( menu, a.addOpticalPointingParameters, "Menu.AddOptPoi" );
		menuAdd( menu, a.addRadiometricPointingParameters, "Menu.AddRadPoi" );
		menuAdd( menu, a.addHolographyParameters, "Menu.AddHolPar" );
		menu.addSeparator();
		menuAdd( menu, a.attachComponents, "Menu.AttachComps" );
		menu.addSeparator();
		menuAdd( menu, a.delete, "Menu.Delete" );
		menuAdd( menu, a.csvSuspend, "Menu.Suspend" );
		menuAdd( menu, a.csvResume, "Menu.Resume" );
		menuAdd( menu, a.repair, "Menu.Repair" );
		menuAdd( menu, a.terminate, "Menu.Terminate" );
		return menu;
	}

	/**
	 * Mixes project-tied tools with the application-wide exposure time calculator and protection
	 * switch.
	 */
	public JMenu giveToolMenu(OTActions.ProjectTiedActions a ) {
		JMenu menu= new JMenu( "Tool" );
		menu.setName( "ToolMenu" );
		menu.setMnemonic( KeyEvent.VK_T );
		menuAdd( menu, a.calTool, "Menu.CalTool" ); 
		menuAdd( menu, a.loTool, "Menu.LoTool" ); 
		menuAdd( menu, appActions.expTimeCalc, "Menu.ETC" ); 
		menu.addSeparator();
		menuAdd( menu, a.generateSBs, "Menu.Ph2Gen" ); 
		menuAdd( menu, a.runProjectSummaryDisplay, "Menu.ProjectTimeSummaryDisplay" );
		menuAdd( menu, a.runPhaseIGeneratorBatch, "Menu.Ph1GenBatch" );
		menuAdd( menu, a.runPhaseIIGeneratorBatch, "Menu.Ph2GenBatch" );
		menuAdd( menu, a.exportSB, "Menu.ExportSB" ); 
		menuAdd( menu, a.scienceGoalFeedback, "Menu.SGFeedback" );
		menuAdd( menu, a.generateWholePDF, "Menu.GenWholePDF" );
		menu.addSeparator();
		menuAdd( menu, appActions.disableOusCompProtect, "Menu.DisableProtect" );
		return menu;
	}


	/**
	 * Feedback and overview come from the application-wide set; node expansion and similar-node
	 * search come from the project-tied set.
	 */
	public JMenu giveViewMenu(OTActions.ProjectTiedActions a) {
		JMenu menu= new JMenu( "View" );
		menu.setName( "ViewMenu" );
		menu.setMnemonic( KeyEvent.VK_V );
		menuAdd( menu, appActions.viewFeedback, "Menu.ViewFeedback" ); 
		menuAdd( menu, appActions.viewOverview, "Menu.ViewOverview" );
		menu.addSeparator();
		menuAdd( menu, a.expandNodes, "Menu.Expand" ); 
		menuAdd( menu, a.findPreviousSimilarNodeInProjectTree, "Menu.FindPreviousSimilarNode" ); 
		menuAdd( menu, a.findNextSimilarNodeInProjectTree, "Menu.FindNextSimilarNode" ); 
		menu.addSeparator();
		menuAdd( menu, appActions.importStdLibrary, "Menu.ViewStdLib" );
		return menu;
	}


	/**
	 * Builds the File menu: new project types, open and retrieve submenus, save, templates,
	 * validation and submit, preferences, and quit.
	 */
	public JMenu giveFileMenu(OTActions.ProjectTiedActions a) {
		JMenu menu= new JMenu( "File" );
		menu.setName( "FileMenu" );
		menu.setMnemonic( KeyEvent.VK_F );

		menuAdd( menu, a.newProposal, "Menu.NewProp" );
		menuAdd( menu, a.newDDTProposal, "Menu.NewDDTProp" );
		menuAdd( menu, a.newSupplementalCallProposal, "Menu.NewSupplementalProp" );
		menuAdd( menu, a.newProject, "Menu.NewProj" );
		menuAdd( menu, a.newCommissioningProject, "Menu.NewCommProj" );
		menuAdd( menu, a.newVLBIProject, "Menu.NewVLBIProj" );
		menuAdd( menu, a.newSupplementalCallProject, "Menu.NewSupplementalCallProj" );
		menu.addSeparator();
		JMenu vopenm = new JMenu("Open Project");
		vopenm.setName("OpenProjectMenu");
		menuAdd( vopenm, a.open, "Menu.Open" );
		menuAdd( vopenm, a.openfind, "Menu.OpenFind" );
		menuAdd( vopenm, a.retrieve, "Menu.Retrieve" );
		menu.add(vopenm);
		JMenu vopennew = new JMenu("Open Project as New Proposal");
		vopennew.setName("OpenProjectAsNew.Menu");
		menuAdd( vopennew, a.retrieveAsNewProposal, "Menu.RetrieveAsNew" );
		menuAdd( vopennew, a.retrieveAsNewDDTProposal, "Menu.RetrieveAsNewDDT" );
		menuAdd( vopennew, a.retrieveAsNewACASupplementalProposal, "Menu.RetrieveAsNewSupplementalCallProposal" );
		menu.add(vopennew);
		menuAdd(menu, a.save, "Menu.Save");
		menuAdd(menu, a.saveAs, "Menu.SaveAs");
		// Checked once while the menu is built, so changing the developer setting later does not
		// add or remove the item.
		if (MiscUtils.isDeveloperUIFeaturesEnabled()) {
			menuAdd(menu, a.revertProjectFromDisk, "Menu.RevertProjectFromDisk");
		}
		menu.addSeparator();
		menuAdd( menu, appActions.importStdLibrary, "Menu.ImpStdLib" );
		JMenu vuseTemplate= new JMenu("Use Project as Template");
		vuseTemplate.setName("UseTemplateMenu");
		menuAdd( vuseTemplate, appActions.importLibrary, "Menu.ImpLib" );
		menuAdd( vuseTemplate, appActions.retrieveLibrary, "Menu.RetrieveLib" );
		menu.add( vuseTemplate);
		menu.addSeparator();
		menuAdd( menu, a.validate, "Menu.Validate" );
		menuAdd( menu, a.submit, "Menu.Submit" );
		menuAdd( menu, a.submitAsNew, "Menu.SubmitAsNew" );
		menu.addSeparator();
		menuAdd(menu, appActions.preferencesDialog, "Menu.ShowPrefs");
		menuAdd(menu, appActions.savePreferences, "Menu.SavePrefs");
		menu.addSeparator();
		menuAdd( menu, appActions.quit, "Menu.Quit" );
		return menu;
	}

	/**
	 * Same null-as-divider convention as giveToolBarActions; list order is display order in the
	 * phase 2 tree popup.
	 */
	protected ArrayList<Action> givePhase2TreePopupMenuItemList(OTActions.ProjectTiedActions a ) {
		ArrayList<Action> l = new ArrayList<Action>();
		l.add( a.cut );
		l.add( a.copy );
		l.add( a.paste );
		l.add( null );
		l.add( a.addPhase2ScienceGoal );
		l.add( a.cloneProjectTreeNode );
		l.add( a.runPhaseIIGeneratorBatch );
		l.add(null );
		l.add( a.addOpticalPointingScienceGoal );
		l.add( a.addRadiometricPointing );
		l.add( a.addBaselineCalibrationGoal );
		l.add( a.addCalibratorSurveyGoal );
		l.add( a.addHolographySetup );
		l.add(a.generateSBs);
		l.add( a.rename );
		l.add( a.addObsUnitSet );
		l.add( a.addSchedblock );
		l.add( null );
		l.add( a.addObservingGroup );
		l.add( a.addTarget );
		l.add( a.addFieldSource );
		l.add( a.addBLSpectralSpec );
		l.add( a.addACASpectralSpec );
		l.add( a.addSquareLawSpectralSpec );
		l.add( a.addOpticalCameraSpec );
		l.add( a.addScienceParameters );
		l.add( a.addPhaseCalParameters );
		l.add( a.addPointingCalParameters );
		l.add (a.addAmplitudeCalParameters );
		l.add (a.addPolarizationCalParameters );
		l.add (a.addFocusCalParameters );
		l.add (a.addAtmosphericCalParameters );
		l.add (a.addDelayCalParameters );
		l.add (a.addCheckSourceCalParameters );
		l.add (a.addSidebandRatioCalParameters );
		l.add (a.addBandpassCalParameters );
		l.add( a.addOpticalPointingParameters );
		l.add( a.addRadiometricPointingParameters );
		l.add( a.addHolographyParameters );
		l.add( null );
		l.add( a.attachComponents );
		l.add( a.setRepresentativeTarget );
		l.add( null );
		l.add( a.expandNodes );
		l.add( a.collapseNodes );
		l.add( a.findPreviousSimilarNodeInProjectTree );
		l.add( a.findNextSimilarNodeInProjectTree );
		l.add( null );
		l.add( a.delete );
		l.add( a.csvSuspend );
		l.add( a.csvResume );
		l.add( a.repair );
		l.add( a.terminate );
		return l;
	}

	/**
	 * A shorter list for the phase 1 tree: clipboard, science goal and report items, navigation
	 * and delete.
	 */
	protected ArrayList<Action> givePhase1TreePopupMenuItemList(OTActions.ProjectTiedActions a) {
		ArrayList<Action> l = new ArrayList<Action>();
		l.add( a.cut );
		l.add( a.copy );
		l.add( a.paste );
		l.add( null );
		l.add( a.addPhaseIScienceGoal );
		l.add( a.cloneProjectTreeNode );
		l.add( a.scienceGoalFeedback );
		l.add(  a.generateWholePDF );
		l.add( a.runProjectSummaryDisplay );
		l.add( a.rename );
		l.add( null);
		l.add( a.expandNodes );
		l.add( a.collapseNodes );
		l.add( a.findPreviousSimilarNodeInProjectTree );
		l.add( a.findNextSimilarNodeInProjectTree );
		l.add( null );
		l.add( a.delete );
		return l;
	}

	/**
	 * Panel showing a fixed hint above a text area that collects messages.
	 */
	class LoggingPanel extends JPanel {
		public static final String NAME = "Logging";
		JLabel label;

		JTextArea text;

		LoggingPanel() {
			super();
			setLayout( new BorderLayout() );
			setOpaque( true );
			setBackground( new JEditorPane().getBackground() );
			label = new JLabel( "This window shows application warnings and errors. The full log is in file 'ot.log'" );
			text = new JTextArea();

			add( label, BorderLayout.NORTH );
			add( text, BorderLayout.CENTER );
		}

		/**
		 * Appends the text as given with no line break added, so callers must end each message
		 * themselves.
		 */
		public void addMessage( String message ) {
			text.append( message );
			validate();
		}
	}

	/**
	 * Panel with a status line above a sortable table of problems. The constructor sets only a
	 * default model; renderers, sorter and selection model come from setModel.
	 */
	class Problems extends JPanel {
		static final String NAME = "Problems";

		private ProblemTableModel model;
		private ProblemTableSelectionModel selectionModel;
		private final Table table;
		private final JLabel lblStatus;
		/**
		 * The background is copied from a new editor pane, so the panel matches the text areas of
		 * the current look and feel.
		 */
		Problems() {

			super();
			setLayout( new BorderLayout() );
			setOpaque( true );
			setBackground( new JEditorPane().getBackground() );

			lblStatus = new JLabel(" ");
			add(lblStatus, BorderLayout.NORTH);

			// This first model gets no status listener or renderers; a real model is expected
			// through setModel.
			model = new ProblemTableModel();
			table = new Table( model );
			table.getTableHeader().setReorderingAllowed(false);
			add( giveScrollPane( table ), BorderLayout.CENTER );
		}

		/**
		 * Fills the default model with repeated sample warnings and errors, some carrying HTML
		 * markup.
		 */
		void addExamples() {

			// Mixed tags to exercise the html renderer        

			SchedBlock sb = SchedBlock.createSchedBlock();
			model.add( DefaultProblem.createWarning(
					"Too many target areas.",
					"Reduce the number of target areas in the scheduling block - perhaps creating a new scheduling block for some of them.",
					sb
					) );
			model.add( DefaultProblem.createError(
					"Parameter warp is out of range.",
					"Decrease parameter to avoid warp core implosion",
					null
					) );
			model.add( DefaultProblem.createWarning(
					"Too many target areas.",
					"Reduce the number of target areas in the scheduling block - perhaps creating a new scheduling block for some of them.",
					sb
					) );
			model.add( DefaultProblem.createError(
					"Parameter <em>warp</em> is out of range.",
					"Decrease parameter to avoid <font color=red>warp core implosion!</font>",
					null
					) );
			model.add( DefaultProblem.createWarning(
					"Too many target areas.",
					"Reduce the number of target areas in the scheduling block - perhaps creating a new scheduling block for some of them.",
					sb
					) );
			model.add( DefaultProblem.createError(
					"Parameter warp is out of range.",
					"Decrease parameter to avoid warp core implosion",
					null
					) );
			model.add( DefaultProblem.createWarning(
					"Too many target areas.",
					"Reduce the number of target areas in the scheduling block - perhaps creating a new scheduling block for some of them.",
					sb
					) );
			model.add( DefaultProblem.createError(
					"Parameter warp is out of range.",
					"Decrease parameter to avoid warp core implosion",
					null
					) );
		}

		/**
		 * Swaps in a problem model and rewires everything tied to it. The model must have columns
		 * named " ", "Description" and "Suggestion", or JTable.getColumn throws
		 * IllegalArgumentException.
		 */
		void setModel( ProblemTableModel model ) {
			// The status listener is removed from the old model first, so that model no longer
			// rewrites this panel's status line.
			if ( this.model != null ) this.model.removeProblemListListener( titleMaker );
			this.model = model;
			table.setModel( this.model );
			// A new sorter per model, because a sorter is bound to the model it was built for.
			table.setRowSorter(new TableRowSorter<ProblemTableModel>(this.model));
			selectionModel = new ProblemTableSelectionModel(this.model);
			table.setSelectionModel(selectionModel);
			this.model.addProblemListListener( titleMaker );
			setStatusText(" ");
			table.setDefaultRenderer( String.class, htmlRenderer );
			// Column " " shows only a severity icon, so it is capped at 25 pixels.
			table.getColumn( " " ).setCellRenderer( severityRenderer );
			table.getColumn( " " ).setMaxWidth( 25 );
			table.getColumn( "Description" ).setPreferredWidth( 90 );
			table.getColumn( "Suggestion" ).setPreferredWidth( 190 );
		}

		/**
		 * Rewrites the status line from a full recount of the model whenever an event of type 1064
		 * or 1065 arrives.
		 */
		private final ProblemListListener titleMaker = new ProblemListListener() {
			@Override
			public void problemListChanged(ProblemListEvent event) {
				// Other event types leave the status line as it is.
				if (event.getType() == 1064 
						|| event.getType() == 1065  ) {
					StringBuilder b = new StringBuilder();
					int errors = 0;
					int warnings = 0;
					// Only errors and warnings are counted; problems that are neither are ignored.
					for ( int i = 0; i < model.getSize(); i++ ) {
						Problem p = model.getProblemAt( i );
						if ( p.isError() ) errors++;
						else if ( p.isWarning() ) warnings++;
					}
					b.append( errors ).append( " error" );
					if ( errors != 1 ) {
						b.append( 's' );
					}
					b.append( ", " );
					b.append( warnings ).append( " warning" );
					if ( warnings != 1 ) {
						b.append( 's' );
					}
					// Example: one error and no warnings gives "1 error, 0 warnings : double-click
					// on each row to be taken to the problem". With both counts zero the hint is
					// left off.
					if ( warnings > 0 || errors > 0 ) {
						b.append( " : double-click on each row to be taken to the problem" );
					}
					setStatusText( b.toString() );
				}
			}
		};

		public void setStatusText( String status ) {
			lblStatus.setText( status );
		}

		/**
		 * The index is a row as shown in the view; it is converted through the sorter before the
		 * model is read, so sorting does not return the wrong problem.
		 */
		public Problem get( int i ) {
			int j = table.convertRowIndexToModel( i );
			Problem problem = model.getProblemAt( j );
			return problem;
		}

		public void addTableActionListener( ActionListener actionListener ) {
			table.addActionListener( actionListener );
		}

		public void removeTableActionListener( ActionListener actionListener ) {
			table.removeActionListener( actionListener );
		}

		/**
		 * Delegates to the selection model, so it works only after setModel has created one.
		 */
		public int nextIndexInCycle(boolean isForwards) {
			return selectionModel.nextIndexInCycle(isForwards);
		}
		
		public void setSelectedIndex(int i) {
			selectionModel.setSelectionInterval(i, i);
		}
		
		public void doAction(int i) {
			table.doAction(i);
		}

		/**
		 * Takes a view row index; the cell rectangle of its first column, spacing included, is
		 * scrolled into view.
		 */
		public void scrollTo(int i) {
			// Scroll to the row of this problem.
			final int viewCol = 0;
			// The true argument includes the intercell spacing, so the whole row edge becomes
			// visible.
			Rectangle rect = table.getCellRect( i, viewCol, true );
			table.scrollRectToVisible( rect );
		}

		TableCellRenderer plainRenderer = new DefaultTableCellRenderer() {
			public Component getTableCellRendererComponent( JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column ) {
				Component c = super.getTableCellRendererComponent( table, value, isSelected, hasFocus, row, column );
				JComponent jc = (JComponent)c;
				String html = String.valueOf( value );
				jc.setToolTipText( html );
				return c;
			}
		};

		/**
		 * Wraps each string value in html tags so Swing renders the markup in problem texts, and
		 * uses the same HTML as the tooltip.
		 */
		TableCellRenderer htmlRenderer = new DefaultTableCellRenderer() {
			StringBuilder buffy = new StringBuilder( 0x800 );
			public Component getTableCellRendererComponent( JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column ) {
				buffy.setLength( 0 );
				// The builder is cleared and reused on each call rather than allocated per cell.
				buffy.append( "<html>" ).append( String.valueOf( value ) ).append( "</html>" );
				String html = buffy.toString();
				Component c = super.getTableCellRendererComponent( table, html, isSelected, hasFocus, row, column );
				JComponent jc = (JComponent)c;
				jc.setToolTipText( html );
				return c;
			}
		};

		/**
		 * Replaces the severity text with an icon. The captions compared against come from
		 * throwaway problems of each kind, so they match whatever strings DefaultProblem produces.
		 */
		TableCellRenderer severityRenderer = new DefaultTableCellRenderer() {

			// Built once per renderer with null fields; only the severity string of each is kept.
			final String errorCaption = DefaultProblem.createError( null, null, null ).getSeverity();
			final String warningCaption = DefaultProblem.createWarning( null, null, null ).getSeverity();
			final String successCaption = DefaultProblem.createSuccess( null, null, null ).getSeverity();
			final String infoCaption = DefaultProblem.createInfo( null, null, null ).getSeverity();

			public Component getTableCellRendererComponent( JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column ) {
				Icon icon = null;
				String severity = String.valueOf( value );
				if ( severity.equals( errorCaption ) ) {
					icon = Icons.error;
				} else if ( severity.equals( warningCaption ) ) {
					icon = Icons.warning;
				} else if ( severity.equals( infoCaption ) ) {
					icon = Icons.info;
				} else if ( severity.equals( successCaption ) ) {
					icon = Icons.okay;
				}
				// Renders an empty string so only the icon shows. An unknown severity gets no icon
				// but still has its text as the tooltip.
				super.getTableCellRendererComponent( table, "", isSelected, hasFocus, row, column );
				setIcon( icon );
				setToolTipText( severity );
				return this;
			}
		};
	}

	/**
	 * Reports the results of a validation run as an information message.
	 */
	class ProblemPrinter implements ProblemListListener {

		/**
		 * Null until setModel; problemListChanged must not fire before a model is attached.
		 */
		private ProblemListModel model;
		private final ObservingToolGui gui;

		ProblemPrinter(ObservingToolGui gui) {
			this.gui = gui;
		}

		/**
		 * Moves the printer from the old model to the new one so it listens to one model at a
		 * time. The new model must not be null.
		 */
		void setModel(ProblemListModel model) {
			if (this.model != null)
				this.model.removeProblemListListener(this );
			this.model = model;
			this.model.addProblemListListener(this);
		}

		/**
		 * Tells us that a ProblemList has just changed.
		 */
		public void problemListChanged(ProblemListEvent event) {
			// Only events of type 1062 produce a report; all other types are ignored.
			if ( event.getType() == 1062 ) {
				StringBuffer report = new StringBuffer();
				StringBuffer details = new StringBuffer();
				compileResults( report, details );
				String reportString = report.toString();
				String detailsString = details.toString();
				gui.addInformationMessage(reportString, detailsString);
			}
		}

		/**
		 * Write all the problems from the model, as is to a StringBuffer.
		 * @param report
		 * @param details
		 */
		private void compileResults( StringBuffer report, StringBuffer details ) {
			// Counts only errors and warnings; any problem still adds its three rows to the
			// details table.
			int warnings = 0;
			int errors = 0;

			details.append( "<table>" );
			for ( int i = 0; i < model.getSize(); i++ ) {
				Problem problem = model.getProblemAt( i );

				if ( problem.isError() ) {
					errors++;
				} else if ( problem.isWarning() ) {
					warnings++;
				}

				details.append( "<tr><td rowspan=1 valign=top>" );
				details.append( problem.getSeverity() );
				details.append( " in " );
				// Each problem needs a non-null resource. Business objects are shown by
				// getNameOrDefault, and anything else by toString.
				String resourceDescription = problem.getResource().toString();
				if ( problem.getResource() instanceof BusinessObject ) {
					resourceDescription = ( (BusinessObject)problem.getResource() ).getNameOrDefault();
				}
				details.append( resourceDescription );
				details.append( "</td></tr>" );
				details.append( "<tr><td>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;" );
				details.append( problem.getDescription() );
				details.append( "</td></tr>" );
				details.append( "<tr><td>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;" );
				details.append( problem.getSuggestion() );
				details.append( "</td></tr>" );
			}
			details.append( "</table>" );

			report.append( Convert.convertToDateTime( new java.util.Date() ) );
			report.append( "&nbsp; Project " );
			// Only errors decide the outcome, so a project with warnings and no errors still
			// PASSES. Example: 0 errors and 2 warnings gives "... Project PASSED validation with 0
			// errors and 2 warnings".
			if ( errors > 0 ) {
				report.append( "FAILED" );
			} else {
				report.append( "PASSED" );
			}
			report.append( " validation with " ); 
			report.append( errors ); 
			report.append( " error" );
			if ( errors != 1 ) {
				report.append( 's' );
			}
			report.append( " and " ); 
			report.append( warnings );
			report.append( " warning" );
			if ( warnings != 1 ) {
				report.append( 's' );
			}
		}
	}

	/**
	 * Accessory panel shown inside a file chooser, listing recently approved files with the newest
	 * at the top.
	 */
	public class RecentFileList extends JPanel {
		private final JList<File> list;
		private final FileListModel listModel;
		private final JFileChooser fileChooser;
		public FileListModel getListModel() {
			return listModel;
		}

		/**
		 * Clicking an existing file makes it the chooser's selection, and a double click also
		 * approves it.
		 */
		public RecentFileList(final JFileChooser fileChooser) {
			this.fileChooser = fileChooser;
			this.listModel = new FileListModel();
			this.list = new JList<File>(this.listModel);
			list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			list.setCellRenderer(new FileListCellRenderer());
			setLayout(new BorderLayout());
			add(new JScrollPane(list));
			// An approval made here fires the chooser's APPROVE_SELECTION action, so the listener
			// in giveFileChooser moves the file to the top and saves the history.
			MouseAdapter mouseAdapter = new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					try {
						File selection = list.getSelectedValue();
						if (selection != null && selection.exists()) {
							RecentFileList.this.fileChooser.setSelectedFile(selection);
							// A double click approves the file straight away, as if the chooser's
							// approve button had been pressed.
							if (e.getClickCount() == 2) { 
								RecentFileList.this.fileChooser.approveSelection();
							}
						}
					} catch (IndexOutOfBoundsException ex) {
					}
				}
			};
			list.addMouseListener(mouseAdapter);
			// Keyboard and programmatic selection also reach the chooser; events fired while the
			// selection is still adjusting are skipped.
			list.addListSelectionListener(new ListSelectionListener() {
				@Override
				public void valueChanged(ListSelectionEvent e) {
					if (e.getValueIsAdjusting()) {
						return;
					}
					try {
						File selection = list.getSelectedValue();
						if (selection != null && selection.exists()) {
							RecentFileList.this.fileChooser.setSelectedFile(selection);
						}
					} catch (IndexOutOfBoundsException ex) {
					}
				}
			});
		}

		public void clearList() {
			listModel.clear();
		}

		/**
		 * Puts the file at the top and selects that row, which through the selection listener also
		 * selects it in the chooser.
		 */
		public void add(File file) {
			listModel.add(file);
			list.setSelectedIndex(0);
		}

		/**
		 * Most-recent-first list of files. Re-adding a file that is already listed moves it to the
		 * top instead of adding it twice, using File.equals, which compares paths.
		 */
		public class FileListModel extends AbstractListModel<File> {
			private final List<File> files = new ArrayList<File>();

			/**
			 * Both branches insert at index 0; the empty case only avoids an index on an empty
			 * list.
			 */
			public void add(File file) {
				if (files.contains(file)) {
					files.remove(file);
				}
				if (files.isEmpty()) {
					files.add(file);
				} else {
					files.add(0, file);
				}
				fireIntervalAdded(this, 0, 0);
			}

			/**
			 * On an empty list nothing is cleared and no event fires; otherwise one removal event
			 * covers rows 0 to the last index.
			 */
			public void clear() {
				int end = files.size()-1;
				if (end>=0) {
					files.clear();
					fireIntervalRemoved(this, 0, end);
				}
			}

			public int getSize() {
				return files.size();
			}

			public File getElementAt(int i) {
				return files.get(i);
			}
		}

		public class FileListCellRenderer extends DefaultListCellRenderer {
			/**
			 * Shows only the file name, with the system icon for that file and the parent
			 * directory as the tooltip.
			 */
			public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
				super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
				if (value instanceof File) {
					File file = (File)value;
					setIcon( FileSystemView.getFileSystemView().getSystemIcon(file) );
					setToolTipText(file.getParent());
					setText(file.getName());
				}
				return this;
			}
		}
	}

	/**
	 * Stack of folding messages added at the top of the panel.
	 */
	class Information extends JPanel {
		public static final String NAME = "Information Panel";
		Box box;
		Information() {
			super();
			setLayout( new BorderLayout() );
			setOpaque( true );
			setBackground( new JEditorPane().getBackground() );
			// The box sits in the NORTH area, so messages keep their preferred height and stack
			// from the top instead of stretching to fill the panel.
			box = new Box( BoxLayout.Y_AXIS );
			add( box, BorderLayout.NORTH );
		}

		public void addMessage( String title, String description ) {
			box.add( new FoldTextPane( title, description ) );
			validate();
		}
	}

	/**
	 * Read-only HTML pane that shows a title with a link, and swaps between short and long views
	 * when its two links are clicked.
	 */
	class FoldTextPane extends JEditorPane implements HyperlinkListener {
		protected String messageDescription;
		protected String messageTitle;
		protected String expandHandle;
		protected String collapseHandle;

		/**
		 * Starts in the short view, showing only the title and the expand link.
		 */
		public FoldTextPane( String title, String description ) {
			super();
			this.messageTitle = title;
			this.messageDescription = description;
			expandHandle = "<a href='file://expand'><em>(click for details)</em></a>";
			collapseHandle = "<a href='file://collapse'><em>(hide details)</em></a>";
			// A JEditorPane reports hyperlink clicks only while it is not editable, so this is
			// needed for the links to work.
			setEditable( false );
			setContentType( "text/html" );
			addHyperlinkListener( this );

			showShortDescription();
		}

		/**
		 * Only clicks (ACTIVATED) switch the view; hover enter and exit events are ignored.
		 */
		public void hyperlinkUpdate( HyperlinkEvent event ) {
			if(event.getEventType() != HyperlinkEvent.EventType.ACTIVATED) {
				return;
			}
			String url = event.getURL().toString();
			//file://expand
			String link = url.substring( 7 );
			if ( "expand".equals( link ) ) {
				showLongDescription();
			} 
			if ( "collapse".equals( link ) ) {
				showShortDescription();
			}
		}

		/**
		 * Shows the title, the hide link and, on a new line, the full description, which is
		 * inserted as HTML.
		 */
		public void showLongDescription() {
			setText( messageTitle + "&nbsp;&nbsp;" + collapseHandle + "<br>" + messageDescription );
		}

		/**
		 * Shows the title followed only by the expand link.
		 */
		public void showShortDescription() {
			setText( messageTitle + "&nbsp;&nbsp;" + expandHandle );
		}
	}

	/**
	 * Panel holding nothing but the "SpatialVisualEditor" icon as an image label.
	 */
	class SpatialVisualEditor extends JPanel {
		SpatialVisualEditor() {
			setLayout(new BorderLayout());
			JLabel l = new JLabel(Icons.getIcon("SpatialVisualEditor"));
			add(l);
		}
	}

	/**
	 * Scrollable panel that does not stretch to the viewport. In a scroll pane it keeps its
	 * preferred size and scroll bars appear.
	 */
	class CombinedEditorsPanel extends JPanel implements Scrollable {

		public CombinedEditorsPanel() {
			super();
		}

		public CombinedEditorsPanel(LayoutManager layout) {
			super(layout);
		}

		/**
		 * Scrolling jumps 100 pixels per block whatever the direction or visible area.
		 */
		public int getScrollableBlockIncrement(Rectangle visibleArea,
				int orientation, int direction) {
			return 100;
		}

		public int getScrollableUnitIncrement(Rectangle visibleArea,
				int orientation, int direction) {
			return 15;
		}

		/**
		 * Asks the viewport for exactly the panel's preferred size.
		 */
		public Dimension getPreferredScrollableViewportSize() {
			return getPreferredSize();
		}


		/**
		 * Returning false for both height and width makes the scroll pane scroll the panel instead
		 * of resizing it to fit.
		 */
		public boolean getScrollableTracksViewportHeight() {
			return false;
		}

		public boolean getScrollableTracksViewportWidth() {
			return false;
		}

	}
}
